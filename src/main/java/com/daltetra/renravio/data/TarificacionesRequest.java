/*
 * Holds the parts of a fare request (departures, passengers and vehicles, discount and fare) and
 * writes them into a JSONObject supplied by the caller through mappingToJson. The parts arrive
 * through the two-argument constructor or the setters. Any part whose field is null is left out of
 * the JSON rather than written as null.
 */
package com.daltetra.renravio.data;

import com.renravio.commons.dto.BonificacionEntidadDTO;
import com.renravio.commons.dto.PaxVehEntidadDTO;
import com.renravio.commons.dto.PaxsVehsEntidadDTO;
import com.renravio.commons.dto.SalidaEntidadDTO;
import com.renravio.commons.dto.TarifaEntidadDTO;
import com.renravio.commons.dto.request.FidelizacionRequestDTO;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TarificacionesRequest extends FidelizacionRequestDTO {

	/**
	 * JSON keys written by mappingToJson; each is spelled the same as the field whose content it
	 * carries.
	 */
	private static final String TAG_BONIFICACIONES = "bonificacionEntidadDTO";
	private static final String TAG_PAXS_VEHS = "paxsVehsEntidadDTO";
	private static final String TAG_SALIDAS = "salidaEntidadDTO";
	private static final String TAG_TARIFA = "tarifaEntidadDTO";
	
	private BonificacionEntidadDTO bonificacionEntidadDTO;
	
	private PaxsVehsEntidadDTO paxsVehsEntidadDTO;
	
	private List<SalidaEntidadDTO> salidaEntidadDTO;
	
	private TarifaEntidadDTO tarifaEntidadDTO;
	
	public TarificacionesRequest() {
		
	}
	
	/**
	 * The passenger and vehicle list is wrapped in a PaxsVehsEntidadDTO, while the departure list
	 * is kept as the same reference; discount and fare stay null until their setters are called.
	 */
	public TarificacionesRequest(List<SalidaEntidadDTO> salidas, List<PaxVehEntidadDTO> paxs) {
		salidaEntidadDTO = salidas;
		paxsVehsEntidadDTO = new PaxsVehsEntidadDTO(paxs);
	}


	/**
	 * @return the bonificacionEntidadDTO
	 */
	public BonificacionEntidadDTO getBonificacionEntidadDTO() {
		return bonificacionEntidadDTO;
	}


	/**
	 * @return the paxsVehsEntidadDTO
	 */
	public PaxsVehsEntidadDTO getPaxsVehsEntidadDTO() {
		return paxsVehsEntidadDTO;
	}


	/**
	 * @return the salidaEntidadDTO
	 */
	public List<SalidaEntidadDTO> getSalidaEntidadDTO() {
		return salidaEntidadDTO;
	}


	/**
	 * @return the tarifaEntidadDTO
	 */
	public TarifaEntidadDTO getTarifaEntidadDTO() {
		return tarifaEntidadDTO;
	}


	/**
	 * Adds keys to the given object instead of building a new one, so keys already in it stay
	 * unless one of the four tags replaces them.
	 */
	@Override
	public void mappingToJson(JSONObject json) {
		// If a toJson or put call throws JSONException, the remaining parts are skipped, but keys
		// already put stay in json.
		try {
			if (salidaEntidadDTO != null) {
				// An empty departure list still writes an empty array under its key; only a null
				// list leaves the key out.
				JSONArray array = new JSONArray();
				for (SalidaEntidadDTO salida : salidaEntidadDTO) {
					array.put(salida.toJson());
				}
				json.put(TAG_SALIDAS, array);
			}
			if (paxsVehsEntidadDTO != null) {
				json.put(TAG_PAXS_VEHS, paxsVehsEntidadDTO.toJson());
			}
			if (bonificacionEntidadDTO != null) {
				json.put(TAG_BONIFICACIONES, bonificacionEntidadDTO.toJson());
			}
			if (tarifaEntidadDTO != null) {
				json.put(TAG_TARIFA, tarifaEntidadDTO.toJson());
			}
		} catch (JSONException e) {
			e.getMessage();
		}
	}


	/**
	 * @param bonificacionEntidadDTO the bonificacionEntidadDTO to set
	 */
	public void setBonificacionEntidadDTO(
			BonificacionEntidadDTO bonificacionEntidadDTO) {
		this.bonificacionEntidadDTO = bonificacionEntidadDTO;
	}


	/**
	 * @param paxsVehsEntidadDTO the paxsVehsEntidadDTO to set
	 */
	public void setPaxsVehsEntidadDTO(PaxsVehsEntidadDTO paxsVehsEntidadDTO) {
		this.paxsVehsEntidadDTO = paxsVehsEntidadDTO;
	}


	/**
	 * @param salidaEntidadDTO the salidaEntidadDTO to set
	 */
	public void setSalidaEntidadDTO(List<SalidaEntidadDTO> salidaEntidadDTO) {
		this.salidaEntidadDTO = salidaEntidadDTO;
	}


	/**
	 * @param tarifaEntidadDTO the tarifaEntidadDTO to set
	 */
	public void setTarifaEntidadDTO(TarifaEntidadDTO tarifaEntidadDTO) {
		this.tarifaEntidadDTO = tarifaEntidadDTO;
	}

}
