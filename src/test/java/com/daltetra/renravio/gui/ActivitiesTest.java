/*
 * Starts each activity declared in the app's package info under Robolectric, giving it the extras
 * listed for its simple class name, and fails with that activity's class name if building or
 * idling it throws. Setup prepares the shared booking-job fixtures and loads the static contents.
 * The test then builds its data through the suppliers: a priced booking with a card payment
 * prepared, and a second booking paid after a loyalty login, whose locator yields tickets. These
 * objects fill a table of rows, each a simple class name followed by key/value pairs. Activities
 * with no matching row start with an intent that has no extras.
 */
package com.daltetra.renravio.gui;

import static com.daltetra.renravio.data.BookingJobsTest.DOCUMENT;
import static com.daltetra.renravio.data.BookingJobsTest.book;
import static com.daltetra.renravio.data.BookingJobsTest.booking;
import static com.daltetra.renravio.data.BookingJobsTest.lookup;
import static com.daltetra.renravio.data.BookingJobsTest.query;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.daltetra.renravio.data.Booking;
import com.daltetra.renravio.data.BookingJobsTest;
import com.daltetra.renravio.data.BookingJobsTest.Answer;
import com.daltetra.renravio.data.LoyaltySupplier;
import com.daltetra.renravio.data.LoyaltyUser;
import com.daltetra.renravio.data.Passenger;
import com.daltetra.renravio.data.SalesSupplier;
import com.daltetra.renravio.data.StaticDataSupplier;
import com.daltetra.renravio.data.Vehicle;
import com.renravio.commons.dto.AccvBilleteEntidadDTO;
import com.renravio.commons.dto.AccvServicioVentaEntidadDTO;
import com.renravio.commons.dto.ContenidosDTO;
import com.renravio.commons.dto.PagoEntidadDTO;
import com.renravio.commons.dto.ReservaEntidadDTO;

import common.app.core.config.ServerSettings;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every activity of the manifest starts, with the extras its callers put, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest {

    /**
     * Setup and teardown are handed to this helper, so the GUI run shares the data-layer tests'
     * fixtures and static helpers.
     */
    private final BookingJobsTest jobs = new BookingJobsTest();

    @Before
    public void setUp() throws Exception {
        jobs.setUp();
        // The anonymous Answer passes itself as the callback from its initializer, and ok() then
        // returns what was delivered. Screens read offers, ports and offices through
        // StaticDataSupplier, so the contents must be loaded before any screen starts.
        new Answer<ContenidosDTO>() { { StaticDataSupplier.fetchContentsStaticData(this); } }.ok();
    }

    @After
    public void tearDown() {
        jobs.tearDown();
    }

    @Test
    public void everyActivityStartsWithItsCallersExtras() throws Exception {
        Booking booking = booking();
        // Copied into an ArrayList so it can be put as a Serializable extra. The payment selection
        // row passes the whole list, and the confirmation row passes its first element.
        ArrayList<ReservaEntidadDTO> pending = new ArrayList<>(book(booking));
        // The first prepared payment becomes the extra for the payment gateway screen.
        PagoEntidadDTO card = new Answer<List<PagoEntidadDTO>>() { { SalesSupplier.preparePayment(pending, "TPP", this); } }.ok().get(0);
        // A booking paid with points, whose tickets its locator finds
        new Answer<Void>() { { LoyaltySupplier.login("7000000001", "renravio", this); } }.ok();
        // Runs after the login above. The registration form row reads LoyaltyUser's user data.
        new Answer<Void>() { { LoyaltySupplier.fetchUserData(this); } }.ok();
        List<ReservaEntidadDTO> paid = book(booking());
        // Payment is prepared and then completed with the same code, in that order, before the
        // locator is read.
        new Answer<List<PagoEntidadDTO>>() { { SalesSupplier.preparePayment(paid, "TFI", this); } }.ok();
        new Answer<List<PagoEntidadDTO>>() { { SalesSupplier.completeReservation(paid, null, "TFI", this); } }.ok();
        String locator = paid.get(0).getLocataEntidad().getCodigoLocata();
        ArrayList<AccvBilleteEntidadDTO> tickets = new ArrayList<>(lookup(locator));
        // The first sale service of the first ticket supplies the departure and passenger for the
        // two change rows.
        AccvServicioVentaEntidadDTO ticket = tickets.get(0).getAccvServiciosVentasEntidad().get(0);
        Vehicle car = new Vehicle();
        // The car takes the booking's first available vehicle type.
        car.setCategory(booking.getSupplements().getAvailableVehicleTypes().get(0));
        Passenger baby = new Passenger(StaticDataSupplier.getPassengerType(booking.getJourneys().get(0).getTrayectoEntidad(), "B"), null);

        // Index 0 of each row is a simple class name, and the key/value pairs follow at odd/even
        // indexes. The WeekScheduleActivity row has 7 entries, with keys at 1, 3 and 5.
        Object[][] extras = {
            {"NewBookingQueryActivity", "__extra_promotion", StaticDataSupplier.getOffers().get(0)},
            {"WeekScheduleActivity", "__extraOrigin", StaticDataSupplier.getPort("ACE"), "__extraDestination",
                StaticDataSupplier.getPort("TCI"), "__date", System.currentTimeMillis()},
            {"OfficeDetailsActivity", "__extraOffice", StaticDataSupplier.getOffices().get(0)},
            {"WebViewActivity", "__EXTRA_URL", ServerSettings.getServer(), "__EXTRA_TITLE", "Web"},
            {"NewsDetailActivity", "__EXTRA_URL", ServerSettings.getServer(), "__EXTRA_TITLE", "News"},
            {"JourneySelectionActivity", "__EXTRA_BOOKING_QUERY", query(1)},
            {"JourneyDetailsActivity", "__extraJourney", booking.getJourneys().get(0)},
            {"ResidentBonusActivity", "_extra_booking", booking, "_extra_query", query(1)},
            {"PassageDetailsActivity", "_extra_booking", booking},
            {"TicketBreakdownActivity", "_extra_booking", booking},
            {"FormPassengerActivity", "__EXTRA_BOOKING", booking, "__EXTRA_FORM_OBJECT", booking.getPassage().getPassengers().get(0)},
            {"FormBabyPassengerActivity", "__EXTRA_BOOKING", booking, "__EXTRA_FORM_OBJECT", baby},
            {"FormVehicleActivity", "__EXTRA_FORM_OBJECT", car},
            {"FormRegistrationActivity", "__EXTRA_FORM_OBJECT", LoyaltyUser.getUser().getUserData()},
            {"PaymentSelectionActivity", "_extra_booking", booking, "_extra_reservation", pending},
            {"PaymentGatewayActivity", "__EXTRA_PAYMENT", card},
            {"BookingConfirmationActivity", "_extra_booking", booking, "_extra_reservation", pending.get(0)},
            {"CheckinTicketActivity", "__EXTRA_CHECKIN_BOARDING_PASS", tickets, "__EXTRA_LOCATOR", locator, "__EXTRA_ID", DOCUMENT},
            {"ChangeTicketActivity", "__EXTRA_CHECKIN_BOARDING_PASS", tickets, "__EXTRA_LOCATOR", locator, "__EXTRA_ID", DOCUMENT},
            {"ChangeBookingQueryActivity", "extra_booking", ticket.getSalidaEntidad().get(0), "extra_locator", locator,
                "extra_passenger", ticket.getPaxVehEntidad().get(0).getPasajeroEntidad()},
            {"ChangeJourneySelectionActivity", "extra_current_journey", ticket.getSalidaEntidad().get(0), "extra_locator", locator},
        };

        Application app = RuntimeEnvironment.getApplication();
        for (ActivityInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            // An explicit intent naming the declared activity class.
            Intent intent = new Intent().setClassName(app, info.name);
            for (Object[] row : extras) {
                // A row applies only when the class name ends with "." plus the row's name. For
                // example, ChangeJourneySelectionActivity ends with "JourneySelectionActivity" but
                // not with ".JourneySelectionActivity", so it gets only its own row's extras.
                for (int i = 1; info.name.endsWith("." + row[0]) && i < row.length; i += 2) {
                    // Every value must be Serializable. A value that is not would throw
                    // ClassCastException here, outside the try, so the failure would not carry the
                    // activity's name.
                    intent.putExtra((String) row[i], (Serializable) row[i + 1]);
                }
            }
            try {
                // setup() drives the activity through creation up to resumed and visible.
                Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent).setup();
                // Lets the screen's server answers arrive
                for (long end = System.currentTimeMillis() + 300; System.currentTimeMillis() < end; Thread.sleep(10)) {
                    shadowOf(Looper.getMainLooper()).idle();
                }
            } catch (Exception e) {
                // The activity's class name becomes the failure message, with the cause kept.
                throw new AssertionError(info.name, e);
            }
        }
    }
}
