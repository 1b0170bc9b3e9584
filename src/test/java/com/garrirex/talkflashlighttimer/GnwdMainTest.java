package com.garrirex.talkflashlighttimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GnwdMainTest {

	@Test
	public void launchShowsMainScreenAndStartsTimerForSavedMinutes() throws Exception {
		GnwdMain main = Launch.main();

		assertEquals("5", ((Button) main.findViewById(R.id.btnTime6)).getText().toString());
		Intent service = shadowOf(main).getNextStartedService();
		assertNotNull(service);
		assertEquals(TalkFlashlightService.class.getName(), service.getComponent().getClassName());
		assertEquals(60000, service.getIntExtra("Time", 0));
	}

	@Test
	public void launchOffersHomeScreenShortcut() throws Exception {
		GnwdMain main = Launch.main();

		Intent shortcut = null;
		for (Intent broadcast : shadowOf(main.getApplication()).getBroadcastIntents()) {
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(broadcast.getAction())) {
				shortcut = broadcast;
			}
		}
		assertNotNull(shortcut);
		assertEquals(main.getString(R.string.app_name), shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		assertFalse(shortcut.getBooleanExtra("duplicate", true));
		Intent opens = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(GnwdMain.class.getName(), opens.getComponent().getClassName());
	}
}
