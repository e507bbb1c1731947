/*
 * Holds the parts of a reservation request and writes them into a caller-supplied JSONObject
 * through mappingToJson, which overrides the FidelizacionRequestDTO version. The parts are a list
 * of departures, one passenger/vehicle group, a list of such groups, a bonus, a fare and extra
 * data. They come from the six-argument constructor or from the setters, and the getters hand back
 * the stored references. Every part is optional: a null field adds no key, and each list becomes a
 * JSON array built from its elements' toJson output.
 */
package com.renravio.commons.dto.request;

import com.renravio.commons.dto.BonificacionEntidadDTO;
import com.renravio.commons.dto.DatosExtraDTO;
import com.renravio.commons.dto.PaxsVehsEntidadDTO;
import com.renravio.commons.dto.SalidaEntidadDTO;
import com.renravio.commons.dto.TarifaEntidadDTO;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReservaDTORequest extends FidelizacionRequestDTO{
	/**
	 * Output key names used by mappingToJson; editing one renames that key in the produced JSON.
	 * The departure list is written under a singular-looking key, the group list under a key
	 * ending in List.
	 */
	private static final String TAG_SALIDA_ENTIDAD = "salidaEntidadDTO";
	private static final String TAG_PAXS_VEH_ENTIDAD = "paxsVehsEntidadDTO";
	private static final String TAG_PAXS_VEH_ENTIDAD_LIST = "paxsVehsEntidadDTOList";
	private static final String TAG_BONIFICACION = "bonificacionEntidadDTO";
	private static final String TAG_TARIFA_ENTIDAD = "tarifaEntidadDTO";
	private static final String TAG_DATOS_EXTRA = "datosExtraDTO";
	
	/**
	 * Despite the singular name this field holds a list, and it is emitted as an array.
	 */
	private List<SalidaEntidadDTO> salidaEntidadDTO;
	private PaxsVehsEntidadDTO paxsVehsEntidadDTO;
	private List<PaxsVehsEntidadDTO> paxsVehsEntidadDTOList;
	private BonificacionEntidadDTO bonificacionEntidadDTO;
	private TarifaEntidadDTO tarifaEntidadDTO;
	private DatosExtraDTO datosExtraDTO;
	
	public ReservaDTORequest(){}
	
	
	public ReservaDTORequest(List<SalidaEntidadDTO> salidaEntidadDTO,
			PaxsVehsEntidadDTO paxsVehsEntidadDTO,
			List<PaxsVehsEntidadDTO> paxsVehsEntidadDTOList,
			BonificacionEntidadDTO bonificacionEntidadDTO,
			TarifaEntidadDTO tarifaEntidadDTO, DatosExtraDTO datosExtraDTO) {
		super();
		this.salidaEntidadDTO = salidaEntidadDTO;
		this.paxsVehsEntidadDTO = paxsVehsEntidadDTO;
		this.paxsVehsEntidadDTOList = paxsVehsEntidadDTOList;
		this.bonificacionEntidadDTO = bonificacionEntidadDTO;
		this.tarifaEntidadDTO = tarifaEntidadDTO;
		this.datosExtraDTO = datosExtraDTO;
	}
	
	public BonificacionEntidadDTO getBonificacionEntidadDTO() {
		return bonificacionEntidadDTO;
	}
	public DatosExtraDTO getDatosExtraDTO() {
		return datosExtraDTO;
	}
	public PaxsVehsEntidadDTO getPaxsVehsEntidadDTO() {
		return paxsVehsEntidadDTO;
	}
	public List<PaxsVehsEntidadDTO> getPaxsVehsEntidadDTOList() {
		return paxsVehsEntidadDTOList;
	}
	public List<SalidaEntidadDTO> getSalidaEntidadDTO() {
		return salidaEntidadDTO;
	}
	public TarifaEntidadDTO getTarifaEntidadDTO() {
		return tarifaEntidadDTO;
	}
	
	/**
	 * Adds keys to jo in a fixed order: departures, single group, group list, bonus, fare, extra
	 * data. JSONObject.put replaces any value already under the same key. A null element inside
	 * either list makes its toJson call throw NullPointerException.
	 */
	@Override
	public void mappingToJson(JSONObject jo) throws JSONException {
		// A null list leaves the key out, while an empty list still writes an empty array. For
		// example, two departures produce an array of two objects.
		if (salidaEntidadDTO != null) {
            JSONArray salidasJArray = new JSONArray();
            for (SalidaEntidadDTO salida : salidaEntidadDTO) {
            	salidasJArray.put(salida.toJson());
            }
            jo.put(TAG_SALIDA_ENTIDAD, salidasJArray);
        }
		
		// The single group and the group list are independent. When both are set, both keys are
		// written.
		if (paxsVehsEntidadDTO != null) {
			jo.put(TAG_PAXS_VEH_ENTIDAD, paxsVehsEntidadDTO.toJson());
		}
		
		if (paxsVehsEntidadDTOList != null) {
            JSONArray paxAccJArray = new JSONArray();
            for (PaxsVehsEntidadDTO paxsAcomodacion : paxsVehsEntidadDTOList) {
            	paxAccJArray.put(paxsAcomodacion.toJson());
            }
            jo.put(TAG_PAXS_VEH_ENTIDAD_LIST, paxAccJArray);
        }
		
		if (bonificacionEntidadDTO != null) {
			jo.put(TAG_BONIFICACION, bonificacionEntidadDTO.toJson());
		}
		
		if (tarifaEntidadDTO != null) {
			jo.put(TAG_TARIFA_ENTIDAD, tarifaEntidadDTO.toJson());
		}
		
		if (datosExtraDTO != null) {
			jo.put(TAG_DATOS_EXTRA, datosExtraDTO.toJson());
		}
		
	}
	
	public void setBonificacionEntidadDTO(
			BonificacionEntidadDTO bonificacionEntidadDTO) {
		this.bonificacionEntidadDTO = bonificacionEntidadDTO;
	}
	public void setDatosExtraDTO(DatosExtraDTO datosExtraDTO) {
		this.datosExtraDTO = datosExtraDTO;
	}
	public void setPaxsVehsEntidadDTO(PaxsVehsEntidadDTO paxsVehsEntidadDTO) {
		this.paxsVehsEntidadDTO = paxsVehsEntidadDTO;
	}
	public void setPaxsVehsEntidadDTOList(
			List<PaxsVehsEntidadDTO> paxsVehsEntidadDTOList) {
		this.paxsVehsEntidadDTOList = paxsVehsEntidadDTOList;
	}
	public void setSalidaEntidadDTO(List<SalidaEntidadDTO> salidaEntidadDTO) {
		this.salidaEntidadDTO = salidaEntidadDTO;
	}
	public void setTarifaEntidadDTO(TarifaEntidadDTO tarifaEntidadDTO) {
		this.tarifaEntidadDTO = tarifaEntidadDTO;
	}
}
