/*
 * Holds one FAQ entry's name and content, with value equality over both fields, so duplicate
 * entries compare equal and collapse in hash-based collections. Unlike its neighbours, it is not
 * Serializable.
 */
package com.renravio.commons.dto;

public class FaqEntidadDTO implements DTO {

	private String contenido;
	private String nombre;

	public FaqEntidadDTO() {
		super();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Compares exact classes rather than using instanceof. A subclass instance is therefore
		// never equal to a FaqEntidadDTO even when the fields match, which keeps equals symmetric.
		if (FaqEntidadDTO.class != obj.getClass()) {
			return false;
		}
		final FaqEntidadDTO other = (FaqEntidadDTO) obj;
		if (this.contenido == null) {
			if (other.contenido != null) {
				return false;
			}
		} else if (!this.contenido.equals(other.contenido)) {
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

	public String getContenido() {
		return this.contenido;
	}

	public String getNombre() {
		return this.nombre;
	}

	@Override
	public int hashCode() {
		// Combines the same two fields equals uses, with 31 as the multiplier and null counting as
		// 0. For example, with both fields null: 31*1+0 = 31, then 31*31+0 = 961.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((this.contenido == null) ? 0 : this.contenido.hashCode());
		result = prime * result + ((this.nombre == null) ? 0 : this.nombre.hashCode());
		return result;
	}

	public void setContenido(String contenido) {
		this.contenido = contenido;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

}
