/*
 * Spinner adapter for sale services that reworks both views of CodedItemAdapter. The closed view
 * shows the short text on one line, right-aligned, with no icon. Each drop-down row wraps
 * left-aligned text and adds an icon at the right chosen by the service code. Both methods give
 * the label new layout params at each bind, so width and gravity are fully set for whichever use a
 * recycled view is put to.
 */
package com.daltetra.renravio.gui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.daltetra.renravio.R;
import com.renravio.commons.dto.ServicioVentaEntidadDTO;

import java.util.List;

public class ServiceSpinnerAdapter extends CodedItemAdapter<ServicioVentaEntidadDTO>
{
    public ServiceSpinnerAdapter( Context context, List<ServicioVentaEntidadDTO> items )
    {
        super( context, items );
        // Same value the parent constructor already set.
        padding = context.getResources().getDimensionPixelSize( R.dimen.view_size_medium );
    }

    @Override
    public View getDropDownView( int pos, View convertView, ViewGroup parent )
    {
        // getView runs first and resets the params and icon, which are then replaced for the
        // drop-down.
        final View dropDownView = getView( pos, convertView, parent );
        dropDownView.setBackgroundResource( R.drawable.selector_spinner_bg );
        dropDownView.setPadding( padding, padding, padding, padding );
        CodedItemViewHolder holder = (CodedItemViewHolder) dropDownView.getTag();

        // The drawable name is the prefix plus the lowercased service code; for example code AB
        // gives ic_acommodation_ab. The code must be non-null.
        String iconId = "ic_acommodation_" + getItem( pos ).getCodigoServicioVenta().toLowerCase();
        // getIdentifier returns 0 when no drawable has that name, and 0 below means no drawable,
        // so such a row shows no icon.
        int iconFileId = getContext().getResources().getIdentifier( iconId, "drawable", getContext().getPackageName() );

        // Full width lets the text wrap across the row and puts the icon at the right edge.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT );
        params.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        holder.label.setLayoutParams( params );
        holder.label.setSingleLine( false );
        holder.label.setEllipsize( null );
        holder.label.setCompoundDrawablesWithIntrinsicBounds( 0, 0, iconFileId, 0 );
        return dropDownView;
    }

    @Override
    public View getView( int pos, View convertView, ViewGroup parent )
    {
        View view;
        CodedItemViewHolder holder;

        if( convertView == null )
        {
            view = LayoutInflater.from( getContext() ).inflate( R.layout.item_generic_coded, parent, false );
            holder = new CodedItemViewHolder();
            holder.label = view.findViewById( android.R.id.text1 );
            view.setTag( holder );
        }
        else
        {
            view = convertView;
            holder = (CodedItemViewHolder) view.getTag();
        }

        // Wrap-content width with right gravity places the single-line label at the right of its
        // FrameLayout.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT );
        params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        holder.label.setLayoutParams( params );
        holder.label.setSingleLine( true );
        holder.label.setEllipsize( TextUtils.TruncateAt.END );
        ServicioVentaEntidadDTO item = getItem( pos );
        holder.label.setText( item.getTextoCorto() );
        // Clears any icon a drop-down bind left on a recycled view.
        holder.label.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0 );
        return view;
    }
}
