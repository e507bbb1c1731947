/*
 * Checks the validation rules of the Passenger, UserData, Vehicle and ContactInfo forms without a
 * device: required fields, text patterns and ranges, and what setValue returns. Forms are filled
 * through setValue with Form key constants and judged by hasValidData, either for one field or for
 * the whole form.
 */
package com.daltetra.renravio.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renravio.commons.dto.ServicioVentaEntidadDTO;
import com.renravio.commons.dto.TipoPasajeroEntidadDTO;
import com.renravio.commons.dto.UsuarioEntidadDTO;

import org.junit.Test;

/** The checks the passenger, vehicle, user and contact forms make before they can be sent. */
public class FormRulesTest {

    /**
     * Builds a passenger type whose flags decide whether birth date and nationality are asked;
     * QueryRulesTest and SuppliersTest import it to make their passenger types.
     */
    static TipoPasajeroEntidadDTO type(String code, boolean birthDate, boolean nationality) {
        TipoPasajeroEntidadDTO type = new TipoPasajeroEntidadDTO(code);
        type.setFlagFechaNacimiento(birthDate);
        type.setFlagNacionalidad(nationality);
        type.setRellenaDatos(true);
        return type;
    }

    /**
     * Gives a passenger a valid name and surname so the tests only vary the remaining fields.
     */
    private static Passenger named(TipoPasajeroEntidadDTO type) {
        Passenger passenger = new Passenger(type, null);
        passenger.setValue(Passenger.Form.NAME, "Ana");
        passenger.setValue(Passenger.Form.FIRST_SURNAME, "Ruiz");
        return passenger;
    }

    @Test
    public void passengerNamesAreThreeToFifteenLettersWithoutDigits() {
        Passenger passenger = new Passenger(type("A", false, false), null);
        // Refused: two letters, a digit, an underscore, and 16 characters counting the space; the
        // nine-character "Ana Maria" shows spaces are allowed.
        for (String bad : new String[] {"Jo", "Ana2", "Ana_", "Maximiliano Jose"}) {
            passenger.setValue(Passenger.Form.NAME, bad);
            assertFalse(bad, passenger.hasValidData(Passenger.Form.NAME));
        }
        passenger.setValue(Passenger.Form.NAME, "Ana Maria");
        assertTrue(passenger.hasValidData(Passenger.Form.NAME));
    }

    @Test
    public void adultNeedsDocumentTypeAndGenderWhileBabyNeedsOnlyItsNumber() {
        Passenger adult = named(type("A", false, false));
        // The lower-case document letter is stored upper-cased although setValue returns false
        // here.
        assertFalse(adult.setValue(Passenger.Form.DOCUMENT_NUMBER, "12345678z"));
        assertEquals("12345678Z", adult.getValueString(Passenger.Form.DOCUMENT_NUMBER));
        assertTrue(adult.setValue(Passenger.Form.DOCUMENT_TYPE, "D"));
        assertFalse("the same type again is no change", adult.setValue(Passenger.Form.DOCUMENT_TYPE, "D"));
        assertTrue(adult.hasValidData(Passenger.Form.DOCUMENT_NUMBER));
        // Number and type are not enough for an adult: hasValidData stays false until a gender is
        // set.
        assertFalse(adult.hasValidData());
        adult.setValue(Passenger.Form.GENDER, "M");
        assertTrue(adult.hasValidData());

        Passenger baby = named(type("B", false, false));
        // A baby of type B passes with only a short mixed number and no document type or gender.
        assertTrue(baby.setValue(Passenger.Form.DOCUMENT_NUMBER, "x1"));
        assertTrue(baby.hasValidData());
    }

    @Test
    public void passengerTypeCanAskForBirthDateAndNationality() {
        Passenger passenger = named(type("A", true, true));
        passenger.setValue(Passenger.Form.DOCUMENT_TYPE, "P");
        passenger.setValue(Passenger.Form.DOCUMENT_NUMBER, "AB1");
        passenger.setValue(Passenger.Form.GENDER, "F");
        // With both flags on, the form fails until birth date and then nationality are given.
        assertFalse(passenger.hasValidData());
        passenger.setValue(Passenger.Form.BIRTH_DATE, 86400000L);
        assertFalse(passenger.hasValidData());
        passenger.setValue(Passenger.Form.NATIONALITY, "ES");
        assertTrue(passenger.hasValidData());
    }

    @Test
    public void userDataNeedsNamesDocumentAndBirthDateAndReportsSelectorChanges() {
        UserData user = new UserData();
        for (String field : new String[] {UserData.Form.NAME, UserData.Form.FIRST_SURNAME, UserData.Form.DOCUMENT_NUMBER}) {
            user.setValue(field, "Ruiz");
        }
        assertFalse("no birth date", user.hasValidData());
        user.setValue(UserData.Form.BIRTH_DATE, 86400000L);
        assertTrue(user.hasValidData());

        // For the country selector, setValue reports true only when the value changes, and the
        // field is recorded as the last modified one.
        assertTrue(user.setValue(UserData.Form.COUNTRY, "ES"));
        assertFalse(user.setValue(UserData.Form.COUNTRY, "ES"));
        assertEquals(UserData.Form.COUNTRY, user.getLastModifiedField());
    }

    @Test
    public void userDataKeepsTheServersBirthDateFormat() {
        UsuarioEntidadDTO dto = new UsuarioEntidadDTO();
        dto.setNombre("Ana");
        dto.setFechaNacimiento("19800131");
        // A round trip through UserData keeps the yyyyMMdd text; the same DTO is then changed and
        // wrapped anew for each check.
        UsuarioEntidadDTO back = new UserData(dto).getDTO();
        assertEquals("19800131", back.getFechaNacimiento());
        assertEquals("Ana", back.getNombre());

        dto.setApellido1("Ruiz");
        dto.setCodigoDocumento("12345678Z");
        assertTrue(new UserData(dto).hasValidData());
        dto.setFechaNacimiento(null);
        assertFalse("a missing birth date is asked for", new UserData(dto).hasValidData());
    }

    @Test
    public void vehicleNeedsCategoryRegistrationAndALengthFromOneToSixteenUnlessB1() {
        Vehicle vehicle = new Vehicle();
        vehicle.setValue(Vehicle.Form.CATEGORY, new ServicioVentaEntidadDTO("V1", "V", 1));
        vehicle.setValue(Vehicle.Form.REGISTRATION_NUMBER, "1234ABC");
        // A decimal comma is refused; 16.5 is over the limit while 16 passes, so the upper bound
        // is inclusive.
        assertFalse(vehicle.setValue(Vehicle.Form.LENGHT, "4,5"));
        assertFalse(vehicle.hasValidData());
        vehicle.setValue(Vehicle.Form.LENGHT, "16.5");
        assertFalse(vehicle.hasValidData());
        vehicle.setValue(Vehicle.Form.LENGHT, "16");
        assertTrue(vehicle.hasValidData());

        Vehicle bicycle = new Vehicle();
        // A B1 category alone makes the vehicle valid, without registration or length.
        bicycle.setCategory(new ServicioVentaEntidadDTO("B1", "V", 1));
        assertTrue(bicycle.hasValidData());
    }

    @Test
    public void contactNeedsOnlyAMobilePhoneAndChecksTheEmailShape() {
        ContactInfo contact = new ContactInfo();
        assertFalse(contact.hasValidData());
        // A space in the phone is refused, while a leading plus and country code are accepted.
        assertFalse(contact.setValue(ContactInfo.Form.MOBILE_PHONE, "600 123"));
        assertTrue(contact.setValue(ContactInfo.Form.MOBILE_PHONE, "+34600123456"));
        assertTrue(contact.hasValidData());

        // An email whose domain has no dot is refused; empty remarks are accepted.
        assertFalse(contact.setValue(ContactInfo.Form.EMAIL, "ana@mail"));
        assertTrue(contact.setValue(ContactInfo.Form.EMAIL, "ana.ruiz@mail.es"));
        assertTrue(contact.setValue(ContactInfo.Form.REMARKS, ""));
    }
}
