package com.daltetra.renravio.gui.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;
import java.util.Date;

/**
 * Date picker
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    private String tag;
    private DateSetListener listener;

    public static DatePickerFragment newInstance(String tag) {
        DatePickerFragment picker = new DatePickerFragment();
        // The tag comes back unchanged in onDateChosen, so one listener can tell several pickers
        // apart. The arguments keep it for a picker recreated with its activity.
        Bundle args = new Bundle();
        args.putString("__tag", tag);
        picker.setArguments(args);
        return picker;
    }

    public void setDateSetListener(DateSetListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        tag = getArguments().getString("__tag");
        // Recreated with its activity, the picker answers that activity, as each caller sets it.
        if (listener == null && context instanceof DateSetListener) {
            listener = (DateSetListener) context;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog always opens on today's date.
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        return new DatePickerDialog(getActivity(), this, year, month, day);
    }

    public void onDateSet(DatePicker view, int year, int month, int day) {
        Calendar chosenDate = Calendar.getInstance();
        // Month is zero-based, as DatePicker gives it. Hour and minutes keep the current time, so
        // the Date is not at midnight.
        chosenDate.set(year, month, day);
        if (listener != null) {
            listener.onDateChosen(tag, chosenDate.getTime());
        }
        // The listener is notified before the dialog closes.
        dismiss();
    }


    public interface DateSetListener {
        void onDateChosen(String tag, Date date);
    }
}
