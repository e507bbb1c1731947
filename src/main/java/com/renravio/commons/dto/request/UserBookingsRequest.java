/*
 * Request DTO that sends one user code, set only through the setter, under a single key.
 */
package com.renravio.commons.dto.request;

import org.json.JSONException;
import org.json.JSONObject;

public class UserBookingsRequest extends RequestDTO {

	private static final String USER_CODE = "codigoUsuario";

	private String codigoUsuario;

	public UserBookingsRequest() {
		super();
	}

	@Override
	public void mappingToJson(JSONObject json) throws JSONException {
		// There is no null check here; with codigoUsuario unset, org.json's put with a null value
		// removes the key rather than storing null.
		json.put(USER_CODE, codigoUsuario);
	}

	public void setCodigoUsuario(String codigoUsuario) {
		this.codigoUsuario = codigoUsuario;
	}

}
