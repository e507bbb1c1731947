/*
 * Stand-in for the company's booking server (not available), on 127.0.0.1 (port 8080 by default,
 * what R.string.SERVER names). The app POSTs JSON to <server>/{lang}/{module}/{op}; every answer
 * is {"code":200,"msg":"OK","response":...}, or HTTP 400 with the error code and its text in
 * "msg" and "response". It also serves the card gateway's pages (/tpv/...) and placeholder
 * images (/static/...). Start: main, or new BookingServer(port).start() from a test.
 */
package com.renravio.server;

import static com.renravio.server.Catalogue.GSON;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renravio.commons.dto.ContenidosDTO;
import com.renravio.commons.dto.InitDataDTO;
import com.renravio.commons.dto.request.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

public final class BookingServer {

	private static final Pattern API = Pattern.compile(".*/([a-z]{2,3})/(ventas|fidelizacion|bidi|contenidos)/(\\w+)/?");

	private final HttpServer http;
	private final Loyalty loyalty = new Loyalty();
	private final Sales sales = new Sales(loyalty);

	/** Port 0 takes a free one. Requests are handled one at a time. */
	public BookingServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		http.createContext("/", this::handle);
	}

	public static void main(String[] args) throws IOException {
		BookingServer server = new BookingServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start();
		System.out.println("Booking server stand-in on http://127.0.0.1:" + server.getPort());
	}

	public BookingServer start() {
		http.start();
		return this;
	}

	public void stop() {
		http.stop(0);
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	private void handle(HttpExchange exchange) throws IOException {
		String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
		String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
		ByteArrayOutputStream in = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		try (InputStream s = exchange.getRequestBody()) {
			for (int n; (n = s.read(buffer)) > 0; ) {
				in.write(buffer, 0, n);
			}
		}
		String body = in.toString("UTF-8");
		try {
			if (path.startsWith("/static/")) {
				send(exchange, 200, "image/png", png(path));
			} else if (path.equals("/tpv/pay")) {
				exchange.getResponseHeaders().set("Location", Gateway.answer(form(body), base));
				send(exchange, 302, "text/plain", new byte[0]);
			} else if (path.startsWith("/tpv/")) {
				send(exchange, 200, "text/html; charset=utf-8", ("<html><body><h1>" + (path.equals("/tpv/ok") ? "Pago realizado" : "Pago no realizado")
					+ "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
			} else {
				Matcher m = API.matcher(path);
				if (!m.matches()) {
					throw new Fail(404, "Operación desconocida");
				}
				sales.expire();
				Object result = answer(m.group(1), m.group(2) + "/" + m.group(3).toLowerCase(), body.isEmpty() ? "{}" : body, base);
				reply(exchange, 200, 200, "OK", GSON.toJsonTree(result));
			}
		} catch (Fail f) {
			reply(exchange, 400, f.code, f.getMessage(), GSON.toJsonTree(f.getMessage()));
		} catch (RuntimeException e) {
			e.printStackTrace();
			reply(exchange, 500, 500, "Error interno del servidor", GSON.toJsonTree("Error interno del servidor"));
		}
	}

	/** A one-pixel PNG for every image the contents name, each in a mid-dark colour of its own (white text reads on it). */
	private static byte[] png(String path) throws IOException {
		BufferedImage image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
		image.setRGB(0, 0, Color.HSBtoRGB((path.hashCode() & 0xFF) / 256f, 0.5f, 0.6f));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private static Map<String, String> form(String body) throws IOException {
		Map<String, String> form = new HashMap<>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}

	private static void reply(HttpExchange exchange, int status, int code, String msg, JsonElement response) throws IOException {
		JsonObject o = new JsonObject();
		o.addProperty("code", code);
		o.addProperty("msg", msg);
		o.add("response", response);
		send(exchange, status, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static <T> T read(String body, Class<T> type) {
		return GSON.fromJson(body, type);
	}

	private Object answer(String lang, String op, String body, String base) {
		switch (op) {
			case "contenidos/getinitdata":
				return sections(GSON.toJsonTree(GSON.fromJson(Catalogue.contentsData(lang, base), ContenidosDTO.class)), body,
					"Faqs", "TrayectosFerryBus", "Flota", "Oficinas", "Promociones", "Imagenes", "DiccionarioDias");
			case "ventas/getinitdata":
				return sections(GSON.toJsonTree(GSON.fromJson(Catalogue.salesData(), InitDataDTO.class)), body, "Puertos",
					"TrayectosPorCodigoPuerto", "ServiciosPorTrayectos", "TipoPasajeroPorTrayectos", "BonificacionesPorTrayectos",
					"TiposDocumentoPorTrayectos", "Paises", "Provincias", "LocalidadesPorCodigoProvincia", "MunicipiosPorCodigoProvincia");
			case "ventas/damecalendariosalidas":
				return sales.calendar(read(body, SalidasDTORequest.class));
			case "ventas/damesalidas":
				return sales.search(read(body, SalidasDTORequest.class));
			case "ventas/damesalidadetalle":
				return sales.details(read(body, DetalleSalidasDTORequest.class));
			case "ventas/damesalidassemana":
				return sales.week(read(body, SalidasDTORequest.class), lang);
			case "ventas/dametarificaciones":
				return sales.fares(read(body, TarificacionesDTORequest.class));
			case "ventas/doreserva":
				ReservaDTORequest booking = read(body, ReservaDTORequest.class);
				return sales.book(booking, loyalty.user(booking.getCodigoUsuario()));
			case "ventas/pagos":
				PagosDTORequest payment = read(body, PagosDTORequest.class);
				return sales.pay(payment, loyalty.user(payment.getCodigoUsuario()), base);
			case "ventas/cancelareserva":
				return sales.cancel(read(body, CancelaReservaDTORequest.class));
			case "ventas/recuperaventa":
				RecuperaVentaDTORequest lookup = read(body, RecuperaVentaDTORequest.class);
				return sales.lookup(lookup, loyalty.user(lookup.getCodigoUsuario()));
			case "ventas/recuperaventasusuario":
				return sales.userBookings(read(body, TarjetaEntidadDTORequest.class).getCodigoUsuario());
			case "ventas/cambiofecha":
				return sales.changeDate(read(body, CambioFechasDTORequest.class));
			case "bidi/getbidi":
				return sales.boardingPass(read(body, BidiDTORequest.class));
			case "fidelizacion/login":
				return loyalty.login(read(body, LoginDTORequest.class));
			case "fidelizacion/getusuario":
				return loyalty.userData(read(body, TarjetaEntidadDTORequest.class));
			case "fidelizacion/getsaldo":
				return loyalty.balance(read(body, TarjetaEntidadDTORequest.class));
			case "fidelizacion/getextracto":
				return loyalty.statement(read(body, TarjetaEntidadDTORequest.class));
			case "fidelizacion/createuser":
				return loyalty.create(read(body, CreateUserDTORequest.class));
			case "fidelizacion/updateuser":
				return loyalty.update(read(body, CreateUserDTORequest.class));
			case "fidelizacion/recoverpass":
				return loyalty.recover(read(body, RecoverPassDTORequest.class));
			case "fidelizacion/gettablapuntos":
				return sales.pointsTable(read(body, TablaPuntosDTORequest.class));
			default:
				throw new Fail(404, "Operación desconocida: " + op);
		}
	}

	/**
	 * Static data answer: each section with its hash, and its data only when the hash the app
	 * sent (the one of its cached copy) differs.
	 */
	private static JsonObject sections(JsonElement all, String body, String... names) {
		JsonObject asked = GSON.fromJson(body, JsonObject.class), o = new JsonObject();
		for (String name : names) {
			String field = Character.toLowerCase(name.charAt(0)) + name.substring(1);
			JsonElement data = all.getAsJsonObject().get(field);
			int hash = data.toString().hashCode();
			JsonElement cached = asked.get("hash" + name);
			boolean refresh = cached == null || cached.isJsonNull() || cached.getAsInt() != hash;
			o.addProperty("refresh" + name, refresh);
			o.addProperty("hash" + name, hash);
			if (refresh) {
				o.add(field, data);
			}
		}
		return o;
	}
}
