package com.renravio.commons.dto;

import java.io.Serializable;

/**
 * Cliente de un billete. El servidor lo envía dentro de AccvBilleteEntidadDTO; la app no lee sus campos.
 */
public class ClienteEntidadDTO implements DTO, Serializable {

	private static final long serialVersionUID = 1L;
}
