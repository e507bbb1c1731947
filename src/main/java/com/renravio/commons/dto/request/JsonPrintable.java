/*
 * Contract for objects that render themselves as a JSON object or as its string form.
 */
package com.renravio.commons.dto.request;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonPrintable {
    
    public JSONObject toJson() throws JSONException;
    
    public String toJsonString() throws JSONException;

}
