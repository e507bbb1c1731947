/*
 * Stores a short record of each completed booking in the ActiveAndroid table SavedBookings and
 * lists those records back. saveBooking takes the locator from the reservation DTO, and the route,
 * departure date and reference number from the booking's first journey and first passenger.
 */
package com.daltetra.renravio.data;

import lib.common.utils.CollectionUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.renravio.commons.dto.ReservaEntidadDTO;
import com.renravio.commons.dto.SalidaEntidadDTO;
import com.renravio.commons.dto.TrayectoEntidadDTO;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Table(name = "SavedBookings")
public class SavedBooking extends Model {
	/**
	 * Parses the departure date string of the journey DTO, which is in yyyyMMdd form.
	 */
	private static final DateFormat dateDTOFormatter = new SimpleDateFormat("yyyyMMdd");
	@Column(name = "locator", index = true)
	private String locator;
	@Column(name = "id_card")
	private String referenceCard;
	@Column(name = "route")
	private String route;
	@Column(name = "date")
	private long date;
	
	public static List<SavedBooking> getList() {
		List<SavedBooking> result = new Select()
				.from(SavedBooking.class)
				.execute();
		
		// Replaces a null or empty query result with a new empty list, so callers can iterate
		// without a null check.
		return !CollectionUtils.isEmpty(result) ? result : new ArrayList<SavedBooking>();
	}
	
	public static void saveBooking(Booking booking, ReservaEntidadDTO bookingDTO) {
		if(booking == null || bookingDTO == null)
			return;
		
		SavedBooking saved = new SavedBooking();
		
		// Assumes at least one journey and one passenger; only the first of each is recorded.
		SalidaEntidadDTO firstJourneyDTO = booking.getJourneys().get(0);
		TrayectoEntidadDTO tripDTO = firstJourneyDTO.getTrayectoEntidad();
		saved.locator = bookingDTO.getLocataEntidad().getCodigoLocata();
		saved.referenceCard = booking.getPassage().getPassengers().get(0)
				.getIdentificationCard().getReferenceNumber();
		// Joins the short texts of origin and destination ports, e.g. "A - B".
		saved.route = String.format("%1$s - %2$s", tripDTO.getPuertoOrigenEntidad().getTextoCorto(), 
				tripDTO.getPuertoDestinoEntidad().getTextoCorto());
		try {
			saved.date = dateDTOFormatter.parse(firstJourneyDTO.getFechaSalida()).getTime();
		} catch (ParseException e) { saved.date = 0; }
		
		saved.save();
	}

	public String getLocator() { return locator; }
	public String getReferenceCard() { return referenceCard; }
	public String getRoute() { return route; }
	public Date getDate() { return new Date(date); }
	
	
}
