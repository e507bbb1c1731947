/*
 * Groups the parts of a reservation: a validity date string, a LocataEntidadDTO, a
 * PuntosEntidadDTO and three separate price objects, one in precioEntidad and the others in
 * precioIdaEntidad and precioVtaEntidad. It has no logic and no equals of its own, so instances
 * compare by identity.
 */
package com.renravio.commons.dto;

import java.io.Serializable;

/** Contiene una reserva con sus puntos y precios. */
public class ReservaEntidadDTO implements DTO, Serializable {


	/**
	 * Serialization succeeds only when each non-null nested object is itself Serializable;
	 * PuntosEntidadDTO is.
	 */
	private static final long serialVersionUID = -389639673491983410L;

	/**
	 * Kept as a raw string; no format is parsed or checked here.
	 */
	private String fechaValidezReserva;
	private LocataEntidadDTO locataEntidad;
	private PrecioEntidadDTO precioEntidad;
	private PrecioEntidadDTO precioIdaEntidad;
	private PrecioEntidadDTO precioVtaEntidad;
	private PuntosEntidadDTO puntosEntidad;
	
	public String getFechaValidezReserva() {
		return fechaValidezReserva;
	}
	public LocataEntidadDTO getLocataEntidad() {
		return locataEntidad;
	}
	public PrecioEntidadDTO getPrecioEntidad() {
		return precioEntidad;
	}
	public PrecioEntidadDTO getPrecioIdaEntidad() {
		return precioIdaEntidad;
	}
	public PrecioEntidadDTO getPrecioVtaEntidad() {
		return precioVtaEntidad;
	}
	public PuntosEntidadDTO getPuntosEntidad() {
		return puntosEntidad;
	}
	public void setFechaValidezReserva(String fechaValidezReserva) {
		this.fechaValidezReserva = fechaValidezReserva;
	}
	public void setLocataEntidad(LocataEntidadDTO locataEntidad) {
		this.locataEntidad = locataEntidad;
	}
	public void setPrecioEntidad(PrecioEntidadDTO precioEntidad) {
		this.precioEntidad = precioEntidad;
	}
	public void setPrecioIdaEntidad(PrecioEntidadDTO precioIdaEntidad) {
		this.precioIdaEntidad = precioIdaEntidad;
	}
	public void setPrecioVtaEntidad(PrecioEntidadDTO precioVtaEntidad) {
		this.precioVtaEntidad = precioVtaEntidad;
	}
	public void setPuntosEntidad(PuntosEntidadDTO puntosEntidad) {
		this.puntosEntidad = puntosEntidad;
	}
	
}
