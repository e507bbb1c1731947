/*
 * Drives the home screen of a started app with Robolectric through check-in, ticket date change,
 * the member's bookings and refused locators. Each test first makes a paid booking through the
 * helpers and the setup of BookingJobsTest, then taps views and waits for what follows. Every wait
 * idles the main looper in 10 ms steps, up to 20 s. Each started activity is caught from the
 * shadow of the activity that started it. It is then built by hand with the caught intent, because
 * Robolectric launches nothing by itself.
 */
package com.daltetra.renravio.gui;

import static com.daltetra.renravio.data.BookingJobsTest.DOCUMENT;
import static com.daltetra.renravio.data.BookingJobsTest.book;
import static com.daltetra.renravio.data.BookingJobsTest.booking;
import static com.daltetra.renravio.data.BookingJobsTest.query;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.daltetra.renravio.gui.activities.ChangeBookingQueryActivity;
import com.daltetra.renravio.gui.activities.ChangeJourneySelectionActivity;
import com.daltetra.renravio.gui.activities.ChangeTicketActivity;
import com.daltetra.renravio.gui.activities.CheckinTicketActivity;
import com.daltetra.renravio.gui.activities.MainActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.renravio.commons.dto.PagoEntidadDTO;
import com.renravio.commons.dto.ReservaEntidadDTO;
import com.renravio.commons.dto.TarificacionEntidadDTO;
import com.squareup.timessquare.CalendarCellView;
import com.squareup.timessquare.CalendarPickerView;

import app.common.utils.DateFormatter;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Check-in with boarding passes, a ticket's date change and the user's bookings, tapped from the home screen. */
@RunWith(RobolectricTestRunner.class)
public class TicketJobsTest {

    /**
     * Holds the setup and teardown that BookingJobsTest also uses, so the static helpers imported
     * from it work on a prepared environment.
     */
    private final BookingJobsTest jobs = new BookingJobsTest();
    /**
     * Stays null until access or a test builds it; later access calls in the same test reuse this
     * activity, which the last test relies on.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        jobs.setUp();
    }

    @After
    public void tearDown() {
        jobs.tearDown();
    }

    /** A booking paid with points by the logged-in member, saved as the confirmation screen saves it; its locator. */
    private static String paid(Booking booking) throws InterruptedException {
        // Each Answer passes itself as the callback from its instance initializer, and ok() is
        // called before the next step runs, so login, booking, payment preparation and completion
        // happen strictly in this order.
        new Answer<Void>() { { LoyaltySupplier.login("7000000001", "renravio", this); } }.ok();
        List<ReservaEntidadDTO> paid = book(booking);
        // Both payment steps use the same "TFI" argument.
        new Answer<List<PagoEntidadDTO>>() { { SalesSupplier.preparePayment(paid, "TFI", this); } }.ok();
        new Answer<List<PagoEntidadDTO>>() { { SalesSupplier.completeReservation(paid, null, "TFI", this); } }.ok();
        SavedBooking.saveBooking(booking, paid.get(0));
        // Only the first reservation's locator is returned, and only the first reservation is
        // saved with the booking.
        return paid.get(0).getLocataEntidad().getCodigoLocata();
    }

    /**
     * Every 10 ms the main looper is idled, where the answers land. met keeps the last evaluation,
     * so reaching 20 s with the condition still false fails the assertion.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        boolean met = false;
        for (long end = System.currentTimeMillis() + 20000; !(met = condition.getAsBoolean()) && System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(met);
    }

    /**
     * getNextStartedActivity removes the intent it returns. Two calls in a row therefore see two
     * different starts, as the first test's reopening check needs.
     */
    private static Intent started(Activity activity, Class<?> next) throws InterruptedException {
        Intent[] intent = {null};
        await(() -> (intent[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(next.getName(), intent[0].getComponent().getClassName());
        return intent[0];
    }

    /** The first shown view under root that the test accepts, or null. */
    private static View find(View root, Predicate<View> test) {
        if (root.isShown() && test.test(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View find(View root, int id) {
        return find(root, v -> v.getId() == id);
    }

    /** The day of a calendar cell. */
    private static Date day(View cell) {
        try {
            Method date = cell.getTag().getClass().getMethod("getDate");
            date.setAccessible(true);
            return (Date) date.invoke(cell.getTag());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Searches twice: once inside the wait, and once more to return the view that was found.
     */
    private static View await(Activity activity, Predicate<View> test) throws InterruptedException {
        await(() -> find(activity.getWindow().getDecorView(), test) != null);
        return find(activity.getWindow().getDecorView(), test);
    }

    private static View await(Activity activity, int id) throws InterruptedException {
        return await(activity, v -> v.getId() == id);
    }

    /** Home, the given tab, the document and locator typed and the access button tapped. */
    private void access(int tab, String locator) throws InterruptedException {
        main = main != null ? main : Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(tab).performClick();
        ((TextView) await(main, R.id.checkin_dniET)).setText(DOCUMENT);
        ((TextView) await(main, R.id.checkin_locatorET)).setText(locator);
        main.findViewById(R.id.checkin_accessBTN).performClick();
    }

    /**
     * Runs check-in end to end, from the locator form to the boarding pass and its QR, then the
     * saved-booking shortcut.
     */
    @Test
    public void checkInShowsTheBoardingPassWithItsQrAndReopensASavedBooking() throws Exception {
        String locator = paid(booking());
        // The permission is granted before the save-image tap, so the tap ends in the toast
        // checked below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        access(R.id.activity_checkin_tab, locator);
        Intent intent = started(main, CheckinTicketActivity.class);
        FragmentActivity tickets = Robolectric.buildActivity(CheckinTicketActivity.class, intent).setup().get();
        assertEquals(locator, ((TextView) tickets.findViewById(R.id.ticket_locatorTV)).getText().toString());
        await(tickets, R.id.ticket_boardingPassTV).performClick();

        // The boarding pass is a fragment added under this tag. It exists only after the looper
        // has processed the click.
        await(() -> tickets.getSupportFragmentManager().findFragmentByTag("_TICKET_FRAGMENT") != null);
        View pass = tickets.getSupportFragmentManager().findFragmentByTag("_TICKET_FRAGMENT").getView();
        assertTrue(((TextView) pass.findViewById(R.id.boarding_nameTV)).getText().toString().contains("Ana García"));
        Bitmap qr = ((BitmapDrawable) ((ImageView) pass.findViewById(R.id.boarding_qrIV)).getDrawable()).getBitmap();
        // The ARGB pixels of the QR bitmap go through zxing's binarizer and reader. The decoded
        // text must start with the fixed prefix, the locator and 1.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertTrue(text, text.startsWith("RNV|" + locator + "|1|"));
        pass.findViewById(R.id.boarding_saveImageBT).performClick();
        assertEquals("Revisa tus imagenes por favor.", ShadowToast.getTextOfLatestToast());

        // The booking saved on this phone opens again with one tap
        await(main, R.id.checkin_savedBookingView).performClick();
        assertEquals(locator, started(main, CheckinTicketActivity.class).getStringExtra("__EXTRA_LOCATOR"));
    }

    /**
     * Changes the date of the first leg to tomorrow through the calendar, then confirms that the
     * ticket list shows the new date.
     */
    @Test
    public void aLegMovesToASailingOfTheDayPickedOnTheCalendar() throws Exception {
        Booking booking = booking();
        // The filled passengers are copied before the fare is set and put back right after it.
        List<Passenger> filled = new ArrayList<>(booking.getPassage().getPassengers());
        // The general fare: the cheapest one allows no changes
        booking.setFare(new Answer<List<TarificacionEntidadDTO>>() { { SalesSupplier.fetchPrices(booking.getJourneys(), query(1), null, this); } }.ok().get(1));
        booking.getPassage().setPassengers(filled);
        String locator = paid(booking);
        // With the member cleared, access goes through the account tab's document and locator
        // form.
        LoyaltyUser.getUser().clear();
        access(R.id.activity_account_tab, locator);
        // The controller is kept so that a new intent can be delivered to this same
        // ChangeTicketActivity at the end.
        ActivityController<ChangeTicketActivity> change = Robolectric.buildActivity(ChangeTicketActivity.class, started(main, ChangeTicketActivity.class)).setup();
        await(change.get(), R.id.ticket_boardingPassTV).performClick();

        Activity query = Robolectric.buildActivity(ChangeBookingQueryActivity.class, started(change.get(), ChangeBookingQueryActivity.class)).setup().get();
        // Tomorrow, scrolled to on the calendar
        SimpleDateFormat format = new SimpleDateFormat("dd MMMM yyyy");
        Date tomorrow = new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1));
        String picked = format.format(tomorrow);
        ((CalendarPickerView) await(query, R.id.date_selection_calendarCPV)).scrollToDate(tomorrow);
        View cell = await(query, v -> v instanceof CalendarCellView && ((CalendarCellView) v).isCurrentMonth() && picked.equals(format.format(day(v))));
        cell.performClick();

        Activity journeys = Robolectric.buildActivity(ChangeJourneySelectionActivity.class, started(query, ChangeJourneySelectionActivity.class)).setup().get();
        // Picks the first sailing, confirms the first dialog, then waits for the success message
        // and confirms that one too.
        await(journeys, R.id.activity_pricing1LL).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> journeys.getString(R.string.dialog_changeDate_success).equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // What the platform does on going up to the ticket list, which stays under the change screens
        change.newIntent(new Intent(journeys, ChangeTicketActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // The date text must begin with the picked day, in the dd MMMM yyyy format of this test.
        await(() -> ((TextView) find(change.get().getWindow().getDecorView(), R.id.ticket_dateTV)).getText().toString().startsWith(picked));
    }

    /**
     * paid leaves the member logged in, so the account tab lists the booking instead of showing
     * the form.
     */
    @Test
    public void myBookingsListsTheMembersBookingsAndOpensOne() throws Exception {
        Booking booking = booking();
        String locator = paid(booking);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.activity_account_tab).performClick();
        assertEquals(locator, ((TextView) await(main, R.id.textLocatorValue)).getText().toString());
        assertEquals("Puerto de Alba - Puerto de Cantil", ((TextView) find(main.getWindow().getDecorView(), R.id.ticket_routeTV)).getText().toString());
        // The expected date is the first journey's departure, formatted by the app's own
        // DateFormatter.
        assertEquals(DateFormatter.formatDate(booking.getJourneys().get(0).getFechaSalida()),
            ((TextView) find(main.getWindow().getDecorView(), R.id.ticket_dateTV)).getText().toString());
        find(main.getWindow().getDecorView(), R.id.textViewChange).performClick();
        assertEquals(locator, started(main, ChangeTicketActivity.class).getStringExtra("__EXTRA_LOCATOR"));
    }

    /**
     * An unknown locator gets a toast only after the looper runs, so the test waits for it. An
     * empty locator gets its toast already inside the click.
     */
    @Test
    public void anUnknownLocatorShowsTheServersMessageAndAnEmptyOneIsRefusedAtOnce() throws Exception {
        access(R.id.activity_checkin_tab, "00000000");
        await(() -> "No se encuentra la reserva".equals(ShadowToast.getTextOfLatestToast()));
        // The second access reuses the same MainActivity and types over the earlier locator.
        access(R.id.activity_checkin_tab, "");
        assertEquals(main.getString(R.string.dialog_error_checkin_missingLocator), ShadowToast.getTextOfLatestToast());
        // Runs anything still queued before checking that no activity was started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
