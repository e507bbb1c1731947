/*
 * Holds a code with a short and a long text as a serializable DTO with no JSON mapping. Equality
 * and hashing cover all three fields, so equals and hashCode stay consistent for hash-based
 * collections.
 */
package com.renravio.commons.dto;

import java.io.Serializable;

public class MunicipioEntidadDTO implements Serializable, DTO{

	private static final long serialVersionUID = -6812649092939672688L;

	private String codigoMunicipio;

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
		// Because this is an instanceof check, subclasses are admitted. After the cast, each field
		// pair must be both null or equal by String.equals, checked in the order code, short text,
		// long text. The first mismatch returns false.
		if ((obj instanceof MunicipioEntidadDTO) == false) {
			return false;
		}
		final MunicipioEntidadDTO other = (MunicipioEntidadDTO) obj;
		if (codigoMunicipio == null) {
			if (other.codigoMunicipio != null){
				return false;
			}
		} else if (codigoMunicipio.equals(other.codigoMunicipio) == false) {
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


	/**
	 * @return the codigoMunicipio
	 */
	public String getCodigoMunicipio() {
		return codigoMunicipio;
	}

	/**
	 * @return the textoCorto
	 */
	public String getTextoCorto() {
		return textoCorto;
	}

	/**
	 * @return the textoLargo
	 */
	public String getTextoLargo() {
		return textoLargo;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// Uses the same fields in the same order as equals. For example, code "A" (hash 65) with
		// both texts null gives 31*1+65 = 96, then 96*31 = 2976, then 2976*31 = 92256.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((codigoMunicipio == null) ? 0 : codigoMunicipio.hashCode());
		result = prime * result + ((textoCorto == null) ? 0 : textoCorto.hashCode());
		result = prime * result + ((textoLargo == null) ? 0 : textoLargo.hashCode());
		return result;
	}

	/**
	 * @param codigoMunicipio the codigoMunicipio to set
	 */
	public void setCodigoMunicipio(final String codigoMunicipio) {
		this.codigoMunicipio = codigoMunicipio;
	}

	/**
	 * @param textoCorto the textoCorto to set
	 */
	public void setTextoCorto(final String textoCorto) {
		this.textoCorto = textoCorto;
	}

	/**
	 * @param textoLargo the textoLargo to set
	 */
	public void setTextoLargo(final String textoLargo) {
		this.textoLargo = textoLargo;
	}


}
