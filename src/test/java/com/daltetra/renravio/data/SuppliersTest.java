/*
 * Exercises the sales, static-data and loyalty code as screens use it, through NetworkManager
 * against an in-process HttpServer, checking both the JSON each call sends and what the app keeps
 * afterwards. The server handler records the last path and body and replies with whatever status
 * and answer the test last set, so each test scripts the server with reply or answer before
 * calling. Calls go through await, which pumps the main looper until the Outcome listener is
 * called. Several tests start with loadStaticData so the stored ports, routes, passenger types and
 * services are in place.
 */
package com.daltetra.renravio.data;

import static com.daltetra.renravio.data.FormRulesTest.type;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.activeandroid.ActiveAndroid;
import com.daltetra.utils.comm.CommListener;
import com.daltetra.utils.comm.NetworkManager;
import com.daltetra.utils.comm.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renravio.commons.dto.BeanSalidaDTO;
import com.renravio.commons.dto.BonificacionEntidadDTO;
import com.renravio.commons.dto.ExtractoEntidadDTO;
import com.renravio.commons.dto.InitDataDTO;
import com.renravio.commons.dto.ListaSalidaEntidadDTO;
import com.renravio.commons.dto.LocataEntidadDTO;
import com.renravio.commons.dto.LoginEntidadDTO;
import com.renravio.commons.dto.PaxEntidadDTO;
import com.renravio.commons.dto.PaxVehEntidadDTO;
import com.renravio.commons.dto.PaxsVehsEntidadDTO;
import com.renravio.commons.dto.PuertoEntidadDTO;
import com.renravio.commons.dto.ReservaEntidadDTO;
import com.renravio.commons.dto.SaldoEntidadDTO;
import com.renravio.commons.dto.SalidaEntidadDTO;
import com.renravio.commons.dto.ServicioVentaEntidadDTO;
import com.renravio.commons.dto.TarificacionDetalleEntidadDTO;
import com.renravio.commons.dto.TarificacionEntidadDTO;
import com.renravio.commons.dto.TrayectoEntidadDTO;
import com.renravio.commons.dto.VehEntidadDTO;
import com.renravio.commons.model.Disponibilidad;
import com.sun.net.httpserver.HttpServer;

import common.app.core.config.ServerSettings;
import lib.common.util.PreferencesUtils;

import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The sales and static-data calls as the screens make them, through NetworkManager to a small
 * server on 127.0.0.1, and what they keep through the ORM.
 */
@RunWith(RobolectricTestRunner.class)
public class SuppliersTest {

    /**
     * Fixed test data shared by the stubs and the assertions: ports with short names, services of
     * kinds "P" and "V", and one advantage.
     */
    private final PuertoEntidadDTO ace = port("ACE", "Arrecife"), tci = port("TCI", "Tenerife");
    private final ServicioVentaEntidadDTO seat = new ServicioVentaEntidadDTO("BY", "P", 1),
            cabin = new ServicioVentaEntidadDTO("CA", "P", 1), car = new ServicioVentaEntidadDTO("V1", "V", 1);
    private final BonificacionEntidadDTO general = new BonificacionEntidadDTO("G");

    private HttpServer server;
    /**
     * Scripted answer and recorded request; they are volatile because the handler runs on the
     * server's own thread while the test thread sets and reads them.
     */
    private volatile int status = 200;
    private volatile String answer = "{}", path;
    private volatile JSONObject sent;
    /**
     * Number of requests the server has handled, used to show a call was decided without asking
     * the server.
     */
    private volatile int requests;

    @Before
    public void startServerAndApp() throws Exception {
        // Port 0 takes any free port on the loopback address; the handler below serves every path.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            path = exchange.getRequestURI().getPath();
            try {
                // Reads the whole body as one token; an empty or non-JSON body leaves sent null
                // instead of failing the exchange.
                sent = new JSONObject(new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
            } catch (Exception e) {
                sent = null;
            }
            requests++;
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            // The headers, with the exact length, must be sent before the body is written; the
            // status may be an error code while the body still holds the envelope.
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // What ArmasApplication does at start-up.
        Application app = RuntimeEnvironment.getApplication();
        ServerSettings.setServer("http://127.0.0.1:" + server.getAddress().getPort());
        NetworkManager.initialize(app);
        PreferencesUtils.initialize(app);
        ActiveAndroid.initialize(app);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void staticDataIsStoredAndOnlyTheSectionsTheServerFlagsAreReplaced() throws Exception {
        loadStaticData();
        // The first load reaches the init-data endpoint; TCI is reachable from ACE through the
        // single route, and that route has three passenger types.
        assertTrue(path.endsWith("/ventas/getinitdata"));
        assertEquals(asList(tci), StaticDataSupplier.getPortsFrom(ace));
        assertEquals(3, StaticDataSupplier.getPassengerTypes(ace, tci).size());
        assertEquals("Tenerife", stored().getPuertos().get(1).getTextoCorto());

        InitDataDTO update = new InitDataDTO();
        // Turns every refresh flag off by calling each setRefresh method with false, then flags
        // only the ports, so the answer replaces that one section.
        for (Method setter : InitDataDTO.class.getMethods()) {
            if (setter.getName().startsWith("setRefresh")) setter.invoke(update, false);
        }
        update.setRefreshPuertos(true);
        update.setPuertos(asList(ace));
        reply(200, update);
        await(new Outcome<InitDataDTO>(), o -> StaticDataSupplier.fetchSalesStaticData(o));
        // The second request carries the ports hash stored by the first load, 7.
        assertEquals("the stored hash is sent", 7, sent.getInt("hashPuertos"));
        assertEquals(1, StaticDataSupplier.getPorts().size());
        // Passenger types for ACE-TCI, absent from the answer, are still the three stored earlier,
        // both through the supplier and in the stored data.
        assertEquals(3, StaticDataSupplier.getPassengerTypes(ace, tci).size());
        assertEquals(1, stored().getPuertos().size());
        assertEquals(3, stored().getTipoPasajeroPorTrayectos().get("ACE-TCI").size());
    }

    @Test
    public void bookingSearchSendsTheQueryAndKeepsTheAnswer() throws Exception {
        BookingQuery query = searchQuery();
        ListaSalidaEntidadDTO journeys = new ListaSalidaEntidadDTO();
        journeys.setSalidasEntidadIda(asList(sailing("20300110", 1)));
        journeys.setSalidasEntidadVuelta(asList(sailing("20300112", 2)));
        reply(200, journeys);

        Outcome<ListaSalidaEntidadDTO> outcome = await(new Outcome<ListaSalidaEntidadDTO>(),
                o -> SalesSupplier.fetchBookingQuery(query, o));
        // The search path carries the device language.
        assertTrue(path.endsWith("/" + Locale.getDefault().getLanguage() + "/ventas/damesalidas"));
        assertEquals("ACE", sent.getJSONObject("puertoEntidadOrigen").getString("codigoPuerto"));
        // Dates go out as yyyyMMdd text; the return accommodation and the vehicle's service code
        // are sent as nested objects.
        assertEquals("20300110", sent.getString("fechaStr"));
        assertEquals("20300112", sent.getString("fechaVStr"));
        assertEquals(1, sent.getInt("numeroPasajeros"));
        assertEquals("CA", sent.getJSONObject("acomodacionVuelta").getString("codigoServicioVenta"));
        assertEquals("V1", sent.getJSONArray("vehiculos").getJSONObject(0).getString("codigoServicioVenta"));
        assertEquals("20300110", outcome.result.getSalidasEntidadIda().get(0).getFechaSalida());
        // The return sailings are kept by SalesSupplier and read back through getReturnJourneys.
        assertEquals("20300112", SalesSupplier.getReturnJourneys().get(0).getFechaSalida());

        // Logged in as a member and with removeVehicles(1) applied, the search is expected to send
        // the token as codigoUsuario; the user is cleared before the check so a failure leaves no
        // member behind for later tests.
        LoyaltyUser.getUser().setToken(new LoginEntidadDTO("token", null), "123");
        query.getSupplements().removeVehicles(1);
        await(new Outcome<ListaSalidaEntidadDTO>(), o -> SalesSupplier.fetchBookingQuery(query, o));
        LoyaltyUser.getUser().clear();
        assertEquals("a member's search without vehicles", "token", sent.optString("codigoUsuario"));
    }

    @Test
    public void pricingStopsBeforeAskingWhenSeatsOrVehicleSpaceRunOut() {
        SalidaEntidadDTO full = sailing("20300110", 1);
        // No seats on the only sailing: the error arrives at once, with a null query, so no await
        // is needed.
        full.setDisponibilidadPasajeros(Disponibilidad.NO_HAY_PLAZAS);
        Outcome<List<TarificacionEntidadDTO>> outcome = new Outcome<>();
        SalesSupplier.fetchPrices(asList(full), null, null, outcome);
        assertEquals(SalesSupplier.Errors.NO_ACCOMMODATIONS_AVAILABLE, outcome.code);

        SalidaEntidadDTO noCars = sailing("20300112", 2);
        // Vehicle space is given per service code; V1 full on the second sailing gives the vehicle
        // error with message "2", and requests stays 0 across both calls, so both checks run
        // before any request.
        noCars.setCodigoDisponibilidadVehiculos(Collections.singletonMap("V1", Disponibilidad.NO_HAY_PLAZAS.getCodigo()));
        SalesSupplier.fetchPrices(asList(sailing("20300110", 1), noCars), null, null, outcome);
        assertEquals(SalesSupplier.Errors.NO_VEHICLES_AVAILABLE, outcome.code);
        assertEquals("2", outcome.message);
        assertEquals(0, requests);
    }

    @Test
    public void pricingNumbersTheJourneysAndPutsBabiesAndPetsOnTheFirstPassenger() throws Exception {
        BookingQuery query = searchQuery();
        // One advantage, one baby and one pet on a query that already holds a V1 vehicle, BY
        // outward and CA on the return.
        query.getPassage().getPassengers().get(0).setAdvantage(general);
        query.getPassage().setValue(PassageQuery.Form.BABY_COUNT, 1);
        query.getSupplements().setValue(SupplementQuery.Form.PET_COUNT, 1);
        reply(200, asList(new TarificacionEntidadDTO()));

        Outcome<List<TarificacionEntidadDTO>> outcome = await(new Outcome<List<TarificacionEntidadDTO>>(),
                o -> SalesSupplier.fetchPrices(asList(sailing("20300110", 1), sailing("20300112", 2)), query, null, o));
        assertEquals(1, outcome.result.size());
        assertTrue(path.endsWith("/ventas/dametarificaciones"));
        // The second sailing is sent with direction 2 and the return accommodation CA in its
        // service list.
        JSONObject back = sent.getJSONArray("salidaEntidadDTO").getJSONObject(1);
        assertEquals(2, back.getInt("sentidoSalida"));
        assertEquals("CA", back.getJSONArray("serviciosVentasEntidadList").getJSONObject(0).getString("codigoServicioVenta"));
        // The vehicle, the baby and the pet all go with the first passenger-vehicle entry, and the
        // baby also gets its own entry in pasajeroBebeEntidad.
        JSONObject first = sent.getJSONObject("paxsVehsEntidadDTO").getJSONArray("paxVehEntidad").getJSONObject(0);
        assertEquals("V1", first.getJSONObject("vehiculoEntidad").getString("tipoVehiculo"));
        assertEquals(1, first.getJSONObject("pasajeroEntidad").getInt("numeroBebes"));
        assertEquals(1, first.getJSONObject("pasajeroEntidad").getInt("numeroMascotas"));
        assertEquals(1, first.getJSONArray("pasajeroBebeEntidad").length());
    }

    @Test
    public void calendarTakesOnlyCode200AndReusesTheOutwardDaysForTheReturn() throws Exception {
        // The envelope is written by hand so the list can hold a second date in another format;
        // only the yyyyMMdd one comes back.
        answer = "{\"code\":200,\"msg\":\"\",\"response\":{\"dias\":[\"20300110\",\"10/01/2030\"]}}";
        Outcome<Map<Booking.Direction, List<Date>>> days = await(new Outcome<Map<Booking.Direction, List<Date>>>(),
                o -> SalesSupplier.fetchAvailableDates(new Date(), ace, tci, o));
        assertEquals(asList(day("20300110")), days.result.get(Booking.Direction.OUTWARD));
        // The return days are the same list instance as the outward days.
        assertSame(days.result.get(Booking.Direction.OUTWARD), days.result.get(Booking.Direction.RETURN));

        // Though Outcome.isSuccess accepts any code, an envelope code of 404 sent with HTTP 200
        // must arrive as an error with its msg text.
        answer = "{\"code\":404,\"msg\":\"Sin salidas\",\"response\":{}}";
        Outcome<Map<Booking.Direction, List<Date>>> none = await(new Outcome<Map<Booking.Direction, List<Date>>>(),
                o -> SalesSupplier.fetchAvailableDates(new Date(), ace, tci, o));
        assertEquals(404, none.code);
        assertEquals("Sin salidas", none.message);
    }

    @Test
    public void errorsReachTheScreenWithTheServersCodeAndText() throws Exception {
        // With HTTP 400, the envelope's code 2002 becomes the error code, and its response text,
        // not msg, becomes the message.
        status = 400;
        answer = "{\"code\":2002,\"msg\":\"Error\",\"response\":\"Fecha no disponible\"}";
        Outcome<Void> refused = await(new Outcome<Void>(), o -> SalesSupplier.changeTicketDate("ABC123", sailing("20300110", 1), o));
        assertEquals(2002, refused.code);
        assertEquals("Fecha no disponible", refused.message);

        status = 200;
        // Code 200 whose response is a string where a list is expected ends as UNKNOWN_ERROR.
        answer = "{\"code\":200,\"msg\":\"\",\"response\":\"no list\"}";
        Outcome<List<BeanSalidaDTO>> unreadable = await(new Outcome<List<BeanSalidaDTO>>(),
                o -> SalesSupplier.fetchAvailableWeek(ace, tci, new Date(), o));
        assertEquals(CommListener.UNKNOWN_ERROR, unreadable.code);

        // Once the server is stopped, the same call ends as CONNECTION_ERROR.
        server.stop(0);
        Outcome<Void> offline = await(new Outcome<Void>(), o -> SalesSupplier.changeTicketDate("ABC123", sailing("20300110", 1), o));
        assertEquals(CommListener.CONNECTION_ERROR, offline.code);
    }

    @Test
    public void savedBookingIsListedWithItsRouteAndDate() throws Exception {
        Booking booking = new Booking();
        booking.setJourneys(asList(sailing("20300110", 1)));
        booking.setPassage(new PassageQuery(asList(type("A", false, false)), asList(general)));
        booking.getPassage().getPassengers().get(0).getIdentificationCard().setReferenceNumber("12345678Z");
        ReservaEntidadDTO reservation = new ReservaEntidadDTO();
        reservation.setLocataEntidad(new LocataEntidadDTO("ABC123"));

        // Saved through the ORM, the booking is listed with the reservation's locator, the first
        // passenger's card number, the route built from the ports' short names and the date parsed
        // from the sailing.
        SavedBooking.saveBooking(booking, reservation);
        List<SavedBooking> saved = SalesSupplier.getSavedBookings();
        assertEquals(1, saved.size());
        assertEquals("ABC123", saved.get(0).getLocator());
        assertEquals("12345678Z", saved.get(0).getReferenceCard());
        assertEquals("Arrecife - Tenerife", saved.get(0).getRoute());
        assertEquals(day("20300110"), saved.get(0).getDate());
    }

    @Test
    public void fareTurnsIntoPassengersWithEachDirectionsAccommodationAndTheirBabies() throws Exception {
        loadStaticData();
        Booking booking = new Booking();
        booking.setJourneys(asList(sailing("20300110", 1), sailing("20300112", 2)));
        SupplementQuery supplements = new SupplementQuery(1, 1, asList(seat, car), asList(general));
        Vehicle vehicle = new Vehicle();
        vehicle.setLenght(4.5);
        supplements.addVehicle(vehicle);
        booking.setSupplements(supplements);
        booking.setPassage(new PassageQuery(asList(type("A", false, false)), asList(general)));

        PaxEntidadDTO adult = new PaxEntidadDTO();
        adult.setTipoPasajeroEntidad(type("A", false, false));
        adult.setNumeroBebes(1);
        PaxVehEntidadDTO withCar = new PaxVehEntidadDTO(adult, new VehEntidadDTO());
        TarificacionDetalleEntidadDTO detail = new TarificacionDetalleEntidadDTO();
        detail.setBonificacionEntidad(general);
        // The fare lists direction 1 with BY and V1 and direction 2 with CA; one adult with one
        // baby and a vehicle is the only passenger entry.
        detail.setSalidasEntidad(asList(fareSailing(1, seat, car), fareSailing(2, cabin)));
        detail.setPaxsVehsEntidad(new PaxsVehsEntidadDTO(asList(withCar)));
        TarificacionEntidadDTO fare = new TarificacionEntidadDTO();
        fare.setTarificacionDetalleEntidad(asList(detail));
        // Setting the fare rebuilds the passage from it: the adult gets each direction's
        // accommodation, the advantage and the supplements' vehicle with its 4.5 length, and the
        // baby becomes a second passenger also listed as the adult's baby.
        booking.setFare(fare);

        List<Passenger> passengers = booking.getPassage().getPassengers();
        assertEquals("the adult and the baby who needs a form", 2, passengers.size());
        assertEquals("BY", passengers.get(0).getAccommodation(Booking.Direction.OUTWARD).getCodigo());
        assertEquals("CA", passengers.get(0).getAccommodation(Booking.Direction.RETURN).getCodigo());
        assertEquals("G", passengers.get(0).getAdvantage().getCodigo());
        assertEquals(4.5, passengers.get(0).getVehicle().getLenght(), 0);
        assertSame(passengers.get(1), passengers.get(0).getBabies().get(0));
        assertEquals(1, booking.getSupplements().getVehicleCount());
    }

    @Test
    public void loggingOutIsSeenAsLoggedOut() {
        // Clearing a logged member drops the login, card, points and transactions.
        LoyaltyUser.getUser().setToken(new LoginEntidadDTO("token", null), "123");
        assertTrue(LoyaltyUser.getUser().isUserLogged());
        LoyaltyUser.getUser().setPoints(new SaldoEntidadDTO());
        LoyaltyUser.getUser().setTransactions(asList(new ExtractoEntidadDTO()));
        LoyaltyUser.getUser().clear();
        assertFalse(LoyaltyUser.getUser().isUserLogged());
        assertNull(LoyaltyUser.getUser().getCard());
        assertNull("the last member's points go", LoyaltyUser.getUser().getPoints());
        assertEquals(0, LoyaltyUser.getUser().getTransactionCount());
    }

    // Helpers

    private void loadStaticData() throws Exception {
        // Stores two ports with ports hash 7, one route keyed by origin code, and per-route types,
        // advantages and services keyed "ACE-TCI".
        InitDataDTO data = new InitDataDTO();
        data.setPuertos(asList(ace, tci));
        data.setHashPuertos(7);
        data.getTrayectosPorCodigoPuerto().put("ACE", asList(route()));
        data.getTipoPasajeroPorTrayectos().put("ACE-TCI", asList(type("A", false, false), type("N", false, false), type("B", false, false)));
        data.getBonificacionesPorTrayectos().put("ACE-TCI", asList(general));
        data.getServiciosPorTrayectos().put("ACE-TCI", asList(seat, cabin, car));
        reply(200, data);
        await(new Outcome<InitDataDTO>(), o -> StaticDataSupplier.fetchSalesStaticData(o));
    }

    private InitDataDTO stored() {
        // Reads back what the static data call stored for the device language.
        return DBStaticData.getStoredData(Locale.getDefault().getLanguage()).getSales();
    }

    private BookingQuery searchQuery() throws Exception {
        loadStaticData();
        BookingQuery query = new BookingQuery();
        query.setOrigin(ace);
        query.setDestination(tci);
        query.setOutwardDate(day("20300110"));
        query.setReturnDate(day("20300112"));
        // Moving the query to the SUPPLEMENTS step is expected to create the SupplementQuery used
        // next; the accommodations differ per direction so the request shows which is which.
        query.setState(BookingQuery.State.SUPPLEMENTS, null);
        query.getSupplements().setAccommodation(Booking.Direction.OUTWARD, seat);
        query.getSupplements().setAccommodation(Booking.Direction.RETURN, cabin);
        Vehicle vehicle = new Vehicle();
        vehicle.setCategory(car);
        query.getSupplements().addVehicle(vehicle);
        return query;
    }

    /**
     * Wraps the object in the Response envelope with the given code and serializes it with Gson;
     * the HTTP status stays as last set.
     */
    private void reply(int code, Object response) {
        Response<Object> body = new Response<>();
        body.code = code;
        body.response = response;
        answer = new Gson().toJson(body);
    }

    private static PuertoEntidadDTO port(String code, String name) {
        PuertoEntidadDTO port = new PuertoEntidadDTO(code);
        port.setTextoCorto(name);
        return port;
    }

    private TrayectoEntidadDTO route() {
        TrayectoEntidadDTO route = new TrayectoEntidadDTO();
        route.setPuertoOrigenEntidad(ace);
        route.setPuertoDestinoEntidad(tci);
        return route;
    }

    /**
     * A sailing on the fixed ACE to TCI route at 0900 on the given day, in the given direction.
     */
    private SalidaEntidadDTO sailing(String date, int direction) {
        SalidaEntidadDTO sailing = new SalidaEntidadDTO();
        sailing.setFechaSalida(date);
        sailing.setHoraSalida("0900");
        sailing.setSentidoSalida(direction);
        sailing.setTrayectoEntidad(route());
        return sailing;
    }

    private static SalidaEntidadDTO fareSailing(int direction, ServicioVentaEntidadDTO... services) {
        SalidaEntidadDTO sailing = new SalidaEntidadDTO();
        // A boxed direction of its own, so only a comparison by value matches it.
        sailing.setSentidoSalida(new Integer(direction));
        sailing.setServiciosVentasEntidadList(asList(services));
        return sailing;
    }

    private static Date day(String yyyyMMdd) throws Exception {
        // Parsed with the default time zone, the same way for expected values and for stubs.
        return new SimpleDateFormat("yyyyMMdd").parse(yyyyMMdd);
    }

    /**
     * Lets await start the call with the listener it is given.
     */
    private interface Call<T> {
        void run(Outcome<T> outcome);
    }

    /** Makes the call, then lets Volley's answer arrive on the main looper. */
    private static <T> Outcome<T> await(Outcome<T> outcome, Call<T> call) throws InterruptedException {
        call.run(outcome);
        // Waits up to ten seconds, idling the main looper every 10 ms, and fails if nothing
        // arrived.
        long deadline = System.currentTimeMillis() + 10000;
        while (!outcome.done && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("an answer arrived", outcome.done);
        return outcome;
    }

    /** What a screen's listener receives. */
    private static class Outcome<T> extends CommListener<T> {
        /**
         * code keeps 0 unless onCommError ran, and isSuccess accepts every code.
         */
        volatile boolean done;
        T result;
        int code;
        String message;

        @Override protected boolean isSuccess(int code) { return true; }
        @Override protected TypeToken<Response<T>> getToken() { return null; }
        @Override public void onCommStart() { }
        @Override public void onCommError(int code, String message) { this.code = code; this.message = message; done = true; }
        @Override public void onCommSuccess(T result) { this.result = result; done = true; }
    }
}
