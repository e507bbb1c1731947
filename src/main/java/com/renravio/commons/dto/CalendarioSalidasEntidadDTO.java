/*
 * Serializable bean pairing a route with a date string and a list of day strings; values are
 * stored as given, with no parsing or validation of their format.
 */
package com.renravio.commons.dto;

import java.io.Serializable;
import java.util.List;

public class CalendarioSalidasEntidadDTO implements Serializable, DTO{
	
	private static final long serialVersionUID = -2891745437361481808L;
	private List<String> dias;
	/**
	 * Kept as text; since this class never parses it, writer and reader must agree on its format.
	 */
	private String fecha;
	private TrayectoEntidadDTO trayectoEntidad;
	
	public List<String> getDias() {
		return dias;
	}
	public String getFecha() {
		return fecha;
	}
	public TrayectoEntidadDTO getTrayectoEntidad() {
		return trayectoEntidad;
	}
	public void setDias(List<String> dias) {
		this.dias = dias;
	}
	public void setFecha(String fecha) {
		this.fecha = fecha;
	}
	public void setTrayectoEntidad(TrayectoEntidadDTO trayectoEntidad) {
		this.trayectoEntidad = trayectoEntidad;
	}

}
