/*
 * Response holder that pairs a list of OficinaEntidadDTO with a string-to-string map. Both start
 * as empty mutable collections, so the getters return non-null values unless a setter has replaced
 * them with null.
 */
package com.renravio.commons.dto.response;

import com.renravio.commons.dto.DTO;
import com.renravio.commons.dto.OficinaEntidadDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListOficinaEntidadDTO implements DTO{
	private Map<String, String> diccionario = new HashMap<String, String>();
	
	private List<OficinaEntidadDTO> listOficinaEntidadDTO = new ArrayList<OficinaEntidadDTO>();

	/**
	 * The live map is returned, not a copy, so callers that modify it change this object's state.
	 */
	public Map<String, String> getDiccionario() {
		return diccionario;
	}

	public List<OficinaEntidadDTO> getListOficinaEntidadDTO() {
		return listOficinaEntidadDTO;
	}

	public void setDiccionario(Map<String, String> diccionario) {
		this.diccionario = diccionario;
	}

	public void setListOficinaEntidadDTO(
			List<OficinaEntidadDTO> listOficinaEntidadDTO) {
		this.listOficinaEntidadDTO = listOficinaEntidadDTO;
	}
	
	
}
