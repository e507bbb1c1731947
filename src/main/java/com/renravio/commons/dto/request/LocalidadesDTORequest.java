/*
 * Request asking for the localities of one province, sent as a nested province object that holds
 * only the province code.
 */
package com.renravio.commons.dto.request;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalidadesDTORequest extends RequestDTO {

    private static final String TAG_PROVINCIA = "provinciaEntidadDTORequest";

    private ProvinciaEntidadDTORequest provinciaEntidadDTORequest;

    /**
     * The no-argument constructor leaves the province unset, so the setter must be called before
     * toJson.
     */
    public LocalidadesDTORequest() {

    }

    /**
     * Wraps the code in a new province object; a null code is kept and later serialized as a
     * missing key.
     */
    public LocalidadesDTORequest(String codigoProvincia) {
        this.provinciaEntidadDTORequest = new ProvinciaEntidadDTORequest(codigoProvincia);
    }

    public ProvinciaEntidadDTORequest getProvinciaEntidadDTORequest() {
        return provinciaEntidadDTORequest;
    }

    /**
     * Nests the province's own JSON under its key; if the province is null, the call on it throws
     * a NullPointerException.
     */
    @Override
    public void mappingToJson(JSONObject json) throws JSONException {
        json.put(TAG_PROVINCIA, provinciaEntidadDTORequest.toJson());
    }

    public void setProvinciaEntidadDTORequest(ProvinciaEntidadDTORequest provinciaEntidadDTORequest) {
        this.provinciaEntidadDTORequest = provinciaEntidadDTORequest;
    }

}
