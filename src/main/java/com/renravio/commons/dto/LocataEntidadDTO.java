/*
 * Wraps a single code string, can produce an independent copy of itself, and writes the code into
 * JSON under the key codigoLocata.
 */
package com.renravio.commons.dto;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class LocataEntidadDTO extends DTOJsonPrintable implements Serializable, Copyable<LocataEntidadDTO> {

	private static final long serialVersionUID = 5439039066126193514L;

	private static final String TAG_CODIGO_LOCATA = "codigoLocata";

	private String codigoLocata;

	public LocataEntidadDTO() {
	}

	public LocataEntidadDTO(final String codigoLocata) {
		super();
		this.codigoLocata = codigoLocata;
	}

	/* (non-Javadoc)
	 * @see com.renravio.commons.dto.Copyable#copy()
	 */
	@Override
	public LocataEntidadDTO copy() {
		// Since the only field is an immutable String, sharing it leaves the copy fully
		// independent of this object.
		final LocataEntidadDTO locata = new LocataEntidadDTO();
		locata.setCodigoLocata(codigoLocata);
		return locata;
	}

	public String getCodigoLocata() {
		return codigoLocata;
	}

	@Override
	public void mappingToJson(final JSONObject jsonObject) {

		// Here a JSONException is caught and printed, so this method never throws it; the key is
		// then missing from the object.
		try {
			jsonObject.put(TAG_CODIGO_LOCATA, codigoLocata);
		} catch (final JSONException e) {
			e.printStackTrace();
		}

	}

	public void setCodigoLocata(final String codigoLocata) {
		this.codigoLocata = codigoLocata;
	}


}
