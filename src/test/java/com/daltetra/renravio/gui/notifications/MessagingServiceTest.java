package com.daltetra.renravio.gui.notifications;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.daltetra.mcmsdk.controllers.Tracker;
import com.daltetra.mcmsdk.datamodel.InboxNotificationMo2o;
import com.daltetra.mcmsdk.interfaces.IGetInbox;

import java.util.ArrayList;
import java.util.List;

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
        assertEquals(MessagingService.class.getName(), service.getPackageManager().resolveService(event, 0).serviceInfo.name);
        // What Firebase delivers for a data message.
        service.handleIntent(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("alert", "Ferry delayed"));
        service.handleIntent(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("alert", "New offer"));

        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(2, shadowOf(manager).getAllNotifications().size());

        final List<String> alerts = new ArrayList<>();
        Tracker.getInstance(service).getInboxNotifications(new IGetInbox() {
            @Override
            public void getInboxNotifications(ArrayList<InboxNotificationMo2o> inbox) {
                for (InboxNotificationMo2o message : inbox) {
                    alerts.add(message.getAlert());
                }
            }
        }, 50);
        assertEquals("[New offer, Ferry delayed]", alerts.toString());
    }
}
