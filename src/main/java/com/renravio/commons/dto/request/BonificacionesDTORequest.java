/*
 * Request body naming an origin and a destination port, each wrapped in a PuertoEntidadDTO;
 * mappingToJson writes the two nested objects under their own keys into the JSON object it is
 * handed.
 */
package com.renravio.commons.dto.request;

import com.renravio.commons.dto.PuertoEntidadDTO;

import org.json.JSONException;
import org.json.JSONObject;

public class BonificacionesDTORequest extends RequestDTO
{
	private static final String TAG_PUERTO_ENTIDAD_DESTINO = "puertoEntidadDestino";
	private static final String TAG_PUERTO_ENTIDAD_ORIGEN = "puertoEntidadOrigen";

	private PuertoEntidadDTO puertoEntidadOrigen;
	private PuertoEntidadDTO puertoEntidadDestino;

	public BonificacionesDTORequest()
	{
	}

	/**
	 * Builds both port entities from their string codes, so a request made this way is ready to
	 * serialize; the no-argument constructor leaves both null until the setters run.
	 */
	public BonificacionesDTORequest(final String origenPuertoStr, final String destinoPuertoStr)
	{
		this.puertoEntidadOrigen = new PuertoEntidadDTO(origenPuertoStr);
		this.puertoEntidadDestino = new PuertoEntidadDTO(destinoPuertoStr);
	}

	/**
	 * @return the puertoEntidadDestino
	 */
	public PuertoEntidadDTO getPuertoEntidadDestino()
	{
		return puertoEntidadDestino;
	}

	/**
	 * @return the puertoEntidadOrigen
	 */
	public PuertoEntidadDTO getPuertoEntidadOrigen()
	{
		return puertoEntidadOrigen;
	}

	@Override
	public void mappingToJson(JSONObject jsonReqObject) throws JSONException
	{
		// Both ports are dereferenced unchecked, so each must be non-null; the destination is
		// written first, though key order carries no meaning in a JSONObject.
		jsonReqObject.put(TAG_PUERTO_ENTIDAD_DESTINO, puertoEntidadDestino.toJson());
		jsonReqObject.put(TAG_PUERTO_ENTIDAD_ORIGEN,	puertoEntidadOrigen.toJson());
	}

	/**
	 * @param puertoEntidadDestino the puertoEntidadDestino to set
	 */
	public void setPuertoEntidadDestino(PuertoEntidadDTO puertoEntidadDestino)
	{
		this.puertoEntidadDestino = puertoEntidadDestino;
	}

	/**
	 * @param puertoEntidadOrigen
	 *            the puertoEntidadOrigen to set
	 */
	public void setPuertoEntidadOrigen(PuertoEntidadDTO puertoEntidadOrigen)
	{
		this.puertoEntidadOrigen = puertoEntidadOrigen;
	}
}
