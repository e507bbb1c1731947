/*
 * Builds the JSON of a sample reservation request from ToJsonExamples, parses it with org.json and
 * checks that each nested DTO lands under its own key: two sailings with their route, ports and
 * services, the passenger inside its entry of the passenger-and-vehicle list, the fare code, and
 * an empty bonus object.
 */
package com.renravio.commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.renravio.commons.examples.ToJsonExamples;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestJsonTest {

    @Test
    public void reservationRequestNestsSailingsRoutesAndPassengers() throws Exception {
        JSONObject json = new JSONObject(new ToJsonExamples().doReservaDTORequest());

        JSONArray sailings = json.getJSONArray("salidaEntidadDTO");
        assertEquals(2, sailings.length());
        // getJSONObject and getJSONArray throw JSONException when a key or index is missing, so a
        // renamed or dropped field fails the test here, before any assertEquals runs.
        JSONObject back = sailings.getJSONObject(1);
        assertEquals("20151128", back.getString("fechaSalida"));
        assertEquals(2, back.getInt("sentidoSalida"));
        assertEquals("HUV", back.getJSONObject("trayectoEntidad").getJSONObject("puertoOrigenEntidad").getString("codigoPuerto"));
        assertEquals(1, back.getJSONArray("serviciosVentasEntidadList").getJSONObject(0).getInt("cantidad"));

        JSONObject passenger = json.getJSONObject("paxsVehsEntidadDTO").getJSONArray("paxVehEntidad")
                .getJSONObject(0).getJSONObject("pasajeroEntidad");
        assertEquals("00000000T", passenger.getString("codigoDocumento"));
        assertEquals("A", passenger.getJSONObject("tipoPasajeroEntidad").getString("tipoPasajero"));
        assertEquals("G", json.getJSONObject("tarifaEntidadDTO").getString("codigoTarifa"));
        // Empty DTOs are written as empty objects, not left out.
        assertFalse(json.getJSONObject("bonificacionEntidadDTO").keys().hasNext());
    }
}
