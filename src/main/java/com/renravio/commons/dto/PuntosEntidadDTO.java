package com.renravio.commons.dto;

import java.io.Serializable;

/** Esta clase representada a los puntos como un objeto y se usa como campo de otro objeto DTO */
public class PuntosEntidadDTO implements DTO, Serializable {

	private static final long serialVersionUID = -4346540602719718703L;

	/**
	 * No relation between canje, obtenido and saldo is enforced, and any of them may be null.
	 * There is no equals, so comparisons are by identity.
	 */
	private Integer canje;
	private Integer obtenido;
	private Integer saldo;
	
	public PuntosEntidadDTO() {
	}

	public PuntosEntidadDTO(final Integer canje, final Integer obtenido, final Integer saldo) {
		this.canje = canje;
		this.obtenido = obtenido;
		this.saldo = saldo;
	}

	public Integer getCanje() {
		return canje;
	}

	public Integer getObtenido() {
		return obtenido;
	}

	public Integer getSaldo() {
		return saldo;
	}

	public void setCanje(final Integer canje) {
		this.canje = canje;
	}

	public void setObtenido(final Integer obtenido) {
		this.obtenido = obtenido;
	}

	public void setSaldo(final Integer saldo) {
		this.saldo = saldo;
	}

}
