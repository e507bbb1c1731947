/*
 * Plain ArrayAdapter for code items that adds nothing to the base class, so rows use the given
 * layout resource and each item's toString.
 */
package com.daltetra.renravio.gui.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.renravio.commons.dto.CodeItemDTOInt;

import java.util.List;

public class CodeItemAdapter<T extends CodeItemDTOInt> extends ArrayAdapter<T> {

    public CodeItemAdapter(Context context, int resource, List<T> objects) {
        super(context, resource, objects);
    }
}
