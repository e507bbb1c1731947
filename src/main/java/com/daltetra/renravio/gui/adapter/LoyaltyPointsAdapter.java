/*
 * Renders a ListView of loyalty point transactions, each row with a date, an origin-destination
 * route and a signed amount. getView reuses recycled rows through a holder stored in the view tag.
 * It converts the yyyyMMdd date to dd-MM-yyyy and shows redemptions as negative numbers.
 */
package com.daltetra.renravio.gui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.daltetra.renravio.R;
import com.renravio.commons.dto.ExtractoEntidadDTO;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class LoyaltyPointsAdapter extends ArrayAdapter<ExtractoEntidadDTO> {

    /**
     * Both formats belong to this instance, not shared: the parser reads yyyyMMdd and the
     * formatter writes dd-MM-yyyy.
     */
    private DateFormat dateParser;
    private DateFormat dateFormatter;

    public LoyaltyPointsAdapter(Context context, List<ExtractoEntidadDTO> transactions) {
        // Resource id 0 is passed because getView inflates its own layout and never uses the
        // ArrayAdapter default.
        super(context, 0, transactions);

        dateParser = new SimpleDateFormat("yyyyMMdd");
        dateFormatter = new SimpleDateFormat("dd-MM-yyyy");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LoyaltyPointsViewHolder viewHolder;
        View rowView;

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            rowView = inflater.inflate(R.layout.item_loyalty_points_transaction, parent, false);

            // initialize the ViewHolder
            viewHolder = new LoyaltyPointsViewHolder();
            viewHolder.dateText = (TextView) rowView.findViewById(R.id.item_points_transaction_dateTV);
            viewHolder.routeText = (TextView) rowView.findViewById(R.id.item_points_transaction_routeTV);
            viewHolder.amountText = (TextView) rowView.findViewById(R.id.item_points_transaction_amountTV);

            // cache the ViewHolder
            rowView.setTag(viewHolder);
        } else {
            rowView = convertView;
            // Relies on every recycled row having been created in the branch above, with its
            // holder set as the tag.
            viewHolder = (LoyaltyPointsViewHolder) rowView.getTag();
        }

        ExtractoEntidadDTO item = getItem(position);
        try {
            // A date that fails to parse, or is missing, leaves the date blank rather than showing
            // a recycled row's old text.
            viewHolder.dateText.setText(dateFormatter.format(dateParser.parse(item.getFecha())));
        } catch (Exception e) {
            viewHolder.dateText.setText("");
        }
        // Origin and destination are joined with " - " between them.
        viewHolder.routeText.setText(String.format("%1$s - %2$s", item.getPuertoOrigen(), item.getPuertoDestino()));
        int points = item.getPuntos();

        // A CANJE transaction is shown negated, so 150 points display as "-150", and every other
        // type shows the value as stored.
        if (item.getTipo().equals("CANJE")) {
            points = -points;
        }

        viewHolder.amountText.setText(String.valueOf(points));

        return rowView;
    }

    private class LoyaltyPointsViewHolder {

        public TextView dateText;
        public TextView routeText;
        public TextView amountText;
    }
}
