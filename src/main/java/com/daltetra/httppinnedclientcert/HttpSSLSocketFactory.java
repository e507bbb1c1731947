/*
 * Supplies sockets for the Apache HTTP client from an SSLContext built once in the constructor.
 * SSLContextFactory builds that context from the client certificate stream, its password and the
 * CA certificate in AuthenticationParams. The truststore is still passed to the parent
 * constructor, but both createSocket overrides use the context's own socket factory.
 */
package com.daltetra.httppinnedclientcert;

import android.content.Context;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class HttpSSLSocketFactory extends SSLSocketFactory {
        
	private SSLContext mSSLContext;
    private AuthenticationParams authParams;
    private Context mContext =null;
    
    public HttpSSLSocketFactory(KeyStore truststore, AuthenticationParams authenticationParams, Context context) throws Exception {
        super(truststore);
        mContext = context;
        authParams = authenticationParams;
        final SSLContextFactory factory = SSLContextFactory.getInstance();
        // If the factory throws, construction fails, so an instance never exists without its
        // context.
        mSSLContext = factory.makeContext(authParams.getClientCertificate(), authParams.getClientCertificatePassword(), authParams.getCaCertificate(),mContext);
    }
    
    @Override
    public Socket createSocket() throws IOException {
        return mSSLContext.getSocketFactory().createSocket();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean
            autoClose) throws IOException, UnknownHostException {
            // Layers TLS over an existing connected socket for the given host and port.
            return mSSLContext.getSocketFactory().createSocket(socket, host,
                port, autoClose);
    }

    public SSLContext getSSLContext() {
            return mSSLContext;
    }     
}
