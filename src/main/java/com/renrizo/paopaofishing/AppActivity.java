/*
 * Hosts the Cocos2d-x game and bridges calls out of it: static methods such as showTableScreen and
 * showMarket post numbered messages to a Handler built in onCreate, which then exits, shows an
 * interstitial through MyAdView, or opens the store page. Whether ads appear is decided by
 * getADFlag, which checks the installed version name and channel against comma-separated lists
 * from Umeng online parameters. onCreate also starts Umeng analytics, update checks and push, and
 * copies the push registration id to the clipboard. The static fields hold this activity and the
 * handler, so the static entry points work only after onCreate has run.
 */
package com.renrizo.paopaofishing;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.doding.base.utils.DecoderTools;
import com.umeng.analytics.MobclickAgent;
import com.umeng.common.message.UmengMessageDeviceConfig;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.update.UmengUpdateAgent;

import java.sql.Date;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
	public static Activity activity = null;// 主Activity
	/**
	 * Created in onCreate and used by every static bridge method, so calling one of them before
	 * onCreate throws NullPointerException.
	 */
	private static Handler handler;
	public static Handler mHandler;
	public static Context context;
	public static boolean isOver = false;
	public static Runnable run;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Both window calls come before super.onCreate because requestWindowFeature must run
		// before any content view is set.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		context = this;
		activity = this;

		// Requests the online parameters that getADFlag later reads as versionNameList and
		// ChannelList, and that Constants reads as AdIdData.
		MobclickAgent.updateOnlineConfig(this);

		UmengUpdateAgent.update(this);

		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) { // 处理来自 Cocos2dx 的调用

				// Message codes: 0 runs the two-press exit, 1 shows the interstitial, 4 only logs,
				// 5 opens the store page; any other code does nothing.
				switch (msg.what) {

				case 0:
					exit();
					break;
				case 1:
					Log.v("", "showTableScreen2");
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// getADFlag is evaluated again on each request rather than reusing the
							// result from onCreate.
							if (getADFlag()) {
								MyAdView.getInstance(activity).ShowChaPing();
							}
						}
					});
					break;
				case 4:
					Log.v("", "showTableScreen4");
					break;
				case 5:
					// Opens this app's own store listing; startActivity throws
					// ActivityNotFoundException if no installed app handles market: URIs.
					Uri uri = Uri.parse("market://details?id="
							+ getContext().getPackageName());
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					getContext().startActivity(intent);
					break;
				}

			}
		};

		if (getADFlag()) {
			Log.v("Channel", "inbanner");
			// Only obtains the MyAdView instance; the returned value is discarded, so the call is
			// made for whatever getInstance sets up.
			MyAdView.getInstance(activity);
		}

		// mPushAgent has to be assigned here, before updateStatus below dereferences it.
		mPushAgent = PushAgent.getInstance(activity);
		mPushAgent.onAppStart();
		 mPushAgent.enable();
		 // The callback runs when registration completes and reposts updateStatus through handler.
		 mPushAgent.enable(mRegisterCallback);
		 PushAgent.sendSoTimeout(activity, 600);

		updateStatus();

		Log.v("showGuide", "start");

		MyApplication.addActivity(activity);

	}

	/**
	 * Sends code 4, which the handler only logs; like the other bridge methods, it ignores Name.
	 */
	static public void ShowAll(final String Name) {

		Log.v("ShowAll", "ShowAll");

		Log.e("Touch", "onShowGameAd0");
		Message msg = new Message();
		msg.what = 4;
		handler.sendMessage(msg);
	}

	static public void showTableScreen(final String Name) {

		Log.v("showTableScreen", "showTableScreen");

		Message msg = new Message();
		msg.what = 1;
		handler.sendMessage(msg);
	}

	static public void showExitAD(final String Name) {
		Log.v("showExitAD", "showExitAD");
		Message msg = new Message();
		msg.what = 0;
		handler.sendMessage(msg);
	}

	static public void showMarket(final String Name) {
		Log.v("showMarket", "showMarket");
		Message msg = new Message();
		msg.what = 5;
		handler.sendMessage(msg);
	}

	static public Activity GetActivity() {
		return (Activity) getContext();
	}

	public String GetPackageName() {
		Log.v("GetPackageName", "GetPackageName");
		return getPackageName();
	}

	static public boolean GetisOver() {
		return AppActivity.isOver;
	}

	// -----------------------------------------------------------------------------------
	private static boolean isExit = false;
	/**
	 * Any delayed message clears isExit; the message content is not checked.
	 */
	Handler exitHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			isExit = false;
		}
	};

	/**
	 * Two-press exit: the first call sets isExit, shows a toast and schedules exitHandler to clear
	 * the flag after 2000 ms; a second call inside that window calls MyApplication.exit. Example:
	 * calls at 0 ms and 1500 ms exit the game, while calls at 0 ms and 2500 ms just show the toast
	 * twice.
	 */
	private void exit() {
		if (!isExit) {
			isExit = true;
			Toast.makeText(getApplicationContext(), "再次点击退出游戏!",
					Toast.LENGTH_SHORT).show();
			exitHandler.sendEmptyMessageDelayed(0, 2000);
		} else {
			MyApplication.exit();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Reads the installed versionName and the UMENG_CHANNEL meta-data. Returns true if the online
	 * version list is non-empty and lacks that version, or otherwise if the online channel list is
	 * non-empty and lacks the channel. Example: versionNameList "1.0,1.1" with version "1.2" gives
	 * true; with version "1.1" the channel list decides.
	 */
	public boolean getADFlag() {// 判断是否需要显示广告
		boolean flag = false;
		PackageManager packageManager;
		packageManager = getPackageManager();
		String packageName = getPackageName();
		// Stays "NULL" if the package lookup fails; a non-empty list without that entry then makes
		// the flag true.
		String versionName = "NULL";
		try {
			PackageInfo packageInfo = packageManager.getPackageInfo(
					packageName, 0);
			versionName = packageInfo.versionName;// 获得自己APP的版本
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String UM_versionName = DecoderTools.replaceBlank(MobclickAgent.getConfigParams(this,
				"versionNameList"));
		Log.v("", "UM_versionName:" + UM_versionName + ",versionName:"
				+ versionName);

		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String curDateStr = df.format(curDate);

		try {
			Log.v("", "UM_versionName:curDateStr:" + curDateStr);

			java.util.Date d1 = df.parse(curDateStr); // 当前时间
			java.util.Date d2 = df.parse("2015-05-08 20:00:01"); // 开始时间
			long diff = d1.getTime() - d2.getTime();
			Log.v("", "UM_versionName:diff:" + diff);

			long d = diff / (1000 * 60 * 60 * 24);
		} catch (Exception e) {
		}

		String ChannelName = "NULL";
		String UM_channelName = "NULL";
		try {
			ApplicationInfo appInfo = this.getPackageManager()
					.getApplicationInfo(getPackageName(),
							PackageManager.GET_META_DATA);
			ChannelName = appInfo.metaData.getString("UMENG_CHANNEL");
			Log.v("Channel", "channel:" + ChannelName);

			UM_channelName = DecoderTools.replaceBlank(MobclickAgent.getConfigParams(this,
					"ChannelList"));
			Log.v("Channel", "UM_channelName:" + UM_channelName);

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		Log.v("Channel", "if:" + Arrays.asList(UM_channelName.split(",")).contains(ChannelName));
		// The lists are comma-separated and matched entry by entry. Any exception here leaves the
		// flag false.
		try {
		// The version test runs first: the channel list is consulted only when the version is
		// listed or the version list is empty.
		if (!Arrays.asList(UM_versionName.split(",")).contains(versionName) && !UM_versionName.equals("")) {
			flag = true;
		} else if (!Arrays.asList(UM_channelName.split(",")).contains(ChannelName) && !UM_channelName.equals("")) {
			flag = true;
		}
		} catch (Exception e) {
		}
		return flag;
	}

	// ------------------------umeng推送-------------------------------
	private PushAgent mPushAgent;

	/**
	 * Posting to handler runs updateStatus on the thread that created handler, which is the thread
	 * that ran onCreate.
	 */
	public IUmengRegisterCallback mRegisterCallback = new IUmengRegisterCallback() {
		@Override
		public void onRegistered(String registrationId) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					updateStatus();
				}
			});
		}
	};

	/**
	 * Runs once at startup and again after registration; its lasting effect is the clipboard copy
	 * at its end.
	 */
	private void updateStatus() {
		@SuppressWarnings("unused")
		String info = String
				.format("enabled:%s  isRegistered:%s  DeviceToken:%s SdkVersion:%s AppVersionCode:%s AppVersionName:%s",
						mPushAgent.isEnabled(), mPushAgent.isRegistered(),
						mPushAgent.getRegistrationId(), "2.6.0",
						UmengMessageDeviceConfig.getAppVersionCode(this),
						UmengMessageDeviceConfig.getAppVersionName(this));
		copyToClipBoard();
	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void copyToClipBoard() {
		// ClipboardManager in android.content needs API 11, hence the guard; on older devices
		// nothing is copied or logged.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			String deviceToken = mPushAgent.getRegistrationId();
			// The id can still be empty before registration completes, and then the clipboard is
			// left as it was.
			if (!TextUtils.isEmpty(deviceToken)) {
				ClipboardManager clipboard = (ClipboardManager) getSystemService(Activity.CLIPBOARD_SERVICE);
				clipboard.setText(deviceToken);
			}
			Log.v("", "deviceToken:" + deviceToken);
		}
	}

}
