/*
 * An ArrayAdapter of FormObject items that can check whether every item reports valid data. The
 * two-argument constructor uses the booking passage row layout.
 */
package com.daltetra.renravio.gui.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.daltetra.renravio.R;
import com.daltetra.utils.data.FormObject;

import java.util.List;

public class FormObjectAdapter<T extends FormObject> extends ArrayAdapter<T>
{
    public FormObjectAdapter( Context context, int resourceId, List<T> items )
    {
        super( context, resourceId, items );
    }

    public FormObjectAdapter( Context context, List<T> items )
    {
        super( context, R.layout.item_booking_passage, items );
    }

    /**
     * Returns false at the first item whose hasValidData is false; an empty adapter returns true.
     */
    public boolean areAllDataValid()
    {
        for( int ii = 0; ii < getCount(); ii++ )
        {
            T item = getItem( ii );
            if( !item.hasValidData() )
            {
                return false;
            }
        }

        return true;
    }
}
