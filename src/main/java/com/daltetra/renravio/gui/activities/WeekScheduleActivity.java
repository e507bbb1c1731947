package com.daltetra.renravio.gui.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.ListFragment;

import lib.common.utils.CollectionUtils;
import lib.common.util.StringUtils;

import com.daltetra.renravio.R;
import com.daltetra.renravio.data.SalesSupplier;
import com.daltetra.renravio.gui.adapter.ScheduleDayAdapter;
import com.renravio.commons.dto.BeanSalidaDTO;
import com.renravio.commons.dto.PuertoEntidadDTO;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Shows the sailings of one week between two ports, with buttons to step a week back or forward.
 */
public class WeekScheduleActivity extends ArmasActivity {
    ListFragment scheduleFragment;

    PuertoEntidadDTO origin, destination;
    Calendar calendar;

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    /* views */
    TextView weekTitleView;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_week_schedule);

        origin = (PuertoEntidadDTO) getIntent().getSerializableExtra("__extraOrigin");
        destination = (PuertoEntidadDTO) getIntent().getSerializableExtra("__extraDestination");
        // A missing date falls back to 0 ms, the start of the epoch.
        final long timeInMillis = getIntent().getLongExtra("__date", 0L);
        calendar = new GregorianCalendar();
        calendar.setTimeInMillis(timeInMillis);

        setupToolbar(getString(R.string.weekSchedule_title));

        // Header labels are filled only when both ports arrived in the intent.
        if (origin != null && destination != null) {
            ((TextView) findViewById(R.id.header_journey_originTV)).setText(origin.getTextoCorto());
            ((TextView) findViewById(R.id.header_journey_destinationTV)).setText(destination.getTextoCorto());
        }

        // adaptador de días y listeners para semana anterior y siguiente
        scheduleFragment = new ListFragment();
        final FragmentTransaction transaction = getSupportFragmentManager().a();
        transaction.a(R.id.activity_container, scheduleFragment);
        transaction.a();

        /* views */
        weekTitleView = (TextView) findViewById(R.id.weekSchedule_weekTitleTV);
        findViewById(R.id.activity_nextBTN).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Moves the reference date by exactly seven days, so the 10th becomes the 17th.
                // Month and year roll over as needed.
                calendar.add(Calendar.DAY_OF_YEAR, 7);
                loadWeek();
            }
        });
        findViewById(R.id.activity_previousBTN).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                calendar.add(Calendar.DAY_OF_YEAR, -7);
                loadWeek();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                WeekScheduleActivity.this.finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so returning to this screen queries the current week again.
        loadWeek();
    }

    /**
     * The title and list change only on a non-empty result. An empty week leaves the previous
     * week's title and list on screen.
     */
    private void loadWeek() {
        SalesSupplier.fetchAvailableWeek(
                origin,
                destination,
                calendar.getTime(),
                new IncompleteOperationListener<List<BeanSalidaDTO>>() {
                    @Override
                    public void onCommSuccess(final List<BeanSalidaDTO> availableSchedules) {
                        if (!CollectionUtils.isEmpty(availableSchedules)) {
                            weekTitleView.setVisibility(View.VISIBLE);

                            String startDay, endDay;
                            BeanSalidaDTO schedule = availableSchedules.get(0);
                            // Builds dd-MM-yyyy from the first and last entries as returned. Day 5
                            // of month 3 becomes "05-03-" followed by the year.
                            startDay = StringUtils.pad("" + schedule.getDiaMes(), 2, '0') + "-" + StringUtils.pad("" + schedule.getMes(), 2, '0') + "-" + schedule.getAnio();
                            schedule = availableSchedules.get(availableSchedules.size() - 1);
                            endDay = StringUtils.pad("" + schedule.getDiaMes(), 2, '0') + "-" + StringUtils.pad("" + schedule.getMes(), 2, '0') + "-" + schedule.getAnio();

                            weekTitleView.setText(String.format(getString(R.string.weekSchedule_weekFormatString, startDay, endDay)));

                            scheduleFragment.a(new ScheduleDayAdapter(WeekScheduleActivity.this, availableSchedules));
                        }
                    }

                    @Override
                    public void onCommStart() {
                        super.onCommStart();
                    }

                    @Override
                    public void onCommError(final int status, final String errorString) {
                        // On error the title is hidden and the list cleared, unlike the
                        // empty-result case, which changes nothing.
                        weekTitleView.setVisibility(View.GONE);
                        final String text = getErrorMessage(errorString);
                        Toast.makeText(WeekScheduleActivity.this, text, Toast.LENGTH_SHORT).show();

                        scheduleFragment.a(null);

                    }
                });
    }
}
