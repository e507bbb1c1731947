/*
 * Pairs a document code and a card code with an optional list of ExtractoEntidadDTO and an
 * optional SaldoEntidadDTO, and renders them as nested JSON. mappingToJson writes the two codes
 * directly and asks each extracto and the saldo for its own toJson result. Unlike the credit-card
 * type, it is not Serializable.
 */
package com.renravio.commons.dto;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TarjetaEntidadDTO extends DTOJsonPrintable implements Copyable<TarjetaEntidadDTO> {

	private static final String TAG_CODIGO_DOCUMENTO = "codigoDocumento";
	private static final String TAG_CODIGO_TARJETA = "codigoTarjeta";
	private static final String TAG_EXTRACTO_ENTIDAD = "extractosEntidad";
	private static final String TAG_SALDO_ENTIDAD = "saldoEntidad";
	private String codigoDocumento;
	private String codigoTarjeta;
	private List<ExtractoEntidadDTO> extractosEntidad;
	private SaldoEntidadDTO saldoEntidad;

	/**
	 * Copies only the two codes. extractosEntidad and saldoEntidad stay null in the copy, so the
	 * copy's JSON has neither key.
	 */
	@Override
	public TarjetaEntidadDTO copy() {
		TarjetaEntidadDTO out = new TarjetaEntidadDTO();
		out.setCodigoDocumento(this.codigoDocumento);
		out.setCodigoTarjeta(this.codigoTarjeta);
		return out;
	}

	public String getCodigoDocumento() {
		return codigoDocumento;
	}

	public String getCodigoTarjeta() {
		return codigoTarjeta;
	}

	public List<ExtractoEntidadDTO> getExtractosEntidad() {
		return extractosEntidad;
	}

	public SaldoEntidadDTO getSaldoEntidad() {
		return saldoEntidad;
	}

	@Override
	public void mappingToJson(JSONObject jsonObject) throws JSONException {
		jsonObject.put(TAG_CODIGO_DOCUMENTO, this.codigoDocumento);
		jsonObject.put(TAG_CODIGO_TARJETA, this.codigoTarjeta);
		// The array key is written only when a list is set, and an empty list still yields an
		// empty array. A null element throws NullPointerException at item.toJson().
		if (extractosEntidad != null) {
			JSONArray array = new JSONArray();
			for (ExtractoEntidadDTO item : this.extractosEntidad) {
				array.put(item.toJson());
			}
			jsonObject.put(TAG_EXTRACTO_ENTIDAD, array);
		}
		// A null saldo leaves the saldoEntidad key out instead of writing null.
		if (saldoEntidad != null) {
			jsonObject.put(TAG_SALDO_ENTIDAD, this.saldoEntidad.toJson());
		}
	}

	public void setCodigoDocumento(String codigoDocumento) {
		this.codigoDocumento = codigoDocumento;
	}

	public void setCodigoTarjeta(String codigoTarjeta) {
		this.codigoTarjeta = codigoTarjeta;
	}

	public void setExtractosEntidad(List<ExtractoEntidadDTO> extractosEntidad) {
		this.extractosEntidad = extractosEntidad;
	}

	public void setSaldoEntidad(SaldoEntidadDTO saldoEntidad) {
		this.saldoEntidad = saldoEntidad;
	}
}
