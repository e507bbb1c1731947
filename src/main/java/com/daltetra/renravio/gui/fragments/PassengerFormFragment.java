/*
 * Shows the full passenger form and writes each edit back into the shared Passenger form object.
 * Text fields, the document-type spinner, the gender spinner and the loyalty card field are bound
 * and filled from stored values. The birth date and nationality rows depend on the passenger
 * type's flags. A birth date tap is delegated to the host through PassengerFieldListener, which
 * answers through applyBirthDate. The advantage, accommodation, vehicle and baby entries are
 * read-only, and each of their rows is hidden when the item is absent. Document types come from
 * the booking passed in the fragment arguments.
 */
package com.daltetra.renravio.gui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.daltetra.renravio.R;
import com.daltetra.renravio.data.Booking;
import com.daltetra.renravio.data.IDCard;
import com.daltetra.renravio.data.Passenger;
import com.daltetra.renravio.data.StaticDataSupplier;
import com.daltetra.renravio.data.Vehicle;
import com.daltetra.renravio.gui.adapter.CodeItemFormAdapter;
import com.daltetra.renravio.gui.adapter.CodedItemAdapter2;
import com.daltetra.renravio.gui.adapter.FormObjectAdapter;
import com.daltetra.utils.data.CodedItem;
import com.daltetra.utils.gui.CodedItemAdapter;
import com.daltetra.utils.gui.FormFragment;
import com.renravio.commons.dto.BonificacionEntidadDTO;
import com.renravio.commons.dto.CodeItemDTOInt;
import com.renravio.commons.dto.SalidaEntidadDTO;
import com.renravio.commons.dto.ServicioVentaEntidadDTO;

import lib.common.utils.CollectionUtils;
import lib.common.util.StringUtils;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PassengerFormFragment extends FormFragment<Passenger> {

    /**
     * Short date style of the default locale, shared by every instance and used only for the birth
     * date text.
     */
    private static DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);

    /**
     * Set by the host through setListener; while it is null, birth date taps are dropped.
     */
    private PassengerFieldListener listener;

    /**
     * Assigned in initForm, which must run before onDataChanged dereferences it.
     */
    private TextView birthDateView;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_passenger_form, container, false);
    }

    public void setListener(PassengerFieldListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the date as epoch milliseconds under the given field id and refreshes; date must be
     * non-null.
     */
    public void applyBirthDate(final String fieldId, final Date date) {

        getFormObject().setValue(fieldId, date.getTime());
        onDataChanged();
    }

    @Override
    protected void onDataChanged() {

        // A raw birth date value of zero is treated as unset, and in that case the text is left as
        // it is rather than cleared.
        if (getFormObject().getBirthDateValue() != 0) {
            birthDateView.setText(getFormObject().hasValidData("birthDate")
                    ? PassengerFormFragment.dateFormat.format(getFormObject().getBirthDate()) : "");
        }
    }

    @Override
    protected void initForm() {

        // Form -----------------------
        bindTextInput(R.id.passenger_form_nameET, "name", getString(R.string.dialog_error_incorrectEmpty));
        // Stored values are copied into a field only when they are non-empty.
        if (!StringUtils.isEmpty(getFormObject().getName())) {
            ((EditText) getRootView().findViewById(R.id.passenger_form_nameET)).setText(getFormObject().getName());
        }

        bindTextInput(R.id.passenger_form_firstSurnameET, "firstSurname", getString(R.string.dialog_error_incorrectEmpty));
        if (!StringUtils.isEmpty(getFormObject().getFirstSurname())) {
            ((EditText) getRootView().findViewById(R.id.passenger_form_firstSurnameET)).setText(getFormObject().getFirstSurname());
        }

        bindTextInput(R.id.passenger_form_secondSurnameET, "secondSurname", getString(R.string.dialog_error_incorrectEmpty));
        if (!StringUtils.isEmpty(getFormObject().getSecondSurname())) {
            ((EditText) getRootView().findViewById(R.id.passenger_form_secondSurnameET)).setText(getFormObject().getSecondSurname());
        }

        // Document Type -----------------------
        List<SalidaEntidadDTO> movement = ((Booking)getArguments().getSerializable("__args_booking")).getJourneys();
        // The document types depend on the first journey's trayectoEntidad. The booking must
        // therefore be in the arguments under "__args_booking" with at least one journey, or this
        // line throws.
        List documentTypes = StaticDataSupplier.getDocumentTypes(movement.get(0).getTrayectoEntidad());
        final CodeItemFormAdapter typesAdapter = new CodeItemFormAdapter(getActivity(), documentTypes);
        final Spinner typesSpinner = (Spinner)getRootView().findViewById(R.id.passenger_form_documentTypeSpinner);
        typesSpinner.setAdapter(typesAdapter);
        // The selection listener writes the chosen item's code into "documentType".
        typesSpinner.setOnItemSelectedListener(new PassengerFormFragment.PassengerSelectionListener("documentType"));
        IDCard idCard = getFormObject().getIdentificationCard();
        // The spinner is preselected only when an ID card exists and already has a document type;
        // otherwise it keeps its default position.
        if (idCard != null) {
            if (!StringUtils.isEmpty(idCard.getDocumentType())) {
                typesSpinner.setSelection(typesAdapter.findPositionOfCode(getFormObject().getIdentificationCard().getDocumentType()));
            }
        }

        bindTextInput(R.id.passenger_form_documentNumberET, "documentNumber", getString(R.string.dialog_error_incorrectIdCard));
        if (getFormObject().getIdentificationCard() != null) {
            if (!StringUtils.isEmpty(getFormObject().getIdentificationCard().getReferenceNumber())) {
                ((EditText) getRootView().findViewById(R.id.passenger_form_documentNumberET)).setText(getFormObject().getIdentificationCard().getReferenceNumber());
            }
        }

        // Gender -----------------------
        List<CodedItem> genders = new ArrayList<CodedItem>();
        // The gender codes are "H" and "M", and the labels are localised strings; the code is what
        // gets stored and matched.
        genders.add(new CodedItem("H", getString(R.string.generic_male)));
        genders.add(new CodedItem("M", getString(R.string.generic_female)));
        CodedItemAdapter<CodedItem> genderAdapter = new CodedItemAdapter2(getActivity(), genders);
        final Spinner genderSpinner = (Spinner) getRootView().findViewById(R.id.passenger_form_genderSpinner);
        genderSpinner.setAdapter(genderAdapter);
        // Unlike the document type, gender is bound through bindSpinner, after the adapter has
        // been set on the spinner.
        bindSpinner(R.id.passenger_form_genderSpinner, "gender");
        if (!StringUtils.isEmpty(getFormObject().getGender())) {
            // Matches by the stored code, so a stored "M" selects the second entry.
            genderSpinner.setSelection(genderAdapter.findPositionOfCode(getFormObject().getGender()));
        }

        // Loyalty card -----------------------
        bindTextInput(R.id.passenger_form_loyaltyCardET, "loyaltyCard", getString(R.string.dialog_error_incorrectLoyaltyCard));
        if (!StringUtils.isEmpty(getFormObject().getLoyaltyCard())) {
            ((EditText) getRootView().findViewById(R.id.passenger_form_loyaltyCardET)).setText(getFormObject().getLoyaltyCard());
        }

        // Birth date -----------------------
        final boolean hasBirthDate = getFormObject().getType().getFlagFechaNacimiento();
        // Only visibility depends on the flag; the click handler below is attached either way.
        getRootView().findViewById(R.id.passenger_form_birthDateLL).setVisibility(hasBirthDate ? View.VISIBLE : View.GONE);
        birthDateView = (TextView)getRootView().findViewById(R.id.passenger_form_birthdateTV);
        // Tapping asks the listener for a value instead of opening a picker here.
        birthDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onFieldRequested("birthDate");
                }
            }
        });

        // Nationality -----------------------
        final boolean hasNationality = getFormObject().getType().getFlagNacionalidad();
        getRootView().findViewById(R.id.passenger_form_nationalityLL).setVisibility(hasNationality ? View.VISIBLE : View.GONE);
        if (hasNationality) {
            CodeItemFormAdapter nationalityAdapter = new CodeItemFormAdapter(getActivity(), StaticDataSupplier.getCountries());
            final Spinner nationalitySpinner = (Spinner) getRootView().findViewById(R.id.passenger_form_nationalitySpinner);
            nationalitySpinner.setAdapter(nationalityAdapter);
            nationalitySpinner.setOnItemSelectedListener(new PassengerSelectionListener("nationality"));
            // Defaults to the code "ES" when no nationality is stored.
            String selectedCountryCode = !StringUtils.isEmpty(getFormObject().getNationality()) ? getFormObject().getNationality() : "ES";
            nationalitySpinner.setSelection(nationalityAdapter.findPositionOfCode(selectedCountryCode));
        }

        // Advantage, accommodation and vehicle
        BonificacionEntidadDTO advantage = getFormObject().getAdvantage();
        // Each direction is looked up separately; a missing return accommodation hides its row
        // below.
        ServicioVentaEntidadDTO outwardAccommodation = getFormObject().getAccommodation(Booking.Direction.OUTWARD);
        ServicioVentaEntidadDTO returnAccommodation = getFormObject().getAccommodation(Booking.Direction.RETURN);
        Vehicle vehicle = getFormObject().getVehicle();

        // This row has no visibility toggle: the text is set only when an advantage exists.
        if (advantage != null) {
            ((TextView)getRootView().findViewById(R.id.passenger_form_advantageTV)).setText(advantage.getTextoCorto());
        }
        // The group index is appended unless the accommodation code starts with "B"
        if (outwardAccommodation != null) {
            // Example: an accommodation whose code is "C1" in group 2 shows its short text
            // followed by " 2". getCodigo must be non-null for the startsWith check.
            String accommodationText = String.valueOf(outwardAccommodation.getTextoCorto());
            if (!outwardAccommodation.getCodigo().startsWith("B")) {
                accommodationText += " " + getFormObject().getGroupIndex();
            }
            ((TextView)getRootView().findViewById(R.id.passenger_form_outwardAccommodationTV)).setText(accommodationText);
        }
        // The return row is shown only for a passenger with a return accommodation; the outward
        // row is never hidden.
        getRootView().findViewById(R.id.passenger_form_returnAccommodationLL).setVisibility(returnAccommodation != null ? View.VISIBLE : View.GONE);
        if (returnAccommodation != null) {
            String accommodationText = String.valueOf(returnAccommodation.getTextoCorto());
            if (!returnAccommodation.getCodigo().startsWith("B")) {
                accommodationText += " " + getFormObject().getGroupIndex();
            }
            ((TextView)getRootView().findViewById(R.id.passenger_form_returnAccommodationTV)).setText(accommodationText);
        }
        getRootView().findViewById(R.id.passenger_form_vehicleLL).setVisibility(vehicle != null ? View.VISIBLE : View.GONE);
        if (vehicle != null) {
            ((TextView)getRootView().findViewById(R.id.passenger_form_vehicleTV)).setText(vehicle.getFormTitle());
        }

        // Babies
        List babies = getFormObject().getBabies();
        // The babies list is shown only when the passenger has at least one baby, and each entry
        // is rendered with the baby item layout.
        getRootView().findViewById(R.id.passenger_form_babiesLL).setVisibility(CollectionUtils.isEmpty(babies) ? View.GONE : View.VISIBLE);
        if (!CollectionUtils.isEmpty(babies)) {
            ListView babiesList = (ListView)getRootView().findViewById(R.id.passenger_form_babiesLV);
            babiesList.setAdapter(new FormObjectAdapter(getActivity(), R.layout.item_passenger_baby, babies));
        }
    }

    /**
     * Writes the chosen spinner item into the form object under the binding key. Code items store
     * their code; anything else falls into the catch below. onDataChanged runs only when setValue
     * returns true.
     */
    protected class PassengerSelectionListener extends FieldBinding implements AdapterView.OnItemSelectedListener {
        public PassengerSelectionListener(final String fieldTitle) {
            super(fieldTitle, null);
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            // Any exception, including a failed cast to the code-item adapter or item, switches to
            // storing the item's text.
            try {
                CodeItemFormAdapter adapter = (CodeItemFormAdapter) parent.getAdapter();
                CodeItemDTOInt item = (CodeItemDTOInt) adapter.getItem(position);
                if (getFormObject().setValue(key, item.getCodigo())) {
                    onDataChanged();
                }
            } catch (Exception e) {
                // Items that are not code items are stored by their text
                String data = parent.getAdapter().getItem(position).toString();
                if (getFormObject().setValue(key, data)) {
                    onDataChanged();
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    /**
     * Implemented by the host to supply values edited outside this form; the fragment only passes
     * "birthDate".
     */
    public interface PassengerFieldListener {
        public void onFieldRequested(final String fieldId);
    }
}
