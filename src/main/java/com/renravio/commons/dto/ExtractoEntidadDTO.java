/*
 * Represents one statement entry (date, amount, locator, note, origin and destination ports,
 * points, type) and serialises itself to JSON. It implements JsonPrintable directly instead of
 * extending DTOJsonPrintable, so toJson builds the object field by field, and toJsonString wraps
 * it the same way the base class does. No constructor is declared, so only the implicit no-arg one
 * exists and every field starts null.
 */
package com.renravio.commons.dto;

import com.renravio.commons.dto.request.JsonPrintable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtractoEntidadDTO implements DTO, JsonPrintable, Serializable {

	/**
	 * These constants are the JSON keys, so renaming one changes the output seen by whatever reads
	 * it.
	 */
	private static final String TAG_FECHA = "fecha";
	private static final String TAG_IMPORTE = "importe";
	private static final String TAG_LOCALIZADOR = "localizador";
	private static final String TAG_NOTA = "nota";
	private static final String TAG_PUERTO_DESTINO = "puertoDestino";
	private static final String TAG_PUERTO_ORIGEN = "puertoOrigen";
	private static final String TAG_PUNTOS = "puntos";
	private static final String TAG_TIPO = "tipo";
	
	private static final long serialVersionUID = -1598294196055244375L;

	private String fecha;
	/**
	 * The amount and the points are boxed, so either may be null. A null value is dropped from the
	 * JSON rather than written.
	 */
	private Double importe;
	private String localizador;
	private String nota;
	private String puertoDestino;
	private String puertoOrigen;
	private Integer puntos;
	private String tipo;

	public String getFecha() {
		return this.fecha;
	}

	public Double getImporte() {
		return this.importe;
	}

	public String getLocalizador() {
		return this.localizador;
	}

	public String getNota() {
		return this.nota;
	}

	public String getPuertoDestino() {
		return this.puertoDestino;
	}

	public String getPuertoOrigen() {
		return this.puertoOrigen;
	}

	public Integer getPuntos() {
		return this.puntos;
	}

	public String getTipo() {
		return this.tipo;
	}

	public void setFecha(String fecha) {
		this.fecha = fecha;
	}

	public void setImporte(Double importe) {
		this.importe = importe;
	}

	public void setLocalizador(String localizador) {
		this.localizador = localizador;
	}

	public void setNota(String nota) {
		this.nota = nota;
	}

	public void setPuertoDestino(String puertoDestino) {
		this.puertoDestino = puertoDestino;
	}

	public void setPuertoOrigen(String puertoOrigen) {
		this.puertoOrigen = puertoOrigen;
	}

	public void setPuntos(Integer puntos) {
		this.puntos = puntos;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	/**
	 * Builds a fresh object on each call and puts all eight keys; a null field removes its key.
	 * For example, with only tipo and puntos 5 set, the result is {"tipo":...,"puntos":5}.
	 */
	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put(TAG_FECHA, this.fecha);
		json.put(TAG_IMPORTE, this.importe);
		json.put(TAG_LOCALIZADOR, this.localizador);
		json.put(TAG_NOTA, this.nota);
		json.put(TAG_PUERTO_DESTINO, this.puertoDestino);
		json.put(TAG_PUERTO_ORIGEN, this.puertoOrigen);
		json.put(TAG_PUNTOS, this.puntos);
		json.put(TAG_TIPO, this.tipo);
		return json;
	}

	/**
	 * toJson here always returns a new object, so the result is always that object's string form.
	 */
	@Override
	public String toJsonString() throws JSONException {
		JSONObject json = this.toJson();
		return json != null ? json.toString() : "";
	}

}
