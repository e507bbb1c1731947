/*
 * Carries an origin and a destination port for a passenger-type request and writes each as a
 * nested JSON object. The two-string constructor wraps each string in a new PuertoEntidadDTO. The
 * no-arg constructor leaves both ports null.
 */
package com.renravio.commons.dto.request;

import com.renravio.commons.dto.PuertoEntidadDTO;

import org.json.JSONException;
import org.json.JSONObject;

public class TipoPasajerosDTORequest extends RequestDTO {

	private static final String TAG_PUERTO_ENTIDAD_ORIGEN = "puertoEntidadOrigen";
	private static final String TAG_PUERTO_ENTIDAD_DESTINO = "puertoEntidadDestino";
	
	private PuertoEntidadDTO puertoEntidadOrigen;
	private PuertoEntidadDTO puertoEntidadDestino;
	
	public TipoPasajerosDTORequest(){}
	
	public TipoPasajerosDTORequest(String puertoEntidadOrigen,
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
	 * Each port is null-checked, so an instance from the no-arg constructor adds no keys instead
	 * of throwing. Setting only the origin writes just puertoEntidadOrigen.
	 */
	@Override
	public void mappingToJson(JSONObject jo) throws JSONException {
		if (puertoEntidadOrigen != null) {
			jo.put(TAG_PUERTO_ENTIDAD_ORIGEN, puertoEntidadOrigen.toJson());
		}
		if (puertoEntidadDestino != null) {
			jo.put(TAG_PUERTO_ENTIDAD_DESTINO, puertoEntidadDestino.toJson());
		}
		
	}

	public void setPuertoEntidadDestino(PuertoEntidadDTO puertoEntidadDestino) {
		this.puertoEntidadDestino = puertoEntidadDestino;
	}
	public void setPuertoEntidadOrigen(PuertoEntidadDTO puertoEntidadOrigen) {
		this.puertoEntidadOrigen = puertoEntidadOrigen;
	}
}
