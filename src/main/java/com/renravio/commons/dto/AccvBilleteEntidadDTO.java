/*
 * Holds the data for one ticket as a serializable bean. It references the ticket, its client, a
 * discount and a fare, stores client code, mail and phone strings, and keeps lists of sale
 * services, invoices, payment methods and observations. Values only pass through setters and
 * getters, with no checks or derived values, so each field stays null until it is set.
 */
package com.renravio.commons.dto;

import java.io.Serializable;
import java.util.List;

public class AccvBilleteEntidadDTO implements DTO, Serializable{

	/**
	 * Fixed stream version id; changing it makes instances serialized earlier fail to deserialize
	 * against this class.
	 */
	private static final long serialVersionUID = -5616732447095953027L;
	
	/**
	 * Setters store the caller's list itself, not a copy, so later changes the caller makes to
	 * that list show through the getter.
	 */
	private List<AccvServicioVentaEntidadDTO> accvServiciosVentasEntidad;
	private BilleteEntidadDTO billeteEntidad;
	private BonificacionEntidadDTO bonificacionEntidad;
	private ClienteEntidadDTO clienteEntidad;
	private String codigoCliente;
	private List<FacturaEntidadDTO> facturasEntidad;
	private List<FormaPagoEntidadDTO> formasPagosEntidad;
	private String mail;
	private List<ObservacionEntidadDTO> observaciones;
	/**
	 * Reads tarifaEntidad, which is declared further down next to telefono; Java lets instance
	 * members be used before their declaration in the class body, so member order here has no
	 * effect.
	 */
	public TarifaEntidadDTO getTarifaEntidad() {
		return tarifaEntidad;
	}
	public String getMail() {
		return mail;
	}
	public void setAccvServiciosVentasEntidad(List<AccvServicioVentaEntidadDTO> accvServiciosVentasEntidad) {
		this.accvServiciosVentasEntidad = accvServiciosVentasEntidad;
	}
	public void setBilleteEntidad(BilleteEntidadDTO billeteEntidad) {
		this.billeteEntidad = billeteEntidad;
	}
	public void setBonificacionEntidad(BonificacionEntidadDTO bonificacionEntidad) {
		this.bonificacionEntidad = bonificacionEntidad;
	}
	public void setClienteEntidad(ClienteEntidadDTO clienteEntidad) {
		this.clienteEntidad = clienteEntidad;
	}
	public void setCodigoCliente(String codigoCliente) {
		this.codigoCliente = codigoCliente;
	}
	public void setFacturasEntidad(List<FacturaEntidadDTO> facturasEntidad) {
		this.facturasEntidad = facturasEntidad;
	}
	public void setFormasPagosEntidad(List<FormaPagoEntidadDTO> formasPagosEntidad) {
		this.formasPagosEntidad = formasPagosEntidad;
	}
	public void setMail(String mail) {
		this.mail = mail;
	}
	public void setObservaciones(List<ObservacionEntidadDTO> observaciones) {
		this.observaciones = observaciones;
	}
	public void setTarifaEntidad(TarifaEntidadDTO tarifaEntidad) {
		this.tarifaEntidad = tarifaEntidad;
	}
	public void setTelefono(String telefono) {
		this.telefono = telefono;
	}
	/**
	 * Serializing an instance also needs every object held in these fields and lists to be
	 * serializable, or writing it throws NotSerializableException.
	 */
	private TarifaEntidadDTO tarifaEntidad;
	private String telefono;
	public List<AccvServicioVentaEntidadDTO> getAccvServiciosVentasEntidad() {
		return accvServiciosVentasEntidad;
	}
	public BilleteEntidadDTO getBilleteEntidad() {
		return billeteEntidad;
	}
	public BonificacionEntidadDTO getBonificacionEntidad() {
		return bonificacionEntidad;
	}
	public ClienteEntidadDTO getClienteEntidad() {
		return clienteEntidad;
	}
	public String getCodigoCliente() {
		return codigoCliente;
	}
	public List<FacturaEntidadDTO> getFacturasEntidad() {
		return facturasEntidad;
	}
	public List<FormaPagoEntidadDTO> getFormasPagosEntidad() {
		return formasPagosEntidad;
	}
	public List<ObservacionEntidadDTO> getObservaciones() {
		return observaciones;
	}
	public String getTelefono() {
		return telefono;
	}
	
	
}
