/*
 * Shows a pricing breakdown per departure in an expandable list, plus the total formatted in
 * euros. newSelection builds a titled dialog with accept and cancel buttons that report to a
 * PricingListener. newSummary shows only the breakdown and the total, in a different block. The
 * adapter is rebuilt on every resume with group 0 open, and group clicks keep a single group
 * expanded at a time.
 */
package com.daltetra.renravio.gui.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.daltetra.renravio.R;
import com.daltetra.renravio.data.BookingQuery;
import com.daltetra.renravio.gui.adapter.PricingAdapter2;
import com.renravio.commons.dto.SalidaEntidadDTO;
import com.renravio.commons.dto.TarificacionEntidadDTO;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.List;

public class PricingDialogFragment extends DialogFragment {
	public interface PricingListener {
		void onPricingAccepted( TarificacionEntidadDTO newPricing );

		void onPricingCancelled();
	}

	private TarificacionEntidadDTO tarification;
	private List<SalidaEntidadDTO> departures;
	private ExpandableListView breakdownList;
	private PricingListener listener;
	private TextView totalPriceTV;
	/**
	 * Index of the currently open group; onResume resets it to 0 and onGroupClick moves it.
	 */
	private int expandedGroup;
	private NumberFormat priceFormat;
	private boolean isSelectionMode = false;

	/**
	 * State is set straight on fields rather than in an arguments Bundle.
	 */
	public static PricingDialogFragment newSelection( List<SalidaEntidadDTO> departures, BookingQuery bookingQuery,
			TarificacionEntidadDTO pricing ) {
		PricingDialogFragment fragment = new PricingDialogFragment();
		fragment.tarification = pricing;
		fragment.departures = departures;
		fragment.isSelectionMode = true;
		// Uses the device locale's currency format with the currency forced to EUR, so the symbol
		// is the euro while separators follow the locale.
		fragment.priceFormat = NumberFormat.getCurrencyInstance();
		fragment.priceFormat.setCurrency( Currency.getInstance( "EUR" ) );
		return fragment;
	}

	public static PricingDialogFragment newSummary( List<SalidaEntidadDTO> departures, BookingQuery bookingQuery,
			TarificacionEntidadDTO pricing ) {
		PricingDialogFragment fragment = new PricingDialogFragment();
		fragment.tarification = pricing;
		fragment.departures = departures;
		fragment.priceFormat = NumberFormat.getCurrencyInstance();
		fragment.priceFormat.setCurrency( Currency.getInstance( "EUR" ) );
		return fragment;
	}

	/**
	 * Optional; with no listener set, the buttons only dismiss the dialog.
	 */
	public void setListener( PricingListener listener ) {
		this.listener = listener;
	}

	@Override
	public Dialog onCreateDialog( Bundle savedInstanceState ) {
		// Sobrecarga para no mostrar el título
		Dialog dialog = super.onCreateDialog( savedInstanceState );

		// remove title from dialog fragment
		dialog.getWindow().requestFeature( Window.FEATURE_NO_TITLE );

		// Para impedir el cierre si se toca fuera del dialog
		dialog.setCancelable( false );

		return dialog;
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		View view = inflater.inflate( R.layout.fragment_pricing_dialog, container, false );

		// Selection mode shows the title, the buttons and the in-dialog total; summary mode shows
		// only the standalone total block.
		view.findViewById( R.id.pricing_dialog_dialogTitleLL ).setVisibility( isSelectionMode ? View.VISIBLE : View.GONE );
		view.findViewById( R.id.pricing_dialog_dialogButtonsLL ).setVisibility( isSelectionMode ? View.VISIBLE : View.GONE );
		view.findViewById( R.id.pricing_dialog_fragmentTotalPriceLL ).setVisibility( isSelectionMode ? View.GONE : View.VISIBLE );

		// Reports back the same pricing object passed in at creation, then closes the dialog.
		view.findViewById( R.id.pricing_dialog_acceptBTN ).setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				if ( listener != null ) {
					listener.onPricingAccepted( tarification );
				}
				dismiss();
			}
		} );
		// Cancel notifies the listener, then closes, just like accept.
		view.findViewById( R.id.pricing_dialog_cancelBTN ).setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v ) {
				if ( listener != null ) {
					listener.onPricingCancelled();
				}
				dismiss();
			}
		} );

		breakdownList = (ExpandableListView) view.findViewById( R.id.pricing_dialog_breakdown_ELV );
		// Returning true consumes the click, so the list's own toggle never runs. Tapping the open
		// group does nothing; tapping another collapses the current one first. For example, with 0
		// open, tapping 2 collapses 0, expands 2 and records 2.
		breakdownList.setOnGroupClickListener( new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick( ExpandableListView parent, View v, int groupPosition, long id ) {
				if ( expandedGroup != groupPosition ) {
					breakdownList.collapseGroup( expandedGroup );
					breakdownList.expandGroup( groupPosition );
					expandedGroup = groupPosition;
				}
				return true;
			}
		} );

		// Picks which of the two total views gets the price, matching the block made visible
		// above.
		totalPriceTV = (TextView) view.findViewById(
				isSelectionMode ? R.id.pricing_dialog_dialogTotalPriceTV : R.id.pricing_dialog_fragmentTotalPriceTV );
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

		// The adapter is built here, so the data is redrawn on every resume. Group 0 is expanded
		// and recorded so the next group click collapses the right one.
		breakdownList.setAdapter( new PricingAdapter2( getActivity(), tarification, departures ) );
		breakdownList.expandGroup( 0 );
		expandedGroup = 0;

		// Without a price entity, the total view keeps whatever text its layout gives it.
		if ( tarification != null && tarification.getPrecioEntidad() != null ) {
			totalPriceTV.setText( priceFormat.format( tarification.getPrecioEntidad().getTotal() ) );
		}

	}
}
