/*
 * Shows inbox notifications as a list: each resume asks the Tracker singleton for notifications,
 * passing 50 and a callback, and the callback hands the result to getInboxNotifications, which
 * installs a fresh NotificationAdapter.
 */
package com.daltetra.renravio.gui.fragments;

import androidx.fragment.app.ListFragment;

import com.daltetra.mcmsdk.controllers.Tracker;
import com.daltetra.mcmsdk.datamodel.InboxNotificationMo2o;
import com.daltetra.mcmsdk.interfaces.IGetInbox;
import com.daltetra.renravio.gui.adapter.NotificationAdapter;

import java.util.ArrayList;

public class InboxFragment extends ListFragment implements IGetInbox {
    @Override
    public void getInboxNotifications(ArrayList<InboxNotificationMo2o> arrayList) {
        // The whole adapter is replaced each time, so the list shows only the latest batch.
        setListAdapter(new NotificationAdapter(getActivity(), arrayList));
    }

    @Override
    public void onResume() {
        super.onResume();
        Tracker.getInstance(getActivity()).getInboxNotifications(new IGetInbox() {
            @Override
            public void getInboxNotifications(ArrayList<InboxNotificationMo2o> arrayList) {
                InboxFragment.this.getInboxNotifications(arrayList);
            }
        }, 50);
    }
}
