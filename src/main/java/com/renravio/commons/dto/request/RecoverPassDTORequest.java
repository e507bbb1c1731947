/*
 * Password-recovery request that carries a card object and an email, with the card nested as an
 * object and the email as a plain string field.
 */
package com.renravio.commons.dto.request;

import com.renravio.commons.dto.TarjetaEntidadDTO;

import org.json.JSONException;
import org.json.JSONObject;

public class RecoverPassDTORequest extends RequestDTO {

    private static final String TAG_TARJETA_ENTIDAD = "tarjetaEntidadDTO";
    private static final String TAG_EMAIL = "email";

    private TarjetaEntidadDTO tarjetaEntidadDTO;
    private String email;

    public String getEmail() {
        return email;
    }

    public TarjetaEntidadDTO getTarjetaEntidadDTO() {
        return tarjetaEntidadDTO;
    }

    /**
     * The card is required, because its toJson is called here and a null card throws a
     * NullPointerException; a null email only leaves its key out.
     */
    @Override
    public void mappingToJson(JSONObject json) throws JSONException {

        json.put(TAG_TARJETA_ENTIDAD, tarjetaEntidadDTO.toJson());
        json.put(TAG_EMAIL, email);

    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setTarjetaEntidadDTO(TarjetaEntidadDTO tarjetaEntidadDTO) {
        this.tarjetaEntidadDTO = tarjetaEntidadDTO;
    }

}
