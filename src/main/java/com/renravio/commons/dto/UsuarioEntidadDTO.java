/*
 * Carries a user's personal, document, contact and address data as nineteen strings and two
 * integer ids, and writes them to JSON. Dates are kept as strings exactly as set, with no parsing
 * or format check. There is no equals or hashCode override, so instances compare by identity.
 * Unlike the passenger-type and vehicle DTOs, the class adds no Serializable declaration of its
 * own.
 */
package com.renravio.commons.dto;

import org.json.JSONException;
import org.json.JSONObject;

public class UsuarioEntidadDTO extends DTOJsonPrintable
{
    /**
     * JSON keys for mappingToJson, one per field and spelled exactly like the field name. This
     * list fixes the output key set, so a new field also needs a tag and a put call.
     */
    private static final String TAG_APELLIDO1 = "apellido1", TAG_APELLIDO2 = "apellido2",
        TAG_CODIGODOCUMENTO = "codigoDocumento", TAG_CODIGOPAIS = "codigoPais",
        TAG_CODIGOPOSTAL = "codigoPostal", TAG_DIRECCION = "direccion", TAG_EMAIL = "email",
        TAG_FECHAALTA = "fechaAlta", TAG_FECHACADUCIDAD = "fechaCaducidad",
        TAG_FECHANACIMIENTO = "fechaNacimiento", TAG_IDLOCALIDAD = "idLocalidad",
        TAG_IDPROVINCIA = "idProvincia", TAG_LOCALIDAD = "localidad", TAG_NOMBRE = "nombre",
        TAG_PROVINCIA = "provincia", TAG_RESIDENCIA = "residencia", TAG_SEXO = "sexo",
        TAG_TARJETA = "tarjeta", TAG_TELEFONO1 = "telefono1", TAG_TELEFONO2 = "telefono2",
        TAG_TIPODOCUMENTO = "tipoDocumento";

    /**
     * Every value is free text. Nothing here checks the format of the email, postal code, document
     * number or phones, so validation falls to whoever fills this object.
     */
    private String apellido1, apellido2, codigoDocumento, codigoPais, codigoPostal, direccion,
        email, fechaAlta, fechaCaducidad, fechaNacimiento, localidad, nombre, provincia, residencia,
        sexo, tarjeta, telefono1, telefono2, tipoDocumento;

	/**
	 * Numeric ids kept alongside the localidad and provincia names. Nothing in this class keeps an
	 * id in step with its name.
	 */
	private Integer idLocalidad, idProvincia;

	public String getApellido1()
	{
		return apellido1;
	}

	public String getApellido2()
	{
		return apellido2;
	}

	public String getCodigoDocumento()
	{
		return codigoDocumento;
	}

	public String getCodigoPais()
	{
		return codigoPais;
	}

	public String getCodigoPostal()
	{
		return codigoPostal;
	}

	public String getDireccion()
	{
		return direccion;
	}

	public String getEmail()
	{
		return email;
	}

	public String getFechaAlta()
	{
		return fechaAlta;
	}

	public String getFechaCaducidad()
	{
		return fechaCaducidad;
	}

	public String getFechaNacimiento()
	{
		return fechaNacimiento;
	}

	public Integer getIdLocalidad()
	{
		return idLocalidad;
	}

	public Integer getIdProvincia()
	{
		return idProvincia;
	}

	public String getLocalidad()
	{
		return localidad;
	}

	public String getNombre()
	{
		return nombre;
	}

	public String getProvincia()
	{
		return provincia;
	}

	public String getResidencia()
	{
		return residencia;
	}

	public String getSexo()
	{
		return sexo;
	}

	public String getTarjeta()
	{
		return tarjeta;
	}

	public String getTelefono1()
	{
		return telefono1;
	}

	public String getTelefono2()
	{
		return telefono2;
	}

	public String getTipoDocumento()
	{
		return tipoDocumento;
	}

	/**
	 * Writes all twenty-one fields under their tags, in the order of the tag list. org.json drops
	 * a key whose value is null rather than writing JSON null, so a consumer sees a missing key
	 * for any unset field. A JSONException propagates to the caller.
	 */
	@Override
	public void mappingToJson(JSONObject json) throws JSONException
	{
		json.put(TAG_APELLIDO1, apellido1);
		json.put(TAG_APELLIDO2, apellido2);
		json.put(TAG_CODIGODOCUMENTO, codigoDocumento);
		json.put(TAG_CODIGOPAIS, codigoPais);
		json.put(TAG_CODIGOPOSTAL, codigoPostal);
		json.put(TAG_DIRECCION, direccion);
		json.put(TAG_EMAIL, email);
		json.put(TAG_FECHAALTA, fechaAlta);
		json.put(TAG_FECHACADUCIDAD, fechaCaducidad);
		json.put(TAG_FECHANACIMIENTO, fechaNacimiento);
		json.put(TAG_IDLOCALIDAD, idLocalidad);
		json.put(TAG_IDPROVINCIA, idProvincia);
		json.put(TAG_LOCALIDAD, localidad);
		json.put(TAG_NOMBRE, nombre);
		json.put(TAG_PROVINCIA, provincia);
		json.put(TAG_RESIDENCIA, residencia);
		json.put(TAG_SEXO, sexo);
		json.put(TAG_TARJETA, tarjeta);
		json.put(TAG_TELEFONO1, telefono1);
		json.put(TAG_TELEFONO2, telefono2);
		json.put(TAG_TIPODOCUMENTO, tipoDocumento);
	}

	public void setApellido1(String apellido1)
	{
		this.apellido1 = apellido1;
	}

	public void setApellido2(String apellido2)
	{
		this.apellido2 = apellido2;
	}

	public void setCodigoDocumento(String codigoDocumento)
	{
		this.codigoDocumento = codigoDocumento;
	}

	public void setCodigoPais(String codigoPais)
	{
		this.codigoPais = codigoPais;
	}

	public void setCodigoPostal(String codigoPostal)
	{
		this.codigoPostal = codigoPostal;
	}

	public void setDireccion(String direccion)
	{
		this.direccion = direccion;
	}

	public void setEmail(String email)
	{
		this.email = email;
	}

	public void setFechaAlta(String fechaAlta)
	{
		this.fechaAlta = fechaAlta;
	}

	public void setFechaCaducidad(String fechaCaducidad)
	{
		this.fechaCaducidad = fechaCaducidad;
	}

	public void setFechaNacimiento(String fechaNacimiento)
	{
		this.fechaNacimiento = fechaNacimiento;
	}

	/**
	 * Accepts null, which leaves the idLocalidad key out of the next JSON produced.
	 */
	public void setIdLocalidad(Integer idLocalidad)
	{
		this.idLocalidad = idLocalidad;
	}

	public void setIdProvincia(Integer idProvincia)
	{
		this.idProvincia = idProvincia;
	}

	public void setLocalidad(String localidad)
	{
		this.localidad = localidad;
	}

	public void setNombre(String nombre)
	{
		this.nombre = nombre;
	}

	public void setProvincia(String provincia)
	{
		this.provincia = provincia;
	}

	public void setResidencia(String residencia)
	{
		this.residencia = residencia;
	}

	public void setSexo(String sexo)
	{
		this.sexo = sexo;
	}

	public void setTarjeta(String tarjeta)
	{
		this.tarjeta = tarjeta;
	}

	public void setTelefono1(String telefono1)
	{
		this.telefono1 = telefono1;
	}

	public void setTelefono2(String telefono2)
	{
		this.telefono2 = telefono2;
	}

	public void setTipoDocumento(String tipoDocumento)
	{
		this.tipoDocumento = tipoDocumento;
	}
}
