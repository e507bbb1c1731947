/*
 * Lists the journeys found by the previous search and lets the user choose a replacement for the
 * current journey, then confirms and sends the date change. Journeys are read from SalesSupplier
 * on each resume and shown in a JourneySelectionFragment. Choosing one copies the current
 * journey's direction onto it, may warn about a different ship type, and puts its date and time in
 * the pricing bar. Tapping the bar asks for confirmation, sends changeTicketDate with the locator
 * extra and, on success, returns to ChangeTicketActivity, clearing the screens above it.
 */
package com.daltetra.renravio.gui.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NavUtils;
import androidx.fragment.app.FragmentTransaction;

import app.common.utils.DateFormatter;

import com.daltetra.renravio.R;
import com.daltetra.renravio.data.SalesSupplier;
import com.daltetra.renravio.gui.fragments.JourneySelectionFragment;
import com.renravio.commons.dto.SalidaEntidadDTO;

import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Currency;

public class ChangeJourneySelectionActivity extends WorkflowActivity implements JourneySelectionFragment.JourneySelectionListener {

    private JourneySelectionFragment journeySelectionFragment;
    private SalidaEntidadDTO currentJourney;
    private View pricingView;
    private TextView priceView;
    private TextView titleView;
    private View continueView;
    private NumberFormat priceFormat;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_journey_selection);
        setupToolbar(getString(R.string.journeySelection_title));

        journeySelectionFragment = findOrCreateFragment("__JourneySelectionFragment", JourneySelectionFragment.class);

        final FragmentTransaction fragmentTx = getSupportFragmentManager().beginTransaction();
        fragmentTx.replace(R.id.activity_container, journeySelectionFragment, "__JourneySelectionFragment");
        fragmentTx.commit();

        // Set by ChangeBookingQueryActivity.createNextIntent; its direction and ship are compared
        // with the journey the user picks.
        currentJourney = (SalidaEntidadDTO) getIntent().getSerializableExtra("extra_current_journey");

        continueView = findViewById(R.id.activity_continueRV);
        pricingView = findViewById(R.id.activity_pricing1LL);
        priceView = (TextView) findViewById(R.id.item_fare_price1TV);
        titleView = (TextView) findViewById(R.id.item_fare_title1TV);
        // The pricing bar shows the change-date label as its title, and its price field receives
        // the chosen journey's date and time.
        titleView.setText(R.string.booking_changeDate_button);
        priceFormat = NumberFormat.getCurrencyInstance();
        priceFormat.setCurrency(Currency.getInstance("EUR"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume so the list matches the latest search results held in
        // SalesSupplier.
        journeySelectionFragment.showJourneys(SalesSupplier.getOutwardJourneys(), SalesSupplier.getReturnJourneys());
    }

    @Override
    protected Intent createNextIntent() {
        // Returns an intent with no target; this screen completes the change through
        // changeTicketDate.
        return new Intent();
    }

    @Override
    public void onJourneySelected(final SalidaEntidadDTO salidaEntidadDTO) {
        final Intent intent = new Intent(this, JourneyDetailsActivity.class);
        intent.putExtra("__extraJourney", salidaEntidadDTO);
        startActivity(intent);
    }

    @Override
    public void onJourneysSelected(SalidaEntidadDTO... salidaEntidadDTOs) {
        // Only the first journey is used; an empty array makes get(0) throw.
        final SalidaEntidadDTO journey = Arrays.asList(salidaEntidadDTOs).get(0);
        // The direction of the journey being replaced is copied onto the choice before it is sent.
        journey.setSentidoSalida(currentJourney.getSentidoSalida());

        // The warning only informs; the selection goes on whether or not it is shown.
        if (isDifferentShipType(currentJourney, journey))
            showShipUpgradeWarning();

        final String dateTime = DateFormatter.formatDate(journey.getFechaSalida()) + " " + DateFormatter.formatTime(journey.getHoraSalida());
        priceView.setText(dateTime);

        // The click listener is replaced on each selection and captures this journey and dateTime,
        // so the confirmation always refers to the latest choice.
        pricingView.setOnClickListener((view) -> {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.dialog_warning_changeDate, dateTime))
                    .setPositiveButton(R.string.generic_continue, (dialog, id) -> {
                        dialog.dismiss();
                        changeTicketDate(journey);
                    })
                    .setNegativeButton(R.string.generic_cancel, (dialog, id) -> {
                        dialog.dismiss();
                    });

            builder.create().show();
        });


    }

    /**
     * Returns true when either journey has no ship, so a missing ship counts as a different type;
     * otherwise it compares getTipoBarco with equals, which requires a non-null type on the first
     * ship. Despite the parameter names, it is called with the current journey and the chosen one.
     */
    private boolean isDifferentShipType(final SalidaEntidadDTO outward, final SalidaEntidadDTO returnJourney) {
        if (outward.getBarcoEntidad() == null || returnJourney.getBarcoEntidad() == null)
            return true;

        return !outward.getBarcoEntidad().getTipoBarco().equals(returnJourney.getBarcoEntidad().getTipoBarco());
    }

    private void changeTicketDate(final SalidaEntidadDTO result) {
        // The locator comes from the extra that ChangeBookingQueryActivity passed on.
        SalesSupplier.changeTicketDate(getIntent().getStringExtra("extra_locator"), result, new IncompleteOperationListener<Void>() {
            @Override
            public void onCommStart() {
                showProgressDialogForResource(R.string.dialog_loading_updateUser);
            }

            @Override
            public void onCommSuccess(final Void nothing) {
                dismissProgressDialog();
                showChangeDateSuccess();
            }

            @Override
            public void onCommError(final int errorCode, final String errorMessage) {
                dismissProgressDialog();
                Toast.makeText(ChangeJourneySelectionActivity.this, getErrorMessage(errorMessage), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void showChangeDateSuccess() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.dialog_changeDate_success)
                .setPositiveButton(R.string.generic_continue, (dialog, id) -> {
                    dialog.dismiss();
                    final Intent intent = new Intent(this, ChangeTicketActivity.class);
                    // CLEAR_TOP makes navigateUpTo return to the ChangeTicketActivity already in
                    // the task and finish the change-flow screens above it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    NavUtils.navigateUpTo(this, intent);
                });

        builder.create().show();
    }

    @Override
    public void onReturnBeforeOutward() {
        Toast.makeText(getApplicationContext(), R.string.dialog_error_returnBeforeOutward, Toast.LENGTH_SHORT).show();
        continueView.setVisibility(View.GONE);
    }

    private void showShipUpgradeWarning() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.dialog_warning_shipUpgrade)
                .setPositiveButton(R.string.generic_continue, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        dialog.dismiss();
                    }
                });

        builder.create().show();
    }
}
