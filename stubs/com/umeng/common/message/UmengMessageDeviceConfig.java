// Stand-in for Umeng push's device info: the app's version from the PackageManager.
package com.umeng.common.message;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Gives this app's version code or name from its package info, or an empty string if the package
 * is not found.
 */
public class UmengMessageDeviceConfig {
	private static PackageInfo info(Context context) throws PackageManager.NameNotFoundException {
		return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
	}

	public static String getAppVersionCode(Context context) {
		try {
			return String.valueOf(info(context).versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static String getAppVersionName(Context context) {
		try {
			return info(context).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
