/*
 * Serializable context holding agency, language, user, XML version and a signature. Value equality
 * and hashing cover the first four fields only, and toJson writes those same four, so firma
 * travels with the object but never reaches the JSON and never changes equality.
 */
package com.renravio.commons.dto.request;

import com.renravio.commons.dto.DTO;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ContextoEntidadDTO implements Serializable,DTO,JsonPrintable
{
	private final static String TAG_CODIGO_AGENCIA = "codigoAgencia";
	private final static String TAG_CODIGO_IDIOMA = "codigoIdioma";
	private final static String TAG_CODIGO_USUARIO = "codigoUsuario";
	private final static String TAG_VERSION_XML = "versionXml";
	private final static String TAG_FIRMA = "firma";

	/**
	 * A fixed value keeps deserialization from rejecting streams after compatible changes to the
	 * class.
	 */
	private static final long serialVersionUID = -4302494310797528307L;
	private String codigoAgencia;
	private String codigoIdioma;
	private String codigoUsuario;
	private String versionXml;
	private String firma;

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj)
	{
		// Identity shortcut, then null and type checks; instanceof admits subclasses, and each of
		// the four fields is compared null-safely, two nulls counting as equal.
		if (this == obj) return true;
		if (obj == null) return false;
		if (!(obj instanceof ContextoEntidadDTO)) return false;
		ContextoEntidadDTO other = (ContextoEntidadDTO) obj;
		if (codigoAgencia == null)
		{
			if (other.codigoAgencia != null) return false;
		}
		else if (!codigoAgencia.equals(other.codigoAgencia)) return false;
		if (codigoIdioma == null)
		{
			if (other.codigoIdioma != null) return false;
		}
		else if (!codigoIdioma.equals(other.codigoIdioma)) return false;
		if (codigoUsuario == null)
		{
			if (other.codigoUsuario != null) return false;
		}
		else if (!codigoUsuario.equals(other.codigoUsuario)) return false;
		if (versionXml == null)
		{
			if (other.versionXml != null) return false;
		}
		else if (!versionXml.equals(other.versionXml)) return false;
		return true;
	}

	/**
	 * @return the codigoAgencia
	 */
	public String getCodigoAgencia()
	{
		return codigoAgencia;
	}
	/**
	 * @return the codigoIdioma
	 */
	public String getCodigoIdioma()
	{
		return codigoIdioma;
	}
	/**
	 * @return the codigoUsuario
	 */
	public String getCodigoUsuario()
	{
		return codigoUsuario;
	}
	/**
	 * @return the firma
	 */
	public String getFirma()
	{
		return firma;
	}
	
	/**
	 * @return the versionXml
	 */
	public String getVersionXml()
	{
		return versionXml;
	}
	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode()
	{
		// Folds the same four fields as equals into a 31-based hash, null counting as 0; with all
		// four null the steps give 31, 961, 29791 and 923521, which keeps equal objects on equal
		// hashes.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((codigoAgencia == null) ? 0 : codigoAgencia.hashCode());
		result = prime * result + ((codigoIdioma == null) ? 0 : codigoIdioma.hashCode());
		result = prime * result + ((codigoUsuario == null) ? 0 : codigoUsuario.hashCode());
		result = prime * result + ((versionXml == null) ? 0 : versionXml.hashCode());
		return result;
	}
	/**
	 * @param codigoAgencia the codigoAgencia to set
	 */
	public void setCodigoAgencia(String codigoAgencia)
	{
		this.codigoAgencia = codigoAgencia;
	}

	/**
	 * @param codigoIdioma the codigoIdioma to set
	 */
	public void setCodigoIdioma(String codigoIdioma)
	{
		this.codigoIdioma = codigoIdioma;
	}

	/**
	 * @param codigoUsuario the codigoUsuario to set
	 */
	public void setCodigoUsuario(String codigoUsuario)
	{
		this.codigoUsuario = codigoUsuario;
	}

	/**
	 * @param firma the firma to set
	 */
	public void setFirma(String firma)
	{
		this.firma = firma;
	}

	/**
	 * @param versionXml
	 *            the versionXml to set
	 */
	public void setVersionXml(String versionXml)
	{
		this.versionXml = versionXml;
	}

	@Override
	public JSONObject toJson() throws JSONException
	{
		// Builds a fresh object on each call; a null field is omitted, since JSONObject.put with a
		// null value removes the key.
		JSONObject jsonobject = new JSONObject();
		jsonobject.put(TAG_CODIGO_AGENCIA, codigoAgencia);
		jsonobject.put(TAG_CODIGO_IDIOMA, codigoIdioma);
		jsonobject.put(TAG_CODIGO_USUARIO, codigoUsuario);
		jsonobject.put(TAG_VERSION_XML, versionXml);
		return jsonobject;
	}

	@Override
	public String toJsonString() throws JSONException
	{
		// Calls toJson twice, once for the null test and once for the text, so each call builds
		// two objects.
		return toJson() != null ? toJson().toString() :"";
	}

}
