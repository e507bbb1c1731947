/*
 * Holds eight strings, among them latitude and longitude kept as text, plus a HorarioEntidadDTO.
 * equals compares all nine fields and requires exactly this class, and hashCode mixes the same
 * nine so the two stay consistent. toString returns only the name.
 */
package com.renravio.commons.dto;

import java.io.Serializable;

public class OficinaEntidadDTO implements DTO, Serializable {

	private static final long serialVersionUID = -3820962435870282483L;

	private String contenido;

	private String googleMaps;

	/**
	 * Protected rather than private, so code in the same package and subclasses can read or set it
	 * without the accessors.
	 */
	protected HorarioEntidadDTO horario;

	/**
	 * Latitude and longitude are plain strings, so equals compares them as text and "1.0" and
	 * "1.00" count as different.
	 */
	private String latitud;

	private String longitud;

	private String nombre;

	private String nota;
	private String tipo;

	private String zona;

	@Override
	public boolean equals(final Object obj) {
		if (this == obj){
			return true;
		}
		if (obj == null){
			return false;
		}
		// Requires the exact class, so an instance of a subclass is never equal to a plain
		// OficinaEntidadDTO, and equals stays symmetric across subclasses.
		if (OficinaEntidadDTO.class != obj.getClass()){
			return false;
		}
		final OficinaEntidadDTO other = (OficinaEntidadDTO) obj;
		if (contenido == null) {
			if (other.contenido != null){
				return false;
			}
		} else if (contenido.equals(other.contenido) == false) {
			return false;
		}
		if (googleMaps == null) {
			if (other.googleMaps != null){
				return false;
			}
		} else if (googleMaps.equals(other.googleMaps) == false) {
			return false;
		}
		if (latitud == null) {
			if (other.latitud != null){
				return false;
			}
		} else if (latitud.equals(other.latitud) == false) {
			return false;
		}
		if (longitud == null) {
			if (other.longitud != null){
				return false;
			}
		} else if (longitud.equals(other.longitud) == false) {
			return false;
		}
		// A non-null horario is compared through HorarioEntidadDTO.equals, so schedule equality
		// follows whatever that class defines.
		if (horario == null) {
			if (other.horario != null){
				return false;
			}
		} else if (horario.equals(other.horario) == false) {
			return false;
		}
		if (nombre == null) {
			if (other.nombre != null){
				return false;
			}
		} else if (nombre.equals(other.nombre) == false) {
			return false;
		}
		if (nota == null) {
			if (other.nota != null){
				return false;
			}
		} else if (nota.equals(other.nota) == false) {
			return false;
		}
		if (tipo == null) {
			if (other.tipo != null){
				return false;
			}
		} else if (tipo.equals(other.tipo) == false) {
			return false;
		}
		if (zona == null) {
			if (other.zona != null){
				return false;
			}
		} else if (zona.equals(other.zona) == false) {
			return false;
		}
		return true;
	}

	public String getContenido() {
		return contenido;
	}

	public String getGoogleMaps() {
		return googleMaps;
	}

	public HorarioEntidadDTO getHorario() {
		return horario;
	}


	public String getLatitud() {
		return latitud;
	}

	public String getLongitud() {
		return longitud;
	}

	public String getNombre() {
		return nombre;
	}

	public String getNota() {
		return nota;
	}

	public String getTipo() {
		return tipo;
	}

	public String getZona() {
		return zona;
	}

	@Override
	public int hashCode() {
		// Hashes the same nine fields as equals, with each null counting as 0, so objects equal by
		// equals get the same hash. A field added to one method must be added to the other.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((contenido == null) ? 0 : contenido.hashCode());
		result = prime * result + ((googleMaps == null) ? 0 : googleMaps.hashCode());
		result = prime * result + ((latitud == null) ? 0 : latitud.hashCode());
		result = prime * result + ((longitud == null) ? 0 : longitud.hashCode());
		result = prime * result + ((horario == null) ? 0 : horario.hashCode());
		result = prime * result + ((nombre == null) ? 0 : nombre.hashCode());
		result = prime * result + ((nota == null) ? 0 : nota.hashCode());
		result = prime * result + ((tipo == null) ? 0 : tipo.hashCode());
		result = prime * result + ((zona == null) ? 0 : zona.hashCode());
		return result;
	}

	public void setContenido(final String contenido) {
		this.contenido = contenido;
	}

	public void setGoogleMaps(final String googleMaps) {
		this.googleMaps = googleMaps;
	}

	public void setHorario(final HorarioEntidadDTO horario) {
		this.horario = horario;
	}

	public void setLatitud(final String latitud) {
		this.latitud = latitud;
	}

	public void setLongitud(final String longitud) {
		this.longitud = longitud;
	}

	public void setNombre(final String nombre) {
		this.nombre = nombre;
	}


	public void setNota(final String nota) {
		this.nota = nota;
	}


	public void setTipo(final String tipo) {
		this.tipo = tipo;
	}

	public void setZona(final String zona) {
		this.zona = zona;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {

		// The string form is the name alone, null when no name was set, and leaves out the other
		// eight fields.
		return getNombre();
	}

}
