/*
 * Describes a departure search: origin and destination ports, an outbound date string, an optional
 * second date, a passenger count, outbound and return accommodations and vehicles. Both
 * non-default constructors wrap plain port strings in new PuertoEntidadDTO objects. The remaining
 * fields are filled by the full constructor or the setters. mappingToJson writes the two ports,
 * the date and the passenger count without checks. The second date and both accommodations are
 * written only when non-null, and vehicles are always written as an array.
 */
package com.renravio.commons.dto.request;

import com.renravio.commons.dto.PuertoEntidadDTO;
import com.renravio.commons.dto.ServicioVentaEntidadDTO;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SalidasDTORequest extends FidelizacionRequestDTO {
	private static final String TAG_PUERTO_ENTIDAD_ORIGEN = "puertoEntidadOrigen";
	private static final String TAG_PUERTO_ENTIDAD_DESTINO = "puertoEntidadDestino";
	private static final String TAG_FECHA_STR = "fechaStr";
	private static final String TAG_FECHA_V_STR = "fechaVStr";
	private static final String TAG_NUMERO_PASAJEROS = "numeroPasajeros";
	private static final String TAG_ACOMODACION_IDA = "acomodacionIda";
	private static final String TAG_ACOMODACION_VUELTA = "acomodacionVuelta";
	private static final String TAG_VEHICULOS = "vehiculos";

	/**
	 * Dates are kept as strings and written to JSON unchanged; nothing here parses or validates
	 * them.
	 */
	private String fechaStr;
	private String fechaVStr;
	private PuertoEntidadDTO puertoEntidadDestino;
	private PuertoEntidadDTO puertoEntidadOrigen;
	private Integer numeroPasajeros;
	private ServicioVentaEntidadDTO acomodacionIda;
	private ServicioVentaEntidadDTO acomodacionVuelta;
	private List<ServicioVentaEntidadDTO> vehiculos;

	public SalidasDTORequest() {
	}
	
	/**
	 * Argument order is origin first, then destination. This constructor never sets fechaVStr or
	 * acomodacionVuelta, so those stay null unless the setters are used.
	 */
	public SalidasDTORequest(String puertoEntidadOrigen,String puertoEntidadDestino,String fechaStr,Integer numeroPasajeros,ServicioVentaEntidadDTO acomodacionIda,List<ServicioVentaEntidadDTO> vehiculos) {
		super();
		this.fechaStr = fechaStr;
		this.puertoEntidadDestino = new PuertoEntidadDTO(puertoEntidadDestino);
		this.puertoEntidadOrigen = new PuertoEntidadDTO(puertoEntidadOrigen);
		this.numeroPasajeros = numeroPasajeros;
		this.acomodacionIda = acomodacionIda;
		this.vehiculos = vehiculos;
	}
	
	/**
	 * Sets only the ports and date. numeroPasajeros, both accommodations and vehicles stay null.
	 */
	public SalidasDTORequest(String puertoEntidadOrigen,String puertoEntidadDestino,String fechaStr) {
		super();
		this.fechaStr = fechaStr;
		this.puertoEntidadDestino = new PuertoEntidadDTO(puertoEntidadDestino);
		this.puertoEntidadOrigen = new PuertoEntidadDTO(puertoEntidadOrigen);
	}
	
	public ServicioVentaEntidadDTO getAcomodacionIda() {
		return acomodacionIda;
	}

	public ServicioVentaEntidadDTO getAcomodacionVuelta() {
		return acomodacionVuelta;
	}

	public String getFechaStr() {
		return fechaStr;
	}

	public String getFechaVStr() {
		return fechaVStr;
	}

	public Integer getNumeroPasajeros() {
		return numeroPasajeros;
	}

	public PuertoEntidadDTO getPuertoEntidadDestino() {
		return puertoEntidadDestino;
	}

	public PuertoEntidadDTO getPuertoEntidadOrigen() {
		return puertoEntidadOrigen;
	}

	public List<ServicioVentaEntidadDTO> getVehiculos() {
		return vehiculos;
	}

	/**
	 * Both ports must be non-null, or toJson throws NullPointerException. An instance from the
	 * no-arg constructor needs both port setters called first.
	 */
	@Override
	public void mappingToJson(JSONObject jo) throws JSONException {
		jo.put(TAG_PUERTO_ENTIDAD_ORIGEN, puertoEntidadOrigen.toJson());
		jo.put(TAG_PUERTO_ENTIDAD_DESTINO, puertoEntidadDestino.toJson());
		// org.json drops a key when put is given null. So a null fechaStr, or a null
		// numeroPasajeros, results in no key rather than a JSON null.
		jo.put(TAG_FECHA_STR, fechaStr);
		if (fechaVStr != null) {
			jo.put(TAG_FECHA_V_STR, fechaVStr);
		}
		jo.put(TAG_NUMERO_PASAJEROS, numeroPasajeros);
		if (acomodacionIda != null) {
			jo.put(TAG_ACOMODACION_IDA, acomodacionIda.toJson());
		}
		if (acomodacionVuelta != null) {
			jo.put(TAG_ACOMODACION_VUELTA, acomodacionVuelta.toJson());
		}
		// The vehicles key is always present. A null or empty list gives [], and three vehicles
		// give an array of three objects.
		JSONArray vehs = new JSONArray();
		if (vehiculos != null && !vehiculos.isEmpty()) {
			for (ServicioVentaEntidadDTO vehiculo : vehiculos) {
				vehs.put(vehiculo.toJson());
			}
		}
		jo.put(TAG_VEHICULOS, vehs);
	}

	public void setAcomodacionIda(ServicioVentaEntidadDTO acomodacionIda) {
		this.acomodacionIda = acomodacionIda;
	}

	public void setAcomodacionVuelta(ServicioVentaEntidadDTO acomodacionVuelta) {
		this.acomodacionVuelta = acomodacionVuelta;
	}

	public void setFechaStr(String fechaStr) {
		this.fechaStr = fechaStr;
	}

	public void setFechaVStr(String fechaVStr) {
		this.fechaVStr = fechaVStr;
	}

	public void setNumeroPasajeros(Integer numeroPasajeros) {
		this.numeroPasajeros = numeroPasajeros;
	}

	public void setPuertoEntidadDestino(PuertoEntidadDTO puertoEntidadDestino) {
		this.puertoEntidadDestino = puertoEntidadDestino;
	}

	public void setPuertoEntidadOrigen(PuertoEntidadDTO puertoEntidadOrigen) {
		this.puertoEntidadOrigen = puertoEntidadOrigen;
	}

	public void setVehiculos(List<ServicioVentaEntidadDTO> vehiculos) {
		this.vehiculos = vehiculos;
	}

	
}
