package com.daltetra.renravio.data;

import common.lib.data.remote.BookingTrackingData;
import common.lib.data.remote.ResponseCommListener;
import lib.common.utils.CollectionUtils;

import com.google.gson.reflect.TypeToken;
import com.daltetra.utils.comm.CommListener;
import com.daltetra.utils.comm.NetworkManager;
import com.daltetra.utils.comm.Response;
import com.renravio.commons.dto.BonificacionEntidadDTO;
import com.renravio.commons.dto.ContenidosDTO;
import com.renravio.commons.dto.FlotaEntidadDTO;
import com.renravio.commons.dto.ImagenEntidadDTO;
import com.renravio.commons.dto.InitDataDTO;
import com.renravio.commons.dto.LocalidadEntidadDTO;
import com.renravio.commons.dto.OficinaEntidadDTO;
import com.renravio.commons.dto.PaisEntidadDTO;
import com.renravio.commons.dto.PromocionEntidadDTO;
import com.renravio.commons.dto.ProvinciaEntidadDTO;
import com.renravio.commons.dto.PuertoEntidadDTO;
import com.renravio.commons.dto.ServicioVentaEntidadDTO;
import com.renravio.commons.dto.TipoDocumentoEntidadDTO;
import com.renravio.commons.dto.TipoPasajeroEntidadDTO;
import com.renravio.commons.dto.TrayectoEntidadDTO;
import com.renravio.commons.dto.request.GetDataInitContenidoRequestDTO;
import com.renravio.commons.dto.request.GetDataInitVentasRequestDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;

/**
 *	Static data supplier.
 */
public class StaticDataSupplier {
	
	/** DB cache. */
	private static DBStaticData staticDataCache;

	/**
	 * 	Fetches contents static data.
	 * 
	 * @param callback Server response callback to be used when the response
	 * 					is received.
	 */
	public static void fetchContentsStaticData(CommListener<ContenidosDTO> callback) {

		// Prevent NPE (if we have no callback there's no point in continuing).
		if (callback == null) { return; }

		// The cache is loaded here and in fetchSalesStaticData only; every getter below reads
		// staticDataCache directly, so one of the two fetch methods must have run before any
		// getter is called.
		initDBCache();

		// Prepare request.
		GetDataInitContenidoRequestDTO request = new GetDataInitContenidoRequestDTO();
		// Each section's stored hash goes into the request. The response carries one refresh flag
		// per section, and processResult replaces only the flagged sections.
		request.setHashFaqs(staticDataCache.getContents().getHashFaqs());
		request.setHashFlota(staticDataCache.getContents().getHashFlota());
		request.setHashImagenes(staticDataCache.getContents().getHashImagenes());
		request.setHashOficinas(staticDataCache.getContents().getHashOficinas());
		request.setHashPromociones(staticDataCache.getContents().getHashPromociones());
		request.setHashTrayectosFerryBus(staticDataCache.getContents().getHashTrayectosFerryBus());
		String mod = "contenidos/getinitdata";
		// The URL depends on the default locale's language code and the module path.
		String url = BookingTrackingData.buildUrl(Locale.getDefault().getLanguage(), mod);

		// Make request.
		try {
			NetworkManager.manager().addRequest(
					url, request.toJson(),
					new ResponseCommListener<ContenidosDTO>(callback) {
						// Runs when the response arrives. It merges into the cached object in
						// place rather than replacing it, so sections the server did not flag keep
						// their stored data and hash.
						@Override protected ContenidosDTO processResult(ContenidosDTO result) {
							ContenidosDTO data = staticDataCache.getContents();
							boolean store = false;
							if (result.getRefreshFaqs()) {
								data.setFaqs(result.getFaqs());
								// Data and hash are replaced together, so the next request sends
								// the hash of the data actually stored.
								data.setHashFaqs(result.getHashFaqs());
								store = true;
							}
							if (result.getRefreshFlota()) {
								data.setFlota(result.getFlota());
								data.setHashFlota(result.getHashFlota());
								store = true;
							}
							if (result.getRefreshImagenes()) {
								data.setImagenes(result.getImagenes());
								data.setHashImagenes(result.getHashImagenes());
								store = true;
							}
							if (result.getRefreshOficinas()) {
								data.setOficinas(result.getOficinas());
								data.setHashOficinas(result.getHashOficinas());
								store = true;
							}
							if (result.getRefreshPromociones()) {
								data.setPromociones(result.getPromociones());
								data.setHashPromociones(result.getHashPromociones());
								store = true;
							}
							if (result.getRefreshTrayectosFerryBus()) {
								data.setTrayectosFerryBus(result.getTrayectosFerryBus());
								data.setHashTrayectosFerryBus(result.getHashTrayectosFerryBus());
								store = true;
							}
							if (result.getRefreshDiccionarioDias()) {
								data.setDiccionarioDias(result.getDiccionarioDias());
								data.setHashDiccionarioDias(result.getHashDiccionarioDias());
								store = true;
							}
							// The cache is written only when at least one section changed. The
							// caller gets the raw server result, not the merged cache, so merged
							// values must be read through the getters.
							if (store) { staticDataCache.saveStaticData(); }
							return result;
						}
						// The anonymous TypeToken subclass keeps the generic type at runtime so
						// Gson can deserialize Response<ContenidosDTO>.
						@Override protected TypeToken<Response<ContenidosDTO>> getToken() {
							return new TypeToken<Response<ContenidosDTO>>() { };
						}
					});
		} catch (JSONException e) {
			// If the body cannot be serialized, no request is queued. The failure reaches the same
			// callback with code -1 and an empty message.
			callback.onCommError(CommListener.UNKNOWN_ERROR, "");
		}
	}

	/**
	 * 	Fetches sales static data.
	 * 
	 * @param callback Server response callback to be used when the response
	 * 					is received.
	 */
	public static void fetchSalesStaticData(CommListener<InitDataDTO> callback) {

		// Prevent NPE (if we have no callback there's no point in continuing).
		if (callback == null) { return; }

		initDBCache();

		// Prepare request.
		GetDataInitVentasRequestDTO request = new GetDataInitVentasRequestDTO();
		request.setHashBonificacionesPorTrayectos(
				staticDataCache.getSales().getHashBonificacionesPorTrayectos());
		request.setHashLocalidadesPorCodigoProvincia(
				staticDataCache.getSales().getHashLocalidadesPorCodigoProvincia());
		request.setHashMunicipiosPorCodigoProvincia(
				staticDataCache.getSales().getHashMunicipiosPorCodigoProvincia());
		request.setHashPaises(staticDataCache.getSales().getHashPaises());
		request.setHashProvincias(staticDataCache.getSales().getHashProvincias());
		request.setHashPuertos(staticDataCache.getSales().getHashPuertos());
		request.setHashServiciosPorTrayectos(
				staticDataCache.getSales().getHashServiciosPorTrayectos());
		request.setHashTipoPasajeroPorTrayectos(
				staticDataCache.getSales().getHashTipoPasajeroPorTrayectos());
		request.setHashTiposDocumentoPorTrayectos(
				staticDataCache.getSales().getHashTiposDocumentoPorTrayectos());
		request.setHashTrayectosPorCodigoPuerto(
				staticDataCache.getSales().getHashTrayectosPorCodigoPuerto());
		String mod = "ventas/getinitdata";
		String url = BookingTrackingData.buildUrl(Locale.getDefault().getLanguage(), mod);

		// Make request.
		try {
			NetworkManager.manager().addRequest(
					url, request.toJson(),
					new ResponseCommListener<InitDataDTO>(callback) {
						@Override protected InitDataDTO processResult(InitDataDTO result) {
							// Same merge rule as the contents fetch: flagged sections and their
							// hashes are replaced in place, and the rest are kept.
							InitDataDTO data = staticDataCache.getSales();
							boolean store = false;
							if (result.getRefreshBonificacionesPorTrayectos()) {
								data.setBonificacionesPorTrayectos(
										result.getBonificacionesPorTrayectos());
								data.setHashBonificacionesPorTrayectos(
										result.getHashBonificacionesPorTrayectos());
								store = true;
							}
							if (result.getRefreshLocalidadesPorCodigoProvincia()) {
								data.setLocalidadesPorCodigoProvincia(
										result.getLocalidadesPorCodigoProvincia());
								data.setHashLocalidadesPorCodigoProvincia(
										result.getHashLocalidadesPorCodigoProvincia());
								store = true;
							}
							if (result.getRefreshMunicipiosPorCodigoProvincia()) {
								data.setMunicipiosPorCodigoProvincia(
										result.getMunicipiosPorCodigoProvincia());
								data.setHashMunicipiosPorCodigoProvincia(
										result.getHashMunicipiosPorCodigoProvincia());
								store = true;
							}
							if (result.getRefreshPaises()) {
								data.setPaises(result.getPaises());
								data.setHashPaises(result.getHashPaises());
								store = true;
							}
							if (result.getRefreshProvincias()) {
								data.setProvincias(result.getProvincias());
								data.setHashProvincias(result.getHashProvincias());
								store = true;
							}
							if (result.getRefreshPuertos()) {
								data.setPuertos(result.getPuertos());
								data.setHashPuertos(result.getHashPuertos());
								store = true;
							}
							if (result.getRefreshServiciosPorTrayectos()) {
								data.setServiciosPorTrayectos(result.getServiciosPorTrayectos());
								data.setHashServiciosPorTrayectos(result.getHashServiciosPorTrayectos());
								store = true;
							}
							if (result.getRefreshTipoPasajeroPorTrayectos()) {
								data.setTipoPasajeroPorTrayectos(result.getTipoPasajeroPorTrayectos());
								data.setHashTipoPasajeroPorTrayectos(result.getHashTipoPasajeroPorTrayectos());
								store = true;
							}
							if (result.getRefreshTiposDocumentoPorTrayectos()) {
								data.setTiposDocumentoPorTrayectos(result.getTiposDocumentoPorTrayectos());
								data.setHashTiposDocumentoPorTrayectos(result.getHashTiposDocumentoPorTrayectos());
								store = true;
							}
							if (result.getRefreshTrayectosPorCodigoPuerto()) {
								data.setTrayectosPorCodigoPuerto(result.getTrayectosPorCodigoPuerto());
								data.setHashTrayectosPorCodigoPuerto(result.getHashTrayectosPorCodigoPuerto());
								store = true;
							}
							// A disk write happens only if something changed. The returned value
							// is the server result, not the merged cache.
							if (store) { staticDataCache.saveStaticData(); }
							return result;
						}
						@Override protected TypeToken<Response<InitDataDTO>> getToken() {
							return new TypeToken<Response<InitDataDTO>>() { };
						}
					});
		} catch (JSONException e) {
			// A serialization failure is reported the same way as in fetchContentsStaticData.
			callback.onCommError(CommListener.UNKNOWN_ERROR, "");
		}
	}

	/**
	 * 	Fetches the advantage for the provided route identified by the advantage code.
	 * @param route Route to fetch the advantage for.
	 * @param advantageCode Advantage code to fetch the advantage for.
	 * @return The advantage for the provided route identified by the advantage code.
	 */
	public static BonificacionEntidadDTO getAdvantage(TrayectoEntidadDTO route, String advantageCode) {
		// Returns the first advantage whose code equals advantageCode, or null when the route has
		// no advantages or none matches.
		List<BonificacionEntidadDTO> advantages = getAdvantages(route);
		if (CollectionUtils.isEmpty(advantages) == false) {
			for (BonificacionEntidadDTO advantage : advantages) {
				if (advantage.getCodigoBonificacion().equals(advantageCode)) {
					return advantage;
				}
			}
		}
		return null;
	}

	/**
	 * Fetches the advantages for the provided route.
	 * @param originPort Route origin port.
	 * @param destinationPort Route destination port.
	 * @return The advantages for the provided route.
	 */
	public static List<BonificacionEntidadDTO> getAdvantages(
			PuertoEntidadDTO originPort, PuertoEntidadDTO destinationPort) {
		// If no route joins the two ports, getRoute returns null. The overload below then fails on
		// the null route inside its try and also returns null.
		return getAdvantages(getRoute(originPort, destinationPort));
	}

	/**
	 * 	Fetches the advantages for the provided route.
	 * @param route Route to fetch the advantages for.
	 * @return The advantages for the provided route.
	 */
	public static List<BonificacionEntidadDTO> getAdvantages(TrayectoEntidadDTO route) {
		try {
			// The map is keyed by the route's port codes string. Any exception, including a null
			// cache, null map or null route, becomes null, the same result as an unknown key.
			return staticDataCache.getSales().getBonificacionesPorTrayectos()
					.get(route.getCodigosPuertos());
		} catch (Exception e) {
			return null;
		}
	}

	/** @return Application background image URL. */
	public static String getBackgroundImageURL() {
		// The first image in the list is the background. An empty string is returned when there
		// are no images.
		if (CollectionUtils.isEmpty(staticDataCache.getContents().getImagenes()) == false) {
			return staticDataCache.getContents().getImagenes().get(0).getUrl();
		}
		return "";
	}

	/** @return Available countries. */
	public static List<PaisEntidadDTO> getCountries() {
		return staticDataCache.getSales().getPaises();
	}

	/**
	 * 	Fetches the document type for the provided route identified by the
	 * 	document code.
	 * @param route Route to fetch the document type for.
	 * @param documentCode Document code to fetch the document type for.
	 * @return The document type for the provided route identified by the
	 * 	document code.
	 */
	public static TipoDocumentoEntidadDTO getDocumentType(
			TrayectoEntidadDTO route, String documentCode) {
		// Linear search. Returns null when the route has no document types or no code matches.
		List<TipoDocumentoEntidadDTO> types = getDocumentTypes(route);
		if (CollectionUtils.isEmpty(types) == false) {
			for (TipoDocumentoEntidadDTO thisType : types) {
				if (thisType.getCodigo().equals(documentCode)) {
					return thisType;
				}
			}
		}
		return null;
	}

	/**
	 * 	Fetches document types for the provided route.
	 * @param route Route to fetch document types for.
	 * @return Document types for the provided route.
	 */
	public static List<TipoDocumentoEntidadDTO> getDocumentTypes(TrayectoEntidadDTO route) {
		try {
			// Any exception or unknown key yields null.
			return staticDataCache.getSales().getTiposDocumentoPorTrayectos()
					.get(route.getCodigosPuertos());
		} catch (Exception e) {
			return null;
		}
	}

	/** @return Available offers. */
	public static List<PromocionEntidadDTO> getOffers() {
		return staticDataCache.getContents().getPromociones();
	}

	/** @return Available offices. */
	public static List<OficinaEntidadDTO> getOffices() {
		return staticDataCache.getContents().getOficinas();
	}

	/**
	 * 	Fetches the passenger type for the provided route identified by the
	 * 	passenger code.
	 * @param route Route to fetch the passenger type for.
	 * @param passengerCode Passenger code to fetch the passenger type for.
	 * @return The passenger type for the provided route identified by the
	 * 	passenger code.
	 */
	public static TipoPasajeroEntidadDTO getPassengerType(TrayectoEntidadDTO route,
			String passengerCode) {
		// Matches on getTipoPasajero, not on a separate code field.
		List<TipoPasajeroEntidadDTO> types = getPassengerTypes(route);
		if (CollectionUtils.isEmpty(types) == false) {
			for (TipoPasajeroEntidadDTO type : types) {
				if (type.getTipoPasajero().equals(passengerCode)) {
					return type;
				}
			}
		}
		return null;
	}

	/**
	 * 	Fetches passenger types for the provided route.
	 * @param originPort Route origin port.
	 * @param destinationPort Route destination port.
	 * @return Passenger types for the provided route.
	 */
	public static List<TipoPasajeroEntidadDTO> getPassengerTypes(
			PuertoEntidadDTO originPort, PuertoEntidadDTO destinationPort) {
		return getPassengerTypes(getRoute(originPort, destinationPort));
	}

	/**
	 * 	Fetches passenger types for the provided route.
	 * @param route Route to fetch passenger types for.
	 * @return Passenger types for the provided route.
	 */
	public static List<TipoPasajeroEntidadDTO> getPassengerTypes(
			TrayectoEntidadDTO route) {
		try {
			// Any exception or unknown key yields null.
			return staticDataCache.getSales().getTipoPasajeroPorTrayectos()
					.get(route.getCodigosPuertos());
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 	Fetches the port entity for the provided port code.
	 * @param port Port code to fetch the entity for.
	 * @return The entity
	 */
	public static PuertoEntidadDTO getPort(String port) {
		// Matching is case-sensitive. Unlike the route lookups, there is no try here, so
		// exceptions reach the caller.
		for (PuertoEntidadDTO thisPort : getPorts()) {
			if (thisPort.getCodigoPuerto().equals(port)) {
				return thisPort;
			}
		}
		return null;
	}

	/** @return Available ports. */
	public static List<PuertoEntidadDTO> getPorts() {
		return staticDataCache.getSales().getPuertos();
	}

	/**
	 * 	Fetches ports reachable from the provided origin port.
	 * @param originPort Route origin port.
	 * @return Ports from the provided origin port.
	 */
	public static List<PuertoEntidadDTO> getPortsFrom(PuertoEntidadDTO originPort) {
		try {
			// Routes are indexed by origin port code. A null origin or an unknown code throws
			// inside the try and yields null, while an origin with an empty route list yields an
			// empty list.
			List<TrayectoEntidadDTO> routes =
					staticDataCache.getSales().getTrayectosPorCodigoPuerto()
							.get(originPort.getCodigoPuerto());
			List<PuertoEntidadDTO> ports = new ArrayList<>();
			for (TrayectoEntidadDTO route : routes) {
				// Only the destination side of each route is collected, in route-list order.
				ports.add(route.getPuertoDestinoEntidad());
			}
			return ports;
		} catch (Exception e) {
			return null;
		}
	}

	/** @return Available provinces. */
	public static List<ProvinciaEntidadDTO> getProvinces() {
		return staticDataCache.getSales().getProvincias();
	}

	/**
	 * 	Fetches the route between the provided origin and destination ports.
	 * @param originPort Route origin port.
	 * @param destinationPort Route destination port.
	 * @return The route between the provided origin and destination ports.
	 */
	public static TrayectoEntidadDTO getRoute(PuertoEntidadDTO originPort,
			PuertoEntidadDTO destinationPort) {
		try {
			for (TrayectoEntidadDTO trayecto : staticDataCache.getSales()
					.getTrayectosPorCodigoPuerto().get(originPort.getCodigoPuerto())) {
				// Depends on PuertoEntidadDTO.equals. The first route whose destination matches is
				// returned.
				if (trayecto.getPuertoDestinoEntidad().equals(destinationPort)) {
					return trayecto;
				}
			}
		} catch (Exception e) {
			// Missing cache, unknown origin or null ports all end here as null, the same as a
			// route that is not found.
			return null;
		}
		return null;
	}

	/**
	 * 	Fetches the sale service for the provided route identified by the
	 * 	service code.
	 * @param route Route to fetch the sale service for.
	 * @param serviceCode Service code to fetch the sale service for.
	 * @return The sale service for the provided route identified by the
	 * 	service code.
	 */
	public static ServicioVentaEntidadDTO getSaleService(TrayectoEntidadDTO route,
			String serviceCode) {
		List<ServicioVentaEntidadDTO> services = getSaleServices(route);
		if (CollectionUtils.isEmpty(services) == false) {
			for (ServicioVentaEntidadDTO service : services) {
				if (service.getCodigoServicioVenta().equals(serviceCode)) {
					return service;
				}
			}
		}
		return null;
	}

	/**
	 * 	Fetches available sales services for the provided route.
	 * @param originPort Route origin port.
	 * @param destinationPort Route destination port.
	 * @return Available sales services.
	 */
	public static List<ServicioVentaEntidadDTO> getSaleServices(
			PuertoEntidadDTO originPort, PuertoEntidadDTO destinationPort) {
		return getSaleServices(getRoute(originPort, destinationPort));
	}

	/**
	 * 	Fetches available sales services for the provided route.
	 * @param route Route to fetch services for.
	 * @return Available sales services.
	 */
	public static List<ServicioVentaEntidadDTO> getSaleServices(TrayectoEntidadDTO route) {
		try {
			return staticDataCache.getSales().getServiciosPorTrayectos().get(
					route.getCodigosPuertos());
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 	Fetches ship information for the provided ship.
	 * @param ship Ship to fetch information for.
	 * @return Information for the provided ship
	 */
	public static FlotaEntidadDTO getShip(String ship) {
		// Ship codes are matched ignoring case, unlike port codes. There is no try, so exceptions
		// reach the caller.
		for (FlotaEntidadDTO thisShip : staticDataCache.getContents().getFlota()) {
			if (thisShip.getCodigo().equalsIgnoreCase(ship)) {
				return thisShip;
			}
		}
		return null;
	}

	/**
	 * 	Fetches city locations for the provided province.
	 * @param provinceCode Province code to fetch locations for.
	 * @return Locations of the province, or an empty list if they can't be read.
	 */
	public static List<LocalidadEntidadDTO> getTowns(String provinceCode) {
		try {
			// An unknown province code gives null from the map. Only a thrown exception gives the
			// empty list.
			return staticDataCache.getSales().getLocalidadesPorCodigoProvincia().get(provinceCode);
		} catch (Exception e) {
			return new ArrayList<LocalidadEntidadDTO>();
		}
	}

	/** @return Week days dictionary. */
	public static Map<String, String> getWeekDays() {
		return staticDataCache.getContents().getDiccionarioDias();
	}

	/** Initializes DB cache if there's no cache. */
	private static void initDBCache() {
		if (staticDataCache == null) {
			// Loaded once per process, for the language current at the first fetch. A later
			// language change does not reload it.
			staticDataCache = DBStaticData.getStoredData(Locale.getDefault().getLanguage());
		}
		
	}
}
