/*
 * Runs the booking and loyalty flows end to end through the app's supplier classes against a local
 * BookingServer: static data, sailing search, pricing, reservation, payment by points and locator
 * lookup. Every supplier call takes an Answer listener whose await pumps the Robolectric main
 * looper until the callback fires. setUp must run first, because query builds ports and services
 * from the static data it loads. The public static helpers chain in order, query to search to
 * prices to booking to book, so one reservation takes a few calls.
 */
package com.daltetra.renravio.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.activeandroid.ActiveAndroid;
import com.daltetra.utils.comm.CommListener;
import com.daltetra.utils.comm.NetworkManager;
import com.daltetra.utils.comm.Response;
import com.google.gson.reflect.TypeToken;
import com.renravio.commons.dto.AccvBilleteEntidadDTO;
import com.renravio.commons.dto.FormaPagoTarjetaCreditoEntidadDTO;
import com.renravio.commons.dto.InitDataDTO;
import com.renravio.commons.dto.ListaSalidaEntidadDTO;
import com.renravio.commons.dto.PagoEntidadDTO;
import com.renravio.commons.dto.ReservaEntidadDTO;
import com.renravio.commons.dto.SalidaEntidadDTO;
import com.renravio.commons.dto.TarificacionEntidadDTO;
import com.renravio.server.BookingServer;

import common.app.core.config.ServerSettings;
import lib.common.util.PreferencesUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The booking and loyalty jobs through the app's suppliers, against the booking server stand-in (stubs). */
@RunWith(RobolectricTestRunner.class)
public class BookingJobsTest {

    /**
     * Document number given both when the passenger is filled in and when a booking is looked up,
     * so lookups find bookings made by booking().
     */
    public static final String DOCUMENT = "12345678Z";
    /**
     * Ten days after the class loads, so searches ask for a future day.
     */
    private static final Date DAY = new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(10));

    private BookingServer server;

    /** One supplier answer, awaited on the main looper. */
    public static class Answer<T> extends CommListener<T> {
        /**
         * An Answer records a success value or an error code and message; code stays null unless
         * onCommError ran, which ok relies on, and only HTTP 200 counts as success.
         */
        T value;
        Integer code;
        public String message;
        boolean done;

        @Override protected boolean isSuccess(int code) { return code == 200; }
        @Override protected TypeToken<Response<T>> getToken() { return null; }
        @Override public void onCommStart() { }
        @Override public void onCommError(int code, String message) { this.code = code; this.message = message; done = true; }
        @Override public void onCommSuccess(T result) { value = result; done = true; }

        public Answer<T> await() throws InterruptedException {
            // Polls for up to 20 seconds, idling the main looper every 10 ms so results posted
            // there reach this listener.
            for (long end = System.currentTimeMillis() + 20000; !done && System.currentTimeMillis() < end; Thread.sleep(10)) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue("no answer", done);
            return this;
        }

        public T ok() throws InterruptedException {
            // A non-null code means the error path was taken; the server's message becomes the
            // failure text.
            assertNull(message, await().code);
            return value;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server pick a free port, which is then read back for the base URL.
        server = new BookingServer(0).start();
        Application app = RuntimeEnvironment.getApplication();
        ServerSettings.setServer("http://127.0.0.1:" + server.getPort());
        NetworkManager.initialize(app);
        PreferencesUtils.initialize(app);
        ActiveAndroid.initialize(app);
        // Static data is loaded before any test so getPort and getSaleServices in query have ports
        // and route services to return.
        Answer<InitDataDTO> data = new Answer<>();
        StaticDataSupplier.fetchSalesStaticData(data);
        data.ok();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds a one-way ACE to TCI search for the given number of passengers, giving each the first
     * passenger advantage and the outward leg the first accommodation the route offers; both lists
     * must be non-empty or get(0) throws.
     */
    public static BookingQuery query(int passengers) {
        BookingQuery query = new BookingQuery();
        query.setOrigin(StaticDataSupplier.getPort("ACE"));
        query.setDestination(StaticDataSupplier.getPort("TCI"));
        query.setOutwardDate(DAY);
        query.getPassage().setValue(PassageQuery.Form.PASSENGER_COUNT, passengers);
        for (Passenger p : query.getPassage().getPassengers()) {
            p.setAdvantage(query.getPassage().getPassengerAdvantages().get(0));
        }
        SupplementQuery supplements = new SupplementQuery(query.getPassage(),
            StaticDataSupplier.getSaleServices(query.getOrigin(), query.getDestination()), query.getPassage().getPassengerAdvantages());
        supplements.setAccommodation(Booking.Direction.OUTWARD, supplements.getAvailableAccommodations().get(0));
        query.setSupplements(supplements);
        return query;
    }

    /**
     * Returns only the outward sailings of the search answer.
     */
    private static List<SalidaEntidadDTO> search(BookingQuery query) throws InterruptedException {
        Answer<ListaSalidaEntidadDTO> found = new Answer<>();
        SalesSupplier.fetchBookingQuery(query, found);
        return found.ok().getSalidasEntidadIda();
    }

    /**
     * Prices the query against only the first sailing the search returns.
     */
    private static List<TarificacionEntidadDTO> prices(BookingQuery query) throws InterruptedException {
        Answer<List<TarificacionEntidadDTO>> prices = new Answer<>();
        SalesSupplier.fetchPrices(search(query).subList(0, 1), query, null, prices);
        return prices.ok();
    }

    /** One adult on the first sailing of the day, at the cheapest fare, with the details a reservation needs. */
    public static Booking booking() throws InterruptedException {
        BookingQuery query = query(1);
        Booking booking = new Booking();
        // search runs twice, once here and once inside prices, before the fare is priced.
        booking.setJourneys(search(query).subList(0, 1));
        booking.setSupplements(query.getSupplements());
        booking.setPassage(query.getPassage());
        booking.setFare(prices(query).get(0));
        Passenger p = booking.getPassage().getPassengers().get(0);
        p.setValue(Passenger.Form.NAME, "Ana");
        p.setValue(Passenger.Form.FIRST_SURNAME, "García");
        p.setValue(Passenger.Form.DOCUMENT_TYPE, "D");
        p.setValue(Passenger.Form.DOCUMENT_NUMBER, DOCUMENT);
        p.setValue(Passenger.Form.GENDER, "M");
        p.setValue(Passenger.Form.NATIONALITY, "ES");
        booking.getContactInfo().setValue(ContactInfo.Form.EMAIL, "ana@example.com");
        booking.getContactInfo().setValue(ContactInfo.Form.MOBILE_PHONE, "600000000");
        return booking;
    }

    /** Its reservations, pending payment. */
    public static List<ReservaEntidadDTO> book(Booking booking) throws InterruptedException {
        Answer<List<ReservaEntidadDTO>> made = new Answer<>();
        SalesSupplier.makeReservation(booking, made);
        return made.ok();
    }

    public static List<AccvBilleteEntidadDTO> lookup(String locator) throws InterruptedException {
        Answer<List<AccvBilleteEntidadDTO>> found = new Answer<>();
        SalesSupplier.fetchBookings(locator, DOCUMENT, found);
        // Uses await rather than ok, so an error answer gives null instead of failing the test;
        // the payment test relies on that before paying.
        return found.await().value;
    }

    private static int balance() throws InterruptedException {
        // The supplier call runs in the anonymous Answer's initializer, passing the listener
        // itself; the balance is then read from the LoyaltyUser singleton, which the call is
        // expected to update, since the answer carries no value.
        new Answer<Void>() { { LoyaltySupplier.fetchLoyaltyPointsSummary(this); } }.ok();
        return LoyaltyUser.getUser().getPoints().getSaldo();
    }

    @Test
    public void searchGivesSailingsOfTheAskedRouteAndDay() throws Exception {
        List<SalidaEntidadDTO> sailings = search(query(1));
        assertFalse(sailings.isEmpty());
        for (SalidaEntidadDTO s : sailings) {
            assertEquals("ACE", s.getTrayectoEntidad().getPuertoOrigenEntidad().getCodigoPuerto());
            assertEquals("TCI", s.getTrayectoEntidad().getPuertoDestinoEntidad().getCodigoPuerto());
            assertEquals(new SimpleDateFormat("yyyyMMdd").format(DAY), s.getFechaSalida());
        }
    }

    @Test
    public void fareGrowsWithPassengers() throws Exception {
        double one = prices(query(1)).get(0).getPrecioEntidad().getTotal();
        assertTrue(prices(query(3)).get(0).getPrecioEntidad().getTotal() > one);
    }

    @Test
    public void pointsPayABookingThatTheLocatorThenFinds() throws Exception {
        // Logs in first so the points summary and the payment by points act for this member.
        new Answer<Void>() { { LoyaltySupplier.login("7000000001", "renravio", this); } }.ok();
        int before = balance();
        List<ReservaEntidadDTO> booking = book(booking());
        String locator = booking.get(0).getLocataEntidad().getCodigoLocata();
        // A reservation not yet paid is not found by its locator.
        assertNull(lookup(locator));

        // Payment is prepared and then completed with the same "TFI" argument, in that order;
        // afterwards the balance must have dropped by exactly the points the reservation's canje
        // field gives.
        new Answer<List<PagoEntidadDTO>>() { { SalesSupplier.preparePayment(booking, "TFI", this); } }.ok();
        new Answer<List<PagoEntidadDTO>>() { { SalesSupplier.completeReservation(booking, null, "TFI", this); } }.ok();

        assertEquals(before - booking.get(0).getPuntosEntidad().getCanje(), balance());
        assertEquals(locator, lookup(locator).get(0).getAccvServiciosVentasEntidad().get(0).getLocataEntidad().getCodigoLocata());
    }

    /** What the payment web view does: post the signed order to the gateway, see where it is sent. */
    public static String pay(FormaPagoTarjetaCreditoEntidadDTO card) throws Exception {
        // Redirects are not followed so the gateway's Location header, where it sends the buyer,
        // can be returned; the body carries the card's merchant parameters and signature as form
        // fields.
        HttpURLConnection c = (HttpURLConnection) new URL(card.getUrlPago()).openConnection();
        c.setInstanceFollowRedirects(false);
        c.setDoOutput(true);
        c.getOutputStream().write(("Ds_SignatureVersion=HMAC_SHA256_V1&Ds_MerchantParameters=" + card.getParametros()
            + "&Ds_Signature=" + card.getFirma()).getBytes("UTF-8"));
        return c.getHeaderField("Location");
    }

    @Test
    public void wrongLoyaltyPasswordIsRefused() throws Exception {
        // The user is cleared first, so a login left by another test cannot make the check pass.
        LoyaltyUser.getUser().clear();
        Answer<Void> login = new Answer<Void>() { { LoyaltySupplier.login("7000000001", "wrong", this); } }.await();
        assertTrue(login.message.contains(LoyaltySupplier.Errors.WRONG_CREDENTIALS));
        assertFalse(LoyaltyUser.getUser().isUserLogged());
    }

    @Test
    public void unknownLocatorTakesTheErrorPath() throws Exception {
        Answer<List<AccvBilleteEntidadDTO>> found = new Answer<>();
        SalesSupplier.fetchBookings("00000000", DOCUMENT, found);
        found.await();
        assertNull(found.value);
        // An unknown locator yields HTTP 404 on the error callback and no value.
        assertEquals(404, (int) found.code);
    }
}
