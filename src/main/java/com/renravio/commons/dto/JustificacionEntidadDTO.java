/*
 * Holds a Boolean flag, an Integer code and a date kept as plain text, and writes the three into a
 * JSON object under fixed keys through the mappingToJson override it supplies to DTOJsonPrintable.
 */
package com.renravio.commons.dto;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class JustificacionEntidadDTO extends DTOJsonPrintable implements Serializable {

	private static final long serialVersionUID = 5364825341244655360L;

	/**
	 * These constants are the keys in every JSON object this class produces, so renaming one
	 * changes the output.
	 */
	private static final String TAG_AUTORIZAR_FOMENTO = "autorizaFomento";
	private static final String TAG_CODIGO_JUSTIFICAR = "codigoJustificar";
	private static final String TAG_FECHA_JUSTIFICAR = "fechaJustificar";

	private Boolean autorizaFomento;

	private Integer codigoJustificar;

	private String fechaJustificar;

	public Boolean getAutorizaFomento() {
		return autorizaFomento;
	}

	public Integer getCodigoJustificar() {
		return codigoJustificar;
	}

	public String getFechaJustificar() {
		return fechaJustificar;
	}

	@Override
	public void mappingToJson(final JSONObject jsonObject) throws JSONException {
		// Each value is put as is, and the date string is never parsed or checked. With org.json,
		// a null value removes the key, so unset fields are absent. Any JSONException propagates
		// to the caller.
		jsonObject.put(TAG_AUTORIZAR_FOMENTO, autorizaFomento);
		jsonObject.put(TAG_CODIGO_JUSTIFICAR, codigoJustificar);
		jsonObject.put(TAG_FECHA_JUSTIFICAR, fechaJustificar);

	}

	public void setAutorizaFomento(final Boolean autorizaFomento) {
		this.autorizaFomento = autorizaFomento;
	}

	public void setCodigoJustificar(final Integer codigoJustificar) {
		this.codigoJustificar = codigoJustificar;
	}

	public void setFechaJustificar(final String fechaJustificar) {
		this.fechaJustificar = fechaJustificar;
	}

}
