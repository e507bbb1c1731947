/*
 * Stand-in for the company's booking server (not available): the sales operations. Sailings of
 * every route are made at start for the coming weeks with the places and lane metres left; each
 * answer is worked out from the request and this state: calendars, searches with availability,
 * fares, pending bookings that hold places, payments, cancellations, lookups, date changes and
 * boarding-pass texts.
 */
package com.renravio.server;

import static com.renravio.server.Catalogue.*;

import com.renravio.commons.dto.*;
import com.renravio.commons.dto.request.*;
import com.renravio.commons.model.Disponibilidad;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;

final class Sales {

	static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd"), TIME = DateTimeFormatter.ofPattern("HHmm");
	private static final int DAYS = 60, PENDING_MINUTES = 20;

	static final class Sailing {
		final Route route;
		final LocalDateTime departure;
		final Map<String, Double> left = new HashMap<>();

		Sailing(Route route, LocalDateTime departure) {
			this.route = route;
			this.departure = departure;
		}

		String date() {
			return departure.format(DAY);
		}

		String time() {
			return departure.format(TIME);
		}

		double left(String code) {
			return left.containsKey(code) ? left.get(code) : 0;
		}

		boolean onSale() {
			return departure.isAfter(LocalDateTime.now().plusMinutes(30));
		}
	}

	/** Passengers travelling under one advantage (fares) or one group index (bookings). */
	static final class Group {
		final int index;
		final List<PaxVehEntidadDTO> pax = new ArrayList<>();
		/** Accommodation code per leg. */
		final List<String> acc = new ArrayList<>();

		Group(int index) {
			this.index = index;
		}
	}

	static final class Booking {
		final String locator, fare;
		final ReservaDTORequest request;
		final List<Sailing> legs;
		final List<Group> groups;
		final LocalDateTime validUntil = LocalDateTime.now().plusMinutes(PENDING_MINUTES);
		final List<EstadoEntidadDTO> states = new ArrayList<>();
		Loyalty.User owner;
		String state = "PENDING";
		double total;

		Booking(String locator, String fare, ReservaDTORequest request, List<Sailing> legs, List<Group> groups) {
			this.locator = locator;
			this.fare = fare;
			this.request = request;
			this.legs = legs;
			this.groups = groups;
		}

		int redeem() {
			return (int) Math.ceil(total * 100 - 1e-6);
		}

		int earn() {
			return (int) Math.floor(total * 5 + 1e-6);
		}

		String from() {
			return legs.get(0).route.dto().getPuertoOrigenEntidad().getTextoCorto();
		}

		String to() {
			return legs.get(0).route.dto().getPuertoDestinoEntidad().getTextoCorto();
		}
	}

	private final Map<String, Sailing> sailings = new LinkedHashMap<>();
	private final Map<String, Booking> bookings = new LinkedHashMap<>();
	private final Loyalty loyalty;
	private final Random random = new Random();

	/** Sailings are partly sold already: 0 to 90 % of each capacity, varying by day and time. */
	Sales(Loyalty loyalty) {
		this.loyalty = loyalty;
		LocalDate today = LocalDate.now();
		for (int d = 0; d < DAYS; d++) {
			for (int r = 0; r < ROUTE_LIST.size(); r++) {
				Route route = ROUTE_LIST.get(r);
				for (int t = 0; t < route.times.size(); t++) {
					Sailing s = new Sailing(route, today.plusDays(d).atTime(java.time.LocalTime.parse(route.times.get(t), TIME)));
					double sold = ((d * 7 + t * 3 + r) % 10) / 10.0;
					for (Map.Entry<String, Double> c : CAPACITY.get(route.ship).entrySet()) {
						s.left.put(c.getKey(), c.getValue() - Math.floor(c.getValue() * sold));
					}
					sailings.put(route.key() + s.date() + s.time(), s);
				}
			}
		}
	}

	static double r2(double v) {
		return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
	}

	static LocalDate day(String s) {
		return s == null ? LocalDate.now() : LocalDate.parse(s, DAY);
	}

	/** A pending booking not paid in time lapses and gives its places back. */
	void expire() {
		for (Booking b : bookings.values()) {
			if (b.state.equals("PENDING") && LocalDateTime.now().isAfter(b.validUntil)) {
				b.state = "EXPIRED";
				take(needs(b.legs, b.groups), -1);
			}
		}
	}

	private Sailing sailing(Route r, String date, String time) {
		Sailing s = sailings.get(r.key() + date + time);
		if (s == null) {
			throw new Fail(404, "Salida no encontrada");
		}
		return s;
	}

	private Sailing onSale(SalidaEntidadDTO leg) {
		Sailing s = sailing(route(leg.getTrayectoEntidad()), leg.getFechaSalida(), leg.getHoraSalida());
		if (!s.onSale()) {
			throw new Fail(409, "La salida ya no está a la venta");
		}
		return s;
	}

	private List<Sailing> onSale(Route r, String date) {
		List<Sailing> list = new ArrayList<>();
		for (Sailing s : sailings.values()) {
			if (s.route == r && s.date().equals(date) && s.onSale()) {
				list.add(s);
			}
		}
		return list;
	}

	static SalidaEntidadDTO leg(Sailing s, int direction) {
		SalidaEntidadDTO o = new SalidaEntidadDTO();
		LocalDateTime arrival = s.departure.plusMinutes(s.route.minutes);
		o.setFechaSalida(s.date());
		o.setHoraSalida(s.time());
		o.setFechaLlegada(arrival.format(DAY));
		o.setHoraLlegada(arrival.format(TIME));
		o.setSentidoSalida(direction);
		o.setTipoSalida(0);
		o.setTrayectoEntidad(s.route.dto());
		o.setBarcoEntidad(copy(SHIPS.get(s.route.ship)));
		o.setMuelleSalidaEntidad(copy(DOCKS.get(s.route.from)));
		o.setMuelleLlegadaEntidad(copy(DOCKS.get(s.route.to)));
		o.setCodigoNaviera("RNV");
		o.setEstadoSalida("A");
		o.setPrecioEntidad(new PrecioEntidadDTO(0.0, 0.0, s.route.base));
		return o;
	}

	private static Disponibilidad level(double left, double need, double few) {
		return left - need >= few ? Disponibilidad.HAY_SUFICIENTE : left >= need ? Disponibilidad.QUEDAN_POCAS : Disponibilidad.NO_HAY_PLAZAS;
	}

	/** Availability for n passengers in the asked accommodation (10 places = few) and the vehicles (20 m). */
	private static SalidaEntidadDTO available(Sailing s, int direction, ServicioVentaEntidadDTO acc, int n, List<ServicioVentaEntidadDTO> vehicles) {
		SalidaEntidadDTO o = leg(s, direction);
		Disponibilidad d = level(s.left(acc == null ? "BY" : acc.getCodigoServicioVenta()), n, 10);
		for (ServicioVentaEntidadDTO other : SERVICES) {
			if (d == Disponibilidad.NO_HAY_PLAZAS && other.getTipoServicioVenta().equals("P") && s.left(other.getCodigoServicioVenta()) >= n) {
				d = Disponibilidad.QUEDAN_OTRAS_ACOMODACIONES;
			}
		}
		o.setDisponibilidadPasajeros(d);
		o.setCodigoDisponibilidadPasajeros(d.getCodigo());
		double metres = 0;
		for (ServicioVentaEntidadDTO v : vehicles) {
			metres += LENGTH.get(v.getCodigoServicioVenta());
		}
		Map<String, Integer> codes = new HashMap<>();
		Map<String, Disponibilidad> names = new HashMap<>();
		for (ServicioVentaEntidadDTO v : vehicles) {
			names.put(v.getCodigoServicioVenta(), level(s.left("m"), metres, 20));
			codes.put(v.getCodigoServicioVenta(), level(s.left("m"), metres, 20).getCodigo());
		}
		o.setCodigoDisponibilidadVehiculos(codes);
		o.setDisponibilidadVehiculos(names);
		return o;
	}

	SalidasCalendarioEntidadDTO calendar(SalidasDTORequest q) {
		Route r = route(q.getPuertoEntidadOrigen(), q.getPuertoEntidadDestino());
		String from = day(q.getFechaStr()).format(DAY);
		TreeSet<String> days = new TreeSet<>();
		for (Sailing s : sailings.values()) {
			if (s.route == r && s.onSale() && s.date().compareTo(from) >= 0) {
				days.add(s.date());
			}
		}
		SalidasCalendarioEntidadDTO c = new SalidasCalendarioEntidadDTO();
		c.setFecha(from);
		c.setTrayectoEntidad(r.dto());
		c.setDias(new ArrayList<>(days));
		return c;
	}

	ListaSalidaEntidadDTO search(SalidasDTORequest q) {
		Route r = route(q.getPuertoEntidadOrigen(), q.getPuertoEntidadDestino());
		int n = q.getNumeroPasajeros() == null ? 1 : q.getNumeroPasajeros();
		List<ServicioVentaEntidadDTO> vehicles = q.getVehiculos() == null ? new ArrayList<ServicioVentaEntidadDTO>() : q.getVehiculos();
		List<SalidaEntidadDTO> out = new ArrayList<>(), back = new ArrayList<>();
		for (Sailing s : onSale(r, day(q.getFechaStr()).format(DAY))) {
			out.add(available(s, 1, q.getAcomodacionIda(), n, vehicles));
		}
		if (q.getFechaVStr() != null) {
			for (Sailing s : onSale(route(r.dto().getPuertoDestinoEntidad(), r.dto().getPuertoOrigenEntidad()), q.getFechaVStr())) {
				back.add(available(s, 2, q.getAcomodacionVuelta(), n, vehicles));
			}
		}
		ListaSalidaEntidadDTO l = new ListaSalidaEntidadDTO(out);
		l.setSalidasEntidadVuelta(back);
		return l;
	}

	List<SalidaEntidadDTO> details(DetalleSalidasDTORequest q) {
		Route r = route(q.getPuertoEntidadOrigen(), q.getPuertoEntidadDestino());
		return Collections.singletonList(leg(sailing(r, q.getFechaStr(), q.getHoraStr()), 1));
	}

	/** Monday to Sunday of the asked day's week, each with its departure times still on sale. */
	List<BeanSalidaDTO> week(SalidasDTORequest q, String lang) {
		Route r = route(q.getPuertoEntidadOrigen(), q.getPuertoEntidadDestino());
		LocalDate monday = day(q.getFechaStr()).with(java.time.DayOfWeek.MONDAY);
		List<BeanSalidaDTO> week = new ArrayList<>();
		for (int i = 0; i < 7; i++) {
			LocalDate d = monday.plusDays(i);
			BeanSalidaDTO b = new BeanSalidaDTO(com.renravio.commons.model.DayOfWeek.getListado().get(d.getDayOfWeek().getValue() - 1),
				d.getYear(), d.getMonthValue(), d.getDayOfMonth());
			b.setDiaSemana(dayName(d.getDayOfWeek(), lang));
			for (Sailing s : onSale(r, d.format(DAY))) {
				b.getListaHoraSalida().add(s.time());
			}
			week.add(b);
		}
		return week;
	}

	private static String code(ServicioVentaEntidadDTO s) {
		return s.getCodigoServicioVenta();
	}

	/** The accommodation of a leg: its first P service (of the group, when tagged), else BY. */
	private static String accommodation(List<ServicioVentaEntidadDTO> services, Integer group) {
		for (ServicioVentaEntidadDTO s : services == null ? new ArrayList<ServicioVentaEntidadDTO>() : services) {
			if ("P".equals(s.getTipoServicioVenta()) && (group == null || s.getAgrupador() == null || group.equals(s.getAgrupador()))) {
				return code(s);
			}
		}
		return "BY";
	}

	private static double line(Route r, String acc, PaxEntidadDTO p, String fare) {
		return r2(r.base * FACTOR.get(acc) * FACTOR.get(passengerType(p.getTipoPasajeroEntidad()).getTipoPasajero())
			* FACTOR.get(advantage(p.getBonificacionEntidad()).getCodigoBonificacion()) * FACTOR.get(fare));
	}

	private static double vehicle(VehEntidadDTO v, String fare) {
		double length = v.getLargo() == null ? 0 : v.getLargo();
		switch (String.valueOf(v.getTipoVehiculo())) {
			case "V":
				return r2((70 + 15 * Math.ceil(Math.max(0, length - 5))) * FACTOR.get(fare));
			case "M1":
				return r2(25 * FACTOR.get(fare));
			case "B1":
				return r2(10 * FACTOR.get(fare));
			default:
				throw new Fail(400, "Vehículo desconocido");
		}
	}

	/** Price of a group on each leg: passengers, their vehicles and pets. */
	private static double[] prices(List<Sailing> legs, Group g, String fare) {
		double[] p = new double[legs.size()];
		for (int i = 0; i < p.length; i++) {
			for (PaxVehEntidadDTO pv : g.pax) {
				PaxEntidadDTO e = pv.getPasajeroEntidad();
				p[i] += line(legs.get(i).route, g.acc.get(i), e, fare)
					+ (pv.getVehiculoEntidad() == null ? 0 : vehicle(pv.getVehiculoEntidad(), fare))
					+ (e.getNumeroMascotas() == null ? 0 : PET * e.getNumeroMascotas());
			}
			p[i] = r2(p[i]);
		}
		return p;
	}

	private static PrecioEntidadDTO price(double lines, double fees, String fare) {
		return new PrecioEntidadDTO(r2(lines * REFUND.get(fare)), fees, r2(lines + fees));
	}

	private static boolean applies(String fare, List<Sailing> legs) {
		for (Sailing s : legs) {
			if (fare.equals("O") && s.departure.toLocalDate().isBefore(LocalDate.now().plusDays(7))) {
				return false;
			}
		}
		return true;
	}

	/** Places and lane metres that the groups take on each leg. */
	private static Map<Sailing, Map<String, Double>> needs(List<Sailing> legs, List<Group> groups) {
		Map<Sailing, Map<String, Double>> needs = new LinkedHashMap<>();
		for (int i = 0; i < legs.size(); i++) {
			Map<String, Double> n = new HashMap<>();
			n.put("m", 0.0);
			for (Group g : groups) {
				n.put(g.acc.get(i), (n.containsKey(g.acc.get(i)) ? n.get(g.acc.get(i)) : 0) + g.pax.size());
				for (PaxVehEntidadDTO p : g.pax) {
					VehEntidadDTO v = p.getVehiculoEntidad();
					if (v != null) {
						Double d = LENGTH.get(v.getTipoVehiculo());
						n.put("m", n.get("m") + Math.max(v.getLargo() == null ? 0 : v.getLargo(), d == null ? 0 : d));
					}
				}
			}
			needs.put(legs.get(i), n);
		}
		return needs;
	}

	/** 1001 when places run short, 1002 with the leg's direction when lane metres do. */
	private static Map<Sailing, Map<String, Double>> check(Map<Sailing, Map<String, Double>> needs) {
		int direction = 0;
		for (Map.Entry<Sailing, Map<String, Double>> e : needs.entrySet()) {
			direction++;
			for (Map.Entry<String, Double> n : e.getValue().entrySet()) {
				if (n.getValue() > e.getKey().left(n.getKey())) {
					throw n.getKey().equals("m") ? new Fail(1002, String.valueOf(direction))
						: new Fail(1001, "No quedan plazas en la acomodación elegida");
				}
			}
		}
		return needs;
	}

	private static void take(Map<Sailing, Map<String, Double>> needs, int sign) {
		for (Map.Entry<Sailing, Map<String, Double>> e : needs.entrySet()) {
			for (Map.Entry<String, Double> n : e.getValue().entrySet()) {
				e.getKey().left.put(n.getKey(), e.getKey().left(n.getKey()) - sign * n.getValue());
			}
		}
	}

	/** The passenger with the catalogue's full type, advantage and document type. */
	private static PaxVehEntidadDTO full(PaxVehEntidadDTO p) {
		PaxVehEntidadDTO c = copy(p);
		List<PaxEntidadDTO> all = new ArrayList<>();
		all.add(c.getPasajeroEntidad());
		if (c.getPasajeroBebeEntidad() != null) {
			all.addAll(c.getPasajeroBebeEntidad());
		}
		for (PaxEntidadDTO e : all) {
			e.setTipoPasajeroEntidad(passengerType(e.getTipoPasajeroEntidad()));
			e.setBonificacionEntidad(advantage(e.getBonificacionEntidad()));
			e.setTipoDocumentoEntidad(documentType(e.getTipoDocumentoEntidad()));
			e.setNumeroBebes(e.getNumeroBebes() == null ? 0 : e.getNumeroBebes());
			e.setNumeroMascotas(e.getNumeroMascotas() == null ? 0 : e.getNumeroMascotas());
		}
		return c;
	}

	/** The group's accommodation on leg i, then one line per vehicle category with its count. */
	private static List<ServicioVentaEntidadDTO> services(Group g, int i, List<PaxVehEntidadDTO> pax) {
		Map<String, Integer> count = new LinkedHashMap<>();
		count.put(g.acc.get(i), pax.size());
		for (PaxVehEntidadDTO p : pax) {
			if (p.getVehiculoEntidad() != null) {
				String v = p.getVehiculoEntidad().getTipoVehiculo();
				count.put(v, (count.containsKey(v) ? count.get(v) : 0) + 1);
			}
		}
		List<ServicioVentaEntidadDTO> list = new ArrayList<>();
		for (Map.Entry<String, Integer> e : count.entrySet()) {
			ServicioVentaEntidadDTO s = service(e.getKey());
			s.setCantidad(e.getValue());
			s.setAgrupador(g.index);
			list.add(s);
		}
		return list;
	}

	/** One fare per applicable tariff (or the asked one), cheapest first; one detail per advantage. */
	List<TarificacionEntidadDTO> fares(TarificacionesDTORequest q) {
		List<Sailing> legs = new ArrayList<>();
		List<String> accs = new ArrayList<>();
		for (SalidaEntidadDTO l : q.getSalidaEntidadDTO()) {
			legs.add(onSale(l));
			accs.add(accommodation(l.getServiciosVentasEntidadList(), null));
		}
		Map<String, Group> byAdvantage = new LinkedHashMap<>();
		for (PaxVehEntidadDTO p : q.getPaxsVehsEntidadDTO().getPaxVehEntidad()) {
			String adv = advantage(p.getPasajeroEntidad().getBonificacionEntidad()).getCodigoBonificacion();
			if (!byAdvantage.containsKey(adv)) {
				byAdvantage.put(adv, new Group(byAdvantage.size() + 1));
				byAdvantage.get(adv).acc.addAll(accs);
			}
			byAdvantage.get(adv).pax.add(p);
		}
		List<Group> groups = new ArrayList<>(byAdvantage.values());
		check(needs(legs, groups));
		List<TarificacionEntidadDTO> list = new ArrayList<>();
		for (TarifaEntidadDTO f : FARES) {
			String fare = f.getCodigoTarifa();
			if (!applies(fare, legs) || q.getTarifaEntidadDTO() != null && !fare.equals(q.getTarifaEntidadDTO().getCodigoTarifa())) {
				continue;
			}
			List<TarificacionDetalleEntidadDTO> details = new ArrayList<>();
			double sum = 0;
			for (Group g : groups) {
				double[] p = prices(legs, g, fare);
				List<PaxVehEntidadDTO> pax = new ArrayList<>();
				for (PaxVehEntidadDTO pv : g.pax) {
					pax.add(full(pv));
				}
				List<SalidaEntidadDTO> legList = new ArrayList<>();
				for (int i = 0; i < legs.size(); i++) {
					SalidaEntidadDTO l = leg(legs.get(i), i + 1);
					l.setServiciosVentasEntidadList(services(g, i, g.pax));
					legList.add(l);
				}
				PaxsVehsEntidadDTO pv = new PaxsVehsEntidadDTO(pax);
				pv.setAgrupador(g.index);
				TarificacionDetalleEntidadDTO d = new TarificacionDetalleEntidadDTO();
				d.setTarifaEntidad(fare(fare));
				d.setBonificacionEntidad(pax.get(0).getPasajeroEntidad().getBonificacionEntidad());
				d.setPaxsVehsEntidad(pv);
				d.setSalidasEntidad(legList);
				d.setPrecioIdaEntidad(price(p[0], 0, fare));
				d.setPrecioVtaEntidad(p.length > 1 ? price(p[1], 0, fare) : null);
				d.setPrecioEntidad(price(p[0] + (p.length > 1 ? p[1] : 0), 0, fare));
				sum += d.getPrecioEntidad().getTotal();
				details.add(d);
			}
			TarificacionEntidadDTO t = new TarificacionEntidadDTO();
			t.setTarifaEntidad(fare(fare));
			t.setTarificacionDetalleEntidad(details);
			t.setPrecioEntidad(price(sum, FEES, fare));
			list.add(t);
		}
		return list;
	}

	/** A pending booking holding its places, with a new locator, to be paid within 20 minutes. */
	List<ReservaEntidadDTO> book(ReservaDTORequest q, Loyalty.User user) {
		String fare = q.getTarifaEntidadDTO() == null ? "G" : fare(q.getTarifaEntidadDTO().getCodigoTarifa()).getCodigoTarifa();
		List<Sailing> legs = new ArrayList<>();
		for (SalidaEntidadDTO l : q.getSalidaEntidadDTO()) {
			legs.add(onSale(l));
		}
		if (!applies(fare, legs)) {
			throw new Fail(400, "La tarifa no se aplica a estas salidas");
		}
		List<Group> groups = new ArrayList<>();
		List<PaxsVehsEntidadDTO> given = new ArrayList<>(q.getPaxsVehsEntidadDTOList());
		Collections.sort(given, (a, b) -> Integer.compare(a.getAgrupador(), b.getAgrupador()));
		for (PaxsVehsEntidadDTO pg : given) {
			Group g = new Group(pg.getAgrupador());
			for (SalidaEntidadDTO l : q.getSalidaEntidadDTO()) {
				g.acc.add(accommodation(l.getServiciosVentasEntidadList(), g.index));
			}
			for (PaxVehEntidadDTO p : pg.getPaxVehEntidad()) {
				PaxEntidadDTO e = p.getPasajeroEntidad();
				if (blank(e.getNombre()) || blank(e.getApellido1()) || blank(e.getCodigoDocumento()) || !"H".equals(e.getSexo()) && !"M".equals(e.getSexo())) {
					throw new Fail(400, "Faltan datos de un pasajero");
				}
				if (p.getVehiculoEntidad() != null && !"B1".equals(p.getVehiculoEntidad().getTipoVehiculo()) && blank(p.getVehiculoEntidad().getMatricula())) {
					throw new Fail(400, "Falta la matrícula de un vehículo");
				}
				g.pax.add(p);
			}
			groups.add(g);
		}
		take(check(needs(legs, groups)), 1);
		String locator;
		do {
			locator = String.valueOf(10000000 + random.nextInt(90000000));
		} while (bookings.containsKey(locator));
		Booking b = new Booking(locator, fare, q, legs, groups);
		b.owner = user;
		double[] legPrices = new double[legs.size()];
		for (Group g : groups) {
			double[] p = prices(legs, g, fare);
			for (int i = 0; i < p.length; i++) {
				legPrices[i] += p[i];
			}
		}
		double lines = 0;
		for (double p : legPrices) {
			lines += p;
		}
		b.total = r2(lines + FEES);
		bookings.put(locator, b);
		ReservaEntidadDTO r = new ReservaEntidadDTO();
		r.setLocataEntidad(new LocataEntidadDTO(locator));
		r.setPrecioEntidad(price(lines, FEES, fare));
		r.setPrecioIdaEntidad(price(legPrices[0], 0, fare));
		r.setPrecioVtaEntidad(legPrices.length > 1 ? price(legPrices[1], 0, fare) : null);
		r.setPuntosEntidad(new PuntosEntidadDTO(b.redeem(), b.earn(), user == null ? 0 : user.balance()));
		r.setFechaValidezReserva(b.validUntil.format(DateTimeFormatter.ofPattern("yyyyMMddHHmm")));
		return Collections.singletonList(r);
	}

	static boolean blank(String s) {
		return s == null || s.trim().isEmpty();
	}

	private Booking booking(LocataEntidadDTO l) {
		Booking b = l == null ? null : bookings.get(l.getCodigoLocata());
		if (b == null) {
			throw new Fail(404, "No se encuentra la reserva");
		}
		return b;
	}

	private static Booking confirmed(Booking b) {
		if (!b.state.equals("CONFIRMED")) {
			throw new Fail(409, b.state.equals("PENDING") ? "Reserva pendiente de pago" : "La reserva está anulada");
		}
		return b;
	}

	private static void state(Booking b, String code) {
		EstadoEntidadDTO e = new EstadoEntidadDTO();
		e.setCodigoEstado(code);
		e.setFecha(LocalDate.now().format(DAY));
		e.setCodigoAgencia("APP");
		b.states.add(e);
	}

	/** An unpaid booking is cancelled and frees its places; a paid one stays. */
	Void cancel(CancelaReservaDTORequest q) {
		Booking b = booking(q.getLocataEntidadDTO());
		if (b.state.equals("CONFIRMED")) {
			throw new Fail(409, "La reserva está confirmada");
		}
		if (b.state.equals("PENDING")) {
			b.state = "CANCELLED";
			take(needs(b.legs, b.groups), -1);
		}
		return null;
	}

	/**
	 * Prepare (flagPrepago) and complete each payment: TPP is the card gateway, TFI loyalty points,
	 * which are deducted. A paid card booking earns points for its owner.
	 */
	List<PagoEntidadDTO> pay(PagosDTORequest q, Loyalty.User user, String base) {
		for (PagoEntidadDTO p : q.getPagosEntidadDTO()) {
			Booking b = booking(p.getLocataEntidad());
			FormaPagoEntidadDTO m = p.getFormasPagosEntidad().get(0);
			boolean prepare = Boolean.TRUE.equals(p.getFlagPrepago());
			if (!prepare && b.state.equals("CONFIRMED")) {
				continue;
			}
			if (!b.state.equals("PENDING")) {
				throw new Fail(409, "La reserva no está pendiente de pago");
			}
			if (m.getImporte() == null || Math.abs(m.getImporte() - b.total) > 0.005) {
				throw new Fail(3002, "El importe no coincide con la reserva");
			}
			if ("TFI".equals(m.getCodigoFormaPago())) {
				Loyalty.User payer = loyalty.require(q.getCodigoUsuario());
				if (payer.balance() < b.redeem()) {
					throw new Fail(2020, "Saldo de puntos insuficiente");
				}
				if (!prepare) {
					loyalty.add(payer, "CANJE", b.redeem(), b);
					confirm(b, payer);
				}
			} else if ("TPP".equals(m.getCodigoFormaPago())) {
				if (prepare) {
					m.setFormaPagoTarjetaCreditoEntidad(Gateway.order(b.locator, b.total, base));
				} else {
					Gateway.check(m.getFormaPagoTarjetaCreditoEntidad(), b.locator, b.total);
					confirm(b, user);
					if (b.owner != null) {
						loyalty.add(b.owner, "ACUMULACION", b.earn(), b);
					}
				}
			} else {
				throw new Fail(3003, "Forma de pago no admitida");
			}
		}
		return q.getPagosEntidadDTO();
	}

	private static void confirm(Booking b, Loyalty.User payer) {
		b.state = "CONFIRMED";
		b.owner = b.owner == null ? payer : b.owner;
		state(b, "CONFIRMADA");
		DatosExtraDTO extra = b.request.getDatosExtraDTO();
		Loyalty.mail(extra == null ? null : extra.getMail(), "Reserva " + b.locator + " confirmada, " + b.from() + " - " + b.to() + ", total " + b.total + " EUR");
	}

	private static boolean matches(Booking b, String document) {
		for (Group g : b.groups) {
			for (PaxVehEntidadDTO p : g.pax) {
				List<PaxEntidadDTO> all = new ArrayList<>(Collections.singletonList(p.getPasajeroEntidad()));
				if (p.getPasajeroBebeEntidad() != null) {
					all.addAll(p.getPasajeroBebeEntidad());
				}
				for (PaxEntidadDTO e : all) {
					if (document != null && (document.trim().equalsIgnoreCase(e.getCodigoDocumento()) || document.trim().equalsIgnoreCase(e.getApellido1()))) {
						return true;
					}
				}
			}
		}
		return false;
	}

	List<AccvBilleteEntidadDTO> lookup(RecuperaVentaDTORequest q, Loyalty.User user) {
		Booking b = booking(q.getLocataEntidadDTO());
		if (!matches(b, q.getPaxEntidadDTO() == null ? null : q.getPaxEntidadDTO().getCodigoDocumento()) && (user == null || user != b.owner)) {
			throw new Fail(404, "No se encuentra la reserva");
		}
		return tickets(confirmed(b));
	}

	List<AccvEntidadDTO> userBookings(String token) {
		Loyalty.User user = loyalty.require(token);
		List<AccvEntidadDTO> list = new ArrayList<>();
		for (Booking b : bookings.values()) {
			if (b.state.equals("CONFIRMED") && (b.owner == user || matches(b, user.data.getCodigoDocumento()))) {
				AccvEntidadDTO a = new AccvEntidadDTO();
				a.setAccvBilleteEntidadDTOList(tickets(b));
				list.add(a);
			}
		}
		return list;
	}

	private static boolean printable(Booking b, int direction) {
		return b.legs.size() >= direction && b.legs.get(direction - 1).departure.isAfter(LocalDateTime.now());
	}

	/** One ticket per passenger group, one row per passenger with all legs of the booking. */
	private static List<AccvBilleteEntidadDTO> tickets(Booking b) {
		List<AccvBilleteEntidadDTO> list = new ArrayList<>();
		DatosExtraDTO extra = b.request.getDatosExtraDTO() == null ? new DatosExtraDTO() : b.request.getDatosExtraDTO();
		for (Group g : b.groups) {
			BilleteEntidadDTO ticket = new BilleteEntidadDTO();
			ticket.setCodigoBillete(b.locator + "-" + g.index);
			AccvBilleteEntidadDTO t = new AccvBilleteEntidadDTO();
			t.setBilleteEntidad(ticket);
			t.setTarifaEntidad(fare(b.fare));
			t.setBonificacionEntidad(advantage(g.pax.get(0).getPasajeroEntidad().getBonificacionEntidad()));
			t.setMail(extra.getMail());
			t.setTelefono(extra.getTelefono());
			t.setCodigoCliente(b.owner == null ? null : b.owner.data.getTarjeta());
			List<AccvServicioVentaEntidadDTO> rows = new ArrayList<>();
			for (PaxVehEntidadDTO p : g.pax) {
				PaxVehEntidadDTO pv = full(p);
				pv.setLocataEntidad(new LocataEntidadDTO(b.locator));
				List<SalidaEntidadDTO> legs = new ArrayList<>();
				for (int i = 0; i < b.legs.size(); i++) {
					SalidaEntidadDTO l = leg(b.legs.get(i), i + 1);
					l.setServiciosVentasEntidadList(services(g, i, Collections.singletonList(p)));
					legs.add(l);
				}
				AccvServicioVentaEntidadDTO row = new AccvServicioVentaEntidadDTO();
				row.setLocataEntidad(new LocataEntidadDTO(b.locator));
				row.setPaxVehEntidad(Collections.singletonList(pv));
				row.setSalidaEntidad(legs);
				row.setEstadosEntidad(b.states);
				row.setPuedeImprimirIda(printable(b, 1));
				row.setPuedeImprimirVuelta(printable(b, 2));
				rows.add(row);
			}
			t.setAccvServiciosVentasEntidad(rows);
			list.add(t);
		}
		return list;
	}

	/** Moves one leg of a paid booking to another sailing of its route, with all its places. */
	Void changeDate(CambioFechasDTORequest q) {
		Booking b = confirmed(booking(q.getLocataEntidadDTO()));
		SalidaEntidadDTO n = q.getSalidaEntidadDTO();
		int i = (n.getSentidoSalida() == null ? 1 : n.getSentidoSalida()) - 1;
		if (i < 0 || i >= b.legs.size()) {
			throw new Fail(404, "La reserva no tiene ese trayecto");
		}
		Sailing s = onSale(n), old = b.legs.get(i);
		if (s.route != old.route || s == old) {
			throw new Fail(400, "Elija otra salida del mismo trayecto");
		}
		if (b.fare.equals("O")) {
			throw new Fail(4001, "La tarifa no admite cambios");
		}
		if (i == 0 && b.legs.size() > 1 && !s.departure.isBefore(b.legs.get(1).departure)
			|| i == 1 && !s.departure.isAfter(b.legs.get(0).departure.plusMinutes(b.legs.get(0).route.minutes))) {
			throw new Fail(4001, "La ida debe salir antes de la vuelta");
		}
		Map<Sailing, Map<String, Double>> before = needs(b.legs, b.groups);
		take(before, -1);
		b.legs.set(i, s);
		try {
			take(check(needs(b.legs, b.groups)), 1);
		} catch (Fail f) {
			b.legs.set(i, old);
			take(before, 1);
			throw f;
		}
		state(b, "CAMBIO_FECHA");
		return null;
	}

	/** The boarding-pass QR text of one passenger on one leg. */
	List<BidiEntidadDTO> boardingPass(BidiDTORequest q) {
		Booking b = confirmed(booking(q.getLocataEntidadDTO()));
		int direction = q.getSentido() == null ? 1 : q.getSentido();
		for (Group g : b.groups) {
			for (PaxVehEntidadDTO p : g.pax) {
				PaxEntidadDTO e = p.getPasajeroEntidad();
				if (e.getCodigoDocumento() != null && e.getCodigoDocumento().equalsIgnoreCase(q.getCodigoDocumento())) {
					if (!printable(b, direction)) {
						throw new Fail(409, "Tarjeta de embarque no disponible");
					}
					Sailing s = b.legs.get(direction - 1);
					String text = "RNV|" + b.locator + "|" + direction + "|" + s.date() + "|" + s.time() + "|"
						+ e.getCodigoDocumento() + "|" + s.route.ship + "|" + g.acc.get(direction - 1);
					BidiEntidadDTO pass = new BidiEntidadDTO(null, (e.getNombre() + " " + e.getApellido1()).toUpperCase());
					pass.setTexto(text + "|" + Integer.toHexString(text.hashCode() & 0xffff).toUpperCase());
					return Collections.singletonList(pass);
				}
			}
		}
		throw new Fail(404, "Pasajero no encontrado en la reserva");
	}

	/** Points needed to pay each passenger's legs (fare G); the vehicle counts on the first one. */
	List<BonificacionPuntosEntidadDTO> pointsTable(TablaPuntosDTORequest q) {
		List<BonificacionPuntosEntidadDTO> list = new ArrayList<>();
		List<PaxVehEntidadDTO> pax = q.getPaxsVehsEntidadDTO() == null ? new ArrayList<PaxVehEntidadDTO>() : q.getPaxsVehsEntidadDTO().getPaxVehEntidad();
		for (int k = 0; k < pax.size(); k++) {
			PaxEntidadDTO e = pax.get(k).getPasajeroEntidad();
			double euros = 0;
			for (SalidaEntidadDTO l : q.getSalidasEntidadDTOList()) {
				euros += line(route(l.getTrayectoEntidad()), accommodation(l.getServiciosVentasEntidadList(), null), e, "G");
				for (ServicioVentaEntidadDTO s : l.getServiciosVentasEntidadList()) {
					if (k == 0 && "V".equals(s.getTipoServicioVenta())) {
						euros += vehicle(new VehEntidadDTO(LENGTH.get(code(s)), code(s)), "G");
					}
				}
			}
			BonificacionPuntosEntidadDTO b = new BonificacionPuntosEntidadDTO();
			b.setTipoPasajeroEntidad(passengerType(e.getTipoPasajeroEntidad()));
			b.setBonificacionEntidad(advantage(e.getBonificacionEntidad()));
			b.setPuntosCanjeados((int) Math.ceil(r2(euros) * 100 - 1e-6));
			list.add(b);
		}
		return list;
	}
}
