package com.daltetra.mcmsdk.interfaces;

/** Stand-in for the maker's marketing SDK: the answers of Tracker.doAlertVersionUpdate. */
public interface IAlertVersionAction {
	void onAlertVersionShowed(boolean isUpdated);

	void onAlertVersionContinue();

	void onAlertVersionUpdate();
}
