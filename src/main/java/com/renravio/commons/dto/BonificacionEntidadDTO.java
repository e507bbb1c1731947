/*
 * Describes a discount by code and short and long texts, optionally with a list of detail flags.
 * isMilitar and isResidente look flags up by code through checkDetail. equals and hashCode use
 * only the code and the two texts, and mappingToJson writes those same three values into a JSON
 * object.
 */
package com.renravio.commons.dto;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BonificacionEntidadDTO extends DTOJsonPrintable implements CodeItemDTOInt, Serializable{
	private final static String TAG_CODIGO_BONIFICACION = "codigoBonificacion";
	private final static String TAG_TEXTO_CORTO = "textoCorto";
	private final static String TAG_TEXTO_LARGO = "textoLargo";
	private final static String TAG_BONIFICACION_DETALLE = "bonificacionDetalle";
	private static final long serialVersionUID = 7912415369460248180L;
	private String codigoBonificacion;
	private List<BonificacionDetalleEntidadDTO> bonificacionDetalleEntidad;
	private String textoCorto;
	private String textoLargo;

	public BonificacionEntidadDTO(){
		
	}
	public BonificacionEntidadDTO(String codigoBonificacion){
		this.codigoBonificacion=codigoBonificacion;
	}
	
	/**
	 * Returns the value of the first detail whose code equals the argument, and false when the
	 * list is null or no code matches. A detail with a null code throws NullPointerException,
	 * because its code is the receiver of equals. Example: details [militar=false, militar=true]
	 * make isMilitar false, since the loop stops at the first match.
	 */
	private boolean checkDetail(String detail){
		boolean isEnable=false;
		if (bonificacionDetalleEntidad != null){
			for (BonificacionDetalleEntidadDTO bi : bonificacionDetalleEntidad) {
				if (bi.getCodigo().equals(detail)){
					isEnable = bi.getValor();
					break;
				}
			}
		}
		return isEnable;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Compares exact classes rather than using instanceof, so an instance of a subclass never
		// equals a BonificacionEntidadDTO.
		if (BonificacionEntidadDTO.class != obj.getClass())
			return false;
		BonificacionEntidadDTO other = (BonificacionEntidadDTO) obj;
		if (codigoBonificacion == null) {
			if (other.codigoBonificacion != null)
				return false;
		} else if (!codigoBonificacion.equals(other.codigoBonificacion))
			return false;
		if (textoCorto == null) {
			if (other.textoCorto != null)
				return false;
		} else if (!textoCorto.equals(other.textoCorto))
			return false;
		if (textoLargo == null) {
			if (other.textoLargo != null)
				return false;
		} else if (!textoLargo.equals(other.textoLargo))
			return false;
		return true;
	}

	/**
	 * Satisfies CodeItemDTOInt by returning the discount code, the same value as
	 * getCodigoBonificacion.
	 */
	public String getCodigo() {
		return this.codigoBonificacion;
	}

	public String getCodigoBonificacion() {
		return codigoBonificacion;
	}

	public String getTextoCorto() {
		return textoCorto;
	}

	public String getTextoLargo() {
		return textoLargo;
	}

	/**
	 * Uses the same three fields as equals, so equal objects get equal hashes; the detail list is
	 * left out of both.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime
				* result
				+ ((codigoBonificacion == null) ? 0 : codigoBonificacion
						.hashCode());
		result = prime * result
				+ ((textoCorto == null) ? 0 : textoCorto.hashCode());
		result = prime * result
				+ ((textoLargo == null) ? 0 : textoLargo.hashCode());
		return result;
	}

	/**
	 * Both flag checks match the detail code exactly, so a detail coded "Militar" would not count.
	 */
	public boolean isMilitar(){		
		return checkDetail("militar");
	}
	public boolean isResidente(){
		return checkDetail("residencia");
	}
	/**
	 * Writes only the code and the two texts, never the detail list. A JSONException is printed
	 * and swallowed, leaving any keys already put in place.
	 */
	public void mappingToJson(JSONObject json){
		 try{
			 json.put(TAG_CODIGO_BONIFICACION, codigoBonificacion);
			 json.put(TAG_TEXTO_CORTO, textoCorto);
			 json.put(TAG_TEXTO_LARGO, textoLargo);
			
		} catch(JSONException e){
			e.printStackTrace();
		}
	}
	public void setCodigoBonificacion(String codigoBonificacion) {
		this.codigoBonificacion = codigoBonificacion;
	}
	public void setTextoCorto(String textoCorto) {
		this.textoCorto = textoCorto;
	}
	public void setTextoLargo(String textoLargo) {
		this.textoLargo = textoLargo;
	}
	
	
		
}
