/*
 * Builds the notification messaging service, checks that the manifest resolves the messaging
 * action to it, and feeds it two data messages whose alert extra carries the text. It then checks
 * that two notifications were posted. Finally it adds InboxFragment to a bare FragmentActivity and
 * checks that the inbox lists both messages, newest first.
 */
package com.daltetra.renravio.gui.notifications;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.daltetra.mcmsdk.datamodel.InboxNotificationMo2o;
import com.daltetra.renravio.R;
import com.daltetra.renravio.gui.fragments.InboxFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessagingServiceTest {

    @Test
    public void dataMessagesAreNotifiedAndComeBackFromTheInboxNewestFirst() {
        MessagingService service = Robolectric.buildService(MessagingService.class).create().get();
        // Firebase hands messages to the service that the app's manifest registers for this action.
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(service.getPackageName());
        // resolveService reads the merged manifest, so this fails if the service is not registered
        // for the action.
        assertEquals(MessagingService.class.getName(), service.getPackageManager().resolveService(event, 0).serviceInfo.name);
        // What Firebase delivers for a data message.
        service.handleIntent(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("alert", "Ferry delayed"));
        service.handleIntent(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("alert", "New offer"));

        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(2, shadowOf(manager).getAllNotifications().size());

        // The inbox screen lists them, newest first.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        InboxFragment inbox = new InboxFragment();
        // commitNow attaches the fragment synchronously, so its list adapter exists on the next
        // line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, inbox).commitNow();
        ListAdapter rows = inbox.getListAdapter();
        assertEquals(2, rows.getCount());
        // A null convertView makes the adapter inflate a fresh row for position 0.
        View first = rows.getView(0, null, inbox.getListView());
        assertEquals("New offer", ((TextView) first.findViewById(R.id.notification_textTV)).getText().toString());
        assertEquals("Ferry delayed", ((InboxNotificationMo2o) rows.getItem(1)).getAlert());
    }
}
