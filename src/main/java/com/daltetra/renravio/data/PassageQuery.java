/*
 * Holds the passenger selection for a passage search as a form object: the passenger-type and
 * advantage lists it is given, one Passenger per adult or child, and a separate baby count.
 * Callers drive it through setValue with the tags in Form, where the passenger-count tag grows or
 * shrinks the passenger list. It is read back through the count and list getters. duplicate and
 * getContents give an independent copy whose passenger objects are not shared with the source.
 */
package com.daltetra.renravio.data;

import lib.common.utils.CollectionUtils;

import com.daltetra.utils.data.FormObject;
import com.daltetra.utils.data.SimpleFormObject;
import com.renravio.commons.dto.BonificacionEntidadDTO;
import com.renravio.commons.dto.TipoPasajeroEntidadDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("serial")
public class PassageQuery extends SimpleFormObject implements Serializable {
	public class Form {
		public static final String BABY_COUNT = "babyCount";
		public static final String PASSENGER_COUNT = "adultCount"; 
	}
	
	/**
	 * Stays null, and the passenger list stays empty, when the constructor gets an empty type or
	 * advantage list.
	 */
	private List<TipoPasajeroEntidadDTO> passengerTypes = null;
	private List<BonificacionEntidadDTO> passengerAdvantages = null;
	private List<Passenger> passengers = new ArrayList<Passenger>();
	private int babyCount = 0;
	
	public PassageQuery(List<TipoPasajeroEntidadDTO> passengerTypes, List<BonificacionEntidadDTO> passengerAdvantages) {
		super();
		if(CollectionUtils.isEmpty(passengerTypes) || CollectionUtils.isEmpty(passengerAdvantages)) 
			return;
		this.passengerTypes = passengerTypes;
		this.passengerAdvantages = passengerAdvantages;
		// The initial passenger takes the first type and a null advantage, so hasValidData is
		// false until an advantage with a code is set on it.
		passengers.add(new Passenger(passengerTypes.get(0), null));
	}
	
	/*
	 * FormObject methods
	 */

	@Override
	public FormObject duplicate() {
		// The constructor's default passenger is discarded, because getContents replaces the
		// passenger list with duplicates of the source's passengers.
		PassageQuery result = new PassageQuery(this.passengerTypes, this.passengerAdvantages);
		result.getContents(this);
		return result;
	}
	

	@Override
	public void getContents(FormObject source) {
		try {
			// A source that is not a PassageQuery fails on this cast before any field is assigned,
			// so this object is left unchanged.
			PassageQuery srcPassage = (PassageQuery)source;
			this.passengerTypes = srcPassage.passengerTypes == null ? null : new ArrayList<TipoPasajeroEntidadDTO>(srcPassage.passengerTypes);
			this.passengerAdvantages = srcPassage.passengerAdvantages == null ? null : new ArrayList<BonificacionEntidadDTO>(srcPassage.passengerAdvantages);
			this.passengers = new ArrayList<Passenger>();
			for (Passenger elem : srcPassage.passengers) {
				this.passengers.add((Passenger)elem.duplicate());
			}
			this.babyCount = srcPassage.babyCount;
		} catch(Exception e) {}
	}
	
	@Override
	public String getFormTitle() {
		return null;
	}
	
	@Override
	public void setFormTitle(String title) { }
	
	@Override
	public boolean hasValidData() {
		// An empty passenger list passes; otherwise every passenger needs an advantage that has a
		// non-null code.
		for (Passenger passenger : passengers) {
			if(passenger.getAdvantage() == null)
				return false;
			if(passenger.getAdvantage().getCodigo() == null)
				return false;
		}
		return true;
	}
	
	@Override
	public boolean setValue(String tag, int value) { 
		switch(tag) {
		case Form.PASSENGER_COUNT: 
			setLastModifiedField(tag);
			// New passengers are appended with the first passenger type and no advantage; surplus
			// ones are dropped from the end, e.g. going from 3 to 1 removes index 2 and then index
			// 1.
			if(value > passengers.size()) {
				while(passengers.size() < value)
					passengers.add(new Passenger(this.passengerTypes.get(0), null));
			} else if(value < passengers.size()) {
				while(passengers.size() > value)
					passengers.remove(passengers.size() - 1);
			}
			return true;
			
		case Form.BABY_COUNT: 
			setLastModifiedField(tag);
			this.babyCount = value;
			return true;
		}
		
		return super.setValue(tag, value);
	}
		
	/*
	 * Consumer methods
	 */
	
	public int getAdultCount() {
		// Counts passengers whose type code is A, M or J; babies are kept only in babyCount, not
		// in the passenger list.
		return getPassengerCount("A") 
				+ getPassengerCount("M") 
				+ getPassengerCount("J");
	}
	
	public int getChildCount() {
		return getPassengerCount("N");
	}
	
	public int getBabyCount() {
		return babyCount;
	}
	
	public int getPassengerCount() {
		return getAdultCount() + getChildCount();
	}
	
	public int getBabyAgeRange() {
		// Matches on getTipoPasajero, while the count methods match on the type's getCodigo; the
		// result is 0 when no type is "B".
		for (TipoPasajeroEntidadDTO passenger : passengerTypes) {
			if(passenger.getTipoPasajero().equals("B"))
				return passenger.getRangoFechaNacimiento();
		}
		
		return 0;
	}
	
	
	public List<TipoPasajeroEntidadDTO> getPassengerTypes() {
		return passengerTypes;
	}
	
	public List<BonificacionEntidadDTO> getPassengerAdvantages() {
		return passengerAdvantages;
	}
	
	/**
	 * Returns the live list, so changes made by callers affect this query directly.
	 */
	public List<Passenger> getPassengers() {
		return passengers;
	}
	
	public void setPassengers(List<Passenger> passengers) {
		// Copies the given elements into the existing list rather than adopting the caller's list.
		this.passengers.clear();
		this.passengers.addAll(passengers);
	}
	
	public void setPassenger(int pos, Passenger passenger) {
		// An out-of-range position is ignored silently.
		if(CollectionUtils.isValidIndex(passengers, pos)) {
			passengers.set(pos, passenger);
		}
	}
	
	public int getPassengerCount(String passengerType) {
		int result = 0;
		
		for (Passenger passenger : passengers) {
			if(passenger.getType().getCodigo().equals(passengerType))
				result++;
		}
		
		return result;
	}
}
