// Stand-in for the GDT ad network's interstitial: logs what it was asked to show.
package com.qq.e.ads;

import android.app.Activity;
import android.util.Log;

public class InterstitialAD {
	private final String appId;
	private final String posId;

	public InterstitialAD(Activity activity, String appId, String posId) {
		this.appId = appId;
		this.posId = posId;
	}

	public void show() {
		Log.i("GDT", "interstitial shown: appId=" + appId + " posId=" + posId);
	}
}
