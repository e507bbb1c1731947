/*
 * Shows a weekly schedule as seven ListView rows, each pairing a day label with that day's
 * schedule text from a HorarioEntidadDTO. The constructor fills two parallel lists in the same
 * fixed order: the labels from StaticDataSupplier.getWeekDays and the texts from getLunes through
 * getDomingo. getView reads both lists at the row position.
 */
package com.daltetra.renravio.gui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daltetra.renravio.R;
import com.daltetra.renravio.data.StaticDataSupplier;
import com.renravio.commons.dto.HorarioEntidadDTO;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ScheduleAdapter extends BaseAdapter {
    /***************************************************************************
     * ATTRIBUTES
     */
    private WeakReference<Context>  contextRef;
    /**
     * Schedule text for each row, at the same index as its label in weekDayNames.
     */
    private List<String>            schedules;
    private List<String>            weekDayNames;

    private class ScheduleViewHolder{
        public TextView weekDayView;
        public TextView scheduleView;
    }

    /**************************************************************************
     * CONSTRUCTORS
     */
    public ScheduleAdapter(Context context, HorarioEntidadDTO scheduleData){
        contextRef = new WeakReference<>(context);
        schedules = new ArrayList<>();
        weekDayNames = new ArrayList<>();

        // Keys are fixed Spanish day names. A missing key, or a missing map, adds null, which keeps
        // positions aligned with schedules.
        Map<String, String> weekDays = StaticDataSupplier.getWeekDays();
        if(weekDays != null){
            weekDayNames.add(weekDays.get("lunes"));
            weekDayNames.add(weekDays.get("martes"));
            weekDayNames.add(weekDays.get("miercoles"));
            weekDayNames.add(weekDays.get("jueves"));
            weekDayNames.add(weekDays.get("viernes"));
            weekDayNames.add(weekDays.get("sabado"));
            weekDayNames.add(weekDays.get("domingo"));
        }
        else{
            weekDayNames.addAll(Collections.<String>nCopies(7, null));
        }

        // Always seven entries, so getCount is 7; a null getter result is kept as a row.
        schedules.add(scheduleData.getLunes());
        schedules.add(scheduleData.getMartes());
        schedules.add(scheduleData.getMiercoles());
        schedules.add(scheduleData.getJueves());
        schedules.add(scheduleData.getViernes());
        schedules.add(scheduleData.getSabado());
        schedules.add(scheduleData.getDomingo());

    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /***************************************************************************
     * SUBSCRIBER
     */
    @Override
    public int getCount() {
        return schedules.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows expose no item object; getView reads the two lists directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 192.
        return 3*64;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ScheduleViewHolder holder;
        if(row == null){
            // Inflates the row layout only when no recycled row is given, and keeps its two text
            // views in a holder in the tag.
            LayoutInflater inflater = LayoutInflater.from(contextRef.get());
            row = inflater.inflate(R.layout.item_office_schedule, parent, false);
            holder = new ScheduleViewHolder();
            holder.weekDayView = (TextView)row.findViewById(R.id.office_schedule_weekDayTV);
            holder.scheduleView = (TextView)row.findViewById(R.id.office_schedule_scheduleTV);
            row.setTag(holder);
        }
        else{
            holder = (ScheduleViewHolder)row.getTag();
        }
        // TextView.setText shows empty text for a null label or schedule.
        holder.weekDayView.setText(weekDayNames.get(position));
        holder.scheduleView.setText(schedules.get(position));

        return row;
    }
}
