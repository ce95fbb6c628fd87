/*
 * Keeps int settings in one private SharedPreferences file named "prefs". Each getInstance call
 * builds a new wrapper over the application context, and putInt saves in the background through
 * apply.
 */
package lib.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences, kept in one private SharedPreferences file.
 */
public class Prefs {

	private final SharedPreferences preferences;

	private Prefs(Context context) {
		preferences = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
	}

	public static Prefs getInstance(Context context) {
		return new Prefs(context.getApplicationContext());
	}

	public int getInt(String key, int defaultValue) {
		return preferences.getInt(key, defaultValue);
	}

	public void putInt(String key, int value) {
		preferences.edit().putInt(key, value).apply();
	}
}
