/*
 * Describes a vessel by code, short text, long text and a type code; the two constants give type
 * codes that tipoBarco may be compared against.
 */
package com.renravio.commons.dto;

import java.io.Serializable;

public class BarcoEntidadDTO implements DTO, Serializable{

	/**
	 * tipoBarco is a free String; setTipoBarco does not check it against these constants, so any
	 * value can be stored.
	 */
	public static final String TYPE_FAST_FERRY = "FF";
	public static final String TYPE_FERRY = "FE";
	
	private static final long serialVersionUID = 4075870195602704585L;
	
	private String codigoBarco;
	private String textoCorto;
	private String textoLargo;
	private String tipoBarco;

	public String getCodigoBarco() {
		return codigoBarco;
	}

	public String getTextoCorto() {
		return textoCorto;
	}

	public String getTextoLargo() {
		return textoLargo;
	}

	public String getTipoBarco() {
		return tipoBarco;
	}

	public void setCodigoBarco(String codigoBarco) {
		this.codigoBarco = codigoBarco;
	}

	public void setTextoCorto(String textoCorto) {
		this.textoCorto = textoCorto;
	}

	public void setTextoLargo(String textoLargo) {
		this.textoLargo = textoLargo;
	}

	public void setTipoBarco(String tipoBarco) {
		this.tipoBarco = tipoBarco;
	}

}
