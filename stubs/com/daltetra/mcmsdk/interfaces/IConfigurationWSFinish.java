package com.daltetra.mcmsdk.interfaces;

/** Stand-in for the maker's marketing SDK: told when Tracker.startConfig has finished. */
public interface IConfigurationWSFinish {
	void onFinishConfigurationWS(boolean isVersionUpdated);
}
