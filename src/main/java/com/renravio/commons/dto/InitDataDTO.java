/*
 * Carries ten reference collections in one mutable bean. There is a list of puertos and trayectos
 * grouped under port code keys. Four maps are keyed by trayecto (servicios, tipos de pasajero,
 * bonificaciones, tipos de documento). There are lists of paises and provincias, plus localidades
 * and municipios grouped under province code keys. Each collection has a matching Boolean refresh
 * flag and an Integer hash. The no-arg constructor makes every collection empty and every flag
 * true. The request-based constructor does the same and then copies the ten hash values from a
 * GetDataInitVentasRequestDTO; after that, state changes only through getters and setters.
 */
package com.renravio.commons.dto;

import com.renravio.commons.dto.request.GetDataInitVentasRequestDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Defines neither equals nor hashCode, so two instances are equal only when they are the same
 * object, however alike their contents.
 */
public class InitDataDTO {

	private List<PuertoEntidadDTO>                         puertos;
	/**
	 * Lists are grouped under a port code String. A code with no entry yields null from get, not
	 * an empty list, so readers must check before iterating.
	 */
	private Map<String, List<TrayectoEntidadDTO>>          trayectosPorCodigoPuerto;
	/**
	 * The four maps from here down are keyed by a trayecto String whose format is decided by the
	 * code that fills them. Nothing here validates keys or rejects duplicate entries within a
	 * list.
	 */
	private Map<String, List<ServicioVentaEntidadDTO>>     serviciosPorTrayectos;
	private Map<String, List<TipoPasajeroEntidadDTO>>      tipoPasajeroPorTrayectos;
	private Map<String, List<BonificacionEntidadDTO>>      bonificacionesPorTrayectos;
	private Map<String, List<TipoDocumentoEntidadDTO>>     tiposDocumentoPorTrayectos;
	/**
	 * Flat lists with no key, unlike the maps around them; their order is whatever the filler
	 * appended.
	 */
	private List<PaisEntidadDTO>                           paises;
	private List<ProvinciaEntidadDTO>                      provincias;
	/**
	 * Grouped under a province code String, the same way trayectos are grouped under a port code.
	 */
	private Map<String, List<LocalidadEntidadDTO>>         localidadesPorCodigoProvincia;
	private Map<String, List<MunicipioEntidadDTO>>         municipiosPorCodigoProvincia;

	/**
	 * Ten Boolean objects, one per collection, all set to true by the no-arg constructor and not
	 * changed by this class afterwards. Because they are boxed, a setter can store null, and
	 * unboxing that into a boolean throws NullPointerException.
	 */
	private Boolean refreshPuertos;
	private Boolean refreshTrayectosPorCodigoPuerto;

	private Boolean refreshServiciosPorTrayectos;
	private Boolean refreshTipoPasajeroPorTrayectos;

	private Boolean refreshBonificacionesPorTrayectos;
	private Boolean refreshTiposDocumentoPorTrayectos;
	private Boolean refreshPaises;
	private Boolean refreshProvincias;
	private Boolean refreshLocalidadesPorCodigoProvincia;
	private Boolean refreshMunicipiosPorCodigoProvincia;

	/**
	 * Ten Integer values, one per collection. They stay null after the no-arg constructor and are
	 * copied one to one from the request in the other constructor. This class never computes or
	 * compares them, so their meaning lies with the callers.
	 */
	private Integer hashPuertos;
	private Integer hashTrayectosPorCodigoPuerto;

	private Integer hashServiciosPorTrayectos;
	private Integer hashTipoPasajeroPorTrayectos;
	
	private Integer hashBonificacionesPorTrayectos;
	private Integer hashTiposDocumentoPorTrayectos;
	private Integer hashPaises;
	private Integer hashProvincias;
	private Integer hashLocalidadesPorCodigoProvincia;
	private Integer hashMunicipiosPorCodigoProvincia;
	
	/**
	 * Starts every collection as an empty, mutable ArrayList or HashMap, so a reader can add or
	 * iterate right away without a null check; this holds until a setter is passed null.
	 */
	public InitDataDTO() {
		this.puertos                = new ArrayList<PuertoEntidadDTO>();
		this.trayectosPorCodigoPuerto = new HashMap<String, List<TrayectoEntidadDTO>>();
		// Each collection gets its own new instance, so two InitDataDTO objects never share a
		// collection unless a setter makes them.
		this.serviciosPorTrayectos      = new HashMap<String, List<ServicioVentaEntidadDTO>>();
		this.tipoPasajeroPorTrayectos = new HashMap<String, List<TipoPasajeroEntidadDTO>>();
		this.bonificacionesPorTrayectos      = new HashMap<String, List<BonificacionEntidadDTO>>();
		this.tiposDocumentoPorTrayectos      = new HashMap<String, List<TipoDocumentoEntidadDTO>>();
		this.paises                          = new ArrayList<PaisEntidadDTO>();
		this.provincias                      = new ArrayList<ProvinciaEntidadDTO>();
		this.localidadesPorCodigoProvincia   = new HashMap<String, List<LocalidadEntidadDTO>>(); 
		this.municipiosPorCodigoProvincia    = new HashMap<String, List<MunicipioEntidadDTO>>();

		// All ten flags start true; only the setters can turn one false.
		this.refreshPuertos                        = true;
		this.refreshTrayectosPorCodigoPuerto       = true;

		this.refreshServiciosPorTrayectos       = true;
		this.refreshTipoPasajeroPorTrayectos = true;

		this.refreshBonificacionesPorTrayectos               = true;
		this.refreshTiposDocumentoPorTrayectos                 = true;
		this.refreshPaises                                     = true;
		this.refreshProvincias                                 = true;
		this.refreshLocalidadesPorCodigoProvincia            = true;
		this.refreshMunicipiosPorCodigoProvincia              = true;
	}

	/**
	 * The request must not be null, or the first getter call on it throws NullPointerException.
	 * Calling this() first creates the empty collections and true flags before the hashes are
	 * copied. The result is the no-arg state plus the ten hashes, and a null hash in the request
	 * is copied as null.
	 */
	public InitDataDTO(GetDataInitVentasRequestDTO getDataInitVentasRequestDTO) {
		this();
		this.hashPuertos = getDataInitVentasRequestDTO.getHashPuertos();
		this.hashTrayectosPorCodigoPuerto = getDataInitVentasRequestDTO.getHashTrayectosPorCodigoPuerto();
		this.hashServiciosPorTrayectos = getDataInitVentasRequestDTO.getHashServiciosPorTrayectos();
		this.hashTipoPasajeroPorTrayectos = getDataInitVentasRequestDTO.getHashTipoPasajeroPorTrayectos();
		this.hashBonificacionesPorTrayectos = getDataInitVentasRequestDTO.getHashBonificacionesPorTrayectos();
		this.hashTiposDocumentoPorTrayectos = getDataInitVentasRequestDTO.getHashTiposDocumentoPorTrayectos();
		this.hashPaises = getDataInitVentasRequestDTO.getHashPaises();
		this.hashProvincias = getDataInitVentasRequestDTO.getHashProvincias();
		this.hashLocalidadesPorCodigoProvincia = getDataInitVentasRequestDTO.getHashLocalidadesPorCodigoProvincia();
		this.hashMunicipiosPorCodigoProvincia = getDataInitVentasRequestDTO.getHashMunicipiosPorCodigoProvincia();
	}

	/**
	 * @return the bonificacionesPorTrayectos
	 */
	public Map<String, List<BonificacionEntidadDTO>> getBonificacionesPorTrayectos() {
		// Returns the stored map itself rather than a copy, so a caller who adds or removes
		// entries changes this object's content. The same holds for every collection getter below.
		return this.bonificacionesPorTrayectos;
	}

	/**
	 * @return the hashBonificacionesPorTrayectos
	 */
	public Integer getHashBonificacionesPorTrayectos() {
		// Null unless set by the request-based constructor or the setter; the same holds for every
		// hash getter below.
		return this.hashBonificacionesPorTrayectos;
	}

	/**
	 * @return the hashLocalidadesPorCodigoProvincia
	 */
	public Integer getHashLocalidadesPorCodigoProvincia() {
		return this.hashLocalidadesPorCodigoProvincia;
	}

	/**
	 * @return the hashMunicipiosPorCodigoProvincia
	 */
	public Integer getHashMunicipiosPorCodigoProvincia() {
		return this.hashMunicipiosPorCodigoProvincia;
	}

	/**
	 * @return the hashPaises
	 */
	public Integer getHashPaises() {
		return this.hashPaises;
	}

	/**
	 * @return the hashProvincias
	 */
	public Integer getHashProvincias() {
		return this.hashProvincias;
	}

	/**
	 * @return the hashPuertos
	 */
	public Integer getHashPuertos() {
		return this.hashPuertos;
	}

	/**
	 * @return the hashServiciosPorTrayectos
	 */
	public Integer getHashServiciosPorTrayectos() {
		return this.hashServiciosPorTrayectos;
	}

	/**
	 * @return the hashTipoPasajeroPorTrayectos
	 */
	public Integer getHashTipoPasajeroPorTrayectos() {
		return this.hashTipoPasajeroPorTrayectos;
	}

	/**
	 * @return the hashTiposDocumentoPorTrayectos
	 */
	public Integer getHashTiposDocumentoPorTrayectos() {
		return this.hashTiposDocumentoPorTrayectos;
	}

	/**
	 * @return the hashTrayectosPorCodigoPuerto
	 */
	public Integer getHashTrayectosPorCodigoPuerto() {
		return this.hashTrayectosPorCodigoPuerto;
	}

	/**
	 * @return the localidadesPorCodigoProvincia
	 */
	public Map<String, List<LocalidadEntidadDTO>> getLocalidadesPorCodigoProvincia() {
		return this.localidadesPorCodigoProvincia;
	}
	/**
	 * @return the municipiosPorCodigoProvincia
	 */
	public Map<String, List<MunicipioEntidadDTO>> getMunicipiosPorCodigoProvincia() {
		return this.municipiosPorCodigoProvincia;
	}

	/**
	 * @return the paises
	 */
	public List<PaisEntidadDTO> getPaises() {
		return this.paises;
	}

	/**
	 * @return the provincias
	 */
	public List<ProvinciaEntidadDTO> getProvincias() {
		return this.provincias;
	}

	/**
	 * @return the puertos
	 */
	public List<PuertoEntidadDTO> getPuertos() {
		// Returns the live list; after either constructor it is an empty list, not null, until
		// setPuertos replaces it.
		return this.puertos;
	}

	/**
	 * @return the refreshBonificacionesPorTrayectos
	 */
	public Boolean getRefreshBonificacionesPorTrayectos() {
		// Returns the boxed flag, true from construction. If a setter stored null, any use as a
		// plain boolean throws NullPointerException, so callers that may see null should test with
		// Boolean.TRUE.equals.
		return this.refreshBonificacionesPorTrayectos;
	}

	/**
	 * @return the refreshLocalidadesPorCodigoProvincia
	 */
	public Boolean getRefreshLocalidadesPorCodigoProvincia() {
		return this.refreshLocalidadesPorCodigoProvincia;
	}

	/**
	 * @return the refreshMunicipiosPorCodigoProvincia
	 */
	public Boolean getRefreshMunicipiosPorCodigoProvincia() {
		return this.refreshMunicipiosPorCodigoProvincia;
	}

	/**
	 * @return the refreshPaises
	 */
	public Boolean getRefreshPaises() {
		return this.refreshPaises;
	}

	/**
	 * @return the refreshProvincias
	 */
	public Boolean getRefreshProvincias() {
		return this.refreshProvincias;
	}

	/**
	 * @return the refreshPuertos
	 */
	public Boolean getRefreshPuertos() {
		return this.refreshPuertos;
	}

	/**
	 * @return the refreshServiciosPorTrayectos
	 */
	public Boolean getRefreshServiciosPorTrayectos() {
		return this.refreshServiciosPorTrayectos;
	}

	/**
	 * @return the refreshTipoPasajeroPorTrayectos
	 */
	public Boolean getRefreshTipoPasajeroPorTrayectos() {
		return this.refreshTipoPasajeroPorTrayectos;
	}

	/**
	 * @return the refreshTiposDocumentoPorTrayectos
	 */
	public Boolean getRefreshTiposDocumentoPorTrayectos() {
		return this.refreshTiposDocumentoPorTrayectos;
	}

	/**
	 * @return the refreshTrayectosPorCodigoPuerto
	 */
	public Boolean getRefreshTrayectosPorCodigoPuerto() {
		return this.refreshTrayectosPorCodigoPuerto;
	}

	/**
	 * @return the serviciosPorTrayectos
	 */
	public Map<String, List<ServicioVentaEntidadDTO>> getServiciosPorTrayectos() {
		// Shares keys with the other three per-trayecto maps only if the filler uses the same
		// trayecto Strings; nothing here ties them together.
		return this.serviciosPorTrayectos;
	}

	/**
	 * @return the tipoPasajeroPorTrayectos
	 */
	public Map<String, List<TipoPasajeroEntidadDTO>> getTipoPasajeroPorTrayectos() {
		return this.tipoPasajeroPorTrayectos;
	}

	/**
	 * @return the tiposDocumentoPorTrayectos
	 */
	public Map<String, List<TipoDocumentoEntidadDTO>> getTiposDocumentoPorTrayectos() {
		return this.tiposDocumentoPorTrayectos;
	}

	/**
	 * @return the trayectosPorCodigoPuerto
	 */
	public Map<String, List<TrayectoEntidadDTO>> getTrayectosPorCodigoPuerto() {
		return this.trayectosPorCodigoPuerto;
	}

	/**
	 * @param bonificacionesPorTrayectos the bonificacionesPorTrayectos to set
	 */
	public void setBonificacionesPorTrayectos(Map<String, List<BonificacionEntidadDTO>> bonificacionesPorTrayectos) {
		// Replaces the reference without copying or merging, so this object then shares the
		// caller's map and later changes on either side show in both. Passing null makes the
		// getter return null. The same holds for every collection setter below.
		this.bonificacionesPorTrayectos = bonificacionesPorTrayectos;
	}

	/**
	 * @param hashBonificacionesPorTrayectos the hashBonificacionesPorTrayectos to set
	 */
	public void setHashBonificacionesPorTrayectos(Integer hashBonificacionesPorTrayectos) {
		// Accepts any Integer, including null; the value is only stored, never checked against the
		// collection it goes with.
		this.hashBonificacionesPorTrayectos = hashBonificacionesPorTrayectos;
	}

	/**
	 * @param hashLocalidadesPorCodigoProvincia the hashLocalidadesPorCodigoProvincia to set
	 */
	public void setHashLocalidadesPorCodigoProvincia(Integer hashLocalidadesPorCodigoProvincia) {
		this.hashLocalidadesPorCodigoProvincia = hashLocalidadesPorCodigoProvincia;
	}

	/**
	 * @param hashMunicipiosPorCodigoProvincia the hashMunicipiosPorCodigoProvincia to set
	 */
	public void setHashMunicipiosPorCodigoProvincia(Integer hashMunicipiosPorCodigoProvincia) {
		this.hashMunicipiosPorCodigoProvincia = hashMunicipiosPorCodigoProvincia;
	}

	/**
	 * @param hashPaises the hashPaises to set
	 */
	public void setHashPaises(Integer hashPaises) {
		this.hashPaises = hashPaises;
	}

	/**
	 * @param hashProvincias the hashProvincias to set
	 */
	public void setHashProvincias(Integer hashProvincias) {
		this.hashProvincias = hashProvincias;
	}

	/**
	 * @param hashPuertos the hashPuertos to set
	 */
	public void setHashPuertos(Integer hashPuertos) {
		// Overwrites any hash copied from the request; nothing links back to the request after
		// construction.
		this.hashPuertos = hashPuertos;
	}

	/**
	 * @param hashServiciosPorTrayectos the hashServiciosPorTrayectos to set
	 */
	public void setHashServiciosPorTrayectos(Integer hashServiciosPorTrayectos) {
		this.hashServiciosPorTrayectos = hashServiciosPorTrayectos;
	}

	/**
	 * @param hashTipoPasajeroPorTrayectos the hashTipoPasajeroPorTrayectos to set
	 */
	public void setHashTipoPasajeroPorTrayectos(Integer hashTipoPasajeroPorTrayectos) {
		this.hashTipoPasajeroPorTrayectos = hashTipoPasajeroPorTrayectos;
	}

	/**
	 * @param hashTiposDocumentoPorTrayectos the hashTiposDocumentoPorTrayectos to set
	 */
	public void setHashTiposDocumentoPorTrayectos(Integer hashTiposDocumentoPorTrayectos) {
		this.hashTiposDocumentoPorTrayectos = hashTiposDocumentoPorTrayectos;
	}

	/**
	 * @param hashTrayectosPorCodigoPuerto the hashTrayectosPorCodigoPuerto to set
	 */
	public void setHashTrayectosPorCodigoPuerto(Integer hashTrayectosPorCodigoPuerto) {
		this.hashTrayectosPorCodigoPuerto = hashTrayectosPorCodigoPuerto;
	}

	/**
	 * @param localidadesPorCodigoProvincia the localidadesPorCodigoProvincia to set
	 */
	public void setLocalidadesPorCodigoProvincia(Map<String, List<LocalidadEntidadDTO>> localidadesPorCodigoProvincia) {
		this.localidadesPorCodigoProvincia = localidadesPorCodigoProvincia;
	}

	/**
	 * @param municipiosPorCodigoProvincia the municipiosPorCodigoProvincia to set
	 */
	public void setMunicipiosPorCodigoProvincia(Map<String, List<MunicipioEntidadDTO>> municipiosPorCodigoProvincia) {
		// Passing null drops the empty-map default from construction. After that,
		// getMunicipiosPorCodigoProvincia returns null, and a caller that iterates it without a
		// check throws NullPointerException.
		this.municipiosPorCodigoProvincia = municipiosPorCodigoProvincia;
	}

	/**
	 * @param paises the paises to set
	 */
	public void setPaises(List<PaisEntidadDTO> paises) {
		this.paises = paises;
	}

	/**
	 * @param provincias the provincias to set
	 */
	public void setProvincias(List<ProvinciaEntidadDTO> provincias) {
		this.provincias = provincias;
	}

	/**
	 * @param puertos the puertos to set
	 */
	public void setPuertos(List<PuertoEntidadDTO> puertos) {
		this.puertos = puertos;
	}

	/**
	 * @param refreshBonificacionesPorTrayectos the refreshBonificacionesPorTrayectos to set
	 */
	public void setRefreshBonificacionesPorTrayectos(Boolean refreshBonificacionesPorTrayectos) {
		// Setting false here is the only way a flag leaves its initial true value.
		this.refreshBonificacionesPorTrayectos = refreshBonificacionesPorTrayectos;
	}

	/**
	 * @param refreshLocalidadesPorCodigoProvincia the refreshLocalidadesPorCodigoProvincia to set
	 */
	public void setRefreshLocalidadesPorCodigoProvincia(Boolean refreshLocalidadesPorCodigoProvincia) {
		this.refreshLocalidadesPorCodigoProvincia = refreshLocalidadesPorCodigoProvincia;
	}

	/**
	 * @param refreshMunicipiosPorCodigoProvincia the refreshMunicipiosPorCodigoProvincia to set
	 */
	public void setRefreshMunicipiosPorCodigoProvincia(Boolean refreshMunicipiosPorCodigoProvincia) {
		this.refreshMunicipiosPorCodigoProvincia = refreshMunicipiosPorCodigoProvincia;
	}

	/**
	 * @param refreshPaises the refreshPaises to set
	 */
	public void setRefreshPaises(Boolean refreshPaises) {
		this.refreshPaises = refreshPaises;
	}

	/**
	 * @param refreshProvincias the refreshProvincias to set
	 */
	public void setRefreshProvincias(Boolean refreshProvincias) {
		this.refreshProvincias = refreshProvincias;
	}

	/**
	 * @param refreshPuertos the refreshPuertos to set
	 */
	public void setRefreshPuertos(Boolean refreshPuertos) {
		this.refreshPuertos = refreshPuertos;
	}

	/**
	 * @param refreshServiciosPorTrayectos the refreshServiciosPorTrayectos to set
	 */
	public void setRefreshServiciosPorTrayectos(Boolean refreshServiciosPorTrayectos) {
		this.refreshServiciosPorTrayectos = refreshServiciosPorTrayectos;
	}

	/**
	 * @param refreshTipoPasajeroPorTrayectos the refreshTipoPasajeroPorTrayectos to set
	 */
	public void setRefreshTipoPasajeroPorTrayectos(Boolean refreshTipoPasajeroPorTrayectos) {
		this.refreshTipoPasajeroPorTrayectos = refreshTipoPasajeroPorTrayectos;
	}

	/**
	 * @param refreshTiposDocumentoPorTrayectos the refreshTiposDocumentoPorTrayectos to set
	 */
	public void setRefreshTiposDocumentoPorTrayectos(Boolean refreshTiposDocumentoPorTrayectos) {
		this.refreshTiposDocumentoPorTrayectos = refreshTiposDocumentoPorTrayectos;
	}

	/**
	 * @param refreshTrayectosPorCodigoPuerto the refreshTrayectosPorCodigoPuerto to set
	 */
	public void setRefreshTrayectosPorCodigoPuerto(Boolean refreshTrayectosPorCodigoPuerto) {
		this.refreshTrayectosPorCodigoPuerto = refreshTrayectosPorCodigoPuerto;
	}

	/**
	 * @param serviciosPorTrayectos the serviciosPorTrayectos to set
	 */
	public void setServiciosPorTrayectos(Map<String, List<ServicioVentaEntidadDTO>> serviciosPorTrayectos) {
		this.serviciosPorTrayectos = serviciosPorTrayectos;
	}

	/**
	 * @param tipoPasajeroPorTrayectos the tipoPasajeroPorTrayectos to set
	 */
	public void setTipoPasajeroPorTrayectos(Map<String, List<TipoPasajeroEntidadDTO>> tipoPasajeroPorTrayectos) {
		this.tipoPasajeroPorTrayectos = tipoPasajeroPorTrayectos;
	}

	/**
	 * @param tiposDocumentoPorTrayectos the tiposDocumentoPorTrayectos to set
	 */
	public void setTiposDocumentoPorTrayectos(Map<String, List<TipoDocumentoEntidadDTO>> tiposDocumentoPorTrayectos) {
		this.tiposDocumentoPorTrayectos = tiposDocumentoPorTrayectos;
	}

	/**
	 * @param trayectosPorCodigoPuerto the trayectosPorCodigoPuerto to set
	 */
	public void setTrayectosPorCodigoPuerto(Map<String, List<TrayectoEntidadDTO>> trayectosPorCodigoPuerto) {
		// Replacing this map does not touch refreshTrayectosPorCodigoPuerto or
		// hashTrayectosPorCodigoPuerto. Each collection, flag and hash is set independently, so
		// keeping them consistent is up to the caller.
		this.trayectosPorCodigoPuerto = trayectosPorCodigoPuerto;
	}

}
