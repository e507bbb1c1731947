/*
 * Groups a wrapped list under headers that name a journey's origin and destination ports by their
 * short texts. Each section item is a TrayectoEntidadDTO. SectionedAdapter calls
 * createHeaderViewHolder for view type 0 and bindHeaderViewHolder for each header position.
 */
package com.daltetra.renravio.gui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltetra.renravio.R;
import com.renravio.commons.dto.TrayectoEntidadDTO;

public class JourneyHeaderAdapter extends SectionedAdapter<TrayectoEntidadDTO>
{
    public JourneyHeaderAdapter(Context context, RecyclerView.Adapter wrappedAdapter )
    {
        super( context, wrappedAdapter );
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder( ViewGroup parent )
    {
        View view = LayoutInflater.from( getContext() ).inflate( R.layout.header_journey_selection, parent, false );
        return new JourneyHeaderViewHolder( view );
    }

    @Override
    protected void bindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, Section<TrayectoEntidadDTO> section )
    {
        // The cast holds because header holders only come from createHeaderViewHolder.
        JourneyHeaderViewHolder holder = (JourneyHeaderViewHolder) viewHolder;
        // Unlike the date header there is no fallback: the section item and both port entities
        // must be non-null.
        holder.originView.setText( section.item.getPuertoOrigenEntidad().getTextoCorto() );
        holder.destinationView.setText( section.item.getPuertoDestinoEntidad().getTextoCorto() );
    }

    public static class JourneyHeaderViewHolder extends RecyclerView.ViewHolder
    {
        public TextView originView;
        public TextView destinationView;

        public JourneyHeaderViewHolder( View view )
        {
            super( view );

            // The header layout must contain both the origin and the destination text views.
            originView = (TextView) view.findViewById( R.id.header_journey_originTV );
            destinationView = (TextView) view.findViewById( R.id.header_journey_destinationTV );
        }
    }
}
