/*
 * Shows the confirmation for a completed booking: the booking and reservation arrive as intent
 * extras, are passed to SavedBooking.saveBooking, and are handed to a BookingConfirmedFragment
 * that calls back into this activity. From there the user can open the ticket breakdown, or load
 * the boarding passes from the server and open the check-in screen with them. Back and the toolbar
 * up button both navigate to the declared parent activity rather than to the screen that started
 * this one.
 */
package com.daltetra.renravio.gui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.core.app.NavUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.daltetra.renravio.R;
import com.daltetra.renravio.data.Booking;
import com.daltetra.renravio.data.SalesSupplier;
import com.daltetra.renravio.data.SavedBooking;
import com.daltetra.renravio.gui.fragments.BookingConfirmedFragment;
import com.renravio.commons.dto.AccvBilleteEntidadDTO;
import com.renravio.commons.dto.ReservaEntidadDTO;

import java.util.ArrayList;
import java.util.List;

public class BookingConfirmationActivity extends ArmasActivity implements BookingConfirmedFragment.ConfirmationListener {

    private Booking booking;
    private ReservaEntidadDTO reservation;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fullscreen);
        setupEmptyToolbar();

        booking = (Booking) getIntent().getSerializableExtra("_extra_booking");
        reservation = (ReservaEntidadDTO) getIntent().getSerializableExtra("_extra_reservation");

        // onCreate also runs when the activity is recreated, and getIntent still carries the same
        // extras, so saveBooking is called again with the same booking each time.
        SavedBooking.saveBooking(booking, reservation);

        final Fragment fragment = new BookingConfirmedFragment();

        final Bundle args = new Bundle();
        args.putSerializable("EXTRA_BOOKING", booking);
        args.putSerializable("EXTRA_RESERVATION", reservation);

        fragment.setArguments(args);

        final FragmentTransaction fragmentTx = getSupportFragmentManager().beginTransaction();
        // A fixed tag is used with replace, so on recreation the new fragment takes the place of
        // any restored one.
        fragmentTx.replace(R.id.activity_container, fragment, "__BookingConfirmationFragment");
        fragmentTx.commit();
    }

    @Override
    public void onSummaryClick() {
        final Intent historyIntent = new Intent(this, TicketBreakdownActivity.class);
        historyIntent.putExtra("_extra_booking", booking);
        startActivity(historyIntent);
        // Called after the startActivity override has already set the fade, so this later call
        // makes the slide the transition shown.
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    public void onBoardingPassClick() {
        // The progress dialog opens in onCommStart and is closed in both the success and error
        // callbacks, keeping one dismiss per show.
        SalesSupplier.fetchBookings(reservation, booking, new IncompleteOperationListener<List<AccvBilleteEntidadDTO>>() {
            @Override
            public void onCommSuccess(final List<AccvBilleteEntidadDTO> tickets) {
                dismissProgressDialog();

                final Intent boardingPassIntent = new Intent(BookingConfirmationActivity.this, CheckinTicketActivity.class);
                // Copied into an ArrayList because the extra must be Serializable and the returned
                // List type does not guarantee that.
                boardingPassIntent.putExtra("__EXTRA_CHECKIN_BOARDING_PASS", new ArrayList(tickets));
                boardingPassIntent.putExtra("__EXTRA_LOCATOR", reservation.getLocataEntidad().getCodigoLocata());
                startActivity(boardingPassIntent);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }

            @Override
            public void onCommError(final int errorCode, final String errorMessage) {
                dismissProgressDialog();
                Toast.makeText(BookingConfirmationActivity.this, getErrorMessage(errorMessage), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCommStart() {
                showProgressDialogForResource(R.string.dialog_loading_boardingPass);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                NavUtils.navigateUpTo(this, NavUtils.getParentActivityIntent(this));
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back acts like up: navigateUpTo returns to the parent activity instead of stepping back
        // through the earlier screens.
        NavUtils.navigateUpTo(this, NavUtils.getParentActivityIntent(this));
    }
}
