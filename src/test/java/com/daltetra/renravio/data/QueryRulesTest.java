/*
 * Checks the search state of the new-booking flow in memory: how BookingQuery clears steps when
 * sent back, how PassageQuery sizes its passenger list, and how SupplementQuery splits route
 * services, copies itself and keeps its vehicle list. Each test builds its DTOs by hand, reusing
 * the passenger-type factory from FormRulesTest.
 */
package com.daltetra.renravio.data;

import static com.daltetra.renravio.data.FormRulesTest.type;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.renravio.commons.dto.BonificacionEntidadDTO;
import com.renravio.commons.dto.PuertoEntidadDTO;
import com.renravio.commons.dto.ServicioVentaEntidadDTO;
import com.renravio.commons.dto.TipoPasajeroEntidadDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import org.junit.Test;

/** How the new-booking screens build and check the search: steps, passengers and supplements. */
public class QueryRulesTest {

    /**
     * Service kinds matter: "BY" of kind "P" lands among accommodations and "V1" of kind "V" among
     * vehicle types, as the split test confirms.
     */
    private final TipoPasajeroEntidadDTO adult = type("A", false, false), child = type("N", false, false);
    private final BonificacionEntidadDTO general = new BonificacionEntidadDTO("G");
    private final ServicioVentaEntidadDTO seat = new ServicioVentaEntidadDTO("BY", "P", 1),
            car = new ServicioVentaEntidadDTO("V1", "V", 1);

    @Test
    public void goingBackToAStepClearsThatStepAndTheLaterOnes() {
        BookingQuery query = new BookingQuery();
        query.setOrigin(new PuertoEntidadDTO("ACE"));
        query.setDestination(new PuertoEntidadDTO("TCI"));
        query.setOutwardDate(new Date(1000));
        query.setReturnDate(new Date(2000));
        // Setting the outward date again after a return date is set drops the return date, even
        // when the new day is still before it (1500 against 2000).
        query.setOutwardDate(new Date(1500));
        assertFalse("a new outward date drops the return date", query.hasReturnDate());

        query.setReturnDate(new Date(2000));
        // setState with a step clears that step and every later one: DATE_RETURN keeps the outward
        // date, DESTINATION also drops the outward date but keeps the origin, and ORIGIN clears
        // the origin and leaves the query in the ORIGIN state.
        query.setState(BookingQuery.State.DATE_RETURN, null);
        assertTrue(query.hasOutwardDate());
        assertFalse(query.hasReturnDate());
        query.setState(BookingQuery.State.DESTINATION, null);
        assertTrue(query.hasOrigin());
        assertFalse(query.hasDestination() || query.hasOutwardDate());
        query.setState(BookingQuery.State.ORIGIN, null);
        assertFalse(query.hasOrigin());
        assertTrue(query.isInState(BookingQuery.State.ORIGIN));
    }

    @Test
    public void passageSurvivesAReturnToItsStepButSupplementsAreRebuilt() {
        BookingQuery query = new BookingQuery();
        PassageQuery passage = new PassageQuery(asList(adult), asList(general));
        passage.setValue(PassageQuery.Form.PASSENGER_COUNT, 2);
        query.setPassage(passage);
        query.setSupplements(new SupplementQuery(passage, asList(seat), asList(general)));
        SupplementQuery before = query.getSupplements();

        // Returning to PASSAGE keeps the same passage object but replaces the supplements with a
        // new instance.
        query.setState(BookingQuery.State.PASSAGE, null);
        assertSame(passage, query.getPassage());
        assertFalse(before == query.getSupplements());
    }

    @Test
    public void passengerCountGrowsWithTheFirstTypeAndTrimsFromTheEnd() {
        assertTrue(new PassageQuery(new ArrayList<TipoPasajeroEntidadDTO>(), asList(general)).getPassengers().isEmpty());

        PassageQuery passage = new PassageQuery(asList(adult, child), asList(general));
        // Passenger 0 exists before any count is set; naming it tracks that it survives the later
        // trim.
        passage.getPassengers().get(0).setName("Ana");
        // Raising the count to 3 adds passengers of the first type, adult; replacing index 2 with
        // a child gives 2 adults and 1 child, and index 7, beyond the list, changes no count.
        passage.setValue(PassageQuery.Form.PASSENGER_COUNT, 3);
        passage.setPassenger(2, new Passenger(child, null));
        passage.setPassenger(7, new Passenger(child, null));
        assertEquals(2, passage.getAdultCount());
        assertEquals(1, passage.getChildCount());

        // Lowering the count to 1 drops from the end, keeping Ana; babies are counted apart, so 2
        // babies sit beside 1 passenger.
        passage.setValue(PassageQuery.Form.PASSENGER_COUNT, 1);
        passage.setValue(PassageQuery.Form.BABY_COUNT, 2);
        assertEquals("Ana", passage.getPassengers().get(0).getName());
        assertEquals(1, passage.getPassengerCount());
        assertEquals(2, passage.getBabyCount());
    }

    @Test
    public void everyPassengerNeedsAnAdvantageWithACode() {
        PassageQuery passage = new PassageQuery(asList(adult), asList(general));
        passage.setValue(PassageQuery.Form.PASSENGER_COUNT, 2);
        assertFalse(passage.hasValidData());
        passage.getPassengers().get(0).setAdvantage(general);
        // An advantage created without a code fails like a missing one.
        passage.getPassengers().get(1).setAdvantage(new BonificacionEntidadDTO());
        assertFalse(passage.hasValidData());
        passage.getPassengers().get(1).setAdvantage(general);
        assertTrue(passage.hasValidData());
    }

    @Test
    public void routeServicesSplitIntoAccommodationsAndVehicleTypesAndSurviveACopy() {
        // The second constructor argument is the vehicle limit, read back as 1; the service of
        // kind "X" joins neither list.
        SupplementQuery query = new SupplementQuery(3, 1,
                asList(seat, car, new ServicioVentaEntidadDTO("M", "X", 1)), asList(general));
        assertEquals(asList(seat), query.getAvailableAccommodations());
        assertEquals(asList(car), query.getAvailableVehicleTypes());

        query.setAccommodation(Booking.Direction.OUTWARD, seat);
        query.addVehicle(new Vehicle());
        query.setValue(SupplementQuery.Form.PET_COUNT, 2);
        // The copy keeps the service lists, the limit, the same accommodation instance, the
        // vehicles and the pets.
        SupplementQuery copy = (SupplementQuery) query.duplicate();
        assertEquals(asList(seat), copy.getAvailableAccommodations());
        assertEquals(1, copy.getVehicleLimit());
        assertSame(seat, copy.getAccommodation(Booking.Direction.OUTWARD));
        assertEquals(1, copy.getVehicleCount());
        assertEquals(2, copy.getPetCount());

        SupplementQuery bare = new SupplementQuery(3, 1, new ArrayList<ServicioVentaEntidadDTO>(), asList(general));
        bare.setValue(SupplementQuery.Form.PET_COUNT, 2);
        // Without services no outward accommodation is set, and the pet count still survives a
        // copy.
        assertNull("a route without services", bare.getAccommodation(Booking.Direction.OUTWARD));
        assertEquals(2, ((SupplementQuery) bare.duplicate()).getPetCount());
    }

    @Test
    public void accommodationChoiceAndVehicleListRules() {
        SupplementQuery query = new SupplementQuery(1, 1, asList(seat, car), asList(general));
        assertTrue(query.setValue(SupplementQuery.Form.OUTWARD_ACCOMMODATION, seat));
        // Setting a null accommodation returns false and leaves it null, and an unknown key is
        // refused.
        assertFalse(query.setValue(SupplementQuery.Form.RETURN_ACCOMMODATION, (Serializable) null));
        assertNull(query.getAccommodation(Booking.Direction.RETURN));
        assertFalse(query.setValue("other", 1));

        query.addVehicle(new Vehicle());
        query.addVehicle(new Vehicle());
        // An empty list passed to setVehicles leaves the two vehicles; removeVehicles(5), with
        // only two present, empties the list, and getVehicle(0) then gives null rather than
        // throwing.
        query.setVehicles(new ArrayList<Vehicle>());
        assertEquals("an empty list does not clear", 2, query.getVehicleCount());
        query.removeVehicles(5);
        assertEquals(0, query.getVehicleCount());
        assertNull(query.getVehicle(0));
    }
}
