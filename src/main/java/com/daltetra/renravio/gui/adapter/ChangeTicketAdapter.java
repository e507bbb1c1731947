/*
 * A TicketAdapter whose action view is shown on every row with the change-ticket label. Tapping
 * the action reports the row's departure, with the accommodation this adapter was built for,
 * through onPrimaryAction.
 */
package com.daltetra.renravio.gui.adapter;

import android.content.Context;
import android.view.View;

import com.daltetra.renravio.R;
import com.renravio.commons.dto.AccvServicioVentaEntidadDTO;

public class ChangeTicketAdapter extends TicketAdapter
{
    public ChangeTicketAdapter(Context context, AccvServicioVentaEntidadDTO accommodation, TicketActionListener listener)
    {
        super( context, accommodation, listener );
    }

    @Override
    public int getActionLabel()
    {
        return R.string.common_changeTicket;
    }

    @Override
    public int getActionVisibility(int position )
    {
        return View.VISIBLE;
    }

    @Override
    public void bindAction( View boardingPassView, final int position )
    {
        // getView calls this at every bind, so a recycled view gets a fresh listener holding its
        // current position.
        boardingPassView.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View view )
            {
                // With no listener the tap does nothing.
                if( listener != null )
                {
                    listener.onPrimaryAction( accommodation, getItem( position ) );
                }
            }
        } );
    }
}
