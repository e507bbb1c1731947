/*
 * Collects a loyalty table search: origin and destination ports, outward and optional return
 * dates, passenger count, vehicle flag and outward and return accommodation. The spinners cascade:
 * onResume fills the sorted origin list, choosing an origin loads the sorted destinations
 * reachable from it, and choosing a destination loads that route's services with type code "P"
 * into both accommodation spinners. Dates are picked by the host: a tap on a date field calls
 * onDateFieldClicked, and the host is expected to answer through setDate. The search button
 * validates the form, builds a LoyaltyTableQuery and hands it to onSearch; the host activity must
 * implement Callbacks or onAttach throws.
 */
package com.daltetra.renravio.gui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.daltetra.renravio.R;
import com.daltetra.renravio.data.LoyaltyTableQuery;
import com.daltetra.renravio.data.StaticDataSupplier;
import com.daltetra.renravio.gui.adapter.CodeItemFormAdapter;
import com.daltetra.utils.gui.AmountInputView;
import com.renravio.commons.dto.PuertoEntidadDTO;
import com.renravio.commons.dto.ServicioVentaEntidadDTO;
import com.renravio.commons.model.SentidoSalida;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import lib.common.utils.CollectionUtils;

/**
 * The base fragment containing the loyalty table query.
 */
public class LoyaltyTableFragment extends Fragment {

    public interface Callbacks {

        void onSearch(final LoyaltyTableQuery query);

        void onDateFieldClicked(final SentidoSalida direction);
    }

    private CodeItemFormAdapter<PuertoEntidadDTO> originAdapter;
    private CodeItemFormAdapter<PuertoEntidadDTO> destinationAdapter;
    private CodeItemFormAdapter<ServicioVentaEntidadDTO> outwardAccommodationAdapter;
    private CodeItemFormAdapter<ServicioVentaEntidadDTO> returnAccommodationAdapter;
    private Spinner originSpinner;
    private Spinner destinationSpinner;
    private Spinner outwardAccommodationSpinner;
    private Spinner returnAccommodationSpinner;
    private TextView outwardDateView;
    private TextView returnDateView;
    private CheckBox vehicleCheckBox;
    private AmountInputView passengerAmountView;

    /**
     * Both start null and setDate is their only writer; the search requires outwardDate and treats
     * returnDate as optional.
     */
    private Date outwardDate;
    private Date returnDate;

    /**
     * Both date fields show dates as zero-padded day/month/four-digit year.
     */
    private DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

    private Callbacks callbacks;

    /**
     * A null date is ignored. IDA updates the outward field and view, and VUELTA the return ones;
     * the field is stored even when the view does not exist yet, in which case only the text
     * update is skipped.
     */
    public void setDate(final Date newDate, final SentidoSalida direction){
        if(newDate == null) return;

        TextView updateTextView = null;

        switch (direction){

            case IDA:
                updateTextView = outwardDateView;
                outwardDate = newDate;
                break;
            case VUELTA:
                updateTextView = returnDateView;
                returnDate = newDate;
                break;
        }

        if(updateTextView != null) updateTextView.setText(dateFormat.format(newDate));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {

            callbacks = (Callbacks) activity;
        } catch (ClassCastException e) {

            throw new ClassCastException(activity.toString()
                    + " must implement CallbacksListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.fragment_loyalty_points_table,
                container, false);

        originSpinner = (Spinner) rootView.findViewById(R.id.loyaltyTable_originSpinner);
        destinationSpinner = (Spinner) rootView.findViewById(R.id.loyaltyTable_destinationSpinner);
        outwardDateView = (TextView) rootView.findViewById(R.id.loyaltyTable_outwardDateTV);
        returnDateView = (TextView) rootView.findViewById(R.id.loyaltyTable_returnDateTV);
        passengerAmountView = (AmountInputView) rootView.findViewById(R.id.loyaltyTable_passengerAmountAIV);
        outwardAccommodationSpinner = (Spinner) rootView.findViewById(R.id.loyaltyTable_outwardAccommodationSpin);
        returnAccommodationSpinner = (Spinner) rootView.findViewById(R.id.loyaltyTable_returnAccommodationSpin);
        vehicleCheckBox = (CheckBox) rootView.findViewById(R.id.loyaltyTable_vehicleCB);

        rootView.findViewById(R.id.loyaltyTable_searchBTN).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Spinner.getSelectedItem returns null when the spinner has no adapter or no
                // items, and that is how a missing origin or destination shows up here, for
                // example after the destination spinner was cleared because the origin has no
                // routes.
                final PuertoEntidadDTO origin = (PuertoEntidadDTO) originSpinner.getSelectedItem();
                final PuertoEntidadDTO destination = (PuertoEntidadDTO) destinationSpinner.getSelectedItem();

                // The checks run in the order origin, destination, outward date, and only the
                // first missing value is reported with a short toast; the return date is never
                // required.
                if (origin == null) {

                    Toast.makeText(getActivity(),
                            getString(R.string.dialog_error_weekSchedule_missingOrigin),
                            Toast.LENGTH_SHORT).show();
                } else if (destination == null) {

                    Toast.makeText(getActivity(),
                            getString(R.string.dialog_error_weekSchedule_missingDestination),
                            Toast.LENGTH_SHORT).show();
                } else if (outwardDate != null) {

                    // Without an attached host, a valid search is dropped silently.
                    if (callbacks != null) {

                        final LoyaltyTableQuery queryBean = new LoyaltyTableQuery();

                        queryBean.setRoute(origin, destination);

                        // If the setter throws, the query falls back to the current time for the
                        // outward date, and below to no return date.
                        try{

                            queryBean.setOutwardDate(outwardDate);
                        } catch (final Exception e){

                            queryBean.setOutwardDate(new Date());
                        }

                        try{

                            queryBean.setReturnDate(returnDate);
                        } catch (final Exception e){

                            queryBean.setReturnDate(null);
                        }

                        queryBean.setPassengerAmount(passengerAmountView.getAmount());

                        queryBean.setIncludeVehicle(vehicleCheckBox.isChecked());

                        // These casts can yield null while the accommodation spinners are still
                        // unfilled, because they only get adapters after a destination is
                        // selected.
                        queryBean.setOutwardAccommodation((ServicioVentaEntidadDTO) outwardAccommodationSpinner.getSelectedItem());

                        queryBean.setReturnAccommodation((ServicioVentaEntidadDTO) returnAccommodationSpinner.getSelectedItem());

                        callbacks.onSearch(queryBean);
                    }
                } else {

                    Toast.makeText(getActivity(),
                            getString(R.string.dialog_error_weekSchedule_missingDate),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The date fields only ask the host to pick a date; the chosen value comes back through
        // setDate with the same direction.
        outwardDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(callbacks != null){

                    callbacks.onDateFieldClicked(SentidoSalida.IDA);
                }
            }
        });

        returnDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(callbacks != null){

                    callbacks.onDateFieldClicked(SentidoSalida.VUELTA);
                }
            }
        });


        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callbacks = null;
    }

    /**
     * Actualiza el contenido de los Spinners.
     */
    @Override
    public void onResume() {
        super.onResume();

        // This runs on every resume, so the origin adapter and its listener are rebuilt each time;
        // the list from StaticDataSupplier is sorted in place.
        List<PuertoEntidadDTO> ports = StaticDataSupplier.getPorts();

        // Sort ports
        Collections.sort(ports, new Comparator<PuertoEntidadDTO>() {
            @Override
            public int compare(PuertoEntidadDTO portA, PuertoEntidadDTO portB) {
                // Ports are ordered by their long text with String.compareTo, which is
                // case-sensitive, so "Z" sorts before "a".
                return portA.getTextoLargo().compareTo(portB.getTextoLargo());
            }
        });
        originAdapter = new CodeItemFormAdapter<PuertoEntidadDTO>(getActivity(), ports);
        originSpinner.setAdapter(originAdapter);

        // A spinner also reports its initial selection once an adapter is set, so the first
        // origin's destinations load without a user tap.
        originSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                PuertoEntidadDTO originPort = originAdapter.getItem(position);
                List<PuertoEntidadDTO> destinationPorts = StaticDataSupplier.getPortsFrom(originPort);
                // An origin with a null or empty route list hides the destination spinner and
                // clears its adapter, so a later search reports the missing destination.
                if (!CollectionUtils.isEmpty(destinationPorts))
                {
                    // Sort ports
                    Collections.sort(destinationPorts, new Comparator<PuertoEntidadDTO>() {
                        @Override
                        public int compare(PuertoEntidadDTO portA, PuertoEntidadDTO portB) {
                            return portA.getTextoLargo().compareTo(portB.getTextoLargo());
                        }
                    });
                    destinationSpinner.setVisibility(View.VISIBLE);
                    destinationAdapter = new CodeItemFormAdapter<>(getActivity(), destinationPorts);
                    destinationSpinner.setAdapter(destinationAdapter);
                    // The listener re-reads both spinners instead of using the position, so the
                    // services always match the route currently shown.
                    destinationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                            final List<ServicioVentaEntidadDTO> serviciosVenta = StaticDataSupplier.getSaleServices (
                                    (PuertoEntidadDTO)originSpinner.getSelectedItem(),
                                    (PuertoEntidadDTO)destinationSpinner.getSelectedItem()) ;

                            List<ServicioVentaEntidadDTO> plazas = new ArrayList<>();

                            // Only services whose type code equals "P" are kept, in their original
                            // order; equals is called on the type value, so each service needs a
                            // non-null type.
                            for (final ServicioVentaEntidadDTO servicioVenta : serviciosVenta){

                                if(servicioVenta.getTipoServicioVenta().equals("P")){

                                    plazas.add(servicioVenta);
                                }
                            }

                            // Two adapters over the same filtered list let the outward and return
                            // spinners keep separate selections.
                            outwardAccommodationAdapter = new CodeItemFormAdapter<>(getActivity(),plazas);
                            returnAccommodationAdapter = new CodeItemFormAdapter<>(getActivity(),plazas);
                            outwardAccommodationSpinner.setAdapter(outwardAccommodationAdapter);
                            returnAccommodationSpinner.setAdapter(returnAccommodationAdapter);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });

                }
                else
                {
                    destinationSpinner.setVisibility(View.GONE);
                    destinationSpinner.setAdapter(null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
}
