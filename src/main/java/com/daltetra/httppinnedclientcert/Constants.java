package com.daltetra.httppinnedclientcert;

/**
 * Names of the app resources that configure the client, and the values used when a resource is missing.
 */
public class Constants {

	public static final String DEBUG_MODE_ID = "httpDebugMode";
	public static final boolean DEBUG_MODE_DEFAULT = false;

	public static final String CONNECTION_TIMEOUT_ID = "httpConnectionTimeout";
	public static final int CONNECTION_TIMEOUT_DEFAULT = 30000;

	public static final String SOCKET_TIMEOUT_ID = "httpSocketTimeout";
	public static final int SOCKET_TIMEOUT_DEFAULT = 30000;

	public static final String PORT_HTTP_ID = "httpPort";
	public static final int PORT_HTTP_DEFAULT = 80;

	public static final String PORT_HTTPS_ID = "httpsPort";
	public static final int PORT_HTTPS_DEFAULT = 443;

	// The same resources that the app's NetworkManager reads.
	public static final String CLIENT_CERT_P12_NAME = "clientCertP12";
	public static final String CLIENT_CERT_P12_DEFAULT = "client.p12";

	public static final String CLIENT_CERT_P12_PASSWORD = "clientCertP12Password";
	public static final String CLIENT_CERT_P12_PASSWORD_DEFAULT = "";

	public static final String CLIENT_CERT_PEM = "clientCertPEM";
	public static final String CLIENT_CERT_PEM_DEFAULT = "ca.pem";
}
