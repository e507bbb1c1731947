/*
 * Top-level pricing bean that holds the same tariff, bonificacion and three price references as
 * TarificacionDetalleEntidadDTO, plus a list of those details. This forms a two-level tree where
 * each detail can carry its own prices and tariff, along with departures and PaxsVehs data.
 * Nothing is validated, defaulted or copied.
 */
package com.renravio.commons.dto;

import java.io.Serializable;
import java.util.List;

public class TarificacionEntidadDTO implements DTO, Serializable {

	private static final long serialVersionUID = 853963570588578656L;
	private BonificacionEntidadDTO bonificacionEntidad;
	private PrecioEntidadDTO precioEntidad;
	private PrecioEntidadDTO precioIdaEntidad;
	private PrecioEntidadDTO precioVtaEntidad;
	private TarifaEntidadDTO tarifaEntidad;
	/**
	 * Each element may hold prices and a tariff separate from the ones on this object.
	 */
	private List<TarificacionDetalleEntidadDTO> tarificacionDetalleEntidad;

	public BonificacionEntidadDTO getBonificacionEntidad() {
		return this.bonificacionEntidad;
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

	public TarifaEntidadDTO getTarifaEntidad() {
		return this.tarifaEntidad;
	}

	/**
	 * Returns the live list with no defensive copy; it is null until set.
	 */
	public List<TarificacionDetalleEntidadDTO> getTarificacionDetalleEntidad() {
		return this.tarificacionDetalleEntidad;
	}

	public void setBonificacionEntidad(BonificacionEntidadDTO bonificacionEntidad) {
		this.bonificacionEntidad = bonificacionEntidad;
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

	public void setTarifaEntidad(TarifaEntidadDTO tarifaEntidad) {
		this.tarifaEntidad = tarifaEntidad;
	}

	/**
	 * Keeps the caller's list reference, so later changes to that list show up here.
	 */
	public void setTarificacionDetalleEntidad(List<TarificacionDetalleEntidadDTO> tarificacionDetalleEntidad) {
		this.tarificacionDetalleEntidad = tarificacionDetalleEntidad;
	}
}
