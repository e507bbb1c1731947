package com.daltetra.httppinnedclientcert;

import android.content.Context;
import android.content.res.AssetManager;

import lib.io.stream.util.StreamCopier;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Utils.
 */
public class Utils {

  /**
   * Reads a bool resource by name, or returns def when it does not exist.
   */
  public static boolean getBoolean(final Context context, final String name, final boolean def)
  {
    int id = context.getResources().getIdentifier(name, "bool", context.getPackageName());
    return (id != 0) ? context.getResources().getBoolean(id) : def;
  }


	/**
	 * getClientCertFile
	 *  
	 * @param context
	 * @param name
	 * @return InputStream
	 */
	public static InputStream getClientCertFile( final Context context, final String name ) {
		
	    InputStream cert = null;
	    AssetManager am = context.getAssets();
	    try {
	        cert = am.open( name );
	 
	        Log.d("Cert IS: " + cert.toString());
	        return new BufferedInputStream( cert );
	 
	    } catch (IOException e) {
	        e.printStackTrace();
	        Log.d("Cert IS Exception: " + e.toString());
	    }
	 
	    return null;
	}
	
  /**
   * Reads an integer resource by name, or returns def when it does not exist.
   */
  public static int getInteger(final Context context, final String name, final int def)
  {
    int id = context.getResources().getIdentifier(name, "integer", context.getPackageName());
    return (id != 0) ? context.getResources().getInteger(id) : def;
  }
  
	/**
	 * Builds the URL-encoded query string from the parameters.
	 */
	public static String getQueryParams(final List<NameValuePair> params, final String encoding)
	  throws UnsupportedEncodingException
	{
	  
	  StringBuilder result = new StringBuilder();
	  boolean first = true;

	  for (NameValuePair pair : params)
	  {
	    
	    if (first)
	    {
	        first = false;

	    }
	    else {
	      result.append("&");
	    }

	    result.append(URLEncoder.encode(pair.getName(), encoding));
	    result.append("=");
	    result.append(URLEncoder.encode(pair.getValue(), encoding));
	  }

	  return result.toString();
	}
  
  /**
   * Reads a string resource by name, or returns def when it does not exist.
   */
  public static String getString(final Context context, final String name, final String def)
  {
    int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
    return (id != 0) ? context.getString(id) : def;
  }
  
  /**
   * Reads the CA certificate from the assets.
   *
   * @param context
   * @param name
   * @return the certificate text, or null when it can not be read
   */
  public static String readCaCert( final Context context, final String name ) {
	    String result = null;
	    AssetManager am = context.getAssets();
		try {
			result = readFully(am.open( name ));
			
			Log.d("Cert CA: " + result);
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("Cert NULL: " + e.toString());
		}
	    
	    return result;
  }
  
  public static String readFully( InputStream inputStream ) throws IOException {
	  StringWriter writer = new StringWriter();
	  StreamCopier.copy( inputStream, writer );
	  return writer.toString();
	}
}
