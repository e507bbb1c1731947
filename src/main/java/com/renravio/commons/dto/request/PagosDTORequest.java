/*
 * Payment request that carries a user code and a list of payment entries. The list is written as a
 * JSON array in list order, and copy() gives a deep copy of the entries. The user code can be read
 * and set through the CodigoUsuarioManagerInt methods.
 */
package com.renravio.commons.dto.request;

import com.renravio.commons.dto.CodigoUsuarioManagerInt;
import com.renravio.commons.dto.Copyable;
import com.renravio.commons.dto.PagoEntidadDTO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PagosDTORequest extends RequestDTO implements CodigoUsuarioManagerInt, Copyable<PagosDTORequest> {

    private static final String TAG_PAGOS_ENTIDAD = "pagosEntidadDTO";

    private String codigoUsuario;
    private List<PagoEntidadDTO> pagosEntidadDTO;

    /**
     * Each entry goes through its own copy(), so the new request shares no payment objects with
     * this one; the user code String is shared, which is harmless because Strings cannot be
     * changed.
     */
    @Override
    public PagosDTORequest copy() {

        PagosDTORequest pagosDTORequest = new PagosDTORequest();
        List<PagoEntidadDTO> pagosCopy = new ArrayList<>();
        // Requires a non-null list; an empty list gives a request with an empty list.
        for (PagoEntidadDTO pagoEntidadDTO : this.pagosEntidadDTO) {
            pagosCopy.add(pagoEntidadDTO.copy());
        }
        pagosDTORequest.setCodigoUsuario(codigoUsuario);
        pagosDTORequest.setPagosEntidadDTO(pagosCopy);
        return pagosDTORequest;

    }

    @Override
    public String getCodigoUsuario() {
        return codigoUsuario;
    }

    public List<PagoEntidadDTO> getPagosEntidadDTO() {
        return pagosEntidadDTO;
    }

    /**
     * Builds the array first and then adds it and the user code; an empty list still sends an
     * empty array, while a null list throws a NullPointerException in the loop.
     */
    @Override
    public void mappingToJson(JSONObject json) throws JSONException {

        JSONArray pagos = new JSONArray();

        for (PagoEntidadDTO pagoEntidadDTO : pagosEntidadDTO) {
            pagos.put(pagoEntidadDTO.toJson());
        }

        json.put(TAG_PAGOS_ENTIDAD, pagos);
        // Written with a string literal instead of a TAG constant; a null code leaves the key out.
        json.put("codigoUsuario", codigoUsuario);

    }

    @Override
    public void setCodigoUsuario(String codigoUsuario) {
        this.codigoUsuario = codigoUsuario;
    }

    public void setPagosEntidadDTO(List<PagoEntidadDTO> pagosEntidadDTO) {
        this.pagosEntidadDTO = pagosEntidadDTO;
    }

}
