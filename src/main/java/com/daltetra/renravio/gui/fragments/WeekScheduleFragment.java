/*
 * Lets the user pick an origin port, a destination port and an outward date, then hands them to
 * the host activity to search. The host must implement WeekScheduleListener, which is enforced in
 * onAttach. Choosing an origin rebuilds the destination spinner from the ports reachable from it.
 * The date is not picked here: a tap asks the host through onOutwardDateRequested, and the host
 * sends the result back through setOutwardDate. The search button checks origin, then destination,
 * then date, and shows a message for the first one that is missing.
 */
package com.daltetra.renravio.gui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.daltetra.renravio.R;
import com.daltetra.renravio.data.StaticDataSupplier;
import com.daltetra.renravio.gui.adapter.CodeItemFormAdapter;
import com.renravio.commons.dto.PuertoEntidadDTO;

import lib.common.utils.CollectionUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class WeekScheduleFragment extends Fragment {

    /**
     * Created in onCreateView and given a new adapter in every onResume.
     */
    private Spinner originSpinner;

    private Spinner destinationSpinner;

    private TextView outwardDateView;

    /**
     * Holds every port and is rebuilt on each resume, which drops any earlier origin choice.
     */
    private CodeItemFormAdapter<PuertoEntidadDTO> originAdapter;

    /**
     * Replaced on each origin selection; set to null on the spinner when an origin has no
     * destinations.
     */
    private CodeItemFormAdapter<PuertoEntidadDTO> destinationAdapter;

    private WeekScheduleListener listener;

    /**
     * Stays null until setOutwardDate receives a non-null date, and searching is refused while it
     * is null.
     */
    private Date selectedDate;

    private DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

    /**
     * A null date is ignored, so the previous date and text remain; outwardDateView must exist, so
     * call this only after onCreateView.
     */
    public void setOutwardDate(final Date date) {
        if (date != null) {
            selectedDate = date;
            outwardDateView.setText(dateFormat.format(selectedDate));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Holder activity must implement WeekScheduleListener
        try {
            // Fails fast with a ClassCastException when the host activity does not implement the
            // listener.
            listener = (WeekScheduleListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement CallbacksListener");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_week_schedule, container, false);

        originSpinner = (Spinner)view.findViewById(R.id.weekSchedule_originSpinner);
        destinationSpinner = (Spinner)view.findViewById(R.id.weekSchedule_destinationSpinner);
        outwardDateView = (TextView)view.findViewById(R.id.weekSchedule_outwardDateTV);

        view.findViewById(R.id.weekSchedule_searchBTN).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // getSelectedItem returns null when the spinner has no adapter or no items, which
                // is what triggers the messages below.
                PuertoEntidadDTO origin = (PuertoEntidadDTO)originSpinner.getSelectedItem();
                PuertoEntidadDTO destination = (PuertoEntidadDTO)destinationSpinner.getSelectedItem();

                if (origin == null) {
                    Toast.makeText(getActivity(), getString(R.string.dialog_error_weekSchedule_missingOrigin), Toast.LENGTH_SHORT).show();
                }
                else if (destination == null) {
                    Toast.makeText(getActivity(), getString(R.string.dialog_error_weekSchedule_missingDestination), Toast.LENGTH_SHORT).show();
                }
                else if (selectedDate != null) {
                    if (listener != null) {
                        listener.onSearchRequested(origin, destination, selectedDate);
                    }
                }
                else {
                    Toast.makeText(getActivity(), getString(R.string.dialog_error_weekSchedule_missingDate), Toast.LENGTH_SHORT).show();
                }
            }
        });

        outwardDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onOutwardDateRequested();
                }
            }
        });

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach, so taps that arrive later do nothing.
        listener = null;
    }

    @Override
    public void onResume() {

        super.onResume();

        // Rebuilding the adapters here means the selections made before a pause are not kept.
        originAdapter = new CodeItemFormAdapter<PuertoEntidadDTO>(getActivity(), StaticDataSupplier.getPorts());
        originSpinner.setAdapter(originAdapter);
        originSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Destination
                List<PuertoEntidadDTO> destinationPorts = StaticDataSupplier.getPortsFrom(originAdapter.getItem(position));
                if (!CollectionUtils.isEmpty(destinationPorts)) {
                    destinationSpinner.setVisibility(View.VISIBLE);
                    destinationAdapter = new CodeItemFormAdapter<PuertoEntidadDTO>(getActivity(), destinationPorts);
                    destinationSpinner.setAdapter(destinationAdapter);
                }
                else {
                    // With no reachable ports the destination spinner is hidden and emptied, so a
                    // search shows the missing-destination message.
                    destinationSpinner.setVisibility(View.GONE);
                    destinationSpinner.setAdapter(null);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    public interface WeekScheduleListener {
        public void onSearchRequested(PuertoEntidadDTO origin, PuertoEntidadDTO destination, Date date);

        public void onOutwardDateRequested();
    }
}
