/*
 * Collects contact, passenger and vehicle details for a booking taken from the launching intent,
 * then sends the reservation and hands the result to payment selection. PassageDetailsFragment
 * shows the booking and reports user actions through the listener methods. A passenger or vehicle
 * click remembers the clicked object in pendingForm and opens an edit form for a result.
 * onActivityResult passes the returned data to that object and redraws the fragment.
 * performNextStep checks the contact data, the fragment's data and the disclaimer, in that order,
 * before calling the reservation service.
 */
package com.daltetra.renravio.gui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.daltetra.renravio.R;
import com.daltetra.renravio.data.Booking;
import com.daltetra.renravio.data.ContactInfo;
import com.daltetra.renravio.data.Passenger;
import com.daltetra.renravio.data.SalesSupplier;
import com.daltetra.renravio.data.Vehicle;
import com.daltetra.renravio.gui.fragments.PassageDetailsFragment;
import com.daltetra.renravio.gui.fragments.WebViewFragment;
import com.daltetra.utils.data.FormObject;
import com.daltetra.utils.data.SimpleFormObject;
import com.renravio.commons.dto.ReservaEntidadDTO;

import java.util.ArrayList;
import java.util.List;

public class PassageDetailsActivity extends WorkflowActivity implements PassageDetailsFragment.PassageDetailsListener {

	private Booking booking;
	private PassageDetailsFragment contactInfoFragment;
	/**
	 * The passenger or vehicle whose form is open. onActivityResult writes into it, so it must be
	 * set before the form is started.
	 */
	private FormObject pendingForm;
	private ArrayList<ReservaEntidadDTO> reservations;
	/**
	 * Starts false, so no reservation is sent until the fragment reports that the disclaimer was
	 * accepted.
	 */
	private boolean disclaimerAccepted = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupToolbar(getString(R.string.generic_passengers));

		// inicializar booking
		booking = (Booking) getIntent().getSerializableExtra("_extra_booking");

		// mostrar fragment de contact info
		contactInfoFragment = new PassageDetailsFragment();
		contactInfoFragment.setListener(this);
		Bundle bundle = new Bundle();
		bundle.putSerializable("__args_form_booking", booking);
		// The form starts from the booking's own ContactInfo, and onContactChanged stores edits
		// back on the booking.
		bundle.putSerializable("__args_form_object", booking.getContactInfo());
		contactInfoFragment.setArguments(bundle);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.activity_container, contactInfoFragment, "__FORM_CONTACT_INFO_FRAGMENT");
		transaction.commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			SimpleFormObject result;
			switch (requestCode) {
			// Codes 100 and 110 match the ones used when starting the passenger and vehicle forms.
			// Any other code is ignored.
			case 100:
				result = (Passenger) data.getSerializableExtra("__EXTRA_FORM_RESULT");
				break;

			case 110:
				result = (Vehicle) data.getSerializableExtra("__EXTRA_FORM_RESULT");
				break;

			default:
				return;
			}

			// Hands the returned object to pendingForm, then redraws the fragment from the
			// booking.
			pendingForm.getContents(result);
			contactInfoFragment.showBooking(booking); // refrescar visualización
		}
	}

	@Override
	public void onDisclaimerClick() {
		WebViewFragment webFrag = WebViewFragment.newInstance(getString(R.string.passageDetails_disclaimerURL));
		webFrag.show(getSupportFragmentManager(), "__WEB_VIEW_ACTIVITY");
	}

	@Override
	public void onContactChanged(ContactInfo contact) {
		booking.setContactInfo(contact);
	}

	@Override
	public void onPassengerSelected(final Passenger passenger) {
		pendingForm = passenger;
		// ? Baby : Adult/Minor
		Intent intent = new Intent(this, passenger.getType().getCodigo().equals("B") ? FormBabyPassengerActivity.class : FormPassengerActivity.class);
		intent.putExtra("__EXTRA_BOOKING", booking);
		intent.putExtra("__EXTRA_FORM_OBJECT", passenger);
		startActivityForResult(intent, 100);
	}

	@Override
	public void onVehicleSelected(final Vehicle vehicle) {
		pendingForm = vehicle;
		Intent intent = new Intent(this, FormVehicleActivity.class);
		intent.putExtra("__EXTRA_FORM_OBJECT", vehicle);
		startActivityForResult(intent, 110);
	}

	@Override
	public void onDisclaimerChanged(boolean accepted) {
		disclaimerAccepted = accepted;
	}

	@Override
	public void onSummaryClick() {
		Intent intent = new Intent(this, TicketBreakdownActivity.class);
		intent.putExtra("_extra_booking", booking);
		startActivity(intent);
	}

	/**
	 * Valida los datos introducidos y, si son correctos, realiza la reserva
	 */
	@Override
	protected void performNextStep() {

		// mostramos un toast explicando por qué no se han validado los datos
		if (!booking.getContactInfo().hasValidData()) {
			Toast.makeText(this, R.string.dialog_error_emptyFields, Toast.LENGTH_SHORT).show();
		} else if (!contactInfoFragment.areAllDataValid()) {
			Toast.makeText(this, R.string.dialog_error_incompletePassage, Toast.LENGTH_SHORT).show();
		} else if (disclaimerAccepted) {

			// perform booking
			ArmasActivity.CommCallback<List<ReservaEntidadDTO>> callback = new ArmasActivity.CommCallback<List<ReservaEntidadDTO>>() {

				@Override
				public void onCommStart() {
					// mostrar "enviando reserva"
					showProgressDialogForResource(R.string.dialog_loading_preparingPayment);
				}

				@Override
				public void onCommSuccess(List<ReservaEntidadDTO> bookings) {
					dismissProgressDialog();
					// pasar reserva al siguiente activity
					reservations = new ArrayList<>();
					reservations.addAll(bookings);
					goToNextStep();
				}

				@Override
				public void onCommError(int errorCode, String message) {
					dismissProgressDialog();
					// si el error es "de servicio incompleto", informar
					String errorMessage;
					// A message containing 999999 is replaced by the incomplete-operation text
					// before the shared error formatting.
					if (message.contains("999999"))
						errorMessage = getString(R.string.dialog_error_incompleteOperation);
					else
						errorMessage = message;
					errorMessage = getErrorMessage(errorMessage);
					Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
				}
			};
			SalesSupplier.makeReservation(booking, callback);

		} else {
			Toast.makeText(this, R.string.dialog_error_acceptDisclaimerPrivacy, Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	protected Intent createNextIntent() {
		Intent intent = new Intent(this, PaymentSelectionActivity.class);
		intent.putExtra("_extra_booking", booking);
		// The payment screen receives both the booking and the reservations returned by the
		// service.
		intent.putExtra("_extra_reservation", reservations);
		return intent;
	}

}
