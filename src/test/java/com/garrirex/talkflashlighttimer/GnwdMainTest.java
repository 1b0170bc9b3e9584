/*
 * Robolectric tests that drive GnwdMain through its main screen, dialogs and menu, and check what
 * it leaves behind: the myPref preferences, started or stopped services and activities, toasts,
 * drawables and window flags. Most tests launch through launchIdle, so any TalkFlashlightService
 * start that the shadow records comes from a tap in the test itself. Each helper that taps a view
 * then runs the main looper, so work posted by the handler has finished before the assertions run.
 * The getNext calls on the shadow take intents off a queue one at a time, so each assertion reads
 * the next start or stop in order.
 */
package com.garrirex.talkflashlighttimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.Parcelable;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GnwdMainTest {

	/** Launches with start-on switched off, so that only the test's own taps start the timer. */
	private static ActivityController<GnwdMain> launchIdle() throws Exception {
		// commit writes synchronously, so the setting is already in place when Launch.start builds
		// the activity and it reads its settings.
		Launch.prefs().edit().putInt("iStartOn", 0).commit();
		return Launch.start(Launch.launcherIntent());
	}

	private static void idle() {
		// Runs only the tasks already due on the main looper and leaves the clock where it is, so
		// delayed work such as a timer's end stays pending.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the 1.5 s double-tap guards pass, as a user's next tap would. */
	private static void later() {
		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
	}

	private static void click(GnwdMain main, int id) {
		main.findViewById(id).performClick();
		// The click listener runs at once, but anything it posts runs only when the looper is
		// idled here.
		idle();
	}

	private static String text(View root, int id) {
		// Buttons are read this way too, since Button extends TextView; taking a root view lets
		// the same helper read dialog views.
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static String text(GnwdMain main, int id) {
		return text(main.getWindow().getDecorView(), id);
	}

	private static int image(GnwdMain main, int id) {
		// Gives the resource id the drawable was created from, so an icon can be compared with an
		// R.drawable constant.
		return shadowOf(((ImageButton) main.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static int background(GnwdMain main, int id) {
		return shadowOf(main.findViewById(id).getBackground()).getCreatedFromResId();
	}

	private static boolean screenKeptOn(GnwdMain main) {
		// Tests one bit of the window flags; the tests expect it set while a run is going and
		// cleared once the screen shows the timer as stopped.
		return (main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
	}

	private static AlertDialog pressButtonForDialog(GnwdMain main, int id) {
		click(main, id);
		// Takes the most recently shown dialog, so if the tap opens none, the dialog from an
		// earlier tap comes back; the call-button test relies on this.
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		idle();
	}

	private static String toastText() {
		// The app's toasts carry a view with an R.id.text TextView, which is read here; only the
		// latest toast is seen.
		return text(ShadowToast.getLatestToast().getView(), R.id.text);
	}

	private static long startedTime(GnwdMain main) {
		// This removes the start from the queue, so a later call sees the following start, and a
		// null there means nothing else was started.
		Intent service = shadowOf(main).getNextStartedService();
		assertNotNull("a TalkFlashlightService start", service);
		assertEquals(TalkFlashlightService.class.getName(), service.getComponent().getClassName());
		// The Time extra is the run length in milliseconds: 5 minutes give 5 × 60000 = 300000.
		return service.getLongExtra("Time", 0);
	}

	private static String calledNumber(GnwdMain main) {
		Intent call = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The scheme-specific part drops the scheme of the call URI and leaves the number alone.
		return call.getData().getSchemeSpecificPart();
	}

	@Test
	public void launchShowsMainScreenAndStartsTimerForSavedMinutes() throws Exception {
		GnwdMain main = Launch.main();

		// Button 6 shows 5 minutes, yet the run started at launch lasts 60000 ms, one minute, so
		// that run does not take button 6's minutes.
		assertEquals("5", text(main, R.id.btnTime6));
		assertEquals(60000, startedTime(main));
	}

	@Test
	public void launchOffersHomeScreenShortcut() throws Exception {
		GnwdMain main = Launch.main();

		Intent shortcut = null;
		// Every broadcast the application sent is scanned, and the last install-shortcut one is
		// kept.
		for (Intent broadcast : shadowOf(main.getApplication()).getBroadcastIntents()) {
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(broadcast.getAction())) {
				shortcut = broadcast;
			}
		}
		assertNotNull(shortcut);
		assertEquals(main.getString(R.string.app_name), shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		// A default of true makes this fail when the extra is missing, so the extra must be
		// present and false.
		assertFalse(shortcut.getBooleanExtra("duplicate", true));
		Intent opens = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(GnwdMain.class.getName(), opens.getComponent().getClassName());
	}

	@Test
	public void powerButtonStartsTimerForSavedMinutesThenStopsIt() throws Exception {
		// With PlayTime at 5, the power button's run lasts 5 × 60000 = 300000 ms.
		Launch.prefs().edit().putInt("PlayTime", 5).commit();
		GnwdMain main = launchIdle().get();

		click(main, R.id.btn_main_power);
		assertEquals(300000, startedTime(main));
		String endTime = Launch.prefs().getString("UserAlarmTimeStr", "");
		assertFalse(endTime.isEmpty());
		// The end time is saved to prefs, and the screen shows it after the end_time_scr label and
		// two spaces.
		assertEquals(main.getString(R.string.end_time_scr) + "  " + endTime, text(main, R.id.textEndTime));
		assertEquals(View.VISIBLE, main.findViewById(R.id.textEndTime).getVisibility());
		assertEquals(main.getString(R.string.off_msg), text(main, R.id.textMsg));
		assertEquals(R.drawable.light_on, image(main, R.id.btn_main_power));
		assertTrue(screenKeptOn(main));

		// A second tap while the timer runs stops the service and starts nothing.
		click(main, R.id.btn_main_power);
		assertEquals(TalkFlashlightService.class.getName(), shadowOf(main).getNextStoppedService().getComponent().getClassName());
		assertEquals(main.getString(R.string.on_msg), text(main, R.id.textMsg));
		assertEquals(View.GONE, main.findViewById(R.id.textEndTime).getVisibility());
		assertEquals(R.drawable.light_off, image(main, R.id.btn_main_power));
	}

	@Test
	public void timeButtonSavesItsMinutesAndRestartsRunningTimer() throws Exception {
		GnwdMain main = launchIdle().get();

		// Button 3 is saved as PlayKind 3 with 10 minutes, 600000 ms; no timer ran before, so no
		// stop is recorded.
		click(main, R.id.btnTime3);
		assertEquals(3, Launch.prefs().getInt("PlayKind", 0));
		assertEquals(10, Launch.prefs().getInt("PlayTime", 0));
		assertEquals(600000, startedTime(main));
		assertEquals(R.drawable.round_button_blue_active, background(main, R.id.btnTime3));
		assertNull(shadowOf(main).getNextStoppedService());

		// Button 6 takes its minutes from PlayTimeCustom, here 7, giving 420000 ms; button 3's run
		// is still going, so a stop must come before the new start.
		Launch.prefs().edit().putInt("PlayTimeCustom", 7).commit();
		click(main, R.id.btnTime6);
		assertNotNull("the running timer is stopped first", shadowOf(main).getNextStoppedService());
		assertEquals(420000, startedTime(main));
		assertEquals(6, Launch.prefs().getInt("PlayKind", 0));
		assertEquals(R.drawable.round_button_blue_active, background(main, R.id.btnTime6));
		// Only the time button last chosen keeps the active background.
		assertEquals(R.drawable.round_button_blue, background(main, R.id.btnTime3));
	}

	@Test
	public void customTimeDialogSavesPositiveMinutesAndRefusesOthers() throws Exception {
		GnwdMain main = launchIdle().get();

		// Saving 15 in the custom dialog stores it, relabels button 6 and starts a run of 15 ×
		// 60000 = 900000 ms.
		AlertDialog dialog = pressButtonForDialog(main, R.id.btnTimeCustom);
		((EditText) dialog.findViewById(R.id.edtTimeValue)).setText("15");
		press(dialog, AlertDialog.BUTTON_POSITIVE);
		assertEquals(15, Launch.prefs().getInt("PlayTimeCustom", 0));
		assertEquals("15", text(main, R.id.btnTime6));
		assertEquals(900000, startedTime(main));

		// An empty field and a zero are both refused with the same toast, so 15 stays saved and no
		// run starts.
		for (String refused : new String[] { "", "0" }) {
			// The clock moves on first, so the tap that reopens the dialog counts as a new tap.
			later();
			dialog = pressButtonForDialog(main, R.id.btnTimeCustom);
			((EditText) dialog.findViewById(R.id.edtTimeValue)).setText(refused);
			press(dialog, AlertDialog.BUTTON_POSITIVE);
			assertEquals(main.getString(R.string.time_setting_error), toastText());
			assertEquals(15, Launch.prefs().getInt("PlayTimeCustom", 0));
			assertNull(shadowOf(main).getNextStartedService());
		}
	}

	@Test
	public void settingsDialogSavesAndAppliesOnOkOnly() throws Exception {
		GnwdMain main = launchIdle().get();

		AlertDialog dialog = pressButtonForDialog(main, R.id.btnSettingEnv);
		// Each choice is made with a tap on its Yes or No view, and the dialog applies them only
		// on OK.
		dialog.findViewById(R.id.txtStartOnYes).performClick();
		dialog.findViewById(R.id.btnPhoneShowNo).performClick();
		dialog.findViewById(R.id.txtCallDirectYes).performClick();
		((EditText) dialog.findViewById(R.id.edtPhone1_name)).setText("Home");
		((EditText) dialog.findViewById(R.id.edtPhone1_value)).setText("0212345678");
		press(dialog, AlertDialog.BUTTON_POSITIVE);

		assertEquals(1, Launch.prefs().getInt("iStartOn", 0));
		assertEquals(0, Launch.prefs().getInt("PhoneShow", 1));
		assertEquals(1, Launch.prefs().getInt("CallDirect", 0));
		assertEquals("Home", Launch.prefs().getString("Phone1_name", ""));
		assertEquals("0212345678", Launch.prefs().getString("Phone1_value", ""));
		// The untouched second number is stored as its resource default; with the fallback of an
		// empty string, this shows OK writes that field as well.
		assertEquals(main.getString(R.string.Phone2_value), Launch.prefs().getString("Phone2_value", ""));
		assertEquals(main.getString(R.string.setting_ok), toastText());
		// PhoneShow 0 hides the row of call buttons and shows the button that brings it back.
		assertEquals(View.GONE, main.findViewById(R.id.layPhoneCall).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.layPhoneCallShow).getVisibility());
		assertEquals("Home\n0212345678", text(main, R.id.btnEmrPhone1));
		// With CallDirect at 1, a long click dials at once; performLongClick returns true only
		// when a listener took the event.
		assertTrue(main.findViewById(R.id.btnEmrPhone1).performLongClick());
		assertEquals("0212345678", calledNumber(main));

		later();
		dialog = pressButtonForDialog(main, R.id.btnSettingEnv);
		// On reopening, the dialog shows the saved start-on value.
		assertEquals("1", text(dialog.findViewById(R.id.layout_root), R.id.txtStartOn));
		dialog.findViewById(R.id.btnStartOnNo).performClick();
		dialog.findViewById(R.id.btnCallDirectNo).performClick();
		((EditText) dialog.findViewById(R.id.edtPhone1_name)).setText("Other");
		// Cancel discards the changes to start-on, direct call and the first name, so both the
		// prefs and the button text keep the saved values.
		press(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(1, Launch.prefs().getInt("iStartOn", 0));
		assertEquals(1, Launch.prefs().getInt("CallDirect", 0));
		assertEquals("Home", Launch.prefs().getString("Phone1_name", ""));
		assertEquals("Home\n0212345678", text(main, R.id.btnEmrPhone1));
	}

	@Test
	public void callButtonAsksFirstThenCallsSavedNumber() throws Exception {
		GnwdMain main = launchIdle().get();

		// Without direct calling, a tap first asks in a dialog whose message begins with the
		// number, and nothing is dialled until OK.
		AlertDialog ask = pressButtonForDialog(main, R.id.btnEmrPhone1);
		assertTrue(shadowOf(ask).getMessage().toString().startsWith(main.getString(R.string.Phone1_value)));
		assertNull(shadowOf(main).getNextStartedActivity());
		press(ask, AlertDialog.BUTTON_POSITIVE);
		assertEquals(main.getString(R.string.Phone1_value), calledNumber(main));

		// With the second number empty, a tap opens no new dialog, so the latest dialog is still
		// the first one, and no call starts.
		Launch.prefs().edit().putString("Phone2_value", "").commit();
		click(main, R.id.btnEmrPhone2);
		assertEquals(ask, ShadowAlertDialog.getLatestAlertDialog());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void directCallModeCallsOnLongClickAndShowButtonBringsRowBack() throws Exception {
		Launch.prefs().edit().putInt("CallDirect", 1).putInt("PhoneShow", 0).commit();
		GnwdMain main = launchIdle().get();

		assertEquals(View.GONE, main.findViewById(R.id.layPhoneCall).getVisibility());
		// The show button brings the call row back and saves PhoneShow as 1.
		click(main, R.id.btnEmrPhoneShow);
		assertEquals(View.VISIBLE, main.findViewById(R.id.layPhoneCall).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.layPhoneCallShow).getVisibility());
		assertEquals(1, Launch.prefs().getInt("PhoneShow", 0));

		// In direct mode, a long click on button 2 dials its resource-default number with no
		// dialog.
		assertTrue(main.findViewById(R.id.btnEmrPhone2).performLongClick());
		assertEquals(main.getString(R.string.Phone2_value), calledNumber(main));
	}

	@Test
	public void returnFromServiceSkipsSplashAndStartsNothing() throws Exception {
		// RETURN_FROM_SERVICE 1 is the extra the service puts on the GnwdMain intent it starts
		// when it is destroyed, as TalkFlashlightServiceTest checks.
		Intent back = new Intent(Launch.launcherIntent()).putExtra("RETURN_FROM_SERVICE", 1);
		ActivityController<GnwdMain> controller = Robolectric.buildActivity(GnwdMain.class, back).setup();
		// This is checked right after setup, before the looper runs, so the main layout is there
		// without waiting for a splash.
		assertNotNull("the main screen is shown at once", controller.get().findViewById(R.id.btnTime6));
		GnwdMain main = Launch.await(controller).get();

		assertNull(shadowOf(main).getNextStartedService());
		assertEquals(main.getString(R.string.on_msg), text(main, R.id.textMsg));

		// The tap lights the icon; when the activity manager then lists no running service, a
		// pause and resume turn it off again, so the screen follows the service list rather than
		// its own last tap.
		click(main, R.id.btn_main_power);
		assertEquals(R.drawable.light_on, image(main, R.id.btn_main_power));
		Launch.serviceRunning(false);
		controller.pause().resume();
		assertEquals("the timer ran out in the background", R.drawable.light_off, image(main, R.id.btn_main_power));
		assertEquals(main.getString(R.string.on_msg), text(main, R.id.textMsg));
	}

	@Test
	public void backKeyIsIgnoredOnSplashOnly() throws Exception {
		ActivityController<GnwdMain> controller = Robolectric.buildActivity(GnwdMain.class, Launch.launcherIntent()).setup();
		// Right after setup the splash is still up, and back is ignored there; once the main
		// screen is bound, back finishes the activity.
		controller.get().onBackPressed();
		assertFalse(controller.get().isFinishing());

		GnwdMain main = Launch.await(controller).get();
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void menuOpensBlogAndStoreLinkOfInstaller() throws Exception {
		GnwdMain main = launchIdle().get();

		shadowOf(main).clickMenuItem(BasicInfo.MENU_BLOG);
		// With no installer set, the store item opens the sosf link.
		assertEquals("http://blog.example", shadowOf(main).getNextStartedActivity().getDataString());

		shadowOf(main).clickMenuItem(BasicInfo.MENU_APP_STORE);
		assertEquals("http://shortlink.example/sosf", shadowOf(main).getNextStartedActivity().getDataString());

		// Once this installer package name is set, the same menu item opens the sosts link
		// instead.
		main.getPackageManager().setInstallerPackageName(main.getPackageName(), "com.skt.skaf.A000Z00040");
		shadowOf(main).clickMenuItem(BasicInfo.MENU_APP_STORE);
		Intent store = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("http://shortlink.example/sosts", store.getDataString());
	}

	private static void addShareTarget(GnwdMain main, String packageName, String label) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = packageName;
		info.activityInfo.name = packageName + ".Share";
		info.nonLocalizedLabel = label;
		// Registers an activity that answers ACTION_SEND with text/plain, so the share menu's
		// query finds it; nonLocalizedLabel is the label its chooser entry should show.
		shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), info);
	}

	@Test
	public void shareBuildsChooserWithLabelledIntentPerTarget() throws Exception {
		GnwdMain main = launchIdle().get();
		addShareTarget(main, "com.android.email", "Email");
		addShareTarget(main, "com.facebook.katana", "Facebook");
		addShareTarget(main, "com.kakao.talk", "KakaoTalk");

		shadowOf(main).clickMenuItem(BasicInfo.MENU_SHARE);
		Intent chooser = shadowOf(main).getNextStartedActivity();
		// With three targets, the chooser's main intent is a SENDTO for the first package, and the
		// other two become labelled initial intents, in the order they were registered.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("com.android.email", mail.getPackage());

		// The share text is the app name, a comma, the splash title, two spaces, then the store
		// link.
		String shareText = main.getString(R.string.app_name) + ", " + main.getString(R.string.splashtitle)
				+ "  http://shortlink.example/sosf";
		Parcelable[] targets = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
		assertEquals(2, targets.length);
		LabeledIntent facebook = (LabeledIntent) targets[0];
		assertEquals("Facebook", facebook.getNonLocalizedLabel().toString());
		assertEquals("com.facebook.katana", facebook.getComponent().getPackageName());
		// The second target gets no EXTRA_TEXT; the share text goes to the clipboard instead,
		// while the third target gets it as EXTRA_TEXT.
		assertNull(facebook.getStringExtra(Intent.EXTRA_TEXT));
		ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(shareText, clipboard.getText().toString());
		LabeledIntent kakao = (LabeledIntent) targets[1];
		assertEquals("KakaoTalk", kakao.getNonLocalizedLabel().toString());
		assertEquals(Intent.ACTION_SEND, kakao.getAction());
		assertEquals(shareText, kakao.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void privacyPolicyOpensWebScreenWithSavedPage() throws Exception {
		GnwdMain main = launchIdle().get();

		shadowOf(main).clickMenuItem(BasicInfo.MENU_PRIVACY_POLICY);
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(LtprWeb.class.getName(), open.getComponent().getClassName());
		String url = "http://shortlink.example/policy/talkflashlighttimer.php";
		// The page address is saved as goWebUrl; the web screen then loads that same address, and
		// its title shows the menu name.
		assertEquals(url, Launch.prefs().getString("goWebUrl", ""));

		LtprWeb web = Robolectric.buildActivity(LtprWeb.class, open).setup().get();
		assertEquals(BasicInfo.MENU_NM_PRIVACY_POLICY, ((TextView) web.findViewById(R.id.txtTopMsg)).getText().toString());
		WebView page = (WebView) web.findViewById(R.id.webView);
		assertEquals(url, shadowOf(page).getLastLoadedUrl());

		// Returning true after loading the link keeps the navigation inside this WebView.
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://policy.example/more"));
		assertEquals("http://policy.example/more", shadowOf(page).getLastLoadedUrl());

		((Button) web.findViewById(R.id.btnGoBack)).performClick();
		assertTrue(web.isFinishing());
	}

	@Test
	public void resumeShowsRealTimerStateAndExitEmptiesCache() throws Exception {
		ActivityController<GnwdMain> controller = launchIdle();
		GnwdMain main = controller.get();

		// With an end time saved and a running service reported, a pause and resume alone bring
		// the screen to its running state.
		Launch.prefs().edit().putString("UserAlarmTimeStr", "9:05:00 PM").commit();
		Launch.serviceRunning(true);
		controller.pause().resume();
		assertEquals(main.getString(R.string.off_msg), text(main, R.id.textMsg));
		assertEquals(main.getString(R.string.end_time_scr) + "  9:05:00 PM", text(main, R.id.textEndTime));
		assertEquals(R.drawable.light_on, image(main, R.id.btn_main_power));
		assertTrue(screenKeptOn(main));

		// Once the service is no longer listed, the next resume clears the message, end time, icon
		// and keep-screen-on flag.
		Launch.serviceRunning(false);
		controller.pause().resume();
		assertEquals(main.getString(R.string.on_msg), text(main, R.id.textMsg));
		assertEquals(View.GONE, main.findViewById(R.id.textEndTime).getVisibility());
		assertEquals(R.drawable.light_off, image(main, R.id.btn_main_power));
		assertFalse(screenKeptOn(main));

		// The file made in the cache directory is gone once the activity is destroyed.
		File cached = new File(main.getCacheDir(), "page.tmp");
		assertTrue(cached.createNewFile());
		controller.pause().stop().destroy();
		assertFalse(cached.exists());
	}

	@Test
	public void interstitialCountResetsAfterMoreThanTwentyActions() throws Exception {
		GnwdMain main = launchIdle().get();

		// From a count of 20, one more action gives 21, which is more than twenty, so the count is
		// reset to 0.
		Launch.prefs().edit().putInt("userClickCount", 20).commit();
		click(main, R.id.btn_main_power);
		assertEquals(0, Launch.prefs().getInt("userClickCount", -1));

		// The clock moves past the tap guard before the next tap, and a time button counts the
		// same way as the power button.
		later();
		Launch.prefs().edit().putInt("userClickCount", 20).commit();
		click(main, R.id.btnTime2);
		assertEquals(0, Launch.prefs().getInt("userClickCount", -1));
	}
}
