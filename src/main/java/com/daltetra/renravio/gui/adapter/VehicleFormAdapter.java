/*
 * Builds one editable row per vehicle, each with a spinner of vehicle-type services and a length
 * field, and reports changes to a VehicleChangeListener by row position. The spinner reports the
 * service selected for the row. After every edit, the length field reports either the parsed
 * length or 0, with an error shown on the field when the text is empty, not a number or out of
 * range. Because row views are recycled, every getView call rebinds both listeners to the current
 * position.
 */
package com.daltetra.renravio.gui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import lib.common.util.StringUtils;

import com.daltetra.renravio.R;
import com.daltetra.renravio.data.Vehicle;
import com.renravio.commons.dto.ServicioVentaEntidadDTO;

import java.util.List;

public class VehicleFormAdapter extends ArrayAdapter<Vehicle> {

    /**
     * Service choices shared by every row's spinner; each newly inflated row wraps them in its own
     * VehicleTypeAdapter.
     */
    private List<ServicioVentaEntidadDTO> services;
    private VehicleChangeListener listener;

    public VehicleFormAdapter(Context context, List<Vehicle> vehicles,
            List<ServicioVentaEntidadDTO> services,
            VehicleChangeListener listener) {
        super(context, 0, vehicles);

        this.services = services;
        this.listener = listener;
    }

    /**
     * Bounds are inclusive: 1.0 and 16.0 are accepted, while 0.9 and 16.5 are not, nor is a text
     * that is no number, such as a lone ".".
     */
    private boolean isValidLength(String lenght) {
        try {
            float value = Float.parseFloat(lenght);
            return (value <= 16.0) && (value >= 1.0);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        VehicleViewHolder holder;

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.item_spinner_cell, parent, false);
            holder = new VehicleViewHolder();
            holder.spinner = (Spinner) convertView.findViewById(R.id.spinner_cell_spinner);
            // The spinner adapter is set only when the view is first inflated, and recycled rows
            // keep theirs.
            holder.spinner.setAdapter(new VehicleTypeAdapter(getContext(), services));
            holder.lengthField = (EditText) convertView.findViewById(R.id.vehicle_form_lenghtNumberET);
            convertView.setTag(holder);
        } else
            holder = (VehicleViewHolder) convertView.getTag();

        // Replaced on each bind so that selections report the position this view now shows.
        holder.spinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                if (listener != null) {
                    // The service is read from the spinner's own adapter at the chosen index.
                    ServicioVentaEntidadDTO accvServicioVentaEntidadDTO = (ServicioVentaEntidadDTO) parent
                            .getAdapter()
                            .getItem(pos);
                    listener.onServiceSelected(position, accvServicioVentaEntidadDTO);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        holder.lengthField.requestFocus();

        final VehicleViewHolder capturedHolder = holder;
        // A recycled view drops the watcher of the position it showed before, so an edit reports
        // to this position only.
        holder.lengthField.removeTextChangedListener(holder.lengthWatcher);
        holder.lengthField.addTextChangedListener(holder.lengthWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text, text that is not a number and values outside 1 to 16 all take the
                // else branch: "2.5" reports 2.5, while "" or "20" report 0 and mark the field
                // with an error.
                if (!StringUtils
                        .isEmpty(capturedHolder.lengthField.getText().toString()) && isValidLength(
                        capturedHolder.lengthField.getText().toString())) {

                    // Parsed again as a double for the listener, after isValidLength checked it as
                    // a float.
                    listener.onLengthChanged(position, Double.parseDouble(capturedHolder
                            .lengthField.getText().toString()));
                } else {
                    listener.onLengthChanged(position, 0);
                    capturedHolder.lengthField.setError(getContext().getString(R.string
                            .vehicleForm_lenght_error));
                }
            }
        });

        return convertView;
    }

    /**
     * lengthWatcher remembers the watcher attached to this view so that the next bind can remove
     * it.
     */
    private class VehicleViewHolder {
        public Spinner spinner;
        public EditText lengthField;
        public TextWatcher lengthWatcher;
    }

    public interface VehicleChangeListener {
        void onServiceSelected(int position, ServicioVentaEntidadDTO accvServicioVentaEntidadDTO);

        /**
         * A length of 0 means the field holds no valid length.
         */
        void onLengthChanged(int position, double lenght);
    }
}
