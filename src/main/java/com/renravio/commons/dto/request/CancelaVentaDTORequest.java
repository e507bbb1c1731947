/*
 * Request body identifying a sale to cancel through its locata entity, serialized after the
 * inherited user code and password.
 */
package com.renravio.commons.dto.request;

import com.renravio.commons.dto.LocataEntidadDTO;

import org.json.JSONException;
import org.json.JSONObject;

public class CancelaVentaDTORequest extends FidelizacionRequestDTO
{
	private static final String TAG_LOCATA_ENTIDAD = "locataEntidadDTO";
	private LocataEntidadDTO locataEntidadDTO;

	/**
	 * @return the locataEntidadDTO
	 */
	public LocataEntidadDTO getLocataEntidadDTO()
	{
		return locataEntidadDTO;
	}

	@Override
	public void mappingToJson(JSONObject jsonReqObject) throws JSONException
	{
		// With no constructor that fills the entity, setLocataEntidadDTO must be called first or
		// this line throws NullPointerException.
		jsonReqObject.put(TAG_LOCATA_ENTIDAD, locataEntidadDTO.toJson());
	}

	/**
	 * @param locataEntidadDTO
	 *            the locataEntidadDTO to set
	 */
	public void setLocataEntidadDTO(LocataEntidadDTO locataEntidadDTO)
	{
		this.locataEntidadDTO = locataEntidadDTO;
	}
}
