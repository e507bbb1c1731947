/*
 * Wraps a list of AccvBilleteEntidadDTO ticket records in one object; the list is stored and
 * returned by reference and stays null until set.
 */
package com.renravio.commons.dto;

import java.util.List;

public class AccvEntidadDTO implements DTO {

	private List<AccvBilleteEntidadDTO> accvBilleteEntidadDTOList;

	public List<AccvBilleteEntidadDTO> getAccvBilleteEntidadDTOList() {
		return accvBilleteEntidadDTOList;
	}

	public void setAccvBilleteEntidadDTOList(List<AccvBilleteEntidadDTO> accvBilleteEntidadDTOList) {
		this.accvBilleteEntidadDTOList = accvBilleteEntidadDTOList;
	}
}
