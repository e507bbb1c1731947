/*
 * Holds card data as five plain strings (banda, caducidad, cvc2, tarjeta, titular). It offers a
 * field-by-field copy and writes all five into a JSONObject. Nothing is validated, trimmed or
 * formatted; the values pass through exactly as given.
 */
package com.renravio.commons.dto;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TarjetaCreditoEntidadDTO extends DTOJsonPrintable implements Serializable, Copyable<TarjetaCreditoEntidadDTO> {

	private static final String TAG_BANDA = "banda";
	private static final String TAG_CVC2 = "cvc2";
	private static final String TAG_CADUCIDAD = "caducidad";
	private static final String TAG_TARJETA = "tarjeta";
	private static final String TAG_TITULAR = "titular";
	private static final long serialVersionUID = 7232816879985736222L;
	private String banda;
	private String caducidad;
	private String cvc2;
	private String tarjeta;
	private String titular;

	public TarjetaCreditoEntidadDTO() {
	}

	/**
	 * All five parameters are Strings assigned by position, so swapping two arguments still
	 * compiles and silently stores values in the wrong fields.
	 */
	public TarjetaCreditoEntidadDTO(String banda, String caducidad, String cvc2, String tarjeta, String titular) {
		this.banda = banda;
		this.caducidad = caducidad;
		this.cvc2 = cvc2;
		this.tarjeta = tarjeta;
		this.titular = titular;
	}

	/**
	 * Builds a new instance through the setters, with the strings shared by reference. Because
	 * String is immutable, a later setter call on either object leaves the other unchanged.
	 */
	@Override
	public TarjetaCreditoEntidadDTO copy() {
		TarjetaCreditoEntidadDTO out = new TarjetaCreditoEntidadDTO();
		out.setBanda(this.banda);
		out.setCaducidad(this.caducidad);
		out.setCvc2(this.cvc2);
		out.setTarjeta(this.tarjeta);
		out.setTitular(this.titular);
		return out;
	}

	public String getBanda() {
		return banda;
	}

	public String getCaducidad() {
		return caducidad;
	}

	public String getCvc2() {
		return cvc2;
	}

	public String getTarjeta() {
		return tarjeta;
	}

	public String getTitular() {
		return titular;
	}

	/**
	 * Writes every field under its TAG key, cvc2 and tarjeta included. A null field drops its key,
	 * because org.json's put removes it.
	 */
	@Override
	public void mappingToJson(JSONObject jsonObject) throws JSONException {
		jsonObject.put(TAG_BANDA, this.banda);
		jsonObject.put(TAG_CADUCIDAD, this.caducidad);
		jsonObject.put(TAG_CVC2, this.cvc2);
		jsonObject.put(TAG_TARJETA, this.tarjeta);
		jsonObject.put(TAG_TITULAR, this.titular);
	}

	public void setBanda(String banda) {
		this.banda = banda;
	}

	public void setCaducidad(String caducidad) {
		this.caducidad = caducidad;
	}

	public void setCvc2(String cvc2) {
		this.cvc2 = cvc2;
	}

	public void setTarjeta(String tarjeta) {
		this.tarjeta = tarjeta;
	}

	public void setTitular(String titular) {
		this.titular = titular;
	}
}
