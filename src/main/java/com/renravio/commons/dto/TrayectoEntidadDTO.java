/*
 * Describes a trip from an origin port to a destination port, plus a compound flag. Equality and
 * hashing rest on the two port objects alone. getCodigosPuertos joins the two port codes into a
 * single origin-destination string. mappingToJson nests each port's own JSON next to the flag.
 */
package com.renravio.commons.dto;

import com.renravio.commons.excetion.PuertosNoSeteadosException;

import org.apache.commons.lang3.builder.HashCodeBuilder;

import java.io.Serializable;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class TrayectoEntidadDTO extends DTOJsonPrintable implements Serializable{

	private static final long serialVersionUID = 1832914185048094455L;

	private Integer flagCompuesto;

	private PuertoEntidadDTO puertoDestinoEntidad, puertoOrigenEntidad;

	public TrayectoEntidadDTO(){

	}

	/**
	 * Wraps each code in a new PuertoEntidadDTO; the arguments come origin first, then
	 * destination, which is the reverse of the field declaration order.
	 */
	public TrayectoEntidadDTO(String codigoPuertoOrigen, String codigoPuertoDestino) {
		super();
		puertoDestinoEntidad = new PuertoEntidadDTO(codigoPuertoDestino);
		puertoOrigenEntidad = new PuertoEntidadDTO(codigoPuertoOrigen);
	}

	/**
	 * Requires the exact class and compares only the two ports, null-safely through
	 * Objects.equals. flagCompuesto is ignored, so trips that differ only in that flag are equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj  == null){
			return false;
		}

		if (obj == this){
			return true;
		}

		if(obj.getClass() != TrayectoEntidadDTO.class){
			return false;
		}

		TrayectoEntidadDTO trayectoEntidadDTO = (TrayectoEntidadDTO)obj;

		return (Objects.equals(trayectoEntidadDTO.getPuertoOrigenEntidad(), this.puertoOrigenEntidad) && Objects.equals(trayectoEntidadDTO.getPuertoDestinoEntidad(), this.puertoDestinoEntidad));
	}

	/**
	 * Throws PuertosNoSeteadosException when either port is unset, instead of returning null. For
	 * example, origin code AAA and destination code BBB give AAA-BBB.
	 */
	public String getCodigosPuertos() throws PuertosNoSeteadosException {
		String codigosPuertos = null;
		if (puertoDestinoEntidad != null && puertoOrigenEntidad != null) {
			StringBuilder sb = new StringBuilder(puertoOrigenEntidad.getCodigoPuerto());
			sb.append("-");
			sb.append(puertoDestinoEntidad.getCodigoPuerto());
			codigosPuertos = sb.toString();
		} else {
			throw new PuertosNoSeteadosException();
		}
		return codigosPuertos;
	}

	public Integer getFlagCompuesto() {
		return flagCompuesto;
	}

	public PuertoEntidadDTO getPuertoDestinoEntidad() {
		return puertoDestinoEntidad;
	}

	public PuertoEntidadDTO getPuertoOrigenEntidad() {
		return puertoOrigenEntidad;
	}

	/**
	 * Hashes the same two ports that equals compares, destination first, so the flag never affects
	 * the hash.
	 */
	@Override
	public int hashCode() {
		HashCodeBuilder hash = new HashCodeBuilder(17,37);

		hash.append(puertoDestinoEntidad);
		hash.append(puertoOrigenEntidad);

		return hash.toHashCode();
	}

	/**
	 * Adds only non-null fields. A JSONException is caught and printed here, so the caller never
	 * sees it and may get a partly filled object.
	 */
	@Override
	public void mappingToJson(JSONObject json) {
		try {
			if (flagCompuesto != null) {
				json.put(TAG_FLAG_COMPUESTO, flagCompuesto);
			}

			if (puertoDestinoEntidad != null) {
				json.put(TAG_PUERTO_DESTINO, puertoDestinoEntidad.toJson());
			}

			if (puertoOrigenEntidad != null) {
				json.put(TAG_PUERTO_ORIGEN, puertoOrigenEntidad.toJson());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void setFlagCompuesto(Integer flagCompuesto) {
		this.flagCompuesto = flagCompuesto;
	}

	public void setPuertoDestinoEntidad(PuertoEntidadDTO puertoDestinoEntidad) {
		this.puertoDestinoEntidad = puertoDestinoEntidad;
	}

	public void setPuertoOrigenEntidad(PuertoEntidadDTO puertoOrigenEntidad) {
		this.puertoOrigenEntidad = puertoOrigenEntidad;
	}

	/**
	 * Keys used by mappingToJson.
	 */
	private final static String TAG_FLAG_COMPUESTO = "flagCompuesto";
	private final static String TAG_PUERTO_DESTINO = "puertoDestinoEntidad";
	private final static String TAG_PUERTO_ORIGEN = "puertoOrigenEntidad";

}
