package com.daltetra.renravio.gui.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import lib.common.utils.CollectionUtils;

import com.daltetra.renravio.R;
import com.daltetra.renravio.data.SalesSupplier;
import com.daltetra.renravio.gui.fragments.BoardingPassFragment;
import com.daltetra.renravio.gui.fragments.TicketsLocatorFragment;
import com.renravio.commons.dto.AccvBilleteEntidadDTO;
import com.renravio.commons.dto.BidiEntidadDTO;
import com.renravio.commons.dto.PaxEntidadDTO;
import com.renravio.commons.dto.PaxVehEntidadDTO;
import com.renravio.commons.dto.SalidaEntidadDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Base screen listing a booking's tickets. Subclasses supply the list fragment and the toolbar
 * title.
 */
public abstract class TicketActivity extends ArmasActivity implements TicketsLocatorFragment.CallbacksListener {

    /**
     * Booking locator from the intent. It is sent with every boarding-pass request and shown in
     * the header.
     */
    protected String locator;
    protected List<AccvBilleteEntidadDTO> boardingPasses;
    protected TicketsLocatorFragment ticketFragment;

    @Override
    public void onPaxSelected(final SalidaEntidadDTO sailing, final PaxEntidadDTO passenger) {
        // Requests the boarding-pass image for one passenger, sending the passenger's document
        // code and the sailing's direction.
        SalesSupplier.fetchBIDIImage(
                locator,
                passenger.getCodigoDocumento(),
                sailing.getSentidoSalida(),
                new IncompleteOperationListener<List<BidiEntidadDTO>>() {

                    @Override
                    public void onCommSuccess(final List<BidiEntidadDTO> bidis) {
                        dismissProgressDialog();

                        // A null or empty result opens no dialog at all. When several entries come
                        // back, only the first is used.
                        if(!CollectionUtils.isEmpty(bidis)) {
                            BoardingPassFragment
                                    .newInstance(sailing, passenger, locator, bidis.get(0))
                                    .show(getSupportFragmentManager(), "_TICKET_FRAGMENT");
                        }
                    }

                    @Override
                    public void onCommStart() {
                        showProgressDialogForResource(R.string.dialog_loading_boardingPass);
                    }

                    @Override
                    public void onCommError(final int status, final String errorString) {
                        // On failure the pass still opens, with a null entry, so it is drawn
                        // without a QR code.
                        dismissProgressDialog();
                        final String text = getErrorMessage(errorString);
                        Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
                        BoardingPassFragment
                                .newInstance(sailing, passenger, locator, null)
                                .show(getSupportFragmentManager(), "_TICKET_FRAGMENT");
                    }
                });
    }

    @Override
    public void onPaxVehSelected(final SalidaEntidadDTO sailing, final PaxVehEntidadDTO vehicle) {
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after finish so the closing slide animation replaces the default one.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket);

        setupToolbar(getString(getTitleResId()));

        ticketFragment = createFragment();
        final FragmentTransaction transaction = getSupportFragmentManager().a();
        transaction.a(R.id.activity_container, ticketFragment);
        transaction.a();

        // Without the extra the list is empty rather than null, so showTickets always receives a
        // list.
        boardingPasses = getIntent().hasExtra("__EXTRA_CHECKIN_BOARDING_PASS") ?
                (List<AccvBilleteEntidadDTO>) getIntent().getSerializableExtra("__EXTRA_CHECKIN_BOARDING_PASS") : new ArrayList<AccvBilleteEntidadDTO>();

        locator = getIntent().getStringExtra("__EXTRA_LOCATOR");
        ((TextView) findViewById(R.id.ticket_locatorTV)).setText(locator);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                TicketActivity.this.finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, always with the list read once from the intent in onCreate.
        ticketFragment.showTickets(boardingPasses);
    }

    /**
     * Called once per onCreate; the result is placed in the activity container.
     */
    public abstract TicketsLocatorFragment createFragment();

    public abstract int getTitleResId();
}
