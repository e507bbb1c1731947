/*
 * Tests the client end to end against real local servers. start launches an HTTP or mutual-TLS
 * server whose handler echoes back what it received, and each test compares the client's returned
 * text with that echo. Servers collect in a list so the @After method can stop them, and calls
 * counts the requests that reached a handler.
 */
package com.daltetra.httppinnedclientcert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The client against local servers on 127.0.0.1. server.p12 holds the server key that the pinned CA (assets/ca.pem)
 * signed and that CA as the trust for client certificates; rogue.p12 a self-signed server key. Password: renravio.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectionSecureClientTest {

	/**
	 * The tests pass this context to the client, and one test wraps it to hide the certificate
	 * files in its assets.
	 */
	private final Context context = RuntimeEnvironment.getApplication();
	private final ConnectionSecureClient client = new ConnectionSecureClient();
	private final List<HttpServer> servers = new ArrayList<HttpServer>();
	/**
	 * The handler runs on a server thread while the assertions read calls on the test thread, so
	 * the field is volatile.
	 */
	private volatile int calls;

	@After
	public void stopServers() {
		// stop(0) closes each server at once without waiting for open exchanges.
		for (HttpServer server : servers) server.stop(0);
	}

	/** Starts a server that answers "method uri X-Token-headers client-certificate body" (or a 3x2 PNG for *.png);
	 *  with a key store it is HTTPS and needs a client certificate. Returns its base address. */
	private String start(String keyStore) throws Exception {
		// Port 0 lets the system choose a free port, which is read back when the base address is
		// built.
		InetSocketAddress address = new InetSocketAddress("127.0.0.1", 0);
		HttpServer server;
		if (keyStore == null) {
			server = HttpServer.create(address, 0);
		} else {
			char[] password = "renravio".toCharArray();
			KeyStore store = KeyStore.getInstance("PKCS12");
			store.load(getClass().getResourceAsStream(keyStore), password);
			KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keys.init(store, password);
			TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// Building the trust manager from the same store means the server checks client
			// certificates against that store's entries.
			trust.init(store);
			final SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
			HttpsServer https = HttpsServer.create(address, 0);
			https.setHttpsConfigurator(new HttpsConfigurator(ssl) {
				@Override
				public void configure(HttpsParameters params) {
					SSLParameters parameters = ssl.getDefaultSSLParameters();
					// Requiring client auth makes the handshake fail when the client sends no
					// certificate, so any echoed answer proves it sent one.
					parameters.setNeedClientAuth(true);
					params.setSSLParameters(parameters);
				}
			});
			server = https;
		}
		server.createContext("/", exchange -> {
			calls++;
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			// Paths ending in .png get a blank 3x2 image for the image download test.
			if (exchange.getRequestURI().getPath().endsWith(".png")) {
				ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", answer);
			} else {
				// The peer name is the subject of the client certificate, or "plain" over HTTP.
				String peer = exchange instanceof HttpsExchange
						? ((HttpsExchange) exchange).getSSLSession().getPeerPrincipal().getName() : "plain";
				// Two X-Token values print as "[a, b]", and an absent header prints "null". An
				// empty body leaves a trailing space.
				answer.write((exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
						+ exchange.getRequestHeaders().get("X-Token") + " " + peer + " "
						+ Utils.readFully(exchange.getRequestBody())).getBytes("UTF-8"));
			}
			// The answer is buffered first so its exact length is known, because
			// sendResponseHeaders must come before the body is written.
			exchange.sendResponseHeaders(200, answer.size());
			answer.writeTo(exchange.getResponseBody());
			exchange.close();
		});
		server.start();
		servers.add(server);
		return (keyStore == null ? "http" : "https") + "://127.0.0.1:" + server.getAddress().getPort();
	}

	/**
	 * Arguments alternate name and value, and an odd count throws ArrayIndexOutOfBoundsException.
	 */
	private static List<NameValuePair> pairs(String... namesAndValues) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		for (int i = 0; i < namesAndValues.length; i += 2) {
			list.add(new BasicNameValuePair(namesAndValues[i], namesAndValues[i + 1]));
		}
		return list;
	}

	@Test
	public void getAndPostReachTheServerWithTheClientCertificate() throws Exception {
		String url = start("server.p12");

		// The space in "Santa Cruz" arrives form-encoded as "+". Both header lists reach the
		// server, so X-Token carries a and b.
		assertEquals("GET /sailings?from=ACE&to=Santa+Cruz [a, b] CN=renravio-app ", client.getHttpGetResponse(
				url + "/sailings?", pairs("X-Token", "a"), pairs("X-Token", "b"), pairs("from", "ACE", "to", "Santa Cruz"), context));
		assertEquals("POST /booking null CN=renravio-app {\"seats\":2}",
				client.getHttpPostResponse(url + "/booking", null, null, null, "{\"seats\":2}", context));
	}

	@Test
	public void imageDownloadAndFileUploadReachTheServer() throws Exception {
		String url = start("server.p12");

		Bitmap image = client.getImage(url + "/ship.png", context);
		assertEquals(3, image.getWidth());
		assertEquals(2, image.getHeight());

		File file = new File(context.getCacheDir(), "pass.txt");
		FileOutputStream out = new FileOutputStream(file);
		out.write("boarding pass".getBytes("UTF-8"));
		out.close();
		// The echo shows the multipart body as sent, with the "*****" boundary, the part name and
		// the file name.
		String answer = client.uploadFile(url + "/upload", pairs("X-Token", "a"), pairs("X-Token", "b"), null, file, context, "pass.txt", "document");
		assertEquals("POST /upload [a, b] CN=renravio-app --*****\r\nContent-Disposition: form-data; name=document;filename=pass.txt"
				+ "\r\n\r\nboarding pass\r\n--*****--\r\n", answer);
	}

	@Test
	public void serverNotSignedByThePinnedCaIsRefused() throws Exception {
		// The rogue certificate fails the check during the handshake, so the handler never runs
		// and calls stays 0. The client returns the exception text rather than throwing.
		String answer = client.getHttpGetResponse(start("rogue.p12") + "/sailings", null, null, null, context);

		assertTrue(answer, answer.startsWith("javax.net.ssl.SSLHandshakeException"));
		assertEquals(0, calls);
	}

	@Test
	public void withoutTheCertificateFilesTheRequestGoesToThePlatformsTrust() throws Exception {
		// The system asset manager has none of the app's certificate files.
		Context noCertificates = new ContextWrapper(context) {
			@Override
			public AssetManager getAssets() {
				return Resources.getSystem().getAssets();
			}
		};
		String answer = client.getHttpGetResponse(start("server.p12") + "/sailings", null, null, null, noCertificates);

		// Without the pinned CA the platform does not trust this server.
		assertTrue(answer, answer.startsWith("javax.net.ssl.SSLHandshakeException"));
	}

	@Test
	public void unencryptedRequestReachesAPlainServer() throws Exception {
		// With encryption off the client reaches a plain HTTP server, and the handler reports
		// "plain".
		client.setEncryptedRequest(false);

		assertEquals("GET /news?page=2 null plain ",
				client.getHttpGetResponse(start(null) + "/news?", null, null, pairs("page", "2"), context));
	}
}
