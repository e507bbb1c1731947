/*
 * Constant relative paths for the sales web service, covering location lists, departure schedules,
 * routes, passenger and document types, reservations, sales recovery and payments; all are plain
 * strings beginning with a slash.
 */
package com.renravio.commons.services;

public interface VentaServiceInt {
	/**
	 * Same value as ContenidosServiceInt.getInitData, so changing one does not change the other.
	 */
	public static final String getinitdata             = "/getinitdata";
	public static final String getPaises               = "/damepaises";
	public static final String getProvincias           = "/dameprovincias";
	public static final String getMunicipios           = "/damemunicipios";
	public static final String getLocalidades          = "/damelocalidades";
	public static final String getCalendarioSalidas    = "/damecalendariosalidas";
	public static final String getSalidas              = "/damesalidas";
	public static final String getSalidasSemana        = "/damesalidassemana";
	public static final String getTrayectos            = "/dametrayectos";
	/**
	 * Reverse variant of the routes path, differing from it only by a trailing i.
	 */
	public static final String getTrayectosInverso     = "/dametrayectosi";
	public static final String getSalidaDetalle        = "/damesalidadetalle";
	public static final String getServiciosVentas      = "/dameserviciosventas";
	public static final String pagos                   = "/pagos";
	public static final String getPuertosUrl           = "/damepuertos";
	public static final String getTiposDocumento       = "/dametiposdocumentos";
	public static final String getTipoPasajeros        = "/dametipopasajeros";
	/**
	 * Creating and cancelling a reservation use separate paths, as do recovering one sale and
	 * recovering several sales below.
	 */
	public static final String doReserva               = "/doreserva";
    public static final String cancelReserva           = "/cancelareserva";
	public static final String recuperaVenta           = "/recuperaventa";
    public static final String cancelaventa            = "/cancelaventa";
	public static final String recuperaVentas          = "/recuperaventas";
	/**
	 * Payment test path, distinct from the general payments path above.
	 */
	public static final String testPayment             = "/testpayment";
	public static final String getBonificaciones	   = "/damebonificaciones";
	public static final String getTarificaciones       = "/dametarificaciones";

}
