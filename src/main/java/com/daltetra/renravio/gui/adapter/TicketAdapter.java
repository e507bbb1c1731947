/*
 * Base adapter that lists the departures of one accommodation record as ticket rows showing route,
 * departure date and time, accommodation text and an action view. Subclasses choose the action's
 * label, per-row visibility and click handling, and getView calls them at every bind after filling
 * the other fields. Clicks are reported through TicketActionListener with the accommodation and
 * the chosen departure.
 */
package com.daltetra.renravio.gui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.daltetra.renravio.R;
import com.renravio.commons.dto.AccvServicioVentaEntidadDTO;
import com.renravio.commons.dto.SalidaEntidadDTO;
import com.renravio.commons.dto.ServicioVentaEntidadDTO;

import lib.common.util.StringUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public abstract class TicketAdapter extends ArrayAdapter<SalidaEntidadDTO>
{
    /**
     * Parses date and hour joined by a space; the display format spells the month name in the
     * default locale.
     */
    private static final DateFormat departureParser = new SimpleDateFormat( "yyyyMMdd HHmm" );
    private static final DateFormat displayFormatter = new SimpleDateFormat( "dd MMMM yyyy - HH:mm" );

    /**
     * May be null; subclasses must check it before calling it.
     */
    protected TicketActionListener listener;
    protected AccvServicioVentaEntidadDTO accommodation;

    public TicketAdapter(Context context, AccvServicioVentaEntidadDTO accommodation, TicketActionListener listener)
    {
        // The rows are the accommodation's departures.
        super( context, 0, accommodation.getSalidaEntidad() );
        this.accommodation = accommodation;
        this.listener = listener;
    }

    public abstract int getActionLabel();
    public abstract int getActionVisibility(int position);
    public abstract void bindAction( View boardingPassView, final int position );

    @Override
    public View getView(int pos, View convertView, ViewGroup parent )
    {
        View view;
        TicketViewHolder holder;

        if( convertView == null )
        {
            view = LayoutInflater.from( getContext() ).inflate( R.layout.item_ticket, parent, false );
            holder = new TicketViewHolder();
            holder.routeView = (TextView) view.findViewById( R.id.ticket_routeTV );
            holder.dateView = (TextView) view.findViewById( R.id.ticket_dateTV );
            holder.accommodationView = (TextView) view.findViewById( R.id.ticket_accommodationTV );
            holder.boardingPassView = (TextView) view.findViewById( R.id.ticket_boardingPassTV );
            view.setTag( holder );
        }
        else
        {
            view = convertView;
            holder = (TicketViewHolder) view.getTag();
        }

        SalidaEntidadDTO departure = getItem( pos );
        // A null departure gives an empty route.
        holder.routeView.setText(
            departure != null ? String.format( "%1$s - %2$s",
                departure.getTrayectoEntidad().getPuertoOrigenEntidad().getTextoLargo(),
                departure.getTrayectoEntidad().getPuertoDestinoEntidad().getTextoLargo() ) : "" );

        // Stays null for a null departure or a failed parse, which leaves the date text empty.
        Date date = null;
        if( departure != null )
        {
            try
            {
                String combined = departure.getFechaSalida() + " " + departure.getHoraSalida();
                date = departureParser.parse( combined );
            }
            catch( Exception ex )
            {
                // Do nothing
            }
        }

        holder.dateView.setText( date != null ? displayFormatter.format( date ) : "" );

        // Each service of type P overwrites the accommodation text, so the last match wins. When
        // none matches, the text stays empty.
        holder.accommodationView.setText( "" );
        // Unlike the lines above, this needs a non-null departure, and each service needs a
        // non-null type because equals is called on it.
        List<ServicioVentaEntidadDTO> services = departure.getServiciosVentasEntidadList();
        if( services != null )
        {
            for( ServicioVentaEntidadDTO service : services )
            {
                if( service.getTipoServicioVenta().equals( "P" ) )
                {
                    holder.accommodationView.setText( StringUtils.toDisplayText( service.getTextoLargo() ) );
                }
            }
        }

        // Visibility, label and click handling are set at every bind so a recycled view keeps
        // nothing from its previous row.
        holder.boardingPassView.setVisibility( getActionVisibility( pos ) );
        holder.boardingPassView.setText( getActionLabel() );
        bindAction( holder.boardingPassView, pos );
        return view;
    }

    /**
     * Ids come from ArrayAdapter's getItemId, which returns the position.
     */
    @Override
    public boolean hasStableIds()
    {
        return true;
    }

    /**
     * Both callbacks carry the adapter's accommodation and the departure of the row acted on.
     */
    public interface TicketActionListener
    {
        void onPrimaryAction( AccvServicioVentaEntidadDTO accommodation, SalidaEntidadDTO departure );
        void onSecondaryAction( AccvServicioVentaEntidadDTO accommodation, SalidaEntidadDTO departure );
    }

    protected static class TicketViewHolder
    {
        public TextView routeView;
        public TextView dateView;
        public TextView accommodationView;
        public TextView boardingPassView;
    }
}
