/*
 * Checked exception thrown when no departure direction matches a looked-up code.
 */
package com.renravio.commons.excetion;

/**
 * The Class CodigoSentidoNoValidoException.
 */
public class CodigoSentidoNoValidoException extends Exception{

	private static final long serialVersionUID = 8900761167726484150L;

	/**
	 * Fixed message, no arguments, no cause.
	 */
	public CodigoSentidoNoValidoException(){
		super("Esto significa que se ha buscado un codigo de Sentido que no existe.");
	}
}
