/*
 * Holds seven String values, one per weekday field, with value equality over all of them. equals
 * compares the fields in a fixed order and returns false at the first mismatch, while hashCode
 * folds the same seven fields into one int so that equal objects hash alike. Fields start null and
 * change only through the setters.
 */
package com.renravio.commons.dto;

import java.io.Serializable;

public class HorarioEntidadDTO implements DTO, Serializable {

	/**
	 * Fixed stream version for Java serialization; changing it makes previously serialized
	 * instances fail to deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID  = 787399067454307544L;

	private String domingo;
	private String jueves;
	private String lunes;
	private String martes;
	private String miercoles;
	private String sabado;
	private String viernes;

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// The classes must match exactly, so a subclass instance never equals a HorarioEntidadDTO
		// even with identical fields, and equals stays symmetric.
		if (HorarioEntidadDTO.class != obj.getClass()) {
			return false;
		}
		final HorarioEntidadDTO other = (HorarioEntidadDTO)obj;
		// Each field test treats two nulls as equal and a null against a non-null as different, so
		// a field left unset matches only another unset field.
		if (this.domingo == null) {
			if (other.domingo != null) {
				return false;
			}
		} else {
			if (!this.domingo.equals(other.domingo)) {
				return false;
			}
		}
		if (this.jueves == null) {
			if (other.jueves != null) {
				return false;
			}
		} else {
			if (!this.jueves.equals(other.jueves)) {
				return false;
			}
		}
		if (this.lunes == null) {
			if (other.lunes != null) {
				return false;
			}
		} else {
			if (!this.lunes.equals(other.lunes)) {
				return false;
			}
		}
		if (this.martes == null) {
			if (other.martes != null) {
				return false;
			}
		} else {
			if (!this.martes.equals(other.martes)) {
				return false;
			}
		}
		if (this.miercoles == null) {
			if (other.miercoles != null) {
				return false;
			}
		} else {
			if (!this.miercoles.equals(other.miercoles)) {
				return false;
			}
		}
		if (this.sabado == null) {
			if (other.sabado != null) {
				return false;
			}
		} else {
			if (!this.sabado.equals(other.sabado)) {
				return false;
			}
		}
		if (this.viernes == null) {
			if (other.viernes != null) {
				return false;
			}
		} else {
			if (!this.viernes.equals(other.viernes)) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * @return the domingo
	 */
	public String getDomingo() {
		return this.domingo;
	}
	
	/**
	 * @return the jueves
	 */
	public String getJueves() {
		return this.jueves;
	}
	
	/**
	 * @return the lunes
	 */
	public String getLunes() {
		return this.lunes;
	}
	
	/**
	 * @return the martes
	 */
	public String getMartes() {
		return this.martes;
	}
	
	/**
	 * @return the miercoles
	 */
	public String getMiercoles() {
		return this.miercoles;
	}
	
	/**
	 * @return the sabado
	 */
	public String getSabado() {
		return this.sabado;
	}
	
	/**
	 * @return the viernes
	 */
	public String getViernes() {
		return this.viernes;
	}
	
	@Override
	public int hashCode() {
		// Before each field is added, the running total is multiplied by 31, so field order
		// matters. With all seven fields null the result is 31 to the 7th power wrapped to int,
		// which is 1742810335. Any field added to equals must be added here too, or equal objects
		// could hash differently.
		final int prime  = 31;
		int result = 1;
		result = prime * result + ((this.domingo == null) ? 0 : this.domingo.hashCode());
		result = prime * result + ((this.jueves == null) ? 0 : this.jueves.hashCode());
		result = prime * result + ((this.lunes == null) ? 0 : this.lunes.hashCode());
		result = prime * result + ((this.martes == null) ? 0 : this.martes.hashCode());
		result = prime * result + ((this.miercoles == null) ? 0 : this.miercoles.hashCode());
		result = prime * result + ((this.sabado == null) ? 0 : this.sabado.hashCode());
		result = prime * result + ((this.viernes == null) ? 0 : this.viernes.hashCode());
		return result;
	}
	
	/**
	 * @param domingo the domingo to set
	 */
	public void setDomingo(String domingo) {
		this.domingo = domingo;
	}
	
	/**
	 * @param jueves the jueves to set
	 */
	public void setJueves(String jueves) {
		this.jueves = jueves;
	}
	
	/**
	 * @param lunes the lunes to set
	 */
	public void setLunes(String lunes) {
		this.lunes = lunes;
	}
	
	/**
	 * @param martes the martes to set
	 */
	public void setMartes(String martes) {
		this.martes = martes;
	}
	
	/**
	 * @param miercoles the miercoles to set
	 */
	public void setMiercoles(String miercoles) {
		this.miercoles = miercoles;
	}
	
	/**
	 * @param sabado the sabado to set
	 */
	public void setSabado(String sabado) {
		this.sabado = sabado;
	}
	
	/**
	 * @param viernes the viernes to set
	 */
	public void setViernes(String viernes) {
		this.viernes = viernes;
	}
	
}
