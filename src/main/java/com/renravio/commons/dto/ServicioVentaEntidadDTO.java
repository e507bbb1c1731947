/*
 * Holds one sale-service entry as a mutable bean whose cantidad defaults to 1. It compares and
 * hashes on all nine instance fields but writes only four of them to JSON. Callers fill it through
 * the constructors and setters. mappingToJson then copies cantidad, codigoServicioVenta,
 * tipoServicioVenta and agrupador into a JSONObject the caller supplies, leaving capacidad,
 * disponibilidad, disponibles and both texts out. getCodigo returns the same value as
 * getCodigoServicioVenta, so code that works through the code-item interface sees the service
 * code.
 */
package com.renravio.commons.dto;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ServicioVentaEntidadDTO extends DTOJsonPrintable implements CodeItemDTOInt, Serializable {

	/**
	 * Default applied by both constructors; setCantidad can still store null afterwards, and
	 * nothing restores this value then.
	 */
	private static final Integer CANTIDAD_POR_DEFECTO = 1;
	private static final String TAG_AGRUPADOR = "agrupador";
	private static final String TAG_CANTIDAD = "cantidad";
	private static final String TAG_CODIGO_SERVICIO_VENTA = "codigoServicioVenta";
	private static final String TAG_TIPO_SERVICIO = "tipoServicioVenta";
	private static final long serialVersionUID = 9079244420826365411L;
	private Integer agrupador;
	private Integer cantidad;
	private Integer capacidad;
	private String codigoServicioVenta;
	private Boolean disponibilidad;
	private Integer disponibles;
	private String textoCorto;
	private String textoLargo;
	private String tipoServicioVenta;

	public ServicioVentaEntidadDTO() {
		this.cantidad = CANTIDAD_POR_DEFECTO;
	}

	/**
	 * Assigns the default first, then keeps it when cantidad is null. new
	 * ServicioVentaEntidadDTO("A", "B", null) ends with cantidad 1, while passing 3 stores 3.
	 */
	public ServicioVentaEntidadDTO(String codigoServicioVenta, String tipoServicioVenta, Integer cantidad) {
		this.cantidad = CANTIDAD_POR_DEFECTO;
		this.cantidad = cantidad != null ? cantidad : this.cantidad;
		this.codigoServicioVenta = codigoServicioVenta;
		this.tipoServicioVenta = tipoServicioVenta;
	}

	/**
	 * Compares all nine instance fields null-safely, with two nulls counting as equal. The
	 * instanceof test lets a subclass instance compare equal when its fields match.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof ServicioVentaEntidadDTO))
			return false;
		ServicioVentaEntidadDTO other = (ServicioVentaEntidadDTO) obj;
		if (this.cantidad == null) {
			if (other.cantidad != null)
				return false;
		} else if (!this.cantidad.equals(other.cantidad))
			return false;
		if (this.capacidad == null) {
			if (other.capacidad != null)
				return false;
		} else if (!this.capacidad.equals(other.capacidad))
			return false;
		if (this.codigoServicioVenta == null) {
			if (other.codigoServicioVenta != null)
				return false;
		} else if (!this.codigoServicioVenta.equals(other.codigoServicioVenta))
			return false;
		if (this.disponibilidad == null) {
			if (other.disponibilidad != null)
				return false;
		} else if (!this.disponibilidad.equals(other.disponibilidad))
			return false;
		if (this.disponibles == null) {
			if (other.disponibles != null)
				return false;
		} else if (!this.disponibles.equals(other.disponibles))
			return false;
		if (this.textoCorto == null) {
			if (other.textoCorto != null)
				return false;
		} else if (!this.textoCorto.equals(other.textoCorto))
			return false;
		if (this.textoLargo == null) {
			if (other.textoLargo != null)
				return false;
		} else if (!this.textoLargo.equals(other.textoLargo))
			return false;
		if (this.tipoServicioVenta == null) {
			if (other.tipoServicioVenta != null)
				return false;
		} else if (!this.tipoServicioVenta.equals(other.tipoServicioVenta))
			return false;
		if (this.agrupador == null) {
			if (other.agrupador != null)
				return false;
		} else if (!this.agrupador.equals(other.agrupador))
			return false;
		return true;
	}

	public Integer getAgrupador() {
		return agrupador;
	}

	public Integer getCantidad() {
		return cantidad;
	}

	/**
	 * Gives an empty string instead of "null" when cantidad is null; a cantidad of 2 gives "2".
	 */
	public String getCantidadFormat() {
		return (cantidad == null) ? "" : cantidad.toString();
	}

	public Integer getCapacidad() {
		return capacidad;
	}

	@Override
	public String getCodigo() {
		return codigoServicioVenta;
	}

	public String getCodigoServicioVenta() {
		return codigoServicioVenta;
	}

	public Boolean getDisponibilidad() {
		return disponibilidad;
	}

	public Integer getDisponibles() {
		return disponibles;
	}

	@Override
	public String getTextoCorto() {
		return textoCorto;
	}

	@Override
	public String getTextoLargo() {
		return textoLargo;
	}

	public String getTipoServicioVenta() {
		return tipoServicioVenta;
	}

	/**
	 * Mixes the same nine fields as equals with the multiply-by-31 scheme, a null field adding 0,
	 * so objects equal under equals hash alike. The int arithmetic wraps on overflow. Changing any
	 * field after the object is stored in a HashSet or used as a HashMap key changes its hash, and
	 * lookups no longer find it.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((this.cantidad == null) ? 0 : this.cantidad.hashCode());
		result = prime * result + ((this.capacidad == null) ? 0 : this.capacidad.hashCode());
		result = prime * result + ((this.codigoServicioVenta == null) ? 0 : this.codigoServicioVenta.hashCode());
		result = prime * result + ((this.disponibilidad == null) ? 0 : this.disponibilidad.hashCode());
		result = prime * result + ((this.disponibles == null) ? 0 : this.disponibles.hashCode());
		result = prime * result + ((this.textoCorto == null) ? 0 : this.textoCorto.hashCode());
		result = prime * result + ((this.textoLargo == null) ? 0 : this.textoLargo.hashCode());
		result = prime * result + ((this.tipoServicioVenta == null) ? 0 : this.tipoServicioVenta.hashCode());
		result = prime * result + ((this.agrupador == null) ? 0 : this.agrupador.hashCode());
		return result;
	}

	/**
	 * org.json's put removes the key when the value is null, so a null field leaves its key absent
	 * rather than writing JSON null. Existing keys with these names in jsonObject are overwritten.
	 */
	@Override
	public void mappingToJson(JSONObject jsonObject) throws JSONException {
		jsonObject.put(TAG_CANTIDAD, cantidad);
		jsonObject.put(TAG_CODIGO_SERVICIO_VENTA, codigoServicioVenta);
		jsonObject.put(TAG_TIPO_SERVICIO, tipoServicioVenta);
		jsonObject.put(TAG_AGRUPADOR, agrupador);
	}

	public void setAgrupador(Integer agrupador) {
		this.agrupador = agrupador;
	}

	/**
	 * Unlike the constructors, this passes null through with no fallback to the default, and
	 * getCantidadFormat then returns "".
	 */
	public void setCantidad(Integer cantidad) {
		this.cantidad = cantidad;
	}

	public void setCapacidad(Integer capacidad) {
		this.capacidad = capacidad;
	}

	public void setCodigoServicioVenta(String codigoServicioVenta) {
		this.codigoServicioVenta = codigoServicioVenta;
	}

	public void setDisponibilidad(Boolean disponibilidad) {
		this.disponibilidad = disponibilidad;
	}

	public void setDisponibles(Integer disponibles) {
		this.disponibles = disponibles;
	}

	public void setTextoCorto(String textoCorto) {
		this.textoCorto = textoCorto;
	}

	public void setTextoLargo(String textoLargo) {
		this.textoLargo = textoLargo;
	}

	public void setTipoServicioVenta(String tipoServicioVenta) {
		this.tipoServicioVenta = tipoServicioVenta;
	}
}
