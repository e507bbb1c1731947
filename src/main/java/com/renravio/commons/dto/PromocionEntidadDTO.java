/*
 * Holds a promotion's name, text content, two image strings, url, discount, route and list of sale
 * services, and gives them value-based equality. Unlike the sibling DTOs, it implements only DTO
 * and has no JSON mapping of its own. equals and hashCode cover the same eight fields, so equal
 * instances hash alike. Because every field can be changed through its setter, an instance used as
 * a HashMap key or HashSet element must not be modified while it is stored there.
 */
package com.renravio.commons.dto;

import java.io.Serializable;
import java.util.List;

public class PromocionEntidadDTO implements DTO, Serializable {

	private static final long serialVersionUID = -5150178565617273860L;

	private BonificacionEntidadDTO bonificacionEntidad;
	private String contenido;
	private String imagen;
	private String imagenDetalle;
	private String nombre;
	/**
	 * The list is stored and returned by reference, so mutating it changes this object's equality
	 * and hash.
	 */
	private List<ServicioVentaEntidadDTO> serviciosVentasEntidad;
	private TrayectoEntidadDTO trayectoEntidad;
	private String url;

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Compares exact runtime classes rather than using instanceof, so a subclass instance is
		// never equal to a PromocionEntidadDTO, which keeps equals symmetric.
		if (PromocionEntidadDTO.class != obj.getClass())
			return false;
		PromocionEntidadDTO other = (PromocionEntidadDTO) obj;
		// Each field follows the same pattern: both null counts as equal, one null as different,
		// and otherwise the field's own equals decides. The nested DTOs and the list therefore
		// rely on their own equals, and List.equals matches elements in order.
		if (bonificacionEntidad == null) {
			if (other.bonificacionEntidad != null)
				return false;
		}
		else if (!bonificacionEntidad.equals(other.bonificacionEntidad))
			return false;
		if (contenido == null) {
			if (other.contenido != null)
				return false;
		}
		else if (!contenido.equals(other.contenido))
			return false;
		if (imagen == null) {
			if (other.imagen != null)
				return false;
		}
		else if (!imagen.equals(other.imagen))
			return false;
		if (nombre == null) {
			if (other.nombre != null)
				return false;
		}
		else if (!nombre.equals(other.nombre))
			return false;
		if (serviciosVentasEntidad == null) {
			if (other.serviciosVentasEntidad != null)
				return false;
		}
		else if (!serviciosVentasEntidad.equals(other.serviciosVentasEntidad))
			return false;
		if (trayectoEntidad == null) {
			if (other.trayectoEntidad != null)
				return false;
		}
		else if (!trayectoEntidad.equals(other.trayectoEntidad))
			return false;
		if (url == null) {
			if (other.url != null)
				return false;
		}
		else if (!url.equals(other.url))
			return false;
		if (imagenDetalle == null) {
			if (other.imagenDetalle != null)
				return false;
		}
		else if (!imagenDetalle.equals(other.imagenDetalle))
			return false;
		return true;
	}

	public BonificacionEntidadDTO getBonificacionEntidad() {
		return bonificacionEntidad;
	}

	public String getContenido() {
		return contenido;
	}

	public String getImagen() {
		return imagen;
	}

	public String getImagenDetalle() {
		return imagenDetalle;
	}

	public String getNombre() {
		return nombre;
	}

	public List<ServicioVentaEntidadDTO> getServiciosVentasEntidad() {
		return serviciosVentasEntidad;
	}

	public TrayectoEntidadDTO getTrayectoEntidad() {
		return trayectoEntidad;
	}

	public String getUrl() {
		return url;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		// A 31-multiplier fold over the fields in a fixed order, with null contributing 0 and int
		// overflow wrapping around. An instance with every field null hashes to 31^8 =
		// 852891037441, which wraps to -1807454463.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((bonificacionEntidad == null) ? 0 : bonificacionEntidad.hashCode());
		result = prime * result + ((contenido == null) ? 0 : contenido.hashCode());
		result = prime * result + ((imagen == null) ? 0 : imagen.hashCode());
		result = prime * result + ((nombre == null) ? 0 : nombre.hashCode());
		result = prime * result + ((serviciosVentasEntidad == null) ? 0 : serviciosVentasEntidad.hashCode());
		result = prime * result + ((trayectoEntidad == null) ? 0 : trayectoEntidad.hashCode());
		result = prime * result + ((url == null) ? 0 : url.hashCode());
		result = prime * result + ((imagenDetalle == null) ? 0 : imagenDetalle.hashCode());
		return result;
	}

	public void setBonificacionEntidad(BonificacionEntidadDTO bonificacionEntidad) {
		this.bonificacionEntidad = bonificacionEntidad;
	}

	public void setContenido(String contenido) {
		this.contenido = contenido;
	}

	public void setImagen(String imagen) {
		this.imagen = imagen;
	}

	public void setImagenDetalle(String imagenDetalle) {
		this.imagenDetalle = imagenDetalle;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public void setServiciosVentasEntidad(List<ServicioVentaEntidadDTO> serviciosVentasEntidad) {
		this.serviciosVentasEntidad = serviciosVentasEntidad;
	}

	public void setTrayectoEntidad(TrayectoEntidadDTO trayectoEntidad) {
		this.trayectoEntidad = trayectoEntidad;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
