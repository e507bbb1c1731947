/*
 * Lists FormObjects in the platform's one-line list row, showing each object's toString, and gives
 * drop-down rows that same view on a white background.
 */
package com.daltetra.utils.gui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.daltetra.utils.data.FormObject;

import java.util.List;

public class FormObjectAdapter<T extends FormObject> extends ArrayAdapter<T> {

    public FormObjectAdapter(Context context, List<T> objects) {
        super(context, android.R.layout.simple_list_item_1, android.R.id.text1, objects);
    }

    @Override
    public View getDropDownView(final int position,View convertView,ViewGroup parent){

        // Reusing getView keeps the drop-down row layout the same as the closed one.
        View view = getView(position, convertView, parent);
        view.setBackgroundResource(android.R.color.white);
        return view;
    }
}
