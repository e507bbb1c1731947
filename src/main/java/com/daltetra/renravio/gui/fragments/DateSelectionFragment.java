/*
 * Non-cancelable, title-less dialog that lets the user pick an outward date and then a return date
 * on a calendar running from today to one year ahead. The host activity must implement
 * DateSelectionListener, and callers supply the allowed dates through setDates.
 * updateSelectableDates copies either the outward list or the filtered return list into
 * selectableDates, which both the calendar's filter and its cell decorator read. The first
 * selection becomes outwardDate: it switches the title, shows the one-way button and narrows the
 * choices to return dates; unselecting goes back to the outward step. onResume restores the title,
 * button and selection from outwardDate, so state set before the view exists shows once the dialog
 * appears.
 */
package com.daltetra.renravio.gui.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import lib.common.utils.CollectionUtils;

import com.daltetra.renravio.R;
import com.squareup.timessquare.CalendarCellDecorator;
import com.squareup.timessquare.CalendarCellView;
import com.squareup.timessquare.CalendarPickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Date selection dialog. Show a calendar and allows inter-days sequence selection or a single
 * day selection. In a range selection the user can choose outward and return dates.
 */
public class DateSelectionFragment extends DialogFragment {
    /**
     * Created in onCreateView; methods that may run earlier check it for null.
     */
    protected CalendarPickerView calendarView;
    protected TextView titleView;
    protected Button oneWayButton;
    /**
     * Null during the outward step; set by the first selection, it marks the return step.
     */
    protected Date outwardDate;
    /**
     * The return list is null until resetDates or setDates runs; the outward list starts empty, as
     * updateSelectableDates reads it before outwardDate is chosen.
     */
    protected List<Date> outwardDates = new ArrayList<Date>();
    protected List<Date> returnDates;
    protected DateSelectionListener listener;
    /**
     * Replaced in setupCalendar with a filter over selectableDates; the decorator treats null as
     * every date allowed.
     */
    protected CalendarPickerView.DateSelectableFilter selectableFilter = null;
    /**
     * Resolved from resources in onCreateView before setupCalendar runs, since the decorator reads
     * them on every cell.
     */
    protected int transparentColor, dayTextColor, rangeColor, selectedColor, subtitleColor, disabledColor;

    /**
     * Read once by setupCalendar during init, so a change must come before onCreateView.
     */
    private CalendarPickerView.SelectionMode selectionMode = CalendarPickerView.SelectionMode.MULTIPLE;

    /**
     * List of allowed dates for the current selection. Either the outward list or the return list.
     */
    protected final List<Date> selectableDates = new ArrayList<Date>();

    /**
     * Clears the selected dates.
     */
    public void resetDates() {
        // After a reset, returnDates is empty rather than null. selectableDates keeps its old
        // contents until the next updateSelectableDates.
        outwardDates = new ArrayList<Date>();
        returnDates = new ArrayList<Date>();
        outwardDate = null;
    }

    /**
     * Selection mode. In a single selection mode only a single date can be selected.
     * @param selectionMode
     */
    public void setSelectionMode(CalendarPickerView.SelectionMode selectionMode) {
        this.selectionMode = selectionMode;
    }

    /**
     * Sets the selected date.
     *
     * @param date date to be selected
     */
    public void selectDate(Date date) {
        // Ignored before the view exists and once an outward date is held.
        if (calendarView != null && date != null && outwardDate == null) {
            calendarView.selectDate(date);
        }
    }

    /**
     * Sets the allowed dates.
     *
     * @param outwardDates outward dates
     * @param returnDates return dates
     */
    public void setDates(List<Date> outwardDates, List<Date> returnDates) {
        // A null or empty list leaves the held list unchanged, so setDates(null, list) updates
        // only the return dates. Non-empty lists are copied, so later changes to the caller's
        // lists have no effect here.
        if (!CollectionUtils.isEmpty(outwardDates)) {
            this.outwardDates = new ArrayList<>(outwardDates);
        }
        if (!CollectionUtils.isEmpty(returnDates)) {
            this.returnDates = new ArrayList<>(returnDates);
        }
        // getString needs an attached fragment, hence the activity check. The title follows the
        // step, as in onResume: return once an outward date is held.
        if (titleView != null && getActivity() != null) {
            titleView.setText(getString(outwardDate != null ? R.string.newBookingQuery_dateSelection_return : R.string.newBookingQuery_dateSelection_outward));
        }
        // Recomputes selectableDates right away and redraws the calendar if it exists.
        updateSelectableDates();
    }

    protected void setupCalendar() {
        Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.YEAR, 1);
        Date today = new Date();
        calendarView.init(today, nextYear.getTime()).inMode(selectionMode);
        List<CalendarCellDecorator> decorators = new ArrayList<>();
        decorators.add(new CalendarCellDecorator() {
            @Override
            public void decorate(CalendarCellView cellView, Date date) {
                // Read on every call, so each invalidateViews repaints the colours for the current
                // selection.
                Date selectedDate = calendarView.getSelectedDate();
                int textColor;
                // Cells outside the month get transparent text. Today and the selected date get
                // accent and white. All others show disabled text when the
                // filter rejects them.
                if (!cellView.isCurrentMonth()) {
                    cellView.setBackgroundColor(transparentColor);
                    textColor = transparentColor;
                } else if (cellView.isToday() || (selectedDate != null && selectedDate.equals(date))) {
                    cellView.setBackgroundColor(selectedColor);
                    textColor = dayTextColor;
                } else {
                    cellView.setBackgroundColor(cellView.isSelectable() ? rangeColor : transparentColor);
                    textColor = (selectableFilter == null || selectableFilter.isDateSelectable(date)) ? subtitleColor : disabledColor;
                }
                cellView.getDayOfMonthTextView().setTextColor(textColor);
            }
        });
        calendarView.setDecorators(decorators);

        calendarView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                // With no listener, before attach or after detach, a tap changes no state.
                if (listener == null) {
                    return;
                }
                // Only the first selection sets outwardDate. Later selections just report a return
                // date and leave outwardDate as it is.
                if (outwardDate == null) {
                    outwardDate = date;
                    titleView.setText(getString(R.string.newBookingQuery_dateSelection_return));
                    oneWayButton.setVisibility(View.VISIBLE);
                    listener.onOutwardDateSelected(date);
                    updateSelectableDates();
                } else {
                    listener.onReturnDateSelected(date);
                }
            }

            @Override
            public void onDateUnselected(Date date) {
                // The next tap becomes the outward date again: the step goes back to it.
                outwardDate = null;
                titleView.setText(getString(R.string.newBookingQuery_dateSelection_outward));
                oneWayButton.setVisibility(View.GONE);
                updateSelectableDates();
            }
        });

        // Taps on dates the filter rejects are dropped without any message.
        calendarView.setOnInvalidDateSelectedListener(new CalendarPickerView.OnInvalidDateSelectedListener() {
            @Override
            public void onInvalidDateSelected(Date invalidDate) {
            }
        });
        selectableFilter = new CalendarPickerView.DateSelectableFilter() {
            @Override
            public boolean isDateSelectable(Date date) {
                // contains uses Date.equals, so a supplied date is allowed only if it equals the
                // cell's Date exactly, down to the millisecond.
                return selectableDates.contains(date);
            }
        };
        calendarView.setDateSelectableFilter(selectableFilter);

        calendarView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Warns when the user starts dragging the calendar during the return step and no
                // return dates are available.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL && outwardDate != null && CollectionUtils.isEmpty(returnDates)) {
                    Toast.makeText(getActivity(), getString(R.string.dialog_error_noReturnDatesAvailable), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    protected void updateSelectableDates() {
        // Cleared in place rather than replaced, because the filter set up in setupCalendar reads
        // this same final list.
        selectableDates.clear();
        if (outwardDate == null) {
            selectableDates.addAll(outwardDates);
        } else if (!CollectionUtils.isEmpty(returnDates)) {
            // With outward day 10 and return days 8, 10 and 12, only 10 and 12 stay selectable; a
            // same-day return is kept because before is strict. With no return dates, nothing is
            // selectable.
            for (Date returnDate : returnDates) {
                // return dates before the outward date are not selectable
                if (!returnDate.before(outwardDate)) {
                    selectableDates.add(returnDate);
                }
            }
        }
        if (calendarView != null) {
            calendarView.invalidateViews();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host without DateSelectionListener fails here with a ClassCastException naming the
            // activity.
            listener = (DateSelectionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement CallbacksListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature must be requested before content is set, which happens after this
        // returns; the layout has its own title view.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_date_selection, container, false);

        Calendar minCal = Calendar.getInstance();
        minCal.add(Calendar.YEAR, 1);
        // Resolved before setupCalendar, whose decorator uses them.
        transparentColor = getResources().getColor(android.R.color.transparent);
        rangeColor = getResources().getColor(R.color.fondo_gris);
        selectedColor = getResources().getColor(R.color.color_accent);
        dayTextColor = getResources().getColor(R.color.white);
        subtitleColor = getResources().getColor(R.color.text_color_subtitle);
        disabledColor = getResources().getColor(R.color.text_color_disabled);

        calendarView = (CalendarPickerView) view.findViewById(R.id.date_selection_calendarCPV);
        // setupCalendar runs before titleView and oneWayButton are looked up; its callbacks touch
        // them only later, on taps.
        setupCalendar();

        titleView = (TextView) view.findViewById(R.id.date_selection_titleTV);
        oneWayButton = (Button) view.findViewById(R.id.date_selection_oneWayBTN);
        // Hidden during the outward step; the first selection or onResume shows it.
        oneWayButton.setVisibility(View.GONE);
        oneWayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onOneWaySelected();
                }
            }
        });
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
        // Redraws so the decorator picks up dates set while the dialog was not showing.
        if (!CollectionUtils.isEmpty(selectableDates)) {
            calendarView.invalidateViews();
        }
        // Puts a held outward date back into the calendar and returns the title and button to the
        // return step.
        if (outwardDate != null) {
            calendarView.selectDate(outwardDate);
            titleView.setText(getString(R.string.newBookingQuery_dateSelection_return));
            oneWayButton.setVisibility(View.VISIBLE);
        } else {
            titleView.setText(getString(R.string.newBookingQuery_dateSelection_outward));
            oneWayButton.setVisibility(View.GONE);
        }
    }

    public interface DateSelectionListener {
        void onOutwardDateSelected(Date date);

        void onReturnDateSelected(Date date);

        void onOneWaySelected();
    }
}
