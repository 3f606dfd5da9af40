package com.galnotor.gallerylock;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static helpers over the app's one SharedPreferences: the lock's flags, the locking style, the
 * saved secret's hash and one key per app marked in the app list.
 */
public class AppPrefs {
	private static final String PREFS_NAME = "gallerylock";
	private static final String KEY_ENABLE = "enableAppLock";
	private static final String KEY_ALLOW = "allowApps";
	private static final String KEY_STYLE = "lockingStyle";
	private static final String KEY_PERFORMANCE = "lockPerformance";
	private static final String KEY_PASSWORD = "password";

	/**
	 * Every helper opens the same private file. commit() writes synchronously, so a value is
	 * stored before the setter returns.
	 */
	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static boolean isEnableAppLock(Context context) {
		return prefs(context).getBoolean(KEY_ENABLE, false);
	}

	public static void setEnableAppLock(Context context, boolean enable) {
		prefs(context).edit().putBoolean(KEY_ENABLE, enable).commit();
	}

	public static boolean isAllowApps(Context context) {
		return prefs(context).getBoolean(KEY_ALLOW, false);
	}

	public static void setAllowApps(Context context, boolean allow) {
		prefs(context).edit().putBoolean(KEY_ALLOW, allow).commit();
	}

	/**
	 * 1 is the pattern lock; any other value is the PIN lock.
	 */
	public static int getLockingStyle(Context context) {
		// Defaults to 0, which counts as the PIN lock.
		return prefs(context).getInt(KEY_STYLE, 0);
	}

	public static void setLockingStyle(Context context, int style) {
		prefs(context).edit().putInt(KEY_STYLE, style).commit();
	}

	/**
	 * The watch service's tick in milliseconds.
	 */
	public static int getLockPerformance(Context context) {
		// Defaults to 500 ms when the key was never written. No setter exists in this class.
		return prefs(context).getInt(KEY_PERFORMANCE, 500);
	}

	/**
	 * The hash of the saved pattern or PIN, or null when none is saved.
	 */
	public static String getPassword(Context context) {
		return prefs(context).getString(KEY_PASSWORD, null);
	}

	public static void setPassword(Context context, String hash) {
		prefs(context).edit().putString(KEY_PASSWORD, hash).commit();
	}

	public static boolean hasKey(Context context, String key) {
		return prefs(context).contains(key);
	}

	/**
	 * The key is an app's package name (see ListActivityTest). Only the key's presence marks the
	 * app; the stored true is never read.
	 */
	public static void markAppAllowed(Context context, String key) {
		prefs(context).edit().putBoolean(key, true).commit();
	}

	/**
	 * Unmarking must remove the key, because storing false would still count as marked for hasKey.
	 */
	public static void removeKey(Context context, String key) {
		prefs(context).edit().remove(key).commit();
	}
}
