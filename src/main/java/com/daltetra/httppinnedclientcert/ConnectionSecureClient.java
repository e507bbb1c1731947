/*
 * Provides GET, POST, image fetch and file upload calls. Each call builds a fresh
 * HttpSecureClient, copies the current encryption flag into it, and hands over the arguments with
 * a fixed HTTP method name. The only state kept between calls is that flag, which starts true, so
 * changing it affects only later calls.
 */
package com.daltetra.httppinnedclientcert;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.impl.client.DefaultHttpClient;

public class ConnectionSecureClient extends DefaultHttpClient implements IConnectionSecureClient{
	
		/**
		 * No method shown here reads these charset name constants.
		 */
		public static final String CONTENT_CHARSET_ISO88591 = "iso-8859-1";
		public static final String CONTENT_CHARSET_UTF8 = "utf-8";
		public static final String CONTENT_CHARSET_UTF16 = "utf-16";
		private boolean mIsEncrypted=true;

		public ConnectionSecureClient(){		    
		     super();	     
		}	
		
		@Override
		public String getHttpGetResponse(String urlRequest,List<NameValuePair> requestHeaderList,List<NameValuePair> headerList, List<NameValuePair> queryParameterList,Context context){
			HttpSecureClient secureClient = new HttpSecureClient();			
			secureClient.setmIsEncrypted(this.mIsEncrypted);			
			// GET passes null as the body argument. The query parameter list is appended to the address.
			return secureClient.getHttpSecureClient(context,urlRequest,	requestHeaderList,headerList,queryParameterList,null,"GET");			
		}
		
		@Override
		public String getHttpPostResponse(String urlRequest,List<NameValuePair> requestHeaderList,	List<NameValuePair> headerList, List<NameValuePair> queryParameterList, String xmlData,Context context){
			HttpSecureClient secureClient = new HttpSecureClient();
			secureClient.setmIsEncrypted(this.mIsEncrypted);			
			// POST passes xmlData as the body, with the same header and query lists as GET.
			return secureClient.getHttpSecureClient(context, urlRequest, requestHeaderList, headerList, queryParameterList,xmlData,"POST");			
		}
		
		@Override
		public Bitmap getImage(String urlRequest,Context context){
			HttpSecureClient secureClient = new HttpSecureClient();
			secureClient.setmIsEncrypted(this.mIsEncrypted);			
			// Image fetch takes only the address and always uses GET, with no headers or query
			// parameters.
			return secureClient.getImageClient(context,urlRequest,"GET");
		}
		
		@Override
		public void setEncryptedRequest(boolean encrypted){			
			// A helper that already exists keeps the flag value it copied when it was built.
			mIsEncrypted =encrypted;			
		}
		
		public String uploadFile(String urlRequest,List<NameValuePair> requestHeaderList,List<NameValuePair> headerList,List<NameValuePair> queryParameterList, File file,Context context,String fileName, String keyName){
			HttpSecureClient secureClient = new HttpSecureClient();
			secureClient.setmIsEncrypted(this.mIsEncrypted);		
			// Upload always goes as POST, and the file name and key name are passed to the helper
			// unchanged.
			return secureClient.getHttpSecureClientFile(context, urlRequest, requestHeaderList,headerList,queryParameterList,file,"POST",fileName,keyName);
		}		
}
