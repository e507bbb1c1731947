/*
 * Bean for one sale service inside a ticket record, grouping its states, a LocataEntidadDTO,
 * PaxVehEntidadDTO entries, departures and two print flags. It only stores and returns what the
 * setters give it.
 */
package com.renravio.commons.dto;

import java.io.Serializable;
import java.util.List;

public class AccvServicioVentaEntidadDTO implements DTO, Serializable{

	private static final long serialVersionUID = 7900515850239150581L;
	
	private List<EstadoEntidadDTO> estadosEntidad;
	private LocataEntidadDTO locataEntidad;
	private List<PaxVehEntidadDTO> paxVehEntidad;
	/**
	 * Boxed Boolean rather than boolean, so each print flag has three states: null until set, then
	 * true or false. Unboxing a null flag in a condition throws NullPointerException.
	 */
	private Boolean puedeImprimirIda;
	private Boolean puedeImprimirVuelta;
	/**
	 * Named in the singular but typed as a list; like the other lists it is held by reference, not
	 * copied.
	 */
	private List<SalidaEntidadDTO> salidaEntidad;
	public List<EstadoEntidadDTO> getEstadosEntidad() {
		return estadosEntidad;
	}
	public void setEstadosEntidad(List<EstadoEntidadDTO> estadosEntidad) {
		this.estadosEntidad = estadosEntidad;
	}
	public LocataEntidadDTO getLocataEntidad() {
		return locataEntidad;
	}
	public void setLocataEntidad(LocataEntidadDTO locataEntidad) {
		this.locataEntidad = locataEntidad;
	}
	public List<PaxVehEntidadDTO> getPaxVehEntidad() {
		return paxVehEntidad;
	}
	public void setPaxVehEntidad(List<PaxVehEntidadDTO> paxVehEntidad) {
		this.paxVehEntidad = paxVehEntidad;
	}
	public Boolean getPuedeImprimirIda() {
		return puedeImprimirIda;
	}
	public void setPuedeImprimirIda(Boolean puedeImprimirIda) {
		this.puedeImprimirIda = puedeImprimirIda;
	}
	public Boolean getPuedeImprimirVuelta() {
		return puedeImprimirVuelta;
	}
	public void setPuedeImprimirVuelta(Boolean puedeImprimirVuelta) {
		this.puedeImprimirVuelta = puedeImprimirVuelta;
	}
	public List<SalidaEntidadDTO> getSalidaEntidad() {
		return salidaEntidad;
	}
	public void setSalidaEntidad(List<SalidaEntidadDTO> salidaEntidad) {
		this.salidaEntidad = salidaEntidad;
	}

	
}
