package com.daltetra.mcmsdk.utils;

import android.content.Context;

/** Stand-in for the maker's marketing SDK (not served by any registry): resource look-up by name. */
public class Utils {
	/** The id of the app's resource of that name and type ("layout", "id"...), 0 if there is none. */
	public static int getResourceIdentifier(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
