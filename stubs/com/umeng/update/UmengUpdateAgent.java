// Stand-in for Umeng's update server: it never offers a newer version.
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {
	public static void update(Context context) {
		Log.i("UmengUpdateAgent", "no update: " + context.getPackageName() + " is the newest version");
	}
}
