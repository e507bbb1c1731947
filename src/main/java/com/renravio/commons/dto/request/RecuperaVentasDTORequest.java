/*
 * Request for the list of sales between a start date and an end date, held as strings, so the
 * format is whatever the caller passes.
 */
package com.renravio.commons.dto.request;

import org.json.JSONException;
import org.json.JSONObject;

public class RecuperaVentasDTORequest extends FidelizacionRequestDTO {

    private static final String TAG_FECHA_FIN = "fechaFin";
    private static final String TAG_FECHA_INI = "fechaIni";

    private String fechaIni;
    private String fechaFin;

    public RecuperaVentasDTORequest() {

    }

    /**
     * Stores the dates exactly as given, with no parsing or order check, so a start later than the
     * end is passed through unchanged.
     */
    public RecuperaVentasDTORequest(String fechaIni, String fechaFin) {

        this.fechaIni = fechaIni;
        this.fechaFin = fechaFin;

    }

    public String getFechaFin() {
        return fechaFin;
    }

    public String getFechaIni() {
        return fechaIni;
    }

    /**
     * Writes the start date and then the end date; a null date leaves its key out.
     */
    @Override
    public void mappingToJson(JSONObject json) throws JSONException {

        json.put(TAG_FECHA_INI, fechaIni);
        json.put(TAG_FECHA_FIN, fechaFin);

    }

    public void setFechaFin(String fechaFin) {
        this.fechaFin = fechaFin;
    }

    public void setFechaIni(String fechaIni) {
        this.fechaIni = fechaIni;
    }

}
