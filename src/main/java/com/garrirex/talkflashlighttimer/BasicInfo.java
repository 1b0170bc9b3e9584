package com.garrirex.talkflashlighttimer;

import android.view.Menu;

public class BasicInfo {

	/**
	 * IDs run from Menu.FIRST in steps of one, so each item gets its own distinct ID.
	 */
	public static final int MENU_MENU1 = Menu.FIRST; 
	public static final int MENU_MENU2 = Menu.FIRST + 1; 
	public static final int MENU_MENU3 = Menu.FIRST + 2; 
	public static final int MENU_MENU4 = Menu.FIRST + 3; 

	public static final String MENU_NM_MENU1 = "Blog"; 
	public static final String MENU_NM_MENU2 = "Share"; 
	public static final String MENU_NM_MENU3 = "App Store"; 
	public static final String MENU_NM_MENU4 = "개인정보처리방침"; 
	
}
