/*
 * Gives CodedItem values the same form-field presentation as CodeItemFormAdapter, showing each
 * item by its description, on top of the shared CodedItemAdapter base. The closed field shows the
 * item right-aligned on one ellipsized line. The drop-down reuses getView and then switches the
 * label to left alignment, several lines and a selector background. Because both paths share
 * views, getView restores its own layout settings on every call.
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
import com.daltetra.utils.data.CodedItem;

import java.util.List;

public class CodedItemAdapter2 extends com.daltetra.utils.gui.CodedItemAdapter<CodedItem> {

    /**
     * Medium view size in pixels from the resources: uniform padding for drop-down rows, and the
     * left padding and half the right padding of the closed field.
     */
    protected int paddingPx = 0;

    public CodedItemAdapter2(Context context, List<CodedItem> objects) {
        super(context, R.layout.item_form_field, android.R.id.text1, objects);

        paddingPx = context.getResources().getDimensionPixelSize(R.dimen.view_size_medium);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View dropdownView = getView(position, convertView, parent);
        dropdownView.setBackgroundResource(R.drawable.selector_spinner_bg);
        dropdownView.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
        // The tag is the holder that getView, called just above, set or found on this view.
        CodedItemViewHolder holder = (CodedItemViewHolder) dropdownView.getTag();

        // shift text to the left, configure number of lines and ellipsis to the default values
        FrameLayout.LayoutParams linearLayoutParams = (FrameLayout.LayoutParams) holder.labelText
                .getLayoutParams();
        linearLayoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        holder.labelText.setSingleLine(false);
        holder.labelText.setEllipsize(null);

        return dropdownView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CodedItemViewHolder holder;

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.item_form_field, parent, false);
            holder = new CodedItemViewHolder();
            holder.labelText = (TextView) convertView.findViewById(android.R.id.text1);
            convertView.setTag(holder);
        } else {
            holder = (CodedItemViewHolder) convertView.getTag();
        }

        // shift text to the right and configure the number of lines and the ellipsis
        FrameLayout.LayoutParams linearLayoutParams = (FrameLayout.LayoutParams) holder.labelText
                .getLayoutParams();
        linearLayoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;

        CodedItem item = getItem(position);
        // The description is shown whole in the drop-down and cut with an ellipsis at the end in
        // the closed field.
        holder.labelText.setText(item.getDescription());
        holder.labelText.setSingleLine(true);
        holder.labelText.setEllipsize(TextUtils.TruncateAt.END);
        convertView.setPadding(paddingPx, 0, paddingPx * 2, 0);

        return convertView;
    }

    protected class CodedItemViewHolder {
        public TextView labelText;
    }
}
