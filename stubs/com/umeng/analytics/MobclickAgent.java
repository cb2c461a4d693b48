// Stand-in for Umeng's analytics and online-parameter server. The "server" is the properties file
// that the system property umeng.params names; its values are kept as the app's local copy.
package com.umeng.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class MobclickAgent {
	private static final String TAG = "MobclickAgent";

	private static SharedPreferences params(Context context) {
		return context.getSharedPreferences("umeng_online_params", Context.MODE_PRIVATE);
	}

	/**
	 * This stub reads a local file at once, whereas Umeng's SDK fetches the parameters from its
	 * server over the network. If the property is unset or the file is unreadable, the stored copy
	 * is kept.
	 */
	public static void updateOnlineConfig(Context context) {
		String file = System.getProperty("umeng.params");
		if (file == null) {
			Log.w(TAG, "online config: umeng.params not set, keeping the local copy");
			return;
		}
		Properties online = new Properties();
		try (InputStreamReader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			online.load(in);
		} catch (IOException e) {
			Log.w(TAG, "online config: " + e);
			return;
		}
		SharedPreferences.Editor editor = params(context).edit().clear();
		for (String key : online.stringPropertyNames()) {
			editor.putString(key, online.getProperty(key));
		}
		editor.commit();
		Log.i(TAG, "online config: " + online.size() + " parameters from " + file);
	}

	public static String getConfigParams(Context context, String key) {
		return params(context).getString(key, "");
	}

	public static void onResume(Context context) {
		Log.i(TAG, "session start: " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.i(TAG, "session end: " + context.getClass().getSimpleName());
	}
}
