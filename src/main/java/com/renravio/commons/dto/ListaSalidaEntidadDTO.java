/*
 * Holds two separate lists of SalidaEntidadDTO, the ida list and the vuelta list, and keeps the
 * references it is given, not copies.
 */
package com.renravio.commons.dto;

import java.util.List;

public class ListaSalidaEntidadDTO {

	private List<SalidaEntidadDTO> salidasEntidadIda;
	private List<SalidaEntidadDTO> salidasEntidadVuelta;

	public ListaSalidaEntidadDTO() {
		super();
	}

	/**
	 * Sets only the ida list; salidasEntidadVuelta stays null until its setter is called.
	 */
	public ListaSalidaEntidadDTO(final List<SalidaEntidadDTO> salidasEntidadIda) {
		super();
		this.salidasEntidadIda = salidasEntidadIda;
	}

	public List<SalidaEntidadDTO> getSalidasEntidadIda() {
		return salidasEntidadIda;
	}

	public List<SalidaEntidadDTO> getSalidasEntidadVuelta() {
		return salidasEntidadVuelta;
	}


	public void setSalidasEntidadIda(final List<SalidaEntidadDTO> salidasEntidadIda) {
		this.salidasEntidadIda = salidasEntidadIda;
	}

	public void setSalidasEntidadVuelta(final List<SalidaEntidadDTO> salidasEntidadVuelta) {
		this.salidasEntidadVuelta = salidasEntidadVuelta;
	}

}
