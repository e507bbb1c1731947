package com.renravio.commons.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The Enum DayOfWeek.
 */
public enum DayOfWeek {

//							CODE		NOMBRE
    DOMINGO			(0,          	"domingo"),
    LUNES			(1,          	"lunes"),
    MARTES			(2,          	"martes"),
    MIERCOLES		(3,          	"miercoles"),
    JUEVES			(4,          	"jueves"),
    VIERNES			(5,          	"viernes"),
    SABADO			(6,          	"sabado");

    /**
     * Instantiates a new day of week.
     *
     * @param code the code
     * @param nombre the nombre
     */
	private DayOfWeek(Integer code, String nombre){
		this.code= code;
		this.nombre= nombre;
	}

	public static DayOfWeek getByCode(Integer code){
		Integer codeBuscado;
		// Fuerzo que el domingo sea siempre el = a 0 y el resto sea el codigo que llega menos 1
		codeBuscado= code -1;
		for (DayOfWeek dom: values()){
			if (codeBuscado.equals(dom.getCode())){
				return dom;
			}
		}
		return null;
	}

	/**
	 * Builds a new list on each call, Monday first and Sunday last, unlike the code order where
	 * DOMINGO is 0.
	 */
	public static List<DayOfWeek> getListado(){
		List<DayOfWeek> listado= new ArrayList<DayOfWeek>();
		listado.add(LUNES);
		listado.add(MARTES);
		listado.add(MIERCOLES);
		listado.add(JUEVES);
		listado.add(VIERNES);
		listado.add(SABADO);
		listado.add(DOMINGO);
		return listado;
	}
	/**
	 * The code
	 */
	private final Integer code;

	/**
	 * The nombre
	 */
	private final String  nombre;

	//Getters

	/**
	 * Gets the code.
	 *
	 * @return the code
	 */
	public Integer getCode() {
		return code;
	}

	/**
	 * Gets the nombre.
	 *
	 * @return the nombre
	 */
	public String getNombre() {
		return nombre;
	}

}
