package com.renravio.commons.services;

/**
 * Interfaz utilizada por la parte cliente para implementar el cliente y permitir llamadas
 * alos servicios de webservices.
 *
 */
public interface BidiServiceInt {
	/**
	 * Each value is a path segment with a leading slash, ready to append to a prefix.
	 */
	public final static String getBidi      = "/getbidi";
	public final static String getBidiDummy = "/getbididummy";
}
