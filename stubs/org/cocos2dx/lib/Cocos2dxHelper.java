// Stand-in for the cocos2d-x engine's Cocos2dxHelper (the engine is not part of this project).
// It keeps values where the engine keeps them: the SharedPreferences file "Cocos2dxPrefsFile",
// which the C++ UserDefault reads.
package org.cocos2dx.lib;

import android.content.Context;
import android.content.SharedPreferences;

public class Cocos2dxHelper {
	public static final String PREFS_NAME = "Cocos2dxPrefsFile";
	private static Context context;

	public static void init(Context ctx) {
		context = ctx.getApplicationContext();
	}

	private static SharedPreferences prefs() {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static String getStringForKey(String key, String defaultValue) {
		return prefs().getString(key, defaultValue);
	}

	public static void setStringForKey(String key, String value) {
		prefs().edit().putString(key, value).apply();
	}

	public static void setIntegerForKey(String key, int value) {
		prefs().edit().putInt(key, value).apply();
	}

	public static boolean getBoolForKey(String key, boolean defaultValue) {
		return prefs().getBoolean(key, defaultValue);
	}
}
