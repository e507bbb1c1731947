/*
 * Describes a fleet item by code, name, content and a list of image strings, with equals and
 * hashCode over all four fields. Comparing the image list relies on List.equals, so element order
 * matters: the same strings in a different order make two items unequal.
 */
package com.renravio.commons.dto;

import java.io.Serializable;
import java.util.List;

public class FlotaEntidadDTO implements DTO, Serializable {

	private static final long serialVersionUID = 6063451430659871666L;

	private String codigo;
	private String contenido;
	/**
	 * Unlike the other fields, this one is protected, so subclasses can reach it directly.
	 * setImagen stores the caller's list without copying it.
	 */
	protected List<String> imagen;
	private String nombre;

	/**
	 * Declares no body, so all four fields start null.
	 */
	public FlotaEntidadDTO() {
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Compares exact classes rather than using instanceof, so an instance of a subclass never
		// equals a FlotaEntidadDTO.
		if (FlotaEntidadDTO.class != obj.getClass()) {
			return false;
		}
		final FlotaEntidadDTO other = (FlotaEntidadDTO) obj;
		if (this.codigo == null) {
			if (other.codigo != null) {
				return false;
			}
		} else if (!this.codigo.equals(other.codigo)) {
			return false;
		}
		if (this.contenido == null) {
			if (other.contenido != null) {
				return false;
			}
		} else if (!this.contenido.equals(other.contenido)) {
			return false;
		}
		// Two null lists count as equal. A null list and an empty list do not.
		if (this.imagen == null) {
			if (other.imagen != null) {
				return false;
			}
		} else if (!this.imagen.equals(other.imagen)) {
			return false;
		}
		if (this.nombre == null) {
			if (other.nombre != null) {
				return false;
			}
		} else if (!this.nombre.equals(other.nombre)) {
			return false;
		}
		return true;
	}

	public String getCodigo() {
		return this.codigo;
	}

	public String getContenido() {
		return this.contenido;
	}

	public List<String> getImagen() {
		return this.imagen;
	}

	public String getNombre() {
		return this.nombre;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((this.codigo == null) ? 0 : this.codigo.hashCode());
		result = prime * result + ((this.contenido == null) ? 0 : this.contenido.hashCode());
		// Uses List.hashCode, which changes when the list is modified. An instance stored in a
		// HashSet or used as a HashMap key must not have its image list changed afterwards, or
		// lookups will miss it.
		result = prime * result + ((this.imagen == null) ? 0 : this.imagen.hashCode());
		result = prime * result + ((this.nombre == null) ? 0 : this.nombre.hashCode());
		return result;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public void setContenido(String contenido) {
		this.contenido = contenido;
	}

	public void setImagen(List<String> imagen) {
		this.imagen = imagen;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

}
