/*
 * Constant relative path strings for the loyalty-program web service, each beginning with a slash
 * and implicitly static and final as interface fields.
 */
package com.renravio.commons.services;

/**
 * The interface Fidelizacion service int.
 *
 */
public interface FidelizacionServiceInt {

	public static final String getUsuario        = "/getusuario";
	public static final String getSaldo          = "/getsaldo";
	public static final String getExtracto       = "/getextracto";
	public static final String getTablaPuntos    = "/gettablapuntos";
	public static final String createUser        = "/createuser";
	public static final String updateUser        = "/updateuser";
	public static final String recoverPass       = "/recoverpass";
	/**
	 * Login path; like the others it is lowercase with no trailing slash.
	 */
	public static final String login             = "/login";

}
