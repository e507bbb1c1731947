/*
 * Holds the inputs for building a TLS context with a client certificate: the certificate as a
 * stream, its password, and a CA certificate as a string. Each field starts null and changes only
 * through its setter.
 */
package com.daltetra.httppinnedclientcert;

import java.io.InputStream;

public class AuthenticationParams {

    private InputStream clientCertificate = null;
    private String clientCertificatePassword = null;
    private String caCertificate = null;

	public String getCaCertificate() { return caCertificate; }
	public InputStream getClientCertificate() { return clientCertificate; }
	public String getClientCertificatePassword() { return clientCertificatePassword; }
	
	public void setCaCertificate(String caCertificate) { this.caCertificate = caCertificate; }
	public void setClientCertificate(InputStream clientCertificate) { this.clientCertificate = clientCertificate; }
	public void setClientCertificatePassword(String clientCertificatePassword) { this.clientCertificatePassword = clientCertificatePassword; }    
}
