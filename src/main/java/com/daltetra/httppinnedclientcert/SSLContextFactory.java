/*
 * Builds an SSLContext for mutual TLS. loadPKCS12KeyStore reads the client key and certificate
 * from a PKCS#12 stream, and a KeyManagerFactory turns that store into key managers.
 * loadPEMTrustStore strips the PEM armour lines, Base64-decodes the rest into one X.509
 * certificate, and stores it under its subject name, to be checked by CustomTrustManager.
 * makeContext joins both into a TLS context. The single instance is created lazily and keeps the
 * Context of the last makeContext call.
 */
package com.daltetra.httppinnedclientcert;

import android.content.Context;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/**
 * SSLContextFactory Clase que crea un Contexto SSL
 */
public class SSLContextFactory {

	private static SSLContextFactory theInstance;

	private Context mContext;

	private SSLContextFactory() {
		super();
	}

	/**
	 * Obtiene la instancia unica.
	 * 
	 * @return the instance
	 */
	public static SSLContextFactory getInstance() {
		// The instance is created on the first call and the same one is returned afterwards.
		if (theInstance == null) {
			theInstance = new SSLContextFactory();
		}
		return theInstance;
	}

	/**
	 * loadPEMTrustStore
	 * 
	 * @param pemCertificate
	 * @return the KeyStore
	 * @throws Exception
	 */
	private KeyStore loadPEMTrustStore(final String pemCertificate)
			throws Exception {

		// getBytes uses the platform default charset, which does not change the ASCII PEM text.
		byte[] derCertificateBytes = loadPemCertificate(new ByteArrayInputStream(
				pemCertificate.getBytes()));

		ByteArrayInputStream derInputStream = new ByteArrayInputStream(
				derCertificateBytes);
		CertificateFactory certificateFactory = CertificateFactory
				.getInstance("X.509");
		X509Certificate cert = (X509Certificate) certificateFactory
				.generateCertificate(derInputStream);
		// The subject distinguished name serves as the alias, so the store holds exactly this one
		// entry.
		String alias = cert.getSubjectX500Principal().getName();

		KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
		trustStore.load(null);
		trustStore.setCertificateEntry(alias, cert);
		return trustStore;
	}

	/**
	 * loadPKCS12KeyStore
	 * 
	 * @param inputStream
	 * @param password
	 * @return the KeyStore
	 * @throws Exception
	 */
	private KeyStore loadPKCS12KeyStore(final InputStream inputStream,
			final String password) throws Exception {
		try {
			KeyStore keyStore = KeyStore.getInstance("PKCS12");
			// The same password is used again in makeContext to unlock the private key.
			keyStore.load(inputStream, password.toCharArray());
			return keyStore;
		} finally {
			// The stream is closed whether loading succeeds or throws, so the caller's stream
			// cannot be reused.
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException ignore) {
				}
			}
		}
	}

	/**
	 * loadPemCertificate
	 * 
	 * @param pemCertificateInputStream
	 * @return the bytes[]
	 * @throws IOException
	 */
	byte[] loadPemCertificate(final InputStream pemCertificateInputStream)
			throws IOException {
		BufferedReader lineReader = null;
		try {
			StringBuilder derCertificate = new StringBuilder();
			lineReader = new BufferedReader(new InputStreamReader(
					pemCertificateInputStream));
			String line = null;
			while ((line = lineReader.readLine()) != null) {
				// remove pem lines like:
				// -----BEGIN CERTIFICATE-----
				// -----END CERTIFICATE-----
				if (!line.startsWith("--")) {
					derCertificate.append(line);
				}
			}
			return Base64.decode(derCertificate.toString(), Base64.DEFAULT);
		} finally {
			if (lineReader != null) {
				lineReader.close();
			}
		}
	}

	/**
	 * makeContext Crea un contexto SSL
	 * 
	 * @param pinnedCertificate
	 * @param clientCertificatePassword
	 * @param pemCertificate
	 * @param context
	 * @return the SSLContext
	 * @throws Exception
	 */
	public SSLContext makeContext(final InputStream pinnedCertificate,
			final String clientCertificatePassword,
			final String pemCertificate, final Context context) throws Exception {

		mContext = context;

		KeyStore keyStore = loadPKCS12KeyStore(pinnedCertificate,
				clientCertificatePassword);

		KeyManagerFactory keyManagerFactory = KeyManagerFactory
				.getInstance("X509");
		// The key password must equal the store password, because one value serves both.
		keyManagerFactory.init(keyStore,
				clientCertificatePassword.toCharArray());

		KeyManager[] keyManagers = keyManagerFactory.getKeyManagers();

		KeyStore pemTrustStore = loadPEMTrustStore(pemCertificate);

		TrustManager[] trustManagers = { new CustomTrustManager(pemTrustStore,
				mContext) };

		// A null SecureRandom in init below lets the provider choose its default source of
		// randomness.
		SSLContext sslContext = SSLContext.getInstance("TLS");
		sslContext.init(keyManagers, trustManagers, null);

		return sslContext;
	}
}
