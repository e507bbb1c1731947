/*
 * Groups the parts of one pricing detail as a plain serializable bean with no logic of its own: a
 * tariff, a bonificacion, a PaxsVehsEntidadDTO, three price objects and a list of departures. The
 * three price fields share one type and differ only by accessor. Serializing an instance also
 * serializes every referenced object, so those types and the list implementation must be
 * serializable, or writeObject throws NotSerializableException.
 */
package com.renravio.commons.dto;

import java.io.Serializable;
import java.util.List;

public class TarificacionDetalleEntidadDTO implements DTO, Serializable {

	private static final long serialVersionUID = -8474973367309650202L;
	private BonificacionEntidadDTO bonificacionEntidad;
	private PaxsVehsEntidadDTO paxsVehsEntidad;
	private PrecioEntidadDTO precioEntidad;
	private PrecioEntidadDTO precioIdaEntidad;
	private PrecioEntidadDTO precioVtaEntidad;
	private List<SalidaEntidadDTO> salidasEntidad;
	private TarifaEntidadDTO tarifaEntidad;

	public BonificacionEntidadDTO getBonificacionEntidad() {
		return this.bonificacionEntidad;
	}

	public PaxsVehsEntidadDTO getPaxsVehsEntidad() {
		return this.paxsVehsEntidad;
	}

	public PrecioEntidadDTO getPrecioEntidad() {
		return this.precioEntidad;
	}

	public PrecioEntidadDTO getPrecioIdaEntidad() {
		return this.precioIdaEntidad;
	}

	public PrecioEntidadDTO getPrecioVtaEntidad() {
		return this.precioVtaEntidad;
	}

	/**
	 * Returns the stored list itself, so a caller's changes to it show up in this object. It is
	 * null until set.
	 */
	public List<SalidaEntidadDTO> getSalidasEntidad() {
		return this.salidasEntidad;
	}

	public TarifaEntidadDTO getTarifaEntidad() {
		return this.tarifaEntidad;
	}

	public void setBonificacionEntidad(BonificacionEntidadDTO bonificacionEntidad) {
		this.bonificacionEntidad = bonificacionEntidad;
	}

	public void setPaxsVehsEntidad(PaxsVehsEntidadDTO paxsVehsEntidad) {
		this.paxsVehsEntidad = paxsVehsEntidad;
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

	/**
	 * Stores the reference as given. null is accepted, and the getter then returns null.
	 */
	public void setSalidasEntidad(List<SalidaEntidadDTO> salidasEntidad) {
		this.salidasEntidad = salidasEntidad;
	}

	public void setTarifaEntidad(TarifaEntidadDTO tarifaEntidad) {
		this.tarifaEntidad = tarifaEntidad;
	}
}
