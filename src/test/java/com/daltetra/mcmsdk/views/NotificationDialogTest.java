/*
 * Opens the notification dialog in a Robolectric activity and checks what it shows and which
 * listener method each button calls. The title is passed with bold HTML tags yet read back as
 * plain "Update", so the dialog is expected to render the markup.
 */
package com.daltetra.mcmsdk.views;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.daltetra.renravio.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationDialogTest {

    @Test
    public void showsTitleAndMessageAndItsButtonsCallBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NotificationDialog dialog = new NotificationDialog(activity, 0, "<b>Update</b>", "A new version is out",
                "Update", "Later");
        // Both callbacks append to one list, so its final contents show the order of the calls as
        // well as which button reached which method.
        final List<String> clicks = new ArrayList<>();
        dialog.setListener(new NotificationDialog.OnCLick() {
            public void btn1Click() {
                clicks.add("ok");
            }

            public void btn2Click() {
                clicks.add("cancel");
            }
        });
        dialog.show();

        assertEquals("Update", text(dialog, R.id.dialog_title));
        assertEquals("A new version is out", text(dialog, R.id.dialog_message));
        assertEquals("Later", text(dialog, R.id.cancel));
        // The ok button must call btn1Click and the cancel button btn2Click, in that order.
        dialog.findViewById(R.id.ok).performClick();
        dialog.findViewById(R.id.cancel).performClick();
        assertEquals("[ok, cancel]", clicks.toString());
    }

    private static String text(NotificationDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
