/*
 * Carries six content lists (FAQs, ferry-bus routes, fleet, offices, promotions, images) and a day
 * dictionary, each paired with an Integer hash and a Boolean refresh flag. The request-based
 * constructor copies the seven hashes from a GetDataInitContenidoRequestDTO and sets every refresh
 * flag to true, leaving the lists and the dictionary null. The list-based constructor does the
 * reverse: it fills the six lists and leaves the hashes, flags and dictionary null. Everything
 * else goes through plain getters and setters, so any field a caller does not set stays as the
 * chosen constructor left it.
 */
package com.renravio.commons.dto;

import com.renravio.commons.dto.request.GetDataInitContenidoRequestDTO;

import java.util.List;
import java.util.Map;

public class ContenidosDTO {

	/**
	 * Neither constructor assigns the dictionary, so it is null until setDiccionarioDias is
	 * called, whichever constructor was used.
	 */
	private Map<String, String> diccionarioDias;

	/**
	 * There are seven hashes, one per list plus one for the dictionary. They are boxed Integers,
	 * so each stays null unless the request constructor or a setter supplies it.
	 */
	private Integer hashFaqs;
	private Integer hashTrayectosFerryBus;
	private Integer hashFlota;
	private Integer hashOficinas;
	private Integer hashPromociones;
	private Integer hashImagenes;
	private Integer hashDiccionarioDias;

	/**
	 * The flags are boxed Booleans, so they are null on objects built by the no-arg or list
	 * constructor. Unboxing one of those in a condition throws NullPointerException.
	 */
	private Boolean refreshFaqs;
	private Boolean refreshTrayectosFerryBus;
	private Boolean refreshFlota;
	private Boolean refreshOficinas;
	private Boolean refreshPromociones;
	private Boolean refreshImagenes;
	private Boolean refreshDiccionarioDias;

	/**
	 * The lists are stored by reference as passed in, with no copy, so later changes made through
	 * the caller's list show up here.
	 */
	private List<FaqEntidadDTO> faqs;
	private List<TrayectoFerryBusEntidadDTO> trayectosFerryBus;
	private List<FlotaEntidadDTO> flota;
	private List<OficinaEntidadDTO> oficinas;
	private List<PromocionEntidadDTO> promociones;
	private List<ImagenEntidadDTO> imagenes;

	/**
	 * Leaves every field null, so all state comes from the setters.
	 */
	public ContenidosDTO() {
		super();
	}

	/**
	 * Dereferences dto right away, so a null argument throws NullPointerException. Null hashes in
	 * the request are copied through as null.
	 */
	public ContenidosDTO(GetDataInitContenidoRequestDTO dto) {
		this.hashFaqs = dto.getHashFaqs();
		this.hashTrayectosFerryBus = dto.getHashTrayectosFerryBus();
		this.hashFlota = dto.getHashFlota();
		this.hashOficinas = dto.getHashOficinas();
		this.hashPromociones = dto.getHashPromociones();
		this.hashImagenes = dto.getHashImagenes();
		this.hashDiccionarioDias = dto.getHashDiccionarioDias();
		// The chained assignment is evaluated right to left and each assignment yields true, so
		// all seven flags end up holding the same autoboxed TRUE.
		this.refreshDiccionarioDias = this.refreshFaqs = this.refreshTrayectosFerryBus = this.refreshFlota = this.refreshOficinas = this.refreshPromociones = this.refreshImagenes = true;
	}

	/**
	 * Only the lists are set here. The hashes, refresh flags and dictionary stay null.
	 */
	public ContenidosDTO(List<FaqEntidadDTO> faqs,
			List<TrayectoFerryBusEntidadDTO> trayectosFerryBus,
			List<FlotaEntidadDTO> flota, List<OficinaEntidadDTO> oficinas,
			List<PromocionEntidadDTO> promociones,
			List<ImagenEntidadDTO> imagenes) {
		this.faqs = faqs;
		this.trayectosFerryBus = trayectosFerryBus;
		this.flota = flota;
		this.oficinas = oficinas;
		this.promociones = promociones;
		this.imagenes = imagenes;
	}

	public Map<String, String> getDiccionarioDias() {
		return this.diccionarioDias;
	}

	public List<FaqEntidadDTO> getFaqs() {
		return this.faqs;
	}

	public List<FlotaEntidadDTO> getFlota() {
		return this.flota;
	}

	public Integer getHashDiccionarioDias() {
		return this.hashDiccionarioDias;
	}

	public Integer getHashFaqs() {
		return this.hashFaqs;
	}

	public Integer getHashFlota() {
		return this.hashFlota;
	}

	public Integer getHashImagenes() {
		return this.hashImagenes;
	}

	public Integer getHashOficinas() {
		return this.hashOficinas;
	}

	public Integer getHashPromociones() {
		return this.hashPromociones;
	}

	public Integer getHashTrayectosFerryBus() {
		return this.hashTrayectosFerryBus;
	}

	public List<ImagenEntidadDTO> getImagenes() {
		return this.imagenes;
	}

	public List<OficinaEntidadDTO> getOficinas() {
		return this.oficinas;
	}

	public List<PromocionEntidadDTO> getPromociones() {
		return this.promociones;
	}

	public Boolean getRefreshDiccionarioDias() {
		return this.refreshDiccionarioDias;
	}

	public Boolean getRefreshFaqs() {
		return this.refreshFaqs;
	}

	public Boolean getRefreshFlota() {
		return this.refreshFlota;
	}

	public Boolean getRefreshImagenes() {
		return this.refreshImagenes;
	}

	public Boolean getRefreshOficinas() {
		return this.refreshOficinas;
	}

	public Boolean getRefreshPromociones() {
		return this.refreshPromociones;
	}

	public Boolean getRefreshTrayectosFerryBus() {
		return this.refreshTrayectosFerryBus;
	}

	public List<TrayectoFerryBusEntidadDTO> getTrayectosFerryBus() {
		return this.trayectosFerryBus;
	}

	public void setDiccionarioDias(Map<String, String> diccionarioDias) {
		this.diccionarioDias = diccionarioDias;
	}

	public void setFaqs(List<FaqEntidadDTO> faqs) {
		this.faqs = faqs;
	}

	public void setFlota(List<FlotaEntidadDTO> flota) {
		this.flota = flota;
	}

	public void setHashDiccionarioDias(Integer hashDiccionarioDias) {
		this.hashDiccionarioDias = hashDiccionarioDias;
	}

	public void setHashFaqs(Integer hashFaqs) {
		this.hashFaqs = hashFaqs;
	}

	public void setHashFlota(Integer hashFlota) {
		this.hashFlota = hashFlota;
	}

	public void setHashImagenes(Integer hashImagenes) {
		this.hashImagenes = hashImagenes;
	}

	public void setHashOficinas(Integer hashOficinas) {
		this.hashOficinas = hashOficinas;
	}

	public void setHashPromociones(Integer hashPromociones) {
		this.hashPromociones = hashPromociones;
	}

	public void setHashTrayectosFerryBus(Integer hashTrayectosFerryBus) {
		this.hashTrayectosFerryBus = hashTrayectosFerryBus;
	}

	public void setImagenes(List<ImagenEntidadDTO> imagenes) {
		this.imagenes = imagenes;
	}

	public void setOficinas(List<OficinaEntidadDTO> oficinas) {
		this.oficinas = oficinas;
	}

	public void setPromociones(List<PromocionEntidadDTO> promociones) {
		this.promociones = promociones;
	}

	public void setRefreshDiccionarioDias(Boolean refreshDiccionarioDias) {
		this.refreshDiccionarioDias = refreshDiccionarioDias;
	}

	public void setRefreshFaqs(Boolean refreshFaqs) {
		this.refreshFaqs = refreshFaqs;
	}

	public void setRefreshFlota(Boolean refreshFlota) {
		this.refreshFlota = refreshFlota;
	}

	public void setRefreshImagenes(Boolean refreshImagenes) {
		this.refreshImagenes = refreshImagenes;
	}

	public void setRefreshOficinas(Boolean refreshOficinas) {
		this.refreshOficinas = refreshOficinas;
	}

	public void setRefreshPromociones(Boolean refreshPromociones) {
		this.refreshPromociones = refreshPromociones;
	}

	public void setRefreshTrayectosFerryBus(Boolean refreshTrayectosFerryBus) {
		this.refreshTrayectosFerryBus = refreshTrayectosFerryBus;
	}

	public void setTrayectosFerryBus(
			List<TrayectoFerryBusEntidadDTO> trayectosFerryBus) {
		this.trayectosFerryBus = trayectosFerryBus;
	}

}
