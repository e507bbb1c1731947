/*
 * Ties a discount and a passenger type to an Integer count of redeemed points. The boxed count is
 * null until set, so arithmetic on getPuntosCanjeados() without a null check can throw
 * NullPointerException.
 */
package com.renravio.commons.dto;

public class BonificacionPuntosEntidadDTO implements DTO {

	private BonificacionEntidadDTO bonificacionEntidad;
	/**
	 * Has no range check: zero or negative counts are stored as given.
	 */
	private Integer puntosCanjeados;
	private TipoPasajeroEntidadDTO tipoPasajeroEntidad;

	public BonificacionEntidadDTO getBonificacionEntidad() {
		return bonificacionEntidad;
	}

	public Integer getPuntosCanjeados() {
		return puntosCanjeados;
	}

	public TipoPasajeroEntidadDTO getTipoPasajeroEntidad() {
		return tipoPasajeroEntidad;
	}

	public void setBonificacionEntidad(
			BonificacionEntidadDTO bonificacionEntidad) {
		this.bonificacionEntidad = bonificacionEntidad;
	}

	public void setPuntosCanjeados(Integer puntosCanjeados) {
		this.puntosCanjeados = puntosCanjeados;
	}

	public void setTipoPasajeroEntidad(
			TipoPasajeroEntidadDTO tipoPasajeroEntidad) {
		this.tipoPasajeroEntidad = tipoPasajeroEntidad;
	}

}
