/*
 * Bundles a list of passenger-and-vehicle groups with a shared fare and an integer agrupador,
 * counts the groups, and maps everything into JSON. mappingToJson writes agrupador and the fare
 * when they are set, and turns the list into an array of each element's toJson() output.
 */
package com.renravio.commons.dto;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaxsVehsEntidadDTO extends DTOJsonPrintable implements Serializable {

	private static final long serialVersionUID = -2941428244918524059L;

	private static final String TAG_AGRUPADOR = "agrupador";
	private static final String TAG_PAXS_VEHICULO_ENTIDAD = "paxVehEntidad";
	private static final String TAG_TARIFA_ENTIDAD = "tarifaEntidad";

	private Integer agrupador;
	private List<PaxVehEntidadDTO> paxVehEntidad;
	private TarifaEntidadDTO tarifaEntidad;

	public PaxsVehsEntidadDTO() {
		super();
	}

	public PaxsVehsEntidadDTO(List<PaxVehEntidadDTO> paxVehEntidad) {
		super();
		this.paxVehEntidad = paxVehEntidad;
	}

	public PaxsVehsEntidadDTO(List<PaxVehEntidadDTO> paxVehEntidad, TarifaEntidadDTO tarifaEntidad) {
		super();
		this.paxVehEntidad = paxVehEntidad;
		this.tarifaEntidad = tarifaEntidad;
	}

	/**
	 * Returns 0 for a null or empty list, otherwise the list size. It counts PaxVehEntidadDTO
	 * entries, not people, so two entries that each carry one baby still give 2.
	 */
	public Integer countPassangers() {
		return (paxVehEntidad == null || paxVehEntidad.isEmpty()) ? 0 : paxVehEntidad.size();
	}

	public Integer getAgrupador() {
		return agrupador;
	}

	public List<PaxVehEntidadDTO> getPaxVehEntidad() {
		return paxVehEntidad;
	}

	public TarifaEntidadDTO getTarifaEntidad() {
		return tarifaEntidad;
	}

	@Override
	public void mappingToJson(JSONObject o) throws JSONException {

		if (agrupador != null) {
			o.put(TAG_AGRUPADOR, agrupador);
		}
		if (tarifaEntidad != null) {
			o.put(TAG_TARIFA_ENTIDAD, tarifaEntidad.toJson());
		}
		// A null list omits the key, while an empty list writes an empty array.
		if (paxVehEntidad != null) {
			JSONArray jsonArray = new JSONArray();
			for (PaxVehEntidadDTO paxDto : paxVehEntidad) {
				jsonArray.put(paxDto.toJson());
			}
			o.put(TAG_PAXS_VEHICULO_ENTIDAD, jsonArray);
		}
	}

	public void setAgrupador(Integer agrupador) {
		this.agrupador = agrupador;
	}

	public void setPaxVehEntidad(List<PaxVehEntidadDTO> paxVehEntidad) {
		this.paxVehEntidad = paxVehEntidad;
	}

	public void setTarifaEntidad(TarifaEntidadDTO tarifaEntidad) {
		this.tarifaEntidad = tarifaEntidad;
	}

}//end class PaxsVehsEntidadDTO
