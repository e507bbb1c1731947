package com.renravio.commons.dto;

/**
 * 
 * DTO general, sin métodos.
 *
 */
public interface DTO {

}
