/*
 * Holds the integer ids and display labels of four menu entries as shared constants, pairing each
 * id with one label.
 */
package com.garrirex.talkflashlighttimer;

import android.view.Menu;

public class BasicInfo {

	/**
	 * Ids count up from Menu.FIRST in steps of one, so each of the four stays distinct.
	 */
	public static final int MENU_BLOG = Menu.FIRST; 
	public static final int MENU_SHARE = Menu.FIRST + 1; 
	public static final int MENU_APP_STORE = Menu.FIRST + 2; 
	public static final int MENU_PRIVACY_POLICY = Menu.FIRST + 3; 

	public static final String MENU_NM_BLOG = "Blog"; 
	public static final String MENU_NM_SHARE = "Share"; 
	public static final String MENU_NM_APP_STORE = "App Store"; 
	public static final String MENU_NM_PRIVACY_POLICY = "개인정보처리방침"; 
	
}
