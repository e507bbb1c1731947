/*
 * Holds three strings, byp, texto and usuario, as a serializable DTO with no equals, hashCode or
 * JSON mapping of its own.
 */
package com.renravio.commons.dto;

import java.io.Serializable;

public class ObservacionEntidadDTO implements DTO, Serializable {

	private static final long serialVersionUID = 8449136374274743910L;

	private String byp;

	private String texto;

	private String usuario;

	public ObservacionEntidadDTO() {
		super();
	}

	/**
	 * Sets all three fields at once; the no-argument constructor leaves them null for the setters.
	 */
	public ObservacionEntidadDTO(final String byp, final String texto, final String usuario) {
		super();
		this.byp = byp;
		this.texto = texto;
		this.usuario = usuario;
	}

	public String getByp() {
		return byp;
	}

	public String getTexto() {
		return texto;
	}


	public String getUsuario() {
		return usuario;
	}

	public void setByp(final String byp) {
		this.byp = byp;
	}

	public void setTexto(final String texto) {
		this.texto = texto;
	}

	public void setUsuario(final String usuario) {
		this.usuario = usuario;
	}


}
