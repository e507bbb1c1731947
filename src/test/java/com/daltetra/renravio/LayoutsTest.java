/*
 * Inflates every layout resource of the app under the app theme, finding them by reflection over
 * the generated R.layout fields, and fails naming the first layout that cannot be inflated.
 */
package com.daltetra.renravio;

import android.content.Context;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflatesWithTheAppTheme() throws Exception {
        // Inflating through a context wrapped in AppTheme makes attribute references in the
        // layouts resolve against that theme.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Each field is a static int resource id, so getInt(null) reads it without an instance.
        for (Field layout : R.layout.class.getFields()) {
            try {
                // Attached to a parent, so that <merge> layouts inflate too.
                inflater.inflate(layout.getInt(null), new FrameLayout(context), true);
            } catch (InflateException e) {
                throw new AssertionError("layout " + layout.getName(), e);
            }
        }
    }
}
