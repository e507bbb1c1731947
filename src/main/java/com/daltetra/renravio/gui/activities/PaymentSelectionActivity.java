/*
 * Lets the user pay a pending reservation either by card through a gateway screen or with loyalty
 * points, and cancels that reservation whenever the screen finishes. onCreate reads the booking
 * and the reservation list from the intent, shows the fare total in euros, builds the login and
 * loyalty fragments and sends a pre-reservation tracking event. Each onResume asks for the loyalty
 * points summary, then shows the points fragment on success or the login fragment on failure. Card
 * payment prepares a "TPP" payment, opens PaymentGatewayActivity for a result and, on RESULT_OK,
 * completes the reservation with the returned URL. Points payment prepares "TFI" and completes
 * with a null URL, and a successful completion tracks the transaction before calling goToNextStep.
 */
package com.daltetra.renravio.gui.activities;

import android.animation.AnimatorInflater;
import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import common.lib.data.remote.BookingTrackingData;

import com.daltetra.mcmsdk.controllers.TrackingEventFactory;
import com.daltetra.renravio.R;
import com.daltetra.renravio.data.Booking;
import com.daltetra.renravio.data.LoyaltySupplier;
import com.daltetra.renravio.data.SalesSupplier;
import com.daltetra.renravio.gui.fragments.LoginFragment;
import com.daltetra.renravio.gui.fragments.LoyaltyPointsFragment;
import com.daltetra.renravio.gui.fragments.RecoverPasswordDialog;
import com.renravio.commons.dto.PagoEntidadDTO;
import com.renravio.commons.dto.ReservaEntidadDTO;
import com.renravio.commons.dto.TarificacionEntidadDTO;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

import org.json.JSONObject;

/**
 * Activity for selecting payment method
 */
public class PaymentSelectionActivity extends WorkflowActivity implements
        LoginFragment.LoginListener, LoyaltyPointsFragment.Callbacks,
        RecoverPasswordDialog.RecoverPasswordListener {

    /**
     * Request code for PaymentGatewayActivity; onActivityResult completes the card payment only
     * when this code comes back with RESULT_OK.
     */
    private static final int REQ_PAYMENT = 100;
    private Booking booking;
    /**
     * Prepare and complete calls receive the whole list, but tracking, cancellation, the loyalty
     * fragment and the next screen use only element 0, so the list must not be empty.
     */
    private List<ReservaEntidadDTO> reservations;

    /**
     * Shown when the loyalty summary cannot be fetched; it receives the first passenger's loyalty
     * card in its arguments.
     */
    private LoginFragment paymentFragment;
    private LoyaltyPointsFragment loyaltyFragment;

    /** Título de la opción de pago con puntos */
    private TextView loyaltyTitle;

    @Override
    protected Intent createNextIntent() {
        // Only the first reservation travels on to the confirmation screen, together with the
        // booking.
        Intent intent = new Intent(this, BookingConfirmationActivity.class);
        intent.putExtra("_extra_booking", booking);
        intent.putExtra("_extra_reservation", reservations.get(0));
        return intent;
    }

    @Override
    protected void cancelWorkflow() {
        // Leaving the workflow cancels the pending reservation
        trackReservationCancelled();
        // The empty callback means the outcome of the cancellation is not handled here.
        SalesSupplier.cancelReservation(reservations.get(0), new CommCallback<Void>() {});
        // This class's finish() would track and cancel a second time.
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_selection);
        setupToolbar(getString(R.string.paymentSelection_title));

        booking = (Booking) getIntent().getSerializableExtra("_extra_booking");
        // The unchecked cast requires the sender to store an ArrayList of reservations under this
        // key; any other Serializable type throws ClassCastException here.
        reservations = (ArrayList<ReservaEntidadDTO>) getIntent().getSerializableExtra(
                "_extra_reservation");

        // Listener para mostrar desglose precio
        findViewById(R.id.payment_selection_summaryLL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTicketBreakdown();
            }
        });

        // Pago con tarjeta
        findViewById(R.id.activity_creditCardPayment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCardPayment();
            }
        });

        // Precio total
        final NumberFormat numberFormat = NumberFormat.getCurrencyInstance();
        final Currency currency = Currency.getInstance("EUR");
        numberFormat.setCurrency(currency);
        // The booking must already carry a fare; its total is the amount shown on this screen.
        final TarificacionEntidadDTO selectedPriceEntidad = booking.getFare();

        ((TextView) findViewById(R.id.payment_selection_priceTV)).setText(
                numberFormat.format(selectedPriceEntidad.getPrecioEntidad().getTotal()));

        // Forms para los diferentes métodos de pago
        this.paymentFragment = new LoginFragment();
        Bundle args = new Bundle();
        // Takes the loyalty card of the first passenger, so the passage needs at least one
        // passenger.
        args.putString("__args_loyalty_card", booking.getPassage().getPassengers().
                get(0).getLoyaltyCard());
        this.paymentFragment.setArguments(args);

        this.loyaltyFragment = new LoyaltyPointsFragment();

        // refreshLoyaltySection hides this title while the points form is shown and shows it with
        // the login form.
        this.loyaltyTitle = (TextView) findViewById(R.id.activity_loyaltyPointsTitleTV);

        FrameLayout container = (FrameLayout) findViewById(R.id.activity_container);
        // Transitions are configured only if the layout has this container, but the fragment
        // transactions later always target the same id.
        if (container != null) {
            // Fade in and out with no start delay and a 100 ms duration for every change type, so
            // swapping the login and points fragments crossfades quickly.
            LayoutTransition transitioner = new LayoutTransition();
            transitioner.setAnimator(LayoutTransition.APPEARING, AnimatorInflater.loadAnimator(this, android.R.animator.fade_in));
            transitioner.setAnimator(LayoutTransition.CHANGE_APPEARING, AnimatorInflater.loadAnimator(this, android.R.animator.fade_in));
            transitioner.setAnimator(LayoutTransition.DISAPPEARING, AnimatorInflater.loadAnimator(this, android.R.animator.fade_out));
            transitioner.setAnimator(LayoutTransition.CHANGE_DISAPPEARING, AnimatorInflater.loadAnimator(this, android.R.animator.fade_out));

            transitioner.setStartDelay(LayoutTransition.APPEARING, 0);
            transitioner.setStartDelay(LayoutTransition.CHANGE_APPEARING, 0);
            transitioner.setStartDelay(LayoutTransition.DISAPPEARING, 0);
            transitioner.setStartDelay(LayoutTransition.CHANGE_DISAPPEARING, 0);

            transitioner.setDuration(LayoutTransition.APPEARING, 100);
            transitioner.setDuration(LayoutTransition.CHANGE_APPEARING, 100);
            transitioner.setDuration(LayoutTransition.DISAPPEARING, 100);
            transitioner.setDuration(LayoutTransition.CHANGE_DISAPPEARING, 100);

            container.setLayoutTransition(transitioner);
        }

        // Runs on every onCreate, so recreating the activity sends the pre-reservation event
        // again.
        trackPreReservation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-evaluated on each resume, so returning from the gateway or another screen shows the
        // form that matches the current loyalty session.
        refreshLoyaltySection();
    }

    public void openTicketBreakdown() {
        Intent intent = new Intent(this, TicketBreakdownActivity.class);
        intent.putExtra("_extra_booking", booking);
        startActivity(intent);
    }

    /** Starts the card payment through the payment gateway */
    private void startCardPayment() {
        // "TPP" marks the card path; the same code is passed to completePayment in
        // onActivityResult.
        SalesSupplier.preparePayment(reservations, "TPP",
                new CommCallback<List<PagoEntidadDTO>>() {
                    @Override
                    public void onCommStart() {
                        showProgressDialogForResource(R.string.dialog_loading_connectingTPV);
                    }

                    @Override
                    public void onCommSuccess(List<PagoEntidadDTO> payments) {
                        dismissProgressDialog();
                        Intent intent = new Intent(PaymentSelectionActivity.this,
                                PaymentGatewayActivity.class);
                        // Only the first prepared payment goes to the gateway, so an empty list
                        // would throw here.
                        intent.putExtra("__EXTRA_PAYMENT", payments.get(0));
                        startActivityForResult(intent, REQ_PAYMENT);
                    }

                    @Override
                    public void onCommError(int errorCode, String message) {
                        dismissProgressDialog();
                        // getErrorMessage turns the raw message into the text shown in the toast.
                        message = getErrorMessage(message);
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * The tracking payload is built from the booking and the first reservation, with no payment
     * method yet.
     */
    private void trackPreReservation() {

        JSONObject bookingObj = BookingTrackingData.toJson(
                booking, null, reservations.get(0));

        if ( bookingObj != null ) {
            // The try block also catches a null locator entity, so a failure here only drops
            // "order_number" from the payload.
            try {
                bookingObj.put("order_number", reservations.get(0).getLocataEntidad().getCodigoLocata());
            } catch ( Exception ex ) {
                // tracking error do nothing
            }
        }
        // The event is sent even when toJson returned null.
        TrackingEventFactory eventFactory = TrackingEventFactory.initWithName("PRE_RESERVA",
                "PRE_RESERVA", "PRE_RESERVA", bookingObj, this);
        eventFactory.execute();
    }

    private void trackReservationCancelled() {

        // RESERVA_ANULADA
        JSONObject bookingObj = BookingTrackingData.toJson(
                booking, null, reservations.get(0));
        TrackingEventFactory eventFactory = TrackingEventFactory.initWithName("RESERVA_ANULADA",
                "RESERVA_ANULADA", "RESERVA_ANULADA", bookingObj, this);
        eventFactory.execute();
    }

    private void trackPaymentCompleted(String paymentMethod) {

        // TRANSACTION_COMPLETED (transaction)
        JSONObject bookingObj = BookingTrackingData.toJson(
                booking, paymentMethod, reservations.get(0));

        // The transaction value comes from the first reservation's own price, not from the booking
        // fare displayed on screen.
        double orderTotal = reservations.get(0).getPrecioEntidad().getTotal();

        // The first reservation's locator code becomes the transaction id, and the amount is
        // reported in EUR.
        TrackingEventFactory eventFactory = TrackingEventFactory.initWithTransactionWithId(
                reservations.get(0).getLocataEntidad().getCodigoLocata(), 0,
                orderTotal, "EUR", "SEALINE", bookingObj, this);
        eventFactory.execute();
    }

    /**
     * Used by both payment paths: the card path passes the gateway URL, while the points path
     * passes null through completePaymentWithoutUrl.
     */
    private void completePayment(final String paymentType, URL url) {

        SalesSupplier.completeReservation(reservations, url, paymentType,
                new CommCallback<List<PagoEntidadDTO>>() {
                    @Override
                    public void onCommStart() {
                        showProgressDialogForResource(R.string.dialog_loading_completingPayment);
                    }

                    @Override
                    public void onCommSuccess(List<PagoEntidadDTO> payments) {
                        // Maps the payment code to a tracking label; "TFI" gives "PUNTOS" and any
                        // other code, such as "TPP", gives "TARJETA". Tracking runs before the
                        // dialog is dismissed and the step advances.
                        trackPaymentCompleted(
                                paymentType.equals("TFI") ? "PUNTOS" : "TARJETA");
                        dismissProgressDialog();

                        goToNextStep();
                    }

                    @Override
                    public void onCommError(int errorCode, String message) {
                        dismissProgressDialog();
                        message = getErrorMessage(message);
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void completePaymentWithoutUrl(String paymentType) {
       completePayment(paymentType, null);
    }

    /**
     * Shows the loyalty points form if the points summary can be fetched,
     * otherwise shows the login form.
     */
    private void refreshLoyaltySection() {
        // Every error, not only a missing login session, switches to the login form.
        LoyaltySupplier.fetchLoyaltyPointsSummary(new CommCallback<Void>() {
            @Override
            public void onCommSuccess(Void result) {
                loyaltyTitle.setVisibility(View.GONE);

                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

                // The fragment is given the first reservation after commit() is called; both
                // branches replace whatever currently fills the container.
                transaction.replace(R.id.activity_container, loyaltyFragment, "LoyaltyPointsFragment");
                transaction.commit();
                loyaltyFragment.setBooking(reservations.get(0));
            }

            @Override
            public void onCommError(int errorCode, String message) {
                // The title is visible only together with the login form.
                loyaltyTitle.setVisibility(View.VISIBLE);

                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

                transaction.replace(R.id.activity_container, paymentFragment, "PaymentSelectionFragment");
                transaction.commit();
            }
        });
    }

    /**
     * Cancels the pending reservation when the activity finishes.
     */
    @Override
    public void finish() {
        // Any call to finish() sends the cancellation event and cancels the first reservation
        // before closing.
        trackReservationCancelled();
        SalesSupplier.cancelReservation(reservations.get(0), new CommCallback<Void>() {});
        super.finish();
    }

    // --- Callbacks de RecoverPasswordDialog ---
    @Override
    public void onRecoverPassword(String username, String email) {
        // MISSING_DATA is first replaced by a specific string, and that string still passes
        // through getErrorMessage like any other message.
        LoyaltySupplier.recoverPassword(username, email,
                new CommCallback<Void>() {
                    @Override
                    public void onCommSuccess(Void result) {
                        Toast.makeText(PaymentSelectionActivity.this,
                                 getString(R.string.dialog_recoverPassword_success),
                                Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCommError(int errorCode, String message) {
                        if (errorCode == LoyaltySupplier.Errors.MISSING_DATA) {
                            message = getString(R.string.dialog_error_missingRecoverPasswordFields);
                        }
                        message = getErrorMessage(message);
                        Toast.makeText(PaymentSelectionActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                }
        );
    }

    // -- Callbacks de loginFragment ---
    @Override
    public void login(String username, String password) {
        // On success the points fragment is shown at once and refreshLoyaltySection then fetches
        // the summary; if that fetch fails, the login form replaces it again.
        LoyaltySupplier.login(username, password,
                new CommCallback<Void>() {
                    @Override
                    public void onCommStart() {
                        super.onCommStart();
                    }

                    @Override
                    public void onCommSuccess(Void result) {
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.activity_container, loyaltyFragment, "LoyaltyPointsFragment");
                        transaction.commit();

                        refreshLoyaltySection();
                    }

                    @Override
                    public void onCommError(int errorCode, String message) {
                        if (errorCode == LoyaltySupplier.Errors.MISSING_DATA) {
                            message = getString(R.string.dialog_error_missingLoginFields);
                        }
                        message = getErrorMessage(message);
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void forgotPassword() {
        // The dialog reports back through onRecoverPassword, because this activity implements its
        // listener.
        RecoverPasswordDialog dialog = new RecoverPasswordDialog();
        dialog.show(getSupportFragmentManager(), "RecoverPasswordDialogFragment");
    }

    /**
     * Registration requests from the login form do nothing in this activity.
     */
    @Override
    public void register() {
    }

    // Loyalty interface
    @Override
    public void onPayClicked() {
        // Prepares a points payment with "TFI" and then completes it with a null URL; the prepared
        // payment list is not used, and no progress dialog is shown while preparing.
        SalesSupplier.preparePayment(reservations, "TFI",
                new CommCallback<List<PagoEntidadDTO>>() {
                    @Override
                    public void onCommSuccess(List<PagoEntidadDTO> payments) {
                        completePaymentWithoutUrl("TFI");
                    }

                    @Override
                    public void onCommError(int errorCode, String message) {
                        message = getErrorMessage(message);
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any other combination, including a different request code, falls through to the
        // payment-error toast.
        if (requestCode == REQ_PAYMENT && resultCode == Activity.RESULT_OK) {

            // A string that cannot be parsed as a URL leaves url null, and completion still goes
            // ahead with "TPP".
            String urlStr = data.getStringExtra("__EXTRA_URL");
            URL url = null;
            try {
                url = new URL(urlStr);
            }
            catch (MalformedURLException ex) {
            }

            // Do the payment
            completePayment("TPP", url);
        }
        else {
            // Payment fail
            Toast.makeText(getApplicationContext(),
                    getString(R.string.dialog_error_paymentError),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
