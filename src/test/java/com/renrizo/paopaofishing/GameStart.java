package com.renrizo.paopaofishing;

import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's part, run by hand (see README), not a test: launches AppActivity as Android would,
 * then makes the native game's calls given in -Dcalls (a number lets that many ms pass) and
 * prints what a player would see after each.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		looper.idle();
		show(activity);
		for (String call : System.getProperty("calls", "").split(",")) {
			if (call.isEmpty()) {
				continue;
			}
			System.out.println("> " + call);
			if (call.matches("\\d+")) {
				looper.idleFor(Duration.ofMillis(Long.parseLong(call)));
			} else {
				Object result = call(activity, call);
				looper.idle();
				if (result != null) {
					System.out.println("  returned: " + result);
				}
			}
			show(activity);
		}
	}

	/** As the engine does: the static method by name, with a String where it takes one. */
	private static Object call(AppActivity activity, String name) throws Exception {
		for (Method method : AppActivity.class.getMethods()) {
			if (method.getName().equals(name)) {
				Object target = Modifier.isStatic(method.getModifiers()) ? null : activity;
				return method.getParameterCount() == 0 ? method.invoke(target) : method.invoke(target, "");
			}
		}
		throw new NoSuchMethodException(name);
	}

	private static int toasts = 0;

	private static void show(AppActivity activity) {
		Intent started = shadowOf(activity).getNextStartedActivity();
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
		}
		if (started != null) {
			System.out.println("  started: " + started.getAction() + " " + started.getData());
		}
		System.out.println("  clipboard: " + clipboard.getText() + ", killed: "
				+ ShadowProcess.wasKilled(Process.myPid()));
	}
}
