/*
 * A PassengerTicketAdapter that makes a ChangeTicketAdapter for each child accommodation item.
 */
package com.daltetra.renravio.gui.adapter;

import android.content.Context;

import com.renravio.commons.dto.AccvBilleteEntidadDTO;
import com.renravio.commons.dto.AccvServicioVentaEntidadDTO;

import java.util.List;

public class ChangeTicketFactory extends PassengerTicketAdapter
{
    public ChangeTicketFactory(Context context, List<AccvBilleteEntidadDTO> list, PassengerClickListener listener)
    {
        super( context, list, listener );
    }

    @Override
    public TicketAdapter createChildItem(Context context, AccvServicioVentaEntidadDTO item, TicketAdapter.TicketActionListener listener)
    {
        // Uses the context held in contextRef and passes this adapter as the listener, in place of
        // the context and listener arguments.
        return new ChangeTicketAdapter( contextRef.get(), item, this );
    }
}
