/*
 * Lists candidate journeys for booking, one RecyclerView row each, showing trip type, departure
 * date and times, seat availability and a "+N" day-change badge. Taps on the row and on its info
 * area go to a JourneySelectionListener with the bound journey. The adapter keeps a map of
 * journeys selected per booking direction, filled through setSelectedJourneys. Any row whose
 * journey is one of that map's values is highlighted.
 */
package com.daltetra.renravio.gui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltetra.renravio.R;
import com.daltetra.renravio.data.Booking;
import com.renravio.commons.dto.SalidaEntidadDTO;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.common.utils.DateFormatter;

public class JourneySelectionAdapter extends RecyclerView.Adapter<JourneySelectionAdapter.JourneySelectionHolder> {

    public static class JourneySelectionHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public View cellContainer;
        public View infoLayout;
        public TextView typeText;
        public TextView departureText;
        public TextView arrivalText;
        public TextView dateText;
        public TextView dateChangeText;
        public TextView statusText;

        public JourneySelectionHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;

            cellContainer = rootView.findViewById(R.id.item_journey_cellContainerLL);
            infoLayout = rootView.findViewById(R.id.item_journey_infoLL);
            typeText = (TextView) rootView.findViewById(R.id.item_journey_typeTV);
            dateText = (TextView) rootView.findViewById(R.id.item_journey_dateTV);
            departureText = (TextView) rootView.findViewById(R.id.item_journey_departureTV);
            arrivalText = (TextView) rootView.findViewById(R.id.item_journey_arrivalTV);
            statusText = (TextView) rootView.findViewById(R.id.item_journey_statusTV);
            dateChangeText = (TextView) rootView.findViewById(R.id.text_date_change);
        }
    }

    /**
     * onJourneySelected fires for a tap on the whole row and onInfoClick for a tap on the info
     * area.
     */
    public interface JourneySelectionListener {

        void onJourneySelected(SalidaEntidadDTO journey);
        void onInfoClick(SalidaEntidadDTO journey);
    }

    private static final DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");


    private final Context context;
    private JourneySelectionListener listener;
    /**
     * Selection per direction, where only the values are consulted, by containsValue, when
     * painting row backgrounds.
     */
    private Map<Booking.Direction, SalidaEntidadDTO> selectedByDirection;

    private long millisPerDay = 1000 * 60 * 60 * 24;

    private List<SalidaEntidadDTO> journeys;

    public JourneySelectionAdapter(Context context, List<SalidaEntidadDTO> journeys, JourneySelectionListener listener) {
        this.context = context;
        // A copy, so later changes to the caller's list are not seen, and null gives an empty list
        // with zero rows.
        this.journeys = (journeys != null) ? new ArrayList<>(journeys) : new ArrayList<SalidaEntidadDTO>();
        this.listener = listener;
        selectedByDirection = new HashMap<>();
    }

    @Override
    public void onBindViewHolder(final JourneySelectionHolder holder, final int position) {
        // A date or time that fails to parse is shown as it came. A departure or arrival date that
        // fails to parse hides the day-change badge, which is set last.
        try {
            SalidaEntidadDTO journey = journeys.get(position);
            // Type code 1 shows stay-over, 2 shows connection, and any other value, including 0,
            // shows direct.
            switch (journey.getTipoSalida()) {
                case 1:
                    holder.typeText.setText(R.string.journeySelection_journeyType_stayOver);
                    break;
                case 2:
                    holder.typeText.setText(R.string.journeySelection_journeyType_connection);
                    break;
                default:
                    holder.typeText.setText(R.string.journeySelection_journeyType_direct);
                    break;
            }

            // Reformats the departure date from yyyyMMdd to the day and the short month name for
            // display.
            holder.dateText.setText(DateFormatter.reformat(journey.getFechaSalida(), "yyyyMMdd", "dd MMM"));
            holder.departureText.setText(DateFormatter.formatTime(journey.getHoraSalida()));
            holder.arrivalText.setText(DateFormatter.formatTime(journey.getHoraLlegada()));
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onJourneySelected(journeys.get(position));
                    }
                }
            });

            // This has its own listener, so a tap on the info area is handled here as onInfoClick
            // instead of reaching the row's selection listener.
            holder.infoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onInfoClick(journeys.get(position));
                    }
                }
            });

            // Show how many passenger places are left
            switch (journey.getDisponibilidadPasajeros()) {
                // Enough places hides the text with INVISIBLE, keeping its space, and each of the
                // three shortage states shows its own message. A value not listed leaves the
                // status view as a previous bind set it.
                case HAY_SUFICIENTE:
                    holder.statusText.setVisibility(View.INVISIBLE);
                    break;
                case QUEDAN_POCAS:
                    holder.statusText.setVisibility(View.VISIBLE);
                    holder.statusText.setText(R.string.journeySelection_status_fewAccommodations);
                    break;
                case NO_HAY_PLAZAS:
                    holder.statusText.setVisibility(View.VISIBLE);
                    holder.statusText.setText(R.string.journeySelection_status_noAccommodations);
                    break;
                case QUEDAN_OTRAS_ACOMODACIONES:
                    holder.statusText.setVisibility(View.VISIBLE);
                    holder.statusText.setText(R.string.journeySelection_status_otherAccommodations);
                    break;
            }

            // Display selected journeys
            holder.cellContainer.setBackgroundResource(selectedByDirection.containsValue(journey) ? R.color.fondo_color : R.color.color_recessive_light);

            boolean displayDateChange = !journey.getFechaSalida().equals(journey.getFechaLlegada());
            // The departure day index is computed even when there is no day change, so an
            // unparsable departure date alone reaches the catch and hides the badge.
            long fechaSalDt = dateFormat.parse(journey.getFechaSalida()).getTime() / millisPerDay;

            if (displayDateChange) {
                long fechaLleDt = dateFormat.parse(journey.getFechaLlegada()).getTime() / millisPerDay;
                int dateChangeDays = 1;
                // The loop yields the day difference with a floor of 1. A difference of 3 runs for
                // i = 1 and 2 and gives 3, while a difference of 1, 0 or less leaves 1, so
                // differing date strings always show at least "+1".
                for (int i = 1; i < (fechaLleDt - fechaSalDt); i++) {
                    dateChangeDays++;
                }

                holder.dateChangeText.setVisibility(View.VISIBLE);
                holder.dateChangeText.setText("+" + dateChangeDays);

            } else {
                holder.dateChangeText.setVisibility(View.GONE);
            }

        } catch (ParseException e) {
            holder.dateChangeText.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the whole selection with the given map's entries. Rows already bound keep their old
     * background until the adapter is notified and they are rebound.
     */
    public void setSelectedJourneys(Map<Booking.Direction, SalidaEntidadDTO> journeys) {
        this.selectedByDirection.clear();
        selectedByDirection.putAll(journeys);
    }

    @Override
    public int getItemCount() {
        return journeys.size();
    }

    @Override
    public JourneySelectionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_journey_selection, parent, false);
        return new JourneySelectionHolder(rootView);
    }
}
