/*
 * Request for recovering one sale, built from a locator object and a passenger object, each nested
 * under its own key. It extends FidelizacionRequestDTO, and only the two objects set here are
 * written by this mapping.
 */
package com.renravio.commons.dto.request;

import com.renravio.commons.dto.LocataEntidadDTO;
import com.renravio.commons.dto.PaxEntidadDTO;

import org.json.JSONException;
import org.json.JSONObject;

public class RecuperaVentaDTORequest extends FidelizacionRequestDTO {

    private static final String TAG_LOCATA_ENTIDAD = "locataEntidadDTO";
    private static final String TAG_PAX_ENTIDAD = "paxEntidadDTO";

    private LocataEntidadDTO locataEntidadDTO;
    private PaxEntidadDTO paxEntidadDTO;

    public LocataEntidadDTO getLocataEntidadDTO() {
        return locataEntidadDTO;
    }

    public PaxEntidadDTO getPaxEntidadDTO() {
        return paxEntidadDTO;
    }

    /**
     * Both objects must be set before serialization, since each one's toJson is called; the
     * locator is written first, then the passenger.
     */
    @Override
    public void mappingToJson(JSONObject json) throws JSONException {

        json.put(TAG_LOCATA_ENTIDAD, locataEntidadDTO.toJson());
        json.put(TAG_PAX_ENTIDAD, paxEntidadDTO.toJson());

    }

    public void setLocataEntidadDTO(LocataEntidadDTO locataEntidadDTO) {
        this.locataEntidadDTO = locataEntidadDTO;
    }

    public void setPaxEntidadDTO(PaxEntidadDTO paxEntidadDTO) {
        this.paxEntidadDTO = paxEntidadDTO;
    }

}
