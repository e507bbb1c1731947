/*
 * Checks TLS certificate chains against the certificates in one trust store instead of the
 * platform's. The constructor builds a standard trust manager over that store, and each of the
 * three methods hands its call straight to it.
 */
package com.daltetra.httppinnedclientcert;

import android.content.Context;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trusts only the servers whose certificate chain leads to the pinned CA of the given trust store.
 */
public class CustomTrustManager implements X509TrustManager {

	private final X509TrustManager pinned;

	public CustomTrustManager(KeyStore trustStore, Context context) throws GeneralSecurityException {
		// Initialising the factory with trustStore limits the trust anchors to that store's
		// entries. The loop keeps the last X509TrustManager the factory returns.
		TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		factory.init(trustStore);
		X509TrustManager found = null;
		for (TrustManager manager : factory.getTrustManagers()) {
			if (manager instanceof X509TrustManager) {
				found = (X509TrustManager) manager;
			}
		}
		pinned = found;
	}

	/**
	 * Every check is delegated, so a chain that does not lead to a store certificate fails with
	 * the delegate's CertificateException.
	 */
	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		pinned.checkClientTrusted(chain, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		pinned.checkServerTrusted(chain, authType);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return pinned.getAcceptedIssuers();
	}
}
