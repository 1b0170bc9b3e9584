/*
 * Runs a timed flashlight screen: picking a duration stores it in shared preferences, and starting
 * a run launches TalkFlashlightService with the duration in milliseconds plus a formatted end time
 * that the screen shows. onCreate reads the return flag, then LoadViewTask shows a splash (or the
 * main layout directly when returning from the service), may auto-start a run, swaps in the main
 * layout, and only then calls runCodeOnCreate to bind views and listeners and setTimerDisplay to
 * match the screen to whether the service is running. Two configurable call buttons, a custom-time
 * dialog and a settings dialog keep their values in the same "myPref" file, which handlers
 * typically reread at the moment they act. One click counter shared by the power and duration
 * buttons decides when a full-screen ad is shown, and the options menu opens links, a share
 * chooser and a web page.
 */
package com.garrirex.talkflashlighttimer;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Most view fields stay null until runCodeOnCreate runs from onPostExecute, so lifecycle callbacks
 * that touch them, such as onResume, check the switcher state first.
 */
public class GnwdMain extends Activity {

	/**
	 * Mirrors the power button's on/off image; it is set by the power button, setPowerByClickTime,
	 * playFlashlightTimer, playFlashlightTimerAppStart and setTimerDisplay, and the last of these
	 * resets it from the live service state.
	 */
	boolean isPowerOn = false;

	private ImageButton btnFlashPower;
	/**
	 * Six duration buttons, of which exactly one carries the active background after any click;
	 * the sixth has its own idle drawable and shows the custom minute count as its label.
	 */
	private Button btnTime1, btnTime2, btnTime3, btnTime4, btnTime5, btnTime6;
	private TextView textMsg, textEndTime;

	// Interstitial 전력 등 중요한 Action 후에 보여준다.
	private static final int ADVIEW_NORMAL_CNT = 20;

	// 광고를 위한 선언
	InterstitialAd mInterstitialAd;

	// 버튼 연속 클릭으로 작업이 중복 처리되는 것을 막는다.
	// 1.5초 이내의 재클릭은 무시한다.
	private long mSettingLastClickTime=0;
	/**
	 * Last accepted click of the custom-time button in elapsedRealtime milliseconds;
	 * mSettingLastClickTime does the same for the settings button, and a click within 1500 ms of
	 * it returns early so only one dialog opens.
	 */
	private long mTimeSettingLastClickTime=0;

	// Load View
	private ViewSwitcher viewSwitcher;

	// 스플래시에서 메인으로 다시 돌아올 때 하나의 의미를 갖기 위해 원인이 되는 Activity로부터 부여 받는다.
	private int iReturnFromService = 0;

	// ======================================================
	// Life Cycle : onCreate(), onResume()
	// Back Key, Splash View 구현
	// ======================================================

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 서비스로 부터 돌아오는 경우의 플래그 생성
		iReturnFromService = 0;
		// The flag must be read before LoadViewTask runs, because onPreExecute, doInBackground and
		// onPostExecute all branch on it; with no extras or no key it stays 0, meaning a normal
		// launch with the splash.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey("RETURN_FROM_SERVICE")) {
				iReturnFromService = extras.getInt("RETURN_FROM_SERVICE");
			}
		}

		// Requests a home-screen shortcut on every creation; the duplicate=false extra set inside
		// asks the launcher not to add a second one.
		addShortcut();

		// 비동기 작업
		new LoadViewTask().execute();
	}

	/**
	 * Called once from onPostExecute after the main layout is attached, since every findViewById
	 * here needs it; it wires the ads, call buttons, duration buttons, power button and both
	 * dialogs, and restores the saved phone settings onto the screen.
	 */
	private void runCodeOnCreate() {

		// =================================
		// Ads 수행
		// =================================
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		// Loads the first interstitial now; the listener below loads the next one each time a
		// shown ad closes, so isLoaded can become true again for the next threshold hit.
		requestNewInterstitial();
		// ad표시가 종료되면 그 다음 광고를 보기 위해 request
		mInterstitialAd.setAdListener(new AdListener() {
			public void onAdClosed() {
				requestNewInterstitial();
			}
		});

		// The banner gets its own default request, independent of the interstitial.
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		// =================================
		// Ads 끝
		// =================================

		// 전화 걸기 활성화 등 셋팅
		btnEmrPhone1 = (Button) findViewById(R.id.btnEmrPhone1);
		btnEmrPhone2 = (Button) findViewById(R.id.btnEmrPhone2);
		btnEmrPhoneShow = (ImageButton) findViewById(R.id.btnEmrPhoneShow);
		// Reveals the call buttons again and stores PhoneShow=1, so the settings dialog and the
		// next launch also treat them as shown.
		btnEmrPhoneShow.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				layPhoneCall.setVisibility(View.VISIBLE);
				layPhoneCallShow.setVisibility(View.GONE);
				// 전화 번호 Show 상태 저장
				SharedPreferences myPref = getSharedPreferences("myPref", Context.MODE_PRIVATE);
				Editor myEditor = myPref.edit();
				myEditor.putInt("PhoneShow", 1);
				myEditor.commit();
			}
		});

		btnTime1 = (Button) findViewById(R.id.btnTime1);
		btnTime2 = (Button) findViewById(R.id.btnTime2);
		btnTime3 = (Button) findViewById(R.id.btnTime3);
		btnTime4 = (Button) findViewById(R.id.btnTime4);
		btnTime5 = (Button) findViewById(R.id.btnTime5);
		btnTime6 = (Button) findViewById(R.id.btnTime6);

		// Each duration button highlights itself, stores its PlayKind (1 to 6, later read by
		// setTimerDisplay to restore the highlight) and PlayTime in minutes (read by
		// playFlashlightTimer), then restarts the timer through setPowerByClickTime; here PlayKind
		// 1 means 1 minute.
		btnTime1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btnTime1.setBackgroundResource(R.drawable.round_button_blue_active);
				btnTime2.setBackgroundResource(R.drawable.round_button_blue);
				btnTime3.setBackgroundResource(R.drawable.round_button_blue);
				btnTime4.setBackgroundResource(R.drawable.round_button_blue);
				btnTime5.setBackgroundResource(R.drawable.round_button_blue);
				// The sixth button is reset to its own idle drawable rather than the shared one.
				btnTime6.setBackgroundResource(R.drawable.round_button_blue6);
				// 선택된 것 저장
				SharedPreferences myPref = getSharedPreferences("myPref", Context.MODE_PRIVATE);
				Editor myEditor = myPref.edit();
				myEditor.putInt("PlayKind", 1);
				myEditor.putInt("PlayTime", 1); // 1분
				myEditor.commit();

				setPowerByClickTime();
			}
		});
		btnTime2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btnTime1.setBackgroundResource(R.drawable.round_button_blue);
				btnTime2.setBackgroundResource(R.drawable.round_button_blue_active);
				btnTime3.setBackgroundResource(R.drawable.round_button_blue);
				btnTime4.setBackgroundResource(R.drawable.round_button_blue);
				btnTime5.setBackgroundResource(R.drawable.round_button_blue);
				btnTime6.setBackgroundResource(R.drawable.round_button_blue6);
				// 선택된 것 저장
				SharedPreferences myPref = getSharedPreferences("myPref", Context.MODE_PRIVATE);
				Editor myEditor = myPref.edit();
				myEditor.putInt("PlayKind", 2);
				myEditor.putInt("PlayTime", 5); // 5분
				myEditor.commit();

				setPowerByClickTime();
			}
		});
		btnTime3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btnTime1.setBackgroundResource(R.drawable.round_button_blue);
				btnTime2.setBackgroundResource(R.drawable.round_button_blue);
				btnTime3.setBackgroundResource(R.drawable.round_button_blue_active);
				btnTime4.setBackgroundResource(R.drawable.round_button_blue);
				btnTime5.setBackgroundResource(R.drawable.round_button_blue);
				btnTime6.setBackgroundResource(R.drawable.round_button_blue6);
				// 선택된 것 저장
				SharedPreferences myPref = getSharedPreferences("myPref", Context.MODE_PRIVATE);
				Editor myEditor = myPref.edit();
				myEditor.putInt("PlayKind", 3);
				myEditor.putInt("PlayTime", 10); // 10분
				myEditor.commit();

				setPowerByClickTime();
			}
		});
		btnTime4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btnTime1.setBackgroundResource(R.drawable.round_button_blue);
				btnTime2.setBackgroundResource(R.drawable.round_button_blue);
				btnTime3.setBackgroundResource(R.drawable.round_button_blue);
				btnTime4.setBackgroundResource(R.drawable.round_button_blue_active);
				btnTime5.setBackgroundResource(R.drawable.round_button_blue);
				btnTime6.setBackgroundResource(R.drawable.round_button_blue6);
				// 선택된 것 저장
				SharedPreferences myPref = getSharedPreferences("myPref", Context.MODE_PRIVATE);
				Editor myEditor = myPref.edit();
				myEditor.putInt("PlayKind", 4);
				myEditor.putInt("PlayTime", 20); // 20분
				myEditor.commit();

				setPowerByClickTime();
			}
		});
		btnTime5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btnTime1.setBackgroundResource(R.drawable.round_button_blue);
				btnTime2.setBackgroundResource(R.drawable.round_button_blue);
				btnTime3.setBackgroundResource(R.drawable.round_button_blue);
				btnTime4.setBackgroundResource(R.drawable.round_button_blue);
				btnTime5.setBackgroundResource(R.drawable.round_button_blue_active);
				btnTime6.setBackgroundResource(R.drawable.round_button_blue6);
				// 선택된 것 저장
				SharedPreferences myPref = getSharedPreferences("myPref", Context.MODE_PRIVATE);
				Editor myEditor = myPref.edit();
				myEditor.putInt("PlayKind", 5);
				myEditor.putInt("PlayTime", 30); // 30분
				myEditor.commit();

				setPowerByClickTime();
			}
		});
		// 6번째 버튼은 Setting 된 시간 값을 판단해서 세팅된다.
		btnTime6.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				btnTime1.setBackgroundResource(R.drawable.round_button_blue);
				btnTime2.setBackgroundResource(R.drawable.round_button_blue);
				btnTime3.setBackgroundResource(R.drawable.round_button_blue);
				btnTime4.setBackgroundResource(R.drawable.round_button_blue);
				btnTime5.setBackgroundResource(R.drawable.round_button_blue);
				btnTime6.setBackgroundResource(R.drawable.round_button_blue_active);

				SharedPreferences myPref = getSharedPreferences("myPref", Context.MODE_PRIVATE);
				// The sixth button copies the saved custom length into PlayTime at click time,
				// defaulting to 5 minutes when none was saved, so a new custom value needs another
				// click to take effect; the custom-time dialog triggers that click itself.
				int iPlayTimeCustom = myPref.getInt("PlayTimeCustom", 5);

				// 선택된 것 저장
				Editor myEditor = myPref.edit();
				myEditor.putInt("PlayKind", 6);
				myEditor.putInt("PlayTime", iPlayTimeCustom); // 분
				myEditor.commit();

				setPowerByClickTime();
			}
		});

		// 사용자 입력 값에 대한 저장된 내용 로드.
		// iStartOn : App 이 시작될 때 Power On (1), Nothing (0)
		// iPhoneShow : 전화걸기 버튼 생성 여부 (1,0)
		// iCallDirect : 전화걸기 버튼 누르면 바로 전화 걸기 (1,0)
		SharedPreferences myPref = getSharedPreferences("myPref", Context.MODE_PRIVATE);
		// Startup load of the saved settings; the defaults (call buttons shown, 5 custom minutes,
		// no direct call, names and numbers from string resources) apply until the settings dialog
		// has saved anything.
		int iPlayTimeCustom = myPref.getInt("PlayTimeCustom", 5);
		int iPhoneShow = myPref.getInt("PhoneShow", 1);
		String sPhone1_name = myPref.getString("Phone1_name", getResources().getString(R.string.Phone1_name));
		String sPhone1_value = myPref.getString("Phone1_value", getResources().getString(R.string.Phone1_value));
		String sPhone2_name = myPref.getString("Phone2_name", getResources().getString(R.string.Phone2_name));
		String sPhone2_value = myPref.getString("Phone2_value", getResources().getString(R.string.Phone2_value));
		int iCallDirect = myPref.getInt("CallDirect", 0);

		layPhoneCall = (LinearLayout) findViewById(R.id.layPhoneCall);
		layPhoneCallShow = (LinearLayout) findViewById(R.id.layPhoneCallShow);
		// PhoneShow 1 shows the call-button layout and hides the reveal layout; any other value
		// does the reverse.
		if (iPhoneShow == 1) {
			layPhoneCall.setVisibility(View.VISIBLE);
			layPhoneCallShow.setVisibility(View.GONE);
		} else {
			layPhoneCall.setVisibility(View.GONE);
			layPhoneCallShow.setVisibility(View.VISIBLE);
		}
		// Each call button shows its name and number on two lines.
		btnEmrPhone1.setText(sPhone1_name + "\n" + sPhone1_value);
		btnEmrPhone2.setText(sPhone2_name + "\n" + sPhone2_value);

		// The builders are kept in fields so the tap handlers can retitle and reuse them on each
		// tap with the latest saved name and number.
		alertPhoneCallConfirm1 = new AlertDialog.Builder(this);
		alertPhoneCallConfirm1.setTitle(sPhone1_name);
		alertPhoneCallConfirm1.setMessage(sPhone1_value + "\n\n" + getResources().getString(R.string.dlg_call_msg));
		alertPhoneCallConfirm1.setIcon(R.drawable.phone24_red);

		alertPhoneCallConfirm1.setPositiveButton(getResources().getString(R.string.dlg_call_ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// 정보를 얻기 위해서는 설정이 DB에 되어있는 최근의 값을 불러와야 한다.
				SharedPreferences myPref = getSharedPreferences("myPref", Context.MODE_PRIVATE);
				// Rereads the number when the call is placed, so a number saved after this builder
				// was made is still the one dialled.
				String sPhone1_value = myPref.getString("Phone1_value",getResources().getString(R.string.Phone1_value));
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", sPhone1_value, null));
				startActivity(intent);
			}
		});
		// Cancelling only shows a toast; no call is made.
		alertPhoneCallConfirm1.setNegativeButton(getResources().getString(R.string.dlg_call_cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				showMsg(getResources().getString(R.string.dlg_call_cancel_msg));
			}
		});

		// The second builder mirrors the first, using the Phone2 keys.
		alertPhoneCallConfirm2 = new AlertDialog.Builder(this);
		alertPhoneCallConfirm2.setTitle(sPhone2_name);
		alertPhoneCallConfirm2.setMessage(sPhone2_value + "\n\n" + getResources().getString(R.string.dlg_call_msg));
		alertPhoneCallConfirm2.setIcon(R.drawable.phone24_red);

		alertPhoneCallConfirm2.setPositiveButton(getResources().getString(R.string.dlg_call_ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// 정보를 얻기 위해서는 설정이 DB에 되어있는 최근의 값을 불러와야 한다.
				SharedPreferences myPref = getSharedPreferences("myPref", Context.MODE_PRIVATE);
				String sPhone2_value = myPref.getString("Phone2_value",getResources().getString(R.string.Phone2_value));
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", sPhone2_value, null));
				startActivity(intent);
			}
		});
		alertPhoneCallConfirm2.setNegativeButton(getResources().getString(R.string.dlg_call_cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				showMsg(getResources().getString(R.string.dlg_call_cancel_msg));
			}
		});

		// CallDirect 1 means a long press calls at once and a tap does nothing; otherwise a tap
		// opens the confirm dialog and a long press does nothing. Clearing the other listener
		// keeps only one mode active.
		if (iCallDirect == 1) {
			btnEmrPhone1.setOnClickListener(null);
			btnEmrPhone2.setOnClickListener(null);
			addLongClickPhone1();
			addLongClickPhone2();
		} else {
			btnEmrPhone1.setOnLongClickListener(null);
			btnEmrPhone2.setOnLongClickListener(null);
			addShortClickPhone1();
			addShortClickPhone2();
		}

		// The sixth button's label is the custom minute count, for example 5 before any custom
		// value has been saved.
		btnTime6.setText(String.valueOf(iPlayTimeCustom));

		// 메시지 및 리소스 초기화
		textMsg = (TextView) findViewById(R.id.textMsg);
		textEndTime = (TextView) findViewById(R.id.textEndTime);

		btnFlashPower = (ImageButton) findViewById(R.id.btn_main_power);
		// Toggles the run: when on, it stops the service and restores the idle text; when off, it
		// counts the press toward the ad threshold and starts a run.
		btnFlashPower.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (isPowerOn == true) {
					btnFlashPower.setImageResource(R.drawable.light_off);
					isPowerOn = false;
					// The image, flag and texts flip back right after stopService is called.
					stopService(new Intent(GnwdMain.this, TalkFlashlightService.class));
					textMsg.setText(getString(R.string.on_msg));
					textEndTime.setVisibility(View.GONE);
				} else {
					// 광고 반복 노출을 위한 코드 ================================
					SharedPreferences appPreferencesCnt = getSharedPreferences("myPref", Context.MODE_PRIVATE);
					// Each power-on press adds one to the counter that setPowerByClickTime also
					// increments.
					int userClickCount = appPreferencesCnt.getInt("userClickCount", 0);
					// 사용자가 플래시 column 을 touch 할 때마다 카운트를 올려준다.
					userClickCount++;
					// 프리퍼런스에 사용자 카운트 저장
					SharedPreferences.Editor editorCnt = appPreferencesCnt.edit();
					editorCnt.putInt("userClickCount", userClickCount);
					editorCnt.commit();

					// The run starts whether or not an ad is ready; only a loaded ad can reset the
					// counter. Example: a stored count of 20 becomes 21, which exceeds
					// ADVIEW_NORMAL_CNT, so 0 is saved and the ad shows 1200 ms later. With no ad
					// loaded the count keeps climbing, and the next press that finds a loaded ad
					// shows it.
					if (mInterstitialAd.isLoaded()) {
						playFlashlightTimer();
						// 횟수가 넘거나 ~ 전력 버튼은 Interstitial 의 기본 대상이 된다.
						if (userClickCount > ADVIEW_NORMAL_CNT) {
							editorCnt.putInt("userClickCount", 0);
							editorCnt.commit();
							// 특정 지연초만큼 Delay 후에 AD 띄움.
							Handler handler = new Handler();
							// The Handler is created on the UI thread here, so show runs on that
							// thread once the 1200 ms pass.
							handler.postDelayed(new Runnable() {
								public void run() {
									mInterstitialAd.show();
								}
							}, 1200);
						}
					} else {
						playFlashlightTimer();
					}
				}
			}
		});

		// Opens a dialog that sets the sixth button's minute count.
		Button btnTimeCustom = (Button) findViewById(R.id.btnTimeCustom);
		btnTimeCustom.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Debounce: a click less than 1500 ms after the last accepted one is dropped; the
				// first click passes because the stored time starts at 0.
				if (SystemClock.elapsedRealtime() - mTimeSettingLastClickTime < 1500){
					return;
				}
				mTimeSettingLastClickTime = SystemClock.elapsedRealtime();

				LayoutInflater inflater = (LayoutInflater) GnwdMain.this.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// Inflates the dialog body, which the dialog receives through setView below.
				View layout = inflater.inflate(R.layout.gnwd_setting_time, (ViewGroup) findViewById(R.id.layout_root));

				final EditText edtTimeValue = (EditText) layout.findViewById(R.id.edtTimeValue);
				SharedPreferences myPref = getSharedPreferences("myPref", Context.MODE_PRIVATE);
				// Prefills the field with the saved custom minutes, or 5 when none is saved.
				int iPlayTimeCustom = myPref.getInt("PlayTimeCustom", 5);
				edtTimeValue.setText(String.valueOf(iPlayTimeCustom));

				AlertDialog.Builder aDialog = new AlertDialog.Builder(GnwdMain.this);
				aDialog.setIcon(R.drawable.clocksetting);
				aDialog.setTitle(getResources().getString(R.string.dlg_title));
				aDialog.setView(layout);

				aDialog.setPositiveButton(getResources().getString(R.string.dlg_ok), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						int iPlayTimeCustom;
						try {
							iPlayTimeCustom = Integer.parseInt(edtTimeValue.getText().toString());
						} catch (NumberFormatException e) {
							// 빈 값이나 숫자가 아닌 입력은 오류로 처리한다.
							iPlayTimeCustom = 0;
						}
						// Only positive whole numbers are accepted: empty or non-numeric text was
						// mapped to 0 above, and 0 or a negative entry such as -3 shows the error
						// toast and saves nothing.
						if (iPlayTimeCustom > 0) {
							// Preference 에 저장하고 btnTime6 의 숫자도 변경한다.
							SharedPreferences myPref = getSharedPreferences("myPref", Context.MODE_PRIVATE);
							Editor myEditor = myPref.edit();
							myEditor.putInt("PlayTimeCustom", iPlayTimeCustom);
							myEditor.commit();
							// Updates the sixth button's label to the saved value before
							// performClick below copies it into PlayTime and restarts the timer.
							btnTime6.setText(String.valueOf(iPlayTimeCustom));
							btnTime6.invalidate();
							showMsg(getResources().getString(R.string.time_setting_ok));
							// 버튼을 클릭한 것과 동일한 효과를 가진다.
							btnTime6.performClick();
						} else {
							showMsg(getResources().getString(R.string.time_setting_error));
						}
					}
				});
				// Cancel leaves the saved value untouched.
				aDialog.setNegativeButton(getResources().getString(R.string.dlg_cancel), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				AlertDialog ad = aDialog.create();
				// Opens the soft keyboard together with the dialog so the number can be typed at
				// once.
				ad.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
				// A touch outside does not dismiss it; the buttons or the back key close it.
				ad.setCanceledOnTouchOutside(false);
				ad.show();
			}
		});

		Button btnSettingEnv = (Button) findViewById(R.id.btnSettingEnv);
		btnSettingEnv.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Same 1500 ms debounce as the custom-time button, with its own timestamp.
				if (SystemClock.elapsedRealtime() - mSettingLastClickTime < 1500){
					return;
				}
				mSettingLastClickTime = SystemClock.elapsedRealtime();

				// 닫지 못하는 형태로 AlertDialog를 만들고,
				// 설정 관련 내용을 단계로 셋팅할 수 있도록 한다.
				Context mContext = getApplicationContext();
				LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(LAYOUT_INFLATER_SERVICE);
				// Each option is held as "0" or "1" text in a TextView of this layout (txtStartOn,
				// txtPhoneShow, txtCallDirect); the yes/no image buttons and their labels only
				// flip that text and the check images, and the OK handler parses it.
				View layout = inflater.inflate(R.layout.gnwd_setting_env, (ViewGroup) findViewById(R.id.layout_root));

				// 앱 스타트업 설정
				final TextView txtStartOn = (TextView) layout.findViewById(R.id.txtStartOn);
				final ImageButton btnStartOnYes = (ImageButton) layout.findViewById(R.id.btnStartOnYes);
				final ImageButton btnStartOnNo = (ImageButton) layout.findViewById(R.id.btnStartOnNo);
				final TextView txtStartOnYes = (TextView) layout.findViewById(R.id.txtStartOnYes);
				final TextView txtStartOnNo = (TextView) layout.findViewById(R.id.txtStartOnNo);
				// The yes button and its label behave alike: they set "1" only when the current
				// value is "0", so repeated taps change nothing; the no side does the mirror
				// image.
				btnStartOnYes.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (txtStartOn.getText().toString().equals("0")) {
							txtStartOn.setText("1");
							btnStartOnYes.setImageResource(R.drawable.checkbox_yes);
							btnStartOnNo.setImageResource(R.drawable.checkbox_no);
						}
					}
				});
				btnStartOnNo.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (txtStartOn.getText().toString().equals("1")) {
							txtStartOn.setText("0");
							btnStartOnYes.setImageResource(R.drawable.checkbox_no);
							btnStartOnNo.setImageResource(R.drawable.checkbox_yes);
						}
					}
				});
				txtStartOnYes.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (txtStartOn.getText().toString().equals("0")) {
							txtStartOn.setText("1");
							btnStartOnYes.setImageResource(R.drawable.checkbox_yes);
							btnStartOnNo.setImageResource(R.drawable.checkbox_no);
						}
					}
				});
				txtStartOnNo.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (txtStartOn.getText().toString().equals("1")) {
							txtStartOn.setText("0");
							btnStartOnYes.setImageResource(R.drawable.checkbox_no);
							btnStartOnNo.setImageResource(R.drawable.checkbox_yes);
						}
					}
				});

				// 전화 버튼 숨김 설정
				final TextView txtPhoneShow = (TextView) layout.findViewById(R.id.txtPhoneShow);
				// The phone-show and direct-call options follow the same pattern as the startup
				// option.
				final ImageButton btnPhoneShowYes = (ImageButton) layout.findViewById(R.id.btnPhoneShowYes);
				final ImageButton btnPhoneShowNo = (ImageButton) layout.findViewById(R.id.btnPhoneShowNo);
				final TextView txtPhoneShowYes = (TextView) layout.findViewById(R.id.txtPhoneShowYes);
				final TextView txtPhoneShowNo = (TextView) layout.findViewById(R.id.txtPhoneShowNo);
				btnPhoneShowYes.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (txtPhoneShow.getText().toString().equals("0")) {
							txtPhoneShow.setText("1");
							btnPhoneShowYes.setImageResource(R.drawable.checkbox_yes);
							btnPhoneShowNo.setImageResource(R.drawable.checkbox_no);
						}
					}
				});
				btnPhoneShowNo.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (txtPhoneShow.getText().toString().equals("1")) {
							txtPhoneShow.setText("0");
							btnPhoneShowYes.setImageResource(R.drawable.checkbox_no);
							btnPhoneShowNo.setImageResource(R.drawable.checkbox_yes);
						}
					}
				});
				txtPhoneShowYes.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (txtPhoneShow.getText().toString().equals("0")) {
							txtPhoneShow.setText("1");
							btnPhoneShowYes.setImageResource(R.drawable.checkbox_yes);
							btnPhoneShowNo.setImageResource(R.drawable.checkbox_no);
						}
					}
				});
				txtPhoneShowNo.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (txtPhoneShow.getText().toString().equals("1")) {
							txtPhoneShow.setText("0");
							btnPhoneShowYes.setImageResource(R.drawable.checkbox_no);
							btnPhoneShowNo.setImageResource(R.drawable.checkbox_yes);
						}
					}
				});

				// 전화 버튼 네임, 번호 설정
				final EditText edtPhone1_name = (EditText) layout.findViewById(R.id.edtPhone1_name);
				final EditText edtPhone1_value = (EditText) layout.findViewById(R.id.edtPhone1_value);
				final EditText edtPhone2_name = (EditText) layout.findViewById(R.id.edtPhone2_name);
				final EditText edtPhone2_value = (EditText) layout.findViewById(R.id.edtPhone2_value);

				// 전화 버튼 클릭 시 즉시 전화 걸기 설정
				final TextView txtCallDirect = (TextView) layout.findViewById(R.id.txtCallDirect);
				final ImageButton btnCallDirectYes = (ImageButton) layout.findViewById(R.id.btnCallDirectYes);
				final ImageButton btnCallDirectNo = (ImageButton) layout.findViewById(R.id.btnCallDirectNo);
				final TextView txtCallDirectYes = (TextView) layout.findViewById(R.id.txtCallDirectYes);
				final TextView txtCallDirectNo = (TextView) layout.findViewById(R.id.txtCallDirectNo);
				btnCallDirectYes.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (txtCallDirect.getText().toString().equals("0")) {
							txtCallDirect.setText("1");
							btnCallDirectYes.setImageResource(R.drawable.checkbox_yes);
							btnCallDirectNo.setImageResource(R.drawable.checkbox_no);
						}
					}
				});
				btnCallDirectNo.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (txtCallDirect.getText().toString().equals("1")) {
							txtCallDirect.setText("0");
							btnCallDirectYes.setImageResource(R.drawable.checkbox_no);
							btnCallDirectNo.setImageResource(R.drawable.checkbox_yes);
						}
					}
				});
				txtCallDirectYes.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (txtCallDirect.getText().toString().equals("0")) {
							txtCallDirect.setText("1");
							btnCallDirectYes.setImageResource(R.drawable.checkbox_yes);
							btnCallDirectNo.setImageResource(R.drawable.checkbox_no);
						}
					}
				});
				txtCallDirectNo.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (txtCallDirect.getText().toString().equals("1")) {
							txtCallDirect.setText("0");
							btnCallDirectYes.setImageResource(R.drawable.checkbox_no);
							btnCallDirectNo.setImageResource(R.drawable.checkbox_yes);
						}
					}
				});

				// 사용자 입력 값에 대한 저장된 내용 로드.
				// iStartOn : App 이 시작될 때 Power On (1), Nothing (0)
				// iPhoneShow : 전화걸기 버튼 생성 여부 (1,0)
				// iCallDirect : 전화걸기 버튼 누르면 바로 전화 걸기 (1,0)
				SharedPreferences myPref = getSharedPreferences("myPref", Context.MODE_PRIVATE);
				// The editor is filled from saved values each time the dialog opens, so edits left
				// in a cancelled dialog are not kept; iStartOn defaults to 1, so without a saved
				// choice the app powers on at startup.
				int iStartOn = myPref.getInt("iStartOn", 1);
				int iPhoneShow = myPref.getInt("PhoneShow", 1);
				int iCallDirect = myPref.getInt("CallDirect", 0);
				String sPhone1_name = myPref.getString("Phone1_name", getResources().getString(R.string.Phone1_name));
				String sPhone1_value = myPref.getString("Phone1_value", getResources().getString(R.string.Phone1_value));
				String sPhone2_name = myPref.getString("Phone2_name", getResources().getString(R.string.Phone2_name));
				String sPhone2_value = myPref.getString("Phone2_value", getResources().getString(R.string.Phone2_value));

				// 셋팅 Editor 에 설정된 값 전달
				if (iStartOn == 1) {
					txtStartOn.setText("1");
					btnStartOnYes.setImageResource(R.drawable.checkbox_yes);
					btnStartOnNo.setImageResource(R.drawable.checkbox_no);
				} else {
					txtStartOn.setText("0");
					btnStartOnYes.setImageResource(R.drawable.checkbox_no);
					btnStartOnNo.setImageResource(R.drawable.checkbox_yes);
				}
				if (iPhoneShow == 1) {
					txtPhoneShow.setText("1");
					btnPhoneShowYes.setImageResource(R.drawable.checkbox_yes);
					btnPhoneShowNo.setImageResource(R.drawable.checkbox_no);
				} else {
					txtPhoneShow.setText("0");
					btnPhoneShowYes.setImageResource(R.drawable.checkbox_no);
					btnPhoneShowNo.setImageResource(R.drawable.checkbox_yes);
				}
				if (iCallDirect == 1) {
					txtCallDirect.setText("1");
					btnCallDirectYes.setImageResource(R.drawable.checkbox_yes);
					btnCallDirectNo.setImageResource(R.drawable.checkbox_no);
				} else {
					txtCallDirect.setText("0");
					btnCallDirectYes.setImageResource(R.drawable.checkbox_no);
					btnCallDirectNo.setImageResource(R.drawable.checkbox_yes);
				}
				// Name and number fields start with the saved text or the string-resource
				// defaults.
				edtPhone1_name.setText(sPhone1_name);
				edtPhone1_value.setText(sPhone1_value);
				edtPhone2_name.setText(sPhone2_name);
				edtPhone2_value.setText(sPhone2_value);

				AlertDialog.Builder aDialog = new AlertDialog.Builder(GnwdMain.this);
				aDialog.setIcon(R.drawable.settings24);
				aDialog.setTitle(getResources().getString(R.string.dlg_setting_title));
				aDialog.setView(layout);

				// 앱 셋팅 내용 저장 및 화면 반영.
				aDialog.setPositiveButton(getResources().getString(R.string.dlg_setting_ok), new DialogInterface.OnClickListener() {
					// Saves every option at once and applies the phone-related ones to the current
					// screen; iStartOn only matters at the next normal launch, when doInBackground
					// reads it.
					public void onClick(DialogInterface dialog, int which) {
						// iStartOn : App 이 시작될 때 Power On (1), Nothing (0)
						// iPhoneShow : 전화걸기 버튼 생성 여부 (1,0)
						// iCallDirect : 전화걸기 버튼 누르면 바로 전화 걸기 (1,0)
						int iStartOn = Integer.parseInt(txtStartOn.getText().toString());
						// parseInt only ever sees the "0" or "1" text written by the toggles and
						// the prefill above.
						int iPhoneShow = Integer.parseInt(txtPhoneShow.getText().toString());
						int iCallDirect = Integer.parseInt(txtCallDirect.getText().toString());
						String sPhone1_name = edtPhone1_name.getText().toString();
						String sPhone1_value = edtPhone1_value.getText().toString();
						String sPhone2_name = edtPhone2_name.getText().toString();
						String sPhone2_value = edtPhone2_value.getText().toString();

						// Names and numbers are saved as typed, empty text included; an empty
						// number makes the tap handlers do nothing.
						SharedPreferences myPref = getSharedPreferences("myPref", Context.MODE_PRIVATE);
						Editor myEditor = myPref.edit();
						myEditor.putInt("iStartOn", iStartOn);
						myEditor.putInt("PhoneShow", iPhoneShow);
						myEditor.putInt("CallDirect", iCallDirect);
						myEditor.putString("Phone1_name", sPhone1_name);
						myEditor.putString("Phone1_value", sPhone1_value);
						myEditor.putString("Phone2_name", sPhone2_name);
						myEditor.putString("Phone2_value", sPhone2_value);
						myEditor.commit();

						// 전화 버튼을 보여줄 것인지 말 것인지에 대한 뷰 반영
						if (iPhoneShow == 1) {
							layPhoneCall.setVisibility(View.VISIBLE);
							layPhoneCallShow.setVisibility(View.GONE);
						} else {
							layPhoneCall.setVisibility(View.GONE);
							layPhoneCallShow.setVisibility(View.VISIBLE);
						}

						// 버튼 이름과 번호 반영
						btnEmrPhone1.setText(sPhone1_name + "\n" + sPhone1_value);
						btnEmrPhone2.setText(sPhone2_name + "\n" + sPhone2_value);

						// 전화 버튼 클릭 방식 반영
						if (iCallDirect == 1) {
							// Swaps the tap and long-press listeners the same way as at startup,
							// so the new mode applies without restarting the activity.
							btnEmrPhone1.setOnClickListener(null);
							btnEmrPhone2.setOnClickListener(null);
							addLongClickPhone1();
							addLongClickPhone2();
						} else {
							btnEmrPhone1.setOnLongClickListener(null);
							btnEmrPhone2.setOnLongClickListener(null);
							addShortClickPhone1();
							addShortClickPhone2();
						}

						showMsg(getResources().getString(R.string.setting_ok));
					}
				});
				aDialog.setNegativeButton(getResources().getString(R.string.dlg_setting_cancel), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				AlertDialog ad = aDialog.create();
				ad.setCanceledOnTouchOutside(false);
				ad.show();
			}
		});
	}

	/**
	 * Starts a run from the UI thread: it sets the power image and flag, computes the end time
	 * from the saved PlayTime, and starts the service only when it is not already running, in
	 * which case it also saves and shows the end time. The screen is kept on either way.
	 */
	public void playFlashlightTimer() {
		// 1. 버튼 변화 2. 타이머 설정 3. UI 문구 변화 (종료시간 알림)
		btnFlashPower.setImageResource(R.drawable.light_on);
		isPowerOn = true;

		SharedPreferences myPref = getSharedPreferences("myPref", Context.MODE_PRIVATE);
		// PlayTime defaults to 1 minute when no duration has been picked.
		int iMinute = myPref.getInt("PlayTime", 1); // Minute
		// Converts minutes to milliseconds: 5 minutes gives 300,000 ms.
		long iTime = iMinute * 60 * 1000L; // 밀리초

		// End time is now plus the chosen minutes; Calendar.add carries into hours and days, so
		// 11:58:30 PM plus 5 minutes formats as 12:03:30 AM.
		Calendar calTime = Calendar.getInstance();
		calTime.add(Calendar.MINUTE, iMinute);
		SimpleDateFormat format = new SimpleDateFormat("h:mm:ss a");
		// 화면 표시는 Usage에서 또 필요로 하므로, Shared에 저장해 놓는다.
		String sAlarmTimeStr = format.format(calTime.getTime());

		// If the service is already running, its earlier end time and duration stand and only the
		// image, flag and window flag change.
		if (isMyServiceRunning() == false) {

			// 사용자에게 보여주는 알람 Time String 을 Shared 에 저장한다.
			SharedPreferences.Editor editorCnt = myPref.edit();
			// Saved so setTimerDisplay can show the same end time after the activity is resumed or
			// recreated.
			editorCnt.putString("UserAlarmTimeStr", sAlarmTimeStr);
			editorCnt.commit();

			textMsg.setText(getString(R.string.off_msg));
			textEndTime.setText(getResources().getString(R.string.end_time_scr) + "  " + sAlarmTimeStr);
			textEndTime.setVisibility(View.VISIBLE);

			// 서비스 실행
			Intent serviceIntent = new Intent(this, TalkFlashlightService.class);
			// The service receives the duration under the key "Time" as a long in milliseconds,
			// for example 10 minutes as 600000.
			serviceIntent.putExtra("Time", iTime);
			startService(serviceIntent);
		}

		// 앱이 활성화된 상황에서는 슬립모드를 항상 약성화 한다.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	/**
	 * Worker-thread variant called from doInBackground at startup: it sets the flag, saves the end
	 * time and starts the service the same way, but touches no views and sets no window flag,
	 * since the main layout is not bound yet; setTimerDisplay in onPostExecute then shows the
	 * running state.
	 */
	public void playFlashlightTimerAppStart() {
		// 1. 타이머 설정 2. 종료시간 저장
		isPowerOn = true;

		SharedPreferences myPref = getSharedPreferences("myPref", Context.MODE_PRIVATE);
		int iMinute = myPref.getInt("PlayTime", 1); // Minute
		// Same conversion as playFlashlightTimer: 1 minute gives 60000 ms.
		long iTime = iMinute * 60 * 1000L; // 밀리초

		Calendar calTime = Calendar.getInstance();
		calTime.add(Calendar.MINUTE, iMinute);
		SimpleDateFormat format = new SimpleDateFormat("h:mm:ss a");
		// 화면 표시는 Usage에서 또 필요로 하므로, Shared에 저장해 놓는다.
		String sAlarmTimeStr = format.format(calTime.getTime());

		if (isMyServiceRunning() == false) {

			// 사용자에게 보여주는 알람 Time String 을 Shared 에 저장한다.
			SharedPreferences.Editor editorCnt = myPref.edit();
			editorCnt.putString("UserAlarmTimeStr", sAlarmTimeStr);
			editorCnt.commit();

			// 서비스 실행
			Intent serviceIntent = new Intent(this, TalkFlashlightService.class);
			serviceIntent.putExtra("Time", iTime);
			startService(serviceIntent);
		}
	}

	// 모달 광고 : Interstitial container
	private void requestNewInterstitial() {
		// Each load uses a fresh default request.
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);
	}

	protected void onResume() {

		// The check below skips the first resume of a normal launch, while the splash is child 0
		// and the duration buttons are still null; onPostExecute calls setTimerDisplay itself
		// then. After a service return child 0 is already the main layout, so btnFlashPower being
		// non-null tells whether runCodeOnCreate has run.
		super.onResume();

		// 화면의 타이머 Display 를 처리한다.
		// Coming back from the service the main layout is child 0, bound once onPostExecute ran.
		if (viewSwitcher.getDisplayedChild() != 0 || (iReturnFromService != 0 && btnFlashPower != null)) {
			setTimerDisplay();
		}
	}

	/**
	 * Rebuilds the duration highlight from PlayKind and the power state from the live service
	 * list, so the screen matches the real state even if the run ended or began while the activity
	 * was away.
	 */
	private void setTimerDisplay() {

		// 모든 버튼을 바탕으로 원상복귀하고나서
		btnTime1.setBackgroundResource(R.drawable.round_button_blue);
		btnTime2.setBackgroundResource(R.drawable.round_button_blue);
		btnTime3.setBackgroundResource(R.drawable.round_button_blue);
		btnTime4.setBackgroundResource(R.drawable.round_button_blue);
		btnTime5.setBackgroundResource(R.drawable.round_button_blue);
		btnTime6.setBackgroundResource(R.drawable.round_button_blue6);

		// 사용자 설정된(Usage) 버튼에 대해 On 시킨다.
		SharedPreferences myPref = getSharedPreferences("myPref", Context.MODE_PRIVATE);
		// PlayKind defaults to 1, and any value outside 1 to 6 also highlights the first button.
		int iPlayKind = myPref.getInt("PlayKind", 1);
		switch (iPlayKind) {
			case 1:
				btnTime1.setBackgroundResource(R.drawable.round_button_blue_active);
				break;
			case 2:
				btnTime2.setBackgroundResource(R.drawable.round_button_blue_active);
				break;
			case 3:
				btnTime3.setBackgroundResource(R.drawable.round_button_blue_active);
				break;
			case 4:
				btnTime4.setBackgroundResource(R.drawable.round_button_blue_active);
				break;
			case 5:
				btnTime5.setBackgroundResource(R.drawable.round_button_blue_active);
				break;
			case 6:
				btnTime6.setBackgroundResource(R.drawable.round_button_blue_active);
				break;
			default:
				btnTime1.setBackgroundResource(R.drawable.round_button_blue_active);
				break;
		}

		// 왜 도는 지 사용자에 알린다.
		if (isMyServiceRunning() == true) {
			// Running: shows the on image and the end time saved when the run started, or a single
			// space if none was saved.
			btnFlashPower.setImageResource(R.drawable.light_on);
			isPowerOn = true;

			// 정상 플레이시간 표시
			String sAlarmTimeStr = myPref.getString("UserAlarmTimeStr", " ");
			textMsg.setText(getString(R.string.off_msg));
			textEndTime.setText(getResources().getString(R.string.end_time_scr) + "  " + sAlarmTimeStr);
			textEndTime.setVisibility(View.VISIBLE);

			// 앱이 활성화된 상황에서는 슬립모드를 항상 약성화 한다.
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			// Not running: restores the idle texts and lets the screen turn off again.
			btnFlashPower.setImageResource(R.drawable.light_off);
			isPowerOn = false;
			textMsg.setText(getString(R.string.on_msg));
			textEndTime.setVisibility(View.GONE);

			// 꺼진 상태에서는 화면 켜짐 유지를 해제한다.
			this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}

	/**
	 * Reports whether TalkFlashlightService appears among running services by comparing fully
	 * qualified class names, asking for all entries through Integer.MAX_VALUE; it is called from
	 * the worker thread in doInBackground as well as from the UI thread.
	 */
	private boolean isMyServiceRunning() {
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if ("com.garrirex.talkflashlighttimer.TalkFlashlightService".equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	// 홈 스크린에 앱 바로가기 추가
	private void addShortcut() {
		// The shortcut relaunches this activity with ACTION_MAIN, labelled with app_name and using
		// ic_launcher as its icon.
		Intent shortcutIntent = new Intent(getApplicationContext(), GnwdMain.class);
		shortcutIntent.setAction(Intent.ACTION_MAIN);
		Intent addIntent = new Intent();
		addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
		addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getResources().getString(R.string.app_name));
		addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.drawable.ic_launcher) // Shortcut Image
		);
		addIntent.putExtra("duplicate", false); // may it's already there so don't duplicate
		// The broadcast uses the launcher's install-shortcut action string, so the icon is added
		// only by a launcher that handles that action.
		addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
		getApplicationContext().sendBroadcast(addIntent);
	}

	private void showMsg(String aMsg) {
		LayoutInflater inflater = getLayoutInflater();
		// Shows aMsg in the custom toast layout, centred on screen, for the short duration.
		View layout = inflater.inflate(R.layout.gnwd_custom_toast, (ViewGroup) findViewById(R.id.toast_layout_root));
		TextView text = (TextView) layout.findViewById(R.id.text);
		text.setText(aMsg);

		Toast toast = new Toast(getApplicationContext());
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	}

	/**
	 * Restarts the timer with a newly picked duration: an active run is stopped first, then
	 * playFlashlightTimer is asked to start one with the PlayTime just saved, and the press is
	 * counted toward the interstitial like a power-on press.
	 */
	private void setPowerByClickTime() {
		// 켜져 있으면 먼저 끈 뒤 새로 선택된 시간으로 다시 켠다.
		if (isPowerOn == true) {
			btnFlashPower.setImageResource(R.drawable.light_off);
			isPowerOn = false;
			stopService(new Intent(this, TalkFlashlightService.class));
			textMsg.setText(getString(R.string.on_msg));
			textEndTime.setVisibility(View.GONE);
		}

		playFlashlightTimer();

		// 광고 관련 수행
		SharedPreferences appPreferencesCnt = getSharedPreferences("myPref", Context.MODE_PRIVATE);
		// Same counter rule as the power button: a stored 20 becomes 21, exceeds 20, is reset to 0
		// and the ad shows after 1200 ms, but only when an ad is loaded.
		int userClickCount = appPreferencesCnt.getInt("userClickCount", 0);
		// 사용자가 플래시 column 을 touch 할 때마다 카운트를 올려준다.
		userClickCount++;
		// 프리퍼런스에 사용자 카운트 저장
		SharedPreferences.Editor editorCnt = appPreferencesCnt.edit();
		editorCnt.putInt("userClickCount", userClickCount);
		editorCnt.commit();

		// 광고 표시
		if (mInterstitialAd.isLoaded()) {
			// 횟수가 넘어가면 전면광고 보여줌
			if (userClickCount > ADVIEW_NORMAL_CNT) {
				editorCnt.putInt("userClickCount", 0);
				editorCnt.commit();

				// 특정 지연초만큼 Delay 후에 AD 띄움.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						mInterstitialAd.show();
					}
				}, 1200);

			}
		}
	}

	// ====================================================================================
	// ====================================================================================
	// ====================================================================================

	/*
	 * Function : onDestroy(), trimCache(context), deleteDir(dir)
	 * Purpose  : onDestroy 를 할 때 실행하도록 해서, app 이 종료될 때 캐시 정리를 해준다.
	 */
	protected void onDestroy() {
		super.onDestroy();

		// Trim Cache
		try {
			// Any failure while clearing the cache is printed and ignored so destruction
			// completes.
			trimCache(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes the app cache directory and everything in it, swallowing any exception.
	 */
	public static void trimCache(Context context) {
		try {
			File dir = context.getCacheDir();
			if (dir != null && dir.isDirectory()) {
				deleteDir(dir);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Depth-first delete: each child, file or subdirectory, is removed before its parent, and the
	 * first failure stops the walk and returns false. For cache/a/b.txt it deletes b.txt, then a,
	 * then cache itself. A plain file skips the loop and is deleted directly.
	 */
	public static boolean deleteDir(File dir) {
		if (dir != null && dir.isDirectory()) {
			// list() returns bare names, so each child is rebuilt as new File(dir, name).
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		// The result is whatever the final delete reports for this file or now-empty directory.
		return dir.delete();
	}



	// ====================================================================================
	// ====================================================================================
	// ====================================================================================

	private LinearLayout layPhoneCall;
	/**
	 * layPhoneCall and layPhoneCallShow are shown alternately according to PhoneShow; these
	 * call-button views and the two confirm builders below are bound in runCodeOnCreate.
	 */
	private LinearLayout layPhoneCallShow;
	private ImageButton btnEmrPhoneShow;
	private Button btnEmrPhone1;
	private Button btnEmrPhone2;
	private AlertDialog.Builder alertPhoneCallConfirm1;
	private AlertDialog.Builder alertPhoneCallConfirm2;
	/**
	 * Static clipboard handle, assigned only in onShareClick for one share target.
	 */
	private static ClipboardManager clipboard;

	/**
	 * Tap handler for the first call button: it rereads name, number and CallDirect from
	 * preferences at tap time, does nothing when the number is empty, and otherwise opens the
	 * confirm dialog built from alertPhoneCallConfirm1; with CallDirect 1 it shows the cancel
	 * toast instead.
	 */
	private void addShortClickPhone1() {
		btnEmrPhone1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				SharedPreferences myPref = getSharedPreferences("myPref", Context.MODE_PRIVATE);
				String sPhone_name = myPref.getString("Phone1_name",getResources().getString(R.string.Phone1_name));
				String sPhone_number = myPref.getString("Phone1_value",getResources().getString(R.string.Phone1_value));
				int iCallDirect = myPref.getInt("CallDirect", 0);

				if (!sPhone_number.isEmpty() && !sPhone_number.equals("")) {
					if (iCallDirect != 1) {
						// 다이얼로그에 표시될 문구를 만든다.
						alertPhoneCallConfirm1.setTitle(sPhone_name);
						alertPhoneCallConfirm1.setMessage(sPhone_number + "\n\n" + getResources().getString(R.string.dlg_call_msg));
						// 다이얼로그를 생성
						AlertDialog alert = alertPhoneCallConfirm1.create();
						// 다이얼로그를 화면에 표시
						alert.show();
					} else {
						showMsg(getResources().getString(R.string.dlg_call_cancel_msg));
					}
				}
			}
		});
	}
	/**
	 * Long-press handler for direct-call mode: it places the call to the saved number at once and
	 * returns true, so the press is consumed and no click follows.
	 */
	private void addLongClickPhone1() {
		btnEmrPhone1.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View v) {
				// 정보를 얻기 위해서는 설정이 DB에 되어있는 최근의 값을 불러와야 한다.
				SharedPreferences myPref = getSharedPreferences("myPref", Context.MODE_PRIVATE);
				String sPhone_number = myPref.getString("Phone1_value",getResources().getString(R.string.Phone1_value));
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", sPhone_number, null));
				startActivity(intent);
				return true;
			}
		});
	}
	/**
	 * Same as addShortClickPhone1 for the second button, using the Phone2 keys and
	 * alertPhoneCallConfirm2.
	 */
	private void addShortClickPhone2() {
		btnEmrPhone2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SharedPreferences myPref = getSharedPreferences("myPref",Context.MODE_PRIVATE);
				String sPhone_name = myPref.getString("Phone2_name",getResources().getString(R.string.Phone2_name));
				String sPhone_number = myPref.getString("Phone2_value",getResources().getString(R.string.Phone2_value));
				int iCallDirect = myPref.getInt("CallDirect", 0);

				if (!sPhone_number.isEmpty() && !sPhone_number.equals("")) {
					if (iCallDirect != 1) {
						// 다이얼로그에 표시될 문구를 만든다.
						alertPhoneCallConfirm2.setTitle(sPhone_name);
						alertPhoneCallConfirm2.setMessage(sPhone_number + "\n\n"
								+ getResources().getString(R.string.dlg_call_msg));
						// 다이얼로그를 생성
						AlertDialog alert = alertPhoneCallConfirm2.create();
						// 다이얼로그를 화면에 표시
						alert.show();
					} else {
						showMsg(getResources()
								.getString(R.string.dlg_call_cancel_msg));
					}
				}
			}
		});
	}
	/**
	 * Same as addLongClickPhone1 for the second saved number.
	 */
	private void addLongClickPhone2() {
		btnEmrPhone2.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View v) {
				// 정보를 얻기 위해서는 설정이 DB에 되어있는 최근의 값을 불러와야 한다.
				SharedPreferences myPref = getSharedPreferences("myPref",Context.MODE_PRIVATE);
				String sPhone_number = myPref.getString("Phone2_value",getResources().getString(R.string.Phone2_value));
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", sPhone_number, null));
				startActivity(intent);
				return true;
			}
		});
	}


	/**
	 * Back is passed on once the switcher has moved past child 0, or whenever iReturnFromService
	 * is nonzero, so a press during the roughly 1.7 s splash of a normal launch is dropped.
	 */
	public void onBackPressed() {
		// Ignore the back key while the splash is shown, unless coming back from the service.
		if (viewSwitcher.getDisplayedChild() != 0 || iReturnFromService != 0) {
			super.onBackPressed();
		}
	}

	// ====================================================================================
	// ====================================================================================
	// ====================================================================================

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Item ids must match the cases in onMenuItemSelected.
		menu.add(0, BasicInfo.MENU_BLOG, 0, BasicInfo.MENU_NM_BLOG).setIcon(R.drawable.help16);
		menu.add(0, BasicInfo.MENU_SHARE, 0, BasicInfo.MENU_NM_SHARE).setIcon(R.drawable.share16);
		menu.add(0, BasicInfo.MENU_APP_STORE, 0, BasicInfo.MENU_NM_APP_STORE).setIcon(R.drawable.store16);
		menu.add(0, BasicInfo.MENU_PRIVACY_POLICY, 0, BasicInfo.MENU_NM_PRIVACY_POLICY).setIcon(R.drawable.help16);
		return true;
	}

	/**
	 * Handles the four menu ids and returns true for them; any other id goes to the superclass and
	 * its result is returned.
	 */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		boolean bRet = true;
		switch (item.getItemId()) {
			// Opens the help page in a browser activity.
			case BasicInfo.MENU_BLOG: {
				Intent blogIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://blog.example"));
				startActivity(blogIntent);
				break;
			}
			case BasicInfo.MENU_SHARE: {
				onShareClick();
				break;
			}
			case BasicInfo.MENU_APP_STORE: {
				// Picks one of two store links by comparing this package's installer name with a
				// fixed installer id; a null installer name also falls to the second link, since
				// equals is called on the literal.
				if ("com.skt.skaf.A000Z00040".equals(getApplicationContext().getPackageManager().getInstallerPackageName("com.garrirex.talkflashlighttimer"))) {
					// T Store - com.skt.skaf.A000Z00040
					Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://shortlink.example/sosts"));
					startActivity(appIntent);
				} else {
					// Playstore - com.android.vending
					Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://shortlink.example/sosf"));
					startActivity(appIntent);
				}
				break;
			}
			case BasicInfo.MENU_PRIVACY_POLICY: {
				// Writes the page address and title to the keys goWebUrl and goWebTitle before
				// LtprWeb starts; the intent itself carries no extras.
				SharedPreferences appPref = getSharedPreferences("myPref", Context.MODE_PRIVATE);
				SharedPreferences.Editor editorPref = appPref.edit();
				editorPref.putString("goWebUrl", "http://shortlink.example/policy/talkflashlighttimer.php");
				editorPref.putString("goWebTitle", "개인정보처리방침");
				editorPref.commit();

				Intent intent = new Intent(this, LtprWeb.class);
				startActivity(intent);
				break;
			}
			default:
				bRet = super.onMenuItemSelected(featureId, item);
		}
		return bRet;
	}

	/**
	 * Builds a share chooser: each activity that accepts plain-text ACTION_SEND becomes an
	 * explicit LabeledIntent carrying the share text, and these are added as extra initial intents
	 * to a chooser built around a mailto ACTION_SENDTO intent.
	 */
	public void onShareClick() {
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO, Uri.parse("mailto:"));
		final PackageManager pm = getPackageManager();
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		Intent openInChooser = Intent.createChooser(emailIntent, "Share");
		// Handlers are found with a generic plain-text send intent so each can be targeted by
		// component below.
		List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
		List<LabeledIntent> intentList = new ArrayList<LabeledIntent>();

		// Share text: app name, a comma, the splash title, two spaces, then the store link.
		String createdTinyUrl = getResources().getString(R.string.app_name) + ", " + getResources().getString(R.string.splashtitle) + "  http://shortlink.example/sosf";

		for (int i = 0; i < resInfo.size(); i++) {
			// Extract the label, append it, and repackage it in a LabeledIntent
			ResolveInfo ri = resInfo.get(i);
			String packageName = ri.activityInfo.packageName;
			// A package containing "android.email" is not added to the list; its name is set as
			// the package of the mailto intent instead.
			if (packageName.contains("android.email")) {
				emailIntent.setPackage(packageName);
			} else {
				Intent intent = new Intent();
				// Each entry targets one exact activity by package and class name.
				intent.setComponent(new ComponentName(packageName, ri.activityInfo.name));
				intent.setAction(Intent.ACTION_SEND);
				// Plain text is the default type; in the chain below the first matching substring
				// wins, so "dropbox.android" is tested before the broader "box.android", and
				// "note" comes late. Most branches add the same EXTRA_TEXT and differ only in
				// adding EXTRA_SUBJECT, changing the type or using the clipboard.
				intent.setType("text/plain");

				// ComponentName : 앱의 조건들을 정의하고(Action 또는 Category),
				// 하나 또는 복수개의 Component들 중에 유저가 동작(작업)하는 것을 선택하기 위한 리스트를 요청한다.

				if (packageName.indexOf("twitter") > -1) {
					intent.putExtra(android.content.Intent.EXTRA_TEXT, createdTinyUrl);
				} else if (packageName.indexOf("facebook") > -1) {
					// For this branch the entry carries no EXTRA_TEXT; the share text is placed on
					// the clipboard instead.
					clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
					if (clipboard != null) {
						clipboard.setText(createdTinyUrl);
					}
				} else if (packageName.indexOf("mms") > -1) {
					intent.putExtra(android.content.Intent.EXTRA_TEXT, createdTinyUrl);
				} else if (packageName.indexOf("android.gm") > -1) {
					intent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
					intent.putExtra(android.content.Intent.EXTRA_TEXT, createdTinyUrl);
					// This branch adds the app name as subject and switches the type to
					// message/rfc822.
					intent.setType("message/rfc822");
				} else if (packageName.indexOf("kakao.talk") > -1) {
					intent.putExtra(android.content.Intent.EXTRA_TEXT, createdTinyUrl);
				} else if (packageName.indexOf("kakao.story") > -1) {
					intent.putExtra(android.content.Intent.EXTRA_TEXT, createdTinyUrl);
				} else if (packageName.indexOf("nhn.android.band") > -1) {
					intent.putExtra(android.content.Intent.EXTRA_TEXT, createdTinyUrl);
				} else if (packageName.indexOf("naver.line.android") > -1) {
					intent.putExtra(android.content.Intent.EXTRA_TEXT, createdTinyUrl);
				} else if (packageName.indexOf("android.keep") > -1) {
					// Google Keep
					intent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
					intent.putExtra(android.content.Intent.EXTRA_TEXT, createdTinyUrl);
				} else if (packageName.indexOf("android.navermemo") > -1) {
					// NAVER Memo
					intent.putExtra(android.content.Intent.EXTRA_TEXT, createdTinyUrl);
				} else if (packageName.indexOf("android.apps.plus") > -1) {
					// 구글 플러스 / google plus
					intent.putExtra(android.content.Intent.EXTRA_TEXT, createdTinyUrl);
				} else if (packageName.indexOf("android.apps.docs") > -1) {
					// Drive / google drive
					intent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
					intent.putExtra(android.content.Intent.EXTRA_TEXT, createdTinyUrl);
				} else if (packageName.indexOf("android.talk") > -1) {
					intent.putExtra(android.content.Intent.EXTRA_TEXT, createdTinyUrl);
				} else if (packageName.indexOf("dropbox.android") > -1) {
					// Dropbox
					intent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
					intent.putExtra(android.content.Intent.EXTRA_TEXT, createdTinyUrl);
				} else if (packageName.indexOf("box.android") > -1) {
					// Box
					intent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
					intent.putExtra(android.content.Intent.EXTRA_TEXT, createdTinyUrl);
				} else if (packageName.indexOf("note") > -1) {
					intent.putExtra(android.content.Intent.EXTRA_TEXT, createdTinyUrl);
				} else if (packageName.indexOf("katalkims") > -1) {
					intent.putExtra(android.content.Intent.EXTRA_TEXT, createdTinyUrl);
				} else {
					// Any other handler still receives the share text.
					intent.putExtra(android.content.Intent.EXTRA_TEXT, createdTinyUrl);
				}
				// Label and icon come from the resolved activity, with the package name as the
				// label's source package.
				intentList.add(new LabeledIntent(intent, packageName, ri.loadLabel(pm), ri.icon));
			}
		}

		// The chooser offers the mailto target plus these entries; with no plain-text handlers the
		// array is empty.
		LabeledIntent[] extraIntents = intentList.toArray(new LabeledIntent[intentList.size()]);
		openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents);
		startActivity(openInChooser);
	}

	// ====================================================================================
	// ====================================================================================
	// ====================================================================================



	private class LoadViewTask extends AsyncTask<Void, Integer, Void> {

		private ProgressBar pb_progressBar;

		/**
		 * Runs on the UI thread inside execute(), so viewSwitcher exists before onCreate returns
		 * and onResume and onBackPressed can query it. With flag 1 the main layout becomes child
		 * 0; otherwise the splash with its progress bar, scaled 0 to 100, is child 0.
		 */
		@Override
		protected void onPreExecute() {

			// ViewSwitcher 를 생성하고 main 의 View 를 할당해 놓는다.
			viewSwitcher = new ViewSwitcher(GnwdMain.this);
			if (iReturnFromService == 1) {
				viewSwitcher.addView(ViewSwitcher.inflate(GnwdMain.this, R.layout.gnwd_main, null));
			} else {
				viewSwitcher.addView(ViewSwitcher.inflate(GnwdMain.this, R.layout.splash, null));
				pb_progressBar = (ProgressBar) viewSwitcher.findViewById(R.id.pb_progressbar);
				pb_progressBar.setMax(100);
			}
			setContentView(viewSwitcher);
		}

		/**
		 * Waits about 1.7 s on the worker thread in two 850 ms steps; on a normal launch it
		 * reports progress and, after the first step, may start a run.
		 */
		@Override
		protected Void doInBackground(Void... params) {

			try {
				synchronized (this) {

					// Trace: counter 0 waits, becomes 1, publishes 100 and checks auto-start; it
					// then waits again, becomes 2, publishes 200, which onProgressUpdate ignores,
					// and the loop ends.
					int counter = 0;
					while (counter <= 1) {
						// wait releases the task's monitor and times out after 850 ms; nothing in
						// this class calls notify, so each call works as a pause.
						this.wait(850);
						counter++;

						// Publish Progress
						if (iReturnFromService == 0) {
							publishProgress(counter * 100);
						}

						// Autopower 가 존재할 경우 첫 대기(850ms)가 지난 순간에 처리되도록 한다.
						if (counter == 1 && iReturnFromService == 0) {
							// Auto-start happens only when iStartOn is 1, its default, and no run
							// is already going, so reopening the app during a run does not restart
							// it.
							SharedPreferences myPref = getSharedPreferences("myPref", Context.MODE_PRIVATE);
							int iStartOn = myPref.getInt("iStartOn", 1);
							if (iStartOn == 1 && isMyServiceRunning() == false) {
								playFlashlightTimerAppStart();
							}
						}
					}
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			return null;
		}

		/**
		 * Runs on the UI thread; only values up to 100 reach the bar, which drops the 200 from the
		 * second step. pb_progressBar is set only on the splash path, which is also the only path
		 * that publishes.
		 */
		protected void onProgressUpdate(Integer... values) {

			if (values[0] <= 100) {
				pb_progressBar.setProgress(values[0]);
			}
		}

		@Override
		protected void onPostExecute(Void result) {

			// On a normal launch the main layout is added as child 1 and shown; after a service
			// return it is already child 0. Either way it is attached before runCodeOnCreate binds
			// its views and setTimerDisplay reads them.
			if (iReturnFromService == 0) {
				viewSwitcher.addView(ViewSwitcher.inflate(GnwdMain.this, R.layout.gnwd_main, null));
				viewSwitcher.showNext();
			}

			// 캐시 정리
			try {
				// Clears the cache directory once the loading delay is over.
				trimCache(getApplicationContext());
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Run code that were needed to be run on create
			runCodeOnCreate();

			// 화면의 타이머 Display 를 처리한다.
			setTimerDisplay();
		}
	}

}
