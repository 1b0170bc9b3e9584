/*
 * Shows a web page whose address and title come from the "myPref" shared preferences, with
 * fallbacks when either key is absent. onCreate wires the back button and a progress listener,
 * then calls openWebView to load the page. The listener swaps the page for a loading bar until
 * progress reaches 100. onNewIntent calls openWebView again, so a reused activity picks up fresh
 * preference values.
 */
package com.garrirex.talkflashlighttimer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LtprWeb extends Activity {

	private WebView webView;
	private LinearLayout progrBar;
		
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.ltpr_web);
		
		Button btnGoBack = (Button)findViewById(R.id.btnGoBack);
		btnGoBack.setOnClickListener(new Button.OnClickListener() { 
			public void onClick(View vl) { 
				finish();
			}
		});

		
		webView = (WebView)findViewById(R.id.webView);
		progrBar = (LinearLayout)findViewById(R.id.progrBar);

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView web, int progress) {
				// Each progress update hides the page and shows the bar, and only an update of
				// exactly 100 reverses this, so a partly loaded page stays hidden.
				webView.setVisibility(View.INVISIBLE);
				progrBar.setVisibility(View.VISIBLE);				

				if (progress == 100) {
					webView.setVisibility(View.VISIBLE);
					progrBar.setVisibility(View.INVISIBLE);
				}
			}
		  }

		);

		// Both start hidden until the first progress callback arrives.
		webView.setVisibility(View.INVISIBLE);
		progrBar.setVisibility(View.INVISIBLE);

		openWebView();
		
	}
	
	// 새로운 화면이 나타날때 호출 
	@Override	
	protected void onNewIntent(Intent intent) {
		openWebView();
		super.onNewIntent(intent);
	}  

	private void openWebView(){
		SharedPreferences appPref = getSharedPreferences("myPref", Context.MODE_PRIVATE);

		String sUrl = appPref.getString("goWebUrl", "http://policy.example/policy/talkflashlighttimer.php");
		String sTitle = appPref.getString("goWebTitle", "개인정보처리방침");
		
		TextView txtTopMsg = (TextView)findViewById(R.id.txtTopMsg);
		txtTopMsg.setText(sTitle);
		
		webView.loadUrl("javascript:document.open();document.close();");    //페이지 로딩전 이전페이지 클리어
		webView.setWebViewClient(new HelloWebViewClient());
		webView.getSettings().setJavaScriptEnabled(true); // 자바 스크립트 사용가능
		webView.getSettings().setSupportZoom(true); // 화면 줌 기능 사용 설정

		webView.loadUrl(sUrl);  //웹페이지 로딩
		
		
	}
	
	
	

	private class HelloWebViewClient extends WebViewClient {
		
		// 새로운 화면을 웹뷰로 reload 한다
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			// Returning true keeps link clicks inside this WebView, which loads them itself
			// instead of handing them to another app.
			return true;
		}

		
		
	}

	
	@Override 
	public void onBackPressed() { 
	    super.onBackPressed(); 
	    finish(); 
	} 
}
