/*
 * Request DTO holding one PuertoEntidadDTO, set from a code in the constructor or through the
 * setter, which mappingToJson writes under a single key.
 */
package com.renravio.commons.dto.request;

import com.renravio.commons.dto.PuertoEntidadDTO;

import org.json.JSONException;
import org.json.JSONObject;

public class TrayectosDTORequest extends RequestDTO
{	
	private static final String TAG_PUERTO_ENTIDAD = "puertoEntidad";
    
    private PuertoEntidadDTO puertoEntidad;    
    
    public TrayectosDTORequest()
    {
	}
    
    public TrayectosDTORequest(String origen)
    {
    	puertoEntidad = new PuertoEntidadDTO(origen);
	}
    
	public PuertoEntidadDTO getPuertoEntidad()
	{
		return puertoEntidad;
	}

    @Override
    public void mappingToJson(JSONObject json) throws JSONException
    {    	
    	// With no puertoEntidad the key is omitted, so the given JSON object comes back unchanged.
    	if (puertoEntidad != null)
    		json.put(TAG_PUERTO_ENTIDAD, puertoEntidad.toJson());
    }

	public void setPuertoEntidad(PuertoEntidadDTO puertoEntidad)
	{
		this.puertoEntidad = puertoEntidad;
	}
	
	
}
