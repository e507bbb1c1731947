package common.lib.data.remote;

import com.daltetra.renravio.data.Booking;
import com.renravio.commons.dto.ReservaEntidadDTO;
import com.renravio.commons.dto.SalidaEntidadDTO;

import common.app.core.config.ServerSettings;

import org.json.JSONObject;

/**
 * Addresses of the booking server's operations, and the booking data sent with tracking events.
 */
public class BookingTrackingData {

	/**
	 * The server set in ServerSettings, then the language and the "module/operation" path, e.g.
	 * http://127.0.0.1:8080/es/ventas/damesalidas.
	 */
	public static String buildUrl(String languageCode, String module) {
		return ServerSettings.getServer() + "/" + languageCode + "/" + module;
	}

	/**
	 * @return the route, dates, travellers and price of the booking, or null when they can not
	 * be read.
	 */
	public static JSONObject toJson(Booking booking, String paymentMethod, ReservaEntidadDTO reservation) {
		try {
			SalidaEntidadDTO outward = booking.getJourneys().get(0);
			JSONObject json = new JSONObject();
			json.put("origin", outward.getTrayectoEntidad().getPuertoOrigenEntidad().getCodigoPuerto());
			json.put("destination", outward.getTrayectoEntidad().getPuertoDestinoEntidad().getCodigoPuerto());
			json.put("departure_date", outward.getFechaSalida());
			json.put("round_trip", booking.getJourneys().size() > 1);
			json.put("passengers", booking.getPassage().getPassengerCount());
			json.put("vehicles", booking.hasVehicles() ? booking.getSupplements().getVehicleCount() : 0);
			json.put("total", reservation.getPrecioEntidad().getTotal());
			json.put("payment_method", paymentMethod);
			return json;
		} catch (Exception e) {
			return null;
		}
	}
}
