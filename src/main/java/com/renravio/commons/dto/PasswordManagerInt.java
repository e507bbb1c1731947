package com.renravio.commons.dto;

public interface PasswordManagerInt {

	/**
	 * JSON key under which implementers such as LoginEntidadDTO write the password.
	 */
	public static final String TAG_PASSWORD = "password";

	/**
	 * @return the password
	 */
	String getPassword();

	/**
	 * @param password the password to set
	 */
	void setPassword(String password);

}
