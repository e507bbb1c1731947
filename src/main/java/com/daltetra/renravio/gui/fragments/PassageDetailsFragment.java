/*
 * Form screen, bound through FormFragment to the booking's ContactInfo, that lists the booking's
 * passengers and, when present, its vehicles so each can be opened for editing. It also collects
 * contact email, phone, remarks and a disclaimer check. initForm fills the contact fields from the
 * form object, binds them to its "mobilePhone", "email" and "remarks" properties, and looks up the
 * two lists. Only after that does it call showBooking with the Booking from the
 * "__args_form_booking" argument, since showBooking sets adapters on those lists. Every callback
 * goes to a listener installed with setListener, and row taps report the current contact info
 * before the selection. The host calls areAllDataValid to check both adapters.
 */
package com.daltetra.renravio.gui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.daltetra.renravio.R;
import com.daltetra.renravio.data.Booking;
import com.daltetra.renravio.data.ContactInfo;
import com.daltetra.renravio.data.Passenger;
import com.daltetra.renravio.data.Vehicle;
import com.daltetra.renravio.gui.adapter.FormObjectAdapter;
import com.daltetra.utils.gui.FormFragment;

import java.text.NumberFormat;
import java.util.Currency;

public class PassageDetailsFragment extends FormFragment<ContactInfo> {
    /**
     * Passenger selection list
     */
    private ListView passengersList;

    /**
     * Vehicle selection list
     */
    private ListView vehiclesList;

    /**
     * Vehicle list title
     */
    private TextView vehiclesTitle;

    private PassageDetailsListener listener;

    private FormObjectAdapter<Passenger> passengerAdapter;

    private FormObjectAdapter<Vehicle> vehicleAdapter;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_passage_details, container, false);
    }

    public void showBooking(Booking booking) {
        // The anonymous adapter builds rows from item_passage_details. Its three TextView fields
        // are reassigned on every getView call, so they only ever point at the row bound last.
        passengerAdapter = new FormObjectAdapter<Passenger>(getActivity(), booking.getPassage().getPassengers()) {
            private TextView adultText;
            private TextView vehiclesText;
            private TextView babiesText;

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_passage_details, parent, false);
                }
                // Looked up in the row being bound, which the list may hand back recycled.
                adultText = (TextView) convertView.findViewById(R.id.text_adult);

                babiesText = (TextView) convertView.findViewById(R.id.text_babies);

                vehiclesText = (TextView) convertView.findViewById(R.id.text_vehicles);

                // One baby gets the singular text and two or more get the plural. A null or empty
                // baby list hides the line.
                if (getItem(position).getBabies() != null && getItem(position).getBabies().size() > 0) {
                    if (getItem(position).getBabies().size() == 1) {
                        babiesText.setText(getString(R.string.passageDetails_associatedBaby));
                    } else if (getItem(position).getBabies().size() > 1) {
                        babiesText.setText(getString(R.string.passageDetails_associatedBabies));
                    }

                    babiesText.setVisibility(View.VISIBLE);

                } else {
                    babiesText.setVisibility(View.GONE);
                }

                // The vehicle line is shown only when the passenger has a vehicle, with the
                // vehicle's form title inserted into the format string.
                if (getItem(position).getVehicle() != null) {
                    vehiclesText.setText(String.format(getString(R.string.passageDetails_associatedVehicle_android),
                            getItem(position).getVehicle().getFormTitle()));
                    vehiclesText.setVisibility(View.VISIBLE);
                } else {
                    vehiclesText.setVisibility(View.GONE);
                }

                // The main row text is the passenger's form title, shown for every row.
                adultText.setText(getItem(position).getFormTitle());

                return convertView;
            }
        };

        passengersList.setAdapter(passengerAdapter);

        // The vehicle title and the vehicle list always share the same visibility, driven by
        // hasVehicles.
        vehiclesTitle.setVisibility(booking.hasVehicles() ? View.VISIBLE : View.GONE);
        vehiclesList.setVisibility(!booking.hasVehicles() ? View.GONE : View.VISIBLE);

        // With no vehicles, vehicleAdapter stays null, and areAllDataValid counts a null adapter as
        // valid.
        if (booking.hasVehicles()) {
            vehicleAdapter = new FormObjectAdapter<>(getActivity(), booking.getSupplements().getVehicles());
            vehiclesList.setAdapter(vehicleAdapter);
        }
    }

    /**
     * Left empty: edits to the bound contact fields need no refresh of the lists.
     */
    @Override
    protected void onDataChanged() {
    }

    @Override
    protected void initForm() {
        ((TextView) getRootView().findViewById(R.id.passage_details_emailET)).setText(getFormObject().getEmail());
        ((TextView) getRootView().findViewById(R.id.passage_details_phoneET)).setText(getFormObject().getMobilePhone());
        ((TextView) getRootView().findViewById(R.id.passage_details_remarksET)).setText(getFormObject().getRemarks());

        // Each call pairs a field with the form object's property of that name and with the text
        // of an error string resource; remarks is given an empty text.
        bindTextInput(R.id.passage_details_phoneET, "mobilePhone", getString(R.string.dialog_error_incorrectContactPhone));
        bindTextInput(R.id.passage_details_emailET, "email", getString(R.string.dialog_error_incorrectContactEmail));
        bindTextInput(R.id.passage_details_remarksET, "remarks", "");

        // The Booking must be present under this key, and its passage, fare and supplements are
        // read without null checks.
        Booking booking = (Booking) getArguments().getSerializable("__args_form_booking");

        passengersList = (ListView) getRootView().findViewById(R.id.passage_details_passengersLV);
        // onContactChanged is sent before onPassengerSelected, so the host has the typed contact
        // data before it switches screens.
        passengersList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onContactChanged(getFormObject());
                    listener.onPassengerSelected(passengerAdapter.getItem(position));
                }
            }
        });

        vehiclesTitle = (TextView) getRootView().findViewById(R.id.passage_details_vehiclesTitleTV);
        vehiclesList = (ListView) getRootView().findViewById(R.id.passage_details_vehiclesLV);
        vehiclesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onContactChanged(getFormObject());
                    // vehicleAdapter is set only when the booking has vehicles, and in that case
                    // alone the list is visible and can be tapped.
                    listener.onVehicleSelected(vehicleAdapter.getItem(position));
                }
            }
        });

        showBooking(booking);

        ((CheckBox) getRootView().findViewById(R.id.passage_details_disclaimerCB)).
                setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (listener != null) {
                            listener.onDisclaimerChanged(isChecked);
                        }
                    }
                });
        getRootView().findViewById(R.id.passage_details_disclaimerIV).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDisclaimerClick();
                }
            }
        });

        // Same euro formatting as elsewhere: the locale's own layout, with the currency forced to
        // EUR.
        NumberFormat nf = NumberFormat.getCurrencyInstance();
        nf.setCurrency(Currency.getInstance("EUR"));
        ((TextView) getRootView().findViewById(R.id.payment_selection_priceTV)).
                setText(nf.format(booking.getFare().getPrecioEntidad().getTotal()));

        getRootView().findViewById(R.id.payment_selection_summaryLL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSummaryClick();
                }
            }
        });
    }

    /**
     * Before initForm both adapters are null and the result is true; after it, the result is true
     * only if each existing adapter reports all its data valid.
     */
    public boolean areAllDataValid() {
        return (passengerAdapter == null || passengerAdapter.areAllDataValid())
                && (vehicleAdapter == null || vehicleAdapter.areAllDataValid());
    }

    /**
     * Can be set at any time; until then, taps and checkbox changes are ignored by the null
     * checks.
     */
    public void setListener(PassageDetailsListener listener){
        this.listener = listener;
    }

    /**
     * Callbacks for navigation from the fragment
     */
    public interface PassageDetailsListener {
        void onPassengerSelected(Passenger passenger);

        void onVehicleSelected(Vehicle vehicle);

        void onContactChanged(ContactInfo contactInfo);

        void onSummaryClick();

        void onDisclaimerChanged(boolean isChecked);

        void onDisclaimerClick();
    }
}
