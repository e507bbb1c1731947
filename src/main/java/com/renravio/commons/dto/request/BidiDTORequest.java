/*
 * Request body carrying a locata entity, a document code and an integer direction; as a
 * FidelizacionRequestDTO subclass it inherits the user code and password, and adds its own three
 * keys only when the inherited toJson calls mappingToJson.
 */
package com.renravio.commons.dto.request;

import com.renravio.commons.dto.LocataEntidadDTO;

import org.json.JSONException;
import org.json.JSONObject;

public class BidiDTORequest extends FidelizacionRequestDTO
{
	private static final String TAG_CODIGO_DOCUMENTO = "codigoDocumento";
	private static final String TAG_LOCATA_ENTIDAD = "locataEntidadDTO";
	private static final String TAG_SENTIDO = "sentido";

	private String codigoDocumento;
	private LocataEntidadDTO locataEntidadDTO;
	private Integer sentido;

	public BidiDTORequest()
	{
	}

	/**
	 * Stores the three values as given without any check, so a null locataEntidadDTO is accepted
	 * here and only fails later, during serialization.
	 */
	public BidiDTORequest(LocataEntidadDTO locataEntidadDTO, String codigoDocumento, Integer sentido)
	{
		this.locataEntidadDTO = locataEntidadDTO;
		this.codigoDocumento = codigoDocumento;
		this.sentido = sentido;
	}

	/**
	 * @return the codigoDocumento
	 */
	public String getCodigoDocumento()
	{
		return codigoDocumento;
	}

	/**
	 * @return the locataEntidadDTO
	 */
	public LocataEntidadDTO getLocataEntidadDTO()
	{
		return locataEntidadDTO;
	}

	/**
	 * @return the sentido
	 */
	public Integer getSentido()
	{
		return sentido;
	}

	@Override
	public void mappingToJson(JSONObject jsonReqObject) throws JSONException
	{
		// Dereferences locataEntidadDTO without a check, so it must be set before serializing or a
		// NullPointerException follows; a null codigoDocumento or sentido just leaves its key out.
		jsonReqObject.put(TAG_LOCATA_ENTIDAD, locataEntidadDTO.toJson());
		jsonReqObject.put(TAG_CODIGO_DOCUMENTO, codigoDocumento);
		jsonReqObject.put(TAG_SENTIDO, sentido);
	}

	/**
	 * @param codigoDocumento
	 *            the codigoDocumento to set
	 */
	public void setCodigoDocumento(String codigoDocumento)
	{
		this.codigoDocumento = codigoDocumento;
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
	 * @param sentido
	 *            the sentido to set
	 */
	public void setSentido(Integer sentido)
	{
		this.sentido = sentido;
	}

}
