/*
 * Describes a document type by its code plus short and long texts, exposes the code through
 * getCodigo, and writes all three fields to JSON. equals and hashCode cover the same three fields,
 * so an instance can serve as a set element or map key as long as it is not modified. Nothing is
 * validated or defaulted.
 */
package com.renravio.commons.dto;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TipoDocumentoEntidadDTO extends DTOJsonPrintable implements CodeItemDTOInt, Serializable {

	private static final String TAG_TEXTO_CORTO = "textoCorto";
	private static final String TAG_TEXTO_LARGO = "textoLargo";
	private static final String TAG_TIPO_DOCUMENTO = "tipoDocumento";
	private static final long serialVersionUID = -4698246983070760296L;
	private String textoCorto;
	private String textoLargo;
	private String tipoDocumento;

	public TipoDocumentoEntidadDTO() {
	}

	/**
	 * Sets only the code; both texts stay null.
	 */
	public TipoDocumentoEntidadDTO(String tipoDocumento) {
		this.tipoDocumento = tipoDocumento;
	}

	/**
	 * Uses an exact class check, so a subclass instance is never equal even when its fields match.
	 * The texts also count, so two instances with the same tipoDocumento but a different
	 * textoCorto are unequal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (obj.getClass() != TipoDocumentoEntidadDTO.class)
			return false;
		TipoDocumentoEntidadDTO other = (TipoDocumentoEntidadDTO) obj;
		if (this.textoCorto == null) {
			if (other.textoCorto != null)
				return false;
		} else if (!this.textoCorto.equals(other.textoCorto))
			return false;
		if (this.textoLargo == null) {
			if (other.textoLargo != null)
				return false;
		} else if (!this.textoLargo.equals(other.textoLargo))
			return false;
		if (this.tipoDocumento == null) {
			if (other.tipoDocumento != null)
				return false;
		} else if (!this.tipoDocumento.equals(other.tipoDocumento))
			return false;
		return true;
	}

	@Override
	public String getCodigo() {
		return tipoDocumento;
	}

	@Override
	public String getTextoCorto() {
		return textoCorto;
	}

	@Override
	public String getTextoLargo() {
		return textoLargo;
	}

	public String getTipoDocumento() {
		return tipoDocumento;
	}

	/**
	 * Hashes the three fields compared in equals, a null field adding 0. With all three null, the
	 * result is ((1*31+0)*31+0)*31+0 = 29791.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((this.textoCorto == null) ? 0 : this.textoCorto.hashCode());
		result = prime * result + ((this.textoLargo == null) ? 0 : this.textoLargo.hashCode());
		result = prime * result + ((this.tipoDocumento == null) ? 0 : this.tipoDocumento.hashCode());
		return result;
	}

	/**
	 * A null field leaves its key out, since org.json's put removes the key for null, and existing
	 * keys with the same names are overwritten.
	 */
	@Override
	public void mappingToJson(JSONObject jsonObject) throws JSONException {
		jsonObject.put(TAG_TEXTO_CORTO, textoCorto);
		jsonObject.put(TAG_TEXTO_LARGO, textoLargo);
		jsonObject.put(TAG_TIPO_DOCUMENTO, tipoDocumento);
	}

	public void setTextoCorto(String textoCorto) {
		this.textoCorto = textoCorto;
	}

	public void setTextoLargo(String textoLargo) {
		this.textoLargo = textoLargo;
	}

	public void setTipoDocumento(String tipoDocumento) {
		this.tipoDocumento = tipoDocumento;
	}
}
