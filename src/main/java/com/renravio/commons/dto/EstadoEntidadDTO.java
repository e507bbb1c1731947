/*
 * Plain serializable bean that pairs an agency code and a state code with a date. It has no JSON
 * mapping and no logic beyond its getters and setters.
 */
package com.renravio.commons.dto;

import java.io.Serializable;

public class EstadoEntidadDTO implements DTO, Serializable {

	private static final long serialVersionUID = -2840296292870682621L;

	private String codigoAgencia;
	private String codigoEstado;
	/**
	 * The date is kept as an unparsed String, and no format is checked here.
	 */
	private String fecha;

	public EstadoEntidadDTO() {
		super();
	}

	public String getCodigoAgencia() {
		return this.codigoAgencia;
	}

	public String getCodigoEstado() {
		return this.codigoEstado;
	}

	public String getFecha() {
		return this.fecha;
	}

	public void setCodigoAgencia(String codigoAgencia) {
		this.codigoAgencia = codigoAgencia;
	}

	public void setCodigoEstado(String codigoEstado) {
		this.codigoEstado = codigoEstado;
	}

	public void setFecha(String fecha) {
		this.fecha = fecha;
	}

}
