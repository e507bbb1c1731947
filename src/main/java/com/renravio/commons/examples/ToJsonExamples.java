/*
 * Builds sample request objects by hand and returns their JSON text, one method per request type,
 * with no shared instance state between methods. Each method assembles nested DTOs from the
 * innermost outward, attaches them to the request, then calls toJson and toString, so any
 * JSONException propagates to the caller. The four TarificacionesDTORequest methods share one
 * skeleton, a passenger list plus a single outbound departure. Each builds on the previous one by
 * adding an entry with a nested passenger list, then extra services, then a VehEntidadDTO, which
 * makes the resulting JSON shapes easy to compare.
 */
package com.renravio.commons.examples;

import com.renravio.commons.dto.BonificacionEntidadDTO;
import com.renravio.commons.dto.DatosExtraDTO;
import com.renravio.commons.dto.FormaPagoEntidadDTO;
import com.renravio.commons.dto.FormaPagoTarjetaCreditoEntidadDTO;
import com.renravio.commons.dto.LocataEntidadDTO;
import com.renravio.commons.dto.PagoEntidadDTO;
import com.renravio.commons.dto.PaxEntidadDTO;
import com.renravio.commons.dto.PaxVehEntidadDTO;
import com.renravio.commons.dto.PaxsVehsEntidadDTO;
import com.renravio.commons.dto.PrecioEntidadDTO;
import com.renravio.commons.dto.SalidaEntidadDTO;
import com.renravio.commons.dto.ServicioVentaEntidadDTO;
import com.renravio.commons.dto.TarifaEntidadDTO;
import com.renravio.commons.dto.TarjetaCreditoEntidadDTO;
import com.renravio.commons.dto.TipoDocumentoEntidadDTO;
import com.renravio.commons.dto.TipoPasajeroEntidadDTO;
import com.renravio.commons.dto.TrayectoEntidadDTO;
import com.renravio.commons.dto.VehEntidadDTO;
import com.renravio.commons.dto.request.PagosDTORequest;
import com.renravio.commons.dto.request.ReservaDTORequest;
import com.renravio.commons.dto.request.ServiciosVentasDTORequest;
import com.renravio.commons.dto.request.TarificacionesDTORequest;
import com.renravio.commons.dto.request.TrayectosDTORequest;
import com.renravio.commons.model.SentidoSalida;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ToJsonExamples
{
	/**
	 * Produces a PagosDTORequest with exactly one PagoEntidadDTO, which holds a LocataEntidadDTO
	 * and a single FormaPagoEntidadDTO carrying both card-related DTOs and a price.
	 */
	public String doPagosRequest() throws JSONException
	{
		PagosDTORequest pagos = new PagosDTORequest();

		List<PagoEntidadDTO> pagosEntidadDTO = new ArrayList<PagoEntidadDTO>();
		pagos.setPagosEntidadDTO(pagosEntidadDTO);

		PagoEntidadDTO pagoEntidad = new PagoEntidadDTO();
		pagosEntidadDTO.add(pagoEntidad);

		pagoEntidad.setFlagPrepago(true);

		LocataEntidadDTO locataEntidad = new LocataEntidadDTO("62641470");
		pagoEntidad.setLocataEntidad(locataEntidad);

		List<FormaPagoEntidadDTO> formasPagosEntidad = new ArrayList<FormaPagoEntidadDTO>();

		FormaPagoEntidadDTO formaPagoEntidad = new FormaPagoEntidadDTO();

		// One importe value feeds both setImporte and the third PrecioEntidadDTO argument, whose
		// first two arguments are 0.0, so the form's amount and its price's amount stay equal at
		// 221.54.
		Double importe = 221.54;

		FormaPagoTarjetaCreditoEntidadDTO formaPagoTarjetaCreditoEntidad =
				new FormaPagoTarjetaCreditoEntidadDTO("Autorizacion", "Comercio", "firma", "Operacion",
						"TERMINAL", "URL", "parametros");

		PrecioEntidadDTO precioEntidad = new PrecioEntidadDTO(0.0, 0.0, importe);

		TarjetaCreditoEntidadDTO tarjetaCreditoEntidad =
				new TarjetaCreditoEntidadDTO("banda", "01/18", "000", "0000000000000000", "Pedro Luis Martin Sanz");

		// The two code fields are filled with literal placeholder strings, while the other four
		// setters attach the objects built above.
		formaPagoEntidad.setCodigoFormaPago("codigoFormaPago");
		formaPagoEntidad.setFormaPagoTarjetaCreditoEntidad(formaPagoTarjetaCreditoEntidad);
		formaPagoEntidad.setImporte(importe);
		formaPagoEntidad.setPrecioEntidad(precioEntidad);
		formaPagoEntidad.setTarjetaCreditoEntidad(tarjetaCreditoEntidad);
		formaPagoEntidad.setTipoFormaPago("tipoFormaPago");

		formasPagosEntidad.add(formaPagoEntidad);

		// The forms list is attached only after its single element is added; the payment itself
		// was placed in the request's list earlier.
		pagoEntidad.setFormasPagosEntidad(formasPagosEntidad);

		return pagos.toJson().toString();
	}

	/**
	 * Builds a ReservaDTORequest with one fully described passenger, an outbound and a return
	 * departure, an empty vehicle list and default-constructed bonificación and extra data.
	 */
	public String doReservaDTORequest() throws JSONException
	{
		List<PaxVehEntidadDTO> paxVehEntidadDTO = new ArrayList<PaxVehEntidadDTO>();

		// Passenger type "A" and bonificación "G" come through the constructor; the personal
		// fields are then set one by one before the passenger is wrapped in a PaxVehEntidadDTO.
		PaxEntidadDTO paxEntidad =
				new PaxEntidadDTO(new TipoPasajeroEntidadDTO("A"), new BonificacionEntidadDTO("G"));

		paxEntidad.setApellido1("mart\u00edn");
		paxEntidad.setApellido2("Sanz");
		paxEntidad.setCodigoDocumento("00000000T");
		paxEntidad.setCodigoMunicipio("380012");
		paxEntidad.setCodigoPais("ES");
		paxEntidad.setFechaNacimiento("19800101");
		paxEntidad.setNombre("Pedro Luis");
		paxEntidad.setSexo("H");
		paxEntidad.setTipoDocumentoEntidad(new TipoDocumentoEntidadDTO("D"));
		paxVehEntidadDTO.add(new PaxVehEntidadDTO(paxEntidad));

		List<SalidaEntidadDTO> salidasEntidadDTOfinal = new ArrayList<SalidaEntidadDTO>();

		// This single list instance, holding one service with quantity 1, is passed to both
		// departures below rather than one list each.
		List<ServicioVentaEntidadDTO> serviciosVentaEntidad = new ArrayList<ServicioVentaEntidadDTO>();
		Integer cantidad = 1;
		serviciosVentaEntidad.add(new ServicioVentaEntidadDTO("BY", "P", cantidad));

		SalidaEntidadDTO ida =
				new SalidaEntidadDTO("20151015", "1100", SentidoSalida.IDA.getCodigo(), serviciosVentaEntidad,
						new TrayectoEntidadDTO("TCI", "HUV"));

		// The return leg reverses the outbound route codes and takes SentidoSalida.VUELTA's code
		// where the outbound leg used IDA's.
		SalidaEntidadDTO vuelta =
				new SalidaEntidadDTO("20151128", "1230", SentidoSalida.VUELTA.getCodigo(), serviciosVentaEntidad,
						new TrayectoEntidadDTO("HUV", "TCI"));

		salidasEntidadDTOfinal.add(ida);
		salidasEntidadDTOfinal.add(vuelta);

		// No vehicles are added, so this list reaches the request empty.
		ArrayList<PaxsVehsEntidadDTO> vehEntidadPax = new ArrayList<PaxsVehsEntidadDTO>();

		ReservaDTORequest reservaDTORequest =
				new ReservaDTORequest(salidasEntidadDTOfinal, new PaxsVehsEntidadDTO(paxVehEntidadDTO), vehEntidadPax,
						new BonificacionEntidadDTO(), new TarifaEntidadDTO("G"), new DatosExtraDTO());

		return reservaDTORequest.toJson().toString();
	}

	public String getServiciosVentasDTORequest() throws JSONException
	{

		// Only the two route codes are supplied, the same pair used as the outbound route in the
		// other examples.
		ServiciosVentasDTORequest serviciosVentasDTORequest = new ServiciosVentasDTORequest("TCI", "HUV");

		return serviciosVentasDTORequest.toJson().toString();
	}

	/**
	 * Three single-passenger entries with type and bonificación pairs A/G, N/G and A/R, priced on
	 * one outbound departure with one service of quantity 1.
	 */
	public String getTarificacionesDTORequest() throws JSONException
	{
		List<PaxVehEntidadDTO> paxsVehsEntidadDTO = new ArrayList<PaxVehEntidadDTO>();
		paxsVehsEntidadDTO.add(new PaxVehEntidadDTO(new PaxEntidadDTO(new TipoPasajeroEntidadDTO("A"),
				new BonificacionEntidadDTO("G"))));
		paxsVehsEntidadDTO.add(new PaxVehEntidadDTO(new PaxEntidadDTO(new TipoPasajeroEntidadDTO("N"),
				new BonificacionEntidadDTO("G"))));
		paxsVehsEntidadDTO.add(new PaxVehEntidadDTO(new PaxEntidadDTO(new TipoPasajeroEntidadDTO("A"),
				new BonificacionEntidadDTO("R"))));

		List<SalidaEntidadDTO> salidasEntidadDTOfinal = new ArrayList<SalidaEntidadDTO>();
		List<ServicioVentaEntidadDTO> serviciosVentaEntidad = new ArrayList<ServicioVentaEntidadDTO>();
		Integer cantidad = 1;
		serviciosVentaEntidad.add(new ServicioVentaEntidadDTO("BY", "P", cantidad));
		SalidaEntidadDTO ida =
				new SalidaEntidadDTO("20150820", "0600", SentidoSalida.IDA.getCodigo(), serviciosVentaEntidad,
						new TrayectoEntidadDTO("TCI", "HUV"));
		salidasEntidadDTOfinal.add(ida);

		return new TarificacionesDTORequest(salidasEntidadDTOfinal, paxsVehsEntidadDTO).toJson().toString();
	}

	/**
	 * Same as getTarificacionesDTORequest plus a fourth entry: a type "A", bonificación "R"
	 * passenger built with the two-argument PaxVehEntidadDTO constructor, carrying a one-element
	 * list that holds a type "B" passenger.
	 */
	public String getTarificacionesDTORequestConbebe() throws JSONException
	{
		List<PaxVehEntidadDTO> paxsVehsEntidadDTO = new ArrayList<PaxVehEntidadDTO>();

		paxsVehsEntidadDTO.add(new PaxVehEntidadDTO(new PaxEntidadDTO(new TipoPasajeroEntidadDTO("A"),
				new BonificacionEntidadDTO("G"))));
		paxsVehsEntidadDTO.add(new PaxVehEntidadDTO(new PaxEntidadDTO(new TipoPasajeroEntidadDTO("N"),
				new BonificacionEntidadDTO("G"))));
		paxsVehsEntidadDTO.add(new PaxVehEntidadDTO(new PaxEntidadDTO(new TipoPasajeroEntidadDTO("A"),
				new BonificacionEntidadDTO("R"))));

		List<PaxEntidadDTO> bebes = new ArrayList<PaxEntidadDTO>();
		bebes.add(new PaxEntidadDTO(new TipoPasajeroEntidadDTO("B"), new BonificacionEntidadDTO("R")));
		paxsVehsEntidadDTO.add(new PaxVehEntidadDTO(new PaxEntidadDTO(new TipoPasajeroEntidadDTO("A"),
				new BonificacionEntidadDTO("R")), bebes));

		List<SalidaEntidadDTO> salidasEntidadDTOfinal = new ArrayList<SalidaEntidadDTO>();
		List<ServicioVentaEntidadDTO> serviciosVentaEntidad = new ArrayList<ServicioVentaEntidadDTO>();
		Integer cantidad = 1;
		serviciosVentaEntidad.add(new ServicioVentaEntidadDTO("BY", "P", cantidad));
		SalidaEntidadDTO ida =
				new SalidaEntidadDTO("20150820", "0600", SentidoSalida.IDA.getCodigo(), serviciosVentaEntidad,
						new TrayectoEntidadDTO("TCI", "HUV"));
		salidasEntidadDTOfinal.add(ida);

		return new TarificacionesDTORequest(salidasEntidadDTOfinal, paxsVehsEntidadDTO).toJson().toString();
	}

	/**
	 * Same passengers as getTarificacionesDTORequestConbebe; only the departure's service list
	 * grows.
	 */
	public String getTarificacionesDTORequestConbebeConCoche() throws JSONException
	{
		List<PaxVehEntidadDTO> paxsVehsEntidadDTO = new ArrayList<PaxVehEntidadDTO>();

		paxsVehsEntidadDTO.add(new PaxVehEntidadDTO(new PaxEntidadDTO(new TipoPasajeroEntidadDTO("A"),
				new BonificacionEntidadDTO("G"))));
		paxsVehsEntidadDTO.add(new PaxVehEntidadDTO(new PaxEntidadDTO(new TipoPasajeroEntidadDTO("N"),
				new BonificacionEntidadDTO("G"))));
		paxsVehsEntidadDTO.add(new PaxVehEntidadDTO(new PaxEntidadDTO(new TipoPasajeroEntidadDTO("A"),
				new BonificacionEntidadDTO("R"))));

		List<PaxEntidadDTO> bebes = new ArrayList<PaxEntidadDTO>();
		bebes.add(new PaxEntidadDTO(new TipoPasajeroEntidadDTO("B"), new BonificacionEntidadDTO("R")));
		paxsVehsEntidadDTO.add(new PaxVehEntidadDTO(new PaxEntidadDTO(new TipoPasajeroEntidadDTO("A"),
				new BonificacionEntidadDTO("R")), bebes));

		List<SalidaEntidadDTO> salidasEntidadDTOfinal = new ArrayList<SalidaEntidadDTO>();
		List<ServicioVentaEntidadDTO> serviciosVentaEntidad = new ArrayList<ServicioVentaEntidadDTO>();
		Integer cantidad = 1;

		serviciosVentaEntidad.add(new ServicioVentaEntidadDTO("BY", "P", cantidad));
		// Two identical "V"/"V" services are added; the ArrayList keeps both as separate entries,
		// each with quantity 1, so the list holds three services in all.
		serviciosVentaEntidad.add(new ServicioVentaEntidadDTO("V", "V", cantidad));
		serviciosVentaEntidad.add(new ServicioVentaEntidadDTO("V", "V", cantidad));
		SalidaEntidadDTO ida =
				new SalidaEntidadDTO("20150820", "0600", SentidoSalida.IDA.getCodigo(), serviciosVentaEntidad,
						new TrayectoEntidadDTO("TCI", "HUV"));
		salidasEntidadDTOfinal.add(ida);

		return new TarificacionesDTORequest(salidasEntidadDTOfinal, paxsVehsEntidadDTO).toJson().toString();
	}

	/**
	 * Same as getTarificacionesDTORequestConbebeConCoche except that the fourth entry also gets a
	 * VehEntidadDTO(4.0, "V") through the three-argument PaxVehEntidadDTO constructor.
	 */
	public String getTarificacionesDTORequestConbebeConCoche1() throws JSONException
	{
		List<PaxVehEntidadDTO> paxsVehsEntidadDTO = new ArrayList<PaxVehEntidadDTO>();

		paxsVehsEntidadDTO.add(new PaxVehEntidadDTO(new PaxEntidadDTO(new TipoPasajeroEntidadDTO("A"),
				new BonificacionEntidadDTO("G"))));
		paxsVehsEntidadDTO.add(new PaxVehEntidadDTO(new PaxEntidadDTO(new TipoPasajeroEntidadDTO("N"),
				new BonificacionEntidadDTO("G"))));
		paxsVehsEntidadDTO.add(new PaxVehEntidadDTO(new PaxEntidadDTO(new TipoPasajeroEntidadDTO("A"),
				new BonificacionEntidadDTO("R"))));

		List<PaxEntidadDTO> bebes = new ArrayList<PaxEntidadDTO>();
		bebes.add(new PaxEntidadDTO(new TipoPasajeroEntidadDTO("B"), new BonificacionEntidadDTO("R")));
		// The vehicle sits between the adult and the nested list in this constructor call; the
		// other entries still use the one-argument form and carry no vehicle.
		paxsVehsEntidadDTO.add(new PaxVehEntidadDTO(new PaxEntidadDTO(new TipoPasajeroEntidadDTO("A"),
				new BonificacionEntidadDTO("R")), new VehEntidadDTO(4.0, "V"), bebes));

		List<SalidaEntidadDTO> salidasEntidadDTOfinal = new ArrayList<SalidaEntidadDTO>();
		List<ServicioVentaEntidadDTO> serviciosVentaEntidad = new ArrayList<ServicioVentaEntidadDTO>();
		Integer cantidad = 1;

		serviciosVentaEntidad.add(new ServicioVentaEntidadDTO("BY", "P", cantidad));
		serviciosVentaEntidad.add(new ServicioVentaEntidadDTO("V", "V", cantidad));
		serviciosVentaEntidad.add(new ServicioVentaEntidadDTO("V", "V", cantidad));
		SalidaEntidadDTO ida =
				new SalidaEntidadDTO("20150820", "0600", SentidoSalida.IDA.getCodigo(), serviciosVentaEntidad,
						new TrayectoEntidadDTO("TCI", "HUV"));
		salidasEntidadDTOfinal.add(ida);

		return new TarificacionesDTORequest(salidasEntidadDTOfinal, paxsVehsEntidadDTO).toJson().toString();
	}

	/**
	 * The request is built from one code, and its mappingToJson writes only the puertoEntidad key.
	 */
	public String getTrayectosDTORequest() throws JSONException
	{
		TrayectosDTORequest trayectosDTORequest = new TrayectosDTORequest("ACE");
		return trayectosDTORequest.toJson().toString();
	}

}
