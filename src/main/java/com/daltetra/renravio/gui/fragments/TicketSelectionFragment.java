/*
 * Reuses TicketsLocatorFragment and only replaces the ticket list adapter with a
 * ChangeTicketFactory, built from the hosting activity and the tickets with this fragment as its
 * listener; the passed context and listener are not used.
 */
package com.daltetra.renravio.gui.fragments;

import android.content.Context;

import com.daltetra.renravio.gui.adapter.ChangeTicketFactory;
import com.daltetra.renravio.gui.adapter.PassengerTicketAdapter;
import com.renravio.commons.dto.AccvBilleteEntidadDTO;

import java.util.List;

public class TicketSelectionFragment extends TicketsLocatorFragment{

    @Override
    public PassengerTicketAdapter createAdapter(Context context, List<AccvBilleteEntidadDTO> tickets, PassengerTicketAdapter.PassengerClickListener listener){
        return new ChangeTicketFactory(getActivity(), tickets, this);
    }
}
