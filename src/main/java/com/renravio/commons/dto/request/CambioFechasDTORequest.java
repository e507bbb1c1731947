/*
 * Request body pairing a locata entity with a salida entity; mappingToJson nests the JSON of each
 * under its own literal key in the object passed in.
 */
package com.renravio.commons.dto.request;

import com.renravio.commons.dto.DTO;
import com.renravio.commons.dto.LocataEntidadDTO;
import com.renravio.commons.dto.SalidaEntidadDTO;

import org.json.JSONException;
import org.json.JSONObject;

public class CambioFechasDTORequest extends RequestDTO implements DTO
{
	private final static String TAG_LOCATA_ENTIDAD = "cambioFechaDTO";
	private LocataEntidadDTO  locataEntidadDTO;
	private SalidaEntidadDTO salidaEntidadDTO;

	/**
	 * @return the locataEntidadDTO
	 */
	public LocataEntidadDTO getLocataEntidadDTO()
	{
		return locataEntidadDTO;
	}

	/**
	 * @return the salidaEntidadDTO
	 */
	public SalidaEntidadDTO getSalidaEntidadDTO()
	{
		return salidaEntidadDTO;
	}

	@Override
	public void mappingToJson(JSONObject jsonReqObject) throws JSONException
	{
		// Both entities are dereferenced without a check, so a request built with the default
		// constructor needs both setters called before it is serialized, otherwise a
		// NullPointerException is thrown.
		jsonReqObject.put("locataEntidadDTO", locataEntidadDTO.toJson());
		jsonReqObject.put("salidaEntidadDTO", salidaEntidadDTO.toJson());
	}

	/**
	 * @param locataEntidadDTO
	 *            the locataEntidadDTO to set
	 */
	public void setLocataEntidadDTO(LocataEntidadDTO locataEntidadDTO)
	{
		this.locataEntidadDTO = locataEntidadDTO;
	}

	/**
	 * @param salidaEntidadDTO
	 *            the salidaEntidadDTO to set
	 */
	public void setSalidaEntidadDTO(SalidaEntidadDTO salidaEntidadDTO)
	{
		this.salidaEntidadDTO = salidaEntidadDTO;
	}
}
