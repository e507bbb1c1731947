/*
 * One named boolean flag of a discount, a code plus a value, that can write itself into a JSON
 * object.
 */
package com.renravio.commons.dto;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class BonificacionDetalleEntidadDTO extends DTOJsonPrintable implements Serializable{
	
	private static final long serialVersionUID = 7912415369460248180L;
	
	private final static String TAG_CODIGON = "codigoDetalle";
	private final static String TAG_VALOR = "valor";
	
	private String codigo;
	private boolean valor;
	
	public String getCodigo() {
		return codigo;
	}
	public boolean getValor() {
		return valor;
	}
	/**
	 * Puts the codigoDetalle and valor keys into the given object, replacing any existing keys of
	 * those names. A JSONException is printed and swallowed, so keys put before the failure stay
	 * in the object.
	 */
	public void mappingToJson(JSONObject json){
		try{
			json.put(TAG_CODIGON, codigo);
			json.put(TAG_VALOR, valor);
			
		} catch(JSONException e){
			e.printStackTrace();		}
	}
	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}
	public void setValor(boolean valor) {
		this.valor = valor;
	}
}
