/*
 * Keeps a user's personal details for a form and converts them to and from UsuarioEntidadDTO. A
 * UserData is built from a DTO or copied from another UserData, changed by string key through
 * setValue, and read back through getValueString. It is then checked with hasValidData and turned
 * back into a DTO by getDTO. The birth date is held as epoch milliseconds and converted to and
 * from yyyyMMdd text by the same formatter in the constructor and in getDTO, with 0 meaning no
 * usable date.
 */
package com.daltetra.renravio.data;

import static lib.common.util.StringUtils.isEmpty;

import android.annotation.SuppressLint;

import com.daltetra.utils.data.FormObject;
import com.daltetra.utils.data.SimpleFormObject;
import com.renravio.commons.dto.UsuarioEntidadDTO;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UserData extends SimpleFormObject implements Serializable {
	/**
	 * Keys shared by getValueString, hasValidData and setValue(String, String). BIRTH_DATE is read
	 * through getBirthDate and written through setValue(String, long) instead.
	 */
	public class Form {
		public static final String NAME = "name";
		public static final String FIRST_SURNAME = "firstSurname";
		public static final String SECOND_SURNAME = "secondSurname";
		public static final String DOCUMENT_TYPE = "documentType";
		public static final String DOCUMENT_NUMBER = "documentNumber";
		public static final String BIRTH_DATE = "birthDate";
		public static final String GENDER = "gender";
		public static final String COUNTRY = "country";
		public static final String PROVINCE = "province";
		public static final String TOWN = "town";
		public static final String ADDRESS = "address";
		public static final String ZIPCODE = "zipCode";
		public static final String PHONE = "phone";
		public static final String MOBILE_PHONE = "mobilePhone";
		public static final String EMAIL = "email";
	}
	/**
	 * Text fields start as empty strings; the DTO constructor replaces them with whatever the DTO
	 * getters return.
	 */
	protected String name = "";
	protected String firstSurname = "";
	protected String secondSurname = "";
	protected String documentType = "";
	protected String documentNumber = "";
	/**
	 * Epoch milliseconds; 0 marks a missing or unparseable date, and hasValidData() rejects it.
	 */
	protected long birthDate = 0;
	protected String gender = "";
	protected String country = "";
	protected String province = "";
	protected String town = "";
	protected String address = "";
	protected String zipCode = "";
	protected String phone = "";
	protected String mobilePhone = "";
	protected String email = "";

	/**
	 * Per-instance formatter used both to parse the DTO's birth date text and to format it back in
	 * getDTO, so both directions use the yyyyMMdd pattern.
	 */
	private DateFormat dateFormatter = new SimpleDateFormat("yyyyMMdd");

	public UserData() {
	}

	/**
	 * A null DTO leaves every field at its default; otherwise each field is taken from the
	 * matching getter.
	 */
	public UserData(UsuarioEntidadDTO user) {
		if (user != null) {
			name = user.getNombre();
			firstSurname = user.getApellido1();
			secondSurname = user.getApellido2();
			documentType = user.getTipoDocumento();
			documentNumber = user.getCodigoDocumento();
			try {
				// A birth date that is missing or doesn't fit yyyyMMdd makes this line throw, and
				// control drops into the catch.
				birthDate = dateFormatter.parse(user.getFechaNacimiento()).getTime();
			} catch (Exception e) {
				// Left unset, so the form asks for it.
				birthDate = 0;
			}
			gender = user.getSexo();
			country = user.getCodigoPais();
			province = user.getProvincia();
			town = user.getLocalidad();
			address = user.getDireccion();
			zipCode = user.getCodigoPostal();
			phone = user.getTelefono1();
			mobilePhone = user.getTelefono2();
			email = user.getEmail();
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.daltetra.utils.data.FormObject#duplicate()
	 */
	@Override
	public FormObject duplicate() {
		// Builds an empty UserData and fills it through getContents, so the copy carries the same
		// fifteen field values.
		FormObject userData = new UserData();
		userData.getContents(this);
		return userData;
	}

	/**
	 * @return the address
	 */
	public String getAddress() {
		return address;
	}

	public long getBirthDate() {
		return birthDate;
	}

	/**
	 * @return the birthday
	 */
	public long getBirthdateValue() {
		return birthDate;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.daltetra.utils.data.FormObject#getContents(com.daltetra.utils.data.FormObject)
	 */
	@Override
	public void getContents(FormObject userObject) {
		// Copies all fifteen fields from the given object, which must be a UserData. Strings are
		// immutable, so sharing the references is enough.
		UserData user = (UserData) userObject;
		if (userObject != null) {
			name = user.name;
			firstSurname = user.firstSurname;
			secondSurname = user.secondSurname;
			documentType = user.documentType;
			documentNumber = user.documentNumber;
			birthDate = user.birthDate;
			gender = user.gender;
			country = user.country;
			province = user.province;
			town = user.town;
			address = user.address;
			zipCode = user.zipCode;
			phone = user.phone;
			mobilePhone = user.mobilePhone;
			email = user.email;
		}
	}

	/**
	 * @return the country
	 */
	public String getCountry() {
		return country;
	}

	public UsuarioEntidadDTO getDTO() {
		UsuarioEntidadDTO usuario = new UsuarioEntidadDTO();
		usuario.setNombre(name);
		usuario.setApellido1(firstSurname);
		usuario.setApellido2(secondSurname);
		usuario.setTipoDocumento(documentType);
		usuario.setCodigoDocumento(documentNumber);
		// A birthDate of 0 is formatted as the day of the epoch instant in the default time zone,
		// not as an empty string.
		usuario.setFechaNacimiento(dateFormatter.format(new Date(birthDate)));
		usuario.setSexo(gender);
		usuario.setCodigoPais(country);
		usuario.setProvincia(province);
		usuario.setLocalidad(town);
		usuario.setDireccion(address);
		usuario.setCodigoPostal(zipCode);
		usuario.setTelefono1(phone);
		usuario.setTelefono2(mobilePhone);
		usuario.setEmail(email);
		return usuario;
	}

	/**
	 * @return the documentNumber
	 */
	public String getDocumentNumber() {
		return documentNumber;
	}

	/**
	 * @return the documentType
	 */
	public String getDocumentType() {
		return documentType;
	}

	/**
	 * @return the email
	 */
	public String getEmail() {
		return email;
	}

	/**
	 * @return the firstSurname
	 */
	public String getFirstSurname() {
		return firstSurname;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.daltetra.utils.data.FormObject#getFormTitle()
	 */
	@Override
	public String getFormTitle() {
		return "";
	}

	/**
	 * @return the full name
	 */
	public String getFullName() {
		// Joins the non-empty name parts with single spaces, with no space at either end. For
		// example, name "Ana", an empty first surname and second surname "Ruiz" give "Ana Ruiz";
		// all three empty give "".
		String fullname = "";
		String space = "";
		if (!isEmpty(name)) {
			fullname += name;
			space = " ";
		}
		if (!isEmpty(firstSurname)) {
			fullname += space + firstSurname;
			space = " ";
		}
		if (!isEmpty(secondSurname)) {
			fullname += space + secondSurname;
		}
		return fullname;
	}

	/**
	 * @return the gender
	 */
	public String getGender() {
		return gender;
	}

	/**
	 * @return the mobilePhone
	 */
	public String getMobilePhone() {
		return mobilePhone;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the phone
	 */
	public String getPhone() {
		return phone;
	}

	/**
	 * @return the province
	 */
	public String getProvince() {
		return province;
	}

	/**
	 * @return the secondSurname
	 */
	public String getSecondSurname() {
		return secondSurname;
	}

	/**
	 * @return the town
	 */
	public String getTown() {
		return town;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.daltetra.utils.data.FormObject#getValueLong(java.lang.String)
	 */
	@Override
	public long getValueLong(String name) {
		if (isEmpty(name)) {
			return 0;
		}
		return 0;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.daltetra.utils.data.FormObject#getValueString(java.lang.String)
	 */
	@Override
	public String getValueString(String name) {
		// Returns null both for an empty key and for any key without a branch, which includes
		// BIRTH_DATE.
		if (isEmpty(name)) {
			return null;
		}
		if (name.equals(Form.NAME)) {
			return this.name;
		}
		if (name.equals(Form.FIRST_SURNAME)) {
			return this.firstSurname;
		}
		if (name.equals(Form.SECOND_SURNAME)) {
			return this.secondSurname;
		}
		if (name.equals(Form.DOCUMENT_TYPE)) {
			return this.documentType;
		}
		if (name.equals(Form.DOCUMENT_NUMBER)) {
			return this.documentNumber;
		}
		if (name.equals(Form.GENDER)) {
			return this.gender;
		}
		if (name.equals(Form.COUNTRY)) {
			return this.country;
		}
		if (name.equals(Form.PROVINCE)) {
			return this.province;
		}
		if (name.equals(Form.TOWN)) {
			return this.town;
		}
		if (name.equals(Form.ADDRESS)) {
			return this.address;
		}
		if (name.equals(Form.ZIPCODE)) {
			return this.zipCode;
		}
		if (name.equals(Form.PHONE)) {
			return this.phone;
		}
		if (name.equals(Form.MOBILE_PHONE)) {
			return this.mobilePhone;
		}
		if (name.equals(Form.EMAIL)) {
			return this.email;
		}
		return null;
	}

	/**
	 * @return the zipCode
	 */
	public String getZipCode() {
		return zipCode;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.daltetra.utils.data.FormObject#hasValidData()
	 */
	@Override
	public boolean hasValidData() {
		// Only name, first surname, document number and birth date are required. Since
		// hasValidData(BIRTH_DATE) returns true, the birthDate != 0 term is what rejects a missing
		// date.
		return hasValidData(Form.NAME) && hasValidData(Form.FIRST_SURNAME)
				&& hasValidData(Form.DOCUMENT_NUMBER) && hasValidData(Form.BIRTH_DATE) && birthDate != 0;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.daltetra.utils.data.FormObject#hasValidData(java.lang.String)
	 */
	@Override
	@SuppressLint("DefaultLocale")
	public boolean hasValidData(String field) {
		if (isEmpty(field)) {
			return false;
		}
		if (field.equals(Form.NAME)) {
			// Both patterns must match the whole string. The first allows word characters and
			// whitespace, and the second excludes digits and underscore, so together they accept 3
			// to 15 letters and spaces: "Ana" passes, "Al" is too short and "Ana2" fails the
			// second pattern.
			return !isEmpty(name) && name.matches("[\\w\\s]{3,15}") && name.matches("[^0-9_]{3,15}");
		}
		if (field.equals(Form.FIRST_SURNAME)) {
			return !isEmpty(firstSurname) && firstSurname.matches("[\\w\\s]{3,15}")
					&& firstSurname.matches("[^0-9_]{3,15}");
		}
		if (field.equals(Form.SECOND_SURNAME)) {
			// Same letter-and-space rule as the name, but with no length limit, so a single letter
			// passes; an empty value fails.
			return !isEmpty(secondSurname) && secondSurname.matches("[\\w\\s]+")
					&& secondSurname.matches("[^0-9_]+");
		}
		if (field.equals(Form.DOCUMENT_TYPE)) {
			return !isEmpty(documentType);
		}
		if (field.equals(Form.DOCUMENT_NUMBER)) {
			return !isEmpty(documentNumber);
		}
		if (field.equals(Form.BIRTH_DATE)) {
			return true;
		}
		if (field.equals(Form.GENDER)) {
			return !isEmpty(gender);
		}
		if (field.equals(Form.COUNTRY)) {
			return !isEmpty(country);
		}
		if (field.equals(Form.PROVINCE)) {
			return !isEmpty(province);
		}
		if (field.equals(Form.TOWN)) {
			return !isEmpty(town);
		}
		if (field.equals(Form.ADDRESS)) {
			return !isEmpty(address);
		}
		if (field.equals(Form.ZIPCODE)) {
			return !isEmpty(zipCode);
		}
		if (field.equals(Form.PHONE)) {
			return !isEmpty(phone);
		}
		if (field.equals(Form.MOBILE_PHONE)) {
			return !isEmpty(mobilePhone);
		}
		if (field.equals(Form.EMAIL)) {
			return !isEmpty(email);
		}
		return false;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.daltetra.utils.data.FormObject#setFormTitle(java.lang.String)
	 */
	@Override
	public void setFormTitle(String formTitle) {
	}

	/**
	 * @param date the birth date to set
	 */
	@Override
	public boolean setValue(String name, long date) {
		// Only BIRTH_DATE is handled here; every other key goes to the superclass.
		if (name.equals(Form.BIRTH_DATE)) {
			setLastModifiedField(name);
			this.birthDate = date;
			return true;
		}

		return super.setValue(name, date);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.daltetra.utils.data.FormObject#setValue(java.lang.String, java.lang.String)
	 */
	@SuppressLint("DefaultLocale")
	@Override
	public boolean setValue(String name, String valueString) {
		// Returns true for an empty key and for keys it doesn't know, leaving all fields
		// unchanged.
		if (isEmpty(name)) {
			return true;
		}
		switch (name) {
			case Form.NAME:
				setLastModifiedField(name);
				this.name = valueString;
				return true;
			case Form.FIRST_SURNAME:
				setLastModifiedField(name);
				this.firstSurname = valueString;
				return true;
			case Form.SECOND_SURNAME:
				setLastModifiedField(name);
				this.secondSurname = valueString;
				return true;
			case Form.DOCUMENT_TYPE:
				// For document type, gender, country, province and town, a value equal to the
				// current non-empty one returns false without marking the field as last modified,
				// so false means nothing changed. The other fields always report true.
				if (!isEmpty(documentType) && documentType.equals(valueString)) {
					return false;
				}
				setLastModifiedField(name);
				this.documentType = valueString;
				return true;
			case Form.DOCUMENT_NUMBER:
				setLastModifiedField(name);
				this.documentNumber = valueString;
				return true;
			case Form.GENDER:
				if (!isEmpty(gender) && gender.equals(valueString)) {
					return false;
				}
				setLastModifiedField(name);
				this.gender = valueString;
				return true;
			case Form.COUNTRY:
				if (!isEmpty(country) && country.equals(valueString)) {
					return false;
				}
				setLastModifiedField(name);
				this.country = valueString;
				return true;
			case Form.PROVINCE:
				if (!isEmpty(province) && province.equals(valueString)) {
					return false;
				}
				setLastModifiedField(name);
				this.province = valueString;
				return true;
			case Form.TOWN:
				if (!isEmpty(town) && town.equals(valueString)) {
					return false;
				}
				setLastModifiedField(name);
				this.town = valueString;
				return true;
			case Form.ADDRESS:
				setLastModifiedField(name);
				this.address = valueString;
				return true;
			case Form.ZIPCODE:
				setLastModifiedField(name);
				this.zipCode = valueString;
				return true;
			case Form.PHONE:
				setLastModifiedField(name);
				this.phone = valueString;
				return true;
			case Form.MOBILE_PHONE:
				setLastModifiedField(name);
				this.mobilePhone = valueString;
				return true;
			case Form.EMAIL:
				setLastModifiedField(name);
				this.email = valueString;
				return true;
		}
		return true;
	}

}
