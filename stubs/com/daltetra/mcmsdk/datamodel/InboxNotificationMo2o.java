package com.daltetra.mcmsdk.datamodel;

/**
 * Stand-in for the maker's marketing SDK (not served by any registry): one received message of the
 * inbox, with the time it arrived and its text.
 */
public class InboxNotificationMo2o {
	private String dateTime;
	private String alert;

	public InboxNotificationMo2o(String dateTime, String alert) {
		this.dateTime = dateTime;
		this.alert = alert;
	}

	public String getDateTime() {
		return dateTime;
	}

	public String getAlert() {
		return alert;
	}
}
