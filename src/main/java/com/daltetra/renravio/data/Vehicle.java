/*
 * Represents a vehicle entry for a form: a category, a registration number, a length and a form
 * title. Values are set and read by key through the setValue and getValue overloads, checked by
 * hasValidData and copied by duplicate. Equality, ordering and hashing all rest on the
 * registration number alone, and vehicles without one count as equal to each other.
 */
package com.daltetra.renravio.data;

import static lib.common.util.StringUtils.isEmpty;

import com.daltetra.utils.data.FormObject;
import com.daltetra.utils.data.SimpleFormObject;
import com.renravio.commons.dto.ServicioVentaEntidadDTO;

import java.io.Serializable;

public class Vehicle extends SimpleFormObject implements Serializable, Comparable<Vehicle> {
	public class Form {
		public static final String CATEGORY = "category";
		public static final String REGISTRATION_NUMBER = "registrationNumber";
		public static final String LENGHT = "lenghtNumber";
	}

	/**
	 * Inclusive bounds for a valid length, compared against the double lenght field.
	 */
	public static final int MIN_LENGHT = 1;
	public static final int MAX_LENGHT = 16;
	private ServicioVentaEntidadDTO category;
	private String registrationNumber = "";
	private double lenght = 0.0;

	protected String formTitle;

	/**
	 * Orders vehicles that have a registration number first, sorted case-sensitively by
	 * String.compareTo, and puts those without one last. For example, "1234ABC" sorts before
	 * "5678XYZ", and "" sorts after both.
	 */
	@Override
	public int compareTo(Vehicle another) {
		if (isEmpty(this.registrationNumber)) {
			return isEmpty(another.registrationNumber) ? 0 : 1;
		} else if (isEmpty(another.registrationNumber)) {
			return -1;
		}
		return this.registrationNumber.compareTo(another.registrationNumber);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.daltetra.utils.data.FormObject#duplicate()
	 */
	@Override
	public FormObject duplicate() {
		FormObject vehicleData = new Vehicle();
		vehicleData.getContents(this);
		return vehicleData;
	}

	/**
	 * Ignores category, length and title, so two vehicles with the same registration number are
	 * equal even if their other data differ.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Vehicle)) {
			return false;
		}
		Vehicle another = (Vehicle) o;
		if (isEmpty(this.registrationNumber)) {
			return isEmpty(another.registrationNumber);
		}
		return this.registrationNumber.equals(another.registrationNumber);
	}

	@Override
	public int hashCode() {
		// In step with equals: the registration number alone, and all unregistered vehicles alike.
		return isEmpty(registrationNumber) ? 0 : registrationNumber.hashCode();
	}

	/**
	 * @return the category
	 */
	public ServicioVentaEntidadDTO getCategory() {
		return category;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.daltetra.utils.data.FormObject#getContents(com.daltetra.utils.data.FormObject)
	 */
	@Override
	public void getContents(FormObject formObject) {
		// A formObject that isn't a Vehicle throws ClassCastException at the cast before any field
		// is touched, so this object stays unchanged.
		try {
			Vehicle another = (Vehicle) formObject;
			this.category = another.category;
			this.registrationNumber = another.registrationNumber;
			this.lenght = another.lenght;
			this.formTitle = another.formTitle;
		} catch (ClassCastException e) {
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.daltetra.utils.data.FormObject#getFormTitle()
	 */
	@Override
	public String getFormTitle() {
		// Appends the registration number in parentheses once it is non-empty; for example, title
		// "Vehicle" and number "1234ABC" give "Vehicle (1234ABC)".
		return formTitle
				+ ((hasValidData(Vehicle.Form.REGISTRATION_NUMBER)) ? " (" + registrationNumber + ")"
				: "");
	}

	/**
	 * @return the lenght
	 */
	public double getLenght() {
		return lenght;
	}

	/**
	 * @return the registrationNumber
	 */
	public String getRegistrationNumber() {
		return registrationNumber;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.daltetra.utils.data.FormObject#getValueSerializable(java.lang.String)
	 */
	@Override
	public Serializable getValueSerializable(String name) {
		if (isEmpty(name)) {
			return null;
		}
		if (name.equals(Form.CATEGORY)) {
			return this.category;
		}
		return super.getValueSerializable(name);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.daltetra.utils.data.FormObject#getValueString(java.lang.String)
	 */
	@Override
	public String getValueString(String name) {
		if (isEmpty(name)) {
			return null;
		}
		if (name.equals(Form.REGISTRATION_NUMBER)) {
			return this.registrationNumber;
		}
		return super.getValueString(name);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.daltetra.utils.data.FormObject#hasValidData()
	 */
	@Override
	public boolean hasValidData() {
		// category "B1" needs no further data
		if (getCategory() != null && getCategory().getCodigo().equalsIgnoreCase("B1")) {
			return true;
		} else {
			// For any other category, or none, the category, registration number and length must
			// all be valid.
			return hasValidData(Vehicle.Form.CATEGORY)
					&& hasValidData(Vehicle.Form.REGISTRATION_NUMBER) && hasValidData(Vehicle.Form.LENGHT);
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.daltetra.utils.data.FormObject#hasValidData(java.lang.String)
	 */
	@Override
	public boolean hasValidData(String field) {
		if (isEmpty(field)) {
			return false;
		}
		if (field.equals(Form.CATEGORY)) {
			return this.category != null;
		}
		if (field.equals(Form.REGISTRATION_NUMBER)) {
			return !isEmpty(registrationNumber);
		}
		if (field.equals(Form.LENGHT)) {
			// The default length 0.0 is below MIN_LENGHT, so a new vehicle fails this check until
			// a length from 1 to 16 is set; 4.5 passes and 16.5 fails.
			return lenght <= MAX_LENGHT && lenght >= MIN_LENGHT;
		}
		return false;
	}

	/**
	 * @param category the category to set
	 */
	public void setCategory(ServicioVentaEntidadDTO category) {
		this.category = category;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.daltetra.utils.data.FormObject#setFormTitle(java.lang.String)
	 */
	@Override
	public void setFormTitle(String formTitle) {
		this.formTitle = formTitle;
	}

	/**
	 * @param lenght the lenght to set
	 */
	public void setLenght(double lenght) {
		this.lenght = lenght;
	}

	/**
	 * @param registrationNumber the registrationNumber to set
	 */
	public void setRegistrationNumber(String registrationNumber) {
		this.registrationNumber = registrationNumber;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.daltetra.utils.data.FormObject#setValue(java.lang.String, java.io.Serializable)
	 */
	@Override
	public boolean setValue(String name, Serializable valueSerializable) {
		// Only CATEGORY is stored; any other non-empty key returns true without a change. A value
		// that isn't a ServicioVentaEntidadDTO makes the cast fail and returns false.
		if (isEmpty(name)) {
			return false;
		}
		try {
			if (name.equals(Form.CATEGORY)) {
				setLastModifiedField(name);
				this.category = (ServicioVentaEntidadDTO) valueSerializable;
			}
			return true;
		} catch (ClassCastException e) {
		}
		return false;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.daltetra.utils.data.FormObject#setValue(java.lang.String, java.lang.String)
	 */
	@Override
	public boolean setValue(String name, String valueString) {
		// Keys other than registration number and length return true without a change.
		if (isEmpty(name)) {
			return false;
		}
		if (name.equals(Form.REGISTRATION_NUMBER)) {
			setLastModifiedField(name);
			this.registrationNumber = valueString;
		}
		if (name.equals(Form.LENGHT)) {
			setLastModifiedField(name);
			try {
				// Length text such as "4.5" becomes 4.5; text that doesn't parse returns false and
				// keeps the previous length.
				this.lenght = Double.parseDouble(valueString);
			} catch (NumberFormatException e) {
				return false;
			}
		}
		return true;
	}

}
