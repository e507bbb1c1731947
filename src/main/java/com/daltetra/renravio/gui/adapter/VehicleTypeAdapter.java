/*
 * Adapts vehicle-type sale services to a spinner. The closed field shows only the short text,
 * right-aligned on one ellipsized line, while drop-down rows also show the long description and an
 * icon, left-aligned and wrapping. The icon is found by name from the service code at bind time.
 * getDropDownView relies on getView having hidden the extra parts and set single-line mode, and
 * then reverses those settings, so getView must reset them on every call.
 */
package com.daltetra.renravio.gui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import lib.common.util.StringUtils;

import com.daltetra.renravio.R;
import com.renravio.commons.dto.ServicioVentaEntidadDTO;

import java.util.List;

public class VehicleTypeAdapter extends ArrayAdapter<ServicioVentaEntidadDTO> {

    public VehicleTypeAdapter(Context context, List<ServicioVentaEntidadDTO> accvServicioVentaEntidadDTOList) {
        // Resource 0 because getView inflates its own layout.
        super(context, 0, accvServicioVentaEntidadDTOList);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View dropdownView = getView(position, convertView, parent);
        VehicleTypeViewHolder holder = (VehicleTypeViewHolder) dropdownView.getTag();
        // Reveals the description and icon that getView always hides.
        holder.descriptionText.setVisibility(View.VISIBLE);
        holder.iconImage.setVisibility(View.VISIBLE);
        dropdownView.setBackgroundResource(R.drawable.selector_spinner_bg);

        // shift text to the left, configure number of lines and ellipsis to the default values
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) holder.titleText
                .getLayoutParams();
        linearLayoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        holder.titleText.setSingleLine(false);
        holder.titleText.setEllipsize(null);

        return dropdownView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VehicleTypeViewHolder holder;

        // Relate layout elements with the view holder when the item view is not reused
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.item_vehicle_type, parent, false);
            holder = new VehicleTypeViewHolder();
            holder.titleText = (TextView) convertView.findViewById(R.id.item_vehicle_titleTV);
            holder.descriptionText = (TextView) convertView
                    .findViewById(R.id.item_vehicle_descriptionTV);
            holder.iconImage = (ImageView) convertView.findViewById(R.id.item_vehicle_iconIV);
            convertView.setTag(holder);
        } else
            holder = (VehicleTypeViewHolder) convertView.getTag();

        ServicioVentaEntidadDTO item = getItem(position);
        holder.titleText.setText(item.getTextoCorto());

        // shift text to the right and configure the number of lines and the ellipsis
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) holder.titleText
                .getLayoutParams();
        linearLayoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        holder.titleText.setSingleLine(true);
        holder.titleText.setEllipsize(TextUtils.TruncateAt.END);

        holder.descriptionText.setText(StringUtils.toDisplayText(item.getTextoLargo()));
        // Hidden for the closed field; getDropDownView makes both visible again after getView
        // returns.
        holder.descriptionText.setVisibility(View.GONE);
        holder.iconImage.setVisibility(View.GONE);

        // get the drawable resource with the corresponding icon for the service
        String resourceName = String.format("ic_vehicle_%1$s",
                item.getCodigoServicioVenta().toLowerCase());
        // The drawable name is ic_vehicle_ plus the lower-cased service code, so code XY looks up
        // ic_vehicle_xy; getIdentifier returns 0 when no drawable has that name.
        int resourceId = getContext().getResources().getIdentifier(resourceName, "drawable",
                getContext().getPackageName());
        holder.iconImage.setImageResource(resourceId);
        return convertView;
    }

    private class VehicleTypeViewHolder {
        public TextView titleText;
        public TextView descriptionText;
        public ImageView iconImage;
    }
}
