/*
 * Contract for objects holding a user code, with a shared tag string that names it.
 */
package com.renravio.commons.dto;

public interface CodigoUsuarioManagerInt {
	public final static String TAG_CODIGO_USUARIO = "codigoUsuario";
	public String getCodigoUsuario();
	public void setCodigoUsuario(String codigoUsuario);
}
