/*
 * Stand-in for the company's booking server (not available): a refused request, answered with
 * HTTP 400 and this code and text in the envelope.
 */
package com.renravio.server;

final class Fail extends RuntimeException {

	final int code;

	Fail(int code, String message) {
		super(message);
		this.code = code;
	}
}
