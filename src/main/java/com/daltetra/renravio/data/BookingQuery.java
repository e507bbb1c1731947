/*
 * Builds a trip search step by step: origin, destination, outward date, return date, passage and
 * supplements, with State tracking the current step. setState moves to a step and, through a
 * switch without breaks, resets that step and every later one, optionally pre-filling them from a
 * promotion. Dates are kept as epoch milliseconds, where 0 means unset. Passenger types,
 * advantages and sale services come from StaticDataSupplier for the current origin and destination
 * pair.
 */
package com.daltetra.renravio.data;

import lib.common.utils.CollectionUtils;

import com.renravio.commons.dto.BonificacionEntidadDTO;
import com.renravio.commons.dto.PromocionEntidadDTO;
import com.renravio.commons.dto.PuertoEntidadDTO;
import com.renravio.commons.dto.ServicioVentaEntidadDTO;
import com.renravio.commons.dto.TrayectoEntidadDTO;

import java.io.Serializable;
import java.util.Date;

public class BookingQuery implements Serializable {
	/**
	 * The order matters: setState starts at the chosen value and also runs every step listed after
	 * it.
	 */
	public enum State {
        ORIGIN,
        DESTINATION,
        DATE_OUTWARD,
        DATE_RETURN,
        PASSAGE,
        SUPPLEMENTS
    }

    public static final String RS_PORT_ORIGIN = "RS_PortOrigin";
    public static final String RS_PORT_DESTINATION = "RS_PortDestination";

    private State state = State.ORIGIN;

    private PuertoEntidadDTO origin;
    private PuertoEntidadDTO destination;

    /**
     * Milliseconds, with 0 meaning unset; the getters still return a Date at 0, so check
     * hasOutwardDate or hasReturnDate first.
     */
    private long outwardDate;
    private long returnDate;

    private PassageQuery passage;
    private SupplementQuery supplements;

    public PuertoEntidadDTO getDestination() {
        return destination;
    }

    public PuertoEntidadDTO getOrigin() {
        return origin;
    }

    public Date getOutwardDate() {
        return new Date(this.outwardDate);
    }

    public PassageQuery getPassage() {
        return passage;
    }

    public Date getReturnDate() {
        return new Date(returnDate);
    }

    public State getState() {
        return state;
    }

    public SupplementQuery getSupplements() {
        return supplements;
    }

    public boolean hasDestination() {
        return destination != null;
    }

    public boolean hasOrigin() {
        return origin != null;
    }

    public boolean hasOutwardDate() {
        return outwardDate != 0;
    }

    public boolean hasReturnDate() {
        return returnDate != 0;
    }

    public boolean isInState(State state) {
        return this.state == state;
    }

    public void setDestination(PuertoEntidadDTO destination) {
        this.destination = destination;

        // A new destination always replaces the passage with one built for the route, discarding
        // earlier passenger choices; it uses the current origin, so set the origin first.
        this.passage =
                new PassageQuery(
                        StaticDataSupplier.getPassengerTypes(origin, destination),
                        StaticDataSupplier.getAdvantages(origin, destination)
                );
    }

    public void setOrigin(PuertoEntidadDTO origin) {
        this.origin = origin;
    }

    public void setOutwardDate(Date outwardDate) {
        // Any change to the outward date clears the return date, so the return date must be chosen
        // again afterwards.
        this.outwardDate = outwardDate != null ? outwardDate.getTime() : 0;
        this.returnDate = 0;
    }

    public void setPassage(PassageQuery passage) {
        this.passage = passage;
    }

    public void setReturnDate(Date returnDate) {
        this.returnDate = returnDate != null ? returnDate.getTime() : 0;
    }

    /**
     * Example: setState(DATE_OUTWARD, null) clears both dates, creates the passage only if it is
     * missing and rebuilds the supplements, while origin and destination are kept. The default
     * branch behaves like ORIGIN and resets everything.
     */
    public void setState(State state, PromocionEntidadDTO promotion) {
        this.state = state;
        switch(this.state) {
            default:
            case ORIGIN:
                // Reset origin, taken from the promotion if it has one
                this.origin = promotion != null && promotion.getTrayectoEntidad() != null ?
                        StaticDataSupplier.getPort(promotion.getTrayectoEntidad().getPuertoOrigenEntidad().getCodigoPuerto()) :
                        null;
            case DESTINATION:
                // Reset destination, taken from the promotion if it has one
                this.destination = promotion != null && promotion.getTrayectoEntidad() != null ?
                        StaticDataSupplier.getPort(promotion.getTrayectoEntidad().getPuertoDestinoEntidad().getCodigoPuerto()) :
                        null;
            case DATE_OUTWARD:
                // Clear outbound
                outwardDate = 0;
            case DATE_RETURN:
                // Clear inbound
                returnDate = 0;
            case PASSAGE:
                // An existing passage and its passengers are kept; a new one is built only when
                // none exists.
                if(passage == null) {
                    passage =
                            new PassageQuery(
                            StaticDataSupplier.getPassengerTypes(origin, destination),
                            StaticDataSupplier.getAdvantages(origin, destination)
                            );
                }

                //region Promotion
                if(promotion != null && promotion.getBonificacionEntidad() != null) {
                    TrayectoEntidadDTO trayecto = new TrayectoEntidadDTO();
                    trayecto.setPuertoOrigenEntidad(origin);
                    trayecto.setPuertoDestinoEntidad(destination);

                    BonificacionEntidadDTO bonificacionEntidad = StaticDataSupplier.getAdvantage(
                            trayecto,
                            promotion.getBonificacionEntidad().getCodigoBonificacion()
                            );

                    // The promotion's advantage goes to the first passenger only, so the passage
                    // must already contain at least one passenger.
                    Passenger passenger = passage.getPassengers().get(0);

                    passenger.setAdvantage(bonificacionEntidad);
                }
                //endregion
            case SUPPLEMENTS:
                // A null passage is only possible when the call starts directly at SUPPLEMENTS.
                if(passage == null) {
                    break;
                }

                // The supplements are always replaced, so vehicles and accommodation chosen
                // earlier are lost.
                supplements = new SupplementQuery(
                        passage,
                        StaticDataSupplier.getSaleServices(origin, destination),
                        StaticDataSupplier.getAdvantages(origin, destination)
                );

                //region Promotion
                if(promotion != null && !CollectionUtils.isEmpty(promotion.getServiciosVentasEntidad())) {
                    TrayectoEntidadDTO trayecto = new TrayectoEntidadDTO();
                    trayecto.setPuertoOrigenEntidad(origin);
                    trayecto.setPuertoDestinoEntidad(destination);

                    // "V" services each add a vehicle with that category. A "P" service sets the
                    // outward accommodation, and also the return accommodation when a return date
                    // is set. Other types are ignored.
                    for(ServicioVentaEntidadDTO servicioVenta : promotion.getServiciosVentasEntidad()) {
                        if(servicioVenta.getTipoServicioVenta().equals("V")) {
                            Vehicle vehicle = new Vehicle();

                            vehicle.setCategory(StaticDataSupplier.getSaleService(trayecto, servicioVenta.getCodigoServicioVenta()));

                            supplements.addVehicle(vehicle);
                        } else if(servicioVenta.getTipoServicioVenta().equals("P")) {
                            ServicioVentaEntidadDTO servicioVentaDTO = StaticDataSupplier.getSaleService(trayecto, servicioVenta.getCodigoServicioVenta());

                            supplements.setAccommodation(Booking.Direction.OUTWARD, servicioVentaDTO);
                            if(this.hasReturnDate()) {
                                supplements.setAccommodation(Booking.Direction.RETURN, servicioVentaDTO);
                            }
                        }
                    }
                }
                //endregion
                break;
        }
    }

    public void setSupplements(SupplementQuery supplements) {
        this.supplements = supplements;
    }
}
