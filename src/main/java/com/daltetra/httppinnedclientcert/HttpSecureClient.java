/*
 * Sends HTTP or HTTPS requests through HttpURLConnection and returns the response as text or as a
 * Bitmap, optionally presenting a PKCS#12 client certificate checked against a PEM CA certificate,
 * both read from the app assets. composeHttpRequest and composeHttpRequestFile read the timeouts
 * and certificate names from app resources through Utils and choose a socket factory. They then
 * append the URL-encoded parameters to the URL, set the method and headers, and write either a
 * JSON body or a multipart file body. The public methods call one of them, read the body, and
 * always disconnect. Each call overwrites mContext and the certificate fields, so setmIsEncrypted
 * only affects requests started after it.
 */
package com.daltetra.httppinnedclientcert;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;

public class HttpSecureClient{

    /**
     * Replaced by the caller's Context at the start of every compose call, and used for every
     * resource and asset lookup that follows.
     */
    private Context mContext;
	
	/**
	 * Charset used both for URL-encoding the query parameters and for turning the JSON body into
	 * bytes.
	 */
	private String mEncoding = "UTF-8";
	private HttpVersion mHttpVersion = HttpVersion.HTTP_1_1;
	/**
	 * When true, the certificate names are read and both certificate files are loaded. When false,
	 * no certificate is loaded and the TLSv1 factory becomes the process-wide default.
	 */
	private boolean mIsEncrypted = true;
	
	/**
	 * Reassigned only while mIsEncrypted is true, so after switching to false it keeps the earlier
	 * name but nothing reads it.
	 */
	private String nameCertFile;
	private String passwordCertFile;
	private String pemCertFile;

	/** 
	 * Opens the connection for the request. When the client certificate and the CA
	 * certificate are available they are used for the TLS connection.
	 */
	private HttpURLConnection composeHttpRequest(final Context apContext, final String strUrl, final List<NameValuePair> alRequestHeaders, 
			final List<NameValuePair> alPetitionHeaders, final List<NameValuePair> alPetitionParams, 
			final String json, final String type) throws Exception {

        mContext = apContext;
        
        // Empty key store of the platform default type; load(null, null) initialises it so it can
        // be handed to HttpSSLSocketFactory.
        KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());

        trustStore.load(null, null);

        // Sets the static debug flag shared by every Log caller, not only this client.
        Log.DEBUG_MODE = Utils.getBoolean(mContext, Constants.DEBUG_MODE_ID, Constants.DEBUG_MODE_DEFAULT);
        
        // Each integer resource is read by name; when no resource of that name exists the constant
        // default is used. Both timeouts go to HttpURLConnection, which takes milliseconds.
        int timeoutConnection = Utils.getInteger(mContext, Constants.CONNECTION_TIMEOUT_ID, 
	    		Constants.CONNECTION_TIMEOUT_DEFAULT);
	    int timeoutSocket = Utils.getInteger(mContext, Constants.SOCKET_TIMEOUT_ID,
	    		Constants.SOCKET_TIMEOUT_DEFAULT);
	    int portHTTP = Utils.getInteger(mContext, Constants.PORT_HTTP_ID, 
	    		Constants.PORT_HTTP_DEFAULT);
	    int portHTTPS = Utils.getInteger(mContext, Constants.PORT_HTTPS_ID, 
	    		Constants.PORT_HTTPS_DEFAULT);
	    
	    if (mIsEncrypted){
		    nameCertFile = Utils.getString(mContext, Constants.CLIENT_CERT_P12_NAME, 
		    		Constants.CLIENT_CERT_P12_DEFAULT);
		    passwordCertFile = Utils.getString(mContext, Constants.CLIENT_CERT_P12_PASSWORD, 
		    		Constants.CLIENT_CERT_P12_PASSWORD_DEFAULT);
	    }
	    pemCertFile = Utils.getString(mContext, Constants.CLIENT_CERT_PEM, 
	    		Constants.CLIENT_CERT_PEM_DEFAULT);
	    
	    Log.d("DEBUG", "[timeoutConnection] = " + timeoutConnection);
		Log.d("DEBUG", "[timeoutSocket] = " + timeoutSocket);
		Log.d("DEBUG", "[portHTTP] = " + portHTTP);
		Log.d("DEBUG", "[portHTTPS] = " + portHTTPS);
		    
		HttpSSLSocketFactory clientCertTrafficSF = null;
		SSLContext sc = null;
		SSLSocketFactory sslFactory = null;
		InputStream pfxInputStream = null;
		String pemCert = null;
		
		if (mIsEncrypted){
			pfxInputStream = Utils.getClientCertFile(mContext, nameCertFile);
			pemCert = Utils.readCaCert(mContext, pemCertFile);
		}

		// Both files must load. Utils returns null for a missing asset, and either null sends the
		// request down the no-certificate branch.
		if ((pfxInputStream != null) && (pemCert != null)){
	    	
	    	Log.d("DEBUG", "[Client Cert P12 Name] = " + nameCertFile);
			Log.d("DEBUG", "[Client Cert P12 Password] = ****");
			Log.d("DEBUG", "[Client Cert PEM Name] = " + pemCertFile);
	    	
	    	AuthenticationParams authenticationParams = new AuthenticationParams();
	    	authenticationParams.setClientCertificate(pfxInputStream);
	        authenticationParams.setClientCertificatePassword(passwordCertFile);
	        authenticationParams.setCaCertificate(pemCert);
	        
	        clientCertTrafficSF = new HttpSSLSocketFactory(trustStore, authenticationParams, mContext);
    	}
		else{
			// Null key and trust managers make the context use the platform defaults; the
			// resulting factory is wrapped in NoSSLv3SocketFactory.
			sc = SSLContext.getInstance("TLSv1");
			sc.init(null, null, null);
			sslFactory = sc.getSocketFactory();
			sslFactory = new NoSSLv3SocketFactory(sslFactory);

			Log.d("DEBUG", "No pinned & No cert client");
    	}
	    
		String paramString = "";
	    if (alPetitionParams != null){
		    paramString = Utils.getQueryParams(alPetitionParams, mEncoding);
	    }
	    
	    URL url = new URL(strUrl + paramString);

	    HttpURLConnection connection = (HttpURLConnection) url.openConnection();

	    // Plain http connections, and https connections with no factory built, keep the platform
	    // settings.
	    if(connection instanceof HttpsURLConnection && (clientCertTrafficSF != null || sslFactory != null)) {

    		if (clientCertTrafficSF != null){
    			// The client-certificate factory is set on this connection only.
    			SSLSocketFactory socketFactory = clientCertTrafficSF.getSSLContext().getSocketFactory();
	            ((HttpsURLConnection) connection).setSSLSocketFactory(socketFactory);
    		}
    		else if (!mIsEncrypted) {	// no cert; encrypted without the certificate files keeps the platform's factory, as uploads do
    	        // This changes the default for all HttpsURLConnections in the process, not just
    	        // this one.
    	        HttpsURLConnection.setDefaultSSLSocketFactory(sslFactory);
    	    }
	    }

	    boolean output = true;
	    // Only GET, in any letter case, disables output; any other method string enables a request
	    // body.
	    if (type.equalsIgnoreCase("GET")) output = false;
	    connection.setDoOutput(output);
	    connection.setRequestMethod(type);

	    connection.setConnectTimeout(timeoutConnection);
	    connection.setReadTimeout(timeoutSocket);
	    
	    if (alRequestHeaders != null){
    		for (NameValuePair param : alRequestHeaders){
    			// setRequestProperty replaces any earlier value for the same name.
    			connection.setRequestProperty(param.getName(), param.getValue());
    		}
    	}
    	if (alPetitionHeaders != null){
    		for (NameValuePair headerField : alPetitionHeaders){
    			// addRequestProperty appends, so these headers can repeat a name already set from
    			// the request headers above.
    			connection.addRequestProperty(headerField.getName(), headerField.getValue());
        	}
        }
	    if (json != null){
	    	
	    	Log.d("DEBUG", "[JSON] = " + json);
	    	
	        // getOutputStream opens the connection, so every timeout and header must be set before
	        // this point.
	        byte[] outputInBytes = json.getBytes(mEncoding);
	        OutputStream os = connection.getOutputStream();
	        os.write( outputInBytes );
	        os.close();
	    }
	    
		Log.d("DEBUG", "[Petition Type] = " + connection.getRequestMethod());

		return connection;
	}

	public String getHttpSecureClient(final Context apContext, final String apsUrl, 
			final List<NameValuePair> aplRequestHeaders,  
			final List<NameValuePair> aplPetitionHeaders, final List<NameValuePair> aplPetitionParams,
			final String json, final String type)
	{
	  
	  HttpURLConnection connection = null;
	  String res;
	  
	  try
	  {
		connection = composeHttpRequest(apContext, apsUrl, aplRequestHeaders, aplPetitionHeaders, aplPetitionParams, json, type);
		
		// Is it a valid response? 200 -> INFO CODE
		int code = connection.getResponseCode();
		// Only 200 counts as success; any other code, such as 201, is read from the error stream
		// instead.
		if (code == HttpURLConnection.HTTP_OK) // Success 200
		{
			res = Utils.readFully(connection.getInputStream());
		}
		else
		{
			res = Utils.readFully(connection.getErrorStream());
		}
	  }
	  catch (Exception e)
	  {
		// Failures come back as the exception text in the same String, so callers cannot tell it
		// from a response body by type.
		res = e.toString();
	  }
	  finally
	  {
		// Runs after the body has been read, whether or not the request failed.
		if (connection != null) connection.disconnect();
	  }
	  
	  return res;
	}

	/** 
	 * Opens the connection and uploads the file as a multipart/form-data POST.
	 */
	private HttpURLConnection composeHttpRequestFile(final Context apContext, final String strUrl, final List<NameValuePair> alRequestHeaders, 
			final List<NameValuePair> alPetitionHeaders, final List<NameValuePair> alPetitionParams, 
			final File loFile, final String type, final String filePath, final String param) throws Exception {

        mContext = apContext;

        KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
        trustStore.load(null, null);

	    Log.DEBUG_MODE = Utils.getBoolean(mContext, Constants.DEBUG_MODE_ID, Constants.DEBUG_MODE_DEFAULT);
        
        int timeoutConnection = Utils.getInteger(mContext, Constants.CONNECTION_TIMEOUT_ID, 
	    		Constants.CONNECTION_TIMEOUT_DEFAULT);
	    int timeoutSocket = Utils.getInteger(mContext, Constants.SOCKET_TIMEOUT_ID,
	    		Constants.SOCKET_TIMEOUT_DEFAULT);
	    int portHTTP = Utils.getInteger(mContext, Constants.PORT_HTTP_ID, 
	    		Constants.PORT_HTTP_DEFAULT);
	    int portHTTPS = Utils.getInteger(mContext, Constants.PORT_HTTPS_ID, 
	    		Constants.PORT_HTTPS_DEFAULT);
	    
	    if (mIsEncrypted){
		    nameCertFile = Utils.getString(mContext, Constants.CLIENT_CERT_P12_NAME, 
		    		Constants.CLIENT_CERT_P12_DEFAULT);
		    passwordCertFile = Utils.getString(mContext, Constants.CLIENT_CERT_P12_PASSWORD, 
		    		Constants.CLIENT_CERT_P12_PASSWORD_DEFAULT);
	    }
	    pemCertFile = Utils.getString(mContext, Constants.CLIENT_CERT_PEM, 
	    		Constants.CLIENT_CERT_PEM_DEFAULT);
	    
	    Log.d("DEBUG", "[timeoutConnection] = " + timeoutConnection);
		Log.d("DEBUG", "[timeoutSocket] = " + timeoutSocket);
		Log.d("DEBUG", "[portHTTP] = " + portHTTP);
		Log.d("DEBUG", "[portHTTPS] = " + portHTTPS);
		    
		HttpSSLSocketFactory clientCertTrafficSF = null;
		InputStream pfxInputStream = null;
		String pemCert = null;
		
		if (mIsEncrypted){
			pfxInputStream = Utils.getClientCertFile(mContext, nameCertFile);
			pemCert = Utils.readCaCert(mContext, pemCertFile);
		}
		if ((pfxInputStream != null) && (pemCert != null)){
	    	
	    	Log.d("DEBUG", "[Client Cert P12 Name] = " + nameCertFile);
			Log.d("DEBUG", "[Client Cert P12 Password] = ****");
			Log.d("DEBUG", "[Client Cert PEM Name] = " + pemCertFile);
	    	
	    	AuthenticationParams authenticationParams = new AuthenticationParams();
	    	authenticationParams.setClientCertificate(pfxInputStream);
	        authenticationParams.setClientCertificatePassword(passwordCertFile);
	        authenticationParams.setCaCertificate(pemCert);
	        
	        clientCertTrafficSF = new HttpSSLSocketFactory(trustStore, authenticationParams, mContext);
    	}
		else{
			Log.d("DEBUG", "No pinned & No cert client");
    	}
	    
		String paramString = "";
	    if (alPetitionParams != null){
		    paramString = Utils.getQueryParams(alPetitionParams, mEncoding);
	    }
	    
	    URL url = new URL(strUrl+paramString);

	    HttpURLConnection connection = (HttpURLConnection) url.openConnection();

	    // Without client certificates the connection keeps the platform's default factory.
	    if(connection instanceof HttpsURLConnection && clientCertTrafficSF != null) {
    		// Pinned cert
    		SSLSocketFactory socketFactory = clientCertTrafficSF.getSSLContext().getSocketFactory();
            ((HttpsURLConnection) connection).setSSLSocketFactory(socketFactory);
        }

	    boolean output = true;
	    if (type.equalsIgnoreCase("GET")) output = false;
	    connection.setDoOutput(output);
	    connection.setRequestMethod(type);

	    connection.setConnectTimeout(timeoutConnection);
	    connection.setReadTimeout(timeoutSocket);

	    if (alRequestHeaders != null){
    		for (NameValuePair header : alRequestHeaders){
    			connection.setRequestProperty(header.getName(), header.getValue());
    		}
    	}
    	if (alPetitionHeaders != null){
    		for (NameValuePair headerField : alPetitionHeaders){
    			connection.addRequestProperty(headerField.getName(), headerField.getValue());
        	}
        }

	    String crlf = "\r\n";
	    String twoHyphens = "--";
	    // Fixed boundary. The body opens with "--*****" and closes with "--*****--".
	    String boundary =  "*****";
	    
	    // These settings override the method and output flag set above, so the upload is always a
	    // POST with a body whatever type was passed.
	    connection.setDoInput(true);
	    connection.setDoOutput(true);
	    connection.setUseCaches(false);

	    connection.setRequestMethod("POST");
	    connection.setRequestProperty("Connection", "Keep-Alive");
	    connection.setRequestProperty("ENCTYPE", "multipart/form-data");
	    connection.setRequestProperty("Content-Type", "multipart/form-data;boundary="+boundary);
	    // Sends the file path as a request header as well as in the part header.
	    connection.setRequestProperty("uploaded_file", filePath);
	    
	    DataOutputStream request = new DataOutputStream(connection.getOutputStream());
	   
	    request.writeBytes(twoHyphens + boundary + crlf);
	    request.writeBytes("Content-Disposition: form-data; name=" + param + ";filename=" + filePath + crlf);
	    
	    // The blank line ends the part headers; the file bytes follow directly.
	    request.writeBytes(crlf);
	    
        FileInputStream fis = new FileInputStream(loFile);
        try {
            // The buffer is sized once, capped at 1 MiB. For a 2.5 MiB file it is 1,048,576 bytes;
            // after two full reads available() drops to 524,288, the read length shrinks to match,
            // and once it reaches 0 read returns 0 and the loop ends. For an empty file the buffer
            // has length 0 and no bytes are written.
            int bufferSize	= Math.min(fis.available(), 1024*1024);
            byte[] bufferRead = new byte[bufferSize];
            int bytesRead;
            
            while ((bytesRead = fis.read(bufferRead, 0, bufferSize)) > 0) {
            	request.write(bufferRead, 0, bytesRead);
            	bufferSize = Math.min(fis.available(), 1024*1024);
            }
        } finally {
            fis.close();
        }
		// CRLF that ends the file data before the closing delimiter.
		request.writeBytes(crlf);
	    
	    request.writeBytes(twoHyphens + boundary + twoHyphens + crlf);
	    request.flush();
	    // Closing sends the body; the response is fetched later by getResponseCode in the caller.
	    request.close();

		Log.d("DEBUG", "[Petition Type] = " + connection.getRequestMethod());
		
		return connection;
	}

	public String getHttpSecureClientFile(final Context apContext, final String apsUrl, 
			final List<NameValuePair> aplRequestHeaders,  
			final List<NameValuePair> aplPetitionHeaders, final List<NameValuePair> aplPetitionParams,
			final File loFile, final String type, final String filePath, final String param)
	{
	  
	  HttpURLConnection connection = null;
	  String res;
	  
	  try
	  {
		connection = composeHttpRequestFile(apContext, apsUrl, aplRequestHeaders, aplPetitionHeaders, 
				aplPetitionParams, loFile, type, filePath, param);
		
		// Is it a valid response? 200 -> INFO CODE
		int code = connection.getResponseCode();
		if (code == HttpURLConnection.HTTP_OK) // Success 200
		{
			res = Utils.readFully(connection.getInputStream());
		}
		else
		{
			res = Utils.readFully(connection.getErrorStream());
		}
	  }
	  catch (Exception e)
	  {
		res = e.toString();
	  }
	  finally
	  {
		if (connection != null) connection.disconnect();
	  }
	  
	  return res;
	}

	/**
	 * Reuses composeHttpRequest with no headers, parameters or body. A non-200 code or any
	 * exception returns null, and so does a body BitmapFactory cannot decode.
	 */
	public Bitmap getImageClient(final Context apContext, final String apsUrl, final String type)
	{
	  
	  HttpURLConnection connection = null;
	  Bitmap res = null;
	  
	  try
	  {
		connection = composeHttpRequest(apContext, apsUrl, null, null, null, null, type);
		
		// Is it a valid response? 200 -> INFO CODE
		int code = connection.getResponseCode();
		if (code == HttpURLConnection.HTTP_OK) // Success 200
		{
			res = BitmapFactory.decodeStream(connection.getInputStream());
		}
	  }
	  catch (Exception e)
	  {
		res = null;
	  }
	  finally
	  {
		if (connection != null) connection.disconnect();
	  }
	  
	  return res;
	}
	
	public String getmEncoding() {
		return mEncoding;
	}

	public HttpVersion getmHttpVersion() {
		return mHttpVersion;
	}

	public void setmEncoding(final String mEncoding) {
		this.mEncoding = mEncoding;
	}

	public void setmHttpVersion(final HttpVersion mHttpVersion) {
		this.mHttpVersion = mHttpVersion;
	}

	/**
	 * Takes effect from the next request, since the certificate fields are reloaded on every
	 * compose call.
	 */
	public void setmIsEncrypted(boolean mIsEncrypted) {
		this.mIsEncrypted = mIsEncrypted;
	}
	
}
