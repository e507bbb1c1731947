/*
 * Turns Volley callbacks into a typed result. onResponse decodes the JSON body with Gson into a
 * Response envelope of the subclass's type and routes it to onCommSuccess or onCommError.
 * onErrorResponse extracts a code and message from the failed HTTP response. Subclasses supply the
 * success test, the type token and the three callbacks.
 */
package com.daltetra.utils.comm;

import com.daltetra.httppinnedclientcert.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

public abstract class CommListener<T> implements com.android.volley.Response.Listener<JSONObject>,
		com.android.volley.Response.ErrorListener {

	public static final int UNKNOWN_ERROR = -1;
	public static final int CONNECTION_ERROR = -200;

	protected abstract boolean isSuccess(int errorCode);
	protected abstract TypeToken<Response<T>> getToken();

	protected Gson getGsonParser() {
		return new Gson();
	}

	public abstract void onCommStart();
	public abstract void onCommError(int errorCode, String errorMessage);
	public void onCommError(int errorCode) {
		onCommError(errorCode, "");
	}
	public abstract void onCommSuccess(T result);

	@Override
	public void onErrorResponse(VolleyError error) {
		int errorCode = UNKNOWN_ERROR;
		String errorMsg = "";
		if (error != null && error.networkResponse != null) {
			try {
				NetworkResponse response = error.networkResponse;
			    // Decodes the body with the platform default charset; if it is not JSON, the code
			    // stays UNKNOWN_ERROR and the message stays empty.
			    String jsonMsg = new String(response.data);
			    JSONObject obj = new JSONObject(jsonMsg);
			    errorCode = obj.optInt("code", UNKNOWN_ERROR);
				errorMsg = obj.optString("msg", "");
		        // A "response" field wins over "msg", e.g. {"code":4,"msg":"a","response":"b"}
		        // reports 4 with "b".
		        errorMsg = obj.optString("response", errorMsg);
			}catch (Exception ignore) {
			}
		} else {
			// Without a server reply, only a NoConnectionError gets CONNECTION_ERROR, and the
			// message comes from the error itself.
			if(error !=null && error instanceof NoConnectionError) {
				errorCode = CONNECTION_ERROR;
			}
			if(error != null) {
				errorMsg = error.getMessage();
			}
		}
		onCommError(errorCode, errorMsg);
	}

	@Override
	public void onResponse(JSONObject result) {
		Log.d(result.toString());

		try {
            Response<T> res = getGsonParser().fromJson(result.toString(), getToken().getType());
            if(isSuccess(res.code)) {
                // A success hands on only the response field and drops code and msg.
                onCommSuccess(res.response);
            }
			else if (res.response == null){
                onCommError(UNKNOWN_ERROR, "");
            } else {
                onCommError(res.code, res.msg);
            }
		} catch (Exception e) {
			// Any exception ends here as UNKNOWN_ERROR, including one thrown by onCommSuccess
			// itself.
			onCommError(UNKNOWN_ERROR, "");
		}
	}
}
