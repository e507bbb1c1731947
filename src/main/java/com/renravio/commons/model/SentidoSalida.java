package com.renravio.commons.model;

import com.renravio.commons.excetion.CodigoSentidoNoValidoException;

/**
 * Enumerado para indicar el tipo de salida: 1 - Ida, 2 - Vuelta.
 *
 */
public enum SentidoSalida {

					// Codigo
	IDA          (1),
	VUELTA		 (2);

	/**
	 * The Code
	 */
	private Integer codigo;

	/**
	 * Instantiates a new Sentido Salida.
	 *
	 * @param codigo
	 */
	private SentidoSalida(Integer codigo) {
		this.codigo = codigo;
	}


	// Getters

	/**
	 * Gets the codigo.
	 *
	 * @return the codigo
	 */
	public Integer getCodigo() {
		return codigo;
	}

    /** Metodo que recibe un código y devuelve el ENUM buscado.
     * @param codigo
     */
	public SentidoSalida getSentidoSalidaByCodigo(Integer codigo) throws CodigoSentidoNoValidoException{
		// Only 1 (IDA) and 2 (VUELTA) match; any other code, including null, throws
		// CodigoSentidoNoValidoException.
		for (SentidoSalida salida: values()){
			if (salida.getCodigo().equals(codigo))
				return salida;
		}
		throw new CodigoSentidoNoValidoException();
	}
}
