/*
 * Holds a user code and a password, exposed through the two manager interfaces it implements. It
 * can copy itself and writes both values into a JSON object under the literal key codigoUsuario
 * and the interface constant TAG_PASSWORD.
 */
package com.renravio.commons.dto;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginEntidadDTO extends DTOJsonPrintable implements CodigoUsuarioManagerInt,
		PasswordManagerInt, Copyable<LoginEntidadDTO> {

	private String codigoUsuario;

	private String password;

	/**
	 * Constructor de la clase.
	 */
	public LoginEntidadDTO() {
		super();
	}

	/**
	 * @param codigoUsuario
	 */
	public LoginEntidadDTO(final String codigoUsuario, final String password) {
		// Stores both values directly; the no-argument constructor leaves both null for the
		// setters to fill.
		super();
		this.codigoUsuario = codigoUsuario;
		this.password = password;
	}

	/* (non-Javadoc)
	 * @see com.renravio.commons.dto.Copyable#copy()
	 */
	@Override
	public LoginEntidadDTO copy() {
		// Copies through the setters. Both fields are Strings, so the new object shares no mutable
		// state with this one.
		final LoginEntidadDTO copyLogin = new LoginEntidadDTO();

		copyLogin.setCodigoUsuario(codigoUsuario);
		copyLogin.setPassword(password);

		return copyLogin;
	}

	/* (non-Javadoc)
	 * @see com.renravio.commons.dto.CodigoUsuarioManagerInt#getCodigoUsuario()
	 */
	@Override
	public String getCodigoUsuario() {
		return codigoUsuario;
	}

	/* (non-Javadoc)
	 * @see com.renravio.commons.dto.PasswordManagerInt#getPassword()
	 */
	@Override
	public String getPassword() {
		return password;
	}

	/* (non-Javadoc)
	 * @see com.renravio.commons.dto.DTOJsonPrintable#mappingToJson(org.json.JSONObject)
	 */
	@Override
	public void mappingToJson(final JSONObject jsonObject) throws JSONException {
		// The user key is a literal here while the password key comes from PasswordManagerInt, so
		// each key is renamed in a different place.
		jsonObject.put("codigoUsuario", codigoUsuario);
		jsonObject.put(PasswordManagerInt.TAG_PASSWORD, password);
	}

	/* (non-Javadoc)
	 * @see com.renravio.commons.dto.CodigoUsuarioManagerInt#setCodigoUsuario(java.lang.String)
	 */
	@Override
	public void setCodigoUsuario(final String codigoUsuario) {
		this.codigoUsuario = codigoUsuario;
	}

	/* (non-Javadoc)
	 * @see com.renravio.commons.dto.PasswordManagerInt#setPassword(java.lang.String)
	 */
	@Override
	public void setPassword(final String password) {
		this.password = password;
	}

}
