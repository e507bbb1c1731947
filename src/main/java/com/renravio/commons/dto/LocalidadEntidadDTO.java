/*
 * Holds a code with a short and a long text, and also exposes the code through getCodigo for
 * CodeItemDTOInt callers. Equality and hashing cover all three fields, so two instances match only
 * when the code and both texts agree, nulls included.
 */
package com.renravio.commons.dto;

import java.io.Serializable;

public class LocalidadEntidadDTO implements Serializable, DTO, CodeItemDTOInt{

	private static final long serialVersionUID = 9078609059661691563L;

	private String codigoLocalidad;

	private String textoCorto;

	private String textoLargo;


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
		// Because this is an instanceof check, a subclass instance can compare equal. Each field
		// pair then matches when both are null or String.equals returns true, and the first
		// mismatch returns false.
		if ((obj instanceof LocalidadEntidadDTO) == false) {
			return false;
		}
		final LocalidadEntidadDTO other = (LocalidadEntidadDTO) obj;
		if (codigoLocalidad == null) {
			if (other.codigoLocalidad != null){
				return false;
			}
		} else if (codigoLocalidad.equals(other.codigoLocalidad) == false) {
			return false;
		}
		if (textoCorto == null) {
			if (other.textoCorto != null){
				return false;
			}
		} else if (textoCorto.equals(other.textoCorto) == false) {
			return false;
		}
		if (textoLargo == null) {
			if (other.textoLargo != null){
				return false;
			}
		} else if (textoLargo.equals(other.textoLargo) == false) {
			return false;
		}
		return true;
	}

	/* (non-Javadoc)
	 * @see com.renravio.commons.dto.CodeItemDTOInt#getCodigo()
	 */
	@Override
	public String getCodigo() {
		// Same value as getCodigoLocalidad; the interface method lets CodeItemDTOInt callers read
		// it without knowing this type.
		return codigoLocalidad;
	}

	public String getCodigoLocalidad() {
		return codigoLocalidad;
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
		// Combines the same three fields as equals, so equal objects hash alike. With every field
		// null the result is 31*(31*(31*1+0)+0)+0 = 29791.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((codigoLocalidad == null) ? 0 : codigoLocalidad.hashCode());
		result = prime * result + ((textoCorto == null) ? 0 : textoCorto.hashCode());
		result = prime * result + ((textoLargo == null) ? 0 : textoLargo.hashCode());
		return result;
	}

	public void setCodigoLocalidad(final String codigoLocalidad) {
		this.codigoLocalidad = codigoLocalidad;
	}

	public void setTextoCorto(final String textoCorto) {
		this.textoCorto = textoCorto;
	}

	public void setTextoLargo(final String textoLargo) {
		this.textoLargo = textoLargo;
	}

}
