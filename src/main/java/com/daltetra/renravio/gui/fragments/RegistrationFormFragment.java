/*
 * Fills a UserData object with passenger details through the FormFragment bindings, with spinners
 * for gender, document type, country, province and town. createView inflates the layout and sends
 * birth-date and disclaimer taps to the registered listener; initForm binds each field and
 * prefills it from the form object; onDataChanged refreshes the birth-date text and rebuilds the
 * town spinner when the province was the last field changed. submit goes ahead only while the
 * disclaimer box is ticked. The host sets the listener through setRegistrationFormListener and
 * passes a picked date back through updateBirthDate.
 */
package com.daltetra.renravio.gui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.daltetra.renravio.R;
import com.daltetra.renravio.data.StaticDataSupplier;
import com.daltetra.renravio.data.UserData;
import com.daltetra.renravio.gui.adapter.CodeItemFormAdapter;
import com.daltetra.renravio.gui.adapter.CodedItemAdapter2;
import com.daltetra.utils.data.CodedItem;
import com.daltetra.utils.gui.CodedItemAdapter;
import com.daltetra.utils.gui.FormFragment;
import com.renravio.commons.dto.CodeItemDTOInt;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lib.common.utils.CollectionUtils;
import lib.common.util.StringUtils;

/**
 * Fragmento para recoger los datos del pasajero.
 */
public class RegistrationFormFragment extends FormFragment<UserData> {
    /**
     * Interfaz para comunicación con el activity
     */
    public interface RegistrationFormListener {
        /**
         * Llamado cuando el campo indicado es pulsado
         *
         * @param field Campo pulsado
         */
        void onFieldClicked(String field);

        /**
         * Llamado cuando se pulsa sobre el disclaimer
         */
        void onDisclaimerClicked();
    }

    /**
     * Set through setRegistrationFormListener, not onAttach, so it stays null until the host sets
     * it; both click handlers check for that.
     */
    private RegistrationFormListener listener;

    /**
     * Writes the code of the selected spinner item into the form object under the key given to the
     * constructor.
     */
    protected class SpinnerItemListener extends FieldBinding implements Spinner.OnItemSelectedListener {
        public SpinnerItemListener(String key) {
            super(key, null);
        }

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            // Any exception in this block, not only a failed cast, falls back to storing the
            // item's toString() under the same key.
            try {
                CodeItemFormAdapter adapter = (CodeItemFormAdapter) adapterView.getAdapter();

                // onDataChanged runs only when setValue reports true; for the "province" key this
                // is what triggers the town reload.
                if (getFormObject().setValue(key, ((CodeItemDTOInt) adapter.getItem(position)).getCodigo())) {
                    onDataChanged();
                }
            }
            catch (Exception ex) {
                // se lanzará si el adapter no es de ese tipo, y no pasará nada porque asignaremos directamente
                if (getFormObject().setValue(key, adapterView.getAdapter().getItem(position).toString())) {
                    onDataChanged();
                }
            }
        }

        /**
         * Clearing the selection leaves the stored value as it was.
         */
        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    }

    /**
     * Gates submit; ticked automatically when the disclaimer row is hidden.
     */
    private CheckBox disclaimerCheckBox;

    /**
     * Shows the stored birth date; it is not an input, and tapping it only notifies the listener.
     */
    private TextView birthDateView;

    /**
     * Short date style in the default locale, built once when the class loads and shared by every
     * instance.
     */
    private static DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);

    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {

        View fragmentView = layoutInflater.inflate(R.layout.fragment_registration_form, container,
                false);

        birthDateView = (TextView) fragmentView.findViewById(R.id.registration_form_birthdateTV);
        disclaimerCheckBox = (CheckBox) fragmentView.findViewById(R.id.registration_form_disclaimerCB);

        birthDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // "birthDate" is the same key onDataChanged checks with hasValidData before
                    // formatting the date.
                    listener.onFieldClicked("birthDate");
                }
            }
        });

        fragmentView.findViewById(R.id.registration_form_disclaimerIV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null) {
                    listener.onDisclaimerClicked();
                }
            }
        });

        // With no arguments the disclaimer row and the checkbox keep the state the layout gives
        // them.
        if (getArguments() != null) {
            // Defaults to true, so arguments without this flag still show the disclaimer.
            boolean ciuData = getArguments().getBoolean("__args_form_registration", true);

            fragmentView.findViewById(R.id.registration_form_disclaimerLL)
                    .setVisibility(ciuData ? View.VISIBLE : View.GONE);

            // When the row is hidden the box is ticked, so submit is not blocked by a checkbox the
            // user cannot see.
            if (!ciuData) {
                disclaimerCheckBox.setChecked(true);
            }
        }

        return fragmentView;
    }

    @Override
    public void submit() {
        // Checked before the base submit, so nothing is submitted without consent; the toast is
        // the only effect then.
        if (!disclaimerCheckBox.isChecked()) {
            Toast.makeText(getActivity(),
                    getString(R.string.dialog_error_acceptDisclaimerPrivacy), Toast.LENGTH_SHORT).show();
        }
        else {
            super.submit();
        }
    }

    @Override
    protected void onDataChanged() {
        // A stored value of 0 means no date yet, and the text is left untouched; a stored date
        // that fails validation clears the text.
        if (getFormObject().getBirthdateValue() != 0) {
            birthDateView.setText(
                    getFormObject().hasValidData("birthDate") ? dateFormat.format(getFormObject().getBirthDate())
                            : "");
        }

        // caso de cambio de provincia, recargar combo
        if ("province".equals(getFormObject().getLastModifiedField())) {
            // Towns for the province just stored in the form object.
            final List items = StaticDataSupplier.getTowns(getFormObject().getProvince());

            if (CollectionUtils.isEmpty(items)) {
                // With no towns, town is set to a single space and the spinner is made INVISIBLE,
                // which keeps its space in the layout.
                getFormObject().setValue("town", " ");

                Spinner townSpinner = (Spinner) getRootView().findViewById(R.id.registration_form_townSpinner);
                townSpinner.setVisibility(View.INVISIBLE);
            }
            else {
                // A fresh adapter and listener are built on every province change, so the town
                // list always matches the current province.
                CodeItemFormAdapter<CodeItemDTOInt> townAdapter = new CodeItemFormAdapter<>(getActivity(), items);

                Spinner townSpinner = (Spinner) getRootView().findViewById(R.id.registration_form_townSpinner);
                townSpinner.setVisibility(View.VISIBLE);
                townSpinner.setAdapter(townAdapter);
                townSpinner.setOnItemSelectedListener(new SpinnerItemListener("town"));
            }
        }
    }

    @Override
    protected void initForm() {

        // Each text field is bound with the same empty-field error message, then filled only when
        // the stored value is non-empty, so empty fields keep the layout's own state.
        bindTextInput(R.id.registration_form_nameET,"name",getString(R.string.dialog_error_incorrectEmpty));
        if(!StringUtils.isEmpty(getFormObject().getName())){
            ((EditText)getRootView().findViewById(R.id.registration_form_nameET)).setText(getFormObject().getName());
        }

        bindTextInput(R.id.registration_form_firstSurnameET,"firstSurname",getString(R.string.dialog_error_incorrectEmpty));
        if(!StringUtils.isEmpty(getFormObject().getFirstSurname())){
            ((EditText)getRootView().findViewById(R.id.registration_form_firstSurnameET)).setText(getFormObject().getFirstSurname());
        }

        bindTextInput(R.id.registration_form_secondSurnameET,"secondSurname",getString(R.string.dialog_error_incorrectEmpty));
        if(!StringUtils.isEmpty(getFormObject().getSecondSurname())){
            ((EditText)getRootView().findViewById(R.id.registration_form_secondSurnameET)).setText(getFormObject().getSecondSurname());
        }

        bindTextInput(R.id.registration_form_documentNumberET,"documentNumber",getString(R.string.dialog_error_incorrectEmpty));
        if(!StringUtils.isEmpty(getFormObject().getDocumentNumber())){
            ((EditText)getRootView().findViewById(R.id.registration_form_documentNumberET)).setText(getFormObject().getDocumentNumber());
        }

        bindTextInput(R.id.registration_form_addressET,"address",getString(R.string.dialog_error_incorrectEmpty));
        if(!StringUtils.isEmpty(getFormObject().getAddress())){
            ((EditText)getRootView().findViewById(R.id.registration_form_addressET)).setText(getFormObject().getAddress());
        }

        bindTextInput(R.id.registration_form_zipCodeET,"zipCode",getString(R.string.dialog_error_incorrectEmpty));
        if(!StringUtils.isEmpty(getFormObject().getZipCode())){
            ((EditText)getRootView().findViewById(R.id.registration_form_zipCodeET)).setText(getFormObject().getZipCode());
        }

        bindTextInput(R.id.registration_form_phoneET,"phone",getString(R.string.dialog_error_incorrectEmpty));
        if(!StringUtils.isEmpty(getFormObject().getPhone())){
            ((EditText)getRootView().findViewById(R.id.registration_form_phoneET)).setText(getFormObject().getPhone());
        }

        bindTextInput(R.id.registration_form_mobilePhoneET,"mobilePhone",getString(R.string.dialog_error_incorrectEmpty));
        if(!StringUtils.isEmpty(getFormObject().getMobilePhone())){
            ((EditText)getRootView().findViewById(R.id.registration_form_mobilePhoneET)).setText(getFormObject().getMobilePhone());
        }

        bindTextInput(R.id.registration_form_emailET,"email",getString(R.string.dialog_error_incorrectEmpty));
        if(!StringUtils.isEmpty(getFormObject().getEmail())){
            ((EditText)getRootView().findViewById(R.id.registration_form_emailET)).setText(getFormObject().getEmail());
        }

        // Gender codes "H" and "M" are paired with the localized male and female labels; the code,
        // not the label, identifies the item.
        List<CodedItem> genders = new ArrayList<>();

        genders.add(new CodedItem("H", getString(R.string.generic_male)));
        genders.add(new CodedItem("M", getString(R.string.generic_female)));

        CodedItemAdapter<CodedItem> adapter = new CodedItemAdapter2(getActivity(), genders);
        Spinner genderSpinner = (Spinner) getRootView().findViewById(R.id.registration_form_genderSpinner);
        genderSpinner.setAdapter(adapter);
        // Bound after the adapter is set, so the binding works on the gender list.
        bindSpinner(R.id.registration_form_genderSpinner,"gender");
        if(!StringUtils.isEmpty(getFormObject().getGender())){
            // Restores the stored gender by finding the position of its code in the adapter.
            genderSpinner.setSelection(adapter.findPositionOfCode(getFormObject().getGender()));
        }

        // Document types for the route between the two ports found by these fixed port codes.
        List documentTypes = StaticDataSupplier.getDocumentTypes(
                StaticDataSupplier.getRoute(StaticDataSupplier.getPort("ACE"), StaticDataSupplier.getPort("TCI")));

        // A null list skips not only the document-type spinner but also the country and province
        // spinners, which sit inside this block.
        if(documentTypes != null) {
            // se quita el último tipo de documento (de una copia: la lista es la de los datos estáticos)
            documentTypes = new ArrayList<>(documentTypes);
            documentTypes.remove(documentTypes.size() - 1);

            CodeItemFormAdapter<CodeItemDTOInt> docTypeAdapter = new CodeItemFormAdapter<>(getActivity(), documentTypes);
            Spinner documentTypeSpinner = (Spinner) getRootView().findViewById(R.id.registration_form_documentTypeSpinner);
            documentTypeSpinner.setAdapter(docTypeAdapter);
            documentTypeSpinner.setOnItemSelectedListener(new SpinnerItemListener("documentType"));
            // "D" is the code selected when no document type is stored.
            documentTypeSpinner.setSelection(
                    docTypeAdapter.findPositionOfCode(StringUtils.isEmpty(getFormObject().getDocumentType()) ? "D" : getFormObject().getDocumentType()));

            CodeItemFormAdapter<CodeItemDTOInt> countryAdapter =
                    new CodeItemFormAdapter(getActivity(), StaticDataSupplier.getCountries());
            Spinner countrySpinner = (Spinner) getRootView().findViewById(R.id.registration_form_countrySpinner);
            countrySpinner.setAdapter(countryAdapter);
            countrySpinner.setOnItemSelectedListener(new SpinnerItemListener("country"));
            // "ES" is the code selected when no country is stored.
            countrySpinner.setSelection(
                    countryAdapter.findPositionOfCode(StringUtils.isEmpty(getFormObject().getCountry()) ? "ES" : getFormObject().getCountry()));

            CodeItemFormAdapter<CodeItemDTOInt> provinceAdapter =
                    new CodeItemFormAdapter(getActivity(), StaticDataSupplier.getProvinces());
            Spinner provinceSpinner = (Spinner) getRootView().findViewById(R.id.registration_form_provinceSpinner);
            provinceSpinner.setAdapter(provinceAdapter);
            provinceSpinner.setOnItemSelectedListener(new SpinnerItemListener("province"));
            // With no province stored, the code looked up is a single space, the same value
            // written to town when a province has no towns.
            provinceSpinner.setSelection(
                    provinceAdapter.findPositionOfCode(StringUtils.isEmpty(getFormObject().getProvince()) ? " " : getFormObject().getProvince()));
        }
    }


    /**
     * Asigna el listener para comunicación con el activity
     *
     * @param listener listener a notificar
     */
    public void setRegistrationFormListener(RegistrationFormListener listener) {
        // Replaces any earlier listener; passing null turns off both the birth-date and disclaimer
        // callbacks.
        this.listener = listener;
    }

    /**
     * Llamado cuando cambia la fecha de nacimiento
     *
     * @param dateName nombre del parámetro de la fecha
     * @param date     fecha seleccionada
     */
    public void updateBirthDate(String dateName, Date date) {
        // Stores the date as epoch milliseconds under dateName, so date must not be null;
        // onDataChanged then runs whatever setValue returns, refreshing the birth-date text.
        getFormObject().setValue(dateName, date.getTime());
        onDataChanged();
    }
}
