/*
 * Screen in the booking workflow where passenger advantages can be reviewed before the passage
 * details step; PassengersFragment is given the booking. A per-passenger snapshot of advantage
 * codes is taken on creation and again after a new fare is accepted. When the user moves on and
 * the codes differ from the snapshot, the query's passengers are updated and prices are fetched
 * again. The first returned fare is then shown in a pricing dialog, and accepting it stores the
 * fare, renames the passenger and vehicle titles, refreshes the snapshot and advances. If the
 * codes are unchanged, the base class handles the next step.
 */
package com.daltetra.renravio.gui.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.daltetra.renravio.R;
import com.daltetra.renravio.data.Booking;
import com.daltetra.renravio.data.BookingQuery;
import com.daltetra.renravio.data.Passenger;
import com.daltetra.renravio.data.SalesSupplier;
import com.daltetra.renravio.gui.fragments.PassengersFragment;
import com.daltetra.renravio.gui.fragments.PricingDialogFragment;
import com.renravio.commons.dto.SalidaEntidadDTO;
import com.renravio.commons.dto.TarifaEntidadDTO;
import com.renravio.commons.dto.TarificacionEntidadDTO;

import java.util.ArrayList;
import java.util.List;

public class ResidentBonusActivity extends WorkflowActivity
implements PricingDialogFragment.PricingListener {

    /**
     * Set only by showLoadingDialog; this class's dismissProgressDialog dismisses this field, so a
     * dismiss must follow a show.
     */
    private ProgressDialog loadingDialog;

    private Booking booking;
    private BookingQuery query;
    /**
     * Advantage codes in passenger order, taken at the time of the last snapshot.
     */
    private List<String> advantageCodes = new ArrayList<>();

    /**
     * Compares the codes by index, so snapshot ["A","B"] against current ["A","C"] returns true
     * when i is 1. Passengers beyond the snapshot's length are not checked, and fewer passengers
     * than the snapshot would throw.
     */
    private boolean hasAdvantageChanged() {
        int i = 0;
        for (String code : advantageCodes)
            if (!code.equals(booking.getPassage().getPassengers().get(i++).getAdvantage().getCodigo()))
                return true;

        return false;
    }

    private void loadAdvantageCodes() {
        // Cleared first so that the list mirrors the current passengers exactly and never grows
        // across snapshots.
        advantageCodes.clear();
        for (Passenger passenger : booking.getPassage().getPassengers())
            advantageCodes.add(passenger.getAdvantage().getCodigo());
    }

    /**
     * Its extra keys match the ones onCreate reads.
     */
    public static Intent createIntent(Context context, Booking booking, BookingQuery bookingQuery) {
        Intent intent = new Intent(context, ResidentBonusActivity.class);
        intent.putExtra("_extra_booking", booking);
        intent.putExtra("_extra_query", bookingQuery);
        return intent;
    }

    /**
     * Shows the dialog where the user can see and select the prices for the journeys
     * @param journeys the list of journeys
     */
    private void showTicketBreakdown(final List<SalidaEntidadDTO> journeys, final BookingQuery query,
                                     final TarificacionEntidadDTO selectedFare) {
        PricingDialogFragment bookingTicketDetailDialog = PricingDialogFragment.newSelection(
                journeys, query, selectedFare);
        // This activity becomes the listener, so onPricingAccepted or onPricingCancelled receives
        // the dialog's outcome.
        bookingTicketDetailDialog.setListener(ResidentBonusActivity.this);
        bookingTicketDetailDialog.show(getSupportFragmentManager(), "__Ticket_Breakdown_Dialog_Fragment");
    }

    @Override
    protected Intent createNextIntent() {
        // Only the booking is forwarded; the query stays on this screen.
        Intent intent = new Intent(this, PassageDetailsActivity.class);
        intent.putExtra("_extra_booking", booking);
        return intent;
    }

    @Override    
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar(getString(R.string.newBookingQuery_passageSelection_advantageTitle).toUpperCase());
        booking = (Booking) getIntent().getSerializableExtra("_extra_booking");
        query = (BookingQuery) getIntent().getSerializableExtra("_extra_query");

        // Añadir fragmento de informacion de pasajeros (con las ventajas)
        FragmentTransaction transaction = 
            getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.activity_container, 
                PassengersFragment.newInstance(booking), 
                "__FORM_PASSENGER_BONUS_FRAGMENT");
        transaction.commit();

        // The baseline is taken at creation, so any advantage edit made afterwards triggers a
        // price fetch.
        loadAdvantageCodes();
    }

    /**
     * Shows the loading dialog for ticket breakdown data loading
     */
    protected void showLoadingDialog() {
        String message = getString(R.string.dialog_loading_searchingBookings);
        // The dialog is indeterminate and cannot be cancelled; its content is then replaced by a
        // custom layout that carries the same message in text1.
        loadingDialog = ProgressDialog.show(this, null, message, true, false);
        // The toolbar serves only as the parent for layout parameters, since attachToRoot is
        // false.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.view_progress_dialog, toolbar, false);
        ((TextView) dialogView.findViewById(android.R.id.text1)).setText(message);
        loadingDialog.setContentView(dialogView);
    }

    @Override
    protected void dismissProgressDialog() {
        loadingDialog.dismiss();
    }

    @Override
    protected void performNextStep() {
        if (hasAdvantageChanged()) {
            // Actualizar query
            query.getPassage().setPassengers(booking.getPassage().getPassengers());

            List<SalidaEntidadDTO> journeys = booking.getJourneys();
            // Billing information comes from the first fare detail of the current fare.
            TarifaEntidadDTO billingInfo = booking.getFare().getTarificacionDetalleEntidad().get(0)
                    .getTarifaEntidad();

            SalesSupplier.fetchPrices(journeys, query, billingInfo, new CommCallback<List<TarificacionEntidadDTO>>() {
                @Override
                public void onCommStart() {
                    showLoadingDialog();
                }

                @Override
                public void onCommSuccess(List<TarificacionEntidadDTO> prices) {
                    dismissProgressDialog();
                    // A null or empty result shows the same no-accommodations toast that is used
                    // for that error code.
                    if (prices != null && !prices.isEmpty()) {
                        showTicketBreakdown(journeys, query, prices.get(0));
                    } else {
                        Toast.makeText(getApplicationContext(),
                                getString(R.string.dialog_error_noAccommodationsAvailable),
                                Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onCommError(int errorCode, String message) {
                    dismissProgressDialog();
                    // Only NO_ACCOMMODATIONS_AVAILABLE gets a specific text before the usual
                    // getErrorMessage mapping.
                    if (errorCode == SalesSupplier.Errors.NO_ACCOMMODATIONS_AVAILABLE)
                        message = getString(R.string.dialog_error_noAccommodationsAvailable);
                    message = getErrorMessage(message);
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            // The codes are unchanged, so the existing fare stands and the base class advances.
            super.performNextStep();
        }
    }

    @Override
    public void onPricingAccepted(TarificacionEntidadDTO selectedFare) {
        booking.setFare(selectedFare);

        String genericPassenger = getString(R.string.generic_passenger);
        String adultPassenger = getString(R.string.passageDetails_adult);
        String childPassenger = getString(R.string.passageDetails_child);
        String infantPassenger = getString(R.string.passageDetails_baby);
        // Titles are refreshed from localized strings after the new fare is stored.
        booking.updatePassengerTitles(genericPassenger, adultPassenger, childPassenger, infantPassenger);

        String vehicleTitle = getString(R.string.passageDetails_vehicle);
        booking.updateVehicleTitle(vehicleTitle);

        // Refreshing the snapshot means a later performNextStep refetches only if advantages
        // change again.
        loadAdvantageCodes();

        goToNextStep();
    }

    @Override
    public void onPricingCancelled() {
        // Nothing to do!
    }
}
