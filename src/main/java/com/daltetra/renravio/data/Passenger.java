/*
 * Holds one traveller's form data: type and advantage entities, name parts, an identification
 * card, gender, nationality, loyalty card, birth date, a vehicle, babies travelling with them, and
 * an accommodation for each booking direction. Fields are edited through setValue with the tags in
 * Form and checked by the two hasValidData methods, whose required fields depend on the type's
 * code and flags. duplicate builds a new instance and copies into it with getContents, sharing the
 * type, advantage and accommodation entities. Ordering and display use the name parts, falling
 * back to formTitle when the passenger is unnamed.
 */
package com.daltetra.renravio.data;

import android.annotation.SuppressLint;

import lib.common.utils.CollectionUtils;
import lib.common.util.StringUtils;

import com.daltetra.utils.data.FormObject;
import com.daltetra.utils.data.SimpleFormObject;
import com.renravio.commons.dto.BonificacionEntidadDTO;
import com.renravio.commons.dto.ServicioVentaEntidadDTO;
import com.renravio.commons.dto.TipoPasajeroEntidadDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("serial")
public class Passenger extends SimpleFormObject implements Serializable, Comparable<Passenger> {
	public class Form {
		public static final String NAME = "name", FIRST_SURNAME = "firstSurname", SECOND_SURNAME = "secondSurname", 
				DOCUMENT_TYPE = "documentType", DOCUMENT_NUMBER = "documentNumber",
				LOYALTY_CARD = "loyaltyCard", GENDER = "gender", NATIONALITY = "nationality",
				BIRTH_DATE = "birthDate";
	}
	
	private static final long serialVersionUID = -6176781964818975474L;
	
	protected TipoPasajeroEntidadDTO type;
	protected BonificacionEntidadDTO advantage;
	protected Vehicle vehicle = null;
	/**
	 * Babies travelling with this passenger, created empty by the constructor and grown through
	 * addBabyPassenger.
	 */
	protected List<Passenger> babies = null;
	/**
	 * At most one accommodation per direction; setAccommodation with null removes the entry.
	 */
	protected Map<Booking.Direction, ServicioVentaEntidadDTO> accommodations;
	protected String name = "", firstSurname = "", secondSurname = "";
	protected IDCard identificationCard = null;
	protected String gender = "", loyaltyCard = "", nationality = "";
	/**
	 * Epoch milliseconds, as getBirthDate wraps it in a Date; 0 is treated as no date by
	 * hasValidData.
	 */
	protected long birthDate = 0;
	protected int groupIndex = 0;
	/**
	 * formTitle is what toString and getFormTitle show while the name parts are missing or
	 * invalid.
	 */
	protected String formTitle = "", typeWithIndex = "";
	
	public Passenger(final TipoPasajeroEntidadDTO type, final BonificacionEntidadDTO advantage) {
		super();
		identificationCard = new IDCard();
		accommodations = new HashMap<Booking.Direction, ServicioVentaEntidadDTO>();
		
		setType(type);
		this.advantage = advantage;
		babies = new ArrayList<Passenger>();
	}
	
	public void addBabyPassenger(Passenger baby) {
		babies.add(baby);
	}
	
	@Override
	public int compareTo(Passenger another) {
		// Each name part is compared in turn, and a non-empty part sorts before an empty one; e.g.
		// name "Ana" against "" gives -1, so Ana comes first.
		if(StringUtils.isEmpty(name) != StringUtils.isEmpty(another.name))
			return StringUtils.isEmpty(name) ? 1 : -1;
		int result = name.compareTo(another.name);
		if(result != 0)
			return result;
			
		if(StringUtils.isEmpty(firstSurname) != StringUtils.isEmpty(another.firstSurname))
			return StringUtils.isEmpty(firstSurname) ? 1 : -1;
		result =  firstSurname.compareTo(another.firstSurname);
		if(result != 0)
			return result;
		
		if(StringUtils.isEmpty(secondSurname) != StringUtils.isEmpty(another.secondSurname))
			return StringUtils.isEmpty(secondSurname) ? 1 : -1;
		return secondSurname.compareTo(another.secondSurname);
	}
	
	/*
	 * FormObject methods
	 */
	
	@Override
	public FormObject duplicate() {
		// The advantage is set only through this constructor, because getContents never copies it.
		Passenger result = new Passenger(this.type, this.advantage);
		result.getContents(this);
		return result;
	}
	

	@Override
	public void getContents(FormObject source) {
		try {
			Passenger srcPax = (Passenger)source;
			this.type = srcPax.type;
			this.name = srcPax.name;
			this.firstSurname = srcPax.firstSurname;
			this.secondSurname = srcPax.secondSurname;
			// The constructor always creates a card, so the source card is copied into a new
			// IDCard rather than shared.
			if(this.identificationCard != null)
				this.identificationCard = new IDCard(srcPax.identificationCard);
			this.gender = srcPax.gender;
			this.loyaltyCard = srcPax.loyaltyCard;
			this.nationality = srcPax.nationality;
			this.birthDate = srcPax.birthDate;
			this.groupIndex = srcPax.groupIndex;
			accommodations.clear();
			accommodations.putAll(srcPax.accommodations);
			// A null source vehicle leaves this passenger's vehicle as it is; otherwise it is
			// duplicated or copied into the existing one.
			if(srcPax.vehicle != null) {
				if(vehicle == null)
					vehicle = (Vehicle) srcPax.vehicle.duplicate();
				else
					this.vehicle.getContents(srcPax.vehicle);
			}
				
			if(!CollectionUtils.isEmpty(srcPax.babies)) {
				// Babies at shared positions are updated in place; extra source babies are
				// appended as the same objects, not duplicates. Babies beyond the source's count
				// are kept.
				int nCount = Math.min(babies.size(), srcPax.babies.size());
				for (int iCount = 0; iCount < nCount; iCount++)
					this.babies.get(iCount).getContents(srcPax.babies.get(iCount));
				
				if(babies.size() < srcPax.babies.size()) {
					for (int iCount = babies.size(); iCount < srcPax.babies.size(); iCount++)
						this.babies.add(srcPax.babies.get(iCount));
				}
			}
			
			this.formTitle = srcPax.formTitle;
		} catch(Exception e) {}
	}
	
	@Override
	public boolean hasValidData() {
		boolean result = false;

		// Name, first surname and document number are always required; e.g. a passenger with code
		// "B" and neither date nor nationality flag needs only those three.
		result = hasValidData(Form.NAME) 
				&& hasValidData(Form.FIRST_SURNAME) && hasValidData(Form.DOCUMENT_NUMBER);
		if(!getType().getCodigo().equals("B"))
			result = result && hasValidData(Form.DOCUMENT_TYPE) && hasValidData(Form.GENDER);
		
		if(getType().getFlagFechaNacimiento())
			result = result && hasValidData(Form.BIRTH_DATE) && getBirthDateValue() != 0;
		if(getType().getFlagNacionalidad())
			result = result && hasValidData(Form.NATIONALITY);
		return result;
	}
	
	@SuppressLint("DefaultLocale")
	@Override
	public boolean hasValidData(String tag) { 
		if(StringUtils.isEmpty(tag))
			return false;
		switch(tag) {
		// Both patterns must match: 3 to 15 characters that are \w or whitespace, none a digit or
		// underscore. "Ana Maria" passes; "Jo" and "Ana2" fail.
		case Form.NAME: return !StringUtils.isEmpty(name) 
				&& name.matches("[\\w\\s]{3,15}") && name.matches("[^0-9_]{3,15}");
		case Form.FIRST_SURNAME: return !StringUtils.isEmpty(firstSurname) 
				&& firstSurname.matches("[\\w\\s]{3,15}") && firstSurname.matches("[^0-9_]{3,15}");
		case Form.SECOND_SURNAME: return !StringUtils.isEmpty(secondSurname)
				&& secondSurname.matches("[\\w\\s]+") && secondSurname.matches("[^0-9_]+");
		case Form.DOCUMENT_TYPE: 
			return identificationCard.getDocumentType() != null; 
		// A number is valid alone when there is no type or the code is "B"; otherwise a document
		// type must also be set.
		case Form.DOCUMENT_NUMBER: return !StringUtils.isEmpty(identificationCard.getReferenceNumber()) && (type == null 
					|| type.getCodigo().equals("B") || !StringUtils.isEmpty(identificationCard.getDocumentType()));
		case Form.LOYALTY_CARD: return !StringUtils.isEmpty(loyaltyCard);
		case Form.GENDER: return !StringUtils.isEmpty(gender);
		case Form.NATIONALITY: return !StringUtils.isEmpty(nationality);
		case Form.BIRTH_DATE: return true;
		default: return false;
		}
	}
	
	@Override
	public String getFormTitle() {
		// Only when all three name parts validate is the full name shown; otherwise the stored
		// title is used.
		return hasValidData(Form.NAME) && hasValidData(Form.FIRST_SURNAME) && hasValidData(Form.SECOND_SURNAME) ? toString() : formTitle;
	}
	
	@Override
	public long getValueLong(String tag) { 
		if(StringUtils.isEmpty(tag))
			return 0;
		// No tag maps to a long value here, so this is always 0; birth date is read through
		// getBirthDateValue.
		return 0;
	}
	
	@Override
	public String getValueString(String tag) { 
		if(StringUtils.isEmpty(tag))
			return null;
		
		if(tag.equals(Form.NAME))
			return name;
		if(tag.equals(Form.FIRST_SURNAME))
			return firstSurname;
		if(tag.equals(Form.SECOND_SURNAME))
			return secondSurname;
		if(tag.equals(Form.DOCUMENT_TYPE))
			return identificationCard.getDocumentType();
		if(tag.equals(Form.DOCUMENT_NUMBER))
			return identificationCard.getReferenceNumber();
		if(tag.equals(Form.GENDER))
			return gender;
		if(tag.equals(Form.LOYALTY_CARD))
			return loyaltyCard;
		if(tag.equals(Form.NATIONALITY))
			return nationality;

		// BIRTH_DATE and unknown tags give null, since the birth date is a long.
		return null; 
	}
	
	@Override
	public void setFormTitle(String title) {
		this.formTitle = title;
	}
	
	@Override
	public boolean setValue(String tag, long value) {
		if(tag.equals(Form.BIRTH_DATE)) {
			setLastModifiedField(tag);
			birthDate = value;
			return true;
		}
		// Tags other than BIRTH_DATE are passed to the superclass.
		return super.setValue(tag, value);
	}
	
	@SuppressLint("DefaultLocale")
	@Override
	public boolean setValue(String tag, String value) { 
		// An empty tag reports success without changing anything.
		if(StringUtils.isEmpty(tag))
			return true;
		
		switch(tag) {
		case Form.NAME:
			setLastModifiedField(tag);
			name = value; 
			return true;
		case Form.FIRST_SURNAME:
			setLastModifiedField(tag);
			firstSurname = value; 
			return true;
		case Form.SECOND_SURNAME:
			setLastModifiedField(tag);
			secondSurname = value; 
			return true;
		case Form.DOCUMENT_TYPE: 
			String previousValue = identificationCard.getDocumentType();
			// Re-setting the same non-empty document type returns false and does not mark the
			// field as modified.
			if(StringUtils.isEmpty(previousValue) || !previousValue.equals(value)) {
				setLastModifiedField(tag);
				identificationCard.setDocumentType(value);
				return true;
			}
			return false;
		case Form.DOCUMENT_NUMBER: 
			setLastModifiedField(tag);
			// Requires a non-null value; it is upper-cased with the default locale, and the result
			// reports whether the number is now valid.
			identificationCard.setReferenceNumber(value.toUpperCase()); 
			return hasValidData(tag);
		case Form.LOYALTY_CARD: 
			setLastModifiedField(tag);
			loyaltyCard = value; 
			return true;
		case Form.GENDER: 
			// Like the document type, an unchanged non-empty gender returns false and records no
			// modification.
			if(StringUtils.isEmpty(gender) || !gender.equals(value)) {
				setLastModifiedField(tag);
				gender = value;
				return true;
			}
			return false;
		case Form.NATIONALITY: 
			setLastModifiedField(tag);
			nationality = value; 
			return true;
		}
		
		// Tags not handled here, including BIRTH_DATE, are ignored and still report success.
		return true;
	}
	
	public void setAccommodation(Booking.Direction direction, ServicioVentaEntidadDTO accommodation) {
		if(accommodation != null) {
			accommodations.put(direction, accommodation);
		} else {
			accommodations.remove(direction);
		}
	}
	
	/*
	 * Consumer methods
	 */
	
	public boolean isNamed(String namedPattern) {
		if(StringUtils.isEmpty(namedPattern))
			return false;
		// Compares with toString, so an unnamed passenger matches its form title
		// case-insensitively.
		return namedPattern.equalsIgnoreCase(toString());
	}
	public String getFullName() {
		// The second surname is appended only when present, e.g. "Ana Ruiz" rather than "Ana Ruiz
		// ".
		return name + " " + firstSurname 
				+ (StringUtils.isEmpty(secondSurname) ? "" : " " + secondSurname);
	}
	
	public TipoPasajeroEntidadDTO getType() { return type; }
	
	public ServicioVentaEntidadDTO getAccommodation(Booking.Direction direction) {
		return accommodations.get(direction);
	}
	
	public BonificacionEntidadDTO getAdvantage() {
		return advantage;
	}
	
	
	public void setAdvantage(BonificacionEntidadDTO advantage) {
		this.advantage = advantage;
	}

	public Vehicle getVehicle() { return vehicle; }
	public List<Passenger> getBabies() { return babies; }
	public IDCard getIdentificationCard() { return identificationCard; }
	public String getName() { return name; }
	public String getFirstSurname() { return firstSurname; }
	public String getSecondSurname() { return secondSurname; }
	public String getGender() { return gender; }
	public String getLoyaltyCard() { return loyaltyCard; }
	public String getNationality() { return nationality; }
	public Date getBirthDate() { return new Date(birthDate); }
	public long getBirthDateValue() { return birthDate; }
	
	public int getGroupIndex() { return groupIndex; }
	public String getTypeWithIndex() { return typeWithIndex; }
	
	public void setType(TipoPasajeroEntidadDTO type) {
		this.type = type;
	}
	public void setVehicle(Vehicle vehicle) { this.vehicle = vehicle; }
	public void setIdentificationCard(IDCard identificationCard) { this.identificationCard = identificationCard; }
	public void setFirstSurname(String firstSurname) { this.firstSurname = firstSurname; }
	public void setSecondSurname(String secondSurname) { this.secondSurname = secondSurname; }
	public void setName(String name) { this.name = name; }
	public void setGender(String gender) { this.gender = gender; }
	public void setLoyaltyCard(String loyaltyCard) { this.loyaltyCard = loyaltyCard; }
	public void setNationality(String nationality) { this.nationality = nationality; }

	public void setGroupIndex(int groupIndex) { this.groupIndex = groupIndex; }
	public void setTypeWithIndex(String typeWithIndex) { this.typeWithIndex = typeWithIndex; }
	
	@Override
	public String toString() {
		// Falls back to formTitle only when both name and first surname are empty.
		return StringUtils.isEmpty(name) && StringUtils.isEmpty(firstSurname) 
				? formTitle 
						: getFullName();
	}
}
