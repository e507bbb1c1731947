/*
 * Shows one RecyclerView row per journey with departure and arrival times, ports, docks and ship,
 * and reports ship taps to an OnShipClickListener. The constructor copies the list and turns the
 * first journey's departure date into a day index. Each bind compares a journey's arrival day
 * index with that one to choose the day-change icon, so every row is measured against the first
 * row's departure rather than its own.
 */
package com.daltetra.renravio.gui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltetra.renravio.R;
import com.renravio.commons.dto.BarcoEntidadDTO;
import com.renravio.commons.dto.SalidaEntidadDTO;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import app.common.utils.DateFormatter;
import lib.common.utils.CollectionUtils;
import lib.common.util.StringUtils;

public class JourneyDetailAdapter extends RecyclerView.Adapter<JourneyDetailAdapter.JourneyDetailHolder> {

    /**
     * Parses the compact yyyyMMdd date strings, and is shared by all instances.
     */
    private static final DateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");
    private final Context context;
    /**
     * This is 86,400,000 ms, and dividing a parsed midnight in epoch milliseconds by it gives a
     * whole day count that can be subtracted.
     */
    private long millisPerDay = 1000 * 60 * 60 * 24;
    /**
     * Day index of the first journey's departure. It stays 0 when the list is empty or that date
     * fails to parse or is missing, and then any arrival index minus 0 is far above 1, so
     * day-change rows get the icon_time_skip_proximo image.
     */
    private long firstDayIndex;

    private OnShipClickListener listener;

    public static class JourneyDetailHolder extends RecyclerView.ViewHolder {
        public ImageView dateChangeIcon;
        public TextView departureTimeText;
        public TextView departurePortText;
        public TextView departureDockText;
        public TextView arrivalTimeText;
        public TextView arrivalPortText;
        public TextView arrivalDockText;
        public TextView shipText;

        public JourneyDetailHolder(View rootView) {
            super(rootView);
            dateChangeIcon = (ImageView) rootView.findViewById(R.id.item_journey_dateChangeIV);
            departureTimeText = (TextView) rootView.findViewById(R.id.item_journey_departureTimeTV);
            departurePortText = (TextView) rootView.findViewById(R.id.item_journey_departurePortTV);
            departureDockText = (TextView) rootView.findViewById(R.id.item_journey_departureDockTV);
            arrivalTimeText = (TextView) rootView.findViewById(R.id.item_journey_arrivalTimeTV);
            arrivalPortText = (TextView) rootView.findViewById(R.id.item_journey_arrivalPortTV);
            arrivalDockText = (TextView) rootView.findViewById(R.id.item_journey_arrivalDockTV);
            shipText = (TextView) rootView.findViewById(R.id.item_journey_shipTV);
        }
    }

    private List<SalidaEntidadDTO> journeys;

    public JourneyDetailAdapter(Context context, List<SalidaEntidadDTO> journeys, OnShipClickListener listener) {
        this.context = context;
        // Copying keeps later changes to the caller's list from reaching the adapter, and null
        // becomes an empty list with zero rows.
        this.journeys = (journeys != null) ? new ArrayList<>(journeys) : new ArrayList<SalidaEntidadDTO>();
        this.listener = listener;

        if (!CollectionUtils.isEmpty(this.journeys)) {
            try {
                firstDayIndex = compactDateFormat.parse(this.journeys.get(0).getFechaSalida()).getTime() / millisPerDay;
            } catch (Exception e) {
                firstDayIndex = 0;
            }
        }
    }

    @Override
    public void onBindViewHolder(final JourneyDetailHolder holder, final int position) {
        // A time that fails to parse is shown as it came. An arrival date that fails to parse ends
        // the bind at that point; views not yet set keep whatever a previous bind left in them.
        try {
            final SalidaEntidadDTO journey = journeys.get(position);

            // Dates compare as raw strings, so the icon shows only when the two yyyyMMdd strings
            // differ.
            boolean displayDateChange = !journey.getFechaSalida().equals(journey.getFechaLlegada());
            // INVISIBLE keeps the icon's space in the layout, unlike the GONE used for the dock
            // and ship texts.
            holder.dateChangeIcon.setVisibility(displayDateChange ? View.VISIBLE : View.INVISIBLE);
            if (displayDateChange) {
                long arrivalDayIndex = compactDateFormat.parse(journey.getFechaLlegada()).getTime() / millisPerDay;
                // Example: an arrival two days after the first departure gives 2 > 1 and the
                // icon_time_skip_proximo image, while one day after gives 1 and icon_time_skip.
                holder.dateChangeIcon.setImageResource((arrivalDayIndex - firstDayIndex) > 1 ? R.mipmap.icon_time_skip_proximo : R.mipmap.icon_time_skip);
            }

            holder.departureTimeText.setText(DateFormatter.formatTime(journey.getHoraSalida()));
            holder.departurePortText.setText(journey.getTrayectoEntidad().getPuertoOrigenEntidad().getTextoLargo());
            String dockText = journey.getMuelleSalidaEntidad().getTextoCorto();
            // An empty dock text collapses its view with GONE, and the text is still set so a
            // rebound holder never shows an older dock.
            holder.departureDockText.setVisibility(StringUtils.isEmpty(dockText) ? View.GONE : View.VISIBLE);
            holder.departureDockText.setText(dockText);

            holder.arrivalTimeText.setText(DateFormatter.formatTime(journey.getHoraLlegada()));
            holder.arrivalPortText.setText(journey.getTrayectoEntidad().getPuertoDestinoEntidad().getTextoLargo());
            dockText = journey.getMuelleLlegadaEntidad().getTextoCorto();
            holder.arrivalDockText.setVisibility(StringUtils.isEmpty(dockText) ? View.GONE : View.VISIBLE);
            holder.arrivalDockText.setText(dockText);

            String shipText = journey.getBarcoEntidad().getTextoCorto();
            holder.shipText.setVisibility(StringUtils.isEmpty(shipText) ? View.GONE : View.VISIBLE);
            holder.shipText.setText(shipText);
            // The listener is replaced on every bind, and on a tap it reads journeys at the bound
            // position and passes that journey's ship.
            holder.shipText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onShipClick(journeys.get(position).getBarcoEntidad());
                    }
                }
            });
        } catch (ParseException e) {
        }
    }

    @Override
    public int getItemCount() {
        return journeys.size();
    }

    @Override
    public JourneyDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows inflate from item_journey_detail with the parent's layout params but are not
        // attached, as RecyclerView requires.
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_journey_detail, parent, false);
        return new JourneyDetailHolder(rootView);
    }

    /**
     * Callback for taps on a row's ship text, which receives the ship entity of the tapped
     * journey.
     */
    public interface OnShipClickListener {

        void onShipClick(BarcoEntidadDTO ship);
    }
}
