package com.renravio.commons.dto;

import com.renravio.commons.dto.request.JsonPrintable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * Base de los DTO que construyen su JSON rellenando el objeto en mappingToJson.
 *
 */
public abstract class DTOJsonPrintable implements DTO, JsonPrintable {

	public DTOJsonPrintable() {
		super();
	}

	public abstract void mappingToJson(JSONObject json) throws JSONException;

	/**
	 * Builds a fresh JSONObject on every call; subclasses only fill it in mappingToJson.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		mappingToJson(json);
		return json;
	}

	public String toJsonString() throws JSONException {
		JSONObject json = toJson();
		// Empty string only if an override of toJson returns null.
		return json != null ? json.toString() : "";
	}

}
