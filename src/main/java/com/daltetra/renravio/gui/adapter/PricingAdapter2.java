/*
 * Displays a pricing breakdown as an ExpandableListView with one group per ticket detail of a
 * TarificacionEntidadDTO. Each group header shows a numbered ticket title and the detail's total
 * price formatted in euros. Expanding a group shows a single child row holding a nested ListView.
 * That ListView is driven by a PricingAdapter built from the detail and the departure list. Group
 * and child lookups both resolve through getChild, which indexes the details by group position.
 */
package com.daltetra.renravio.gui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.daltetra.renravio.R;
import com.renravio.commons.dto.SalidaEntidadDTO;
import com.renravio.commons.dto.TarificacionDetalleEntidadDTO;
import com.renravio.commons.dto.TarificacionEntidadDTO;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

public class PricingAdapter2 extends BaseExpandableListAdapter {
    /***************************************************************************
     * ATTRIBUTES
     ***************************************************************************/
    protected NumberFormat currencyFormat;
    /**
     * Weak reference, so the adapter does not keep the context alive.
     */
    protected WeakReference<Context>                contextRef;
    protected TarificacionEntidadDTO pricing;
    /**
     * The adapter's own copy of the departures, made in the constructor; later changes to the
     * caller's list do not reach it.
     */
    protected List<SalidaEntidadDTO>                departures;

    /***************************************************************************
     * HOLDERS
     ***************************************************************************/
    protected static class PricingHeaderHolder{
        public TextView titleView;
        public TextView priceView;
    }

    /**
     * Holds the nested ListView of the single child row.
     */
    protected static class TicketListHolder{
        public ListView ticketList;
    }

    /***************************************************************************
     * CONSTRUCTORS
     ***************************************************************************/
    public PricingAdapter2(Context context, TarificacionEntidadDTO dto, List<SalidaEntidadDTO> trayects) {
        contextRef = new WeakReference<>(context);
        pricing = dto;
        departures = new ArrayList<>(trayects);
        currencyFormat = NumberFormat.getCurrencyInstance();
        currencyFormat.setCurrency(Currency.getInstance("EUR"));
    }

    /***************************************************************************
     * SUBSCRIBER
     ***************************************************************************/
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // childPosition is ignored because each group has exactly one child; the result is the
        // detail at the group's index.
        return pricing.getTarificacionDetalleEntidad().get(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Every child reports id 40961 (40*1024+1), and every group reports 40960.
        return 40*1024+1;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        View rowView = convertView;
        TicketListHolder holder;
        if(rowView == null){
            LayoutInflater inflater = LayoutInflater.from(contextRef.get());
            rowView = inflater.inflate(R.layout.item_pricing_ticket, parent, false);
            holder = new TicketListHolder();
            holder.ticketList = (ListView)rowView.findViewById(R.id.item_pricing_ticket_LV);
            rowView.setTag(holder);
        }
        else{
            holder = (TicketListHolder)rowView.getTag();
        }

        TarificacionDetalleEntidadDTO ticketDetail = (TarificacionDetalleEntidadDTO)getChild(groupPosition, childPosition);
        // A new PricingAdapter is created on every bind, including for recycled rows.
        holder.ticketList.setAdapter(new PricingAdapter(contextRef.get(), ticketDetail, departures));

        return rowView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each ticket detail expands into one row that holds its whole ticket list.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        TarificacionDetalleEntidadDTO ticketDetail = (TarificacionDetalleEntidadDTO)getChild(groupPosition, 0);
        // The group object is the detail's total, which the header passes to
        // currencyFormat.format.
        return ticketDetail.getPrecioEntidad().getTotal();
    }

    @Override
    public int getGroupCount() {
        return pricing.getTarificacionDetalleEntidad().size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 40*1024;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View rowView = convertView;
        PricingHeaderHolder holder;
        if(rowView == null){
            LayoutInflater inflater = LayoutInflater.from(contextRef.get());
            rowView = inflater.inflate(R.layout.header_pricing_ticket, parent, false);
            holder = new PricingHeaderHolder();
            holder.titleView = (TextView)rowView.findViewById(R.id.header_pricing_ticketTitleTV);
            holder.priceView = (TextView)rowView.findViewById(R.id.header_pricing_ticketPriceTV);
            rowView.setTag(holder);
        }
        else{
            holder = (PricingHeaderHolder)rowView.getTag();
        }

        // Titles are one-based: group 0 shows the ticket title string followed by " 1".
        holder.titleView.setText(contextRef.get().getString(R.string.pricingBreakdown_ticketTitle) + " " + (groupPosition + 1));

        holder.priceView.setText(currencyFormat.format(getGroup(groupPosition)));

        return rowView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
