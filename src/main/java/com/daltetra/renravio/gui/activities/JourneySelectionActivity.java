package com.daltetra.renravio.gui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.daltetra.renravio.R;
import com.daltetra.renravio.data.Booking;
import com.daltetra.renravio.data.BookingQuery;
import com.daltetra.renravio.data.SalesSupplier;
import com.daltetra.renravio.gui.fragments.JourneySelectionFragment;
import com.daltetra.renravio.gui.fragments.PricingDialogFragment;
import com.renravio.commons.dto.SalidaEntidadDTO;
import com.renravio.commons.dto.TarificacionEntidadDTO;
import com.renravio.commons.model.SentidoSalida;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A workflow step: the user picks outward and return journeys, sees up to three fares, accepts
 * one, and then moves on to the resident bonus step.
 */
public class JourneySelectionActivity extends WorkflowActivity implements JourneySelectionFragment.JourneySelectionListener, PricingDialogFragment.PricingListener {

    private JourneySelectionFragment fragment;

    private View continueView, pricing1View, pricing2View, pricing3View;
    private TextView price1Text, price2Text, price3Text;
    private NumberFormat currencyFormat;

    /**
     * bookingQuery comes from the intent. journeys is set in onJourneysSelected and fare in
     * onPricingAccepted; createNextIntent reads all three.
     */
    private BookingQuery bookingQuery;
    private List<SalidaEntidadDTO> journeys;
    private TarificacionEntidadDTO fare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_journey_selection);
        setupToolbar(getString(R.string.journeySelection_title));

        fragment = findOrCreateFragment("__JourneySelectionFragment", JourneySelectionFragment.class);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.activity_container, fragment, "__JourneySelectionFragment");
        transaction.commit();

        // Get the data from the intent
        bookingQuery = (BookingQuery) getIntent().getSerializableExtra("__EXTRA_BOOKING_QUERY");

        // Get the UI views for showing/hiding them
        continueView = findViewById(R.id.activity_continueRV);
        pricing1View = findViewById(R.id.activity_pricing1LL);
        pricing2View = findViewById(R.id.activity_pricing2LL);
        pricing3View = findViewById(R.id.activity_pricing3LL);

        // Get the text view to display the prices
        price1Text = (TextView) findViewById(R.id.item_fare_price1TV);
        price2Text = (TextView) findViewById(R.id.item_fare_price2TV);
        price3Text = (TextView) findViewById(R.id.item_fare_price3TV);

        // Create a currency formatter for euros, using the default locale
        currencyFormat = NumberFormat.getCurrencyInstance();
        currencyFormat.setCurrency(java.util.Currency.getInstance("EUR"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Show the list of journeys to the user
        fragment.showJourneys(SalesSupplier.getOutwardJourneys(), SalesSupplier.getReturnJourneys());
    }

    @Override
    public void onJourneySelected(SalidaEntidadDTO selection) {
        Intent intent = new Intent(this, JourneyDetailsActivity.class);
        // JourneyDetailsActivity reads the journey under this exact key.
        intent.putExtra("__extraJourney", selection);
        startActivity(intent);
    }

    @Override
    public void onJourneysSelected(SalidaEntidadDTO... selections) {
        // Save the list of journeys selected
        journeys = Arrays.asList(selections);

        // Get the prices for the selected journeys
        SalesSupplier.fetchPrices(journeys, bookingQuery, null, new CommCallback<List<TarificacionEntidadDTO>>() {
            // When the list is empty nothing happens, and the continue view stays hidden from
            // onCommStart.
            @Override
            public void onCommSuccess(List<TarificacionEntidadDTO> data) {
                // Prices fetched correctly.
                // Only continue when the list of prices is not empty
                if (!lib.common.utils.CollectionUtils.isEmpty(data)) {
                    // There are some prices returned
                    continueView.setVisibility(View.VISIBLE);

                    // First price is always available
                    pricing1View.setVisibility(View.VISIBLE);
                    // The listeners capture the list from this response. A later fetch attaches
                    // new listeners with the new list.
                    pricing1View.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showFareBreakdown(data.get(0));
                        }
                    });

                    // Second price may not be available. Check if there are more than 1 in the response
                    pricing2View.setVisibility((data.size() > 1) ? View.VISIBLE : View.GONE);
                    pricing2View.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showFareBreakdown(data.get(1));
                        }
                    });

                    // Third price may not be available. Check if there are more than 2 in the response
                    pricing3View.setVisibility((data.size() > 2) ? View.VISIBLE : View.GONE);
                    pricing3View.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showFareBreakdown(data.get(2));
                        }
                    });

                    // Show the price of each available fare
                    price1Text.setText(currencyFormat.format(data.get(0).getPrecioEntidad().getTotal()));
                    price2Text.setText((data.size() > 1) ? currencyFormat.format(data.get(1).getPrecioEntidad().getTotal()) : "");
                    price3Text.setText((data.size() > 2) ? currencyFormat.format(data.get(2).getPrecioEntidad().getTotal()) : "");
                }
            }

            // For code 1002, message must hold a number. It is compared with the IDA code, and any
            // other value is treated as the return journey.
            @Override
            public void onCommError(int errorCode, String message) {
                // The call failed.
                // Disable the continue option
                continueView.setVisibility(View.GONE);

                // Check the type of error that happened
                if (errorCode == SalesSupplier.Errors.NO_ACCOMMODATIONS_AVAILABLE) {
                    // Show a custom error
                    message = getString(R.string.dialog_error_noAccommodationsAvailable);

                } else if (errorCode == SalesSupplier.Errors.NO_VEHICLES_AVAILABLE) {

                    // Parse the message to determine what type of journey is not available
                    int journeyType = Integer.parseInt(message);

                    // Show a custom error for the corresponding journey
                    if (journeyType == SentidoSalida.IDA.getCodigo()) {
                        message = getString(R.string.dialog_error_noDepartureVehicleAvailable);

                    } else {
                        message = getString(R.string.dialog_error_noReturnVehicleAvailable);
                    }
                }

                // The custom messages chosen above also go through getErrorMessage before they are
                // shown.
                String error = getErrorMessage(message);
                Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCommStart() {
                // Disable the user from continuing until we have the prices
                continueView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The return journey starts before the outward one: warn the user
     * and disable the button to continue.
     */
    @Override
    public void onReturnBeforeOutward() {
        Toast.makeText(getApplicationContext(), R.string.dialog_error_returnBeforeOutward, Toast.LENGTH_SHORT).show();
        // The user must change the selection, which triggers a new price fetch, before continue is
        // shown again.
        continueView.setVisibility(View.GONE);
    }

    /**
     * Show the fare breakdown of the given summary price.
     * @param fare A summary price available for the selected journeys.
     */
    private void showFareBreakdown(TarificacionEntidadDTO fare) {
        // Before loading the fare breakdown make sure there is a fare
        if (fare != null) {
            // This uses the parameter, not the field of the same name; the field is only set when
            // the user accepts in onPricingAccepted.
            PricingDialogFragment pricingDialog = PricingDialogFragment.newSelection(journeys, bookingQuery, fare);
            pricingDialog.setListener(this);
            pricingDialog.show(getSupportFragmentManager(), "__Ticket_Breakdown_Dialog_Fragment");
        } else {
            // No fare to break down, continue directly
            goToNextStep();
        }
    }

    @Override
    public void onPricingAccepted(TarificacionEntidadDTO agreedFare) {
        // Store the agreed fare and continue to the next step of the workflow
        fare = agreedFare;
        // The fare is stored before goToNextStep, because createNextIntent reads it while building
        // the Booking.
        goToNextStep();
    }

    @Override
    public void onPricingCancelled() {
        // No need to do anything.
    }

    @Override
    protected Intent createNextIntent() {
        // Prepare the booking object with all the details of the user selection
        Booking booking = new Booking();
        // Copied into a new ArrayList so the Booking does not hold the fixed-size list built from
        // the varargs.
        booking.setJourneys(new ArrayList<>(journeys));
        booking.setPassage(bookingQuery.getPassage());
        booking.setSupplements(bookingQuery.getSupplements());
        booking.setFare(fare);
        // Titles are resolved here from string resources, so the Booking carries text in the
        // current language.
        booking.updatePassengerTitles(getString(R.string.generic_passenger),
                getString(R.string.passageDetails_adult),
                getString(R.string.passageDetails_child),
                getString(R.string.passageDetails_baby));
        booking.updateVehicleTitle(getString(R.string.passageDetails_vehicle));
        // The next step receives both the built Booking and the original query.
        return ResidentBonusActivity.createIntent(this, booking, bookingQuery);
    }

}
