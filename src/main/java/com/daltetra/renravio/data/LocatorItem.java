package com.daltetra.renravio.data;

/**
 * One row of the user's bookings list: locator, route text and departure date text.
 */
public class LocatorItem {
	private final String id;
	private final String route;
	private final String date;

	public LocatorItem(String id, String route, String date) {
		this.id = id;
		this.route = route;
		this.date = date;
	}

	public String getId() { return id; }
	public String getRoute() { return route; }
	public String getDate() { return date; }
}
