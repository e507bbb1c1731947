/*
 * Stand-in for the card payment gateway behind the booking server (not available). It is a
 * billing service: its payment page answers unpaid, sending the web view to the KO address. Only
 * test code may set paid; the page then sends it to the OK address with signed parameters that
 * the server checks when the app completes the payment.
 */
package com.renravio.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import com.renravio.commons.dto.FormaPagoTarjetaCreditoEntidadDTO;

public final class Gateway {

	/** Answers paid instead of unpaid; for tests only. */
	public static volatile boolean paid;

	private static final byte[] SECRET = "renravio-stand-in".getBytes(StandardCharsets.UTF_8);
	private static int orders;

	private Gateway() {
	}

	/** HMAC-SHA256 of the text, base64url without padding. */
	static String sign(String text) {
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(SECRET, "HmacSHA256"));
			return Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String encode(JsonObject o) {
		return Base64.getUrlEncoder().withoutPadding().encodeToString(o.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static JsonObject decode(String parameters, String signature) {
		if (parameters == null || !sign(parameters).equals(signature)) {
			throw new Fail(3001, "Firma del pago no válida");
		}
		return Catalogue.GSON.fromJson(new String(Base64.getUrlDecoder().decode(parameters), StandardCharsets.UTF_8), JsonObject.class);
	}

	private static long cents(double amount) {
		return Math.round(amount * 100);
	}

	/** The signed order the app posts to the payment page. */
	static FormaPagoTarjetaCreditoEntidadDTO order(String locator, double amount, String base) {
		String order = locator + String.format("%04d", ++orders % 10000);
		JsonObject p = new JsonObject();
		p.addProperty("Ds_Order", order);
		p.addProperty("Ds_Amount", String.valueOf(cents(amount)));
		p.addProperty("Ds_Currency", "978");
		FormaPagoTarjetaCreditoEntidadDTO c = new FormaPagoTarjetaCreditoEntidadDTO();
		c.setUrlPago(base + "/tpv/pay");
		c.setUrlOK(base + "/tpv/ok");
		c.setUrlKO(base + "/tpv/ko");
		c.setParametros(encode(p));
		c.setFirma(sign(c.getParametros()));
		c.setComercio("999008881");
		c.setTerminal("1");
		c.setOperacion(order);
		return c;
	}

	/** The payment page: where it sends the web view. */
	static String answer(Map<String, String> form, String base) {
		JsonObject p = decode(form.get("Ds_MerchantParameters"), form.get("Ds_Signature"));
		p.addProperty("Ds_Response", paid ? "0000" : "0190");
		String result = "?Ds_SignatureVersion=HMAC_SHA256_V1&Ds_MerchantParameters=" + encode(p) + "&Ds_Signature=" + sign(encode(p));
		return base + (paid ? "/tpv/ok" : "/tpv/ko") + result;
	}

	/** The OK address's parameters must be signed, authorised and for this booking and amount. */
	static void check(FormaPagoTarjetaCreditoEntidadDTO card, String locator, double amount) {
		JsonObject p = decode(card == null ? null : card.getParametros(), card == null ? null : card.getFirma());
		if (!"0000".equals(p.get("Ds_Response") == null ? null : p.get("Ds_Response").getAsString())
			|| !p.get("Ds_Order").getAsString().startsWith(locator) || !p.get("Ds_Amount").getAsString().equals(String.valueOf(cents(amount)))) {
			throw new Fail(3001, "Pago no autorizado");
		}
	}
}
