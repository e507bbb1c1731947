/*
 * Holds contact details (mail, remarks, telephone) and turns them into JSON through the inherited
 * toJson, which creates an empty object and calls mappingToJson to fill it.
 */
package com.renravio.commons.dto;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class DatosExtraDTO extends DTOJsonPrintable implements Serializable {

	private static final String TAG_MAIL = "mail";
	private static final String TAG_OBSERVACIONES = "observaciones";
	private static final String TAG_TELEFONO = "telefono";

	/**
	 * Fixed serialization id, so stored or sent instances stay readable as long as the field
	 * layout is kept compatible.
	 */
	private static final long serialVersionUID = -7503649765747461709L;

	private String mail;
	private String observaciones;
	private String telefono;

	public DatosExtraDTO() {
		super();
	}

	public String getMail() {
		return this.mail;
	}

	public String getObservaciones() {
		return this.observaciones;
	}

	public String getTelefono() {
		return this.telefono;
	}

	/**
	 * Puts all three keys every time. With org.json, putting a null value removes the key, so
	 * unset fields are left out of the output instead of appearing as null.
	 */
	@Override
	public void mappingToJson(JSONObject json) throws JSONException {
		json.put(TAG_MAIL, mail);
		json.put(TAG_OBSERVACIONES, observaciones);
		json.put(TAG_TELEFONO, telefono);
	}

	public void setMail(String mail) {
		this.mail = mail;
	}

	public void setObservaciones(String observaciones) {
		this.observaciones = observaciones;
	}

	public void setTelefono(String telefono) {
		this.telefono = telefono;
	}

}
