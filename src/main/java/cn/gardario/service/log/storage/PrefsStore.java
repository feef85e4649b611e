package cn.gardario.service.log.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Thin wrapper over the app's default SharedPreferences. init must run before any get or put, or
 * prefs is null.
 */
public class PrefsStore {
	protected SharedPreferences prefs;

	public void init(Context ctx) {
		prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
	}

	public void putInt2(String key, int value) {
		// commit writes synchronously, so the value is on disk when the call returns.
		prefs.edit().putInt(key, value).commit();
	}

	public void putLong2(String key, long value) {
		prefs.edit().putLong(key, value).commit();
	}

	public void putBoolean2(String key, boolean value) {
		prefs.edit().putBoolean(key, value).commit();
	}

	public void putString2(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	public int getInt(String key, int value) {
		return prefs.getInt(key, value);
	}

	public long getLong(String key, long value) {
		return prefs.getLong(key, value);
	}

	public String getString(String key, String value) {
		return prefs.getString(key, value);
	}

	public boolean getBoolean(String key, boolean value) {
		return prefs.getBoolean(key, value);
	}
}
