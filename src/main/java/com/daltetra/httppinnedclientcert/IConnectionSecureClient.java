/*
 * Contract for a client that returns POST and GET responses as text and images as Bitmaps, each
 * call taking a URL and an Android Context; setEncryptedRequest switches certificate use for
 * requests that follow.
 */
package com.daltetra.httppinnedclientcert;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.List;

import org.apache.http.NameValuePair;

public interface IConnectionSecureClient {
	
	String getHttpPostResponse(String url, List<NameValuePair> nameValuePairs, List<NameValuePair> requestHeaderList,
			List<NameValuePair> loAdicionales, String json,
			Context context);
	
	String getHttpGetResponse( String url, List<NameValuePair> nameValuePairs, List<NameValuePair> requestHeaderList,
			List<NameValuePair> loAdicionales, Context context);

	Bitmap getImage(String url, final Context context);

	void setEncryptedRequest(boolean encrypted);
}
