/*
 * Checked exception with a fixed message signalling that some port has not been set yet.
 */
package com.renravio.commons.excetion;

/**
 * The Class PuertosNoSeteadosException.
 */
public class PuertosNoSeteadosException extends Exception {

	private static final long serialVersionUID = -6955635369503202783L;

	public PuertosNoSeteadosException(){
		super("Alguno de los puertos no ha sidoi seterado aun.");
	}
}
