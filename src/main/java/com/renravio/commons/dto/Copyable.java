/*
 * Declares copy(), which returns a new T built from the implementer's state.
 */
package com.renravio.commons.dto;

public interface Copyable<T> {

	T copy();
	
}
