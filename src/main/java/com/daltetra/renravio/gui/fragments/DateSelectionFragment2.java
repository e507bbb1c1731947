/*
 * Configures a single-selection calendar that runs from today to one year ahead and records two
 * taps in turn. The first tap becomes the outward date: it switches the title to the return
 * prompt, notifies the listener and calls updateSelectableDates. The next tap is reported as the
 * return date. Unselecting a date clears the outward date, so the following tap counts as outward
 * again. A cell decorator colours the selected day and hides the days that fall outside the shown
 * month.
 */
package com.daltetra.renravio.gui.fragments;

import android.view.View;
import android.widget.AbsListView;

import com.daltetra.renravio.R;
import com.squareup.timessquare.CalendarCellDecorator;
import com.squareup.timessquare.CalendarCellView;
import com.squareup.timessquare.CalendarPickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateSelectionFragment2 extends DateSelectionFragment {

    @Override
    protected void setupCalendar() {

        // The upper bound of the calendar range is one year from now.
        final Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.YEAR, 1);

        final Date today = new Date();

        calendarView.init(today, nextYear.getTime()).inMode(CalendarPickerView.SelectionMode.SINGLE);

        calendarView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {

                // With no listener every tap is ignored and outwardDate stays null, so no outward
                // date is recorded.
                if (listener == null) {
                    return;
                }

                // outwardDate being null is what separates an outward tap from a return tap.
                if (outwardDate == null) {
                    // Setup outward date
                    outwardDate = date;
                    titleView.setText(getString(R.string.newBookingQuery_dateSelection_return));
                    oneWayButton.setVisibility(View.VISIBLE);
                    listener.onOutwardDateSelected(date);
                    // In this class updateSelectableDates only hides the one-way button, so it
                    // undoes the line just above.
                    updateSelectableDates();
                }
                else {
                    listener.onReturnDateSelected(date);
                }
            }

            @Override
            public void onDateUnselected(Date date) {

                // Reset outward date
                outwardDate = null;
            }
        });

        calendarView.setOnInvalidDateSelectedListener(new CalendarPickerView.OnInvalidDateSelectedListener() {
            @Override
            public void onInvalidDateSelected(Date date) {
                // Invalid dates are ignored
            }
        });

        // A null filter leaves every date inside the initialised range selectable.
        calendarView.setDateSelectableFilter(null);

        calendarView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // No need to handle this
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        List<CalendarCellDecorator> decorators = new ArrayList<CalendarCellDecorator>();
        CalendarCellDecorator decorator = new CalendarCellDecorator() {
            @Override
            public void decorate(CalendarCellView cell, Date date) {
                // Matching uses Date.equals, so the cell date must equal the selected date to the
                // millisecond.
                final Date selectedDate = calendarView.getSelectedDate();
                final int color;
                // Cells outside the month get transparent background and text, so their day number
                // is not visible.
                if (!cell.isCurrentMonth()) {
                    cell.setBackgroundColor(transparentColor);
                    color = transparentColor;
                } else if (selectedDate != null && selectedDate.equals(date)){
                    cell.setBackgroundColor(selectedColor);
                    color = dayTextColor;
                } else {
                    cell.setBackgroundColor(transparentColor);
                    color = subtitleColor;
                }
                cell.getDayOfMonthTextView().setTextColor(color);
            }
        };
        decorators.add(decorator);
        calendarView.setDecorators(decorators);
    }

    @Override
    protected void updateSelectableDates() {
        // Unlike its name, this changes no date range; it only hides the one-way button.
        oneWayButton.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        // Each resume puts back the outward prompt and hides the button, but outwardDate itself is
        // not cleared here.
        super.onResume();

        titleView.setText(getString(R.string.newBookingQuery_dateSelection_outward));;
        oneWayButton.setVisibility(View.GONE);
    }
}
