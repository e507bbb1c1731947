/*
 * Holds calendar data for an outbound and a return direction, with a date, a list of day strings
 * and a route for each. No field is derived from another, so the return fields stay null unless
 * their setters are called.
 */
package com.renravio.commons.dto;

import java.io.Serializable;
import java.util.List;

public class SalidasCalendarioEntidadDTO implements Serializable, DTO {

	private static final long serialVersionUID = 4068189459070035614L;

	/**
	 * Stored as given; the order and format of the day strings are whatever the caller supplies.
	 */
	private List<String> dias;
	private List<String> diasVuelta;
	private String fecha;
	private String fechaVuelta;
	/**
	 * Each direction has its own route object; nothing links trayectoEntidad to
	 * trayectoEntidadVuelta.
	 */
	private TrayectoEntidadDTO trayectoEntidad;
	private TrayectoEntidadDTO trayectoEntidadVuelta;

	public List<String> getDias() {
		return dias;
	}

	public List<String> getDiasVuelta() {
		return diasVuelta;
	}

	public String getFecha() {
		return fecha;
	}

	public String getFechaVuelta() {
		return fechaVuelta;
	}

	public TrayectoEntidadDTO getTrayectoEntidad() {
		return trayectoEntidad;
	}

	public TrayectoEntidadDTO getTrayectoEntidadVuelta() {
		return trayectoEntidadVuelta;
	}

	public void setDias(final List<String> dias) {
		this.dias = dias;
	}

	public void setDiasVuelta(final List<String> diasVuelta) {
		this.diasVuelta = diasVuelta;
	}

	public void setFecha(final String fecha) {
		this.fecha = fecha;
	}

	public void setFechaVuelta(final String fechaVuelta) {
		this.fechaVuelta = fechaVuelta;
	}

	public void setTrayectoEntidad(final TrayectoEntidadDTO trayectoEntidad) {
		this.trayectoEntidad = trayectoEntidad;
	}

	public void setTrayectoEntidadVuelta(final TrayectoEntidadDTO trayectoEntidadVuelta) {
		this.trayectoEntidadVuelta = trayectoEntidadVuelta;
	}

}
