/*
 * Lists the departures of a pricing detail, one row each, with the journey's ports, departure
 * time, a nested list of sale services and a price in euros. The pricing's own departures set the
 * row count, while journey and time come from the matching departure in the separately given list.
 * Sale services are loaded once in the constructor and shared by every row's ServiceAdapter.
 */
package com.daltetra.renravio.gui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.daltetra.renravio.R;
import com.daltetra.renravio.data.StaticDataSupplier;
import com.renravio.commons.dto.BonificacionEntidadDTO;
import com.renravio.commons.dto.PrecioEntidadDTO;
import com.renravio.commons.dto.SalidaEntidadDTO;
import com.renravio.commons.dto.ServicioVentaEntidadDTO;
import com.renravio.commons.dto.TarificacionDetalleEntidadDTO;

import lib.common.utils.CollectionUtils;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.List;

public class PricingAdapter extends ArrayAdapter<SalidaEntidadDTO>
{
	/**
	 * Departure date and hour are joined with a space and parsed with parseFormat; a time part
	 * such as 0930 is shown as 09:30.
	 */
	private static final DateFormat displayFormat = new SimpleDateFormat( "dd-MM-yyyy HH:mm" );
	private static final DateFormat parseFormat = new SimpleDateFormat( "yyyyMMdd HHmm" );

	/**
	 * Must be non-empty: the constructor reads its first element.
	 */
	private List<SalidaEntidadDTO> departures;
	private TarificacionDetalleEntidadDTO pricing;
	private NumberFormat currencyFormat;
	private List<ServicioVentaEntidadDTO> saleServices;

	public PricingAdapter( Context context, TarificacionDetalleEntidadDTO pricing, List<SalidaEntidadDTO> departures )
	{
		// Rows come from the pricing's departures, not from the departures argument.
		super( context, 0, pricing.getSalidasEntidad() );
		this.pricing = pricing;
		this.departures = departures;
		// Services are looked up only for the first given departure's journey.
		this.saleServices = StaticDataSupplier.getSaleServices( this.departures.get( 0 ).getTrayectoEntidad() );
		// Currency style of the default locale with the currency forced to euro, so symbol
		// placement and separators follow the device locale.
		currencyFormat = NumberFormat.getCurrencyInstance();
		currencyFormat.setCurrency( Currency.getInstance( "EUR" ) );
	}

	@Override
	public View getView( int pos, View convertView, ViewGroup parent )
	{
		View view;
		PricingViewHolder holder;

		if( convertView == null )
		{
			view = LayoutInflater.from( getContext() ).inflate( R.layout.item_journey_pricing, parent, false );
			holder = new PricingViewHolder();
			holder.journeyView = (TextView) view.findViewById( R.id.item_pricing_ticketJourneyTV );
			holder.departureView = (TextView) view.findViewById( R.id.item_pricing_ticketDepartureTV );
			holder.servicesView = (ListView) view.findViewById( R.id.item_pricing_ticketServicesLV );
			holder.priceView = (TextView) view.findViewById( R.id.item_pricing_ticketPriceTV );
			view.setTag( holder );
		}
		else
		{
			view = convertView;
			holder = (PricingViewHolder) view.getTag();
		}

		SalidaEntidadDTO selectedDeparture = getItem( pos );

		SalidaEntidadDTO associatedDeparture = null;
		// The loop does not break, so when several departures share the row's direction the last
		// one wins. At least one must match, since the lines below use associatedDeparture without
		// a null check.
		for( SalidaEntidadDTO departure : departures )
		{
			if( departure.getSentidoSalida().equals( selectedDeparture.getSentidoSalida() ) )
			{
				associatedDeparture = departure;
			}
		}

		PrecioEntidadDTO priceDto = null;
		// Row 0 gets the outbound price and every later row gets the other price, so a third row
		// would show the same price as the second.
		if( pos == 0 )
		{
			priceDto = pricing.getPrecioIdaEntidad();
		}
		else
		{
			priceDto = pricing.getPrecioVtaEntidad();
		}

		// Looked up by the matched departure's journey and the pricing's bonus code, so
		// getBonificacionEntidad must be non-null.
		BonificacionEntidadDTO bonificacion = StaticDataSupplier.getAdvantage(
			associatedDeparture.getTrayectoEntidad(), pricing.getBonificacionEntidad().getCodigoBonificacion() );

		holder.journeyView.setText( associatedDeparture.getTrayectoEntidad().getPuertoOrigenEntidad().getTextoLargo()
			+ "-"
			+ associatedDeparture.getTrayectoEntidad().getPuertoDestinoEntidad().getTextoLargo() );

		String combined = associatedDeparture.getFechaSalida() + " " + associatedDeparture.getHoraSalida();
		try
		{
			// Visibility is reset at each bind because a recycled row may have been hidden by an
			// earlier failed parse.
			holder.departureView.setVisibility( View.VISIBLE );
			holder.departureView.setText( getContext().getString( R.string.journeySelection_departure ) + ": "
				+ displayFormat.format( parseFormat.parse( combined ) ) );
		}
		catch( Exception ex )
		{
			// Any parse failure, including a null date or hour, hides the departure line.
			holder.departureView.setVisibility( View.GONE );
		}

		// With no services, the list shows none.
		if( !CollectionUtils.isEmpty( selectedDeparture.getServiciosVentasEntidadList() ) )
		{
			// A new ServiceAdapter is built at every bind, combining the pricing, the row's
			// departure, the bonus and the shared sale services.
			ServiceAdapter serviceAdapter = new ServiceAdapter(
				getContext(),
				pricing,
				selectedDeparture,
				bonificacion,
				saleServices );
			holder.servicesView.setAdapter( serviceAdapter );
		}
		else
		{
			holder.servicesView.setAdapter( null );
		}

		// With no price, the text view is empty.
		if( priceDto != null )
		{
			// getTotal is formatted with the euro currency format.
			holder.priceView.setText( currencyFormat.format( priceDto.getTotal() ) );
		}
		else
		{
			holder.priceView.setText( "" );
		}

		return view;
	}

	private class PricingViewHolder
	{
		public ListView servicesView;
		public TextView departureView;
		public TextView journeyView;
		public TextView priceView;
	}
}
