/*
 * Request asking for the provinces of one country, sent as a country object nested under one key.
 */
package com.renravio.commons.dto.request;

import com.renravio.commons.dto.PaisEntidadDTO;

import org.json.JSONException;
import org.json.JSONObject;

public class ProvinciasDTORequest extends RequestDTO {

    private static final String TAG_PAIS_ENTIDAD = "paisEntidadDTO";

    private PaisEntidadDTO paisEntidadDTO;

    public ProvinciasDTORequest() {

    }

    /**
     * Builds the country object from the code alone; the no-argument constructor leaves it null
     * until the setter is called.
     */
    public ProvinciasDTORequest(String codigoPais) {
        this.paisEntidadDTO = new PaisEntidadDTO(codigoPais);
    }

    public PaisEntidadDTO getPaisEntidadDTO() {
        return paisEntidadDTO;
    }

    /**
     * Needs the country object to be set, because its toJson is called here.
     */
    @Override
    public void mappingToJson(JSONObject json) throws JSONException {
        json.put(TAG_PAIS_ENTIDAD, paisEntidadDTO.toJson());
    }

    public void setPaisEntidadDTO(PaisEntidadDTO paisEntidadDTO) {
        this.paisEntidadDTO = paisEntidadDTO;
    }

}
