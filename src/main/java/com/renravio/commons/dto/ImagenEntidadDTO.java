/*
 * Holds image data as six nullable fields: two Integer sizes, an Integer type code, two texts and
 * a url. It defines value equality across all six. equals and hashCode read the same fields, so a
 * change to one must be mirrored in the other. Every field starts null and changes only through
 * its setter.
 */
package com.renravio.commons.dto;

public class ImagenEntidadDTO implements DTO {
	
	private Integer alto;
	private Integer ancho;
	private String  textoCorto;
	private String  textoLargo;
	private Integer tipoImagen;
	private String  url;
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// The classes must match exactly, so instances of a subclass compare unequal even when
		// every field matches.
		if (ImagenEntidadDTO.class != obj.getClass()) {
			return false;
		}
		final ImagenEntidadDTO other = (ImagenEntidadDTO)obj;
		// Integer fields compare with equals, not ==, so two distinct Integer objects holding the
		// same number count as equal; null matches only null.
		if (this.alto == null) {
			if (other.alto != null) {
				return false;
			}
		} else {
			if (!this.alto.equals(other.alto)) {
				return false;
			}
		}
		if (this.ancho == null) {
			if (other.ancho != null) {
				return false;
			}
		} else {
			if (!this.ancho.equals(other.ancho)) {
				return false;
			}
		}
		if (this.textoCorto == null) {
			if (other.textoCorto != null) {
				return false;
			}
		} else {
			if (!this.textoCorto.equals(other.textoCorto)) {
				return false;
			}
		}
		if (this.textoLargo == null) {
			if (other.textoLargo != null) {
				return false;
			}
		} else {
			if (!this.textoLargo.equals(other.textoLargo)) {
				return false;
			}
		}
		if (this.tipoImagen == null) {
			if (other.tipoImagen != null) {
				return false;
			}
		} else {
			if (!this.tipoImagen.equals(other.tipoImagen)) {
				return false;
			}
		}
		if (this.url == null) {
			if (other.url != null) {
				return false;
			}
		} else {
			if (!this.url.equals(other.url)) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * @return the alto
	 */
	public Integer getAlto() {
		return this.alto;
	}
	
	/**
	 * @return the ancho
	 */
	public Integer getAncho() {
		return this.ancho;
	}
	
	/**
	 * @return the textoCorto
	 */
	public String getTextoCorto() {
		return this.textoCorto;
	}
	
	/**
	 * @return the textoLargo
	 */
	public String getTextoLargo() {
		return this.textoLargo;
	}
	
	/**
	 * @return the tipoImagen
	 */
	public Integer getTipoImagen() {
		return this.tipoImagen;
	}
	
	/**
	 * @return the url
	 */
	public String getUrl() {
		return this.url;
	}
	
	@Override
	public int hashCode() {
		final int prime  = 31;
		int result = 1;
		// For example, with alto set to 1 and every other field null, the first step gives 31 * 1
		// + 1 = 32. The five later steps each multiply by 31, ending at 32 * 28629151 = 916132832.
		// Null fields add 0 but still shift the total.
		result = prime * result + ((this.alto == null) ? 0 : this.alto.hashCode());
		result = prime * result + ((this.ancho == null) ? 0 : this.ancho.hashCode());
		result = prime * result + ((this.textoCorto == null) ? 0 : this.textoCorto.hashCode());
		result = prime * result + ((this.textoLargo == null) ? 0 : this.textoLargo.hashCode());
		result = prime * result + ((this.tipoImagen == null) ? 0 : this.tipoImagen.hashCode());
		result = prime * result + ((this.url == null) ? 0 : this.url.hashCode());
		return result;
	}
	
	/**
	 * @param alto the alto to set
	 */
	public void setAlto(Integer alto) {
		// Stores the reference as given, including null; no range check is made on the size.
		this.alto = alto;
	}

	/**
	 * @param ancho the ancho to set
	 */
	public void setAncho(Integer ancho) {
		this.ancho = ancho;
	}
	
	/**
	 * @param textoCorto the textoCorto to set
	 */
	public void setTextoCorto(String textoCorto) {
		this.textoCorto = textoCorto;
	}
	
	/**
	 * @param textoLargo the textoLargo to set
	 */
	public void setTextoLargo(String textoLargo) {
		this.textoLargo = textoLargo;
	}

	/**
	 * @param tipoImagen the tipoImagen to set
	 */
	public void setTipoImagen(Integer tipoImagen) {
		this.tipoImagen = tipoImagen;
	}

	/**
	 * @param url the url to set
	 */
	public void setUrl(String url) {
		this.url = url;
	}

}
