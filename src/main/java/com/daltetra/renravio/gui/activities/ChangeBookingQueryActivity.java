/*
 * Builds the search for a new date on an existing booking, for one passenger: the current journey
 * and that passenger arrive as extras, the route is fixed from the journey's origin and
 * destination ports, and only an outward date is chosen. The screen moves through BookingQuery
 * states. DATE_OUTWARD fetches available dates and shows a single-date calendar; picking a date
 * moves to PASSAGE, which builds passage and supplements from the existing booking and sends the
 * search. When journeys come back, the flow continues to ChangeJourneySelectionActivity with the
 * current journey and the locator.
 */
package com.daltetra.renravio.gui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import lib.common.utils.CollectionUtils;

import com.daltetra.renravio.R;
import com.daltetra.renravio.data.Booking;
import com.daltetra.renravio.data.BookingQuery;
import com.daltetra.renravio.data.PassageQuery;
import com.daltetra.renravio.data.SalesSupplier;
import com.daltetra.renravio.data.StaticDataSupplier;
import com.daltetra.renravio.data.SupplementQuery;
import com.daltetra.renravio.gui.fragments.BreadcrumbsFragment;
import com.daltetra.renravio.gui.fragments.DateSelectionFragment;
import com.renravio.commons.dto.BonificacionEntidadDTO;
import com.renravio.commons.dto.ListaSalidaEntidadDTO;
import com.renravio.commons.dto.PaxEntidadDTO;
import com.renravio.commons.dto.SalidaEntidadDTO;
import com.renravio.commons.dto.ServicioVentaEntidadDTO;
import com.renravio.commons.dto.TipoPasajeroEntidadDTO;
import com.squareup.timessquare.CalendarPickerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class ChangeBookingQueryActivity extends WorkflowActivity implements BreadcrumbsFragment.BreadcrumbsListener, DateSelectionFragment.DateSelectionListener {

    private BookingQuery bookingQuery;
    private SalidaEntidadDTO currentJourney;
    private PaxEntidadDTO passenger;

    private BreadcrumbsFragment breadcrumbsFragment;
    private DateSelectionFragment dateSelectionFragment;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_booking_query);
        setupToolbar(getString(R.string.newBookingQuery_title_route));

        // Extras must be read first, because setupBreadcrumbs and initBookingQuery both
        // dereference currentJourney.
        readIntentExtras();
        setupBreadcrumbs();

        dateSelectionFragment = findOrCreateFragment("__DateSelectionFragment", DateSelectionFragment.class);
        // Single selection, since only one outward date is taken; onReturnDateSelected and
        // onOneWaySelected ignore their input.
        dateSelectionFragment.setSelectionMode(CalendarPickerView.SelectionMode.SINGLE);

        initBookingQuery();
    }

    private void readIntentExtras() {
        currentJourney = (SalidaEntidadDTO) getIntent().getSerializableExtra("extra_booking");
        passenger = (PaxEntidadDTO) getIntent().getSerializableExtra("extra_passenger");
    }

    private void initBookingQuery() {
        bookingQuery = new BookingQuery();
        // Origin and destination are looked up in the static port data by the journey's port
        // codes, so this flow never lets the route change.
        bookingQuery.setOrigin(StaticDataSupplier.getPort(currentJourney.getTrayectoEntidad().getPuertoOrigenEntidad().getCodigoPuerto()));
        bookingQuery.setDestination(StaticDataSupplier.getPort(currentJourney.getTrayectoEntidad().getPuertoDestinoEntidad().getCodigoPuerto()));
    }

    private void setupBreadcrumbs() {
        breadcrumbsFragment = findOrCreateFragment("__QueryBreadcrumbsFragment", BreadcrumbsFragment.class);
        // Clicking is turned off, so the breadcrumbs only show progress and state changes come
        // from date selection.
        breadcrumbsFragment.setClickable(Boolean.FALSE);
        final FragmentTransaction fragmentTx = getSupportFragmentManager().beginTransaction();
        fragmentTx.replace(R.id.activity_breadcrumb_container, breadcrumbsFragment, "__QueryBreadcrumbsFragment");
        fragmentTx.commit();
        breadcrumbsFragment.setSentido(currentJourney.getSentidoSalida());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No items are inflated, so the toolbar shows only the up button and the title.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Every resume, including a return from journey selection, resets to DATE_OUTWARD and
        // fetches the dates again, so an earlier pick must be made again.
        bookingQuery.setState(BookingQuery.State.DATE_OUTWARD, null);
        handleState(bookingQuery.getState());
    }

    @Override
    protected Intent createNextIntent() {
        final Intent intent = new Intent(this, ChangeJourneySelectionActivity.class);

        final String locator = getIntent().getStringExtra("extra_locator");

        intent.putExtra("extra_current_journey", currentJourney);
        intent.putExtra("extra_locator", locator);

        return intent;
    }

    @Override
    public void onBreadcrumbClicked(final BookingQuery.State to) {
        handleState(to);
    }

    /**
     * The state is stored first and the switch then reads getState(), so the branch taken follows
     * whatever state the query holds after setState.
     */
    private void handleState(final BookingQuery.State to) {
        bookingQuery.setState(to, null);
        breadcrumbsFragment.updateBreadcrumbs(bookingQuery);

        switch (bookingQuery.getState()) {
            case DATE_OUTWARD:
                setupToolbar(getString(R.string.newBookingQuery_title_outward));

                // Dates are requested from today onward for the fixed route; the result is keyed
                // by direction, but only the OUTWARD list decides success.
                SalesSupplier.fetchAvailableDates(new Date(), bookingQuery.getOrigin(), bookingQuery.getDestination(), new IncompleteOperationListener<Map<Booking.Direction, List<Date>>>() {
                    @Override
                    public void onCommStart() {
                        showProgressDialogForResource(R.string.dialog_loading_availableDates);

                        // The calendar is cleared when loading starts so dates from an earlier
                        // fetch are not shown meanwhile.
                        dateSelectionFragment.resetDates();
                    }

                    @Override
                    public void onCommSuccess(final Map<Booking.Direction, List<Date>> dates) {
                        // A null or empty outward list goes to the listener's
                        // onCommError(UNKNOWN_ERROR) instead of showing an empty calendar.
                        if (CollectionUtils.isEmpty(dates.get(Booking.Direction.OUTWARD)))
                            onCommError(UNKNOWN_ERROR);

                        else {
                            dismissProgressDialog();

                            final FragmentTransaction fragmentTx = getSupportFragmentManager().beginTransaction();
                            // The fragment is attached only once dates exist, then filled; both
                            // directions are passed, though only the outward list was checked.
                            fragmentTx.replace(R.id.activity_content_container, dateSelectionFragment, "__DateSelectionFragment");
                            fragmentTx.commit();

                            dateSelectionFragment.setDates(dates.get(Booking.Direction.OUTWARD), dates.get(Booking.Direction.RETURN));
                        }
                    }

                    @Override
                    public void onCommError(final int errorCode, final String errorMessage) {
                        dismissProgressDialog();
                        Toast.makeText(ChangeBookingQueryActivity.this, getErrorMessage(errorMessage), Toast.LENGTH_SHORT).show();
                    }
                });
                break;


            case PASSAGE:
                // Supplements must be on the query before performNextStep sends it.
                applySupplements();

                performNextStep();
                break;
        }
    }

    /**
     * Example: one passenger gives a passage with one traveler type and one bonification; the
     * supplements reuse the current journey's sale services and set the first of them as the
     * outward accommodation. The journey must have at least one sale service, since get(0) throws
     * IndexOutOfBoundsException on an empty list.
     */
    private void applySupplements() {
        final PassageQuery passageQuery = buildPassageQuery(passenger);
        // The same PassageQuery object is stored on the query and passed to the SupplementQuery
        // below.
        bookingQuery.setPassage(passageQuery);

        final List<BonificacionEntidadDTO> bonifications = new ArrayList<>();
        bonifications.add(passenger.getBonificacionEntidad());

        final SupplementQuery supplements = new SupplementQuery(passageQuery, currentJourney.getServiciosVentasEntidadList(), bonifications);
        supplements.setAccommodation(Booking.Direction.OUTWARD, currentJourney.getServiciosVentasEntidadList().get(0));

        bookingQuery.setSupplements(supplements);
    }

    @Override
    protected void performNextStep() {
        // The ports are stored in SalesSupplier before the search is sent.
        SalesSupplier.setOriginPort(bookingQuery.getOrigin().getCodigoPuerto());
        SalesSupplier.setDestinationPort(bookingQuery.getDestination().getCodigoPuerto());

        SalesSupplier.fetchBookingQuery(bookingQuery, new IncompleteOperationListener<ListaSalidaEntidadDTO>() {
            @Override
            public void onCommStart() {
                showProgressDialogForResource(R.string.dialog_loading_searchingBookings);
            }

            @Override
            public void onCommSuccess(final ListaSalidaEntidadDTO result) {
                dismissProgressDialog();

                // The search fails when the outward list is empty, or when a return date is set
                // and the return list is empty; && binds tighter than ||, so the return check
                // applies only with a return date.
                if (CollectionUtils.isEmpty(result.getSalidasEntidadIda()) || bookingQuery.hasReturnDate() && CollectionUtils.isEmpty(result.getSalidasEntidadVuelta()))
                    showToast(getString(R.string.dialog_error_noJourneysFound));

                else
                    goToNextStep();
            }

            @Override
            public void onCommError(final int errorCode, final String errorMessage) {
                dismissProgressDialog();
                showToast(getErrorMessage(errorMessage));
            }

            private void showToast(final String text) {
                Toast.makeText(ChangeBookingQueryActivity.this.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Both lists hold exactly one entry taken from this passenger; applySupplements builds its own
     * bonification list the same way.
     */
    private PassageQuery buildPassageQuery(final PaxEntidadDTO passenger) {

        final List<TipoPasajeroEntidadDTO> travelers = new ArrayList<>();
        travelers.add(passenger.getTipoPasajeroEntidad());

        final List<BonificacionEntidadDTO> bonifications = new ArrayList<>();
        bonifications.add(passenger.getBonificacionEntidad());

        return new PassageQuery(travelers, bonifications);
    }

    /**
     * Changing a booking needs only an outward date, so the one-way and return callbacks do
     * nothing.
     */
    @Override
    public void onOneWaySelected() {
        // do nothing
    }

    @Override
    public void onOutwardDateSelected(final Date date) {
        // Stores the date and moves straight to PASSAGE, which sends the search with no further
        // input.
        bookingQuery.setOutwardDate(date);
        handleState(BookingQuery.State.PASSAGE);
    }

    @Override
    public void onReturnDateSelected(final Date date) {
        // Do nothing
    }
}
