/*
 * Describes one payment method: a code, a type, an amount and three optional nested DTOs for card
 * payment mode, price and credit card. copy returns a new instance that shares the scalar fields
 * and replaces each non-null nested DTO with that DTO's own copy(). JSON comes from the inherited
 * toJson calling mappingToJson, which nests each present child as that child's toJson() object.
 */
package com.renravio.commons.dto;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Copyable parameterised with itself, so copy() returns a FormaPagoEntidadDTO without a
 * cast.
 */
public class FormaPagoEntidadDTO extends DTOJsonPrintable implements DTO, Serializable, Copyable<FormaPagoEntidadDTO> {

	/**
	 * These constants are the JSON keys for both the scalar and the nested values, so renaming one
	 * changes the output.
	 */
	private static final String TAG_CODIGO_FORMA_PAGO = "codigoFormaPago";
	private static final String TAG_FORMA_PAGO_TARJETA_CREDITO_ENTIDAD = "formaPagoTarjetaCreditoEntidad";
	private static final String TAG_IMPORTE = "importe";
	private static final String TAG_PRECIO_ENTIDAD = "precioEntidad";
	private static final String TAG_TARJETA_CREDITO_ENTIDAD = "tarjetaCreditoEntidad";
	private static final String TAG_TIPO_FORMA_PAGO = "tipoFormaPago";
	
	private static final long serialVersionUID = -6837495073938749893L;

	private String codigoFormaPago;
	private FormaPagoTarjetaCreditoEntidadDTO formaPagoTarjetaCreditoEntidad;
	private Double importe;
	private PrecioEntidadDTO precioEntidad;
	private TarjetaCreditoEntidadDTO tarjetaCreditoEntidad;
	private String tipoFormaPago;

	public FormaPagoEntidadDTO() {
		super();
	}

	/**
	 * Null nested DTOs are skipped, so those fields stay null in the copy, as the constructor left
	 * them. The String and Double fields are immutable, so sharing them between original and copy
	 * is enough.
	 */
	@Override
	public FormaPagoEntidadDTO copy() {
		FormaPagoEntidadDTO copia = new FormaPagoEntidadDTO();
		copia.setCodigoFormaPago(this.codigoFormaPago);
		if (this.formaPagoTarjetaCreditoEntidad != null) {
			copia.setFormaPagoTarjetaCreditoEntidad(this.formaPagoTarjetaCreditoEntidad.copy());
		}
		copia.setImporte(this.importe);
		if (this.precioEntidad != null) {
			copia.setPrecioEntidad(this.precioEntidad.copy());
		}
		if (this.tarjetaCreditoEntidad != null) {
			copia.setTarjetaCreditoEntidad(this.tarjetaCreditoEntidad.copy());
		}
		copia.setTipoFormaPago(this.tipoFormaPago);
		return copia;
	}

	public String getCodigoFormaPago() {
		return this.codigoFormaPago;
	}

	public FormaPagoTarjetaCreditoEntidadDTO getFormaPagoTarjetaCreditoEntidad() {
		return this.formaPagoTarjetaCreditoEntidad;
	}

	public Double getImporte() {
		return this.importe;
	}

	public PrecioEntidadDTO getPrecioEntidad() {
		return this.precioEntidad;
	}

	public TarjetaCreditoEntidadDTO getTarjetaCreditoEntidad() {
		return this.tarjetaCreditoEntidad;
	}

	public String getTipoFormaPago() {
		return this.tipoFormaPago;
	}

	/**
	 * The guards leave out absent nested DTOs instead of calling toJson on null, which would throw
	 * NullPointerException. Null scalars are dropped by put. For example, with only importe 10.0
	 * set, the output is {"importe":10.0}.
	 */
	@Override
	public void mappingToJson(JSONObject json) throws JSONException {
		json.put(TAG_CODIGO_FORMA_PAGO, this.codigoFormaPago);
		if (this.formaPagoTarjetaCreditoEntidad != null) {
			json.put(TAG_FORMA_PAGO_TARJETA_CREDITO_ENTIDAD, this.formaPagoTarjetaCreditoEntidad.toJson());
		}
		json.put(TAG_IMPORTE, this.importe);
		if (this.precioEntidad != null) {
			json.put(TAG_PRECIO_ENTIDAD, this.precioEntidad.toJson());
		}
		if (this.tarjetaCreditoEntidad != null) {
			json.put(TAG_TARJETA_CREDITO_ENTIDAD, this.tarjetaCreditoEntidad.toJson());
		}
		json.put(TAG_TIPO_FORMA_PAGO, this.tipoFormaPago);
	}

	public void setCodigoFormaPago(String codigoFormaPago) {
		this.codigoFormaPago = codigoFormaPago;
	}

	public void setFormaPagoTarjetaCreditoEntidad(FormaPagoTarjetaCreditoEntidadDTO formaPagoTarjetaCreditoEntidad) {
		this.formaPagoTarjetaCreditoEntidad = formaPagoTarjetaCreditoEntidad;
	}

	public void setImporte(Double importe) {
		this.importe = importe;
	}

	public void setPrecioEntidad(PrecioEntidadDTO precioEntidad) {
		this.precioEntidad = precioEntidad;
	}

	public void setTarjetaCreditoEntidad(TarjetaCreditoEntidadDTO tarjetaCreditoEntidad) {
		this.tarjetaCreditoEntidad = tarjetaCreditoEntidad;
	}

	public void setTipoFormaPago(String tipoFormaPago) {
		this.tipoFormaPago = tipoFormaPago;
	}

}
