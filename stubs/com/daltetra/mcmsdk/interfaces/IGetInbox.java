package com.daltetra.mcmsdk.interfaces;

import com.daltetra.mcmsdk.datamodel.InboxNotificationMo2o;

import java.util.ArrayList;

/** Stand-in for the maker's marketing SDK: receives the inbox from Tracker.getInboxNotifications. */
public interface IGetInbox {
	void getInboxNotifications(ArrayList<InboxNotificationMo2o> arrayList);
}
