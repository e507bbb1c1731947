/*
 * Makes the per-departure action of a ticket's journey list a boarding-pass button. It supplies
 * the button label and shows the button for a departure only when the accommodation's matching
 * print flag allows it. On click it forwards the accommodation and that departure to the
 * listener's secondary action. When ServiceTicketAdapter creates this item, the listener is that
 * adapter, which turns the click into a passenger selection.
 */
package com.daltetra.renravio.gui.adapter;

import android.content.Context;
import android.view.View;

import com.daltetra.renravio.R;
import com.renravio.commons.dto.AccvServicioVentaEntidadDTO;
import com.renravio.commons.dto.SalidaEntidadDTO;
import com.renravio.commons.model.SentidoSalida;

public class BoardingPassItem extends TicketAdapter {

    public BoardingPassItem(Context context, AccvServicioVentaEntidadDTO accommodation,
            TicketActionListener listener) {
        super(context, accommodation, listener);
    }

    @Override
    public int getActionLabel() {
        return R.string.checkin_tickets_boardingPassButton;
    }

    @Override
    public int getActionVisibility(int position) {
        SalidaEntidadDTO accvSalidaEntidad = getItem(position);
        // a boarding pass can only be printed if the outbound print flag
        // (for outbound departures) or the return print flag
        // (for return departures) is set
        Boolean puedeImprimir = accvSalidaEntidad.getSentidoSalida().equals(SentidoSalida.IDA
                .getCodigo()) ? accommodation.getPuedeImprimirIda() : accommodation
                .getPuedeImprimirVuelta();

        // A false flag yields GONE, so the button takes no space in the row instead of leaving a
        // blank gap.
        return puedeImprimir ? View.VISIBLE : View.GONE;
    }

    @Override
    public void bindAction(View actionElement, final int position) {
        actionElement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The departure is looked up at click time from the position captured when the
                // action was bound.
                if (listener != null)
                    listener.onSecondaryAction(accommodation, getItem(position));
            }
        });
    }
}
