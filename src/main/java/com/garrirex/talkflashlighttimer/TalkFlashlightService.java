package com.garrirex.talkflashlighttimer;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.widget.Toast;

/**
 * Foreground service that lights the camera flash in torch mode, then turns it off after a delay.
 */
public class TalkFlashlightService extends Service {
	private static final String TAG = "MyService"; 

    private Camera camera; 	            // 카메라 정보를 받기 위한 클래스

    private boolean isFlashOn = false;  // 상태 확인 플래그
	PackageManager pm;		// 카메라 존재 유무를 위한 클래스

	Context context;		// Context 생성하기 위함
	
	private static final int NOTIFICATION_ID = 1;   // 노티피케이션 ID 값
	public static Camera cam = null;				// 카메라 사용할 수 있게 변수 선언
	public static int isPowerOn = 0;				// 서비스에서 실행 중인지 판단할 수 있는 변수

	MediaPlayer player;

	private final Handler h = new Handler();	// holds the stop timers of this service

	@Override
	public void onCreate() { 

		this.context = this.getApplicationContext();
		player = new MediaPlayer();
		player.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK); 
	
		
		super.onCreate(); 
	} 

	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {
		
		pm = context.getPackageManager();
		// 카메라가 존재하는지 체크하는 부분
		if (!pm.hasSystemFeature(PackageManager.FEATURE_CAMERA))
		{
		 Toast.makeText(getApplicationContext(), getString(R.string.cam_notexist), Toast.LENGTH_SHORT).show();
		
		 // Stops before any timer, flash or notification is set up.
		 stopSelf();
		 return 0;
		}
		
		// Default of 300000 ms, five minutes, applies when no extras arrive, as with a null
		// intent.
		long iTime = 300000;
		String sAlarmTimeStr = "";
		
		
		// 시스템이 서비스를 재시작하면 intent가 null일 수 있음
		Bundle extras = intent != null ? intent.getExtras() : null;
		if (extras != null)
		{
			iTime = extras.getLong("Time", 300000);
			
			SharedPreferences appPref = getSharedPreferences("myPref", Context.MODE_PRIVATE);
			sAlarmTimeStr = appPref.getString("UserAlarmTimeStr", "");

		}
	
		/* 종료할 핸들러 */
		// A new start replaces the pending timer on h, and onDestroy removes it.
		h.removeCallbacksAndMessages(null);
		h.postDelayed(new Runnable(){
			
			public void run() {
				// 설정한 시간 이후 플래시 켜짐 종료 및 서비스 종료
				flashLightOff();
				stopSelf();				
			}
			
		}, iTime);


		// 플래시 켜고
		flashLightOn();

		// 알림 창 띄우기
		int iPlayMin = (int) (iTime / 60000);
        Intent i = new Intent(getApplicationContext(), GnwdMain.class);
        PendingIntent pi = PendingIntent.getActivity(getApplicationContext(), 0,
                i, PendingIntent.FLAG_UPDATE_CURRENT);
   
        Notification noti = new Notification();
        // Minutes are truncated: 300000 ms gives 5, 90000 ms gives 1.
        noti.tickerText = getString(R.string.noti_on_msg) + " ( " + String.valueOf(iPlayMin) + " " + getString(R.string.noti_min_msg) + " )";
        noti.icon = R.drawable.noti_icon;
        noti.flags |= Notification.FLAG_ONGOING_EVENT;
        noti.setLatestEventInfo(getApplicationContext(),
                getString(R.string.app_name), getString(R.string.noti_on_msg) + " (" + String.valueOf(iPlayMin) + " " + getString(R.string.noti_min_msg) + ") " + getResources().getString(R.string.end_time) + " " + sAlarmTimeStr, pi);
        
        
        // Notification 서비스 실행
        startForeground(NOTIFICATION_ID, noti);
		
		return super.onStartCommand(intent, flags, startId);
	} 

	@Override
	public IBinder onBind(Intent intent) { 
		return null; 
	} 

	@Override
	public void onDestroy() { 
		h.removeCallbacksAndMessages(null);
		player.release();
		// 플래시 종료 및 전화면으로 이동
		flashLightOff();
				
		Intent dialogIntent = new Intent(context, GnwdMain.class);
		// 이렇게 해야 앱이 종료되지 않고, 해당 액티비티만 새로 실행됨
		dialogIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP 
			                    |Intent.FLAG_ACTIVITY_NEW_TASK
				                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// NEW_TASK is needed to start an activity from a service context.
		dialogIntent.putExtra("RETURN_FROM_SERVICE", 1);
		startActivity(dialogIntent);

					
	}
	
	// 플래시 켜기
	public void flashLightOn() {
		try {
			// Set before the flash check, so it reads 1 on a device without a flash too.
			isPowerOn = 1;
			
			if (getPackageManager().hasSystemFeature(
					PackageManager.FEATURE_CAMERA_FLASH)) {
				// The handle stays open in cam until flashLightOff releases it.
				cam = Camera.open();
				Parameters p = cam.getParameters();
				p.setFlashMode(Parameters.FLASH_MODE_TORCH);
				cam.setParameters(p);
				cam.startPreview();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The torch did not light: the service stops rather than claim it is on.
			isPowerOn = 0;
			stopSelf();
		}
	}

	// 플래시 끄기
	public void flashLightOff() {
		try {
			isPowerOn = 0;
			
			if (getPackageManager().hasSystemFeature(
					PackageManager.FEATURE_CAMERA_FLASH)) {
				// The null check makes a second call, timer then onDestroy, release the camera
				// only once.
				if (cam != null)
				{
					cam.stopPreview();
					cam.release();
					cam = null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
