/*
 * Groups one main passenger with an optional list of baby passengers, a vehicle and a
 * locataEntidad, and writes them as nested JSON. The constructors that take a passenger chain
 * through the single-passenger one, so the main passenger is assigned first and then the vehicle
 * and/or baby list. locataEntidad is reachable only through its setter. mappingToJson emits the
 * baby list as a JSON array and each other non-null part as the value its toJson() returns.
 */
package com.renravio.commons.dto;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaxVehEntidadDTO extends DTOJsonPrintable implements Serializable {

	private static final long serialVersionUID = -4706008945462698058L;
	private static final String TAG_LOCATA_ENTIDAD = "locataEntidad";
	private static final String TAG_PASAJERO_BEBE = "pasajeroBebeEntidad";
	private static final String TAG_PASAJERO_ENTIDAD = "pasajeroEntidad";
	private static final String TAG_VEHICULO_ENTIDAD = "vehiculoEntidad";

	private LocataEntidadDTO locataEntidad;
	/**
	 * Stored and returned by reference, not copied, so edits the caller makes to this list after
	 * setting it appear in the next JSON output.
	 */
	private List<PaxEntidadDTO> pasajeroBebeEntidad;
	private PaxEntidadDTO pasajeroEntidad;
	private VehEntidadDTO vehiculoEntidad;

	public PaxVehEntidadDTO() {
		super();
	}

	public PaxVehEntidadDTO(PaxEntidadDTO pasajeroEntidad) {
		super();
		this.pasajeroEntidad = pasajeroEntidad;
	}

	public PaxVehEntidadDTO(PaxEntidadDTO pasajeroEntidad, List<PaxEntidadDTO> pasajeroBebeEntidad) {
		this(pasajeroEntidad);
		this.pasajeroBebeEntidad = pasajeroBebeEntidad;
	}

	public PaxVehEntidadDTO(PaxEntidadDTO pasajeroEntidad, VehEntidadDTO vehiculoEntidad) {
		this(pasajeroEntidad);
		this.vehiculoEntidad = vehiculoEntidad;
	}

	public PaxVehEntidadDTO(PaxEntidadDTO pasajeroEntidad, VehEntidadDTO vehiculoEntidad,
			List<PaxEntidadDTO> pasajeroBebeEntidad) {
		this(pasajeroEntidad, vehiculoEntidad);
		this.pasajeroBebeEntidad = pasajeroBebeEntidad;
	}

	public LocataEntidadDTO getLocataEntidad() {
		return locataEntidad;
	}

	public List<PaxEntidadDTO> getPasajeroBebeEntidad() {
		return pasajeroBebeEntidad;
	}

	public PaxEntidadDTO getPasajeroEntidad() {
		return pasajeroEntidad;
	}

	public VehEntidadDTO getVehiculoEntidad() {
		return vehiculoEntidad;
	}

	@Override
	public void mappingToJson(JSONObject o) throws JSONException {
		// A null list leaves the key out, but an empty list still writes an empty array. Every
		// element must be non-null because toJson() is called on it directly, and the array order
		// follows the list order.
		if (pasajeroBebeEntidad != null) {
			JSONArray jsonArray = new JSONArray();
			for (PaxEntidadDTO paxDto : pasajeroBebeEntidad) {
				jsonArray.put(paxDto.toJson());
			}
			o.put(TAG_PASAJERO_BEBE, jsonArray);
		}
		if (pasajeroEntidad != null) {
			o.put(TAG_PASAJERO_ENTIDAD, pasajeroEntidad.toJson());
		}
		if (vehiculoEntidad != null) {
			o.put(TAG_VEHICULO_ENTIDAD, vehiculoEntidad.toJson());
		}
		if (locataEntidad != null) {
			o.put(TAG_LOCATA_ENTIDAD, locataEntidad.toJson());
		}
	}

	public void setLocataEntidad(LocataEntidadDTO locataEntidad) {
		this.locataEntidad = locataEntidad;
	}

	public void setPasajeroBebeEntidad(List<PaxEntidadDTO> pasajeroBebeEntidad) {
		this.pasajeroBebeEntidad = pasajeroBebeEntidad;
	}

	public void setPasajeroEntidad(PaxEntidadDTO pasajeroEntidad) {
		this.pasajeroEntidad = pasajeroEntidad;
	}

	public void setVehiculoEntidad(VehEntidadDTO vehiculoEntidad) {
		this.vehiculoEntidad = vehiculoEntidad;
	}

}
