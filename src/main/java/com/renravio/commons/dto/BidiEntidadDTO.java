/*
 * Holds an image string, a passenger name and an optional text; the two-argument constructor fills
 * image and name and leaves texto null until setTexto is called.
 */
package com.renravio.commons.dto;

public class BidiEntidadDTO implements DTO{
	
	private String texto;
	private String imagen;
	private String nombrePax;
	
	public BidiEntidadDTO(){}
	
	public BidiEntidadDTO(String imagen, String nombrePax){
		this.imagen=imagen;
		this.nombrePax=nombrePax;
	}
	
	public String getImagen() {
		return imagen;
	}

	public String getNombrePax() {
		return nombrePax;
	}

	

	public String getTexto() {
		return texto;
	}

	public void setImagen(String imagen) {
		this.imagen = imagen;
	}

	public void setNombrePax(String nombrePax) {
		this.nombrePax = nombrePax;
	}

	public void setTexto(String texto) {
		this.texto = texto;
	}
	
}
