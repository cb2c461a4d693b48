/*
 * Robolectric tests that build AppActivity before each test, make the static calls the native game
 * makes, and check the results through shadows: started intents, toasts, GDT log lines, the
 * clipboard and whether the process was killed. Online parameters are swapped by pointing the
 * umeng.params property at a properties file and running updateOnlineConfig, which replaces the
 * stored copy that the ad flag and Constants read. The tests idle the main looper after every call
 * and before they assert anything.
 */
package com.renrizo.paopaofishing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.qq.e.ads.banner.BannerView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	private AppActivity activity;

	/** Launches with the sample parameters, whose versionNameList turns ads on. */
	@Before
	public void launch() {
		// System properties outlive a test, so this also drops any temporary file an earlier test
		// pointed at; it must be set before setup() runs the launch.
		System.setProperty("umeng.params", "stubs/online-params.properties");
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** New online parameters, fetched as updateOnlineConfig does at start. */
	private static void params(Context context, String text) throws Exception {
		// The stub clears the stored parameters before it copies in the new ones, so any key
		// missing from text reads back as "" afterwards; params(activity, "") empties them all.
		File file = File.createTempFile("params", ".properties");
		Files.write(file.toPath(), text.getBytes("UTF-8"));
		System.setProperty("umeng.params", file.getPath());
		MobclickAgent.updateOnlineConfig(context);
	}

	/**
	 * Each banner load and each interstitial show in the GDT stubs logs one line under this tag.
	 * The launch banner has already logged, so tests compare against a count taken first.
	 */
	private static int gdtLogs() {
		return ShadowLog.getLogsForTag("GDT").size();
	}

	@Test
	public void launchIsFullscreenKeptWithBannerAndPushTokenOnClipboard() {
		assertTrue((activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue(MyApplication.activities.contains(activity));
		// The registration callback is posted to the main looper, so this token exists only
		// because launch() idled.
		String token = PushAgent.getInstance(activity).getRegistrationId();
		assertFalse(token.isEmpty());
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(token, clipboard.getText().toString());
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof BannerView);
	}

	@Test
	public void showMarketOpensTheStoreListing() {
		AppActivity.showMarket("");
		idle();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.renrizo.paopaofishing", intent.getDataString());
	}

	@Test
	public void interstitialShowsWithAdIdsOnlyWhenTheAdFlagIsOn() throws Exception {
		int before = gdtLogs();
		// Even with the sample parameters, ShowAll gives no ad log, no toast and no started
		// activity.
		AppActivity.ShowAll("");
		idle();
		assertEquals(before, gdtLogs());
		assertNull(ShadowToast.getLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		AppActivity.showTableScreen("");
		idle();
		// Index before is the first line logged after the count was taken.
		assertEquals("interstitial shown: appId=gdt-app posId=gdt-inter",
				ShadowLog.getLogsForTag("GDT").get(before).msg);

		// Listing 1.0 together with official turns the flag off, so the next call logs nothing
		// more.
		params(activity, "versionNameList=1.0\nChannelList=official\n");
		AppActivity.showTableScreen("");
		idle();
		assertEquals(before + 1, gdtLogs());
	}

	@Test
	public void twoPressExitKillsOnlyInsideTheWindow() {
		// The first press, at t=0, shows a toast. At t=2000 ms the window has run out, so that
		// press shows a toast again and does not exit. An immediate third press kills the process
		// and finishes the activity.
		AppActivity.showExitAD("");
		idle();
		assertEquals(1, ShadowToast.shownToastCount());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		AppActivity.showExitAD("");
		idle();
		assertEquals(2, ShadowToast.shownToastCount());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));

		AppActivity.showExitAD("");
		idle();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertTrue(activity.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
	}

	@Test
	public void adFlagRules() throws Exception {
		// In these cases the flag is off when versionNameList holds 1.0 and ChannelList holds
		// official, and when the parameters are empty. Leaving either one out, as with 2.0 or
		// other, keeps it on.
		params(activity, "versionNameList=2.0\nChannelList=official\n");
		assertTrue(activity.getADFlag());
		params(activity, "versionNameList=1.0, 2.0\nChannelList=other\n");
		assertTrue(activity.getADFlag());
		params(activity, "versionNameList=1.0\nChannelList=official,other\n");
		assertFalse(activity.getADFlag());
		params(activity, "");
		assertFalse(activity.getADFlag());
		// Entries match whole: 1.0 and official are not listed inside 1.0.1 and official2.
		params(activity, "versionNameList=1.0.1\nChannelList=official\n");
		assertTrue(activity.getADFlag());
		params(activity, "versionNameList=1.0\nChannelList=official2\n");
		assertTrue(activity.getADFlag());
	}

	@Test
	public void constantsParseAdIdData() throws Exception {
		// Three entries share the name GDT_APPId: a, then b, then an empty value. The result b
		// shows that a later entry replaces an earlier one and that an empty value does not.
		Application app = RuntimeEnvironment.getApplication();
		params(app, "AdIdData={\"platforms\":[{\"name\":\"GDT_APPId\",\"percent\":\"a\"},"
				+ "{\"name\":\"GDT_APPId\",\"percent\":\"b\"},{\"name\":\"GDT_APPId\",\"percent\":\"\"}]}");
		new Constants(app);
		assertEquals("b", Constants.getGDT_APPId());

		// The sample names all eight ids; it also restores them for the other tests.
		System.setProperty("umeng.params", "stubs/online-params.properties");
		MobclickAgent.updateOnlineConfig(app);
		new Constants(app);
		// Text that is not JSON leaves the eight ids from the sample as they were.
		params(app, "AdIdData=not json");
		new Constants(app);
		assertEquals("gdt-app gdt-banner gdt-inter gdt-full bd-app bd-banner bd-inter bd-full",
				String.join(" ", Constants.getGDT_APPId(), Constants.getGDT_BannerId(),
						Constants.getGDT_InterteristalId(), Constants.getGDT_FullscreenId(),
						Constants.getBaidu_APPId(), Constants.getBaidu_BannerId(),
						Constants.getBaidu_InterteristalId(), Constants.getBaidu_FullscreenAPPId()));
	}
}
