package com.renravio.commons.model;

import com.renravio.commons.excetion.CodigoDisponibilidadNoValidoException;

/**
 * The Enum Disponibilidad.
 */
public enum Disponibilidad {

	//							Codigo
	HAY_SUFICIENTE			    (1),						// Hay suficiente disponibilidad
	QUEDAN_POCAS				(2),						// Quedan pocas plazas
	NO_HAY_PLAZAS				(3),						// No hay plazas disponibles en la clase seleccionada
	QUEDAN_OTRAS_ACOMODACIONES  (4);						// No quedan plazas en la acomodacion, pero si en otra

	/**
	 * The codigo.
	 */
	private Integer codigo;

	/**
	 * Instantiates a new Disponibilidad.
	 *
	 * @param codigo the codigo
	 */
	private Disponibilidad(Integer codigo) {
        this.codigo = codigo;
	}

	// Getters

	public Integer getCodigo(){
		return codigo;
	}

    /** Metodo que recibe un código y devuelve el ENUM buscado.
     * @param codigo
     */
	public Disponibilidad getDisponibilidadByCodigo(Integer codigo) throws CodigoDisponibilidadNoValidoException{
		// Scans all four constants; an unmatched or null code throws the checked exception rather
		// than returning null.
		for (Disponibilidad disp: values()){
			if (disp.getCodigo().equals(codigo))
				return disp;
		}
		throw new CodigoDisponibilidadNoValidoException();
	}

}
