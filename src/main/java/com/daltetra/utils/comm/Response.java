/*
 * The JSON envelope that Gson fills: a status code, a message and the typed payload.
 */
package com.daltetra.utils.comm;

public class Response<T> {
	public int code;
	public String msg;
	public T response;
}
