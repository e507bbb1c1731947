/*
 * Shows an editable form for a baby passenger and writes each edit back into the shared Passenger
 * form object. Name, surnames and document number are bound as text inputs and filled from any
 * values already stored. The birth date and nationality rows appear only when the passenger type's
 * flags ask for them. Tapping the birth date asks the host, through BabyBirthDateListener, to pick
 * a date, and the host hands the result back through applyBirthDate. That call stores the value
 * and runs onDataChanged to redraw the date text.
 */
package com.daltetra.renravio.gui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.daltetra.renravio.R;
import com.daltetra.renravio.data.Passenger;
import com.daltetra.renravio.data.StaticDataSupplier;
import com.daltetra.renravio.gui.adapter.CodeItemFormAdapter;
import com.daltetra.utils.gui.FormFragment;
import com.renravio.commons.dto.CodeItemDTOInt;

import lib.common.util.StringUtils;

import java.text.DateFormat;
import java.util.Date;

public class BabyPassengerFormFragment extends FormFragment<Passenger> {

    /**
     * Short date style of the default locale, shared by every instance and used only to render the
     * birth date.
     */
    private static DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);

    /**
     * Set by the host through setListener; while it is null, taps on the birth date do nothing.
     */
    private BabyBirthDateListener listener;

    /**
     * Assigned in initForm, so onDataChanged relies on initForm having run before it.
     */
    private TextView birthDateView;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_baby_passenger_form, container, false);
    }

    public void setListener(BabyBirthDateListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the date as epoch milliseconds under the given field id, then refreshes the view;
     * date must be non-null because getTime is called on it.
     */
    public void applyBirthDate(final String fieldId, final Date date) {

        getFormObject().setValue(fieldId, date.getTime());
        onDataChanged();
    }

    @Override
    protected void onDataChanged() {

        // The text is cleared, not left stale, whenever the form object reports the birth date as
        // not valid.
        birthDateView.setText(getFormObject().hasValidData("birthDate")
                ? BabyPassengerFormFragment.dateFormat.format(getFormObject().getBirthDate()) : "");
    }

    @Override
    protected void initForm() {

        // Form -----------------------
        bindTextInput(R.id.passenger_form_nameET, "name", getString(R.string.dialog_error_incorrectEmpty));
        // Existing values are copied into the field only when non-empty, so a new passenger starts
        // with blank inputs.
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

        bindTextInput(R.id.passenger_form_documentNumberET, "documentNumber", getString(R.string.dialog_error_incorrectIdCard));
        // The ID card can be absent, so it is checked before its reference number is read.
        if (getFormObject().getIdentificationCard() != null) {
            if (!StringUtils.isEmpty(getFormObject().getIdentificationCard().getReferenceNumber())) {
                ((EditText) getRootView().findViewById(R.id.passenger_form_documentNumberET)).setText(getFormObject().getIdentificationCard().getReferenceNumber());
            }
        }

        // Birth date -----------------------
        final boolean hasBirthDate = getFormObject().getType().getFlagFechaNacimiento();
        // Only visibility depends on the flag; the click handler below is attached either way.
        getRootView().findViewById(R.id.passenger_form_birthDateLL).setVisibility(hasBirthDate ? View.VISIBLE : View.GONE);
        birthDateView = (TextView)getRootView().findViewById(R.id.passenger_form_birthdateTV);
        // No picker is opened here: the request goes to the listener, which is expected to answer
        // through applyBirthDate.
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
            nationalitySpinner.setOnItemSelectedListener(new BabyPassengerFormFragment.BabySelectionListener("nationality"));
            // Falls back to the code "ES" when no nationality is stored, and the spinner position
            // is looked up by that code.
            String selectedCountryCode = !StringUtils.isEmpty(getFormObject().getNationality()) ? getFormObject().getNationality() : "ES";
            nationalitySpinner.setSelection(nationalityAdapter.findPositionOfCode(selectedCountryCode));
        }
    }

    /**
     * Writes the chosen spinner item into the form object under the binding key, which is the
     * field title given to the constructor. onDataChanged runs only when setValue returns true.
     */
    protected class BabySelectionListener extends FieldBinding implements AdapterView.OnItemSelectedListener {

        public BabySelectionListener(final String fieldTitle) {
            super(fieldTitle, null);
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Any exception here, including a failed cast when the adapter or item is not a code
            // item, sends control to the fallback below.
            try {
                final CodeItemFormAdapter adapter = (CodeItemFormAdapter) parent.getAdapter();
                CodeItemDTOInt item = (CodeItemDTOInt) adapter.getItem(position);
                if (getFormObject().setValue(key, item.getCodigo())) {
                    onDataChanged();
                }
            }
            catch (Exception e) {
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
     * Implemented by the host to supply values the form cannot edit inline; the fragment only ever
     * passes "birthDate".
     */
    public interface BabyBirthDateListener {
        public void onFieldRequested(final String fieldId);
    }
}
