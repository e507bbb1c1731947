package com.daltetra.renravio.data;

import lib.common.utils.CollectionUtils;

import com.daltetra.utils.data.FormObject;
import com.daltetra.utils.data.SimpleFormObject;
import com.renravio.commons.dto.BonificacionEntidadDTO;
import com.renravio.commons.dto.ServicioVentaEntidadDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 	Supplement query information storage.
 */
public class SupplementQuery extends SimpleFormObject implements Serializable {
	
	/** Form field IDs. */
	public class Form {

		/**
		 * Field ids accepted by the setValue overloads: PET_COUNT by the int one, and the two
		 * accommodation ids by the Serializable one.
		 */
		public static final String PET_COUNT = "_pet_count";
		public static final String OUTWARD_ACCOMMODATION = "_outward_accommodation";
		public static final String RETURN_ACCOMMODATION = "_return_accommodation";
	}

	/** For current route, passenger count limit. */
	private int passengerLimit;
	
	/** For current route, vehicle count limit. */
	private int vehicleLimit;

	/** Current bonuses. */
	private List<BonificacionEntidadDTO> advantages;

	/** Selected accommodation per direction. */
	private Map<Booking.Direction, ServicioVentaEntidadDTO> accommodations;

	/** Accommodation supplements available on current route. */
	private List<ServicioVentaEntidadDTO> routeAccommodations;

	/** Current vehicles. */
	private List<Vehicle> vehicles;

	/** Vehicles supplements available on current query. */
	private List<ServicioVentaEntidadDTO> routeVehicles;

	/** Advantages available on current route. */
	private List<BonificacionEntidadDTO> routeAdvantages;

	/** Current pet count. */
	private int petCount;

	/**
	 * 	Constructor.
	 * @param passengers	For current route, passenger count limit.
	 * @param vehicles		For current route, vehicle count limit.
	 * @param services		Available services for the current route.
	 * @param advantages	Available advantages for the current route.
	 */
	public SupplementQuery(int passengers, int vehicles,
			List<ServicioVentaEntidadDTO> services,
			List<BonificacionEntidadDTO> advantages) {

		// Store advantages.
		this.routeAdvantages = advantages;

		// Split services by service type.
		routeAccommodations = new ArrayList<>();
		// Services are split by getTipoServicioVenta. "P" goes to accommodations and "V" to
		// vehicles. Any other type is dropped and is not rebuilt by duplicate().
		routeVehicles = new ArrayList<>();
		this.vehicles = new ArrayList<>();
		accommodations = new HashMap<>();
		if (CollectionUtils.isEmpty(services) == false) {
			for (ServicioVentaEntidadDTO thisService : services) {
				if (thisService.getTipoServicioVenta().equals("P")) {
					routeAccommodations.add(thisService);
				} else if (thisService.getTipoServicioVenta().equals("V")) {
					routeVehicles.add(thisService);
				}
			}

			// Store vehicle limit.
			vehicleLimit = vehicles;
		}

		// We assume all the passengers have the same advantage (the first one).
		this.advantages = new ArrayList<>();
		if (CollectionUtils.isEmpty(advantages) == false) {
			this.passengerLimit = passengers;
			// One entry per passenger, each the same first route advantage. For example,
			// passengers = 3 gives a list of three references to advantages.get(0). With no
			// advantages, passengerLimit stays 0 and the list stays empty.
			for (int i = 0; i < this.passengerLimit; i++) {
				this.advantages.add(advantages.get(0));
			}
		}

		// Set initial supplement values.
		this.petCount = 0;
	}

	/**
	 * 	Constructor.
	 * @param query			Last passage query.
	 * @param services		Available services for the current route.
	 * @param advantages	Available advantages.
	 */
	public SupplementQuery(PassageQuery query, List<ServicioVentaEntidadDTO> services,
			List<BonificacionEntidadDTO> advantages) {
		this(query.getPassengerCount(), query.getAdultCount(), services, advantages);
	}

	/**
	 * 	Adds a new vehicle to the query.
	 * @param vehicle Vehicle to add.
	 */
	public void addVehicle(Vehicle vehicle) {
		// No check against vehicleLimit is made here.
		vehicles.add(vehicle);
	}

	/* (non-Javadoc)
	 * @see com.daltetra.utils.data.FormObject#duplicate()
	 */
	@Override
	public FormObject duplicate() {
		// Both split lists are handed back to the constructor, which splits them again. The copy
		// therefore has the same route options and limits.
		List<ServicioVentaEntidadDTO> routeServices = new ArrayList<>();
		routeServices.addAll(routeAccommodations);
		routeServices.addAll(routeVehicles);
		SupplementQuery copy = new SupplementQuery(passengerLimit, vehicleLimit,
				routeServices, routeAdvantages);
		// The constructor rebuilds only route data. Selected accommodations, vehicles and pet
		// count come from getContents.
		copy.getContents(this);
		return copy;
	}

	/**
	 * 	Getter.
	 * @param direction Direction to get accommodations for.
	 * @return Requested value.
	 */
	public ServicioVentaEntidadDTO getAccommodation(Booking.Direction direction) {
		return accommodations.get(direction);
	}

	/** @return Available accommodation types. */
	public List<ServicioVentaEntidadDTO> getAvailableAccommodations() {
		return routeAccommodations;
	}

	/** @return Available vehicle types. */
	public List<ServicioVentaEntidadDTO> getAvailableVehicleTypes() {
		return routeVehicles;
	}

	/* (non-Javadoc)
	 * @see com.daltetra.utils.data.SimpleFormObject#getContents(com.daltetra.utils.data.FormObject)
	 */
	@Override
	public void getContents(FormObject src) {
		try {
			// Any failure is swallowed. A wrong type fails before anything is cleared, while a
			// failure after a clear leaves a partial copy.
			SupplementQuery srcQuery = (SupplementQuery) src;
			accommodations.clear();
			// The map is copied, but the accommodation objects themselves are shared with the
			// source.
			accommodations.putAll(srcQuery.accommodations);
			vehicles.clear();
			vehicles.addAll(srcQuery.vehicles);
			petCount = srcQuery.petCount;
		} catch (Exception e) { }
	}

	/* (non-Javadoc)
	 * @see com.daltetra.utils.data.SimpleFormObject#getFormTitle()
	 */
	@Override
	public String getFormTitle() {
		return null;
	}

	/** @return Requested value. */
	public int getPetCount() {
		return petCount;
	}

	/**
	 * 	Getter
	 * @param position Position to get the vehicle for.
	 * @return Requested value.
	 */
	public Vehicle getVehicle(int position) {
		// Returns null for an out-of-range position instead of throwing.
		return CollectionUtils.isValidIndex(vehicles, position) ? vehicles.get(position) : null;
	}

	/** @return Requested value. */
	public int getVehicleCount() {
		return vehicles.size();
	}

	/** @return Requested value. */
	public int getVehicleLimit() {
		return vehicleLimit;
	}

	/** @return Requested value. */
	public List<Vehicle> getVehicles() {
		return vehicles;
	}

	/* (non-Javadoc)
	 * @see com.daltetra.utils.data.SimpleFormObject#hasValidData()
	 */
	@Override
	public boolean hasValidData() {
		// Always true, so this form never blocks on validation.
		return true;
	}

	/** @param vehicleCount Vehicle count. */
	public void removeVehicles(int vehicleCount) {
		// Removes from the end, at most the current count. For example, asking for 5 with 2
		// present removes 2, and zero or a negative count removes nothing.
		int toErase = vehicleCount < vehicles.size() ? vehicleCount : vehicles.size();
		for (int i = 0; i < toErase; i++) {
			vehicles.remove(vehicles.size() - 1);
		}
	}

	/**
	 * 	Setter.
	 * @param accommodation	New value.
	 * @param direction		Direction to get accommodations for.
	 */
	public void setAccommodation(Booking.Direction direction, ServicioVentaEntidadDTO accommodation) {
		accommodations.put(direction, accommodation);
	}

	/* (non-Javadoc)
	 * @see com.daltetra.utils.data.SimpleFormObject#setFormTitle(java.lang.String)
	 */
	@Override
	public void setFormTitle(String title) { }

	/* (non-Javadoc)
	 * @see com.daltetra.utils.data.FormObject#setValue(java.lang.String, int)
	 */
	@Override
	public boolean setValue(String id, int value) {
		// A null id throws here.
		if (id.equals(Form.PET_COUNT)) {
			petCount = value;
			return true;
		}

		return false;
	}

	/* (non-Javadoc)
	 * @see com.daltetra.utils.data.FormObject#setValue(java.lang.String,
	 * 	java.io.Serializable)
	 */
	@Override
	public boolean setValue(String id, Serializable value) {
		// A switch on a null id throws NullPointerException, and a value of another type throws
		// ClassCastException. A null value is still stored, clearing that direction, and the
		// method returns false.
		switch (id) {
		case Form.OUTWARD_ACCOMMODATION:
			accommodations.put(Booking.Direction.OUTWARD, (ServicioVentaEntidadDTO) value);
			return value != null;
		case Form.RETURN_ACCOMMODATION:
			accommodations.put(Booking.Direction.RETURN, (ServicioVentaEntidadDTO) value);
			return value != null;
		default:
			return false;
		}
	}

	/**
	 * 	Setter.
	 * @param newVehicles New vehicle list.
	 */
	public void setVehicles(List<Vehicle> newVehicles) {
		// A null or empty list leaves the current vehicles unchanged, so this cannot clear them.
		// Use removeVehicles for that.
		if (CollectionUtils.isEmpty(newVehicles) == false) {
			vehicles.clear();
			vehicles.addAll(newVehicles);
		}
	}
}
