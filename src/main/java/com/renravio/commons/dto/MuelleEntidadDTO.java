/*
 * Holds a code with a short and a long text, and writes all three into a JSON object under fixed
 * keys when its JSON-printing base type asks for the mapping.
 */
package com.renravio.commons.dto;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class MuelleEntidadDTO extends DTOJsonPrintable implements Serializable {

	private static final long serialVersionUID = -7030213802196888752L;

	private static final String TAG_CODIGO_MUELLE = "codigoMuelle";
	private static final String TAG_TEXTO_CORTO = "textoCorto";
	private static final String TAG_TEXTO_LARGO = "textoLargo";

	private String codigoMuelle;

	private String textoCorto;

	private String textoLargo;

	public MuelleEntidadDTO(){
		super();
	}

	public String getCodigoMuelle() {
		return codigoMuelle;
	}

	public String getTextoCorto() {
		return textoCorto;
	}
	public String getTextoLargo() {
		return textoLargo;
	}
	@Override
	public void mappingToJson(final JSONObject jsonObject) throws JSONException {
		// Each value is put as is; with org.json a null String removes the key, so an unset field
		// does not appear. A JSONException from put propagates to the caller.
		jsonObject.put(TAG_CODIGO_MUELLE, codigoMuelle);
		jsonObject.put(TAG_TEXTO_CORTO, textoCorto);
		jsonObject.put(TAG_TEXTO_LARGO, textoLargo);

	}

	public void setCodigoMuelle(final String codigoMuelle) {
		this.codigoMuelle = codigoMuelle;
	}


	public void setTextoCorto(final String textoCorto) {
		this.textoCorto = textoCorto;
	}

	public void setTextoLargo(final String textoLargo) {
		this.textoLargo = textoLargo;
	}
}
