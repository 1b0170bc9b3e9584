package com.garrirex.talkflashlighttimer;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Does the host's part in Robolectric for the tests and the start. */
final class Launch {

	private Launch() {
	}

	/** The intent the home screen starts the app with. */
	static Intent launcherIntent() {
		return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), GnwdMain.class);
	}

	/**
	 * Starts GnwdMain with the intent and lets its splash task finish as real time passes, until
	 * the main screen is bound. Then the clock moves on 2 s, as it would on a device before the
	 * user's first tap, past the code's 1.5 s double-tap guards.
	 */
	static ActivityController<GnwdMain> start(Intent intent) throws InterruptedException {
		return await(Robolectric.buildActivity(GnwdMain.class, intent).setup());
	}

	static ActivityController<GnwdMain> await(ActivityController<GnwdMain> controller) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 10000;
		while (!bound(controller.get()) && System.currentTimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		if (!bound(controller.get())) {
			throw new AssertionError("the main screen was not bound");
		}
		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
		return controller;
	}

	static GnwdMain main() throws InterruptedException {
		return start(launcherIntent()).get();
	}

	private static boolean bound(GnwdMain activity) {
		TextView btnTime6 = (TextView) activity.findViewById(R.id.btnTime6);
		return btnTime6 != null && btnTime6.getText().length() > 0;
	}

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("myPref", Context.MODE_PRIVATE);
	}

	/** Tells the activity manager whether TalkFlashlightService runs, as the host would. */
	static void serviceRunning(boolean running) {
		Context context = RuntimeEnvironment.getApplication();
		List<ActivityManager.RunningServiceInfo> services = new ArrayList<>();
		if (running) {
			ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
			info.service = new ComponentName(context, TalkFlashlightService.class);
			services.add(info);
		}
		shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setServices(services);
	}
}
