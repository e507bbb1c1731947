/*
 * Holds four point counters, for operations, redeemed points, earned points and balance, and
 * renders them as a JSON object.
 */
package com.renravio.commons.dto;

import com.renravio.commons.dto.request.JsonPrintable;

import org.json.JSONException;
import org.json.JSONObject;

public class SaldoEntidadDTO implements DTO, JsonPrintable {

	private Integer operaciones;
	private Integer puntosCanjeados;
	private Integer puntosObtenidos;
	private Integer saldo;

	public Integer getOperaciones() {
		return this.operaciones;
	}

	public Integer getPuntosCanjeados() {
		return this.puntosCanjeados;
	}

	public Integer getPuntosObtenidos() {
		return this.puntosObtenidos;
	}

	public Integer getSaldo() {
		return this.saldo;
	}

	public void setOperaciones(final Integer operaciones) {
		this.operaciones = operaciones;
	}

	public void setPuntosCanjeados(final Integer puntosCanjeados) {
		this.puntosCanjeados = puntosCanjeados;
	}

	public void setPuntosObtenidos(final Integer puntosObtenidos) {
		this.puntosObtenidos = puntosObtenidos;
	}

	public void setSaldo(final Integer saldo) {
		this.saldo = saldo;
	}

	/**
	 * Builds a new object on each call. In org.json, putting a null value removes the key, so
	 * unset counters are absent: with only saldo set to 5 the result is {"saldo":5}.
	 */
	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("operaciones", this.operaciones);
		json.put("puntosCanjeados", this.puntosCanjeados);
		json.put("puntosObtenidos", this.puntosObtenidos);
		json.put("saldo", this.saldo);
		return json;
	}

	/**
	 * Returns the compact text of toJson, or an empty string if toJson returns null.
	 */
	@Override
	public String toJsonString() throws JSONException {
		final JSONObject obj = toJson();
		if (obj != null) {
			return obj.toString();
		} else {
			return "";
		}
	}

}
