/*
 * Carries three amounts (devolucion, gastos, total) as nullable Doubles, can duplicate itself, and
 * writes all three into JSON. No relation between the amounts is computed or checked here.
 */
package com.renravio.commons.dto;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PrecioEntidadDTO extends DTOJsonPrintable implements Serializable, Copyable<PrecioEntidadDTO> {

	private static final long serialVersionUID = 4804242696133433344L;

	private static final String TAG_DEVOLUCION = "devolucion";
	private static final String TAG_GASTOS = "gastos";
	private static final String TAG_TOTAL = "total";

	/**
	 * Protected so subclasses can read them directly; copy() still builds a plain
	 * PrecioEntidadDTO, so copying a subclass instance loses its extra type and fields.
	 */
	protected Double devolucion;
	protected Double gastos;
	protected Double total;

	public PrecioEntidadDTO() {
		super();
	}

	/**
	 * Constructor with all parameters.
	 * 
	 * @param devolucion
	 * @param gastos
	 * @param total
	 */
	public PrecioEntidadDTO(Double devolucion, Double gastos, Double total) {
		super();
		this.devolucion = devolucion;
		this.gastos = gastos;
		this.total = total;
	}

	/*
	 * (non-Javadoc)
	 * @see com.renravio.commons.dto.Copyable#copy()
	 */
	@Override
	public PrecioEntidadDTO copy() {
		// Doubles are immutable, so sharing the references yields an independent copy: later
		// setter calls on either object leave the other unchanged.
		PrecioEntidadDTO result = new PrecioEntidadDTO();
		result.setDevolucion(this.devolucion);
		result.setGastos(this.gastos);
		result.setTotal(this.total);

		return result;
	}

	public Double getDevolucion() {
		return devolucion;
	}

	public Double getGastos() {
		return gastos;
	}

	public Double getTotal() {
		return total;
	}

	/*
	 * (non-Javadoc)
	 * @see com.renravio.commons.dto.DTOJsonPrintable#mappingToJson(org.json.JSONObject)
	 */
	@Override
	public void mappingToJson(JSONObject o) throws JSONException {
		// Unlike the other DTOs, these are put unconditionally. org.json's put(String, Object)
		// with a null value removes the key, so an unset amount is still absent from the output. A
		// NaN or infinite amount makes put throw JSONException.
		o.put(TAG_DEVOLUCION, devolucion);
		o.put(TAG_GASTOS, gastos);
		o.put(TAG_TOTAL, total);
	}

	public void setDevolucion(Double devolucion) {
		this.devolucion = devolucion;
	}

	public void setGastos(Double gastos) {
		this.gastos = gastos;
	}

	public void setTotal(Double total) {
		this.total = total;
	}

}
