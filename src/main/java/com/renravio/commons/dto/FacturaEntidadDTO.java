/*
 * Serializable bean with an invoice code and a numeric invoice type. The type is a boxed Integer,
 * so it is null until set, and the class carries no JSON mapping.
 */
package com.renravio.commons.dto;

import java.io.Serializable;

public class FacturaEntidadDTO implements DTO, Serializable {

	private static final long serialVersionUID = 2360138868347079476L;

	private String codigoFactura;
	private Integer tipoFactura;

	public FacturaEntidadDTO() {
		super();
	}

	public String getCodigoFactura() {
		return this.codigoFactura;
	}

	public Integer getTipoFactura() {
		return this.tipoFactura;
	}

	public void setCodigoFactura(String codigoFactura) {
		this.codigoFactura = codigoFactura;
	}

	public void setTipoFactura(Integer tipoFactura) {
		this.tipoFactura = tipoFactura;
	}

}
