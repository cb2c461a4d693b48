// Stand-in for the GDT ad network's banner: a plain solid strip that logs its ids.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

public class BannerView extends View {
	private final String appId;
	private final String posId;

	public BannerView(Activity activity, String appId, String posId) {
		super(activity);
		this.appId = appId;
		this.posId = posId;
		setBackgroundColor(Color.rgb(250, 200, 0));
	}

	public void loadAD() {
		Log.i("GDT", "banner shown: appId=" + appId + " posId=" + posId);
	}
}
