/*
 * Robolectric tests of TalkFlashlightService: each run builds the service with a Time extra in
 * milliseconds, then moves the main looper's clock in whole minutes to watch the torch and the run
 * end. The camera and flash features are switched on before every test. The static cam and
 * isPowerOn fields outlive a service instance, so they are reset after each test to keep them from
 * leaking into the next one.
 */
package com.garrirex.talkflashlighttimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TalkFlashlightServiceTest {

	@Before
	public void cameraWithFlash() {
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		shadowOf(pm).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		shadowOf(pm).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
	}

	@After
	public void releaseStatics() {
		TalkFlashlightService.cam = null;
		TalkFlashlightService.isPowerOn = 0;
	}

	private static ServiceController<TalkFlashlightService> run(long ms) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TalkFlashlightService.class).putExtra("Time", ms);
		// startCommand passes no flags and start id 1, as the first start of the service would.
		return Robolectric.buildService(TalkFlashlightService.class, intent).create().startCommand(0, 1);
	}

	private static void minutesPass(int minutes) {
		shadowOf(Looper.getMainLooper()).idleFor(minutes, TimeUnit.MINUTES);
	}

	@Test
	public void runLightsTorchWithNotificationAndEndsAfterItsTime() {
		Context context = RuntimeEnvironment.getApplication();
		// The service reads the end time for its notification from the same prefs that the
		// activity writes.
		Launch.prefs().edit().putString("UserAlarmTimeStr", "9:05:00 PM").commit();
		ServiceController<TalkFlashlightService> controller = run(300000);
		TalkFlashlightService service = controller.get();

		assertNotNull(TalkFlashlightService.cam);
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, TalkFlashlightService.cam.getParameters().getFlashMode());
		assertEquals(1, TalkFlashlightService.isPowerOn);
		Notification noti = shadowOf(service).getLastForegroundNotification();
		assertTrue((noti.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		// A run of 300000 ms shows in the ticker as 5 minutes.
		assertTrue(noti.tickerText.toString().contains("( 5 " + context.getString(R.string.noti_min_msg) + " )"));
		assertTrue(noti.extras.getCharSequence(Notification.EXTRA_TEXT).toString().endsWith(
				context.getString(R.string.end_time) + " 9:05:00 PM"));

		// After 4 of the 5 minutes the torch is still lit; the fifth minute ends the run, releases
		// cam and stops the service itself.
		minutesPass(4);
		assertNotNull(TalkFlashlightService.cam);
		minutesPass(1);
		assertNull(TalkFlashlightService.cam);
		assertEquals(0, TalkFlashlightService.isPowerOn);
		assertTrue(shadowOf(service).isStoppedBySelf());

		controller.destroy();
		// Destroying the service starts GnwdMain with RETURN_FROM_SERVICE set to 1.
		Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(GnwdMain.class.getName(), back.getComponent().getClassName());
		assertEquals(1, back.getIntExtra("RETURN_FROM_SERVICE", 0));
	}

	@Test
	public void withoutCameraOnlyTellsSo() {
		// With no camera feature there is only a toast: no torch, no power state and no foreground
		// notification.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, false);
		TalkFlashlightService service = run(300000).get();

		assertEquals(service.getString(R.string.cam_notexist), ShadowToast.getTextOfLatestToast());
		assertNull(TalkFlashlightService.cam);
		assertEquals(0, TalkFlashlightService.isPowerOn);
		assertNull(shadowOf(service).getLastForegroundNotification());
	}

	@Test
	public void stoppedRunLeavesNoTimerToEndTheNextRun() {
		// A 10-minute run is destroyed after 1 minute, and a 30-minute run starts at minute 1; the
		// first run would have ended at minute 10.
		ServiceController<TalkFlashlightService> first = run(600000);
		minutesPass(1);
		first.destroy();
		run(1800000);

		minutesPass(9);
		// The torch is still lit at minute 10, so destroying the first run dropped its pending
		// end.
		assertNotNull("the new run's torch is lit at 10:00", TalkFlashlightService.cam);

		// At minute 31, 30 minutes after the second run started, the torch goes out.
		minutesPass(21);
		assertNull(TalkFlashlightService.cam);
	}
}
