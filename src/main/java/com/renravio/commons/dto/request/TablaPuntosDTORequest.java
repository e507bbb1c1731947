/*
 * Carries a list of departures and one passenger/vehicle group and writes them into a JSON object.
 * There is only the implicit no-arg constructor, so both fields start null and are filled through
 * setters. mappingToJson skips any field that is still null.
 */
package com.renravio.commons.dto.request;

import com.renravio.commons.dto.PaxsVehsEntidadDTO;
import com.renravio.commons.dto.SalidaEntidadDTO;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TablaPuntosDTORequest extends FidelizacionRequestDTO{
	private static final String TAG_PAXS_VEHS = "paxsVehsEntidadDTO";
	/**
	 * This key is salidasEntidadDTOList. The other request classes send the same kind of departure
	 * list under salidaEntidadDTO, so the receiving side must expect this name.
	 */
	private static final String TAG_SALIDAS = "salidasEntidadDTOList";
	
	private PaxsVehsEntidadDTO paxsVehsEntidadDTO;
	private List<SalidaEntidadDTO> salidasEntidadDTOList;
	
	
	public PaxsVehsEntidadDTO getPaxsVehsEntidadDTO() {
		return paxsVehsEntidadDTO;
	}

	public List<SalidaEntidadDTO> getSalidasEntidadDTOList() {
		return salidasEntidadDTOList;
	}

	@Override
	public void mappingToJson(JSONObject jo) throws JSONException {
		// A null list omits the key, an empty list writes []. Departures are written before the
		// group, in list order.
		if (salidasEntidadDTOList != null) {
            JSONArray salidasJArray = new JSONArray();
            for (SalidaEntidadDTO salida : salidasEntidadDTOList) {
            	salidasJArray.put(salida.toJson());
            }
            jo.put(TAG_SALIDAS, salidasJArray);
        }	
		
		if (paxsVehsEntidadDTO != null) {
			jo.put(TAG_PAXS_VEHS, paxsVehsEntidadDTO.toJson());
		}
		
}
	
	public void setPaxsVehsEntidadDTO(PaxsVehsEntidadDTO paxsVehsEntidadDTO) {
		this.paxsVehsEntidadDTO = paxsVehsEntidadDTO;
	}
	public void setSalidasEntidadDTOList(
			List<SalidaEntidadDTO> salidasEntidadDTOList) {
		this.salidasEntidadDTOList = salidasEntidadDTOList;
	}

}
