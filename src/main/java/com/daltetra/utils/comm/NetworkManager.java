/*
 * A process-wide Volley queue for JSON POST requests over mutual TLS. The constructor loads a
 * client certificate and a CA certificate named by string resources, builds an SSL context from
 * them and uses its socket factory for every connection. initialize must run before manager(),
 * which returns null until then. addRequest posts a JSON body and routes both outcomes to one
 * CommListener.
 */
package com.daltetra.utils.comm;

import android.content.Context;

import com.daltetra.renravio.R;
import com.daltetra.httppinnedclientcert.Utils;
import com.daltetra.httppinnedclientcert.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.daltetra.httppinnedclientcert.AuthenticationParams;
import com.daltetra.httppinnedclientcert.SSLContextFactory;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;

import org.json.JSONObject;

public class NetworkManager {

	protected static NetworkManager manager;

	private RequestQueue queue;

	private NetworkManager(Context context) {
        AuthenticationParams params =  new AuthenticationParams();
        params.setClientCertificate(Utils.getClientCertFile(context, context.getString(R.string.clientCertP12)));
        params.setClientCertificatePassword(context.getString(R.string.clientCertP12Password));
        params.setCaCertificate(Utils.readCaCert(context, context.getString(R.string.clientCertPEM)));

        SSLContext sslContext = null;
        try {
            // Any failure while reading or building the context lands in the catch below,
            // including a null context, which fails at getSocketFactory.
            sslContext =  SSLContextFactory.getInstance().makeContext(
                    params.getClientCertificate(), params.getClientCertificatePassword(), params.getCaCertificate(), context);
            queue = Volley.newRequestQueue(context, new HurlStack(null, sslContext.getSocketFactory()));
        } catch (Exception e) {
            // Without the pinned context only plain http goes out: https would lack the client certificate and the pinning
            queue = Volley.newRequestQueue(context, new HurlStack() {
                @Override
                protected HttpURLConnection createConnection(URL url) throws IOException {
                    if ("https".equalsIgnoreCase(url.getProtocol())) throw new SSLException("No pinned SSL context", e);
                    return super.createConnection(url);
                }
            });
        }
	}

	public static void initialize(Context context) {

		// Each call rebuilds the manager, its certificates and its queue.
		manager = new NetworkManager(context);
	}

	public static NetworkManager manager() {

		return manager;
	}

	public void addRequest(final String url, final JSONObject data, final CommListener<?> listener) {

        Log.d(url);
        // data must not be null, since it is logged before the request is built.
        Log.d(data.toString());

		// The listener serves as both the success and the error listener, so every outcome ends in
		// its onResponse or onErrorResponse.
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, data, listener, listener) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> map = new HashMap<String, String>();
				// Only Accept is set here; the JSON body's content type comes from
				// JsonObjectRequest.
				map.put("Accept", "application/json");
				return map;
			}
		};

        addToQueue(request, listener);
	}

    private void addToQueue(final Request<?> request, final CommListener<?> listener) {
		request.setShouldCache(false);
		// Sets a 30000 ms timeout with Volley's default retry count and backoff multiplier;
		// caching is off, so each call reaches the server.
		request.setRetryPolicy(new DefaultRetryPolicy(30000,
			DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		queue.add(request);

        if (listener != null) {
            // Called on the calling thread just after the request is queued.
            listener.onCommStart();
        }
    }
}
