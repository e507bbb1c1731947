/*
 * Shows a titled, alphabetically sorted list of ports and passes the tapped port to the host
 * activity, which onAttach requires to implement PortSelectionListener. showPorts can be called
 * before the view exists. It always stores the list and the title, but it sorts and displays them
 * only when the RecyclerView exists and the list is non-empty. onResume replays the stored values,
 * so a list handed over early appears once the view has been created.
 */
package com.daltetra.renravio.gui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daltetra.renravio.R;
import com.daltetra.renravio.gui.adapter.CodeItemRecyclerAdapter;
import com.daltetra.renravio.gui.adapter.PortListAdapter;
import com.renravio.commons.dto.PuertoEntidadDTO;

import lib.common.utils.CollectionUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PortSelectionFragment extends Fragment implements CodeItemRecyclerAdapter.ItemClickListener<PuertoEntidadDTO> {
    /**
     * Port list
     */
    private RecyclerView portList;

    /**
     * Title
     */
    private TextView titleView;

    /**
     * Port list
     */
    private List<PuertoEntidadDTO> ports;

    /**
     * Title
     */
    private String title;

    private PortSelectionListener listener;

    @Override
    public void onItemClick(PuertoEntidadDTO item) {
        if (listener != null) {
            listener.onPortSelected(item);
        }
    }

    public void showPorts(List<PuertoEntidadDTO> ports, String title) {
        this.ports = ports;
        this.title = title;

        // The sort happens in place on the caller's list, by getTextoLargo with case-sensitive
        // String.compareTo, so "Zaragoza" comes before "alicante". A null or empty list leaves the
        // current adapter and title untouched.
        if (portList != null && !CollectionUtils.isEmpty(ports)) {
            Collections.sort(ports, new Comparator<PuertoEntidadDTO>() {
                @Override
                public int compare(PuertoEntidadDTO o1, PuertoEntidadDTO o2) {
                    return o1.getTextoLargo().compareTo(o2.getTextoLargo());
                }
            });

            portList.setAdapter(new PortListAdapter(ports, this));

            titleView.setText(title);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (PortSelectionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement CallbacksListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_port_selection, container, false);

        portList = (RecyclerView) view.findViewById(R.id.port_selection_portListRV);
        // A vertical, non-reversed linear layout shows one port per row.
        portList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        titleView = (TextView) view.findViewById(R.id.port_selection_titleTV);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Replays the last values given to showPorts; before any call both are null and nothing is
        // shown.
        showPorts(ports, title);
    }

    /**
     * Callbacks for navigation from the fragment
     */
    public interface PortSelectionListener {
        void onPortSelected(PuertoEntidadDTO port);
    }
}
