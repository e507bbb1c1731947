/*
 * Constant relative paths for the content services, each starting with a slash; as interface
 * fields they are implicitly public, static and final, so no instance is needed.
 */
package com.renravio.commons.services;

public interface ContenidosServiceInt {
	public static final String getFerryBus                = "/dameferrybus";
	public static final String getInitData                = "/getinitdata";
	public static final String getImagenes				  = "/getimagenes";
	public static final String getPromociones             = "/damepromociones";
	public static final String getFaqs  	              = "/damefaqs";
	public static final String getFlota          	      = "/dameflota";
	public static final String getOficinas                = "/dameoficinas";
}
