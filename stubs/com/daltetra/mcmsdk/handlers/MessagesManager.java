package com.daltetra.mcmsdk.handlers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.daltetra.mcmsdk.datamodel.InboxNotificationMo2o;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the maker's marketing SDK (not served by any registry): keeps the push messages in
 * the inbox (the app's preferences, newest first) and shows each one as an Android notification
 * that opens the app. The message text is the data key "alert", its title the key "title".
 */
public class MessagesManager {
	private static final String PREFS = "mcmsdk_inbox";
	private static final String CHANNEL = "mcmsdk_messages";

	private final Context context;

	public MessagesManager(Context context) {
		this.context = context;
	}

	public void createNotification(Map<String, String> data) {
		String alert = data.get("alert");
		String dateTime = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(new Date());
		ArrayList<InboxNotificationMo2o> inbox = getMessages(context);
		inbox.add(0, new InboxNotificationMo2o(dateTime, alert));
		prefs(context).edit().putString("messages", new Gson().toJson(inbox)).apply();

		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Messages", NotificationManager.IMPORTANCE_DEFAULT));
		}
		Intent open = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
		manager.notify(inbox.size(), new NotificationCompat.Builder(context, CHANNEL)
				.setSmallIcon(android.R.drawable.ic_dialog_email)
				.setContentTitle(data.get("title"))
				.setContentText(alert)
				.setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE))
				.build());
	}

	/** The stored messages, newest first. */
	public static ArrayList<InboxNotificationMo2o> getMessages(Context context) {
		return new Gson().fromJson(prefs(context).getString("messages", "[]"),
				new TypeToken<ArrayList<InboxNotificationMo2o>>() { }.getType());
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
