package com.daltetra.renravio.gui.activities;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.daltetra.renravio.R;
import com.daltetra.renravio.data.Booking;
import com.daltetra.renravio.gui.fragments.PricingDialogFragment;

/**
 * Shows the fare breakdown of the booking passed under "_extra_booking", with the summary form of
 * the pricing fragment.
 */
public class TicketBreakdownActivity extends ArmasActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen);
        setupEmptyToolbar();

        final Booking booking = (Booking) getIntent().getSerializableExtra("_extra_booking");
        // The fragment keeps its data in fields, so a new one is made on every onCreate.
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.activity_container,
                PricingDialogFragment.newSummary(booking.getJourneys(), null, booking.getFare()), "__TicketBreakdownFragment");
        transaction.commit();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
