/*
 * Checked exception thrown when no availability value matches a looked-up code.
 */
package com.renravio.commons.excetion;

/**
 * The Class CodigoDisponibilidadNoValidoException.
 */
public class CodigoDisponibilidadNoValidoException extends Exception {

	private static final long serialVersionUID = -7999496017467556509L;

	/**
	 * The message is fixed, and no cause is kept.
	 */
	public CodigoDisponibilidadNoValidoException() {
		super("Esto significa que el codigo de disponibilidad buscado no existe.");
	}
}
