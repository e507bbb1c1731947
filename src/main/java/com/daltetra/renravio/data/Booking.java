/*
 * Holds a booking: the priced fare, the passenger query, the supplements with vehicles, the chosen
 * journeys and the contact details. Setting the fare or the passage rebuilds the passenger and
 * vehicle lists from the fare's detail groups. For each group, sale services and the advantage are
 * resolved against static data for the journey with the matching direction, and the results are
 * written back into passage and supplements. The rebuild reads journeys and supplements, so both
 * must be set before whichever of setFare or setPassage comes second. updatePassengerTitles and
 * updateVehicleTitle then label the rebuilt lists for display in forms.
 */
package com.daltetra.renravio.data;

import lib.common.utils.CollectionUtils;

import com.renravio.commons.dto.BonificacionEntidadDTO;
import com.renravio.commons.dto.PaxEntidadDTO;
import com.renravio.commons.dto.PaxVehEntidadDTO;
import com.renravio.commons.dto.SalidaEntidadDTO;
import com.renravio.commons.dto.ServicioVentaEntidadDTO;
import com.renravio.commons.dto.TarificacionDetalleEntidadDTO;
import com.renravio.commons.dto.TarificacionEntidadDTO;
import com.renravio.commons.dto.TipoPasajeroEntidadDTO;
import com.renravio.commons.dto.TrayectoEntidadDTO;
import com.renravio.commons.model.SentidoSalida;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Booking implements Serializable {
    /**
     * get maps index 1 to RETURN and every other value to OUTWARD, so get(0) and get(5) both give
     * OUTWARD.
     */
    public enum Direction {
        OUTWARD,
        RETURN;

        public Direction getInverse() {
            return this == OUTWARD ? RETURN : OUTWARD;
        }

        public static Direction get(int index) {
            return index == 1 ? RETURN : OUTWARD;
        }
    }

    private TarificacionEntidadDTO fare;
    private PassageQuery passage;
    private SupplementQuery supplements;
    private List<SalidaEntidadDTO> journeys;

    private ContactInfo contactInfo = new ContactInfo();

    /**
     * Returns early until both fare and passage are present, so the first of setFare or setPassage
     * does nothing and the second builds the lists. The lists hold new Passenger and Vehicle
     * objects, replacing any that were there before.
     */
    private void updatePassengers() {
        if(fare == null || passage == null)
            return;

        List<Passenger> passengers = new ArrayList<>();
        List<Vehicle> vehicles = new ArrayList<>();

        // Counts vehicles across all groups, so the i-th passenger with a vehicle takes its length
        // from the i-th vehicle already in the supplements.
        int vehicleIndex = 0;

        // Passenger data
        ServicioVentaEntidadDTO outwardSaleService = null;
        // These service variables are declared outside the group loop, so a group with no "P"
        // service for a direction keeps the value found in an earlier group.
        ServicioVentaEntidadDTO returnSaleService = null;
        ServicioVentaEntidadDTO vehicleCategory = null;


        BonificacionEntidadDTO advantage = null;

        int groupIndex = 0;
        for(TarificacionDetalleEntidadDTO model : fare.getTarificacionDetalleEntidad()) {
            // Groups are numbered from 1 in the order of the fare's detail list.
            groupIndex++;

            // Extract data
            for(SalidaEntidadDTO salida : model.getSalidasEntidad()) {
                TrayectoEntidadDTO trayecto = null;

                // Finds the journey with the same direction code as this departure; the last match
                // wins, and trayecto stays null if none matches.
                for(SalidaEntidadDTO trayectoSalida : journeys)
                    if(trayectoSalida.getSentidoSalida().equals(salida.getSentidoSalida()))
                        trayecto = trayectoSalida.getTrayectoEntidad();

                // Reassigned for each departure, so the group's last departure decides the
                // advantage given to every passenger in the group.
                advantage = StaticDataSupplier.getAdvantage(trayecto, model.getBonificacionEntidad().getCodigo());

                List<ServicioVentaEntidadDTO> salesList = salida.getServiciosVentasEntidadList();

                if(CollectionUtils.isEmpty(salesList))
                    continue;

                for(ServicioVentaEntidadDTO sale : salesList) {
                    ServicioVentaEntidadDTO saleDTO = StaticDataSupplier.getSaleService(trayecto, sale.getCodigoServicioVenta());

                    // "P" services are passenger accommodation, assigned outward when the
                    // direction code is IDA and return otherwise. "V" services give the vehicle
                    // category, and other types are ignored.
                    if(sale.getTipoServicioVenta().equals("P")) {
                        if(SentidoSalida.IDA.getCodigo().equals(salida.getSentidoSalida()))
                            outwardSaleService = saleDTO;
                        else
                            returnSaleService = saleDTO;
                    } else if(sale.getTipoServicioVenta().equals("V")) {
                        vehicleCategory = saleDTO;
                    }
                }
            }

            // Create passengers
            for(PaxVehEntidadDTO paxModel : model.getPaxsVehsEntidad().getPaxVehEntidad()) {
                PaxEntidadDTO paxEntidad = paxModel.getPasajeroEntidad();

                Passenger pax = new Passenger(paxEntidad.getTipoPasajeroEntidad(), advantage);
                pax.setAccommodation(Direction.OUTWARD, outwardSaleService);
                pax.setAccommodation(Direction.RETURN, returnSaleService);
                pax.setGroupIndex(groupIndex);

                passengers.add(pax);

                // Add vehicle
                if(paxModel.getVehiculoEntidad() != null && vehicleCategory != null) {
                    Vehicle vehicle = new Vehicle();
                    vehicle.setCategory(vehicleCategory);
                    vehicle.setLenght(supplements.getVehicle(vehicleIndex).getLenght());

                    pax.setVehicle(vehicle);

                    vehicles.add(vehicle);

                    vehicleIndex++;
                }

                // Each baby gets a new DTO and a Passenger, using the baby type from the first
                // journey's route. A baby always hangs off its adult but joins the main list only
                // when its type requires data to be filled in. The new baby DTO list is written
                // back into the fare's passenger entry.
                if(paxEntidad.getNumeroBebes() > 0) {
                    TipoPasajeroEntidadDTO babyType = StaticDataSupplier.getPassengerType(journeys.get(0).getTrayectoEntidad(), "B");
                    List<PaxEntidadDTO> babyPassengers = new ArrayList<>();

                    for (int i = 0; i < paxEntidad.getNumeroBebes(); ++i) {
                        PaxEntidadDTO babyPax = new PaxEntidadDTO();
                        babyPax.setTipoPasajeroEntidad(babyType);
                        babyPax.setBonificacionEntidad(paxEntidad.getBonificacionEntidad());
                        babyPassengers.add(babyPax);

                        Passenger baby = new Passenger(babyType, advantage);
                        baby.setAccommodation(Direction.OUTWARD, outwardSaleService);
                        baby.setAccommodation(Direction.RETURN, returnSaleService);
                        baby.setGroupIndex(groupIndex);

                        if(babyType.getRellenaDatos())
                            passengers.add(baby);

                        pax.addBabyPassenger(baby);
                    }

                    paxModel.setPasajeroBebeEntidad(babyPassengers);
                }
            }
        }

        // Finish
        passage.setPassengers(passengers);
        supplements.setVehicles(vehicles);
    }

    public ContactInfo getContactInfo() {
        return contactInfo;
    }

    public TarificacionEntidadDTO getFare() {
        return fare;
    }

    public List<SalidaEntidadDTO> getJourneys() {
        return journeys;
    }

    public PassageQuery getPassage() {
        return passage;
    }

    public SupplementQuery getSupplements() {
        return supplements;
    }

    /**
     * False when supplements is unset or holds no vehicles.
     */
    public boolean hasVehicles() {
        return supplements != null && !CollectionUtils.isEmpty(supplements.getVehicles());
    }

    public void setContactInfo(ContactInfo contactInfo) {
        this.contactInfo = contactInfo;
    }

    public void setFare(TarificacionEntidadDTO fare) {
        this.fare = fare;

        // Changing the fare rebuilds the lists, which drops any data entered on the previous
        // Passenger objects.
        updatePassengers();
    }

    public void setJourneys(List<SalidaEntidadDTO> journeys) {
        this.journeys = journeys;
    }

    public void setPassage(PassageQuery passage) {
        this.passage = passage;

        updatePassengers();
    }

    public void setSupplements(SupplementQuery supplements) {
        this.supplements = supplements;
    }

    /**
     * Adults (A, M, J) and children (N) share one running number for form titles but keep separate
     * counters for typeWithIndex, babies have their own number, and other codes are skipped.
     * Example: types A, N, A, B give "T 1: Adult"/"Adult 1", "T 2: Child"/"Child 1", "T 3:
     * Adult"/"Adult 2", and then "Baby 1".
     */
    public void updatePassengerTitles(String titleText, String adultText, String childText, String babyText) {
        int paxCount = 0, babyCount = 0, countAdult = 1, countChild = 1;

        for(Passenger passenger : getPassage().getPassengers()) {
            int typePax;

            switch(passenger.getType().getCodigo()) {
                case "A":
                case "M":
                case "J":
                    typePax = 0;
                    break;

                case "N":
                    typePax = 1;
                    break;

                case "B":
                    typePax = 2;
                    break;

                default:
                    continue;
            }

            switch(typePax) {
                case 0:
                    paxCount++;

                    passenger.setFormTitle(titleText + " " + paxCount + ": " + adultText);
                    passenger.setTypeWithIndex(adultText + " " + countAdult++);
                    break;

                case 1:
                    paxCount++;

                    passenger.setFormTitle(titleText + " " + paxCount + ": " + childText);
                    passenger.setTypeWithIndex(childText + " " + countChild++);
                    break;

                case 2:
                    babyCount++;

                    passenger.setFormTitle(babyText + " " + babyCount);
                    break;
            }
        }
    }

    /**
     * Numbers the vehicles from 1 in list order.
     */
    public void updateVehicleTitle(String titleText) {
        int vehicleCount = 0;

        for(Vehicle vehicle : getSupplements().getVehicles())
            vehicle.setFormTitle(titleText + " " + (++vehicleCount));
    }
}
