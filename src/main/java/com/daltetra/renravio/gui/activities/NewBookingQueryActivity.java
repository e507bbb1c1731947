/*
 * Walks the user through building a booking query one step at a time: origin port, destination
 * port, outward date, optional return date, passage and supplements, each shown as a fragment in
 * the content container. The shared BookingQuery holds both the collected answers and the current
 * step. showState records the step, refreshes the breadcrumbs and shows the matching fragment, and
 * each listener callback stores its answer and then calls showState with the next step. onCreate
 * may jump straight to the outward-date step, and onResume renders whatever step is stored. The
 * date steps fetch available dates asynchronously before showing the calendar, and submitting
 * supplements runs a search that moves on to journey selection when it finds departures.
 */
package com.daltetra.renravio.gui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import lib.common.utils.CollectionUtils;
import lib.common.util.StringUtils;

import com.daltetra.renravio.R;
import com.daltetra.renravio.data.Booking;
import com.daltetra.renravio.data.BookingQuery;
import com.daltetra.renravio.data.PassageQuery;
import com.daltetra.renravio.data.SalesSupplier;
import com.daltetra.renravio.data.StaticDataSupplier;
import com.daltetra.renravio.data.SupplementQuery;
import com.daltetra.renravio.gui.fragments.BreadcrumbsFragment;
import com.daltetra.renravio.gui.fragments.DateSelectionFragment;
import com.daltetra.renravio.gui.fragments.PassageSelectionFragment;
import com.daltetra.renravio.gui.fragments.PortSelectionFragment;
import com.daltetra.renravio.gui.fragments.SupplementSelectionFragment;
import com.daltetra.utils.gui.FormFragment;
import com.renravio.commons.dto.ListaSalidaEntidadDTO;
import com.renravio.commons.dto.PromocionEntidadDTO;
import com.renravio.commons.dto.PuertoEntidadDTO;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class NewBookingQueryActivity extends WorkflowActivity implements BreadcrumbsFragment.BreadcrumbsListener,
		PortSelectionFragment.PortSelectionListener, DateSelectionFragment.DateSelectionListener {

	// Estado de la activity
	private BookingQuery bookingQuery;
	/**
	 * Promotion passed in the launching intent, or null. It is forwarded to every setState call.
	 */
	private PromocionEntidadDTO promotion;

	// Fragments
	private BreadcrumbsFragment breadcrumbsFragment;
	/**
	 * Kept as a field because both date steps and their asynchronous callbacks reuse this one
	 * instance.
	 */
	private DateSelectionFragment dateSelectionFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_booking_query);

		// Inicializar toolbar
		setupToolbar(getString(R.string.newBookingQuery_title_route));

		// Inicializar breadcrumbs
		breadcrumbsFragment = findOrCreateFragment("__QueryBreadcrumbsFragment", BreadcrumbsFragment.class);
		// The same tag is used for lookup and for replace, so a later lookup with this tag can
		// find the instance that was added here.
		FragmentTransaction ft;
		ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.activity_breadcrumb_container, breadcrumbsFragment, "__QueryBreadcrumbsFragment");
		ft.commit();

		// Inicializar fragments
		dateSelectionFragment = findOrCreateFragment("__DateSelectionFragment", DateSelectionFragment.class);
		// The port list is shown by default. If a later starting step is chosen below, onResume
		// replaces it.
		PortSelectionFragment portSelectionFragment = findOrCreateFragment("__PortSelectionFragment", PortSelectionFragment.class);
		ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.activity_content_container, portSelectionFragment, "__PortSelectionFragment");
		ft.commit();
		// A new query is created on every onCreate, and nothing is restored from
		// savedInstanceState.
		this.bookingQuery = new BookingQuery();

		// Obtenemos la información de la promoción si existe
		promotion = getIntent().hasExtra("__extra_promotion") ? (PromocionEntidadDTO) getIntent().getSerializableExtra("__extra_promotion") : null;

		// Para el caso de usar promociones mostramos el estado directamente
		if (promotion != null && promotion.getTrayectoEntidad() != null) {
			if (promotion != null && promotion.getTrayectoEntidad() != null) {
				// Both ports are resolved from the promotion's route port codes, so the port steps
				// are skipped.
				bookingQuery.setOrigin(StaticDataSupplier.getPort(promotion.getTrayectoEntidad().getPuertoOrigenEntidad().getCodigoPuerto()));
				bookingQuery.setDestination(StaticDataSupplier.getPort(promotion.getTrayectoEntidad().getPuertoDestinoEntidad().getCodigoPuerto()));

				bookingQuery.setState(BookingQuery.State.DATE_OUTWARD, promotion);
			} else {
				bookingQuery.setState(BookingQuery.State.ORIGIN, promotion);
			}
		} else {

			// Restauramos la búsqueda previa de la ayuda si existe
			String origin = SalesSupplier.getOriginPort();
			String destination = SalesSupplier.getDestinationPort();
			// Without a complete saved pair the method returns early and the query keeps the state
			// BookingQuery starts with. onResume then shows that state.
			if (StringUtils.isEmpty(origin) || StringUtils.isEmpty(destination))
				return;

			bookingQuery.setOrigin(StaticDataSupplier.getPort(origin));
			bookingQuery.setDestination(StaticDataSupplier.getPort(destination));

			// Example: if the saved origin and destination codes are both non-empty, both ports
			// are set and the flow opens at outward date selection with no promotion.
			bookingQuery.setState(BookingQuery.State.DATE_OUTWARD, null);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs each time the activity comes to the front, so the current step is redrawn after
		// returning from another screen.
		showState(bookingQuery.getState());
	}

	private void showState(BookingQuery.State state) {

		// The state is written before the switch, so the breadcrumbs and the switch both read the
		// new step from the query.
		bookingQuery.setState(state, promotion);
		breadcrumbsFragment.updateBreadcrumbs(bookingQuery);

		String tag;
		FormFragment fragment;
		FormFragment.FormListener listener;
		PortSelectionFragment portSelectionFragment;
		ArmasActivity.CommCallback<Map<Booking.Direction, List<Date>>> callback;
		FragmentTransaction ft;
		// ORIGIN, DESTINATION and both date cases return on their own. Only PASSAGE and
		// SUPPLEMENTS fall through to the shared listener and transaction at the end.
		switch (bookingQuery.getState()) {

		case ORIGIN:
			setupToolbar(getString(R.string.newBookingQuery_title_route));
			tag = "__PortSelectionFragment";
			portSelectionFragment = findOrCreateFragment(tag, PortSelectionFragment.class);
			ft = getSupportFragmentManager().beginTransaction();
			ft.replace(R.id.activity_content_container, portSelectionFragment, tag);
			ft.commit();
			portSelectionFragment.showPorts(StaticDataSupplier.getPorts(), getString(R.string.newBookingQuery_routeSelection_origin));
			return;

		case DESTINATION:
			setupToolbar(getString(R.string.newBookingQuery_title_route));
			tag = "__PortSelectionFragment";
			portSelectionFragment = findOrCreateFragment(tag, PortSelectionFragment.class);
			ft = getSupportFragmentManager().beginTransaction();
			ft.replace(R.id.activity_content_container, portSelectionFragment, tag);
			ft.commit();

			// If no ports can be reached from the chosen origin, the flow goes back to ORIGIN
			// instead of showing an empty list.
			if (CollectionUtils.isEmpty(StaticDataSupplier.getPortsFrom(bookingQuery.getOrigin()))) {
				showState(BookingQuery.State.ORIGIN);
			} else {
				portSelectionFragment.showPorts(StaticDataSupplier.getPortsFrom(bookingQuery.getOrigin()),
						getString(R.string.newBookingQuery_routeSelection_destination));
			}

			return;

		case DATE_OUTWARD:

			setupToolbar(getString(R.string.newBookingQuery_title_outward));

			// Obtener fechas disponibles
			callback = new ArmasActivity.CommCallback<Map<Booking.Direction, List<Date>>>() {

				@Override
				public void onCommStart() {
					showProgressDialogForResource(R.string.dialog_loading_availableDates);
					// The fragment's dates are reset at the start of each fetch, before new dates
					// arrive.
					dateSelectionFragment.resetDates();
				}

				@Override
				public void onCommSuccess(Map<Booking.Direction, List<Date>> availableDates) {
					// A missing or empty outward list goes down the error path, which closes the
					// dialog and shows a toast, so the date fragment is not shown.
					if (CollectionUtils.isEmpty(availableDates.get(Booking.Direction.OUTWARD))) {
						onCommError(UNKNOWN_ERROR);
					} else {
						dismissProgressDialog();
						FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
						transaction.replace(R.id.activity_content_container, dateSelectionFragment, "__DateSelectionFragment");
						transaction.commit();
						// Both directions are passed, so the fragment receives the return dates as
						// well.
						dateSelectionFragment.setDates(availableDates.get(Booking.Direction.OUTWARD), availableDates.get(Booking.Direction.RETURN));
					}
				}

				@Override
				public void onCommError(int errorCode, String message) {
					dismissProgressDialog();
					String errorMsg = getErrorMessage(message);
					Toast.makeText(NewBookingQueryActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
				}
			};

			// Obtenemos las fechas disponibles
			SalesSupplier.fetchAvailableDates(new Date(), bookingQuery.getOrigin(), bookingQuery.getDestination(), callback);
			return;

		case DATE_RETURN:

			setupToolbar(getString(R.string.newBookingQuery_title_return));
			// The date fragment is shown at once with the outward date selected, before the return
			// dates arrive.
			ft = getSupportFragmentManager().beginTransaction();
			ft.replace(R.id.activity_content_container, dateSelectionFragment, "__DateSelectionFragment");
			ft.commit();
			dateSelectionFragment.selectDate(bookingQuery.getOutwardDate());

			// Obtener fechas disponibles
			callback = new ArmasActivity.CommCallback<Map<Booking.Direction, List<Date>>>() {

				@Override
				public void onCommStart() {
					showProgressDialogForResource(R.string.dialog_loading_availableDates);
				}

				@Override
				public void onCommSuccess(Map<Booking.Direction, List<Date>> availableDates) {
					if (CollectionUtils.isEmpty(availableDates.get(Booking.Direction.RETURN))) {
						onCommError(UNKNOWN_ERROR);
					} else {
						dismissProgressDialog();
						FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
						transaction.replace(R.id.activity_content_container, dateSelectionFragment, "__DateSelectionFragment");
						transaction.commit();
						dateSelectionFragment.setDates(availableDates.get(Booking.Direction.OUTWARD), availableDates.get(Booking.Direction.RETURN));
					}
				}

				@Override
				public void onCommError(int errorCode, String message) {
					dismissProgressDialog();
					String errorMsg = getErrorMessage(message);
					Toast.makeText(NewBookingQueryActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
				}
			};

			// Obtenemos las fechas disponibles de vuelta (trayecto inverso)
			SalesSupplier.fetchAvailableDates(bookingQuery.getOutwardDate(), bookingQuery.getDestination(), bookingQuery.getOrigin(), callback);
			return;

		case PASSAGE:
			setupToolbar(getString(R.string.newBookingQuery_title_passage));
			tag = "__PassageSelectionFragment";
			fragment = findOrCreateFragment(tag, PassageSelectionFragment.class);

			Bundle args = new Bundle();
			// Arguments are replaced on every visit, so the form always opens with the passage
			// currently stored in the query.
			args.putSerializable("__args_form_object", bookingQuery.getPassage());

			args.putSerializable("AGS_ROUTE", null);
			fragment.setArguments(args);

			listener = new FormFragment.FormListener<PassageQuery>() {
				@Override
				public void onSubmit(PassageQuery form) {

					// submit passage data
					bookingQuery.setPassage(form);
					// Submitting the passage leads straight to the supplements step.
					showState(BookingQuery.State.SUPPLEMENTS);
				}

				@Override
				public void onInvalid() {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.dialog_error_bonification_empty),Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onCancel() {
				}
			};
			break;

		case SUPPLEMENTS:
			setupToolbar(getString(R.string.newBookingQuery_title_supplements));
			tag = "__SupplementSelectionFragment";
			fragment = findOrCreateFragment(tag, SupplementSelectionFragment.class);
			// Here, unlike the passage step, arguments are set only when the fragment has none. A
			// reused fragment keeps the supplements and round-trip flag it was first given.
			if (fragment.getArguments() == null) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("__args_form_object", bookingQuery.getSupplements());
				bundle.putBoolean("_isRoundTrip", bookingQuery.hasReturnDate());
				fragment.setArguments(bundle);
			}
			listener = new FormFragment.FormListener<SupplementQuery>() {

				@Override
				public void onSubmit(SupplementQuery supplements) {
					bookingQuery.setSupplements(supplements);
					// Supplements are the last step, and submitting them starts the journey
					// search.
					performNextStep();
				}

				@Override
				public void onInvalid() {
				}

				@Override
				public void onCancel() {
				}
			};
			break;

		default:
			return;
		}

		// Reached only from PASSAGE or SUPPLEMENTS, where tag, fragment and listener are all
		// assigned.
		fragment.setFormListener(listener);
		ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.activity_content_container, fragment, tag);
		ft.commit();
	}

	@Override
	protected Intent createNextIntent() {
		Intent intent = new Intent(NewBookingQueryActivity.this, JourneySelectionActivity.class);
		// The whole query, including its dates, passage and supplements, travels to
		// JourneySelectionActivity as one extra.
		intent.putExtra("__EXTRA_BOOKING_QUERY", bookingQuery);
		return intent;
	}

	@Override
	protected void performNextStep() {

		// Almacenamos la búsqueda como reciente para la ayuda inicial
		SalesSupplier.setOriginPort(bookingQuery.getOrigin().getCodigoPuerto());
		SalesSupplier.setDestinationPort(bookingQuery.getDestination().getCodigoPuerto());

		// Listener para la petición
		ArmasActivity.CommCallback<ListaSalidaEntidadDTO> callback = new ArmasActivity.CommCallback<ListaSalidaEntidadDTO>() {

			@Override
			public void onCommStart() {
				showProgressDialogForResource(R.string.dialog_loading_searchingBookings);
			}

			@Override
			public void onCommSuccess(ListaSalidaEntidadDTO data) {

				dismissProgressDialog();
				// The result counts as empty when it has no outward departures, or when a return
				// date is set and it has no return departures. Only a non-empty result advances.
				if (CollectionUtils.isEmpty(data.getSalidasEntidadIda()) || (bookingQuery.hasReturnDate() && CollectionUtils.isEmpty(data.getSalidasEntidadVuelta())))
					showToast(getString(R.string.dialog_error_noJourneysFound));

				else
					goToNextStep();
			}

			@Override
			public void onCommError(int errorCode, String message) {
				dismissProgressDialog();
				showToast(getErrorMessage(message));
			}

			private void showToast(String txt) {
				Toast.makeText( getApplicationContext(),txt,Toast.LENGTH_SHORT).show();
			}
		};

		// Realiza la petición
		SalesSupplier.fetchBookingQuery(bookingQuery, callback);
	}

	@Override
	public void onBreadcrumbClicked(BookingQuery.State newState) {
		// Lets a breadcrumb jump to any step. showState re-renders from the values already stored
		// in the query.
		showState(newState);
	}

	@Override
	public void onPortSelected(PuertoEntidadDTO port) {
		// One port fragment serves both port steps, and the current state decides whether the pick
		// becomes the origin or the destination.
		if (bookingQuery.isInState(BookingQuery.State.ORIGIN)) {
			bookingQuery.setOrigin(port);
			showState(BookingQuery.State.DESTINATION);
		} else {
			bookingQuery.setDestination(port);
			showState(BookingQuery.State.DATE_OUTWARD);
		}
	}

	@Override
	public void onOneWaySelected() {
		// Choosing one-way skips the return date and goes straight to passage.
		showState(BookingQuery.State.PASSAGE);
	}

	@Override
	public void onOutwardDateSelected(Date date) {
		bookingQuery.setOutwardDate(date);
		// After storing the outward date, the flow asks for the return date. A one-way choice from
		// that screen comes through onOneWaySelected.
		showState(BookingQuery.State.DATE_RETURN);
	}

	@Override
	public void onReturnDateSelected(Date date) {
		bookingQuery.setReturnDate(date);
		showState(BookingQuery.State.PASSAGE);
	}


}
