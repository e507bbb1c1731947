/*
 * Abstract base for screens that list tickets in an expandable list with only one group open at a
 * time. Subclasses choose the adapter in createAdapter. showTickets installs it with this fragment
 * as the PassengerClickListener, so passenger and passenger-vehicle taps come back through
 * onPassengerSelected and onPassengerVehicleSelected and are forwarded to the host's
 * CallbacksListener. showTickets uses the list view from onCreateView, so it must run after the
 * view is created; the host activity must implement CallbacksListener or onAttach throws.
 */
package com.daltetra.renravio.gui.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;

import com.daltetra.renravio.R;
import com.daltetra.renravio.gui.adapter.PassengerTicketAdapter;
import com.renravio.commons.dto.AccvBilleteEntidadDTO;
import com.renravio.commons.dto.PaxEntidadDTO;
import com.renravio.commons.dto.PaxVehEntidadDTO;
import com.renravio.commons.dto.SalidaEntidadDTO;

import java.util.List;

import lib.common.utils.CollectionUtils;

public abstract class TicketsLocatorFragment extends Fragment implements PassengerTicketAdapter.PassengerClickListener {

    /**
     * A callback interface that all activities containing this fragment must
     * implement. This mechanism allows activities to be notified of item
     * selections.
     */
    public interface CallbacksListener {
        void onPaxSelected(SalidaEntidadDTO departure, PaxEntidadDTO passengerDTO);
        void onPaxVehSelected(SalidaEntidadDTO departure, PaxVehEntidadDTO passengerVehicleDTO);
    }

    private ExpandableListView ticketsListView;

    private CallbacksListener callbacksListener;

    /**
     * Index of the single expanded group; it is 0 after the view is created and after each
     * showTickets.
     */
    private int selectedGroup;


    @Override
    public void onPassengerSelected(SalidaEntidadDTO departure, PaxEntidadDTO passengerDTO) {
        // After onDetach the listener is null and the tap is dropped.
        if (callbacksListener != null) {
            callbacksListener.onPaxSelected(departure, passengerDTO);
        }
    }

    @Override
    public void onPassengerVehicleSelected(SalidaEntidadDTO departure, PaxVehEntidadDTO passengerVehicleDTO) {
        if (callbacksListener != null) {
            callbacksListener.onPaxVehSelected(departure, passengerVehicleDTO);
        }
    }

    /**
     * Muestra los billetes recibidos en la Expandable List view.
     *
     * @param ticketList
     */
    public void showTickets(List<AccvBilleteEntidadDTO> ticketList) {
        // A null or empty list leaves the current adapter and groups as they were.
        if (!CollectionUtils.isEmpty(ticketList)) {
            ticketsListView.setAdapter(createAdapter(getActivity(), ticketList, this));
            // The first group starts open, and is the selected group again.
            ticketsListView.expandGroup(0);
            selectedGroup = 0;
        }
    }

    /**
     * Al crear nuestro adapter, delegamos en las subclases pues estas saben cual
     * utilizar.
     *
     * @param activity
     * @param ticketList
     * @param passengerClickListener
     * @return
     */
    public abstract PassengerTicketAdapter createAdapter(Context activity,
                                                         List<AccvBilleteEntidadDTO> ticketList,
                                                         PassengerTicketAdapter.PassengerClickListener passengerClickListener);



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {

            callbacksListener = (CallbacksListener) activity;
        } catch (ClassCastException e) {

            throw new ClassCastException(activity.toString()
                    + " must implement CallbacksListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tickets_locator,
                container, false);
        ticketsListView = rootView.findViewById(R.id.tickets_ticketsELV);
        ticketsListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // The groups work as an accordion: with group 0 open, tapping group 2 collapses 0,
                // expands 2 and stores 2. Tapping the group that is already open does nothing, so
                // it cannot be closed. Returning true consumes the click, which stops the list
                // from toggling the group itself.
                if (selectedGroup != groupPosition) {
                    ticketsListView.collapseGroup(selectedGroup);
                    ticketsListView.expandGroup(groupPosition);
                    selectedGroup = groupPosition;
                }

                return true;
            }
        });
        // Matches showTickets, which expands group 0 when tickets arrive.
        selectedGroup = 0;

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host, so adapter taps after detach are ignored.
        callbacksListener = null;
    }

}
