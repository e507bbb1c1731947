/*
 * Shows items by their short text in one reusable layout. The closed view puts the text
 * right-aligned on a single line cut with an ellipsis. The drop-down view reuses that view and
 * turns it into left-aligned, wrapping text on a spinner background with padding on all sides. A
 * holder tagged on each inflated view means the label lookup happens once per view.
 */
package com.daltetra.renravio.gui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daltetra.renravio.R;
import com.renravio.commons.dto.CodeItemDTOInt;

import java.util.List;

public class CodedItemAdapter<T extends CodeItemDTOInt> extends CodeItemAdapter<T>
{
    /**
     * Padding in pixels, read from view_size_medium in the constructor and also used by
     * subclasses.
     */
    protected int padding = 0;

    public CodedItemAdapter(Context context, List<T> items )
    {
        super( context, R.layout.item_generic_coded, items );
        padding = context.getResources().getDimensionPixelSize( R.dimen.view_size_medium );
    }

    @Override
    public View getDropDownView(int pos, View convertView, ViewGroup parent )
    {
        // Built on getView, so recycling, the holder and the text come from there and only the
        // look is changed afterwards.
        final View dropDownView = getView( pos, convertView, parent );
        dropDownView.setBackgroundResource( R.drawable.selector_spinner_bg );
        dropDownView.setPadding( padding, padding, padding, padding );
        CodedItemViewHolder holder = (CodedItemViewHolder) dropDownView.getTag();

        // The params object is edited in place; getView sets the gravity back to right at each
        // bind, so a view recycled from the drop-down shows correctly when closed.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.label.getLayoutParams();
        params.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        holder.label.setSingleLine( false );
        holder.label.setEllipsize( null );
        return dropDownView;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent )
    {
        View view;
        CodedItemViewHolder holder;

        if( convertView == null )
        {
            view = LayoutInflater.from( getContext() ).inflate( R.layout.item_generic_coded, parent, false );
            holder = new CodedItemViewHolder();
            // The FrameLayout.LayoutParams casts require the text1 label's parent in
            // item_generic_coded to be a FrameLayout.
            holder.label = view.findViewById( android.R.id.text1 );
            view.setTag( holder );
        }
        else
        {
            view = convertView;
            holder = (CodedItemViewHolder) view.getTag();
        }

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.label.getLayoutParams();
        params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        T item = getItem( pos );
        holder.label.setText( item.getTextoCorto() );
        holder.label.setSingleLine( true );
        holder.label.setEllipsize( TextUtils.TruncateAt.END );
        return view;
    }

    protected class CodedItemViewHolder
    {
        public TextView label;
    }
}
