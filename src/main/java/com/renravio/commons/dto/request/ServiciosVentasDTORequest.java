/*
 * Carries an origin and a destination port and writes each as a nested JSON object. Unlike the
 * loyalty-based requests, it extends RequestDTO directly. The two-string constructor wraps each
 * port string in a new PuertoEntidadDTO.
 */
package com.renravio.commons.dto.request;

import com.renravio.commons.dto.PuertoEntidadDTO;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiciosVentasDTORequest extends RequestDTO {

	private static final String TAG_PUERTO_ENTIDAD_ORIGEN = "puertoEntidadOrigen";
	private static final String TAG_PUERTO_ENTIDAD_DESTINO = "puertoEntidadDestino";

	private PuertoEntidadDTO puertoEntidadOrigen;
	private PuertoEntidadDTO puertoEntidadDestino;

	public ServiciosVentasDTORequest() {
	}
	
	public ServiciosVentasDTORequest(String puertoEntidadOrigen,
			String puertoEntidadDestino) {
		super();
		this.puertoEntidadOrigen = new PuertoEntidadDTO(puertoEntidadOrigen);
		this.puertoEntidadDestino = new PuertoEntidadDTO(puertoEntidadDestino);
	}

	public PuertoEntidadDTO getPuertoEntidadDestino() {
		return puertoEntidadDestino;
	}

	public PuertoEntidadDTO getPuertoEntidadOrigen() {
		return puertoEntidadOrigen;
	}

	/**
	 * No null checks here. An instance built with the no-arg constructor and no port setters
	 * throws NullPointerException on the first put.
	 */
	@Override
	public void mappingToJson(JSONObject jo) throws JSONException {
		jo.put(TAG_PUERTO_ENTIDAD_ORIGEN, puertoEntidadOrigen.toJson());
		jo.put(TAG_PUERTO_ENTIDAD_DESTINO, puertoEntidadDestino.toJson());
	}

	public void setPuertoEntidadDestino(PuertoEntidadDTO puertoEntidadDestino) {
		this.puertoEntidadDestino = puertoEntidadDestino;
	}

	public void setPuertoEntidadOrigen(PuertoEntidadDTO puertoEntidadOrigen) {
		this.puertoEntidadOrigen = puertoEntidadOrigen;
	}
}
