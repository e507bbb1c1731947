/*
 * Makes an expandable list report the full height of its rows when its parent sets no height
 * limit, as a scroll view does, so the list is laid out at full length rather than scrolling
 * inside itself. Under any other height mode the platform's measurement stands.
 */
package com.daltetra.utils.gui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

public class FullExpandedExpandableListView extends ExpandableListView {
    public FullExpandedExpandableListView(Context context) {
        super(context);
    }

    public FullExpandedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullExpandedExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measureSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int totalHeight = getPaddingTop() + getPaddingBottom();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Rows are measured no wider than the list and with unbounded height, so each takes its
        // natural height.
        int specWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);

        // Each group row counts, plus the children of expanded groups only, each with one divider:
        // padding 8, two 40px groups and dividers of 1, the first expanded into three 30px
        // children, give 8 + 41 + 93 + 41 = 183.
        if (measureSpecMode == MeasureSpec.UNSPECIFIED) {

            ExpandableListAdapter adapter = getExpandableListAdapter();

            if (adapter != null) {
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    View groupItem = adapter.getGroupView(i, isGroupExpanded(i), null, this);

                    groupItem.measure(specWidth, MeasureSpec.UNSPECIFIED);
                    totalHeight += groupItem.getMeasuredHeight() + getDividerHeight();

                    if (isGroupExpanded(i)) {
                        int childrenCount = adapter.getChildrenCount(i);
                        for (int j = 0; j < childrenCount; j++) {
                            boolean isLastChild = (j == childrenCount - 1);

                            View listItem = adapter.getChildView(i, j, isLastChild, null, this);

                            listItem.measure(specWidth, MeasureSpec.UNSPECIFIED);
                            totalHeight += listItem.getMeasuredHeight() + getDividerHeight();
                        }
                    }
                }
            }
            setMeasuredDimension(width, totalHeight);
        }
    }
}
