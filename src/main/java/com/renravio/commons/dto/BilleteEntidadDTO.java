/*
 * Serializable holder for a single ticket code string, which stays null until setCodigoBillete is
 * called.
 */
package com.renravio.commons.dto;

import java.io.Serializable;

public class BilleteEntidadDTO implements DTO, Serializable{

	private static final long serialVersionUID = -7784239391545078525L;
	
	private String codigoBillete;

	public String getCodigoBillete() {
		return codigoBillete;
	}

	public void setCodigoBillete(String codigoBillete) {
		this.codigoBillete = codigoBillete;
	}	
}
