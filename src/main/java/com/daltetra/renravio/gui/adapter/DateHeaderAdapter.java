/*
 * Shows a wrapped list under date headers. Each section key is a string of four-digit year,
 * two-digit month and two-digit day, shown as day/month. SectionedAdapter creates headers through
 * createHeaderViewHolder and fills them through bindHeaderViewHolder.
 */
package com.daltetra.renravio.gui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daltetra.renravio.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

public class DateHeaderAdapter extends SectionedAdapter<String>
{
    /**
     * Both formatters are static, so every instance shares them, and they use the default locale
     * and time zone.
     */
    private static final DateFormat parseFormat = new SimpleDateFormat( "yyyyMMdd" );
    private static final DateFormat displayFormat = new SimpleDateFormat( "dd/MM" );

    public DateHeaderAdapter(Context context, RecyclerView.Adapter wrappedAdapter )
    {
        super( context, wrappedAdapter );
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder( ViewGroup parent )
    {
        // The parent only supplies layout params; the view is not attached to it here.
        View view = LayoutInflater.from( getContext() ).inflate( R.layout.header_journey_detail, parent, false );
        return new DateHeaderViewHolder( view );
    }

    @Override
    protected void bindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, Section<String> section )
    {
        // A key that fails to parse is shown as it is. Headers are always DateHeaderViewHolder,
        // made by createHeaderViewHolder.
        try
        {
            DateHeaderViewHolder holder = (DateHeaderViewHolder) viewHolder;
            // SimpleDateFormat parses leniently by default, so an out-of-range day or month rolls
            // over into a later date instead of reaching the catch.
            holder.dateView.setText( displayFormat.format( parseFormat.parse( section.item ) ) );
        }
        catch( Exception ex )
        {
            ( (DateHeaderViewHolder) viewHolder ).dateView.setText( section.item );
        }
    }

    public static class DateHeaderViewHolder extends RecyclerView.ViewHolder
    {
        public TextView dateView;

        public DateHeaderViewHolder( View view )
        {
            super( view );

            // The header layout must contain header_journey_dateTV.
            dateView = (TextView) view.findViewById( R.id.header_journey_dateTV );
        }
    }
}
