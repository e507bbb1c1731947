/*
 * Holds the criteria for one points-table request, and LoyaltySupplier.queryLoyaltyPoints reads it
 * to build the outward leg and, when a return date is set, the return leg. The passenger amount
 * appears in two places: in the count of passenger entries, and as the quantity that the
 * accommodation getters write into the accommodation DTOs each time they are called. The route is
 * looked up from two ports instead of being set directly.
 */
package com.daltetra.renravio.data;

import com.renravio.commons.dto.PuertoEntidadDTO;
import com.renravio.commons.dto.ServicioVentaEntidadDTO;
import com.renravio.commons.dto.TrayectoEntidadDTO;

import java.util.Date;

/**
 * Class with the data needed for a request of loyalty points information.
 */
public class LoyaltyTableQuery {

	private TrayectoEntidadDTO route = null;
	private boolean includeVehicle;
	private Date outwardDate = null;
	private int passengerAmount = 0;
	private Date returnDate = null;
	private ServicioVentaEntidadDTO outwardAccommodation = null;
	private ServicioVentaEntidadDTO returnAccommodation = null;

	/**
	 * Calling this changes the stored DTO's quantity to the current passenger amount, so the
	 * amount should be set before this getter is read.
	 */
	public ServicioVentaEntidadDTO getOutwardAccommodation() {
		if (outwardAccommodation != null) {
			outwardAccommodation.setCantidad(passengerAmount);
		}
		return outwardAccommodation;
	}

	public Date getOutwardDate() {
		return outwardDate;
	}

	public int getPassengerAmount() {
		return passengerAmount;
	}

	public ServicioVentaEntidadDTO getReturnAccommodation() {
		if (this.returnAccommodation != null) {
			returnAccommodation.setCantidad(passengerAmount);
		}
		return returnAccommodation;
	}

	public Date getReturnDate() {
		return returnDate;
	}

	public TrayectoEntidadDTO getRoute() {
		return route;
	}

	public boolean hasReturnDate() {
		return returnDate != null;
	}

	public boolean includesVehicle() {
		return includeVehicle;
	}

	public void setIncludeVehicle(boolean includeVehicle) {
		this.includeVehicle = includeVehicle;
	}

	/**
	 * A null argument is ignored, so once an outward accommodation has been set it cannot be reset
	 * to null, whereas setReturnAccommodation accepts null.
	 */
	public void setOutwardAccommodation(ServicioVentaEntidadDTO outwardAccommodation) {
		if (outwardAccommodation != null) {
			this.outwardAccommodation = outwardAccommodation;
		}
	}

	public void setOutwardDate(Date outwardDate) {
		this.outwardDate = outwardDate;
	}

	public void setPassengerAmount(int passengerAmount) {
		this.passengerAmount = passengerAmount;
	}

	public void setReturnAccommodation(ServicioVentaEntidadDTO returnAccommodation) {
		this.returnAccommodation = returnAccommodation;
	}

	public void setReturnDate(Date returnDate) {
		this.returnDate = returnDate;
	}

	/**
	 * Sets the route using the origin and destination ports of it.
	 */
	public void setRoute(PuertoEntidadDTO origin, PuertoEntidadDTO destination) {
		// If either port is null, the previously set route is kept unchanged.
		if ((origin != null) && (destination != null)) {
			route = StaticDataSupplier.getRoute(origin, destination);
		}
	}

}
