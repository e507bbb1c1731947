/*
 * Carries a tariff code with short and long texts and writes all three into a caller-supplied
 * JSONObject under codigoTarifa, textoCorto and textoLargo, with no validation.
 */
package com.renravio.commons.dto;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TarifaEntidadDTO extends DTOJsonPrintable implements Serializable {

	private static final String TAG_CODIGO_TARIFA = "codigoTarifa";
	private static final String TAG_TEXTO_CORTO = "textoCorto";
	private static final String TAG_TEXTO_LARGO = "textoLargo";
	private static final long serialVersionUID = 6405784962106216807L;
	private String codigoTarifa;
	private String textoCorto;
	private String textoLargo;

	public TarifaEntidadDTO() {
	}

	/**
	 * Sets only the code; both texts stay null until their setters run.
	 */
	public TarifaEntidadDTO(String codigoTarifa) {
		this.codigoTarifa = codigoTarifa;
	}

	public String getCodigoTarifa() {
		return codigoTarifa;
	}

	public String getTextoCorto() {
		return textoCorto;
	}

	public String getTextoLargo() {
		return textoLargo;
	}

	/**
	 * Any null field drops its key, because org.json's put removes the key for a null value.
	 */
	@Override
	public void mappingToJson(JSONObject jsonObject) throws JSONException {
		jsonObject.put(TAG_CODIGO_TARIFA, codigoTarifa);
		jsonObject.put(TAG_TEXTO_CORTO, textoCorto);
		jsonObject.put(TAG_TEXTO_LARGO, textoLargo);
	}

	public void setCodigoTarifa(String codigoTarifa) {
		this.codigoTarifa = codigoTarifa;
	}

	public void setTextoCorto(String textoCorto) {
		this.textoCorto = textoCorto;
	}

	public void setTextoLargo(String textoLargo) {
		this.textoLargo = textoLargo;
	}
}
