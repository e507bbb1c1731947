/*
 * Holds one passenger-type record: a code, short and long texts, two Boolean flags, an integer
 * range and a fill-data flag, all nullable. The code also serves as the CodeItemDTOInt code
 * through getCodigo, and the two texts back that interface's text getters. Equality and hashing
 * cover all seven fields, with null treated as a value of its own. mappingToJson copies the same
 * seven fields into a caller-supplied JSONObject under the TAG_ keys.
 */
package com.renravio.commons.dto;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TipoPasajeroEntidadDTO extends DTOJsonPrintable implements
		CodeItemDTOInt, DTO, Serializable {
	private static final long serialVersionUID = 2006322323125719202L;
	/**
	 * JSON keys written by mappingToJson; each is spelled exactly like its field, so renaming a
	 * tag changes the JSON output, not the Java API.
	 */
	private final static String TAG_FLAG_FECHA_NACIMIENTO = "flagFechaNacimiento";
	private final static String TAG_FLAG_NACIONALIDAD = "flagNacionalidad";
	private final static String TAG_RANGO_FECHA_NACIMIENTO = "rangoFechaNacimiento";
	private final static String TAG_RELLENA_DATOS = "rellenaDatos";
	private final static String TAG_TEXTO_CORTO = "textoCorto";
	private final static String TAG_TEXTO_LARGO = "textoLargo";
	private final static String TAG_TIPO_PASAJERO = "tipoPasajero";

	private Boolean flagFechaNacimiento, flagNacionalidad;

	private Integer rangoFechaNacimiento;

	private Boolean rellenaDatos;

	private String textoCorto, textoLargo, tipoPasajero;

	public TipoPasajeroEntidadDTO() {
		super();
	}

	/**
	 * Sets only the code; every other field stays null until its setter runs, so two instances
	 * built from the same code compare equal.
	 */
	public TipoPasajeroEntidadDTO(String tipoPasajero) {
		super();
		this.tipoPasajero = tipoPasajero;
	}

	/**
	 * Requires the exact same class, so a subclass instance never matches. It then compares each
	 * field in turn: both null counts as a match, one null as a mismatch, and otherwise the
	 * wrapper's equals decides. For example, Integer 5 against Integer 5 matches, but a null range
	 * against 0 does not.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;

		if (obj == null)
			return false;
		Class<?> clase = obj.getClass();

		if (TipoPasajeroEntidadDTO.class != clase)
			return false;

		TipoPasajeroEntidadDTO tipoPasajeroEntidadDTO = (TipoPasajeroEntidadDTO) obj;

		if (flagFechaNacimiento == null) {
			if (tipoPasajeroEntidadDTO.flagFechaNacimiento != null)
				return false;

		} else if (!flagFechaNacimiento
				.equals(tipoPasajeroEntidadDTO.flagFechaNacimiento))
			return false;

		if (flagNacionalidad == null) {
			if (tipoPasajeroEntidadDTO.flagNacionalidad != null)
				return false;

		} else if (!flagNacionalidad.equals(tipoPasajeroEntidadDTO.flagNacionalidad))
			return false;

		if (rangoFechaNacimiento == null) {
			if (tipoPasajeroEntidadDTO.rangoFechaNacimiento != null)
				return false;

		} else if (!rangoFechaNacimiento
				.equals(tipoPasajeroEntidadDTO.rangoFechaNacimiento))
			return false;

		if (rellenaDatos == null) {
			if (tipoPasajeroEntidadDTO.rellenaDatos != null)
				return false;

		} else if (!rellenaDatos.equals(tipoPasajeroEntidadDTO.rellenaDatos))
			return false;

		if (textoCorto == null) {
			if (tipoPasajeroEntidadDTO.textoCorto != null)
				return false;

		} else if (!textoCorto.equals(tipoPasajeroEntidadDTO.textoCorto))
			return false;

		if (textoLargo == null) {
			if (tipoPasajeroEntidadDTO.textoLargo != null)
				return false;

		} else if (!textoLargo.equals(tipoPasajeroEntidadDTO.textoLargo))
			return false;

		if (tipoPasajero == null) {
			if (tipoPasajeroEntidadDTO.tipoPasajero != null)
				return false;

		} else if (!tipoPasajero.equals(tipoPasajeroEntidadDTO.tipoPasajero))
			return false;

		return true;
	}

	/**
	 * Returns the passenger-type code, so anything handling this object as a CodeItemDTOInt keys
	 * on tipoPasajero.
	 */
	@Override
	public String getCodigo() {
		return tipoPasajero;
	}

	public Boolean getFlagFechaNacimiento() {
		return flagFechaNacimiento;
	}

	public Boolean getFlagNacionalidad() {
		return flagNacionalidad;
	}

	public Integer getRangoFechaNacimiento() {
		return rangoFechaNacimiento;
	}

	public Boolean getRellenaDatos() {
		return rellenaDatos;
	}

	@Override
	public String getTextoCorto() {
		return textoCorto;
	}

	@Override
	public String getTextoLargo() {
		return textoLargo;
	}

	public String getTipoPasajero() {
		return tipoPasajero;
	}

	/**
	 * Uses the 31-multiplier scheme over the same seven fields and order that equals checks, with
	 * a null field adding 0, so equal objects hash alike. With every field null, the result is 31
	 * to the seventh power wrapped to int: 27512614111 becomes 1742810335.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;

		result = prime * result;

		if (flagFechaNacimiento == null)
			result += 0;

		else
			result += flagFechaNacimiento.hashCode();

		result = prime * result;

		if (flagNacionalidad == null)
			result += 0;

		else
			result += flagNacionalidad.hashCode();

		result = prime * result;

		if (rangoFechaNacimiento == null)
			result += 0;

		else
			result += rangoFechaNacimiento.hashCode();

		result = prime * result;

		if (rellenaDatos == null)
			result += 0;

		else
			result += rellenaDatos.hashCode();

		result = prime * result;

		if (textoCorto == null)
			result += 0;

		else
			result += textoCorto.hashCode();

		result = prime * result;

		if (textoLargo == null)
			result += 0;

		else
			result += textoLargo.hashCode();

		result = prime * result;

		if (tipoPasajero == null)
			result += 0;

		else
			result += tipoPasajero.hashCode();

		return result;
	}

	/**
	 * Writes all seven fields under their TAG_ keys. org.json drops a key whose value is null, so
	 * unset fields are absent from the output rather than written as JSON null. A JSONException
	 * from put propagates to the caller.
	 */
	@Override
	public void mappingToJson(JSONObject json) throws JSONException {
		json.put(TAG_FLAG_FECHA_NACIMIENTO, flagFechaNacimiento);
		json.put(TAG_FLAG_NACIONALIDAD, flagNacionalidad);
		json.put(TAG_RANGO_FECHA_NACIMIENTO, rangoFechaNacimiento);
		json.put(TAG_RELLENA_DATOS, rellenaDatos);
		json.put(TAG_TEXTO_CORTO, textoCorto);
		json.put(TAG_TEXTO_LARGO, textoLargo);
		json.put(TAG_TIPO_PASAJERO, tipoPasajero);
	}

	public void setFlagFechaNacimiento(Boolean flagFechaNacimiento) {
		this.flagFechaNacimiento = flagFechaNacimiento;
	}

	public void setFlagNacionalidad(Boolean flagNacionalidad) {
		this.flagNacionalidad = flagNacionalidad;
	}

	public void setRangoFechaNacimiento(Integer rangoFechaNacimiento) {
		this.rangoFechaNacimiento = rangoFechaNacimiento;
	}

	public void setRellenaDatos(Boolean rellenaDatos) {
		this.rellenaDatos = rellenaDatos;
	}

	public void setTextoCorto(String textoCorto) {
		this.textoCorto = textoCorto;
	}

	public void setTextoLargo(String textoLargo) {
		this.textoLargo = textoLargo;
	}

	public void setTipoPasajero(String tipoPasajero) {
		this.tipoPasajero = tipoPasajero;
	}
}
