package com.daltetra.utils.gui;

import android.content.Context;
import android.widget.ArrayAdapter;

import lib.common.util.StringUtils;

import com.daltetra.utils.data.CodedItem;

import java.util.List;

public class CodedItemAdapter<T extends CodedItem> extends ArrayAdapter<T> {

    public CodedItemAdapter(Context context, int resource,
                            int textViewResourceId, List<T> objects) {
        super(context, resource, textViewResourceId, objects);
    }

    /**
     * Finds the first appearance of the item with the specified code and returns its position
     * @param code the code of the CodedItem to search for
     * @return the position of the CodedItem inside the adapter or Integer.MIN_VALUE if the item is not found
     */
    public int findPositionOfCode(String code)
    {
        // An empty adapter or an empty code returns Integer.MIN_VALUE without searching.
        if (isEmpty() || StringUtils.isEmpty(code)) return Integer.MIN_VALUE;
        for (int i=0; i < getCount(); i++)
        {
            // This relies on CodedItem.equals matching a String against the code alone, so
            // descriptions are ignored.
            if (getItem(i).equals(code))
                return i;
        }
        return Integer.MIN_VALUE;
    }
}
