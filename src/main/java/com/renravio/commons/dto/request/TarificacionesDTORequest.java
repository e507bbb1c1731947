/*
 * Carries a list of departures, one passenger/vehicle group, a bonus and a fare for a pricing
 * request. mappingToJson writes each as JSON only when non-null. The two-argument constructor
 * builds the group from a list of individual PaxVehEntidadDTO entries. setPassengers pushes the
 * group's passenger count into every departure. That copy is taken at call time, so it has to run
 * after both the group and the departures are set.
 */
package com.renravio.commons.dto.request;

import com.renravio.commons.dto.BonificacionEntidadDTO;
import com.renravio.commons.dto.PaxVehEntidadDTO;
import com.renravio.commons.dto.PaxsVehsEntidadDTO;
import com.renravio.commons.dto.SalidaEntidadDTO;
import com.renravio.commons.dto.TarifaEntidadDTO;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TarificacionesDTORequest extends FidelizacionRequestDTO{
	private static final String TAG_SALIDAS = "salidaEntidadDTO";
	private static final String TAG_PAXS_VEHS = "paxsVehsEntidadDTO";
	private static final String TAG_BONIFICACIONES = "bonificacionEntidadDTO";
	private static final String TAG_TARIFA = "tarifaEntidadDTO";
	
	private BonificacionEntidadDTO bonificacionEntidadDTO;
	private TarifaEntidadDTO tarifaEntidadDTO;
	private List<SalidaEntidadDTO> salidaEntidadDTO;
	private PaxsVehsEntidadDTO paxsVehsEntidadDTO;
	
	public TarificacionesDTORequest() {
		super();
	}
	
	/**
	 * The individual entries are wrapped in a new PaxsVehsEntidadDTO. Bonus and fare stay null
	 * until their setters are called.
	 */
	public TarificacionesDTORequest(List<SalidaEntidadDTO> salidaEntidadDTO,
			List<PaxVehEntidadDTO> paxVehsEntidadDTOList) {
		super();
		this.salidaEntidadDTO = salidaEntidadDTO;
		this.paxsVehsEntidadDTO = new PaxsVehsEntidadDTO(paxVehsEntidadDTOList);
	}
	
	public BonificacionEntidadDTO getBonificacionEntidadDTO() {
		return bonificacionEntidadDTO;
	}

	public PaxsVehsEntidadDTO getPaxsVehsEntidadDTO() {
		return paxsVehsEntidadDTO;
	}

	public List<SalidaEntidadDTO> getSalidaEntidadDTO() {
		return salidaEntidadDTO;
	}

	public TarifaEntidadDTO getTarifaEntidadDTO() {
		return tarifaEntidadDTO;
	}

	/**
	 * Key order is departures, group, bonus, fare. A null field adds no key, and an empty
	 * departure list still writes [].
	 */
	@Override
	public void mappingToJson(JSONObject jo) throws JSONException {
		if (salidaEntidadDTO != null) {
            JSONArray salidasJArray = new JSONArray();
            for (SalidaEntidadDTO salida : salidaEntidadDTO) {
            	salidasJArray.put(salida.toJson());
            }
            jo.put(TAG_SALIDAS, salidasJArray);
        }
		
		if (paxsVehsEntidadDTO != null) {
			jo.put(TAG_PAXS_VEHS, paxsVehsEntidadDTO.toJson());
		}
		
		if (bonificacionEntidadDTO != null) {
			jo.put(TAG_BONIFICACIONES, bonificacionEntidadDTO.toJson());
		}
		
		if (tarifaEntidadDTO != null) {
			jo.put(TAG_TARIFA, tarifaEntidadDTO.toJson());
		}
	}

	public void setBonificacionEntidadDTO(
			BonificacionEntidadDTO bonificacionEntidadDTO) {
		this.bonificacionEntidadDTO = bonificacionEntidadDTO;
	}
	
	/** Copies the passenger count onto every departure. */
	public void setPassengers() {
		// With no group the count stays 0, and a zero count leaves every departure unchanged. The
		// copy is one-shot, so changing the group afterwards does not update the departures.
		Integer listSize = 0;
		if (this.paxsVehsEntidadDTO != null) {
			listSize = this.paxsVehsEntidadDTO.countPassangers();
		}
		
		// The Integer is unboxed for this test, so values are compared rather than references. For
		// example, a group that counts 3 passengers and two departures leads to setPassangers(3)
		// on each.
		if (listSize != 0) {
			if (this.salidaEntidadDTO != null && !this.salidaEntidadDTO.isEmpty()) {
				for (SalidaEntidadDTO entidadDTO : salidaEntidadDTO) {
					entidadDTO.setPassangers(listSize);
				}
			}
		}
	}
	
	public void setPaxsVehsEntidadDTO(PaxsVehsEntidadDTO paxsVehsEntidadDTO) {
		this.paxsVehsEntidadDTO = paxsVehsEntidadDTO;
	}
	public void setSalidaEntidadDTO(List<SalidaEntidadDTO> salidaEntidadDTO) {
		this.salidaEntidadDTO = salidaEntidadDTO;
	}
	public void setTarifaEntidadDTO(TarifaEntidadDTO tarifaEntidadDTO) {
		this.tarifaEntidadDTO = tarifaEntidadDTO;
	}

}
