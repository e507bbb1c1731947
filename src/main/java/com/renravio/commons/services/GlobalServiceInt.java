package com.renravio.commons.services;

/**
 * Interfaz utilizada por la parte cliente para implementar el cliente y permitir llamadas
 * alos servicios de webservices.
 *
 */
public interface GlobalServiceInt {
	/**
	 * Written as name=value, a header condition, unlike produces, which is a bare media type.
	 */
	final static String headers                = "Accept=application/json";
	final static String produces               = "application/json";
	/**
	 * Every service prefix starts with the {codigoIdioma} path variable, so the language code
	 * leads each URL.
	 */
	final static String serviciosBidiUrl       = "/{codigoIdioma}/bidi";
	final static String serviciosVentasUrl     = "/{codigoIdioma}/ventas";
	final static String serviciosContenidosUrl = "/{codigoIdioma}/contenidos";
	final static String serviciosFidelizacionUrl = "/{codigoIdioma}/fidelizacion";
    public final static String testtpv       = "/test";
}
