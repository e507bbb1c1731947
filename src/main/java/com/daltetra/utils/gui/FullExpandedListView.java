/*
 * Makes a list report the full height of all its rows when its parent sets no height limit; under
 * any other height mode the platform's measurement stands.
 */
package com.daltetra.utils.gui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class FullExpandedListView extends ListView {
    public FullExpandedListView(Context context) {
        super(context);
    }

    public FullExpandedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullExpandedListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measureSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int totalHeight = getPaddingTop() + getPaddingBottom();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int specWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);

        if (measureSpecMode == MeasureSpec.UNSPECIFIED) {

            ListAdapter adapter = getAdapter();

            if (adapter != null) {
                for (int i = 0; i < adapter.getCount(); i++) {

                    // Passing null makes the adapter build a fresh row each time, which is
                    // measured and then dropped.
                    View listItem = adapter.getView(i, null, this);

                    listItem.measure(specWidth, MeasureSpec.UNSPECIFIED);
                    // Each row adds one divider, the last included: three 50px rows with 2px
                    // dividers and no padding give 3 × 52 = 156.
                    totalHeight += listItem.getMeasuredHeight() + getDividerHeight();
                }
            }
            setMeasuredDimension(width, totalHeight);
        }
    }
}
