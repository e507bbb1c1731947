/*
 * Drives the booking flow through Robolectric activities, from the main screen to payment and
 * confirmation. Each next screen is built from the intent the previous one started, passed through
 * a Parcel as the system hands it over. toPayment walks through route, dates, passengers, vehicle,
 * journey choice, resident pricing and passenger details. The tests branch from the payment screen
 * into a card payment that fails or succeeds and a points payment after login, plus two
 * single-form checks. Results go back by hand: back gives the finished screen's result to its
 * caller against the started intent, so next must run before back. Waiting is done by until, which
 * idles the main looper and polls for up to 20 seconds.
 */
package com.daltetra.renravio.gui;

import static com.daltetra.renravio.data.BookingJobsTest.DOCUMENT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.daltetra.renravio.R;
import com.daltetra.renravio.data.Booking;
import com.daltetra.renravio.data.BookingJobsTest;
import com.daltetra.renravio.data.BookingJobsTest.Answer;
import com.daltetra.renravio.data.LoyaltySupplier;
import com.daltetra.renravio.data.LoyaltyUser;
import com.daltetra.renravio.data.Passenger;
import com.daltetra.renravio.data.SalesSupplier;
import com.daltetra.renravio.data.SavedBooking;
import com.daltetra.renravio.data.StaticDataSupplier;
import com.daltetra.renravio.data.Vehicle;
import com.daltetra.renravio.gui.activities.BookingConfirmationActivity;
import com.daltetra.renravio.gui.activities.CheckinTicketActivity;
import com.daltetra.renravio.gui.activities.FormBabyPassengerActivity;
import com.daltetra.renravio.gui.activities.FormPassengerActivity;
import com.daltetra.renravio.gui.activities.FormVehicleActivity;
import com.daltetra.renravio.gui.activities.JourneyDetailsActivity;
import com.daltetra.renravio.gui.activities.JourneySelectionActivity;
import com.daltetra.renravio.gui.activities.MainActivity;
import com.daltetra.renravio.gui.activities.NewBookingQueryActivity;
import com.daltetra.renravio.gui.activities.PassageDetailsActivity;
import com.daltetra.renravio.gui.activities.PaymentGatewayActivity;
import com.daltetra.renravio.gui.activities.PaymentSelectionActivity;
import com.daltetra.renravio.gui.activities.ResidentBonusActivity;
import com.daltetra.renravio.gui.activities.TicketBreakdownActivity;
import com.daltetra.utils.gui.AmountInputView;
import com.renravio.commons.dto.AccvBilleteEntidadDTO;
import com.renravio.commons.dto.FormaPagoTarjetaCreditoEntidadDTO;
import com.renravio.commons.dto.PagoEntidadDTO;
import com.renravio.commons.dto.ReservaEntidadDTO;
import com.renravio.server.Gateway;
import com.squareup.timessquare.CalendarCellView;
import com.squareup.timessquare.CalendarPickerView;

import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The booking job through the app's screens, as a user taps them, against the booking server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class BookingJobTest {

    /**
     * Setup and teardown are handed to this helper, as in the data-layer tests.
     */
    private final BookingJobsTest jobs = new BookingJobsTest();
    /** The intent of the screen started last. */
    private Intent started;

    @Before
    public void setUp() throws Exception {
        jobs.setUp();
        // A fresh start: no one logged in, no route searched before
        LoyaltyUser.getUser().clear();
        SalesSupplier.setOriginPort(null);
        SalesSupplier.setDestinationPort(null);
    }

    @After
    public void tearDown() {
        // The paid-card test sets this static flag, so it is reset here and the next test starts
        // with the gateway answering unpaid.
        Gateway.paid = false;
        jobs.tearDown();
    }

    /** A return crossing for 2 adults (one resident), a baby and a car, booked up to the payment screen. */
    private PaymentSelectionActivity toPayment() throws Exception {
        // Built up to visible, so the front page's button can be shown and clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shown(main, R.id.booking_frontpage_newBookingButton).performClick();
        NewBookingQueryActivity query = next(main, NewBookingQueryActivity.class);
        // The origin is tapped first, then the destination, by their shown text.
        tap(query, "Puerto de Alba");
        tap(query, "Puerto de Cantil");
        // The calendars offer the server's days; a day the return calendar does not offer is not taken
        List<Date> days = calendar(new Date(), "ACE", "TCI");
        tapDay(query, days.get(1));
        tapDay(query, days.get(0));
        // Tapping days[1] and then the earlier days[0] as the return leaves the selection as
        // [days[1]], which equals subList(1, 2).
        assertEquals(days.subList(1, 2), ((CalendarPickerView) query.findViewById(R.id.date_selection_calendarCPV)).getSelectedDates());
        // Once the return dates arrive, the step is still titled as the return
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(query.getString(R.string.newBookingQuery_dateSelection_return), ((TextView) query.findViewById(R.id.date_selection_titleTV)).getText().toString());
        // The outward day tapped again is unselected: the step asks for the outward day again, and takes it
        tapDay(query, days.get(1));
        assertEquals(query.getString(R.string.newBookingQuery_dateSelection_outward), ((TextView) query.findViewById(R.id.date_selection_titleTV)).getText().toString());
        // While the outward day is being asked for again, the one-way button is not shown.
        assertFalse(query.findViewById(R.id.date_selection_oneWayBTN).isShown());
        tapDay(query, days.get(1));
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The return is the fourth date offered for the reverse route, counted from the outward
        // day.
        tapDay(query, calendar(days.get(1), "TCI", "ACE").get(3));
        ((AmountInputView) shown(query, R.id.passage_selection_passageAmountAIV)).plusButton.performClick();
        ((AmountInputView) query.findViewById(R.id.passage_selection_babyAmountAIV)).plusButton.performClick();
        // Waits until exactly two advantage spinners are shown, one per adult, and sets each to
        // its second entry.
        for (Spinner advantage : until(() -> spinners(query, R.id.item_passenger_advantage_spinner, 2))) {
            advantage.setSelection(1);
        }
        // Delivers the spinner selections before continuing.
        shadowOf(Looper.getMainLooper()).idle();
        query.findViewById(R.id.passage_selection_continueBTN).performClick();
        AmountInputView vehicles = (AmountInputView) shown(query, R.id.supplement_selection_vehiclesAIV);
        vehicles.plusButton.performClick();
        // A lone dot is typed before the valid length, so the field receives a partial number
        // first.
        text(query, R.id.vehicle_form_lenghtNumberET, ".");
        text(query, R.id.vehicle_form_lenghtNumberET, "4.5");
        // A second car's length, typed in the first car's row rebound to it as a scrolled list does, leaves the first car's;
        // the second car taken off again, the first one's length is enough to go on
        vehicles.plusButton.performClick();
        ListView cars = (ListView) shown(query, R.id.supplement_selection_vehicleTypesLV);
        // Passing child 0 as the convert view makes the adapter rebind the first row's view to the
        // second car, as a recycling list does.
        View row = cars.getAdapter().getView(1, cars.getChildAt(0), cars);
        ((EditText) row.findViewById(R.id.vehicle_form_lenghtNumberET)).setText("5");
        // Delta 0 demands exactly 4.5 for the first car.
        assertEquals(4.5, ((Vehicle) cars.getItemAtPosition(0)).getLenght(), 0);
        // Removes the second car, leaving one car with a length.
        vehicles.minusButton.performClick();
        query.findViewById(R.id.supplement_selection_continueBTN).performClick();

        JourneySelectionActivity journeys = next(query, JourneySelectionActivity.class);
        shown(journeys, R.id.item_journey_infoLL).performClick();
        JourneyDetailsActivity details = next(journeys, JourneyDetailsActivity.class);
        assertEquals("Puerto de Alba", ((TextView) shown(details, R.id.item_journey_departurePortTV)).getText().toString());
        // The details screen is built only to check it. The pricing tap goes to the journeys
        // screen, which is still the one in use.
        shown(journeys, R.id.activity_pricing1LL).performClick();
        // The accept button lives in a dialog fragment, so it is found through dialogView.
        until(() -> dialogView(journeys, R.id.pricing_dialog_acceptBTN)).performClick();

        // The first adult is a resident: the fare is priced again
        ResidentBonusActivity bonus = next(journeys, ResidentBonusActivity.class);
        // Three spinners are expected here, and the first one is set to index 3.
        until(() -> spinners(bonus, R.id.spinnerPassengerAdvantage, 3)).get(0).setSelection(3);
        shadowOf(bonus).clickMenuItem(R.id.action_continue);
        until(() -> dialogView(bonus, R.id.pricing_dialog_acceptBTN)).performClick();

        PassageDetailsActivity passage = next(bonus, PassageDetailsActivity.class);
        text(passage, R.id.passage_details_emailET, "ana@example.com");
        text(passage, R.id.passage_details_phoneET, "600000000");
        ListView passengers = (ListView) shown(passage, R.id.passage_details_passengersLV);
        // Each passenger row opens a form. Rows whose type code is "B" open the baby form, the
        // others the passenger form.
        for (int i = 0; i < passengers.getCount(); i++) {
            boolean baby = ((Passenger) passengers.getItemAtPosition(i)).getType().getCodigo().equals("B");
            shadowOf(passengers).performItemClick(i);
            Activity form = next(passage, baby ? FormBabyPassengerActivity.class : FormPassengerActivity.class);
            text(form, R.id.passenger_form_nameET, baby ? "Leo" : "Ana");
            text(form, R.id.passenger_form_firstSurnameET, "Ruiz");
            // The first passenger gets DOCUMENT, which the cancel test later uses with the
            // locator. Others get a distinct number, for example "87654321X" for i = 1.
            text(form, R.id.passenger_form_documentNumberET, i == 0 ? DOCUMENT : "8765432" + i + "X");
            if (baby) {
                shown(form, R.id.passenger_form_birthdateTV).performClick();
                DatePickerDialog birth = until(() -> (DatePickerDialog) ShadowDialog.getLatestDialog());
                // January 1 of last year, as year, month 0 and day 1.
                birth.updateDate(Calendar.getInstance().get(Calendar.YEAR) - 1, 0, 1);
                birth.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }
            // Returns the form's result to the passage screen before the next row is clicked.
            done(form, passage);
        }
        shadowOf((ListView) shown(passage, R.id.passage_details_vehiclesLV)).performItemClick(0);
        Activity car = next(passage, FormVehicleActivity.class);
        text(car, R.id.vehicle_form_registrationNumberET, "1234ABC");
        done(car, passage);
        ((CheckBox) shown(passage, R.id.passage_details_disclaimerCB)).setChecked(true);
        // Opens the ticket breakdown, which is only checked to start. Continue is then clicked on
        // the passage screen itself.
        shown(passage, R.id.payment_selection_summaryLL).performClick();
        next(passage, TicketBreakdownActivity.class);
        shadowOf(passage).clickMenuItem(R.id.action_continue);

        // A pending booking of both sailings, at the total the server booked it for
        PaymentSelectionActivity payment = next(passage, PaymentSelectionActivity.class);
        // Two journeys: the outward and the return sailing.
        assertEquals(2, ((Booking) payment.getIntent().getSerializableExtra("_extra_booking")).getJourneys().size());
        // The price text must match the reservation total formatted as euros in the default
        // locale's currency format.
        NumberFormat euros = NumberFormat.getCurrencyInstance();
        euros.setCurrency(Currency.getInstance("EUR"));
        assertEquals(euros.format(reservation(payment).getPrecioEntidad().getTotal()),
            ((TextView) shown(payment, R.id.payment_selection_priceTV)).getText().toString());
        return payment;
    }

    @Test
    public void cardPaymentFailsWhileTheGatewayAnswersUnpaidAndLeavingCancelsTheBooking() throws Exception {
        PaymentSelectionActivity payment = toPayment();
        // The locator is read before paying, because the cancel check after leaving needs it.
        String locator = reservation(payment).getLocataEntidad().getCodigoLocata();
        pay(payment);
        // While Gateway.paid is false, paying ends in the payment error toast.
        assertEquals(payment.getString(R.string.dialog_error_paymentError), ShadowToast.getTextOfLatestToast());

        payment.onBackPressed();
        // Polls with a fresh Answer on each pass until the server's message for this locator and
        // document contains "anulada".
        until(() -> {
            Answer<List<AccvBilleteEntidadDTO>> found = new Answer<>();
            SalesSupplier.fetchBookings(locator, DOCUMENT, found);
            return found.await().message.contains("anulada");
        });
    }

    @Test
    public void paidCardPaymentConfirmsTheBooking() throws Exception {
        PaymentSelectionActivity payment = toPayment();
        // Set after toPayment and before pay, so only the gateway answer changes.
        Gateway.paid = true;
        pay(payment);
        confirmed(payment);
    }

    @Test
    public void pointsPaymentAfterLoginConfirmsTheBookingAndLowersTheBalance() throws Exception {
        PaymentSelectionActivity payment = toPayment();
        text(payment, R.id.membership_login_cardNumberET, "7000000001");
        text(payment, R.id.membership_login_passwordET, "renravio");
        payment.findViewById(R.id.membership_login_accessBTN).performClick();
        // The shown balance is parsed as an integer. Any non-digit text makes parseInt throw.
        int balance = Integer.parseInt(((TextView) shown(payment, R.id.loyalty_points_summaryTV)).getText().toString());
        payment.findViewById(R.id.loyalty_points_payBTN).performClick();
        confirmed(payment);

        // Refreshes the user's points before comparing. For example, a balance of 1000 and a
        // redemption of 250 must leave 750.
        new Answer<Void>() { { LoyaltySupplier.fetchLoyaltyPointsSummary(this); } }.ok();
        assertEquals(balance - (int) reservation(payment).getPuntosEntidad().getCanje(), (int) LoyaltyUser.getUser().getPoints().getSaldo());
    }

    @Test
    public void passengerFormWithAnEmptyRequiredFieldShowsItsErrorAndStays() throws Exception {
        Booking booking = BookingJobsTest.booking();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FormPassengerActivity.class)
            .putExtra("__EXTRA_BOOKING", booking).putExtra("__EXTRA_FORM_OBJECT", new Passenger(booking.getPassage().getPassengers().get(0).getType(), null));
        FormPassengerActivity form = Robolectric.buildActivity(FormPassengerActivity.class, intent).setup().get();
        // The empty name, left for the next field, is marked
        shown(form, R.id.passenger_form_nameET).requestFocus();
        text(form, R.id.passenger_form_firstSurnameET, "Ruiz");
        form.findViewById(R.id.passenger_form_firstSurnameET).requestFocus();
        assertEquals(form.getString(R.string.dialog_error_incorrectEmpty), String.valueOf(((EditText) form.findViewById(R.id.passenger_form_nameET)).getError()));
        // The name, given and confirmed with Done, is no longer marked; then it is emptied again
        EditText name = (EditText) form.findViewById(R.id.passenger_form_nameET);
        name.requestFocus();
        name.setText("Ana");
        // The Done action validates the field and clears its error.
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertNull(name.getError());
        // The name is emptied after validation, so continuing must be refused.
        name.setText("");
        text(form, R.id.passenger_form_documentNumberET, DOCUMENT);
        shadowOf(form).clickMenuItem(R.id.action_continue);

        assertEquals(form.getString(R.string.dialog_error_emptyFields), ShadowToast.getTextOfLatestToast());
        // The form shows the empty-fields toast and is not finishing.
        assertFalse(form.isFinishing());
    }

    @Test
    public void aBirthDatePickedAfterTheScreenTurnedIsTaken() throws Exception {
        Booking booking = BookingJobsTest.booking();
        Passenger baby = new Passenger(StaticDataSupplier.getPassengerType(booking.getJourneys().get(0).getTrayectoEntidad(), "B"), null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FormBabyPassengerActivity.class).putExtra("__EXTRA_FORM_OBJECT", baby);
        // The controller is kept so the activity can be recreated.
        ActivityController<FormBabyPassengerActivity> form = Robolectric.buildActivity(FormBabyPassengerActivity.class, intent).setup();
        shown(form.get(), R.id.passenger_form_birthdateTV).performClick();
        // The dialog shown before recreation, kept so the one shown after it can be told apart.
        Dialog before = until(() -> ShadowDialog.getLatestDialog());
        form.recreate();
        // Returns null until a dialog other than the earlier one is the latest, so until waits for
        // the re-shown picker.
        DatePickerDialog birth = until(() -> ShadowDialog.getLatestDialog() != before ? (DatePickerDialog) ShadowDialog.getLatestDialog() : null);
        int year = Calendar.getInstance().get(Calendar.YEAR) - 1;
        birth.updateDate(year, 0, 1);
        birth.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the picked date reach the text view before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Expected text is the default locale's short date for January 1 of last year.
        assertEquals(DateFormat.getDateInstance(DateFormat.SHORT).format(new GregorianCalendar(year, 0, 1).getTime()),
            ((TextView) form.get().findViewById(R.id.passenger_form_birthdateTV)).getText().toString());
    }

    /** Card payment: the gateway page, driven with the address the gateway stand-in sends the web view to. */
    private void pay(PaymentSelectionActivity payment) throws Exception {
        // Chooses card payment on the payment screen.
        shown(payment, R.id.activity_creditCardPayment).performClick();
        PaymentGatewayActivity gateway = next(payment, PaymentGatewayActivity.class);
        // The card form of the first payment form in the payment extra.
        FormaPagoTarjetaCreditoEntidadDTO card = ((PagoEntidadDTO) gateway.getIntent().getSerializableExtra("__EXTRA_PAYMENT"))
            .getFormasPagosEntidad().get(0).getFormaPagoTarjetaCreditoEntidad();
        WebView web = (WebView) shown(gateway, R.id.web_view_main);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Finishing the payment page itself leaves the gateway screen open.
        client.onPageFinished(web, card.getUrlPago());
        assertFalse(gateway.isFinishing());
        // The address BookingJobsTest.pay returns for this card ends the gateway screen.
        client.onPageFinished(web, BookingJobsTest.pay(card));
        assertTrue(gateway.isFinishing());
        // Hands the gateway's result back to the payment screen.
        back(gateway, payment);
    }

    /** The confirmation of the booking's locator, with its notice, the saved booking and the boarding passes. */
    private void confirmed(PaymentSelectionActivity payment) throws Exception {
        // The locator of the first reservation must appear on confirmation, in the saved list and
        // in the boarding pass intent.
        String locator = reservation(payment).getLocataEntidad().getCodigoLocata();
        BookingConfirmationActivity confirmation = next(payment, BookingConfirmationActivity.class);
        assertEquals(locator, ((TextView) shown(confirmation, R.id.confirmed_LocatorTV)).getText().toString());
        assertTrue(((TextView) shown(confirmation, R.id.confirmed_emailTV)).getText().toString().contains("ana@example.com"));
        // The first saved booking carries this locator.
        assertEquals(locator, SavedBooking.getList().get(0).getLocator());
        shown(confirmation, R.id.boarding_pass_Button).performClick();
        assertEquals(locator, next(confirmation, CheckinTicketActivity.class).getIntent().getStringExtra("__EXTRA_LOCATOR"));
    }

    private static List<Date> calendar(Date from, String origin, String destination) throws Exception {
        // Only the OUTWARD list of the returned map is used, even when the ports are swapped for
        // the return.
        return new Answer<Map<Booking.Direction, List<Date>>>() { { SalesSupplier.fetchAvailableDates(from,
            StaticDataSupplier.getPort(origin), StaticDataSupplier.getPort(destination), this); } }.ok().get(Booking.Direction.OUTWARD);
    }

    private static ReservaEntidadDTO reservation(PaymentSelectionActivity payment) {
        // The reservation extra holds a list, and its first reservation is taken.
        return ((List<ReservaEntidadDTO>) payment.getIntent().getSerializableExtra("_extra_reservation")).get(0);
    }

    /** Idles the main looper until the check gives something (not null, not false). */
    private static <T> T until(Callable<T> check) throws Exception {
        // Polls for up to 20 s with 10 ms sleeps, idling the main looper before each check.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = check.call();
            // Null and Boolean.FALSE both count as not ready. tapDay relies on this by returning
            // false until its cell is clicked.
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
        }
        throw new AssertionError("timed out");
    }

    /** The screen the activity starts next, built from its intent as the system hands it over (parcelled). */
    private <A extends Activity> A next(Activity from, Class<? extends A> type) throws Exception {
        // Stored in started, so back can match the result to this request.
        started = until(() -> shadowOf(from).getNextStartedActivity());
        // Fails if the started screen is not of the expected class.
        assertEquals(type.getName(), started.getComponent().getClassName());
        // The parcelled copy makes extras go through serialization as on a device.
        return Robolectric.buildActivity(type, parcelled(started)).setup().get();
    }

    private static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewinds to the start of the parcel. Otherwise reading would begin after the written
        // data.
        parcel.setDataPosition(0);
        return Intent.CREATOR.createFromParcel(parcel);
    }

    /** Confirms the form and hands its result back to the screen that opened it. */
    private void done(Activity form, Activity caller) {
        // Processes pending input on the form before it is confirmed.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(form).clickMenuItem(R.id.action_continue);
        // A confirmed form must be finishing, or its result would not be final.
        assertTrue(form.isFinishing());
        back(form, caller);
    }

    private void back(Activity from, Activity to) {
        // Gives the caller the form's result code and a parcelled copy of its result intent,
        // answering the intent kept in started.
        shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), parcelled(shadowOf(from).getResultIntent()));
    }

    /** The view once the activity shows it. */
    private static View shown(Activity activity, int id) throws Exception {
        return until(() -> {
            View view = activity.findViewById(id);
            // Null keeps until waiting until the view exists and is shown.
            return view != null && view.isShown() ? view : null;
        });
    }

    private static void text(Activity activity, int id, String text) throws Exception {
        ((EditText) shown(activity, id)).setText(text);
    }

    /** The shown views of a type under the root, in screen order. */
    private static <V extends View> List<V> views(View root, Class<V> type, List<V> found) {
        // isShown also checks ancestors, so views under a hidden parent are skipped. The pre-order
        // walk gives tree order.
        if (type.isInstance(root) && root.isShown()) {
            found.add(type.cast(root));
        }
        // The loop condition also checks the type, so leaves end the recursion.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            views(((ViewGroup) root).getChildAt(i), type, found);
        }
        return found;
    }

    private static List<Spinner> spinners(Activity activity, int id, int count) {
        List<Spinner> found = new ArrayList<>();
        for (Spinner s : views(activity.getWindow().getDecorView(), Spinner.class, new ArrayList<>())) {
            if (s.getId() == id) {
                found.add(s);
            }
        }
        // Null unless exactly count spinners match, so until waits for that count.
        return found.size() == count ? found : null;
    }

    /** Clicks the shown text (its clickable row). */
    private static void tap(Activity activity, String text) throws Exception {
        View view = until(() -> {
            for (TextView v : views(activity.getWindow().getDecorView(), TextView.class, new ArrayList<>())) {
                // The first shown text view whose text equals the given text exactly.
                if (text.equals(v.getText().toString())) {
                    return v;
                }
            }
            return null;
        });
        // Climbs to the nearest clickable ancestor, such as a list row.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        assertTrue(view.performClick());
    }

    /** Taps the calendar's cell of that day. */
    private static void tapDay(Activity activity, Date day) throws Exception {
        until(() -> {
            for (CalendarCellView cell : views(activity.getWindow().getDecorView(), CalendarCellView.class, new ArrayList<>())) {
                // getDate is looked up on the tag's own class. setAccessible lets the call through
                // even when that class is not public.
                Method date = cell.getTag().getClass().getMethod("getDate");
                date.setAccessible(true);
                if (day.equals(date.invoke(cell.getTag()))) {
                    // The click's result ends the wait only when it is true.
                    return cell.performClick();
                }
            }
            // No cell for that day yet, so until polls again.
            return false;
        });
    }

    /** A view of the dialog fragment the activity shows. */
    private static View dialogView(FragmentActivity activity, int id) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The first dialog fragment whose view contains the id.
            if (f instanceof DialogFragment && f.getView() != null && f.getView().findViewById(id) != null) {
                return f.getView().findViewById(id);
            }
        }
        // Null keeps until waiting for the dialog to show.
        return null;
    }
}
