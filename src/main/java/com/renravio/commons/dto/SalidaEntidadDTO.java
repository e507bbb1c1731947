/*
 * Models one sailing: departure and arrival dates and times, vessel, docks, route, direction,
 * price, status and the sale services on it, plus passenger and vehicle availability. isDeparture
 * and isReturn classify it by comparing sentidoSalida with the SentidoSalida codes. setPassangers
 * pushes a passenger count into the matching sale services. mappingToJson writes only the date,
 * time, docks, route, direction and service list. Setters do no validation, and
 * setDisponibilidadPasajeros is the only one that writes two fields.
 */
package com.renravio.commons.dto;

import com.renravio.commons.model.Disponibilidad;
import com.renravio.commons.model.SentidoSalida;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SalidaEntidadDTO extends DTOJsonPrintable implements Serializable {

	private static final String TAG_FECHA_SALIDAS = "fechaSalida";
	private static final String TAG_HORA_SALIDA = "horaSalida";

	private static final String TAG_MUELLE_LLEGADA = "muelleLlegadaEntidad";
	private static final String TAG_MUELLE_SALIDA = "muelleSalidaEntidad";
	private static final String TAG_TRAYECTO_ENTIDAD = "trayectoEntidad";
	private static final String TAG_SENTIDO_SALIDA = "sentidoSalida";

	private static final String TAG_SERVICIOS_VENTA = "serviciosVentasEntidadList";

	/**
	 * Service type and code that setPassangers matches; a service's quantity changes only when
	 * both are equal.
	 */
	private static final String tipoServicioVentaPersona = "P";
	private static final String codigoServicioVentaBUTACA = "BY";
	private static final long serialVersionUID = -9143492496657458670L;
	private BarcoEntidadDTO barcoEntidad;

	/**
	 * Numeric copy of disponibilidadPasajeros, refreshed by setDisponibilidadPasajeros; setting it
	 * directly leaves the Disponibilidad field unchanged.
	 */
	private Integer codigoDisponibilidadPasajeros;
	/**
	 * Per-key codes held apart from disponibilidadVehiculos; no method here keeps the two maps in
	 * step.
	 */
	private Map<String, Integer> codigoDisponibilidadVehiculos;

	private String codigoNaviera;
	private Disponibilidad disponibilidadPasajeros;
	private Map<String, Disponibilidad> disponibilidadVehiculos;
	private String estadoSalida;
	private String fechaLlegada;
	private String fechaSalida;
	private String horaLlegada;

	private String horaSalida;

	private MuelleEntidadDTO muelleLlegadaEntidad;
	private MuelleEntidadDTO muelleSalidaEntidad;
	private PrecioEntidadDTO precioEntidad;
	private List<ServicioVentaEntidadDTO> serviciosVentasEntidadList;
	private Integer sentidoSalida;
	private TrayectoEntidadDTO trayectoEntidad;
	private Integer tipoSalida;

	public SalidaEntidadDTO() {
	}

	/**
	 * Sets every field mappingToJson reads except the two docks; all other fields stay null.
	 */
	public SalidaEntidadDTO(final String fechaSalida, final String horaSalida, final Integer sentidoSalida,
			final List<ServicioVentaEntidadDTO> serviciosVentasEntidadList, final TrayectoEntidadDTO trayectoEntidad) {
		this.fechaSalida = fechaSalida;
		this.horaSalida = horaSalida;
		this.serviciosVentasEntidadList = serviciosVentasEntidadList;
		this.trayectoEntidad = trayectoEntidad;
		this.sentidoSalida = sentidoSalida;
	}

	public BarcoEntidadDTO getBarcoEntidad() {
		return barcoEntidad;
	}

	public Integer getCodigoDisponibilidadPasajeros() {
		return codigoDisponibilidadPasajeros;
	}

	public Map<String, Integer> getCodigoDisponibilidadVehiculos() {
		return codigoDisponibilidadVehiculos;
	}

	public String getCodigoNaviera() {
		return codigoNaviera;
	}

	public Disponibilidad getDisponibilidadPasajeros() {
		return disponibilidadPasajeros;
	}

	public Map<String, Disponibilidad> getDisponibilidadVehiculos() {
		return disponibilidadVehiculos;
	}

	public String getEstadoSalida() {
		return estadoSalida;
	}

	public String getFechaLlegada() {
		return fechaLlegada;
	}

	public String getFechaSalida() {
		return fechaSalida;
	}

	public String getHoraLlegada() {
		return horaLlegada;
	}

	public String getHoraSalida() {
		return horaSalida;
	}

	public MuelleEntidadDTO getMuelleLlegadaEntidad() {
		return muelleLlegadaEntidad;
	}

	public MuelleEntidadDTO getMuelleSalidaEntidad() {
		return muelleSalidaEntidad;
	}

	public PrecioEntidadDTO getPrecioEntidad() {
		return precioEntidad;
	}

	public Integer getSentidoSalida() {
		return sentidoSalida;
	}

	public List<ServicioVentaEntidadDTO> getServiciosVentasEntidadList() {
		return serviciosVentasEntidadList;
	}

	public Integer getTipoSalida() {
		return tipoSalida;
	}

	public TrayectoEntidadDTO getTrayectoEntidad() {
		return trayectoEntidad;
	}

	/**
	 * Throws NullPointerException when sentidoSalida is unset. A value that matches neither
	 * direction code makes both isDeparture and isReturn return false.
	 */
	public boolean isDeparture() {
		return sentidoSalida.equals(SentidoSalida.IDA.getCodigo());
	}

	public boolean isReturn() {
		return sentidoSalida.equals(SentidoSalida.VUELTA.getCodigo());
	}

	/**
	 * Date and time are put even when null, which org.json treats as removing the key; nested
	 * objects are written through their own toJson. A JSONException is caught and printed, so the
	 * caller may get a partly filled object with the remaining keys skipped, not an error. Each
	 * element of the service list must be non-null. barcoEntidad, precioEntidad, estadoSalida and
	 * the availability fields are never written.
	 */
	@Override
	public void mappingToJson(final JSONObject json) {
		JSONArray jsonArray;
		try {
			json.put(TAG_FECHA_SALIDAS, this.fechaSalida);
			json.put(TAG_HORA_SALIDA, this.horaSalida);

			if (this.muelleLlegadaEntidad != null) {
				json.put(TAG_MUELLE_LLEGADA, this.muelleLlegadaEntidad.toJson());
			}
			if (this.muelleSalidaEntidad != null) {
				json.put(TAG_MUELLE_SALIDA, this.muelleSalidaEntidad.toJson());
			}
			if (this.trayectoEntidad != null) {
				json.put(TAG_TRAYECTO_ENTIDAD, this.trayectoEntidad.toJson());
			}
			if (this.sentidoSalida != null) {
				json.put(TAG_SENTIDO_SALIDA, this.sentidoSalida);
			}

			if (this.serviciosVentasEntidadList != null) {
				// An empty list still writes an empty array, while a null list leaves the key out.
				jsonArray = new JSONArray();
				for (final ServicioVentaEntidadDTO servicioVentaEntidad : this.serviciosVentasEntidadList) {
					jsonArray.put(servicioVentaEntidad.toJson());
				}
				json.put(TAG_SERVICIOS_VENTA, jsonArray);
			}
		} catch (final JSONException e) {
			e.printStackTrace();
		}
	}

	public void setBarcoEntidad(final BarcoEntidadDTO barcoEntidad) {
		this.barcoEntidad = barcoEntidad;
	}

	public void setCodigoDisponibilidadPasajeros(final Integer codigoDisponibilidadPasajeros) {
		this.codigoDisponibilidadPasajeros = codigoDisponibilidadPasajeros;
	}

	public void setCodigoDisponibilidadVehiculos(final Map<String, Integer> codigoDisponibilidadVehiculos) {
		this.codigoDisponibilidadVehiculos = codigoDisponibilidadVehiculos;
	}

	public void setCodigoNaviera(final String codigoNaviera) {
		this.codigoNaviera = codigoNaviera;
	}

	// Also keeps the passenger availability code in sync
	public void setDisponibilidadPasajeros(final Disponibilidad disponibilidadPasajeros) {
		this.disponibilidadPasajeros = disponibilidadPasajeros;
		// Calls getCodigo on the argument, so null throws NullPointerException after
		// disponibilidadPasajeros has already been set to null and while the code still holds its
		// old value.
		this.codigoDisponibilidadPasajeros = disponibilidadPasajeros.getCodigo();
	}

	public void setDisponibilidadVehiculos(final Map<String, Disponibilidad> disponibilidadVehiculos) {
		this.disponibilidadVehiculos = disponibilidadVehiculos;
	}

	public void setEstadoSalida(final String estadoSalida) {
		this.estadoSalida = estadoSalida;
	}

	public void setFechaLlegada(final String fechaLlegada) {
		this.fechaLlegada = fechaLlegada;
	}

	public void setFechaSalida(final String fechaSalida) {
		this.fechaSalida = fechaSalida;
	}

	public void setHoraLlegada(final String horaLlegada) {
		this.horaLlegada = horaLlegada;
	}

	public void setHoraSalida(final String horaSalida) {
		this.horaSalida = horaSalida;
	}

	public void setMuelleLlegadaEntidad(final MuelleEntidadDTO muelleLlegadaEntidad) {
		this.muelleLlegadaEntidad = muelleLlegadaEntidad;
	}

	public void setMuelleSalidaEntidad(final MuelleEntidadDTO muelleSalidaEntidad) {
		this.muelleSalidaEntidad = muelleSalidaEntidad;
	}

	/**
	 * Requires serviciosVentasEntidadList to be set and each service's type and code to be
	 * non-null. Every service whose type and code both match the constants gets its quantity set:
	 * with two matching services and numPasajeros 3, both end with cantidad 3, and other services
	 * are left as they are.
	 */
	public void setPassangers(final Integer numPasajeros) {
		for (final ServicioVentaEntidadDTO servicio : this.serviciosVentasEntidadList) {
			if (servicio.getTipoServicioVenta().equals(tipoServicioVentaPersona)
					&& servicio.getCodigoServicioVenta().equals(codigoServicioVentaBUTACA)) {
				servicio.setCantidad(numPasajeros);
			}
		}
	}

	public void setPrecioEntidad(final PrecioEntidadDTO precioEntidad) {
		this.precioEntidad = precioEntidad;
	}

	public void setSentidoSalida(final Integer sentidoSalida) {
		this.sentidoSalida = sentidoSalida;
	}

	public void setServiciosVentasEntidadList(final List<ServicioVentaEntidadDTO> serviciosVentasEntidadList) {
		this.serviciosVentasEntidadList = serviciosVentasEntidadList;
	}

	public void setTipoSalida(final Integer tipoSalida) {
		this.tipoSalida = tipoSalida;
	}

	public void setTrayectoEntidad(final TrayectoEntidadDTO trayectoEntidad) {
		this.trayectoEntidad = trayectoEntidad;
	}

}
