package com.renravio.commons.dto;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Card payment data that can be copied and written to JSON. Only seven of the ten fields reach
 * JSON; urlOK, urlKO and urlPago are kept only in the object and in its copies.
 */
public class FormaPagoTarjetaCreditoEntidadDTO extends DTOJsonPrintable implements Serializable, Copyable<FormaPagoTarjetaCreditoEntidadDTO> {
	
	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID  = 5264530459132541366L;

	/**
	 * These constants are the JSON key names, so renaming one changes the output every consumer
	 * reads.
	 */
	private final static String TAG_AUTORIZACION = "autorizacion";
	private final static String TAG_COMERCIO     = "comercio";
	private final static String TAG_FIRMA        = "firma";
	private final static String TAG_OPERACION    = "operacion";
	private final static String TAG_TERMINAL     = "terminal";
	private final static String TAG_URL          = "url";
	private final static String TAG_PARAMETROS   = "parametros";

	/**
	 * The constructor with arguments leaves these three null; only their setters or copy() give
	 * them a value.
	 */
	private String urlOK;
	private String urlKO;
	private String urlPago;
	private String autorizacion;
	private String comercio;
	private String firma;
	private String operacion;
	private String terminal;
	private String url;
	private String parametros;
	
	public FormaPagoTarjetaCreditoEntidadDTO() {
		
	}
	
	/**
	 * @param autorizacion
	 * @param comercio
	 * @param firma
	 * @param operacion
	 * @param terminal
	 * @param url
	 * @param parametros
	 */
	public FormaPagoTarjetaCreditoEntidadDTO(String autorizacion,
											 String comercio,
											 String firma,
											 String operacion,
											 String terminal,
											 String url,
											 String parametros) {
		super();
		this.autorizacion = autorizacion;
		this.comercio = comercio;
		this.firma = firma;
		this.operacion = operacion;
		this.terminal = terminal;
		this.url = url;
		this.parametros = parametros;
	}

	@Override
	public FormaPagoTarjetaCreditoEntidadDTO copy() {
		// Every field must be copied here, including the three URL fields that JSON leaves out. A
		// field added to the class but not here is lost in copies. Strings are immutable, so the
		// copy shares no mutable state with this object.
		final FormaPagoTarjetaCreditoEntidadDTO copia = new FormaPagoTarjetaCreditoEntidadDTO();
		copia.setAutorizacion(this.autorizacion);
		copia.setComercio(this.comercio);
		copia.setFirma(this.firma);
		copia.setOperacion(this.operacion);
		copia.setTerminal(this.terminal);
		copia.setUrl(this.url);
		copia.setParametros(this.parametros);
		copia.setUrlKO(this.urlKO);
		copia.setUrlOK(this.urlOK);
		copia.setUrlPago(this.urlPago);
		return copia;
	}
	
	/**
	 * @return the autorizacion
	 */
	public String getAutorizacion() {
		return this.autorizacion;
	}
	
	/**
	 * @return the comercio
	 */
	public String getComercio() {
		return this.comercio;
	}
	
	/**
	 * @return the firma
	 */
	public String getFirma() {
		return this.firma;
	}
	
	/**
	 * @return the operacion
	 */
	public String getOperacion() {
		return this.operacion;
	}
	
	/**
	 * @return the parametros
	 */
	public String getParametros() {
		return this.parametros;
	}
	
	/**
	 * @return the terminal
	 */
	public String getTerminal() {
		return this.terminal;
	}
	
	/**
	 * @return the url
	 */
	public String getUrl() {
		return this.url;
	}
	
	/**
	 * @return the urlKO
	 */
	public String getUrlKO() {
		return this.urlKO;
	}
	
	/**
	 * @return the urlOK
	 */
	public String getUrlOK() {
		return this.urlOK;
	}
	
	/**
	 * @return the urlPago
	 */
	public String getUrlPago() {
		return this.urlPago;
	}
	
	@Override
	public void mappingToJson(JSONObject jsonObject) throws JSONException {
		// With org.json, putting a null value removes the key. Null fields are therefore absent
		// from the output rather than written as JSON null.
		jsonObject.put(FormaPagoTarjetaCreditoEntidadDTO.TAG_AUTORIZACION, this.autorizacion);
		jsonObject.put(FormaPagoTarjetaCreditoEntidadDTO.TAG_COMERCIO, this.comercio);
		jsonObject.put(FormaPagoTarjetaCreditoEntidadDTO.TAG_FIRMA, this.firma);
		jsonObject.put(FormaPagoTarjetaCreditoEntidadDTO.TAG_OPERACION, this.operacion);
		jsonObject.put(FormaPagoTarjetaCreditoEntidadDTO.TAG_TERMINAL, this.terminal);
		jsonObject.put(FormaPagoTarjetaCreditoEntidadDTO.TAG_URL, this.url);
		jsonObject.put(FormaPagoTarjetaCreditoEntidadDTO.TAG_PARAMETROS, this.parametros);
	}
	
	/**
	 * @param autorizacion the autorizacion to set
	 */
	public void setAutorizacion(String autorizacion) {
		this.autorizacion = autorizacion;
	}
	
	/**
	 * @param comercio the comercio to set
	 */
	public void setComercio(String comercio) {
		this.comercio = comercio;
	}
	
	/**
	 * @param firma the firma to set
	 */
	public void setFirma(String firma) {
		this.firma = firma;
	}
	
	/**
	 * @param operacion the operacion to set
	 */
	public void setOperacion(String operacion) {
		this.operacion = operacion;
	}
	
	/**
	 * @param parametros the parametros to set
	 */
	public void setParametros(String parametros) {
		this.parametros = parametros;
	}
	
	/**
	 * @param terminal the terminal to set
	 */
	public void setTerminal(String terminal) {
		this.terminal = terminal;
	}
	
	/**
	 * @param url the url to set
	 */
	public void setUrl(String url) {
		this.url = url;
	}
	
	/**
	 * @param urlKO the urlKO to set
	 */
	public void setUrlKO(String urlKO) {
		this.urlKO = urlKO;
	}
	
	/**
	 * @param urlOK the urlOK to set
	 */
	public void setUrlOK(String urlOK) {
		this.urlOK = urlOK;
	}
	
	/**
	 * @param urlPago the urlPago to set
	 */
	public void setUrlPago(String urlPago) {
		this.urlPago = urlPago;
	}

}
