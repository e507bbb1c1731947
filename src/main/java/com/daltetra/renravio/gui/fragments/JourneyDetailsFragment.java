package com.daltetra.renravio.gui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daltetra.renravio.R;
import com.daltetra.renravio.gui.adapter.DateHeaderAdapter;
import com.daltetra.renravio.gui.adapter.JourneyDetailAdapter;
import com.daltetra.renravio.gui.adapter.SectionedAdapter;
import com.renravio.commons.dto.BarcoEntidadDTO;
import com.renravio.commons.dto.SalidaEntidadDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.common.utils.CollectionUtils;

/**
 * Fragmento para mostrar los detalles de un trayecto.
 */
public class JourneyDetailsFragment extends Fragment implements JourneyDetailAdapter.OnShipClickListener {
    /**
     * Interfaz para comunicación con el activity
     */
    public interface JourneyDetailsListener {
        /**
         * Llamado cuando se selecciona un barco.
         *
         * @param vessel
         */
        void onVesselSelected(BarcoEntidadDTO vessel);
    }

    private JourneyDetailsListener callbacks;


    /**
     * listado de salidas con su información básica
     */
    private RecyclerView journeysView;


    @Override
    public void onShipClick(BarcoEntidadDTO ship) {
        if (callbacks != null) {
            callbacks.onVesselSelected(ship);
        }
    }

    /**
     * Muestra las salidas disponibles para una ruta seleccionada.
     *
     * @param journeysList Lista de salidas
     */
    public void showJourneys(List<SalidaEntidadDTO> journeysList) {
        // Does nothing before onCreateView or for an empty list. Any adapter set by an earlier
        // call stays on screen.
        if(journeysView==null){
            return;
        }

        if (CollectionUtils.isEmpty(journeysList)) {
            return;
        }

        // The layout manager is created once and reused on later calls.
        if(journeysView.getLayoutManager()==null){
            journeysView.setLayoutManager(new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false));
        }

        //En la siguiente parte agrupamos los journeys por fecha para obtener las cabeceras
        Map<String,List<SalidaEntidadDTO>> journeyByDate=new HashMap<>();
        List<String> dates;
        int count=0;

        // Journeys are grouped by their departure date string. HashMap keeps no order, so the
        // dates are sorted afterwards as plain strings.
        for (SalidaEntidadDTO journey:journeysList){
            List<SalidaEntidadDTO> listByDate=journeyByDate.get(journey.getFechaSalida());
            if(listByDate==null){
                listByDate=new ArrayList<>();
                journeyByDate.put(journey.getFechaSalida(),listByDate);
            }

            listByDate.add(journey);
        }


        List<SectionedAdapter.Section<String>> sections=new ArrayList<>();
        List<SalidaEntidadDTO> sortedJourneys=new ArrayList<>();
        dates = new ArrayList<>(journeyByDate.keySet());
        Collections.sort(dates);

        if (!CollectionUtils.isEmpty(dates)) {
            for (String date : dates) {
                // A section starts at the number of journeys in all earlier dates. For example, 3
                // journeys on the first date and 2 on the next give headers at 0 and 3. The
                // adapter receives the journeys in this same order, grouped by sorted date.
                sections.add(new SectionedAdapter.Section(count,date));
                List<SalidaEntidadDTO> trayectoListByDate = journeyByDate.get(date);
                sortedJourneys.addAll(trayectoListByDate);
                count = count+trayectoListByDate.size();
            }
        }

        //ahora metemos el listener y la data a los adapters
        JourneyDetailAdapter journeyDetailAdapter=new JourneyDetailAdapter(getActivity(),sortedJourneys,this);
        SectionedAdapter<String> adapterDetail = new DateHeaderAdapter(getActivity(),journeyDetailAdapter);

        adapterDetail.setSections(sections);
        journeysView.setAdapter(adapterDetail);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement JourneyDetailsListener, or attaching fails with
            // ClassCastException.
            callbacks = (JourneyDetailsListener) activity;

        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement CallbacksListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = layoutInflater.inflate(R.layout.fragment_journey_details, container, false);


        journeysView = (RecyclerView) rootView.findViewById(R.id.journey_details_journeysRV);


        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach, so a ship click after detach is ignored.
        callbacks = null;
    }
}
