/*
 * Plain holder for one nullable Integer code, read and written through a getter and a setter.
 */
package com.renravio.commons.examples;

public class EjemploDTORequest
{
	private Integer codigoEjemplo;

	public Integer getCodigoEjemplo()
	{
		return codigoEjemplo;
	}

	public void setCodigoEjemplo(Integer codigoEjemplo)
	{
		this.codigoEjemplo = codigoEjemplo;
	}
}
