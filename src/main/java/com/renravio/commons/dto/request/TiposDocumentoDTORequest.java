/*
 * Request DTO that carries an origin and a destination PuertoEntidadDTO. It is built either empty
 * and filled through the setters, or from two codes. mappingToJson writes each side under its own
 * key only when that side is non-null, so a half-filled request yields a JSON object with one key
 * or none.
 */
package com.renravio.commons.dto.request;

import com.renravio.commons.dto.PuertoEntidadDTO;

import org.json.JSONException;
import org.json.JSONObject;

public class TiposDocumentoDTORequest extends RequestDTO
{
	
	private static final String TAG_PUERTO_ENTIDAD_ORIGEN = "puertoEntidadOrigen";
    private static final String TAG_PUERTO_ENTIDAD_DESTINO = "puertoEntidadDestino";
    
    private PuertoEntidadDTO puertoEntidadOrigen;
    private PuertoEntidadDTO puertoEntidadDestino;	
    
    public TiposDocumentoDTORequest()
    {
    }
    
    /**
     * Each code is wrapped in a new PuertoEntidadDTO, so both fields are non-null afterwards and
     * mappingToJson writes both keys, even when a code passed in is null.
     */
    public TiposDocumentoDTORequest(String origen, String destino)
    {
    	puertoEntidadOrigen  = new PuertoEntidadDTO(origen);
    	puertoEntidadDestino = new PuertoEntidadDTO(destino);
    }
    
    
    public PuertoEntidadDTO getPuertoEntidadDestino()
    {
		return puertoEntidadDestino;
	}
    
    public PuertoEntidadDTO getPuertoEntidadOrigen()
    {
		return puertoEntidadOrigen;
	}

    @Override
    public void mappingToJson(JSONObject json) throws JSONException
    {
    	// A null side is skipped rather than written as an explicit null; keys already in the
    	// given json are left alone unless they share one of these two names.
    	if (puertoEntidadOrigen != null)
    		json.put(TAG_PUERTO_ENTIDAD_ORIGEN, puertoEntidadOrigen.toJson());
    	
    	if (puertoEntidadDestino != null)
    		json.put(TAG_PUERTO_ENTIDAD_DESTINO, puertoEntidadDestino.toJson());
    }

    public void setPuertoEntidadDestino(PuertoEntidadDTO puertoEntidadDestino)
    {
		this.puertoEntidadDestino = puertoEntidadDestino;
	}

    public void setPuertoEntidadOrigen(PuertoEntidadDTO puertoEntidadOrigen)
    {
		this.puertoEntidadOrigen = puertoEntidadOrigen;
	}
}
