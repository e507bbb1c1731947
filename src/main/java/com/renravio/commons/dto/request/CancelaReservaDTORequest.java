/*
 * Request body identifying a booking to cancel by its locata entity, on top of the user code and
 * password written by the inherited toJson.
 */
package com.renravio.commons.dto.request;

import com.renravio.commons.dto.DTO;
import com.renravio.commons.dto.LocataEntidadDTO;

import org.json.JSONException;
import org.json.JSONObject;

public class CancelaReservaDTORequest extends FidelizacionRequestDTO implements DTO
{
	private static final String TAG_LOCATA_ENTIDAD = "locataEntidadDTO";
	private LocataEntidadDTO locataEntidadDTO;

	public CancelaReservaDTORequest()
	{
	}

	/**
	 * Wraps the booking code string in a new LocataEntidadDTO, which is the only data this request
	 * adds.
	 */
	public CancelaReservaDTORequest(String codigoReservaStr)
	{
		this.locataEntidadDTO = new LocataEntidadDTO(codigoReservaStr);
	}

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
		// Throws NullPointerException if the no-argument constructor was used and no entity was
		// set.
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
