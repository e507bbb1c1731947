/*
 * Keeps one private SharedPreferences file, named after the package, in a static field and reads
 * and writes booleans and strings in it.
 */
package lib.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences store, set up once by the application.
 */
public class PreferencesUtils {

	/**
	 * initialize must run before any getter or setter, or they throw NullPointerException on a
	 * null field.
	 */
	private static SharedPreferences preferences;

	public static void initialize(Context context) {
		preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
	}

	public static boolean getBoolean(String key, boolean defaultValue) {
		return preferences.getBoolean(key, defaultValue);
	}

	public static void putBoolean(String key, boolean value) {
		// apply updates memory at once and writes to disk in the background.
		preferences.edit().putBoolean(key, value).apply();
	}

	public static String getString(String key, String defaultValue) {
		return preferences.getString(key, defaultValue);
	}

	public static void putString(String key, String value) {
		preferences.edit().putString(key, value).apply();
	}
}
