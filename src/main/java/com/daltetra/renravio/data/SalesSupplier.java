/*
 * Builds request objects for a remote sales service (journey searches, fares, reservations,
 * payments, ticket retrieval, cancellation and date changes) and queues them on NetworkManager;
 * results reach the caller only through the CommListener callbacks. Almost every method follows
 * the same path: check arguments, fill a request DTO, attach the loyalty user's token when one
 * exists, build the URL from the device's default language and an endpoint path, then wrap the
 * listener in a subclass that supplies the Gson TypeToken for the response. The class shares
 * static state across calls: the last search result cached by fetchBookingQuery, which
 * getOutwardJourneys and getReturnJourneys read, plus two port strings set through setters.
 * preparePayment and completeReservation post to the same payments endpoint and differ in the
 * prepayment flag and in the card signature data.
 */
package com.daltetra.renravio.data;

import common.lib.data.remote.BookingTrackingData;
import common.lib.data.remote.ResponseCommListener;
import lib.common.utils.CollectionUtils;
import lib.common.util.StringUtils;

import com.google.gson.reflect.TypeToken;
import com.daltetra.utils.comm.BaseCommListener;
import com.daltetra.utils.comm.CommListener;
import com.daltetra.utils.comm.NetworkManager;
import com.daltetra.utils.comm.Response;
import com.renravio.commons.dto.AccvBilleteEntidadDTO;
import com.renravio.commons.dto.AccvEntidadDTO;
import com.renravio.commons.dto.BeanSalidaDTO;
import com.renravio.commons.dto.BidiEntidadDTO;
import com.renravio.commons.dto.BonificacionEntidadDTO;
import com.renravio.commons.dto.DatosExtraDTO;
import com.renravio.commons.dto.FormaPagoEntidadDTO;
import com.renravio.commons.dto.FormaPagoTarjetaCreditoEntidadDTO;
import com.renravio.commons.dto.ListaSalidaEntidadDTO;
import com.renravio.commons.dto.LocataEntidadDTO;
import com.renravio.commons.dto.PagoEntidadDTO;
import com.renravio.commons.dto.PaxEntidadDTO;
import com.renravio.commons.dto.PaxVehEntidadDTO;
import com.renravio.commons.dto.PaxsVehsEntidadDTO;
import com.renravio.commons.dto.PuertoEntidadDTO;
import com.renravio.commons.dto.ReservaEntidadDTO;
import com.renravio.commons.dto.SalidaEntidadDTO;
import com.renravio.commons.dto.SalidasCalendarioEntidadDTO;
import com.renravio.commons.dto.ServicioVentaEntidadDTO;
import com.renravio.commons.dto.TarifaEntidadDTO;
import com.renravio.commons.dto.TarificacionDetalleEntidadDTO;
import com.renravio.commons.dto.TarificacionEntidadDTO;
import com.renravio.commons.dto.TipoPasajeroEntidadDTO;
import com.renravio.commons.dto.VehEntidadDTO;
import com.renravio.commons.dto.request.BidiDTORequest;
import com.renravio.commons.dto.request.CambioFechasDTORequest;
import com.renravio.commons.dto.request.CancelaReservaDTORequest;
import com.renravio.commons.dto.request.DetalleSalidasDTORequest;
import com.renravio.commons.dto.request.PagosDTORequest;
import com.renravio.commons.dto.request.RecuperaVentaDTORequest;
import com.renravio.commons.dto.request.ReservaDTORequest;
import com.renravio.commons.dto.request.SalidasDTORequest;
import com.renravio.commons.dto.request.UserBookingsRequest;
import com.renravio.commons.model.Disponibilidad;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

import org.json.JSONException;

public class SalesSupplier {

	/**
	 * Error codes that fetchPrices passes to onCommError when it rejects the journeys locally,
	 * before any request is queued.
	 */
	public class Errors {
		public static final int NO_ACCOMMODATIONS_AVAILABLE = 1001;
		public static final int NO_VEHICLES_AVAILABLE = 1002;
	}

	/**
	 * Formats every request date and parses the calendar days in the response, always as eight
	 * digits of year, month and day. The same instance is shared by all calls.
	 */
	private static DateFormat dateFormatter = new SimpleDateFormat("yyyyMMdd");
	/**
	 * Last ListaSalidaEntidadDTO delivered to fetchBookingQuery. It stays null until the first
	 * successful response and is replaced by each later one.
	 */
	private static ListaSalidaEntidadDTO journeys;
	/**
	 * Plain holder that only setOriginPort and getOriginPort touch. No request in this class reads
	 * it.
	 */
	private static String originPort;
	/**
	 * Plain holder that only setDestinationPort and getDestinationPort touch. No request in this
	 * class reads it.
	 */
	private static String destinationPort;

	/**
	 * Returns without calling the listener when the listener, the booking or its locata is null.
	 * Unlike the other methods, it hands the caller's listener to addRequest as it is, with no
	 * TypeToken wrapper.
	 */
	public static void cancelReservation(ReservaEntidadDTO booking, final CommListener<Void> listener) {
		if (listener == null || booking == null || booking.getLocataEntidad() == null) {
			return;
		}

		CancelaReservaDTORequest request = new CancelaReservaDTORequest();
		request.setLocataEntidadDTO(booking.getLocataEntidad());

		// The user code is attached only when a loyalty user exists and has a non-empty token.
		// Otherwise the request is sent anonymously. Every method that repeats this check behaves
		// the same way.
		if (LoyaltyUser.getUser() != null && !StringUtils.isEmpty(LoyaltyUser.getUser().getToken())) {
			request.setCodigoUsuario(LoyaltyUser.getUser().getToken());
		}

		// The endpoint path is joined with the device's current language code, so the same call
		// can reach a different localized URL after a locale change.
		String url = BookingTrackingData.buildUrl(Locale.getDefault().getLanguage(), "ventas/cancelareserva");

		try {
			NetworkManager.manager().addRequest(url, request.toJson(), listener);

		} catch (JSONException e) {
			// toJson failed, so nothing was queued. The caller receives UNKNOWN_ERROR with an
			// empty message in place of a server reply.
			listener.onCommError(CommListener.UNKNOWN_ERROR, "");
		}
	}

	/**
	 * Sends the ticket code wrapped in a new LocataEntidadDTO together with the chosen departure.
	 * The arguments are used as given: there is no early return and no user token.
	 */
	public static void changeTicketDate(String ticket, SalidaEntidadDTO date, final CommListener<Void> listener) {
		CambioFechasDTORequest request = new CambioFechasDTORequest();
		request.setLocataEntidadDTO(new LocataEntidadDTO(ticket));
		request.setSalidaEntidadDTO(date);

		String url = BookingTrackingData.buildUrl(Locale.getDefault().getLanguage(), "ventas/cambioFecha");

		try {
			// The Void TypeToken lets the wrapper parse the response envelope without expecting
			// any payload.
			NetworkManager.manager().addRequest(url, request.toJson(), new ResponseCommListener<Void>(listener) {

				@Override
				protected TypeToken<Response<Void>> getToken() {
					return new TypeToken<Response<Void>>() {
					};
				}
			});

		} catch (JSONException e) {
			listener.onCommError(CommListener.UNKNOWN_ERROR, "");
		}
	}

	/**
	 * Confirms payment of each booking, taking the card gateway's signature and merchant
	 * parameters from the query string of the given URL. The amount of each payment is the
	 * booking's total price.
	 */
	public static void completeReservation(List<ReservaEntidadDTO> bookings,
										   URL data,
										   String payType, CommListener<List<PagoEntidadDTO>> listener) {
		if (listener == null || CollectionUtils.isEmpty(bookings)) {
			return;
		}

		PagosDTORequest request = new PagosDTORequest();

		if (LoyaltyUser.getUser() != null && !StringUtils.isEmpty(LoyaltyUser.getUser().getToken())) {
			request.setCodigoUsuario(LoyaltyUser.getUser().getToken());
		}

		List<PagoEntidadDTO> payments = new ArrayList<>();
		String signature = null;
		String parameters = null;

		// Splits the raw query on '&' and takes, for each key, the text after the first '='. For
		// example, "a=1&Ds_Signature=S&Ds_MerchantParameters=P" gives signature "S" and parameters
		// "P". A token with no '=' is kept whole, because indexOf returns -1 and the substring
		// then starts at 0. A later matching token overwrites an earlier one, and the values keep
		// whatever encoding getQuery returns.
		if (data != null && !StringUtils.isEmpty(data.getQuery())) {
			StringTokenizer tokens = new StringTokenizer(data.getQuery(), "&");

			while (tokens.hasMoreTokens()) {
				String token = tokens.nextToken();

				if (token.contains("Ds_Signature")) {
					signature = token.substring(token.indexOf("=") + 1);

				} else if (token.contains("Ds_MerchantParameters")) {
					parameters = token.substring(token.indexOf("=") + 1);
				}
			}
		}

		// Builds one payment with a single payment method per booking, in list order.
		// getPrecioEntidad must be non-null on every booking.
		for (ReservaEntidadDTO booking : bookings) {
			FormaPagoEntidadDTO paymentMethod = new FormaPagoEntidadDTO();
			paymentMethod.setCodigoFormaPago(payType);
			paymentMethod.setTipoFormaPago(payType);
			paymentMethod.setImporte(booking.getPrecioEntidad().getTotal());

			// payType must be non-null, because equals is called on it. Only "TPP" attaches the
			// card data, and signature and parameters stay null if the URL had no matching keys.
			if (payType.equals("TPP")) {
				FormaPagoTarjetaCreditoEntidadDTO ccData = new FormaPagoTarjetaCreditoEntidadDTO();
				ccData.setFirma(signature);
				ccData.setParametros(parameters);

				paymentMethod.setFormaPagoTarjetaCreditoEntidad(ccData);
			}

			List<FormaPagoEntidadDTO> methods = new ArrayList<>();
			methods.add(paymentMethod);

			PagoEntidadDTO payment = new PagoEntidadDTO();
			// A false prepayment flag is what separates this confirmation from the payment that
			// preparePayment sends, which sets it to true.
			payment.setFlagPrepago(false);
			payment.setLocataEntidad(booking.getLocataEntidad());
			payment.setFormasPagosEntidad(methods);

			payments.add(payment);
		}

		request.setPagosEntidadDTO(payments);

		String url = BookingTrackingData.buildUrl(Locale.getDefault().getLanguage(), "ventas/pagos");

		try {
			NetworkManager.manager().addRequest(url, request.toJson(), new ResponseCommListener<List<PagoEntidadDTO>>(listener) {

				@Override
				protected TypeToken<Response<List<PagoEntidadDTO>>> getToken() {
					return new TypeToken<Response<List<PagoEntidadDTO>>>() {
					};
				}
			});

		} catch (JSONException e) {
			listener.onCommError(CommListener.UNKNOWN_ERROR, "");
		}
	}

	/**
	 * Asks for the days with departures between two ports around the given date. The listener
	 * receives a map from direction to parsed dates. The date must be non-null, since it is
	 * formatted without a check.
	 */
	public static void fetchAvailableDates(Date date, PuertoEntidadDTO origin,
										   PuertoEntidadDTO destination,
										   CommListener<Map<Booking.Direction, List<Date>>> listener) {

		if (listener != null && origin != null && destination != null) {
			SalidasDTORequest request = new SalidasDTORequest();
			request.setPuertoEntidadOrigen(origin);
			request.setPuertoEntidadDestino(destination);
			request.setFechaStr(dateFormatter.format(date));

			if (LoyaltyUser.getUser() != null && !StringUtils.isEmpty(LoyaltyUser.getUser().getToken())) {
				request.setCodigoUsuario(LoyaltyUser.getUser().getToken());
			}

			String url = BookingTrackingData.buildUrl(Locale.getDefault().getLanguage(), "ventas/damecalendariosalidas");

			try {
				NetworkManager.manager().addRequest(url, request.toJson(), new BaseCommListener<SalidasCalendarioEntidadDTO, Map<Booking.Direction, List<Date>>>(listener) {

					@Override
					protected TypeToken<Response<SalidasCalendarioEntidadDTO>> getToken() {
						return new TypeToken<Response<SalidasCalendarioEntidadDTO>>() {
						};
					}

					// Only HTTP 200 counts as success for this call. Any other code takes the
					// listener's error path.
					@Override
					protected boolean isSuccess(int code) {
						return code == HttpURLConnection.HTTP_OK;
					}

					@Override
					protected Map<Booking.Direction, List<Date>> processResult(SalidasCalendarioEntidadDTO result) {
						List<Date> outward, inward;
						Map<Booking.Direction, List<Date>> map = new HashMap<>();

						outward = new ArrayList<>();
						// Without return days, the outward list is used for the return direction as well
						inward = outward;

						if (result.getDias() != null) {
							for (String curr : result.getDias()) {
								try {
									outward.add(dateFormatter.parse(curr));

								} catch (Exception e) { }
							}

							map.put(Booking.Direction.OUTWARD, outward);
						}

						if (result.getDiasVuelta() != null) {
							inward = new ArrayList<>();

							for (String curr : result.getDiasVuelta()) {
								try {
									inward.add(dateFormatter.parse(curr));

								} catch (Exception e) { }
							}
						}

						map.put(Booking.Direction.RETURN, inward);

						return map;
					}
				});

			} catch (JSONException e) {
				listener.onCommError(CommListener.UNKNOWN_ERROR, "");
			}
		}
	}

	/**
	 * Asks for the departures of the week around the given date. Any null argument makes it return
	 * without calling the listener, and no user token is sent.
	 */
	public static void fetchAvailableWeek(PuertoEntidadDTO origin,
										  PuertoEntidadDTO destination,
										  Date date, CommListener<List<BeanSalidaDTO>> listener) {

		if (listener != null && origin != null && destination != null && date != null) {
			SalidasDTORequest request = new SalidasDTORequest();
			request.setPuertoEntidadOrigen(origin);
			request.setPuertoEntidadDestino(destination);
			request.setFechaStr(dateFormatter.format(date));

			String url = BookingTrackingData.buildUrl(Locale.getDefault().getLanguage(), "ventas/damesalidassemana");

			try {
				NetworkManager.manager().addRequest(url, request.toJson(), new ResponseCommListener<List<BeanSalidaDTO>>(listener) {

					@Override
					protected TypeToken<Response<List<BeanSalidaDTO>>> getToken() {
						return new TypeToken<Response<List<BeanSalidaDTO>>>() {
						};
					}
				});

			} catch (JSONException e) {
				listener.onCommError(CommListener.UNKNOWN_ERROR, "");
			}
		}
	}

	/**
	 * Requests the BIDI data for one locata and passenger document in the given direction. Only
	 * the listener is checked, so locata and document may reach the server null.
	 */
	public static void fetchBIDIImage(String locata,
									  String document, int direction,
									  CommListener<List<BidiEntidadDTO>> listener) {
		if (listener == null) {
			return;
		}

		BidiDTORequest request = new BidiDTORequest();

		LocataEntidadDTO locataEntidadDTO = new LocataEntidadDTO();
		locataEntidadDTO.setCodigoLocata(locata);
		request.setLocataEntidadDTO(locataEntidadDTO);

		request.setCodigoDocumento(document);
		request.setSentido(direction);

		if (LoyaltyUser.getUser() != null && !StringUtils.isEmpty(LoyaltyUser.getUser().getToken())) {
			request.setCodigoUsuario(LoyaltyUser.getUser().getToken());
		}

		String url = BookingTrackingData.buildUrl(Locale.getDefault().getLanguage(), "bidi/getbidi");

		try {
			NetworkManager.manager().addRequest(url, request.toJson(), new ResponseCommListener<List<BidiEntidadDTO>>(listener) {

				@Override
				protected TypeToken<Response<List<BidiEntidadDTO>>> getToken() {
					return new TypeToken<Response<List<BidiEntidadDTO>>>() {
					};
				}
			});

		} catch (JSONException e) {
			listener.onCommError(CommListener.UNKNOWN_ERROR, "");
		}
	}

	/**
	 * Sends the search described by the query. Origin, destination, outward date and outward
	 * accommodation are always sent, and the query's outward date and supplements must be
	 * non-null.
	 */
	public static void fetchBookingQuery(BookingQuery query, final CommListener<ListaSalidaEntidadDTO> listener) {
		if (listener == null || query == null) {
			return;
		}

		SalidasDTORequest request = new SalidasDTORequest();
		request.setPuertoEntidadOrigen(query.getOrigin());
		request.setPuertoEntidadDestino(query.getDestination());
		request.setFechaStr(dateFormatter.format(query.getOutwardDate()));
		request.setAcomodacionIda(query.getSupplements().getAccommodation(Booking.Direction.OUTWARD));

		// The return date and return accommodation are sent only for round trips. A one-way search
		// leaves both request fields unset.
		if (query.hasReturnDate()) {
			request.setFechaVStr(dateFormatter.format(query.getReturnDate()));
			request.setAcomodacionVuelta(query.getSupplements().getAccommodation(Booking.Direction.RETURN));
		}

		request.setNumeroPasajeros(query.getPassage().getPassengerCount());

		// Sends one category per vehicle, in order. Two vehicles of the same category yield two
		// equal entries.
		if (!CollectionUtils.isEmpty(query.getSupplements().getVehicles())) {
			List<ServicioVentaEntidadDTO> vehicleList = new ArrayList<>();

			for (Vehicle vehicle : query.getSupplements().getVehicles()) {
				vehicleList.add(vehicle.getCategory());
			}

			request.setVehiculos(vehicleList);
		}

		if (LoyaltyUser.getUser() != null && !StringUtils.isEmpty(LoyaltyUser.getUser().getToken())) {
			request.setCodigoUsuario(LoyaltyUser.getUser().getToken());
		}

		String url = BookingTrackingData.buildUrl(Locale.getDefault().getLanguage(), "ventas/damesalidas");

		try {
			NetworkManager.manager().addRequest(url, request.toJson(), new ResponseCommListener<ListaSalidaEntidadDTO>(listener) {

				@Override
				protected TypeToken<Response<ListaSalidaEntidadDTO>> getToken() {
					return new TypeToken<Response<ListaSalidaEntidadDTO>>() {
					};
				}

				// Caches the response in the static field before the normal delivery, so
				// getOutwardJourneys and getReturnJourneys reflect this search by the time the
				// listener is called.
				@Override
				protected ListaSalidaEntidadDTO processResult(ListaSalidaEntidadDTO result) {
					SalesSupplier.journeys = result;

					return super.processResult(result);
				}
			});

		} catch (JSONException e) {
			listener.onCommError(CommListener.UNKNOWN_ERROR, "");
		}
	}

	/**
	 * Lists the current user's sales. A loyalty user must exist, because getUser() is dereferenced
	 * without the null check the other methods use, and the listener is not checked either.
	 */
	public static void fetchBookings(final CommListener<List<AccvEntidadDTO>> listener) {
		String url = BookingTrackingData.buildUrl(Locale.getDefault().getLanguage(), "ventas/recuperaventasusuario");
		UserBookingsRequest request = new UserBookingsRequest();
		request.setCodigoUsuario(LoyaltyUser.getUser().getToken());

		try {
			NetworkManager.manager().addRequest(url, request.toJson(), new ResponseCommListener<List<AccvEntidadDTO>>(listener) {

				@Override
				protected TypeToken<Response<List<AccvEntidadDTO>>> getToken() {
					return new TypeToken<Response<List<AccvEntidadDTO>>>() {
					};
				}
			});

		} catch (JSONException e) {
			listener.onCommError(CommListener.UNKNOWN_ERROR, "");
		}
	}

	/**
	 * Retrieves a sale by its locata and by the document number of the booking's first passenger.
	 * The passenger list must be non-empty and that passenger must have an identification card.
	 */
	public static void fetchBookings(ReservaEntidadDTO reservation, Booking booking,
									 final CommListener<List<AccvBilleteEntidadDTO>> listener) {
		if (listener == null || reservation == null || booking == null) {
			return;
		}

		RecuperaVentaDTORequest request = new RecuperaVentaDTORequest();
		request.setLocataEntidadDTO(reservation.getLocataEntidad());

		PaxEntidadDTO pax = new PaxEntidadDTO();
		pax.setCodigoDocumento(booking.getPassage().getPassengers().get(0).getIdentificationCard().getReferenceNumber());
		request.setPaxEntidadDTO(pax);

		if (LoyaltyUser.getUser() != null && !StringUtils.isEmpty(LoyaltyUser.getUser().getToken())) {
			request.setCodigoUsuario(LoyaltyUser.getUser().getToken());
		}

		String url = BookingTrackingData.buildUrl(Locale.getDefault().getLanguage(), "ventas/recuperaventa");

		try {
			NetworkManager.manager().addRequest(url, request.toJson(), new ResponseCommListener<List<AccvBilleteEntidadDTO>>(listener) {

				@Override
				protected TypeToken<Response<List<AccvBilleteEntidadDTO>>> getToken() {
					return new TypeToken<Response<List<AccvBilleteEntidadDTO>>>() {
					};
				}
			});

		} catch (JSONException e) {
			listener.onCommError(CommListener.UNKNOWN_ERROR, "");
		}
	}

	/**
	 * Same lookup as the overload above, but with the locata code and passenger document passed
	 * directly. An empty or null string, or a null listener, makes it return without a callback.
	 */
	public static void fetchBookings(String locata, String passenger,
									 final CommListener<List<AccvBilleteEntidadDTO>> listener) {
		if (listener == null || StringUtils.isEmpty(locata) || StringUtils.isEmpty(passenger)) {
			return;
		}

		RecuperaVentaDTORequest request = new RecuperaVentaDTORequest();
		request.setLocataEntidadDTO(new LocataEntidadDTO());
		request.getLocataEntidadDTO().setCodigoLocata(locata);

		PaxEntidadDTO pax = new PaxEntidadDTO();
		pax.setCodigoDocumento(passenger);
		request.setPaxEntidadDTO(pax);

		if (LoyaltyUser.getUser() != null && !StringUtils.isEmpty(LoyaltyUser.getUser().getToken())) {
			request.setCodigoUsuario(LoyaltyUser.getUser().getToken());
		}

		String url = BookingTrackingData.buildUrl(Locale.getDefault().getLanguage(), "ventas/recuperaventa");

		try {
			NetworkManager.manager().addRequest(url, request.toJson(), new ResponseCommListener<List<AccvBilleteEntidadDTO>>(listener) {

				@Override
				protected TypeToken<Response<List<AccvBilleteEntidadDTO>>> getToken() {
					return new TypeToken<Response<List<AccvBilleteEntidadDTO>>>() {
					};
				}
			});

		} catch (JSONException e) {
			listener.onCommError(CommListener.UNKNOWN_ERROR, "");
		}
	}

	/**
	 * Requests the detail of one departure, matched by its route ports and its stored date and
	 * time strings. The journey's trayecto must be non-null.
	 */
	public static void fetchJourneyDetails(SalidaEntidadDTO journey,
			CommListener<List<SalidaEntidadDTO>> listener) {

		if (listener != null && journey != null) {
			DetalleSalidasDTORequest request = new DetalleSalidasDTORequest();
			request.setPuertoEntidadOrigen(journey.getTrayectoEntidad().getPuertoOrigenEntidad());
			request.setPuertoEntidadDestino(journey.getTrayectoEntidad().getPuertoDestinoEntidad());
			request.setFechaStr(journey.getFechaSalida());
			request.setHoraStr(journey.getHoraSalida());

			if (LoyaltyUser.getUser() != null && !StringUtils.isEmpty(LoyaltyUser.getUser().getToken())) {
				request.setCodigoUsuario(LoyaltyUser.getUser().getToken());
			}

			String url = BookingTrackingData.buildUrl(Locale.getDefault().getLanguage(), "ventas/damesalidadetalle");

			try {
				NetworkManager.manager().addRequest(url, request.toJson(), new ResponseCommListener<List<SalidaEntidadDTO>>(listener) {

					@Override
					protected TypeToken<Response<List<SalidaEntidadDTO>>> getToken() {
						return new TypeToken<Response<List<SalidaEntidadDTO>>>() {
						};
					}
				});

			} catch (JSONException e) {
				listener.onCommError(CommListener.UNKNOWN_ERROR, "");
			}
		}
	}

	/**
	 * Requests fares for the chosen journeys, rejecting them locally before any request is made. A
	 * journey with no seats, or with only other accommodations left, yields
	 * NO_ACCOMMODATIONS_AVAILABLE. Any vehicle availability code other than HAY_SUFICIENTE or
	 * QUEDAN_POCAS yields NO_VEHICLES_AVAILABLE, with the journey's direction as the message.
	 * Checks run journey by journey and stop at the first failure. For example, a map of {X:
	 * HAY_SUFICIENTE code, Y: any other code} rejects that journey.
	 */
	public static void fetchPrices(List<SalidaEntidadDTO> journeys, BookingQuery query,
		TarifaEntidadDTO fareCode, CommListener<List<TarificacionEntidadDTO>> listener) {
		
		if (listener != null && !CollectionUtils.isEmpty(journeys)) {
			Map<String, Integer> availability;
			
			for (SalidaEntidadDTO journey : journeys) {
				if (journey.getDisponibilidadPasajeros() == Disponibilidad.NO_HAY_PLAZAS ||
					journey.getDisponibilidadPasajeros() == Disponibilidad.QUEDAN_OTRAS_ACOMODACIONES) {
					
					listener.onCommError(Errors.NO_ACCOMMODATIONS_AVAILABLE, "");
					return;
				}
				
				availability = journey.getCodigoDisponibilidadVehiculos();
				
				if (availability != null && !availability.isEmpty()) {
					for (Map.Entry<String, Integer> curr : availability.entrySet()) {
						if (!curr.getValue().equals(Disponibilidad.HAY_SUFICIENTE.getCodigo()) &&
							!curr.getValue().equals(Disponibilidad.QUEDAN_POCAS.getCodigo())) {
							
							listener.onCommError(Errors.NO_VEHICLES_AVAILABLE, Integer.toString(journey.getSentidoSalida()));
							return;
						}
					}
				}
			}
			
			TarificacionesRequest request = new TarificacionesRequest();
			List<SalidaEntidadDTO> journeyEntities = new ArrayList<>();
			
			// Copies each journey's date, time and route into a fresh entity. The first journey
			// gets the outward accommodation and every later one the return accommodation. The
			// direction copied here is then replaced by the position plus one, so two journeys are
			// sent as directions 1 and 2 whatever their own values were.
			for (int i = 0; i < journeys.size(); i++) {
				SalidaEntidadDTO curr = journeys.get(i);
				SalidaEntidadDTO journeyEntity = new SalidaEntidadDTO();
				journeyEntity.setFechaSalida(curr.getFechaSalida());
				journeyEntity.setHoraSalida(curr.getHoraSalida());
				journeyEntity.setSentidoSalida(curr.getSentidoSalida());
				
				List<ServicioVentaEntidadDTO> services = new ArrayList<>();
				services.add(query.getSupplements().getAccommodation(i == 0 ?
						Booking.Direction.OUTWARD : Booking.Direction.RETURN));

				// Every vehicle is priced on every journey. getVehicles is iterated here without a
				// null check, so it must return a list.
				for (Vehicle vehicle : query.getSupplements().getVehicles()) {
					services.add(vehicle.getCategory());
				}
				
				journeyEntity.setSentidoSalida(i + 1);
				journeyEntity.setServiciosVentasEntidadList(services);
				journeyEntity.setTrayectoEntidad(curr.getTrayectoEntidad());
				
				journeyEntities.add(journeyEntity);
			}
			
			request.setSalidaEntidadDTO(journeyEntities);
			
			List<PaxVehEntidadDTO> passengers = new ArrayList<>();
			PassageQuery passage = query.getPassage();
			int vehicleIndex = 0;
			
			// Passengers whose type code is "B" are left out of this loop. They are represented
			// below only through the baby count and the baby entries on the first passenger.
			for (Passenger curr : passage.getPassengers()) {
				if (curr.getType().getCodigo().equals("B"))
					continue;
				PaxVehEntidadDTO passengerVehicle = new PaxVehEntidadDTO();
				
				PaxEntidadDTO paxEntity = new PaxEntidadDTO();
				
				paxEntity.setTipoPasajeroEntidad(curr.getType());
				paxEntity.setBonificacionEntidad(curr.getAdvantage());
				
				passengerVehicle.setPasajeroEntidad(paxEntity);

				// Vehicles are assigned to the passengers in order
				if (vehicleIndex < query.getSupplements().getVehicles().size()) {
					Vehicle vehicle = query.getSupplements().getVehicles().get(vehicleIndex);
					
					if (vehicle != null) {
						VehEntidadDTO vehicleEntity = new VehEntidadDTO();
						vehicleEntity.setTipoVehiculo(vehicle.getCategory().getCodigoServicioVenta());
						vehicleEntity.setLargo(vehicle.getLenght());
						passengerVehicle.setVehiculoEntidad(vehicleEntity);
					}

					vehicleIndex += 1;
				}
				
				passengers.add(passengerVehicle);
			}
			
			// Needs at least one non-baby passenger, because get(0) is called here. Baby entries
			// are built only when the first journey's route has a "B" passenger type and the first
			// passenger has an advantage. Otherwise only the count is sent, and each baby shares
			// that passenger's advantage object.
			if (passage.getBabyCount() > 0) {
				PaxVehEntidadDTO passengerVehicle = passengers.get(0);
				passengerVehicle.getPasajeroEntidad().setNumeroBebes(passage.getBabyCount());
			
				BonificacionEntidadDTO adv = passengerVehicle.getPasajeroEntidad().getBonificacionEntidad();
				TipoPasajeroEntidadDTO type = StaticDataSupplier.getPassengerType(journeys.get(0).getTrayectoEntidad(), "B");
				
				if (type != null && adv != null) {
					List<PaxEntidadDTO> babies = new ArrayList<>();
					
					for (int i = 0; i < passage.getBabyCount(); i++) {
						PaxEntidadDTO curr = new PaxEntidadDTO();
						curr.setTipoPasajeroEntidad(type);
						curr.setBonificacionEntidad(adv);
						
						babies.add(curr);
					}
					
					passengerVehicle.setPasajeroBebeEntidad(babies);
				}
			}

			// The pet count is also carried by the first passenger.
			if (query.getSupplements().getPetCount() > 0) {
				passengers.get(0).getPasajeroEntidad().setNumeroMascotas(query.getSupplements().getPetCount());
			}
			
			PaxsVehsEntidadDTO paxs = new PaxsVehsEntidadDTO();
			paxs.setPaxVehEntidad(passengers);
			
			request.setPaxsVehsEntidadDTO(paxs);
			
			if (LoyaltyUser.getUser() != null && !StringUtils.isEmpty(LoyaltyUser.getUser().getToken())) {
				request.setCodigoUsuario(LoyaltyUser.getUser().getToken());
			}
			
			request.setTarifaEntidadDTO(fareCode);
			
			String url = BookingTrackingData.buildUrl(Locale.getDefault().getLanguage(), "ventas/dametarificaciones");

			try {
				NetworkManager.manager().addRequest(url, request.toJson(), new ResponseCommListener<List<TarificacionEntidadDTO>>(listener) {

					@Override
					protected TypeToken<Response<List<TarificacionEntidadDTO>>> getToken() {
						return new TypeToken<Response<List<TarificacionEntidadDTO>>>() {
						};
					}
				});

			} catch (JSONException e) {
				listener.onCommError(CommListener.UNKNOWN_ERROR, "");
			}
		}
	}

	public static String getDestinationPort() {
		return destinationPort;
	}

	public static String getOriginPort() {
		return originPort;
	}

	/**
	 * Falls back to a new empty list only when no search has been cached. Once a search is cached,
	 * it returns whatever the DTO holds.
	 */
	public static List<SalidaEntidadDTO> getOutwardJourneys() {
		return journeys != null ? journeys.getSalidasEntidadIda() : new ArrayList<SalidaEntidadDTO>();
	}

	public static List<SalidaEntidadDTO> getReturnJourneys() {
		return journeys != null ? journeys.getSalidasEntidadVuelta() : new ArrayList<SalidaEntidadDTO>();
	}

    /**
     * Delegates to SavedBooking.getList.
     */
    public static List<SavedBooking> getSavedBookings() {
        return SavedBooking.getList();
    }

	/**
	 * Sends the full reservation, built from the booking's journeys, its priced fare and its
	 * passengers. The fare must contain at least one detail, because the first detail's tariff
	 * becomes the request tariff.
	 */
	public static void makeReservation(Booking booking,
			final CommListener<List<ReservaEntidadDTO>> listener) {
		
		if (listener == null || booking == null) {
			return;
		}
		
		ReservaDTORequest request = new ReservaDTORequest();
		request.setBonificacionEntidadDTO(new BonificacionEntidadDTO());
		
		TarificacionEntidadDTO fare = booking.getFare();
		
		request.setTarifaEntidadDTO(fare.getTarificacionDetalleEntidad().get(0).getTarifaEntidad());
		
		// This local list shadows the static cache, so the searched journeys stay untouched while
		// the reservation is built.
		List<SalidaEntidadDTO> journeys = new ArrayList<>();
		
		for (int i = 0; i < booking.getJourneys().size(); i++) {
			SalidaEntidadDTO curr = booking.getJourneys().get(i);
			SalidaEntidadDTO journeyEntity = new SalidaEntidadDTO();
			journeyEntity.setFechaSalida(curr.getFechaSalida());
			journeyEntity.setHoraSalida(curr.getHoraSalida());
			journeyEntity.setSentidoSalida(curr.getSentidoSalida());

			List<ServicioVentaEntidadDTO> services = new ArrayList<>();

			// Collects, for each booked journey, the services of every fare-detail journey with
			// the same direction. Each service is tagged with its detail's 1-based position. With
			// two details that both cover direction 1, that direction's services get groups 1 and
			// 2 and are concatenated. The tags are written into the fare's own service objects, so
			// booking.getFare() is changed as well.
			for (int m = 0; m < fare.getTarificacionDetalleEntidad().size(); m++) {
				for (SalidaEntidadDTO journey : fare.getTarificacionDetalleEntidad().get(m).getSalidasEntidad()) {
					if (journey.getSentidoSalida().equals(curr.getSentidoSalida())) {
						for (ServicioVentaEntidadDTO service : journey.getServiciosVentasEntidadList()) {
							service.setAgrupador(m + 1);
						}
						
						services.addAll(journey.getServiciosVentasEntidadList());
					}
				}
			}
			
			journeyEntity.setSentidoSalida(curr.getSentidoSalida());
			journeyEntity.setServiciosVentasEntidadList(services);
			journeyEntity.setTrayectoEntidad(curr.getTrayectoEntidad());

			journeys.add(journeyEntity);
		}

		request.setSalidaEntidadDTO(journeys);

		// Babies get no entry of their own; they are attached to the passenger they travel with

		Map<Integer, PaxsVehsEntidadDTO> paxGroups = new HashMap<>();

		for (Passenger curr : booking.getPassage().getPassengers()) {
			
			if (!curr.getType().getCodigo().equals("B")) {
				PaxVehEntidadDTO passengerVehicle = new PaxVehEntidadDTO();

				PaxEntidadDTO paxEntity = new PaxEntidadDTO();
				paxEntity.setTipoPasajeroEntidad(curr.getType());
				paxEntity.setBonificacionEntidad(curr.getAdvantage());
				paxEntity.setNombre(curr.getName());
				paxEntity.setApellido1(curr.getFirstSurname());
				paxEntity.setApellido2(curr.getSecondSurname());
				// The document type is looked up against the first journey's route for every
				// passenger, so a booking with no journeys fails here.
				paxEntity.setTipoDocumentoEntidad(StaticDataSupplier.getDocumentType(
						journeys.get(0).getTrayectoEntidad(),
						curr.getIdentificationCard().getDocumentType()));
				paxEntity.setCodigoDocumento(curr.getIdentificationCard().getReferenceNumber());
				paxEntity.setSexo(curr.getGender());

				// Nationality and birth date are sent only when the passenger type asks for them.
				// In the birth date case, getBirthDate must be non-null to be formatted.
				if (curr.getType().getFlagNacionalidad()) {
					paxEntity.setCodigoPais(curr.getNationality());
				}

				if (curr.getType().getFlagFechaNacimiento()) {
					paxEntity.setFechaNacimiento(dateFormatter.format(curr.getBirthDate()));
				}

				passengerVehicle.setPasajeroEntidad(paxEntity);

				Vehicle vehicle = curr.getVehicle();
				if (vehicle != null) {
					VehEntidadDTO vehicleEntity = new VehEntidadDTO();
					vehicleEntity.setMatricula(vehicle.getRegistrationNumber());
					vehicleEntity.setTipoVehiculo(vehicle.getCategory().getCodigoServicioVenta());
					vehicleEntity.setLargo(vehicle.getLenght());

					passengerVehicle.setVehiculoEntidad(vehicleEntity);
				}

				if (!CollectionUtils.isEmpty(curr.getBabies())) {
					List<PaxEntidadDTO> babyEntities = new ArrayList<>();

					for (Passenger baby : curr.getBabies()) {
						PaxEntidadDTO babyEntity = new PaxEntidadDTO();
						babyEntity.setTipoPasajeroEntidad(baby.getType());
						// A baby carries its accompanying passenger's advantage, not its own.
						babyEntity.setBonificacionEntidad(curr.getAdvantage());
						babyEntity.setNombre(baby.getName());
						babyEntity.setApellido1(baby.getFirstSurname());
						babyEntity.setApellido2(baby.getSecondSurname());
						babyEntity.setCodigoDocumento(baby.getIdentificationCard().getReferenceNumber());

						if (baby.getType().getFlagNacionalidad()) {
							babyEntity.setCodigoPais(baby.getNationality());
						}

						if (baby.getType().getFlagFechaNacimiento()) {
							babyEntity.setFechaNacimiento(dateFormatter.format(baby.getBirthDate()));
						}

						babyEntities.add(babyEntity);
					}

					passengerVehicle.setPasajeroBebeEntidad(babyEntities);
				}

				// Passengers are grouped by group index into one entity per index, tagged with
				// that index. Passengers with the same index share the entity, in booking order.
				PaxsVehsEntidadDTO paxs = paxGroups.get(curr.getGroupIndex());

				if (paxs == null) {
					paxs = new PaxsVehsEntidadDTO();
					paxs.setAgrupador(curr.getGroupIndex());
					paxs.setPaxVehEntidad(new ArrayList<PaxVehEntidadDTO>());
					paxGroups.put(curr.getGroupIndex(), paxs);
				}

				paxs.getPaxVehEntidad().add(passengerVehicle);
			}
		}
		
		// The first passenger of the first group carries the baby and pet counts

		List<PaxsVehsEntidadDTO> list = new ArrayList<>(paxGroups.values());
		
		// Needs at least one non-baby passenger. The list order follows HashMap iteration, which
		// Java does not tie to insertion or key order, so the first group is the first one
		// iterated.
		PaxEntidadDTO mainPassenger = list.get(0).getPaxVehEntidad().get(0).getPasajeroEntidad();
		mainPassenger.setNumeroBebes(booking.getPassage().getBabyCount());
		mainPassenger.setNumeroMascotas(booking.getSupplements().getPetCount());
		
		request.setPaxsVehsEntidadDTOList(list);

		// getContactInfo must be non-null. Email, remarks and mobile phone are copied as they are.
		DatosExtraDTO data = new DatosExtraDTO();
		data.setMail(booking.getContactInfo().getEmail());
		data.setObservaciones(booking.getContactInfo().getRemarks());
		data.setTelefono(booking.getContactInfo().getMobilePhone());

		request.setDatosExtraDTO(data);
		
		if (LoyaltyUser.getUser() != null && !StringUtils.isEmpty(LoyaltyUser.getUser().getToken())) {
			request.setCodigoUsuario(LoyaltyUser.getUser().getToken());
		}

		String url = BookingTrackingData.buildUrl(Locale.getDefault().getLanguage(), "ventas/doreserva");

		try {
			NetworkManager.manager().addRequest(url, request.toJson(), new ResponseCommListener<List<ReservaEntidadDTO>>(listener) {

				@Override
				protected TypeToken<Response<List<ReservaEntidadDTO>>> getToken() {
					return new TypeToken<Response<List<ReservaEntidadDTO>>>() {
					};
				}
			});

		} catch (JSONException e) {
			listener.onCommError(CommListener.UNKNOWN_ERROR, "");
		}
	}

	/**
	 * Registers a prepayment, with the flag set to true, for each booking at its total price using
	 * the given payment type. No card data is attached, unlike completeReservation.
	 */
	public static void preparePayment(List<ReservaEntidadDTO> bookings,
									  String payType, final CommListener<List<PagoEntidadDTO>> listener) {
		if (listener == null || CollectionUtils.isEmpty(bookings)) {
			return;
		}

		PagosDTORequest request = new PagosDTORequest();

		if (LoyaltyUser.getUser() != null && !StringUtils.isEmpty(LoyaltyUser.getUser().getToken())) {
			request.setCodigoUsuario(LoyaltyUser.getUser().getToken());
		}

		List<PagoEntidadDTO> payments = new ArrayList<>();

		for (ReservaEntidadDTO booking : bookings) {
			FormaPagoEntidadDTO paymentMethod = new FormaPagoEntidadDTO();
			paymentMethod.setCodigoFormaPago(payType);
			paymentMethod.setTipoFormaPago(payType);
			paymentMethod.setImporte(booking.getPrecioEntidad().getTotal());

			List<FormaPagoEntidadDTO> methods = new ArrayList<>();
			methods.add(paymentMethod);

			PagoEntidadDTO payment = new PagoEntidadDTO();
			payment.setFlagPrepago(true);
			payment.setLocataEntidad(booking.getLocataEntidad());
			payment.setFormasPagosEntidad(methods);

			payments.add(payment);
		}

		request.setPagosEntidadDTO(payments);

		String url = BookingTrackingData.buildUrl(Locale.getDefault().getLanguage(), "ventas/pagos");

		try {
			NetworkManager.manager().addRequest(url, request.toJson(), new ResponseCommListener<List<PagoEntidadDTO>>(listener) {

				@Override
				protected TypeToken<Response<List<PagoEntidadDTO>>> getToken() {
					return new TypeToken<Response<List<PagoEntidadDTO>>>() {
					};
				}
			});

		} catch (JSONException e) {
			listener.onCommError(CommListener.UNKNOWN_ERROR, "");
		}
	}

	/**
	 * Stores the value for getDestinationPort. No request in this class reads it.
	 */
	public static void setDestinationPort(String destinationPort) {
		SalesSupplier.destinationPort = destinationPort;
	}

	/**
	 * Stores the value for getOriginPort. No request in this class reads it.
	 */
	public static void setOriginPort(String originPort) {
		SalesSupplier.originPort = originPort;
	}
}
