/*
 * Ticket list whose journey rows carry a boarding-pass action; this subclass only chooses the
 * child adapter type.
 */
package com.daltetra.renravio.gui.adapter;

import android.content.Context;

import com.renravio.commons.dto.AccvBilleteEntidadDTO;
import com.renravio.commons.dto.AccvServicioVentaEntidadDTO;

import java.util.List;

public class ServiceTicketAdapter extends PassengerTicketAdapter {

    public ServiceTicketAdapter(Context context, List<AccvBilleteEntidadDTO> tickets,
            PassengerClickListener listener) {
        super(context, tickets, listener);
    }

    @Override
    public TicketAdapter createChildItem(Context context,
            AccvServicioVentaEntidadDTO serviceTicket, TicketAdapter.TicketActionListener listener) {
        // Uses the weakly held context and this adapter instead of the parameters, which
        // PassengerTicketAdapter fills with the same values.
        return new BoardingPassItem(contextRef.get(), serviceTicket, this);
    }
}
