package com.garrirex.talkflashlighttimer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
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

	private static ServiceController<TalkFlashlightService> run(int ms) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TalkFlashlightService.class).putExtra("Time", ms);
		return Robolectric.buildService(TalkFlashlightService.class, intent).create().startCommand(0, 1);
	}

	private static void minutesPass(int minutes) {
		shadowOf(Looper.getMainLooper()).idleFor(minutes, TimeUnit.MINUTES);
	}

	@Test
	public void stoppedRunLeavesNoTimerToEndTheNextRun() {
		ServiceController<TalkFlashlightService> first = run(600000);
		minutesPass(1);
		first.destroy();
		run(1800000);

		minutesPass(9);
		assertNotNull("the new run's torch is lit at 10:00", TalkFlashlightService.cam);

		minutesPass(21);
		assertNull(TalkFlashlightService.cam);
	}
}
