/*
 * Request body for a departure-detail query: origin and destination ports plus date and time
 * strings, added to the user code and password from the parent. Unlike the other requests here,
 * the ports are optional when serializing.
 */
package com.renravio.commons.dto.request;

import com.renravio.commons.dto.PuertoEntidadDTO;

import org.json.JSONException;
import org.json.JSONObject;

public class DetalleSalidasDTORequest extends FidelizacionRequestDTO
{
	private static final String TAG_FECHA_STR = "fechaStr";
	private final static String TAG_HORA_STR = "horaStr";
	private static final String TAG_PUERTO_ENTIDAD_DESTINO = "puertoEntidadDestino";
	private static final String TAG_PUERTO_ENTIDAD_ORIGEN = "puertoEntidadOrigen";

	private String fechaStr;
	private String horaStr;
	private PuertoEntidadDTO puertoEntidadOrigen;
	private PuertoEntidadDTO puertoEntidadDestino;

	public DetalleSalidasDTORequest()
	{
	}

	/**
	 * Fills the date and both ports; horaStr stays null, so a request made this way sends no time
	 * key unless setHoraStr is called.
	 */
	public DetalleSalidasDTORequest(String puertoOrigenStr, String puertoDestinoStr, String fecha)
	{
		this.fechaStr = fecha;
		this.puertoEntidadDestino = new PuertoEntidadDTO(puertoDestinoStr);
		this.puertoEntidadOrigen =  new PuertoEntidadDTO(puertoOrigenStr);
	}

	/**
	 * @return the fechaStr
	 */
	public String getFechaStr()
	{
		return fechaStr;
	}

	/**
	 * @return the horaStr
	 */
	public String getHoraStr()
	{
		return horaStr;
	}

	/**
	 * @return the puertoEntidadDestino
	 */
	public PuertoEntidadDTO getPuertoEntidadDestino()
	{
		return puertoEntidadDestino;
	}

	/**
	 * @return the puertoEntidadOrigen
	 */
	public PuertoEntidadDTO getPuertoEntidadOrigen()
	{
		return puertoEntidadOrigen;
	}

	@Override
	public void mappingToJson(JSONObject jsonReqObject) throws JSONException
	{
		// Each port is written only when present, so a request lacking either port still
		// serializes instead of throwing; for example, with only the origin set the JSON holds
		// puertoEntidadOrigen, fechaStr if set, and no destination key.
		if (puertoEntidadOrigen != null) jsonReqObject.put(TAG_PUERTO_ENTIDAD_ORIGEN, puertoEntidadOrigen.toJson());
		if (puertoEntidadDestino != null) jsonReqObject.put(TAG_PUERTO_ENTIDAD_DESTINO, puertoEntidadDestino.toJson());
		// Null date or time strings drop their keys, because put with a null value removes the
		// mapping.
		jsonReqObject.put(TAG_FECHA_STR, fechaStr);
		jsonReqObject.put(TAG_HORA_STR, horaStr);
	}

	/**
	 * @param fechaStr
	 *            the fechaStr to set
	 */
	public void setFechaStr(String fechaStr)
	{
		this.fechaStr = fechaStr;
	}

	/**
	 * @param horaStr
	 *            the horaStr to set
	 */
	public void setHoraStr(String horaStr)
	{
		this.horaStr = horaStr;
	}

	/**
	 * @param puertoEntidadDestino
	 *            the puertoEntidadDestino to set
	 */
	public void setPuertoEntidadDestino(PuertoEntidadDTO puertoEntidadDestino)
	{
		this.puertoEntidadDestino = puertoEntidadDestino;
	}

	/**
	 * @param puertoEntidadOrigen
	 *            the puertoEntidadOrigen to set
	 */
	public void setPuertoEntidadOrigen(PuertoEntidadDTO puertoEntidadOrigen)
	{
		this.puertoEntidadOrigen = puertoEntidadOrigen;
	}
}
