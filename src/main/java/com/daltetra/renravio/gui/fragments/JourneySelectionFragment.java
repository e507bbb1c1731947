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
import com.daltetra.renravio.data.Booking;
import com.daltetra.renravio.gui.adapter.JourneyHeaderAdapter;
import com.daltetra.renravio.gui.adapter.JourneySelectionAdapter;
import com.daltetra.renravio.gui.adapter.SectionedAdapter;
import com.renravio.commons.dto.SalidaEntidadDTO;
import com.renravio.commons.dto.TrayectoEntidadDTO;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.common.utils.CollectionUtils;

/**
 * Fragmento para realizar la selección de salida de ida y vuelta, si se selecciona.
 */
public class JourneySelectionFragment extends Fragment implements JourneySelectionAdapter.JourneySelectionListener {
    /**
     * Interfaz para comunicación con el activity
     */
    public interface JourneySelectionListener {
        /**
         * Llamado cuando se selecciona información de una salida.
         *
         * @param journey
         */
        void onJourneySelected(SalidaEntidadDTO journey);

        /**
         * Llamado cuando se realiza una selección de trayectos.
         *
         * @param journeys
         */
        void onJourneysSelected(SalidaEntidadDTO... journeys);

        /**
         * Llamado cuando se detecta que la fecha de regreso es anterior a la de ida.
         */
        void onReturnBeforeOutward();
    }


    private JourneySelectionListener listener;

    /**
     * listado de salidas con su información básica
     */
    private RecyclerView journeysView;

    /**
     * Mapa para indexar con la dirección del trayecto
     */
    private Map<Booking.Direction, List<SalidaEntidadDTO>> journeysByDirection;

    /**
     * Mapa para indexar los journeys seleccionados con su dirección
     */
    private Map<Booking.Direction, SalidaEntidadDTO> selectedJourneys;


    /**
     * sectionAdapter de los trayectos
     */
    private JourneyHeaderAdapter sectionAdapter;

    /**
     * adapter de los trayectos
     */
    private JourneySelectionAdapter journeyAdapter;


    /**
     * The pattern parses a date string of 8 digits immediately followed by a 4-digit time string,
     * as built in notifyIfComplete. This instance is per fragment.
     */
    private DateFormat dateFormat=new SimpleDateFormat("yyyyMMddHHmm");


    /**
     * Notifica a la activity si ya se tienen seleccionados todos los trayectos.
     */
    private void notifyIfComplete() {
        // Selection is complete when an outward journey is picked and either no return list exists
        // or a return is also picked.
        SalidaEntidadDTO outward = selectedJourneys.get(Booking.Direction.OUTWARD);
        SalidaEntidadDTO returnJourney = selectedJourneys.get(Booking.Direction.RETURN);
        boolean hasReturn = !CollectionUtils.isEmpty(journeysByDirection.get(Booking.Direction.RETURN));

        if (outward != null && (!hasReturn || returnJourney != null)) {
            if (hasReturn) {
                try {
                    Date outwardStart = dateFormat.parse(outward.getFechaSalida()+outward.getHoraSalida());
                    Date returnStart = dateFormat.parse(returnJourney.getFechaSalida()+returnJourney.getHoraSalida());

                    // The return must depart strictly after the outward departs. An equal time
                    // counts as return before outward.
                    if (Long.compare(returnStart.getTime(), outwardStart.getTime()) > 0) {
                        listener.onJourneysSelected(outward, returnJourney);
                    }
                    else {
                        listener.onReturnBeforeOutward();
                    }
                }
                catch (ParseException ex) {
                    // con fechas de formato incorrecto no se notifica
                }
            }
            else {
                listener.onJourneysSelected(outward);
            }
        }
    }

    /**
     * Selecciona un trayecto y actualiza las vistas en caso de ser necesario.
     *
     * @param journey   Trayecto a seleccionar
     * @param direction Tipo de trayecto
     */
    private void selectJourney(SalidaEntidadDTO journey, Booking.Direction direction) {
        if (journey == null || direction == null) {
            return;
        }

        // This replaces any earlier selection for the same direction.
        selectedJourneys.put(direction, journey);

        // journeyAdapter is null during the first showJourneys call, because selections happen
        // before the adapter is built. It receives them when it is created.
        if (journeyAdapter != null) {
            journeyAdapter.setSelectedJourneys(selectedJourneys);
            sectionAdapter.notifyDataSetChanged();
        }

        // After detach the listener is null, so selections are stored without notifying anyone.
        if (listener != null) {
            notifyIfComplete();
        }
    }


    @Override
    public void onInfoClick(SalidaEntidadDTO trayecto) {
        if (trayecto != null && listener != null) {
            listener.onJourneySelected(trayecto);
        }
    }

    /**
     * Muestra las salidas disponibles para una ruta seleccionada.
     *
     * @param departureJourneys Lista de salidas
     * @param returnJourneys    Lista de regresos
     */
    public void showJourneys(List<SalidaEntidadDTO> departureJourneys, List<SalidaEntidadDTO> returnJourneys) {
        if(journeysView==null){
            return;
        }

        // Both maps are created together on the first call. selectJourney and onJourneySelected
        // rely on them existing.
        if(journeysByDirection==null){
            journeysByDirection=new HashMap<>();
            selectedJourneys=new HashMap<>();
        }

        // Each call drops the previous lists and selections.
        journeysByDirection.clear();
        selectedJourneys.clear();

        if(journeysView.getLayoutManager()==null){
            journeysView.setLayoutManager(new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false));
        }

        List<SalidaEntidadDTO> allJourneys=new ArrayList<>();
        List<SectionedAdapter.Section<TrayectoEntidadDTO>> sections=new ArrayList<>();

        // Return journeys are shown only when departures exist. The return header starts at the
        // number of departures, so 4 outward and 3 return give headers at 0 and 4 over 7 rows.
        // Each header title comes from the first journey of its list.
        if (!CollectionUtils.isEmpty(departureJourneys)) {
            sections.add(new SectionedAdapter.Section(0,departureJourneys.get(0).getTrayectoEntidad()));

            allJourneys.addAll(departureJourneys);

            journeysByDirection.put(Booking.Direction.OUTWARD,departureJourneys);
            if (!CollectionUtils.isEmpty(returnJourneys)) {
                sections.add(new SectionedAdapter.Section(departureJourneys.size(),returnJourneys.get(0).getTrayectoEntidad()));

                allJourneys.addAll(returnJourneys);

                // RETURN is put in the map before any selection. Because of this, the outward pick
                // does not report an outward-only selection and waits for the return pick.
                journeysByDirection.put(Booking.Direction.RETURN,returnJourneys);
            }

            // seleccionamos siempre el primer journey
            selectJourney(departureJourneys.get(0), Booking.Direction.OUTWARD);
            if (!CollectionUtils.isEmpty(returnJourneys)) {
                // These default picks can already trigger onJourneysSelected or
                // onReturnBeforeOutward before the list is on screen.
                selectJourney(returnJourneys.get(0), Booking.Direction.RETURN);
            }
        }

        // With no departures nothing new is shown, and any previous adapter stays in the view.
        if (!CollectionUtils.isEmpty(allJourneys)) {

            journeyAdapter=new JourneySelectionAdapter(getActivity(),allJourneys,this);

            sectionAdapter=new JourneyHeaderAdapter(getActivity(),journeyAdapter);
            sectionAdapter.setSections(sections);

            // The default selections were made before this adapter existed, so they are passed in
            // here.
            journeyAdapter.setSelectedJourneys(selectedJourneys);

            journeysView.setAdapter(sectionAdapter);
        }
    }

    @Override
    public void onJourneySelected(SalidaEntidadDTO journey) {
        if (listener == null) {
            return;
        }

        // seleccionamos el trayecto correspondiente según la lista que lo contenga
        if (journeysByDirection.containsKey(Booking.Direction.OUTWARD) && journeysByDirection.get(Booking.Direction.OUTWARD).contains(journey)) {
            selectJourney(journey, Booking.Direction.OUTWARD);
        }

        if (journeysByDirection.containsKey(Booking.Direction.RETURN)&& journeysByDirection.get(Booking.Direction.RETURN).contains(journey)) {
            selectJourney(journey, Booking.Direction.RETURN);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement JourneySelectionListener, or attaching fails with
            // ClassCastException.
            listener = (JourneySelectionListener) activity;

        }
        catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement CallbacksListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = layoutInflater.inflate(R.layout.fragment_journey_selection, container, false);


        journeysView=(RecyclerView)rootView.findViewById(R.id.journey_selection_journeysRV);


        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }
}
