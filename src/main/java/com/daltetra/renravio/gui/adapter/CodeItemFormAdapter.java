/*
 * Adapts code items to a form-field spinner. The closed field shows one item right-aligned on a
 * single ellipsized line, while the drop-down shows each item left-aligned over several lines with
 * a selector background. getDropDownView builds on getView and then undoes its single-line
 * settings, so getView must set alignment, line count and ellipsis afresh on every call, because a
 * recycled view may carry drop-down state. findPositionOfCode maps a code back to a row index.
 */
package com.daltetra.renravio.gui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import lib.common.util.StringUtils;

import com.daltetra.renravio.R;
import com.renravio.commons.dto.CodeItemDTOInt;

import java.util.List;

public class CodeItemFormAdapter<T extends CodeItemDTOInt> extends ArrayAdapter<T> {

    /**
     * Medium view size in pixels, read once in the constructor; it is the uniform padding of
     * drop-down rows and the side padding of the closed field.
     */
    protected int paddingPx = 0;

    public CodeItemFormAdapter(Context context, List<T> objects) {
        super(context, R.layout.item_form_field, android.R.id.text1, objects);

        paddingPx = context.getResources().getDimensionPixelSize(R.dimen.view_size_medium);
    }

    /**
     * Linear scan by exact code match, where the first match wins: with codes A, B, C and code "B"
     * it returns 1.
     */
    public int findPositionOfCode(String code) {
        if (!isEmpty() && !StringUtils.isEmpty(code)) {
            for (int index = 0; index < getCount(); index++)
                if (getItem(index).getCodigo().equals(code))
                    return index;
        }

        // Integer.MIN_VALUE means no match and is also returned for an empty adapter or an empty
        // code, so callers must check it before using it as an index.
        return Integer.MIN_VALUE;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View dropdownView = getView(position, convertView, parent);
        dropdownView.setBackgroundResource(R.drawable.selector_spinner_bg);
        dropdownView.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
        CodeItemFormViewHolder holder = (CodeItemFormViewHolder) dropdownView.getTag();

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
        CodeItemFormViewHolder holder;

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.item_form_field, parent, false);
            holder = new CodeItemFormViewHolder();
            holder.labelText = (TextView) convertView.findViewById(android.R.id.text1);
            convertView.setTag(holder);
        } else
            holder = (CodeItemFormViewHolder) convertView.getTag();

        // shift text to the right and configure the number of lines and the ellipsis
        FrameLayout.LayoutParams linearLayoutParams = (FrameLayout.LayoutParams) holder.labelText
                .getLayoutParams();
        linearLayoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;

        T item = getItem(position);
        // Prefers the long text and falls back to the short text when the long one is empty.
        holder.labelText.setText(!StringUtils.isEmpty(item.getTextoLargo()) ? item
                .getTextoLargo() : item.getTextoCorto());
        holder.labelText.setSingleLine(true);
        holder.labelText.setEllipsize(TextUtils.TruncateAt.END);
        // Twice the padding on the right, none at top and bottom; getDropDownView replaces this
        // with equal padding on all sides.
        convertView.setPadding(paddingPx, 0, paddingPx * 2, 0);

        return convertView;
    }

    protected class CodeItemFormViewHolder {
        public TextView labelText;
    }
}
