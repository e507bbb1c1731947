/*
 * Base for request objects: toJson creates an empty JSON object and lets the subclass's
 * mappingToJson fill it, and toJsonString turns that result into text.
 */
package com.renravio.commons.dto.request;

import com.renravio.commons.dto.DTO;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class RequestDTO implements DTO, JsonPrintable {

    public abstract void mappingToJson(JSONObject json) throws JSONException;

    @Override
    public JSONObject toJson() throws JSONException {

        // A fresh object on every call, so repeated calls never share state.
        JSONObject json = new JSONObject();
        mappingToJson(json);
        return json;

    }

    @Override
    public String toJsonString() throws JSONException {

        JSONObject json = toJson();
        // Falls back to an empty string if an override of toJson returns null.
        return json != null ? json.toString() : "";
        
    }

}
