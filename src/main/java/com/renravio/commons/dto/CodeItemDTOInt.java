/*
 * Contract for items that expose a code and short and long display texts.
 */
package com.renravio.commons.dto;

public interface CodeItemDTOInt{
	public String getCodigo();

	public String getTextoCorto();

	public String getTextoLargo();
	
}
