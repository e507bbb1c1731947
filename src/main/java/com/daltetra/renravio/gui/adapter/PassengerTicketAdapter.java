/*
 * Presents tickets as an expandable list in which each group is one ticket with a numbered header.
 * Each child is one of the ticket's sale services, showing the passenger, an optional vehicle
 * block and a nested list of journeys. The nested list's adapter comes from the subclass through
 * createChildItem, and this adapter is that child adapter's action listener, turning its primary
 * and secondary actions into vehicle or passenger selections on the PassengerClickListener. Each
 * child view reads only the first departure and the first passenger-vehicle entry of its service,
 * so those lists must not be empty. The context is held weakly and read again at each inflation.
 */
package com.daltetra.renravio.gui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import lib.common.util.StringUtils;

import com.daltetra.renravio.R;
import com.renravio.commons.dto.AccvBilleteEntidadDTO;
import com.renravio.commons.dto.AccvServicioVentaEntidadDTO;
import com.renravio.commons.dto.PaxEntidadDTO;
import com.renravio.commons.dto.PaxVehEntidadDTO;
import com.renravio.commons.dto.SalidaEntidadDTO;
import com.renravio.commons.dto.ServicioVentaEntidadDTO;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class PassengerTicketAdapter extends BaseExpandableListAdapter implements TicketAdapter.TicketActionListener {

    /**
     * Source of the groups; group and child counts read it on every call, so it must not be null.
     */
    protected List<AccvBilleteEntidadDTO> tickets;

    /**
     * Gender labels are resolved once in the constructor rather than on each child view.
     */
    protected String maleLabel;
    protected String femaleLabel;

    private PassengerClickListener listener;
    /**
     * Each use calls get(), which yields null once the context has been collected.
     */
    protected WeakReference<Context> contextRef;

    public PassengerTicketAdapter(Context context, List<AccvBilleteEntidadDTO> tickets,
            PassengerClickListener listener) {
        contextRef = new WeakReference<Context>(context);
        maleLabel = context.getString(R.string.generic_male);
        femaleLabel = context.getString(R.string.generic_female);
        this.tickets = tickets;
        this.listener = listener;
    }

    /**
     * Supplies the adapter for a child's nested journey list; getChildView calls it on every bind
     * and passes this adapter as the listener.
     */
    public abstract TicketAdapter createChildItem(Context context,
            AccvServicioVentaEntidadDTO serviceTicket, TicketAdapter.TicketActionListener listener);

    @Override
    public void onPrimaryAction(AccvServicioVentaEntidadDTO serviceTicket,
            SalidaEntidadDTO accvSalidaEntidad) {
        if (listener != null) {
            // Only the first passenger-vehicle entry of the service is passed on, together with
            // the departure the action came from.
            PaxVehEntidadDTO paxVehEntidadDTO = serviceTicket.getPaxVehEntidad().get(0);
            listener.onPassengerVehicleSelected(accvSalidaEntidad, paxVehEntidadDTO);
        }
    }

    @Override
    public void onSecondaryAction(AccvServicioVentaEntidadDTO serviceTicket,
            SalidaEntidadDTO accvSalidaEntidad) {
        if (listener != null) {
            PaxVehEntidadDTO paxVehEntidadDTO = serviceTicket.getPaxVehEntidad().get(0);
            // The secondary action passes only the passenger of that entry, not its vehicle.
            listener.onPassengerSelected(accvSalidaEntidad, paxVehEntidadDTO.getPasajeroEntidad());
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return tickets.get(groupPosition).getAccvServiciosVentasEntidad().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Every child gets this same constant id; hasStableIds returns false, so the list does not
        // rely on these ids.
        return 0xa101;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        PassengerViewHolder holder;

        // Relate layout elements with the view holder when the item view is not reused
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(contextRef.get());
            convertView = inflater.inflate(R.layout.item_ticket_passenger, parent, false);
            holder = new PassengerViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.ticket_nameTV);
            holder.documentText = (TextView) convertView.findViewById(R.id.ticket_documentTV);
            holder.genderText = (TextView) convertView.findViewById(R.id.ticket_genderTV);
            holder.vehicleLayout = (LinearLayout) convertView
                    .findViewById(R.id.ticket_vehicleDataLL);
            holder.vehicleText = (TextView) convertView.findViewById(R.id.ticket_vehicleTV);
            holder.registrationText = (TextView) convertView
                    .findViewById(R.id.ticket_registrationNumberTV);
            holder.journeysList = (ListView) convertView.findViewById(R.id.ticket_journeysLV);
            convertView.setTag(holder);
        } else
            holder = (PassengerViewHolder) convertView.getTag();

        // apply data to layout elements
        AccvServicioVentaEntidadDTO serviceTicketDTO = (AccvServicioVentaEntidadDTO) getChild(
                groupPosition, childPosition);
        // Only the first departure and the first passenger-vehicle entry are read; an empty list
        // makes get(0) throw here.
        SalidaEntidadDTO accvSalidaEntidadDTO = serviceTicketDTO.getSalidaEntidad().get(0);
        PaxVehEntidadDTO paxVehEntidadDTO = serviceTicketDTO.getPaxVehEntidad().get(0);
        PaxEntidadDTO paxEntidadDTO = paxVehEntidadDTO.getPasajeroEntidad();

        holder.nameText.setText(String.format("%1$s %2$s %3$s", paxEntidadDTO.getNombre(),
                paxEntidadDTO.getApellido1(), paxEntidadDTO.getApellido2()));

        holder.documentText.setText(paxEntidadDTO.getCodigoDocumento());

        // Only the code H selects the male label; any other value shows the female label.
        holder.genderText.setText(paxEntidadDTO.getSexo().equals("H") ? maleLabel
                : femaleLabel);

        // Reset to hidden first because a recycled view may still show the vehicle of an earlier
        // child.
        holder.vehicleLayout.setVisibility(View.GONE);
        List<ServicioVentaEntidadDTO> accvServicioVentaEntidadList = accvSalidaEntidadDTO
                .getServiciosVentasEntidadList();

        // show the vehicle data when one of the departure's services is a vehicle
        if (accvServicioVentaEntidadList != null) {
            // Each service of type V makes the block visible and rewrites its texts, so with
            // several such services the last one wins; the registration always comes from the
            // passenger-vehicle entry, not from the service.
            for (ServicioVentaEntidadDTO service : accvServicioVentaEntidadList) {
                if (service.getTipoServicioVenta().equals("V")) {
                    holder.vehicleLayout.setVisibility(View.VISIBLE);
                    holder.vehicleText
                            .setText(StringUtils.toDisplayText(service.getTextoLargo()));
                    holder.registrationText.setText(paxVehEntidadDTO.getVehiculoEntidad()
                            .getMatricula());
                }
            }
        }

        // A new child adapter is built on every bind, so the nested list reflects the service now
        // shown by this recycled view.
        TicketAdapter adapter = createChildItem(contextRef.get(), serviceTicketDTO, this);
        holder.journeysList.setAdapter(adapter);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return tickets.get(groupPosition).getAccvServiciosVentasEntidad().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return tickets.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return tickets.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0xa100;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
        HeaderViewHolder holder;

        // Relate layout elements with the view holder when the item view is not reused
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(contextRef.get());
            convertView = inflater.inflate(R.layout.header_ticket, parent, false);
            holder = new HeaderViewHolder();
            holder.titleText = (TextView) convertView.findViewById(R.id.header_ticketTitleTV);
            convertView.setTag(holder);
        } else
            holder = (HeaderViewHolder) convertView.getTag();

        String ticketLabel = contextRef.get().getString(R.string.checkin_tickets_ticket);
        // Tickets are numbered from 1, so group 0 reads as the ticket label followed by 1.
        holder.titleText.setText(String.format("%1$s %2$d", ticketLabel, groupPosition + 1));
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    protected static class PassengerViewHolder {
        public TextView nameText;
        public TextView documentText;
        public TextView genderText;
        public LinearLayout vehicleLayout;
        public TextView vehicleText;
        public TextView registrationText;
        public ListView journeysList;
    }

    protected static class HeaderViewHolder {
        public TextView titleText;
    }

    public interface PassengerClickListener {

        void onPassengerSelected(SalidaEntidadDTO accvSalidaEntidad, PaxEntidadDTO paxEntidadDTO);

        void onPassengerVehicleSelected(SalidaEntidadDTO accvSalidaEntidad, PaxVehEntidadDTO
                paxVehEntidadDTO);
    }
}
