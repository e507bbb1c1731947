/*
 * Holds a code with a short and a long text, writes all three into JSON, and exposes the code as
 * its CodeItemDTOInt code. equals and hashCode use the code alone, so the texts never affect
 * comparisons.
 */
package com.renravio.commons.dto;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PaisEntidadDTO extends DTOJsonPrintable implements Serializable, CodeItemDTOInt{

	private static final String TAG_CODIGO_PAIS = "codigoPais";

	private static final String TAG_TEXTO_CORTO = "textoCorto";

	private static final String TAG_TEXTO_LARGO = "textoLargo";

	private static final long serialVersionUID = -6494931827455210793L;

	private String codigoPais;

	private String textoCorto;

	private String textoLargo;

	public PaisEntidadDTO() {
		super();
	}

	/**
	 * Sets only the code, which is already enough for equality since the texts are ignored there.
	 */
	public PaisEntidadDTO(final String codigoPais) {
		super();
		this.codigoPais = codigoPais;
	}


	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(final Object obj) {
		if (this == obj){
			return true;
		}
		if (obj == null){
			return false;
		}
		// Because this is an instanceof check, subclasses are admitted, and then only codigoPais
		// is compared. Two instances with code "ES" but different texts are equal, and so are two
		// with null codes.
		if ((obj instanceof PaisEntidadDTO) == false){
			return false;
		}
		final PaisEntidadDTO other = (PaisEntidadDTO) obj;
		if (codigoPais == null) {
			if (other.codigoPais != null){
				return false;
			}
		} else if (codigoPais.equals(other.codigoPais) == false) {
			return false;
		}
		return true;
	}

	/* (non-Javadoc)
	 * @see com.renravio.commons.dto.CodeItemDTOInt#getCodigo()
	 */
	@Override
	public String getCodigo() {
		return codigoPais;
	}

	public String getCodigoPais() {
		return codigoPais;
	}

	public String getTextoCorto() {
		return textoCorto;
	}

	public String getTextoLargo() {

		return textoLargo;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Hashes only the code to match equals. A null code gives 31*1+0 = 31; otherwise the
		// result is 31 plus the code's hash.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((codigoPais == null) ? 0 : codigoPais.hashCode());
		return result;
	}

	@Override
	public void mappingToJson(final JSONObject jsonObject) throws JSONException {
		jsonObject.put(TAG_CODIGO_PAIS, codigoPais);
		jsonObject.put(TAG_TEXTO_CORTO, textoCorto);
		jsonObject.put(TAG_TEXTO_LARGO, textoLargo);
	}

	public void setCodigoPais(final String codigoPais) {
		this.codigoPais = codigoPais;
	}

	public void setTextoCorto(final String textoCorto) {
		this.textoCorto = textoCorto;
	}

	public void setTextoLargo(final String textoLargo) {
		this.textoLargo = textoLargo;
	}

}
