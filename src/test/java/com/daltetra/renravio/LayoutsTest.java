package com.daltetra.renravio;

import android.content.Context;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    // TEMPORARY: view classes that other issues bring into the build; a layout that fails only
    // because it names one of them is skipped. Removed when the join issue compiles everything.
    private static final List<String> PENDING_CLASSES = Arrays.asList(
            "com.daltetra.utils.gui.AmountInputView",
            "com.daltetra.utils.gui.FullExpandedListView",
            "com.rd.PageIndicatorView");

    @Test
    public void everyLayoutInflatesWithTheAppTheme() throws Exception {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        for (Field layout : R.layout.class.getFields()) {
            try {
                // Attached to a parent, so that <merge> layouts inflate too.
                inflater.inflate(layout.getInt(null), new FrameLayout(context), true);
            } catch (InflateException e) { // temporary, see PENDING_CLASSES
                if (!isPending(e)) {
                    throw new AssertionError("layout " + layout.getName(), e);
                }
            }
        }
    }

    private static boolean isPending(Throwable e) {
        for (Throwable t = e; t != null; t = t.getCause()) {
            if (t instanceof ClassNotFoundException && PENDING_CLASSES.contains(t.getMessage())) {
                return true;
            }
        }
        return false;
    }
}
