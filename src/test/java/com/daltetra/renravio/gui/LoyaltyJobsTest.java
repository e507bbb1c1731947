/*
 * Drives the loyalty club from MainActivity's loyalty menu entry through Robolectric: login and
 * password recovery, registration and profile update, the points query leading to check-in, the
 * points table, an expired session and the notifications inbox. Setup shares BookingJobsTest's
 * environment, loads the contents static data, clears the shared LoyaltyUser and redirects
 * System.out into a buffer. mailed then extracts the card numbers and passwords printed during a
 * flow with regexes. Waits go through until, which idles the main looper for up to twenty seconds.
 * next waits for a started intent, checks its class and returns the activity's controller, so
 * tests can pause, resume or recreate it.
 */
package com.daltetra.renravio.gui;

import static com.daltetra.renravio.data.BookingJobsTest.book;
import static com.daltetra.renravio.data.BookingJobsTest.booking;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.ListFragment;

import com.daltetra.renravio.R;
import com.daltetra.renravio.data.BookingJobsTest;
import com.daltetra.renravio.data.BookingJobsTest.Answer;
import com.daltetra.renravio.data.LoyaltyUser;
import com.daltetra.renravio.data.SalesSupplier;
import com.daltetra.renravio.data.StaticDataSupplier;
import com.daltetra.renravio.data.UserData;
import com.daltetra.renravio.gui.activities.CheckinTicketActivity;
import com.daltetra.renravio.gui.activities.FormRegistrationActivity;
import com.daltetra.renravio.gui.activities.LoyaltyHomeActivity;
import com.daltetra.renravio.gui.activities.LoyaltyPointsQueryActivity;
import com.daltetra.renravio.gui.activities.LoyaltyPointsTableActivity;
import com.daltetra.renravio.gui.activities.MainActivity;
import com.daltetra.renravio.gui.activities.NotificationListActivity;
import com.daltetra.renravio.gui.fragments.LoginFragment;
import com.daltetra.renravio.gui.fragments.LoyaltyHomeFragment;
import com.daltetra.renravio.gui.notifications.MessagingService;
import com.daltetra.utils.gui.AmountInputView;
import com.daltetra.mcmsdk.datamodel.InboxNotificationMo2o;
import com.renravio.commons.dto.ContenidosDTO;
import com.renravio.commons.dto.LoginEntidadDTO;
import com.renravio.commons.dto.PagoEntidadDTO;
import com.renravio.commons.dto.ReservaEntidadDTO;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The loyalty club's jobs and the notifications inbox, from MainActivity's loyalty entry, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoyaltyJobsTest {

    /**
     * The card number used by every login in these tests.
     */
    private static final String CARD = "7000000001";

    private final BookingJobsTest jobs = new BookingJobsTest();
    /** What the server prints (the mails it would send). */
    private final ByteArrayOutputStream console = new ByteArrayOutputStream();
    /**
     * The real System.out is kept so that tearDown can restore it. Without this, later tests would
     * keep writing into this buffer.
     */
    private final PrintStream out = System.out;

    @Before
    public void setUp() throws Exception {
        jobs.setUp();
        new Answer<ContenidosDTO>() { { StaticDataSupplier.fetchContentsStaticData(this); } }.ok();
        // Clears any login left in the user returned by LoyaltyUser.getUser(), so each test starts
        // logged out.
        LoyaltyUser.getUser().clear();
        // Autoflush makes each printed line reach the buffer immediately, before mailed searches
        // it.
        System.setOut(new PrintStream(console, true));
        // Spinners report their selection as the framework does (on layout, the first item when a code is not found)
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void tearDown() {
        System.setOut(out);
        System.clearProperty("robolectric.useRealSpinnerSelection");
        jobs.tearDown();
    }

    private static void until(String what, Callable<Boolean> done) throws Exception {
        // The condition is checked before the first idle, so a condition that already holds
        // returns at once. The time limit is 20000 ms.
        for (long end = System.currentTimeMillis() + 20000; !done.call(); Thread.sleep(10)) {
            // The assertion fails with the label passed in as what, which names the step that
            // never arrived.
            assertTrue(what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) throws Exception {
        // Peeking leaves the intent queued until it exists; getNextStartedActivity then removes
        // it.
        until(type.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The controller is returned rather than the activity, so callers can drive lifecycle
        // changes and rotations.
        return Robolectric.buildActivity(type, intent).setup();
    }

    private static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.activity_container);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    private String mailed(String pattern) {
        // The whole buffer is searched and find takes the first match, so an earlier printed line
        // that matches wins. Group 1 of the pattern is the value returned.
        Matcher m = Pattern.compile(pattern).matcher(console.toString());
        // If nothing matches, the failure message is everything that was printed.
        assertTrue(console.toString(), m.find());
        return m.group(1);
    }

    /** The loyalty club as MainActivity's entry opens it. */
    private static ActivityController<LoyaltyHomeActivity> club() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.activity_loyaltyMenuTV).performClick();
        return next(main, LoyaltyHomeActivity.class);
    }

    private static void logIn(LoyaltyHomeActivity club, String card, String password) throws Exception {
        // The fields exist only once the LoginFragment fills the container, so the test waits for
        // it before typing.
        until("login", () -> shown(club) instanceof LoginFragment);
        type(club.getWindow().getDecorView(), R.id.membership_login_cardNumberET, card);
        type(club.getWindow().getDecorView(), R.id.membership_login_passwordET, password);
        club.findViewById(R.id.membership_login_accessBTN).performClick();
    }

    private static String member(LoyaltyHomeActivity club) throws Exception {
        // Returns the title shown on the member home, which holds the member's full name, once
        // that fragment is in the container.
        until("home", () -> shown(club) instanceof LoyaltyHomeFragment);
        return text(club.getWindow().getDecorView(), R.id.loyalty_home_titleTV);
    }

    @Test
    public void wrongPasswordIsRefusedARecoveredOneLogsInAndLogoutGoesBackToTheLogin() throws Exception {
        LoyaltyHomeActivity club = club().get();
        logIn(club, CARD, "wrong");
        until("refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        // The refusal toast must carry the code TF002, and no login may be recorded.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("TF002"));
        assertFalse(LoyaltyUser.getUser().isUserLogged());

        club.findViewById(R.id.membership_forgot_password).performClick();
        // The click commits the dialog fragment asynchronously, so the looper is idled before it
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ((DialogFragment) club.getSupportFragmentManager().findFragmentByTag("RecoverPasswordDialogFragment")).getView();
        type(dialog, R.id.edit_card_number, CARD);
        type(dialog, R.id.edit_email, "ana@example.com");
        dialog.findViewById(R.id.button_ok).performClick();
        // The recovered password is printed before this toast can be relied on, so mailed is
        // called only after it.
        until("recovered", () -> club.getString(R.string.dialog_recoverPassword_success).equals(ShadowToast.getTextOfLatestToast()));

        // Logs in with the new password read from the printed recovery message.
        logIn(club, CARD, mailed("nueva contraseña del club: (\\w+)"));
        assertEquals("Ana García López", member(club));
        assertTrue(LoyaltyUser.getUser().isUserLogged());

        club.findViewById(R.id.loyalty_home_logoutBTN).performClick();
        until("login", () -> shown(club) instanceof LoginFragment);
        // After logout the login fragment returns and the user is no longer logged in.
        assertFalse(LoyaltyUser.getUser().isUserLogged());
    }

    /** The registration form, filled in as a user does it. */
    private static FormRegistrationActivity register(LoyaltyHomeActivity club, String email) throws Exception {
        until("login", () -> shown(club) instanceof LoginFragment);
        club.findViewById(R.id.membership_registrationBTN).performClick();
        FormRegistrationActivity form = next(club, FormRegistrationActivity.class).get();
        View v = form.getWindow().getDecorView();
        type(v, R.id.registration_form_nameET, "Luis");
        type(v, R.id.registration_form_firstSurnameET, "Perez");
        type(v, R.id.registration_form_secondSurnameET, "Gomez");
        type(v, R.id.registration_form_documentNumberET, "87654321X");
        type(v, R.id.registration_form_addressET, "Calle Real 2");
        type(v, R.id.registration_form_zipCodeET, "35002");
        type(v, R.id.registration_form_mobilePhoneET, "600000001");
        type(v, R.id.registration_form_emailET, email);
        v.findViewById(R.id.registration_form_birthdateTV).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based here, so 0 is the first month of the year.
        date.updateDate(1990, 0, 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((Spinner) v.findViewById(R.id.registration_form_provinceSpinner)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        v.findViewById(R.id.registration_form_disclaimerCB).performClick();
        // Submits the form; register returns without waiting, so callers wait for the outcome
        // themselves.
        shadowOf(form).clickMenuItem(R.id.action_continue);
        return form;
    }

    @Test
    public void aRegisteredUserLogsInWithTheMailedPasswordAndUpdatesTheProfile() throws Exception {
        ActivityController<LoyaltyHomeActivity> club = club();
        FormRegistrationActivity form = register(club.get(), "luis@example.com");
        until("registered", form::isFinishing);

        // Pausing and resuming the club's controller before logging in leaves the login fragment
        // showing for logIn to wait on.
        club.pause().resume();
        // The card number and the password both come from the printed registration message, taken
        // by two separate patterns.
        logIn(club.get(), mailed("Tarjeta (\\d+),"), mailed("contraseña (\\w+)"));
        assertEquals("Luis Perez Gomez", member(club.get()));
        UserData registered = LoyaltyUser.getUser().getUserData();
        // Joins the document type, country, province and town with spaces, so one assertion checks
        // all four stored values.
        assertEquals("D ES 02 02001", registered.getDocumentType() + " " + registered.getCountry() + " " + registered.getProvince() + " " + registered.getTown());

        club.get().findViewById(R.id.loyalty_home_manageAccountTV).performClick();
        ActivityController<FormRegistrationActivity> account = next(club.get(), FormRegistrationActivity.class);
        type(account.get().getWindow().getDecorView(), R.id.registration_form_nameET, "Luisa");
        // A rotation keeps the typed name
        form = account.recreate().get();
        shadowOf(form).clickMenuItem(R.id.action_continue);
        until("updated", form::isFinishing);
        club.pause().resume();
        // member waits for the home fragment, and until keeps retrying until the title shows the
        // updated name.
        until("new name", () -> member(club.get()).equals("Luisa Perez Gomez"));
    }

    @Test
    public void registrationFormStaysWithTheServersMessageOnAnInvalidEmail() throws Exception {
        FormRegistrationActivity form = register(club().get(), "luis.example.com");
        until("refusal", () -> ShadowToast.getTextOfLatestToast() != null);
        // The server's refusal message for the address without an at sign is shown, and the form
        // stays open.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("correo"));
        assertFalse(form.isFinishing());
    }

    @Test
    public void homeShowsTheMemberWhoseTransactionLeadsToItsCheckIn() throws Exception {
        LoyaltyHomeActivity club = club().get();
        logIn(club, CARD, "renravio");
        assertEquals("Ana García López", member(club));
        // A booking paid with points adds a transaction with its locator
        List<ReservaEntidadDTO> paid = book(booking());
        // Preparing the payment comes before completing the reservation, and both finish through
        // an Answer before the points screen opens.
        new Answer<List<PagoEntidadDTO>>() { { SalesSupplier.preparePayment(paid, "TFI", this); } }.ok();
        new Answer<List<PagoEntidadDTO>>() { { SalesSupplier.completeReservation(paid, null, "TFI", this); } }.ok();
        String locator = paid.get(0).getLocataEntidad().getCodigoLocata();

        club.findViewById(R.id.loyalty_home_pointsQueryTV).performClick();
        LoyaltyPointsQueryActivity query = next(club, LoyaltyPointsQueryActivity.class).get();
        View v = query.getWindow().getDecorView();
        // Waits until three transactions are listed, which includes the one added by the points
        // payment.
        until("points", () -> text(v, R.id.loyalty_points_query_transactionCountTV).equals("3"));
        int redeemed = paid.get(0).getPuntosEntidad().getCanje();
        // The points the booking redeemed move from the total to the spent figure. For example,
        // 2000 redeemed gives 48000 left and 3000 spent.
        assertEquals(String.valueOf(50000 - redeemed), text(v, R.id.loyalty_points_query_totalPointsTV));
        assertEquals(String.valueOf(1000 + redeemed), text(v, R.id.loyalty_points_query_totalPointsSpentTV));

        // Row 0 is the transaction whose locator the detail dialog must show.
        shadowOf((ListView) v.findViewById(R.id.loyalty_points_query_transactionListLV)).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
        View details = ((DialogFragment) query.getSupportFragmentManager().findFragmentByTag("__LoyaltyTransactionDetailsFragment")).getView();
        assertEquals(locator, text(details, R.id.loyalty_transaction_locatorTV));
        details.findViewById(R.id.loyalty_transaction_checkinBTN).performClick();
        Intent checkIn = next(query, CheckinTicketActivity.class).getIntent();
        // Check-in opens with that same locator as its extra.
        assertEquals(locator, checkIn.getStringExtra("__EXTRA_LOCATOR"));
    }

    @Test
    public void pointsTableAnswersForARouteAndDate() throws Exception {
        LoyaltyHomeActivity club = club().get();
        logIn(club, CARD, "renravio");
        member(club);
        club.findViewById(R.id.loyalty_home_getTicketTV).performClick();
        ActivityController<LoyaltyPointsTableActivity> screen = next(club, LoyaltyPointsTableActivity.class);
        screen.get().findViewById(R.id.loyaltyTable_outwardDateTV).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A rotation while the calendar is open: the day is still taken
        LoyaltyPointsTableActivity table = screen.recreate().get();
        View v = table.getWindow().getDecorView();
        // The calendar dialog fragment is looked up again on the recreated activity, and its first
        // selectable day is clicked.
        InfoJobsTest.firstSelectableCell(((DialogFragment) table.getSupportFragmentManager().findFragmentByTag("ScheduleDateSelectionFragment"))
            .getDialog().getWindow().getDecorView()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(text(v, R.id.loyaltyTable_outwardDateTV).isEmpty());
        ((AmountInputView) v.findViewById(R.id.loyaltyTable_passengerAmountAIV)).plusButton.performClick();
        v.findViewById(R.id.loyaltyTable_searchBTN).performClick();
        // One adult: one line with the points the trip redeems
        until("answer", () -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        // The message must be one line for adults, with a positive whole number of points and no
        // leading zero.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().matches("Adulto: [1-9][0-9]* puntos"));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anInvalidTokenSendsTheUserBackToTheLogin() throws Exception {
        ActivityController<LoyaltyHomeActivity> club = club();
        logIn(club.get(), CARD, "renravio");
        member(club.get());
        // The session the server gave is no longer valid
        LoyaltyUser.getUser().setToken(new LoginEntidadDTO("TK" + CARD + ".expired", null), CARD);

        club.get().findViewById(R.id.loyalty_home_pointsQueryTV).performClick();
        LoyaltyPointsQueryActivity query = next(club.get(), LoyaltyPointsQueryActivity.class).get();
        // An earlier loading dialog stays the latest until the answer's dialog shows
        until("dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        // Confirming the dialog closes the points query and leaves the user logged out.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until("closed", query::isFinishing);
        assertFalse(LoyaltyUser.getUser().isUserLogged());
        // After pausing and resuming, the club shows the login again.
        club.pause().resume();
        until("login", () -> shown(club.get()) instanceof LoginFragment);
    }

    @Test
    public void notificationsEntryListsTheReceivedMessages() throws Exception {
        MessagingService service = Robolectric.buildService(MessagingService.class).create().get();
        // The message is delivered to the service as a RECEIVE intent with an "alert" extra,
        // before the club is opened.
        service.handleIntent(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("alert", "Club offer"));

        LoyaltyHomeActivity club = club().get();
        shadowOf(club).clickMenuItem(R.id.action_notifications);
        NotificationListActivity list = next(club, NotificationListActivity.class).get();
        ListFragment inbox = (ListFragment) list.getSupportFragmentManager().findFragmentByTag("__InboxFragment");
        // The inbox's first item carries the alert text that was delivered.
        assertEquals("Club offer", ((InboxNotificationMo2o) inbox.getListAdapter().getItem(0)).getAlert());
    }
}
