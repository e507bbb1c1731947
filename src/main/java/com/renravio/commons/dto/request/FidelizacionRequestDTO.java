/*
 * Abstract base for requests that authenticate with a user code and password. Its toJson writes
 * those two keys first and then hands the same object to mappingToJson, where each subclass adds
 * its own fields, so a subclass key named codigoUsuario or password would replace the parent's
 * value.
 */
package com.renravio.commons.dto.request;

import com.renravio.commons.dto.CodigoUsuarioManagerInt;
import com.renravio.commons.dto.PasswordManagerInt;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class FidelizacionRequestDTO extends RequestDTO implements CodigoUsuarioManagerInt, PasswordManagerInt
{
	private String codigoUsuario;
	private String password;

	public FidelizacionRequestDTO()
	{
	}

	public FidelizacionRequestDTO(String codigoUsuario, String password)
	{
		this.codigoUsuario = codigoUsuario;
		this.password = password;
	}

	/**
	 * @return the codigoUsuario
	 */
	public String getCodigoUsuario()
	{
		return codigoUsuario;
	}

	/**
	 * @return the password
	 */
	public String getPassword()
	{
		return password;
	}

	/**
	 * @param codigoUsuario
	 *            the codigoUsuario to set
	 */
	public void setCodigoUsuario(String codigoUsuario)
	{
		this.codigoUsuario = codigoUsuario;
	}

	/**
	 * @param password
	 *            the password to set
	 */
	public void setPassword(String password)
	{
		this.password = password;
	}

	@Override
	public JSONObject toJson() throws JSONException
	{
		JSONObject jsonReqObject = new JSONObject();
		jsonReqObject.put("codigoUsuario", codigoUsuario);
		jsonReqObject.put("password", password);
		// Runs after the credentials are in place; a JSONException from a subclass propagates, and
		// toJson returns no object.
		mappingToJson(jsonReqObject);
		return jsonReqObject;
	}

}
