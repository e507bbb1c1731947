/*
 * Carries a province's code, short and long text, a flag and its lists of LocalidadEntidadDTO and
 * MunicipioEntidadDTO, and exposes the code through getCodigo for CodeItemDTOInt consumers. Plain
 * getters and setters with no checks let callers build it field by field. equals and hashCode both
 * cover all six fields, so two instances match only when every field matches, including both lists
 * element by element.
 */
package com.renravio.commons.dto;

import java.io.Serializable;
import java.util.List;

public class ProvinciaEntidadDTO implements Serializable, DTO, CodeItemDTOInt {

	private static final long serialVersionUID = -563350285276174175L;

	private String codigoProvincia;
	private Boolean flagMunicipio;
	private List<LocalidadEntidadDTO> localidadesEntidad;
	private List<MunicipioEntidadDTO> municipiosEntidad;
	private String textoCorto;
	private String textoLargo;

	/**
	 * Compares field by field and is null-safe: each field must be null on both sides or equal by
	 * its own equals. The getClass test means a subclass instance never equals a
	 * ProvinciaEntidadDTO. Lists are compared with List.equals, so both their order and the
	 * equality of their elements count.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ProvinciaEntidadDTO other = (ProvinciaEntidadDTO) obj;
		if (codigoProvincia == null) {
			if (other.codigoProvincia != null)
				return false;
		} else if (!codigoProvincia.equals(other.codigoProvincia))
			return false;
		if (flagMunicipio == null) {
			if (other.flagMunicipio != null)
				return false;
		} else if (!flagMunicipio.equals(other.flagMunicipio))
			return false;
		if (localidadesEntidad == null) {
			if (other.localidadesEntidad != null)
				return false;
		} else if (!localidadesEntidad.equals(other.localidadesEntidad))
			return false;
		if (municipiosEntidad == null) {
			if (other.municipiosEntidad != null)
				return false;
		} else if (!municipiosEntidad.equals(other.municipiosEntidad))
			return false;
		if (textoCorto == null) {
			if (other.textoCorto != null)
				return false;
		} else if (!textoCorto.equals(other.textoCorto))
			return false;
		if (textoLargo == null) {
			if (other.textoLargo != null)
				return false;
		} else if (!textoLargo.equals(other.textoLargo))
			return false;
		return true;
	}

	/**
	 * Returns codigoProvincia, the same value as getCodigoProvincia, as the item code the
	 * CodeItemDTOInt contract exposes.
	 */
	@Override
	public String getCodigo() {
		return codigoProvincia;
	}

	public String getCodigoProvincia() {
		return codigoProvincia;
	}

	public Boolean getFlagMunicipio() {
		return flagMunicipio;
	}

	public List<LocalidadEntidadDTO> getLocalidadesEntidad() {
		return localidadesEntidad;
	}

	public List<MunicipioEntidadDTO> getMunicipiosEntidad() {
		return municipiosEntidad;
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
	 * Folds the six field hashes as result = 31 * result + h, using 0 for a null field, so it
	 * agrees with equals. With every field null the result is 31^6 = 887503681. All fields are
	 * mutable, so changing any of them, list contents included, changes the hash of an object
	 * already stored in a hash set or used as a map key.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((codigoProvincia == null) ? 0 : codigoProvincia.hashCode());
		result = prime * result + ((flagMunicipio == null) ? 0 : flagMunicipio.hashCode());
		result = prime * result + ((localidadesEntidad == null) ? 0 : localidadesEntidad.hashCode());
		result = prime * result + ((municipiosEntidad == null) ? 0 : municipiosEntidad.hashCode());
		result = prime * result + ((textoCorto == null) ? 0 : textoCorto.hashCode());
		result = prime * result + ((textoLargo == null) ? 0 : textoLargo.hashCode());
		return result;
	}

	public void setCodigoProvincia(final String codigoProvincia) {
		this.codigoProvincia = codigoProvincia;
	}

	public void setFlagMunicipio(final Boolean flagMunicipio) {
		this.flagMunicipio = flagMunicipio;
	}

	public void setLocalidadesEntidad(final List<LocalidadEntidadDTO> localidadesEntidad) {
		this.localidadesEntidad = localidadesEntidad;
	}

	public void setMunicipiosEntidad(final List<MunicipioEntidadDTO> municipiosEntidad) {
		this.municipiosEntidad = municipiosEntidad;
	}

	public void setTextoCorto(final String textoCorto) {
		this.textoCorto = textoCorto;
	}

	public void setTextoLargo(final String textoLargo) {
		this.textoLargo = textoLargo;
	}

}
