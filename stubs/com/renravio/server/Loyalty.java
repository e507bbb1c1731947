/*
 * Stand-in for the company's booking server (not available): the loyalty club. Members with their
 * data, password and points statement (the balance is its sum); sessions are signed tokens. What
 * the real server would e-mail is printed on the console.
 */
package com.renravio.server;

import static com.renravio.server.Catalogue.GSON;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renravio.commons.dto.*;
import com.renravio.commons.dto.request.*;

import common.core.util.SecureCommListener;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.*;

final class Loyalty {

	static final class User {
		UsuarioEntidadDTO data;
		String password;
		final List<ExtractoEntidadDTO> lines = new ArrayList<>();

		int points(boolean redeemed) {
			int sum = 0;
			for (ExtractoEntidadDTO l : lines) {
				sum += l.getTipo().equals("CANJE") == redeemed ? l.getPuntos() : 0;
			}
			return sum;
		}

		int balance() {
			return points(false) - points(true);
		}
	}

	private final List<User> users = new ArrayList<>();
	private final SecureRandom random = new SecureRandom();

	/** One member: card 7000000001 (or document 12345678Z), password "renravio", 50000 points. */
	Loyalty() {
		User u = new User();
		u.data = GSON.fromJson("{nombre:Ana,apellido1:García,apellido2:López,tipoDocumento:D,codigoDocumento:12345678Z,"
			+ "fechaNacimiento:'19850315',sexo:M,codigoPais:ES,provincia:'01',localidad:'01001',direccion:'Calle Mayor 1',"
			+ "codigoPostal:'35001',telefono1:'928000000',telefono2:'600000000',email:'ana@example.com',tarjeta:'7000000001',"
			+ "fechaAlta:'20200101',fechaCaducidad:'20301231',residencia:N}", UsuarioEntidadDTO.class);
		u.password = "renravio";
		users.add(u);
		line(u, "ACUMULACION", 51000, 0.0, null, "Alta en el club", null, null, 60);
		line(u, "CANJE", 1000, 10.0, null, "Pago con puntos", "Cantil", "Hondo", 20);
	}

	static void mail(String to, String text) {
		System.out.println("[mail to " + to + "] " + text);
	}

	private static String token(User u) {
		return "TK" + u.data.getTarjeta() + "." + Gateway.sign(u.data.getTarjeta());
	}

	/** The member of a session token, or null. */
	User user(String token) {
		for (User u : users) {
			if (token(u).equals(token)) {
				return u;
			}
		}
		return null;
	}

	User require(String token) {
		User u = user(token);
		if (u == null) {
			throw new Fail(2002, "CO0007 Sesión no válida, vuelva a identificarse");
		}
		return u;
	}

	/** By card number or document number. */
	private User find(String id) {
		for (User u : users) {
			if (id != null && (id.trim().equals(u.data.getTarjeta()) || id.trim().equalsIgnoreCase(u.data.getCodigoDocumento()))) {
				return u;
			}
		}
		return null;
	}

	private void line(User u, String type, int points, Double amount, String locator, String note, String from, String to, int daysAgo) {
		ExtractoEntidadDTO l = new ExtractoEntidadDTO();
		l.setFecha(LocalDate.now().minusDays(daysAgo).format(Sales.DAY));
		l.setTipo(type);
		l.setPuntos(points);
		l.setImporte(amount);
		l.setLocalizador(locator);
		l.setNota(note);
		l.setPuertoOrigen(from);
		l.setPuertoDestino(to);
		u.lines.add(l);
	}

	void add(User u, String type, int points, Sales.Booking b) {
		line(u, type, points, b.total, b.locator, type.equals("CANJE") ? "Pago con puntos" : "Compra en app", b.from(), b.to(), 0);
	}

	/** The app sends the password hashed by SecureCommListener.hashPassword; compared the same way. */
	LoginEntidadDTO login(LoginDTORequest q) {
		LoginEntidadDTO l = q.getLoginEntidadDTO();
		if (l == null || Sales.blank(l.getCodigoUsuario()) || Sales.blank(l.getPassword())) {
			throw new Fail(2003, "Introduzca la tarjeta y la contraseña");
		}
		User u = find(l.getCodigoUsuario());
		if (u == null || !SecureCommListener.hashPassword(u.password).equalsIgnoreCase(l.getPassword())) {
			throw new Fail(2010, "TF002 Tarjeta o contraseña incorrectas");
		}
		return new LoginEntidadDTO(token(u), null);
	}

	UsuarioEntidadDTO userData(TarjetaEntidadDTORequest q) {
		return require(q.getCodigoUsuario()).data;
	}

	SaldoEntidadDTO balance(TarjetaEntidadDTORequest q) {
		User u = require(q.getCodigoUsuario());
		SaldoEntidadDTO s = new SaldoEntidadDTO();
		s.setSaldo(u.balance());
		s.setPuntosObtenidos(u.points(false));
		s.setPuntosCanjeados(u.points(true));
		s.setOperaciones(u.lines.size());
		return s;
	}

	List<ExtractoEntidadDTO> statement(TarjetaEntidadDTORequest q) {
		List<ExtractoEntidadDTO> list = new ArrayList<>(require(q.getCodigoUsuario()).lines);
		Collections.reverse(list);
		return list;
	}

	private String newPassword() {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < 8; i++) {
			s.append("abcdefghjkmnpqrstuvwxyz23456789".charAt(random.nextInt(31)));
		}
		return s.toString();
	}

	private static NasaRespuestaDTO ok(String text) {
		NasaRespuestaDTO r = new NasaRespuestaDTO();
		r.setCodigo("OK");
		r.setTexto(text);
		r.setTtl(0);
		return r;
	}

	private void unique(UsuarioEntidadDTO d, User self) {
		for (User u : users) {
			if (u != self && (d.getEmail() != null && d.getEmail().equalsIgnoreCase(u.data.getEmail())
				|| self == null && d.getCodigoDocumento().equalsIgnoreCase(u.data.getCodigoDocumento()))) {
				throw new Fail(409, "Ya existe un socio con ese documento o correo");
			}
		}
	}

	/** A new member gets a card number and a password, sent by mail. */
	NasaRespuestaDTO create(CreateUserDTORequest q) {
		UsuarioEntidadDTO d = q.getUsuarioEntidadDTO();
		if (d == null || Sales.blank(d.getNombre()) || Sales.blank(d.getApellido1()) || Sales.blank(d.getCodigoDocumento())
			|| d.getEmail() == null || !d.getEmail().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
			throw new Fail(400, "Faltan el nombre, el apellido, el documento o un correo válido");
		}
		unique(d, null);
		User u = new User();
		u.data = d;
		u.password = newPassword();
		d.setTarjeta(String.format("70000000%02d", users.size() + 1));
		d.setFechaAlta(LocalDate.now().format(Sales.DAY));
		d.setFechaCaducidad(LocalDate.now().plusYears(5).format(Sales.DAY));
		users.add(u);
		mail(d.getEmail(), "Bienvenido al club. Tarjeta " + d.getTarjeta() + ", contraseña " + u.password);
		return ok("Usuario creado. Revise su correo.");
	}

	/** The sent fields replace the member's, except card and dates. */
	NasaRespuestaDTO update(CreateUserDTORequest q) {
		User u = require(q.getCodigoUsuario());
		if (q.getUsuarioEntidadDTO() == null) {
			throw new Fail(400, "Faltan los datos del socio");
		}
		unique(q.getUsuarioEntidadDTO(), u);
		JsonObject data = GSON.toJsonTree(u.data).getAsJsonObject();
		for (Map.Entry<String, JsonElement> e : GSON.toJsonTree(q.getUsuarioEntidadDTO()).getAsJsonObject().entrySet()) {
			if (!Arrays.asList("tarjeta", "fechaAlta", "fechaCaducidad").contains(e.getKey())) {
				data.add(e.getKey(), e.getValue());
			}
		}
		u.data = GSON.fromJson(data, UsuarioEntidadDTO.class);
		return ok("Datos actualizados");
	}

	NasaRespuestaDTO recover(RecoverPassDTORequest q) {
		User u = find(q.getTarjetaEntidadDTO() == null ? null : q.getTarjetaEntidadDTO().getCodigoTarjeta());
		if (u == null || q.getEmail() == null || !q.getEmail().trim().equalsIgnoreCase(u.data.getEmail())) {
			throw new Fail(2011, "TF0001 La tarjeta y el correo no coinciden");
		}
		u.password = newPassword();
		mail(u.data.getEmail(), "Su nueva contraseña del club: " + u.password);
		return ok("Contraseña enviada");
	}
}
