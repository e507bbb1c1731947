/*
 * Collects a Vehicle's details: it shows the category's short text, binds the registration number
 * and length inputs with their own error messages, and prefills both from the form object.
 * onDataChanged is empty, so edits update the form object without any further view changes.
 */
package com.daltetra.renravio.gui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.daltetra.renravio.R;
import com.daltetra.renravio.data.Vehicle;
import com.daltetra.utils.gui.FormFragment;

import lib.common.util.StringUtils;

/**
 * Fragmento para recoger los datos del vehículo.
 */
public class VehicleFormFragment extends FormFragment<Vehicle> {
    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup container,
            Bundle savedInstanceState) {

        return layoutInflater.inflate(R.layout.fragment_vehicle_form, container, false);
    }

    @Override
    protected void onDataChanged() {


    }

    /**
     * EditText para mostrar el error de formulario de longitud
     */
    private EditText lengthField;


    /**
     * getCategory() must be non-null when initForm runs, since its short text is read directly.
     */
    @Override
    protected void initForm() {
        ((TextView) getRootView().findViewById(R.id.vehicle_form_categoryTV)).setText(getFormObject().getCategory().getTextoCorto());


        bindTextInput(R.id.vehicle_form_registrationNumberET, "registrationNumber", getString(R.string.dialog_error_incorrectRegistrationVehicle));
        EditText registrationNumber= (EditText)getRootView().findViewById(R.id.vehicle_form_registrationNumberET);
        // Prefilled only when a registration number is stored, so an empty field keeps the
        // layout's state.
        if(!StringUtils.isEmpty(getFormObject().getRegistrationNumber())){
            registrationNumber.setText(getFormObject().getRegistrationNumber());
        }

        //Validación longitud
        bindTextInput(R.id.vehicle_form_lenghtNumberET, "lenghtNumber", getString(R.string.vehicleForm_lenght_error));
        lengthField = (EditText) getRootView().findViewById(R.id.vehicle_form_lenghtNumberET);
        // A length of 0 counts as unset and leaves the field empty, so an actual 0 is never shown.
        if (getFormObject().getLenght() != 0) {
            lengthField.setText(String.valueOf(getFormObject().getLenght()));
        }

    }

}
