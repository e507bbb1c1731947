package com.daltetra.mcmsdk.controllers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.daltetra.mcmsdk.datamodel.InboxNotificationMo2o;
import com.daltetra.mcmsdk.handlers.MessagesManager;
import com.daltetra.mcmsdk.interfaces.IAlertVersionAction;
import com.daltetra.mcmsdk.interfaces.IConfigurationWSFinish;
import com.daltetra.mcmsdk.interfaces.IGetInbox;

import java.util.ArrayList;

/**
 * Stand-in for the maker's marketing SDK (not served by any registry): its configuration and version
 * check, and the inbox of push messages. There is no remote configuration here, so the check always
 * ends with "no update"; the inbox holds the messages MessagesManager stored.
 */
public class Tracker {
	private static Tracker instance;

	private Context context;
	private IConfigurationWSFinish mIConfigurationWSFinish;
	private IAlertVersionAction mIAlertVersionAction;

	public static synchronized Tracker getInstance(Context context) {
		if (instance == null) {
			instance = new Tracker();
		}
		instance.context = context.getApplicationContext();
		return instance;
	}

	/** Ends on the main thread, after the caller has set its listener: the app's version is current. */
	public void startConfig() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (mIConfigurationWSFinish != null) {
					mIConfigurationWSFinish.onFinishConfigurationWS(false);
				}
			}
		});
	}

	public void setmIConfigurationWSFinish(IConfigurationWSFinish listener) {
		mIConfigurationWSFinish = listener;
	}

	public void setmIAlertVersionAction(IAlertVersionAction listener) {
		mIAlertVersionAction = listener;
	}

	/** No newer version is known, so no alert is shown and the app goes on. */
	public void doAlertVersionUpdate() {
		if (mIAlertVersionAction != null) {
			mIAlertVersionAction.onAlertVersionShowed(false);
		}
	}

	/** Hands the stored messages, newest first and at most max of them, to the listener. */
	public void getInboxNotifications(IGetInbox listener, int max) {
		ArrayList<InboxNotificationMo2o> inbox = MessagesManager.getMessages(context);
		listener.getInboxNotifications(new ArrayList<>(inbox.subList(0, Math.min(max, inbox.size()))));
	}
}
