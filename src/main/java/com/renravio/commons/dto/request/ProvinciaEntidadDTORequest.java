/*
 * Carries a province code, serialized as a single field. It is used as the nested value in the
 * locality and municipality requests, and is Serializable. Equality and hash are based on the code
 * alone, so two instances with the same code, or both with null, are equal and land in the same
 * hash bucket.
 */
package com.renravio.commons.dto.request;

import com.renravio.commons.dto.DTOJsonPrintable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ProvinciaEntidadDTORequest extends DTOJsonPrintable implements Serializable {

    private static final long serialVersionUID = 5789064207607018642L;

    private static final String TAG_CODIGO_PROVINCIA = "codigoProvincia";

    private String codigoProvincia;

    public ProvinciaEntidadDTORequest() {

    }

    public ProvinciaEntidadDTORequest(String codigoProvincia) {

        this.codigoProvincia = codigoProvincia;

    }

    /**
     * Compares only codigoProvincia and treats two nulls as equal; the instanceof test means a
     * subclass instance with the same code also counts as equal.
     */
    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        // instanceof is false for null, so this test would reject null even without the check
        // above it.
        if (!(obj instanceof ProvinciaEntidadDTORequest)) {
            return false;
        }

        ProvinciaEntidadDTORequest other = (ProvinciaEntidadDTORequest) obj;
        if (codigoProvincia == null) {
            if (other.codigoProvincia != null) {
                return false;
            }
        } else if (!codigoProvincia.equals(other.codigoProvincia)) {
            return false;
        }

        return true;

    }

    public String getCodigoProvincia() {
        return codigoProvincia;
    }

    /**
     * Gives 31 * 1 + code hash, or 31 when the code is null, so it stays consistent with equals,
     * which also looks only at the code.
     */
    @Override
    public int hashCode() {

        final int prime = 31;
        int result = 1;
        result = prime * result + ((codigoProvincia == null) ? 0 : codigoProvincia.hashCode());
        return result;

    }

    /**
     * A null code leaves the key out of the object.
     */
    @Override
    public void mappingToJson(JSONObject json) throws JSONException {
        json.put(TAG_CODIGO_PROVINCIA, codigoProvincia);
    }

    public void setCodigoProvincia(String codigoProvincia) {
        this.codigoProvincia = codigoProvincia;
    }

}
