/*
 * Stand-in for the company's booking server (not available): its fixed data, made at start in
 * memory. Ports, routes both ways, ships and their capacities, the sales catalogue shared by every
 * route (accommodations, vehicles, passenger/document types, advantages, fares), countries,
 * provinces and the contents (fleet, offices, promotions, images). Sailings are made by Sales.
 */
package com.renravio.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.renravio.commons.dto.*;

import java.time.format.TextStyle;
import java.util.*;
import java.util.function.Function;

final class Catalogue {

	static final Gson GSON = new Gson();

	/** origin destination ship minutes basePrice departureTimes */
	private static final String[] ROUTES = {
		"ACE TCI BRI 150 35 0800 1800", "TCI ACE BRI 150 35 1100 2100",
		"TCI HUV AUR 120 60 0900 1700", "HUV TCI AUR 120 60 1200 2000",
		"ACE HUV BRI 270 75 0700 1500", "HUV ACE BRI 270 75 1000 1900" };

	static final List<PuertoEntidadDTO> PORTS = parse("["
		+ "{codigoPuerto:ACE,idPuerto:1,flagCambioMuelle:0,textoCorto:Alba,textoLargo:'Puerto de Alba'},"
		+ "{codigoPuerto:TCI,idPuerto:2,flagCambioMuelle:0,textoCorto:Cantil,textoLargo:'Puerto de Cantil'},"
		+ "{codigoPuerto:HUV,idPuerto:3,flagCambioMuelle:0,textoCorto:Hondo,textoLargo:'Puerto de Hondo'}]",
		new TypeToken<List<PuertoEntidadDTO>>() {});
	static final Map<String, MuelleEntidadDTO> DOCKS = parse("{"
		+ "ACE:{codigoMuelle:A1,textoCorto:'Muelle 1',textoLargo:'Muelle comercial 1'},"
		+ "TCI:{codigoMuelle:C3,textoCorto:'Muelle Ribera',textoLargo:'Muelle Ribera'},"
		+ "HUV:{codigoMuelle:H2,textoCorto:'Muelle Sur',textoLargo:'Muelle Sur'}}",
		new TypeToken<Map<String, MuelleEntidadDTO>>() {});
	static final Map<String, BarcoEntidadDTO> SHIPS = parse("{"
		+ "AUR:{codigoBarco:AUR,textoCorto:Aurora,textoLargo:'Fast ferry Aurora',tipoBarco:FF},"
		+ "BRI:{codigoBarco:BRI,textoCorto:Brisa,textoLargo:'Ferry Brisa',tipoBarco:FE}}",
		new TypeToken<Map<String, BarcoEntidadDTO>>() {});
	/** Places per accommodation and vehicle lane metres ("m") of each ship. */
	static final Map<String, Map<String, Double>> CAPACITY = parse(
		"{AUR:{BY:300,BP:60,C4:20,m:120},BRI:{BY:400,BP:80,C4:40,m:400}}",
		new TypeToken<Map<String, Map<String, Double>>>() {});

	static final List<ServicioVentaEntidadDTO> SERVICES = parse("["
		+ "{codigoServicioVenta:BY,tipoServicioVenta:P,textoCorto:Butaca,textoLargo:'Butaca turista',cantidad:1},"
		+ "{codigoServicioVenta:BP,tipoServicioVenta:P,textoCorto:Preferente,textoLargo:'Butaca preferente',cantidad:1},"
		+ "{codigoServicioVenta:C4,tipoServicioVenta:P,textoCorto:Camarote,textoLargo:'Plaza en camarote',cantidad:1},"
		+ "{codigoServicioVenta:V,tipoServicioVenta:V,textoCorto:Turismo,textoLargo:'Turismo (hasta 5 m)',cantidad:1},"
		+ "{codigoServicioVenta:M1,tipoServicioVenta:V,textoCorto:Moto,textoLargo:Motocicleta,cantidad:1},"
		+ "{codigoServicioVenta:B1,tipoServicioVenta:V,textoCorto:Bicicleta,textoLargo:Bicicleta,cantidad:1}]",
		new TypeToken<List<ServicioVentaEntidadDTO>>() {});
	static final List<TipoPasajeroEntidadDTO> PASSENGER_TYPES = parse("["
		+ "{tipoPasajero:A,textoCorto:Adulto,textoLargo:'Adulto (12 a 64 años)',flagFechaNacimiento:false,flagNacionalidad:true,rangoFechaNacimiento:64,rellenaDatos:true},"
		+ "{tipoPasajero:N,textoCorto:Niño,textoLargo:'Niño (2 a 11 años)',flagFechaNacimiento:true,flagNacionalidad:true,rangoFechaNacimiento:11,rellenaDatos:true},"
		+ "{tipoPasajero:M,textoCorto:Senior,textoLargo:'Mayor de 65 años',flagFechaNacimiento:true,flagNacionalidad:true,rangoFechaNacimiento:120,rellenaDatos:true},"
		+ "{tipoPasajero:B,textoCorto:Bebé,textoLargo:'Bebé (menor de 2 años)',flagFechaNacimiento:true,flagNacionalidad:false,rangoFechaNacimiento:2,rellenaDatos:true}]",
		new TypeToken<List<TipoPasajeroEntidadDTO>>() {});
	static final List<BonificacionEntidadDTO> ADVANTAGES = parse("["
		+ "{codigoBonificacion:G,textoCorto:General,textoLargo:'Sin bonificación',bonificacionDetalleEntidad:[]},"
		+ "{codigoBonificacion:FN,textoCorto:'Fam. numerosa',textoLargo:'Familia numerosa (10 %)',bonificacionDetalleEntidad:[]},"
		+ "{codigoBonificacion:R,textoCorto:Residente,textoLargo:'Residente (75 %)',bonificacionDetalleEntidad:[{codigo:residencia,valor:true}]}]",
		new TypeToken<List<BonificacionEntidadDTO>>() {});
	static final List<TipoDocumentoEntidadDTO> DOCUMENT_TYPES = parse("["
		+ "{tipoDocumento:D,textoCorto:DNI,textoLargo:'Documento nacional de identidad'},"
		+ "{tipoDocumento:I,textoCorto:'ID UE',textoLargo:'Documento de identidad UE'},"
		+ "{tipoDocumento:P,textoCorto:Pasaporte,textoLargo:Pasaporte},"
		+ "{tipoDocumento:C,textoCorto:'T. residencia',textoLargo:'Tarjeta de residencia'},"
		+ "{tipoDocumento:S,textoCorto:'Sin documento',textoLargo:'Menor sin documento'}]",
		new TypeToken<List<TipoDocumentoEntidadDTO>>() {});
	/** O applies only when every leg leaves 7 days or more from today, and allows no changes. */
	static final List<TarifaEntidadDTO> FARES = parse("["
		+ "{codigoTarifa:O,textoCorto:Oferta,textoLargo:'Tarifa oferta'},"
		+ "{codigoTarifa:G,textoCorto:General,textoLargo:'Tarifa general'},"
		+ "{codigoTarifa:F,textoCorto:Flexible,textoLargo:'Tarifa flexible'}]",
		new TypeToken<List<TarifaEntidadDTO>>() {});
	/**
	 * Price factors by code (codes of accommodations, passenger types, advantages and fares do not
	 * clash; advantage G and fare G are both 1); REFUND is the refundable share per fare.
	 */
	static final Map<String, Double> FACTOR = parse(
		"{BY:1,BP:1.4,C4:1.9,A:1,N:0.5,M:0.8,B:0,G:1,FN:0.9,R:0.25,O:0.8,F:1.25}",
		new TypeToken<Map<String, Double>>() {});
	static final Map<String, Double> REFUND = parse("{O:0,G:0.5,F:1}", new TypeToken<Map<String, Double>>() {});
	/** Default length (m) of each vehicle category, and the pet price per leg. */
	static final Map<String, Double> LENGTH = parse("{V:5,M1:2.5,B1:2}", new TypeToken<Map<String, Double>>() {});
	static final double PET = 20, FEES = 3;

	static final class Route {
		final String from, to, ship;
		final int minutes;
		final double base;
		final List<String> times;

		Route(String line) {
			String[] f = line.split(" ");
			from = f[0];
			to = f[1];
			ship = f[2];
			minutes = Integer.parseInt(f[3]);
			base = Double.parseDouble(f[4]);
			times = Arrays.asList(f).subList(5, f.length);
		}

		String key() {
			return from + "-" + to;
		}

		TrayectoEntidadDTO dto() {
			TrayectoEntidadDTO t = new TrayectoEntidadDTO();
			t.setFlagCompuesto(0);
			t.setPuertoOrigenEntidad(port(from));
			t.setPuertoDestinoEntidad(port(to));
			return t;
		}
	}

	static final List<Route> ROUTE_LIST = new ArrayList<>();

	static {
		for (String line : ROUTES) {
			ROUTE_LIST.add(new Route(line));
		}
	}

	private Catalogue() {
	}

	static <T> T parse(String json, TypeToken<T> type) {
		return GSON.fromJson(json, type.getType());
	}

	@SuppressWarnings("unchecked")
	static <T> T copy(T dto) {
		return dto == null ? null : (T) GSON.fromJson(GSON.toJson(dto), dto.getClass());
	}

	/** A copy of the entry of the list with that code, or null. */
	static <T> T find(List<T> list, Function<T, String> code, String value) {
		for (T t : list) {
			if (code.apply(t).equals(value)) {
				return copy(t);
			}
		}
		return null;
	}

	private static <T> T known(T found, String what) {
		if (found == null) {
			throw new Fail(400, what + " desconocido");
		}
		return found;
	}

	static PuertoEntidadDTO port(String code) {
		return find(PORTS, PuertoEntidadDTO::getCodigoPuerto, code);
	}

	static Route route(TrayectoEntidadDTO t) {
		return route(t == null ? null : t.getPuertoOrigenEntidad(), t == null ? null : t.getPuertoDestinoEntidad());
	}

	static Route route(PuertoEntidadDTO from, PuertoEntidadDTO to) {
		for (Route r : ROUTE_LIST) {
			if (from != null && to != null && r.from.equals(from.getCodigoPuerto()) && r.to.equals(to.getCodigoPuerto())) {
				return r;
			}
		}
		throw new Fail(404, "Trayecto no disponible");
	}

	static ServicioVentaEntidadDTO service(String code) {
		return known(find(SERVICES, ServicioVentaEntidadDTO::getCodigoServicioVenta, code), "Servicio");
	}

	static TipoPasajeroEntidadDTO passengerType(TipoPasajeroEntidadDTO t) {
		return known(find(PASSENGER_TYPES, TipoPasajeroEntidadDTO::getTipoPasajero, t == null ? null : t.getTipoPasajero()), "Tipo de pasajero");
	}

	/** A passenger without an advantage travels under G. */
	static BonificacionEntidadDTO advantage(BonificacionEntidadDTO b) {
		return known(find(ADVANTAGES, BonificacionEntidadDTO::getCodigoBonificacion,
			b == null || b.getCodigoBonificacion() == null ? "G" : b.getCodigoBonificacion()), "Descuento");
	}

	static TarifaEntidadDTO fare(String code) {
		return known(find(FARES, TarifaEntidadDTO::getCodigoTarifa, code), "Tarifa");
	}

	static TipoDocumentoEntidadDTO documentType(TipoDocumentoEntidadDTO t) {
		TipoDocumentoEntidadDTO d = find(DOCUMENT_TYPES, TipoDocumentoEntidadDTO::getTipoDocumento, t == null ? null : t.getTipoDocumento());
		return d == null ? t : d;
	}

	/** The sales catalogue; the per-route sections hold the shared lists under every route. */
	static JsonObject salesData() {
		JsonObject o = new JsonObject(), routes = new JsonObject(), services = new JsonObject(),
			types = new JsonObject(), advantages = new JsonObject(), documents = new JsonObject();
		for (PuertoEntidadDTO p : PORTS) {
			List<TrayectoEntidadDTO> from = new ArrayList<>();
			for (Route r : ROUTE_LIST) {
				if (r.from.equals(p.getCodigoPuerto())) {
					from.add(r.dto());
				}
			}
			routes.add(p.getCodigoPuerto(), GSON.toJsonTree(from));
		}
		for (Route r : ROUTE_LIST) {
			services.add(r.key(), GSON.toJsonTree(SERVICES));
			types.add(r.key(), GSON.toJsonTree(PASSENGER_TYPES));
			advantages.add(r.key(), GSON.toJsonTree(ADVANTAGES));
			documents.add(r.key(), GSON.toJsonTree(DOCUMENT_TYPES));
		}
		o.add("puertos", GSON.toJsonTree(PORTS));
		o.add("trayectosPorCodigoPuerto", routes);
		o.add("serviciosPorTrayectos", services);
		o.add("tipoPasajeroPorTrayectos", types);
		o.add("bonificacionesPorTrayectos", advantages);
		o.add("tiposDocumentoPorTrayectos", documents);
		o.add("paises", GSON.fromJson("[{codigoPais:ES,textoCorto:España,textoLargo:España},"
			+ "{codigoPais:PT,textoCorto:Portugal,textoLargo:Portugal},{codigoPais:FR,textoCorto:Francia,textoLargo:Francia},"
			+ "{codigoPais:DE,textoCorto:Alemania,textoLargo:Alemania},{codigoPais:GB,textoCorto:'Reino Unido',textoLargo:'Reino Unido'}]",
			JsonElement.class));
		o.add("provincias", GSON.fromJson("[{codigoProvincia:'01',textoCorto:Norte,textoLargo:'Provincia Norte',flagMunicipio:false},"
			+ "{codigoProvincia:'02',textoCorto:Sur,textoLargo:'Provincia Sur',flagMunicipio:false}]", JsonElement.class));
		o.add("localidadesPorCodigoProvincia", GSON.fromJson("{'01':[{codigoLocalidad:'01001',textoCorto:Alba,textoLargo:Alba},"
			+ "{codigoLocalidad:'01002',textoCorto:Villanueva,textoLargo:Villanueva}],"
			+ "'02':[{codigoLocalidad:'02001',textoCorto:Hondo,textoLargo:Hondo}]}", JsonElement.class));
		o.add("municipiosPorCodigoProvincia", GSON.fromJson("{'01':[{codigoMunicipio:'01M01',textoCorto:Alba,textoLargo:'Municipio de Alba'}],"
			+ "'02':[{codigoMunicipio:'02M01',textoCorto:Hondo,textoLargo:'Municipio de Hondo'}]}", JsonElement.class));
		return o;
	}

	/** The contents; "@" stands for this server's address, which serves the images. */
	static JsonObject contentsData(String lang, String base) {
		String hours = "{lunes:'08:00-20:00',martes:'08:00-20:00',miercoles:'08:00-20:00',jueves:'08:00-20:00',"
			+ "viernes:'08:00-20:00',sabado:'09:00-14:00',domingo:Cerrado}";
		JsonObject o = GSON.fromJson(("{faqs:[{nombre:'¿Cuánto antes embarco?',contenido:'<p>30 minutos antes de la salida.</p>'}],"
			+ "trayectosFerryBus:[],"
			+ "flota:[{codigo:AUR,nombre:Aurora,contenido:'Fast ferry, 400 plazas y 120 m de carril.',imagen:['@/static/ship-aur.png']},"
			+ "{codigo:BRI,nombre:Brisa,contenido:'Ferry con camarotes, 520 plazas y 400 m de carril.',imagen:['@/static/ship-bri.png']}],"
			+ "oficinas:[{nombre:'Estación Marítima de Alba',tipo:Oficinas,zona:Alba,contenido:'<p>Estación marítima, local 3</p>',"
			+ "nota:'Venta y cambios',googleMaps:'https://maps.google.com/?q=Alba',horario:" + hours + "},"
			+ "{nombre:'Terminal de Cantil',tipo:Oficinas,zona:Cantil,contenido:'<p>Muelle Ribera, planta baja</p>',"
			+ "nota:'Venta',googleMaps:'',horario:" + hours + "}],"
			+ "promociones:[{nombre:'Alba - Cantil en preferente',contenido:'<p>Viaja en butaca preferente.</p>',"
			+ "imagen:'@/static/promo.png',imagenDetalle:'@/static/promo-detail.png',"
			+ "trayectoEntidad:" + GSON.toJson(ROUTE_LIST.get(0).dto()) + ","
			+ "bonificacionEntidad:" + GSON.toJson(ADVANTAGES.get(0)) + ","
			+ "serviciosVentasEntidad:[" + GSON.toJson(SERVICES.get(1)) + "]}],"
			+ "imagenes:[{url:'@/static/home.png',tipoImagen:1,ancho:1080,alto:1920,textoCorto:Fondo,textoLargo:'Fondo de inicio'}]}")
			.replace("@/", base + "/"), JsonObject.class);
		JsonObject days = new JsonObject();
		for (java.time.DayOfWeek d : java.time.DayOfWeek.values()) {
			days.addProperty(com.renravio.commons.model.DayOfWeek.getListado().get(d.getValue() - 1).name().toLowerCase(), dayName(d, lang));
		}
		o.add("diccionarioDias", days);
		return o;
	}

	static String dayName(java.time.DayOfWeek d, String lang) {
		String name = d.getDisplayName(TextStyle.FULL, new Locale(lang));
		return name.substring(0, 1).toUpperCase() + name.substring(1);
	}
}
