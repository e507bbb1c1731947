/*
 * Shows one row per day of a departure schedule: the weekday and day of month, then either the
 * day's departure hours or a no-journeys message. Hours arrive as four-digit strings and are
 * rewritten with a colon through the two date formats held by the adapter.
 */
package com.daltetra.renravio.gui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import lib.common.utils.CollectionUtils;

import com.daltetra.renravio.R;
import com.renravio.commons.dto.BeanSalidaDTO;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class ScheduleDayAdapter extends ArrayAdapter<BeanSalidaDTO> {
    /**
     * Parses hours given as HHmm, such as 0930, which displayFormat then writes as 09:30.
     */
    private DateFormat parseFormat = new SimpleDateFormat("HHmm");
    private DateFormat displayFormat = new SimpleDateFormat("HH:mm");

    public ScheduleDayAdapter(Context context, List<BeanSalidaDTO> objects) {
        // No resource id is passed because getView inflates its own layout.
        super(context, 0, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ScheduleDayViewHolder holder;

        // Relate layout elements with the view holder when the item view is not reused
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.item_schedule_day, parent, false);
            holder = new ScheduleDayViewHolder();
            holder.weekDayText = (TextView) convertView
                    .findViewById(R.id.item_schedule_day_weekDayTV);
            holder.hoursText = (TextView) convertView.findViewById(R.id.item_schedule_day_hoursTV);
            holder.noJourneysText = (TextView) convertView
                    .findViewById(R.id.item_schedule_day_noJourneysTV);
            convertView.setTag(holder);
        } else
            holder = (ScheduleDayViewHolder) convertView.getTag();

        // apply data to layout elements
        BeanSalidaDTO item = getItem(position);
        // Weekday and day of month joined by a single space.
        holder.weekDayText.setText(item.getDiaSemana() + " " + item.getDiaMes());

        // update the departure hours text field
        holder.hoursText.setVisibility(!CollectionUtils.isEmpty(item.getListaHoraSalida()) ? View.VISIBLE
                : View.GONE);

        if (!CollectionUtils.isEmpty(item.getListaHoraSalida())) {
            // Hours are joined with single spaces, so 0930 and 1415 give "09:30 14:15".
            String departuresStr = "";
            String separator = "";

            for (String departureHour : item.getListaHoraSalida()) {
                // The separator becomes a space only after the first hour is added, so the text
                // has no leading space; an hour that fails to parse is skipped and leaves the
                // separator unchanged.
                try {
                    departuresStr += separator
                            + displayFormat.format(parseFormat.parse(departureHour));
                    separator = " ";
                } catch (Exception e) {
                }
            }

            // Set only when there are hours; with none, the hours view is hidden and the
            // no-journeys text is shown instead.
            holder.hoursText.setText(departuresStr);
        }

        // show the "no journeys" message when necessary
        holder.noJourneysText.setVisibility(CollectionUtils.isEmpty(item.getListaHoraSalida()) ?
                View.VISIBLE : View.GONE);

        return convertView;
    }

    private class ScheduleDayViewHolder {
        public TextView weekDayText;
        public TextView hoursText;
        public TextView noJourneysText;
    }
}
