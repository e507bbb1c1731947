/*
 * Request asking for the municipalities of one province, serialized as the province object nested
 * under one key.
 */
package com.renravio.commons.dto.request;

import org.json.JSONException;
import org.json.JSONObject;

public class MunicipiosDTORequest extends RequestDTO {

    private static final String TAG_PROVINCIA = "provinciaEntidadDTORequest";

    private ProvinciaEntidadDTORequest provinciaEntidadDTORequest;

    public ProvinciaEntidadDTORequest getProvinciaEntidadDTORequest() {
        return provinciaEntidadDTORequest;
    }

    /**
     * The province must be set through the setter first, because this class has no constructor
     * taking a code, and a null province throws a NullPointerException here.
     */
    @Override
    public void mappingToJson(JSONObject json) throws JSONException {
        json.put(TAG_PROVINCIA, provinciaEntidadDTORequest.toJson());
    }

    public void setProvinciaEntidadDTORequest(ProvinciaEntidadDTORequest provinciaEntidadDTORequest) {
        this.provinciaEntidadDTORequest = provinciaEntidadDTORequest;
    }

}
