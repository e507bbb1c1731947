/*
 * Holds a Boolean flag, a list of FormaPagoEntidadDTO and a LocataEntidadDTO. It supports a deep
 * copy and a JSON mapping that nests the list as an array and the locata as an object. Both copy
 * and mappingToJson dereference the list and the locata, so each must be set first or a
 * NullPointerException is thrown.
 */
package com.renravio.commons.dto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PagoEntidadDTO extends DTOJsonPrintable implements Serializable, Copyable<PagoEntidadDTO> {

	private static final long serialVersionUID = -6938651194938272702L;

	private static final String TAG_FLAG_PREPAGO = "flagPrepago";
	private static final String TAG_FORMAS_PAGOS_ENTIDAD = "formasPagosEntidad";
	private static final String TAG_LOCATA = "locataEntidad";

	private Boolean flagPrepago;

	private List<FormaPagoEntidadDTO> formasPagosEntidad;

	private LocataEntidadDTO locataEntidad;


	/* (non-Javadoc)
	 * @see com.renravio.commons.dto.Copyable#copy()
	 */
	@Override
	public PagoEntidadDTO copy() {
		final PagoEntidadDTO pago = new PagoEntidadDTO();

		pago.setFlagPrepago(flagPrepago);

		// Each element is copied through its own copy, so the new list shares no
		// FormaPagoEntidadDTO with this one; an empty list gives an empty copy.
		final List<FormaPagoEntidadDTO> formasPago = new ArrayList<FormaPagoEntidadDTO>();
		for (final FormaPagoEntidadDTO formaPagoActual : formasPagosEntidad) {
			formasPago.add(formaPagoActual.copy());
		}

		pago.setFormasPagosEntidad(formasPago);
		pago.setLocataEntidad(locataEntidad.copy());

		return pago;
	}

	public Boolean getFlagPrepago() {
		return flagPrepago;
	}

	public List<FormaPagoEntidadDTO> getFormasPagosEntidad() {
		return formasPagosEntidad;
	}

	public LocataEntidadDTO getLocataEntidad() {
		return locataEntidad;
	}

	@Override
	public void mappingToJson(final JSONObject jsonObject) throws JSONException {
		jsonObject.put(TAG_FLAG_PREPAGO, flagPrepago);
		// Each element is converted with its toJson and added in list order, so the array keeps
		// the list's order. An empty list yields an empty array under formasPagosEntidad.
		final JSONArray jsonArrayFormasPagosEntidad = new JSONArray();

		for (final FormaPagoEntidadDTO formaPagoActual : formasPagosEntidad) {
			jsonArrayFormasPagosEntidad.put(formaPagoActual.toJson());
		}

		jsonObject.put(TAG_FORMAS_PAGOS_ENTIDAD, jsonArrayFormasPagosEntidad);
		jsonObject.put(TAG_LOCATA, locataEntidad.toJson());


	}

	public void setFlagPrepago(final Boolean flagPrepago) {
		this.flagPrepago = flagPrepago;
	}

	public void setFormasPagosEntidad(final List<FormaPagoEntidadDTO> formasPagosEntidad) {
		this.formasPagosEntidad = formasPagosEntidad;
	}

	public void setLocataEntidad(final LocataEntidadDTO locataEntidad) {
		this.locataEntidad = locataEntidad;
	}

}
