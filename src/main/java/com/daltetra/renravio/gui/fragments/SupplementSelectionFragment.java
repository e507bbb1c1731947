/*
 * Form step for choosing accommodation per direction, a pet count, and vehicles with their
 * category and length, all backed by a SupplementQuery. createView builds the views and the
 * vehicle-count input; initForm relies on the spinners and list it stores to bind adapters and
 * listeners. Vehicle edits come from VehicleFormAdapter through onLengthChanged and
 * onServiceSelected. Valid lengths are kept per vehicle index, and continue submits only when
 * their count equals the selected vehicle count.
 */
package com.daltetra.renravio.gui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;

import lib.common.utils.CollectionUtils;

import com.daltetra.renravio.R;
import com.daltetra.renravio.data.Booking;
import com.daltetra.renravio.data.SupplementQuery;
import com.daltetra.renravio.data.Vehicle;
import com.daltetra.renravio.gui.adapter.ServiceSpinnerAdapter;
import com.daltetra.renravio.gui.adapter.VehicleFormAdapter;
import com.daltetra.utils.gui.AmountInputView;
import com.daltetra.utils.gui.FormFragment;
import com.renravio.commons.dto.ServicioVentaEntidadDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SupplementSelectionFragment extends FormFragment<SupplementQuery> implements VehicleFormAdapter.VehicleChangeListener {
	private boolean isRoundTrip;
	private Spinner outwardSpinner;
	private Spinner returnSpinner;
	private ListView vehicleTypesList;
	private VehicleFormAdapter vehiclesAdapter;
	/**
	 * Keyed by vehicle index. Only lengths passing isValidLength are kept, so its size counts the
	 * vehicles that have a usable length.
	 */
	Map<Integer, Double> vehicleLengths = new HashMap<>();
	/**
	 * Updated by the amount input listener and compared with vehicleLengths.size() when continue
	 * is pressed.
	 */
	private int selectedVehicleCount = 0;

	/**
	 * Inclusive range: 1.0 and 16.0 pass, while 0.5 and 16.5 fail.
	 */
	private boolean isValidLength(double length) {
		return length <= 16.0 && length >= 1.0;
	}

	@Override
	protected void onDataChanged() {
		// Para coordinar los cambios de datos entre componentes propios, no usaremos este método.
	}

	@Override
	protected View createView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		View view = inflater.inflate( R.layout.fragment_supplement_selection, container, false );
		outwardSpinner = (Spinner) view.findViewById( R.id.supplement_selection_outwardAccommodationSpin );
		View returnAccommodationLL = view.findViewById( R.id.supplement_selection_returnAccommodationLL );

		// Defaults to a one-way trip, which hides the return accommodation block.
		isRoundTrip = getArguments().getBoolean( "_isRoundTrip", false );
		returnAccommodationLL.setVisibility( isRoundTrip ? View.VISIBLE : View.GONE );
		returnSpinner = (Spinner) view.findViewById( R.id.supplement_selection_returnAccommodationSpin );
		// The vehicle section appears only when there is at least one vehicle type and the limit
		// is above zero.
		boolean showVehicles = !CollectionUtils.isEmpty( getFormObject().getAvailableVehicleTypes() )
				&& getFormObject().getVehicleLimit() > 0;

		View vehicleLL = view.findViewById( R.id.supplement_selection_vehicleLL );
		vehicleLL.setVisibility( showVehicles ? View.VISIBLE : View.GONE );

		AmountInputView vehiclesAIV = (AmountInputView) view.findViewById( R.id.supplement_selection_vehiclesAIV );
		vehiclesAIV.setMaximum( getFormObject().getVehicleLimit() );
		vehiclesAIV.setOnAmountInputListener( new AmountInputView.OnAmountChangedListener() {
			@Override
			public void onAmountChanged( AmountInputView view, int oldAmount, int newAmount ) {
				selectedVehicleCount = newAmount;
				// Decreasing drops the difference from the form and removes lengths for indexes
				// newAmount to oldAmount-1. For example, going from 3 to 1 removes keys 1 and 2.
				if ( oldAmount > newAmount ) {
					getFormObject().removeVehicles( ( oldAmount - newAmount ) );
					// The removed vehicles' lengths go with them.
					for ( int index = newAmount; index < oldAmount; index++ ) {
						vehicleLengths.remove( index );
					}
				} else while ( oldAmount < newAmount ) {
					Vehicle vehicle = new Vehicle();
					vehicle.setCategory( getFormObject().getAvailableVehicleTypes().get( 0 ) );
					vehicle.setFormTitle( getString( R.string.passageDetails_vehicle ) + " " + ( oldAmount + 1 ) );

					getFormObject().addVehicle( vehicle );
					oldAmount++;
				}
				// Refreshes the rows so they match the new count; vehiclesAdapter is created in
				// initForm.
				vehiclesAdapter.notifyDataSetChanged();

			}
		} );
		// Starts the input at the vehicle count the form already holds.
		vehiclesAIV.setAmountSilent( getFormObject().getVehicleCount() );
		vehicleTypesList = (ListView) view.findViewById( R.id.supplement_selection_vehicleTypesLV );

		View continueButton = view.findViewById( R.id.supplement_selection_continueBTN );
		continueButton.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				// With 2 vehicles and only one valid length recorded, sizes differ and the tap
				// does nothing.
				if ( vehicleLengths != null && vehicleLengths.size() == selectedVehicleCount ) {
					submit();
				}

			}
		} );
		return view;
	}

	@Override
	public void onLengthChanged( int index, double length ) {
		if ( isValidLength( length ) ) {
			vehicleLengths.put( Integer.valueOf( index ), Double.valueOf( length ) );
		}
		if ( vehicleLengths.size() > 0 && vehicleLengths.containsKey( index ) && !isValidLength( length ) ) {
			vehicleLengths.remove( index );
		}

		Vehicle vehicle = getFormObject().getVehicle( index );
		if ( vehicle != null ) {
			vehicle.setLenght( length );
		}
		getRootView().requestLayout();
	}

	@Override
	public void onServiceSelected( int index, ServicioVentaEntidadDTO service ) {
		Vehicle vehicle = getFormObject().getVehicle( index );
		if ( vehicle != null ) {
			vehicle.setCategory( service );
		}
		getRootView().requestLayout();
	}

	@Override
	protected void initForm() {
		// Both spinner adapters are built from the same copied list, so a given position means the
		// same accommodation in each.
		ArrayList<ServicioVentaEntidadDTO> accommodations = new ArrayList<>( getFormObject().getAvailableAccommodations() );

		ServiceSpinnerAdapter outwardAdapter = new ServiceSpinnerAdapter( getActivity(), accommodations );
		ServiceSpinnerAdapter returnAdapter = new ServiceSpinnerAdapter( getActivity(), accommodations );

		outwardSpinner.setAdapter( outwardAdapter );
		returnSpinner.setAdapter( returnAdapter );
		// Each spinner starts on the accommodation the form holds (a promotion's), else on the first.
		if ( !accommodations.isEmpty() ) {
			// Math.max turns a negative position, for an accommodation not found in the list, into
			// 0.
			outwardSpinner.setSelection( Math.max( 0, outwardAdapter.getPosition( getFormObject().getAccommodation( Booking.Direction.OUTWARD ) ) ) );
			returnSpinner.setSelection( Math.max( 0, returnAdapter.getPosition( getFormObject().getAccommodation( Booking.Direction.RETURN ) ) ) );
		}

		outwardSpinner.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected( AdapterView<?> parent, View view, int position, long id ) {
				ServicioVentaEntidadDTO accommodation = (ServicioVentaEntidadDTO) parent.getAdapter().getItem( position );
				// Stored under the outward key; on a round trip the return spinner is moved to the
				// same position.
				getFormObject().setValue( "_outward_accommodation", accommodation );
				if ( isRoundTrip ) {
					returnSpinner.setSelection( outwardSpinner.getSelectedItemPosition() );
				}
			}

			@Override
			public void onNothingSelected( AdapterView<?> parent ) {

			}
		} );
		returnSpinner.setOnItemSelectedListener( new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected( AdapterView<?> parent, View view, int position, long id ) {
				ServicioVentaEntidadDTO accommodation = (ServicioVentaEntidadDTO) parent.getAdapter().getItem( position );
				// Stored under the return key, whether chosen directly or copied from the outward
				// spinner.
				getFormObject().setValue( "_return_accommodation", accommodation );
			}

			@Override
			public void onNothingSelected( AdapterView<?> parent ) {

			}
		} );

		// The pet count is bound through FormFragment's helper to the "_pet_count" value.
		bindAmountInput( R.id.supplement_selection_petsAIV, "_pet_count" );

		// The fragment is passed as VehicleChangeListener, so row edits reach onLengthChanged and
		// onServiceSelected.
		vehiclesAdapter = new VehicleFormAdapter( getActivity(), getFormObject().getVehicles(),
				getFormObject().getAvailableVehicleTypes(), this );
		vehicleTypesList.setAdapter( vehiclesAdapter );

	}
}
