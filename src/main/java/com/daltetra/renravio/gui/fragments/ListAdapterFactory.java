/*
 * Subclass of TicketsLocatorFragment whose createAdapter returns a ServiceTicketAdapter over the
 * given tickets, built with the fragment's activity and the fragment itself as click listener, not
 * the passed context and listener.
 */
package com.daltetra.renravio.gui.fragments;

import android.content.Context;

import com.daltetra.renravio.gui.adapter.PassengerTicketAdapter;
import com.daltetra.renravio.gui.adapter.ServiceTicketAdapter;
import com.renravio.commons.dto.AccvBilleteEntidadDTO;

import java.util.List;

/**
 * Factoria de adaptadores para la lista de tickets.
 */
public class ListAdapterFactory extends TicketsLocatorFragment {

    @Override
    public PassengerTicketAdapter createAdapter(Context context, List<AccvBilleteEntidadDTO> tickets, PassengerTicketAdapter.PassengerClickListener clickListener) {
        return new ServiceTicketAdapter(getActivity(), tickets, this);
    }

}
