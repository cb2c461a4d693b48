package com.renrizo.paopaofishing;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.qq.e.ads.InterstitialAD;
import com.qq.e.ads.banner.BannerView;

/**
 * GDT banner along the bottom of the game and interstitial on demand, with the ids that
 * Constants reads from the online parameter "AdIdData".
 */
public class MyAdView {
	private static MyAdView instance = null;
	private final Activity activity;

	/**
	 * A new activity (the game's was recreated) gets its own instance and banner.
	 */
	public static MyAdView getInstance(Activity activity) {
		if (instance == null || instance.activity != activity) {
			instance = new MyAdView(activity);
		}
		return instance;
	}

	private MyAdView(Activity activity) {
		this.activity = activity;
		Constants.getAdIdData(activity.getApplication());
		BannerView banner = new BannerView(activity, Constants.getGDT_APPId(),
				Constants.getGDT_BannerId());
		activity.addContentView(banner, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, 100, Gravity.BOTTOM));
		banner.loadAD();
	}

	public void ShowChaPing() {// 插屏广告
		new InterstitialAD(activity, Constants.getGDT_APPId(),
				Constants.getGDT_InterteristalId()).show();
	}
}
