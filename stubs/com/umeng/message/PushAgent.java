// Stand-in for Umeng's push service: registration hands out a device token made once and kept in
// the app's preferences, answering on the main looper as the server's reply would.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

public class PushAgent {
	private static final String TAG = "PushAgent";
	private final SharedPreferences prefs;
	private boolean enabled;

	private PushAgent(Context context) {
		prefs = context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
	}

	public static PushAgent getInstance(Context context) {
		return new PushAgent(context.getApplicationContext());
	}

	public static void sendSoTimeout(Context context, int seconds) {
		Log.i(TAG, "so timeout: " + seconds + " s");
	}

	public void onAppStart() {
		Log.i(TAG, "app start");
	}

	public void enable() {
		enabled = true;
	}

	public void enable(final IUmengRegisterCallback callback) {
		enable();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				String token = getRegistrationId();
				if (token.isEmpty()) {
					// This stub makes the token as a random UUID, whereas Umeng's push service
					// gets the device token from its server.
					token = UUID.randomUUID().toString().replace("-", "");
					prefs.edit().putString("device_token", token).commit();
				}
				Log.i(TAG, "registered: " + token);
				callback.onRegistered(token);
			}
		});
	}

	public boolean isEnabled() {
		return enabled;
	}

	public boolean isRegistered() {
		return !getRegistrationId().isEmpty();
	}

	public String getRegistrationId() {
		return prefs.getString("device_token", "");
	}
}
