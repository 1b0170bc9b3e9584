package com.garrirex.talkflashlighttimer;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: does the launcher's part with Robolectric as the Android host. It opens GnwdMain as
 * the home screen does, waits out the splash, prints what the main screen shows and saves it as
 * target/main-screen.png. Not part of the test run; see README.md for the command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	private static final int[] SHOWN = { R.id.textMsg, R.id.textEndTime, R.id.btnTime1, R.id.btnTime2,
			R.id.btnTime3, R.id.btnTime4, R.id.btnTime5, R.id.btnTime6, R.id.btnEmrPhone1, R.id.btnEmrPhone2 };

	@Test
	public void start() throws Exception {
		ActivityController<GnwdMain> controller = Launch.start(Launch.launcherIntent());
		GnwdMain main = controller.get();
		// The host's part: a service start that the app asked for is running now.
		if (shadowOf(main).peekNextStartedService() != null) {
			Launch.serviceRunning(true);
			controller.pause().resume();
			shadowOf(Looper.getMainLooper()).idle();
		}
		for (int id : SHOWN) {
			TextView view = (TextView) main.findViewById(id);
			System.out.println(main.getResources().getResourceEntryName(id) + ": "
					+ view.getText().toString().replace("\n", " / "));
		}
		View screen = main.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen saved as target/main-screen.png");
	}
}
