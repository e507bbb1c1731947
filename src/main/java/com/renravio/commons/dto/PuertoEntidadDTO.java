/*
 * Describes a port by code, numeric id, flag and texts, and mappingToJson writes the non-null ones
 * as JSON. equals and hashCode use codigoPuerto alone and ignore the other fields. An instance
 * built with only a code therefore stands for any port with that code in comparisons and hash
 * lookups.
 */
package com.renravio.commons.dto;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PuertoEntidadDTO extends DTOJsonPrintable implements CodeItemDTOInt, Serializable {

	/**
	 * JSON keys used by mappingToJson, one per field.
	 */
	private static final String TAG_CODIGO_PUERTO = "codigoPuerto";
	private static final String TAG_FLAG_CAMBIO_MUELLE = "flagCambioMuelle";
	private static final String TAG_ID_PUERTO = "idPuerto";
	private static final String TAG_TEXTO_CORTO = "textoCorto";
	private static final String TAG_TEXTO_LARGO = "textoLargo";

	private static final long serialVersionUID = -790957677825455286L;

	private String codigoPuerto;
	private Integer flagCambioMuelle;
	private Integer idPuerto;
	private String textoCorto;
	private String textoLargo;

	public PuertoEntidadDTO() {
	}

	/**
	 * Sets only the code, which is all that equals and hashCode read.
	 */
	public PuertoEntidadDTO(final String codigoPuerto) {
		this.codigoPuerto = codigoPuerto;
	}

	/**
	 * Two ports are equal when their codes are equal or both null; id, flag and texts are not
	 * compared.
	 */
	@Override
	public boolean equals(final Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final PuertoEntidadDTO other = (PuertoEntidadDTO) obj;
		if (codigoPuerto == null) {
			if (other.codigoPuerto != null)
				return false;
		} else if (!codigoPuerto.equals(other.codigoPuerto))
			return false;
		return true;
	}

	@Override
	public String getCodigo() {
		return codigoPuerto;
	}

	public String getCodigoPuerto() {
		return codigoPuerto;
	}

	public Integer getFlagCambioMuelle() {
		return flagCambioMuelle;
	}

	public Integer getIdPuerto() {
		return idPuerto;
	}

	@Override
	public String getTextoCorto() {
		return textoCorto;
	}

	@Override
	public String getTextoLargo() {
		return textoLargo;
	}

	/**
	 * Hashes only codigoPuerto to stay consistent with equals: a null code gives 31, otherwise 31
	 * plus the string's hash.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((codigoPuerto == null) ? 0 : codigoPuerto.hashCode());
		return result;
	}

	public void setCodigoPuerto(final String codigoPuerto) {
		this.codigoPuerto = codigoPuerto;
	}

	public void setFlagCambioMuelle(final Integer flagCambioMuelle) {
		this.flagCambioMuelle = flagCambioMuelle;
	}

	public void setIdPuerto(final Integer idPuerto) {
		this.idPuerto = idPuerto;
	}

	public void setTextoCorto(final String textoCorto) {
		this.textoCorto = textoCorto;
	}

	public void setTextoLargo(final String textoLargo) {
		this.textoLargo = textoLargo;
	}

	/**
	 * Adds a key only for a non-null field, so a port holding just a code yields a single
	 * codigoPuerto entry. Existing keys in json with the same names are overwritten.
	 */
	@Override
	public void mappingToJson(final JSONObject json) throws JSONException {
		if (this.codigoPuerto != null) {
			json.put(TAG_CODIGO_PUERTO, this.codigoPuerto);
		}
		if (this.flagCambioMuelle != null) {
			json.put(TAG_FLAG_CAMBIO_MUELLE, this.flagCambioMuelle);
		}
		if (this.idPuerto != null) {
			json.put(TAG_ID_PUERTO, this.idPuerto);
		}
		if (this.textoCorto != null) {
			json.put(TAG_TEXTO_CORTO, this.textoCorto);
		}
		if (this.textoLargo != null) {
			json.put(TAG_TEXTO_LARGO, this.textoLargo);
		}
	}

}
