/*
 * Keeps a child's layout tied to one sibling, named by the dependsOn XML attribute: the
 * coordinator asks layoutDependsOn whether a view is that sibling, and each change to it makes the
 * child lay itself out again.
 */
package com.daltetra.renravio.gui.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.daltetra.renravio.R;

public class JourneySelectionBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    private int dependencyId;
    private View dependentView;

    public JourneySelectionBehavior(Context context, AttributeSet attrs) {
        super();

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.JourneySelectionBehavior);
            // Stays 0 when the attribute is absent or attrs is null, and then no view ever
            // matches.
            this.dependencyId = a.getResourceId(R.styleable.JourneySelectionBehavior_dependsOn, 0);
            a.recycle();
        }
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, V child, View dependency) {
        if (this.dependencyId != 0) {
            this.dependentView = parent.findViewById(this.dependencyId);
        }

        return this.dependentView != null ? this.dependentView.equals(dependency) : false;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, V child, View dependency) {
        // Returning true tells the coordinator that the child's layout changed.
        child.requestLayout();
        return true;
    }
}
