/*
 * Holds ad-unit identifiers for two ad platforms in static fields, filled from the Umeng online
 * parameter AdIdData. getAdIdData lazily builds the single instance. Its constructor parses JSON
 * shaped as {"platforms":[{"name":...,"percent":...}]} and copies each non-empty percent into the
 * field whose name matches. Fields not named in the JSON keep their empty default, and the getters
 * return the fields as they are.
 */
package com.renrizo.paopaofishing;

import android.app.Application;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Constants {
	public static String GDT_APPId = "";
	public static String GDT_BannerId = "";
	public static String GDT_InterteristalId = "";
	public static String GDT_FullscreenId = "";
	public static String Baidu_APPId = "";
	public static String Baidu_BannerId = "";
	public static String Baidu_InterteristalId = "";
	public static String Baidu_FullscreenAPPId = "";

	private static Constants instance = null;

	/**
	 * Only the first call parses; later calls return the cached instance even if the online
	 * parameters have changed since.
	 */
	public static Constants getAdIdData(Application application) {
		if (instance == null) {
			Log.v("", "AddBanner:");
			instance = new Constants(application);
		}
		return instance;
	}

	public static String getGDT_APPId() {
		return GDT_APPId;
	}

	public static String getGDT_BannerId() {
		return GDT_BannerId;
	}

	public static String getGDT_InterteristalId() {
		return GDT_InterteristalId;
	}

	public static String getGDT_FullscreenId() {
		return GDT_FullscreenId;
	}

	public static String getBaidu_APPId() {
		return Baidu_APPId;
	}

	public static String getBaidu_BannerId() {
		return Baidu_BannerId;
	}

	public static String getBaidu_InterteristalId() {
		return Baidu_InterteristalId;
	}

	public static String getBaidu_FullscreenAPPId() {
		return Baidu_FullscreenAPPId;
	}

	/**
	 * The constructor is public, so calling new Constants directly parses again and overwrites the
	 * static fields. Entries with unknown names or an empty percent are skipped, and a later entry
	 * with the same name overwrites an earlier one. Example:
	 * [{"name":"GDT_BannerId","percent":"b1"},{"name":"GDT_BannerId","percent":""}] leaves
	 * GDT_BannerId as "b1".
	 */
	public Constants(Application application) {
		String AdIdData = MobclickAgent.getConfigParams(application, "AdIdData");
		Log.v("getJson", "AdIdData:" + AdIdData);

		try {

			// A malformed string or a missing name or percent key throws JSONException and stops
			// the loop; fields set by earlier entries keep their values.
			JSONObject jo = new JSONObject(AdIdData);
			JSONArray platJsonArray = jo.getJSONArray("platforms");
			for (int i = 0; i < platJsonArray.length(); i++) {
				JSONObject platJsonObject = platJsonArray.getJSONObject(i);
				Log.v("getJson",
						"name:" + platJsonObject.getString("name") + ",percent:"
								+ platJsonObject.getString("percent"));
				if (platJsonObject.getString("name").equals("GDT_APPId") &&
						!platJsonObject.getString("percent").equals("")) {
					GDT_APPId = platJsonObject.getString("percent");
				} else if (platJsonObject.getString("name").equals("GDT_BannerId") &&
						!platJsonObject.getString("percent").equals("")) {
					GDT_BannerId = platJsonObject.getString("percent");
				} else if (platJsonObject.getString("name").equals(
						"GDT_InterteristalId") && !platJsonObject.getString("percent").equals("")) {
					GDT_InterteristalId = platJsonObject.getString("percent");
				} else if (platJsonObject.getString("name").equals(
						"GDT_FullscreenId") && !platJsonObject.getString("percent").equals("")) {
					GDT_FullscreenId = platJsonObject.getString("percent");
				} else if (platJsonObject.getString("name").equals("Baidu_APPId") && !platJsonObject.getString("percent").equals("")) {
					Baidu_APPId = platJsonObject.getString("percent");
				} else if (platJsonObject.getString("name").equals(
						"Baidu_BannerId") && !platJsonObject.getString("percent").equals("")) {
					Baidu_BannerId = platJsonObject.getString("percent");
				} else if (platJsonObject.getString("name").equals(
						"Baidu_InterteristalId") && !platJsonObject.getString("percent").equals("")) {
					Baidu_InterteristalId = platJsonObject.getString("percent");
				} else if (platJsonObject.getString("name").equals(
						"Baidu_FullscreenAPPId") && !platJsonObject.getString("percent").equals("")) {
					Baidu_FullscreenAPPId = platJsonObject.getString("percent");
				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
