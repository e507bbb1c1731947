/*
 * Ticket list screen for changing a ticket: it gives TicketActivity its title and a
 * TicketSelectionFragment. When a passenger or vehicle entry is picked, it starts
 * ChangeBookingQueryActivity with the journey, the passenger and the locator code, which are the
 * extras that activity reads. When a new intent is delivered, it reloads the tickets if
 * getIntent() carries an id and shows them in the list fragment.
 */
package com.daltetra.renravio.gui.activities;

import android.content.Intent;
import android.widget.Toast;

import com.daltetra.renravio.R;
import com.daltetra.renravio.data.SalesSupplier;
import com.daltetra.renravio.gui.fragments.TicketSelectionFragment;
import com.daltetra.renravio.gui.fragments.TicketsLocatorFragment;
import com.renravio.commons.dto.AccvBilleteEntidadDTO;
import com.renravio.commons.dto.PaxVehEntidadDTO;
import com.renravio.commons.dto.SalidaEntidadDTO;

import java.util.ArrayList;
import java.util.List;

public class ChangeTicketActivity extends TicketActivity {

    @Override
    public TicketsLocatorFragment createFragment() {
        // Reuses the fragment registered under the shared list tag when one exists, otherwise
        // creates a TicketSelectionFragment.
        return findOrCreateFragment("_TICKET_LIST_FRAGMENT", TicketSelectionFragment.class);
    }

    @Override
    public int getTitleResId() {
        return R.string.common_changeTicket;
    }

    @Override
    public void onPaxVehSelected(final SalidaEntidadDTO journey, final PaxVehEntidadDTO paxVeh) {
            final Intent intent = new Intent(this, ChangeBookingQueryActivity.class);

            intent.putExtra("extra_booking", journey);
            intent.putExtra("extra_passenger", paxVeh.getPasajeroEntidad());
            intent.putExtra("extra_locator", paxVeh.getLocataEntidad().getCodigoLocata());

            startActivity(intent);
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);

        loadBookingsFromExtra();
    }

    private void loadBookingsFromExtra() {
        // Nothing is fetched unless getIntent() carries __EXTRA_ID.
        if (getIntent().hasExtra("__EXTRA_ID")) {
            final String id = getIntent().getStringExtra("__EXTRA_ID");

            // The request uses the locator field together with this id; the progress dialog opens
            // on start and is closed on both success and error.
            SalesSupplier.fetchBookings(locator, id, new IncompleteOperationListener<List<AccvBilleteEntidadDTO>>() {
                @Override
                public void onCommStart() {
                    showProgressDialogForResource(R.string.dialog_loading_boardingPass);
                }

                @Override
                public void onCommSuccess(final List<AccvBilleteEntidadDTO> passes) {
                    dismissProgressDialog();

                    // The list is copied into a new ArrayList before it replaces boardingPasses
                    // and is passed to the fragment.
                    boardingPasses = new ArrayList<>(passes);

                    ticketFragment.showTickets(boardingPasses);
                }

                @Override
                public void onCommError(final int errorCode, final String errorMessage) {
                    dismissProgressDialog();
                    Toast.makeText(ChangeTicketActivity.this, getErrorMessage(errorMessage), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
