/*
 * Stand-in for the Google ads SDK's banner AdView (an ad service, not served by any registry
 * here). A plain view that a layout can hold; loading an ad leaves it blank, with no network.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Serves no ad: the banner stays blank. */
	public void loadAd(AdRequest adRequest) {
	}
}
