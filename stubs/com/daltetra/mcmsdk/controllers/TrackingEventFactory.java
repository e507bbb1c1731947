package com.daltetra.mcmsdk.controllers;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/**
 * Stand-in for the maker's marketing SDK (not served by any registry): a tracking event. There is
 * no tracking server here, so execute() writes the event to the log and sends nothing.
 */
public class TrackingEventFactory {
	private final String event;

	private TrackingEventFactory(String event) {
		this.event = event;
	}

	public static TrackingEventFactory initWithName(String name, String category, String action,
			JSONObject data, Context context) {
		return new TrackingEventFactory("event " + name + " " + category + " " + action + " " + data);
	}

	public static TrackingEventFactory initWithTransactionWithId(String transactionId, int tax, double total,
			String currency, String affiliation, JSONObject data, Context context) {
		return new TrackingEventFactory("transaction " + transactionId + " " + tax + " " + total + " " + currency
				+ " " + affiliation + " " + data);
	}

	public void execute() {
		Log.i("Tracker", event);
	}
}
