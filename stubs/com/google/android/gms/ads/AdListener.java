/*
 * Stand-in for the Google ads SDK's AdListener (an ad service, not served by any registry here).
 * Only the member that the app calls; it serves no ad.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	/** Called when a shown interstitial is closed. */
	public void onAdClosed() {
	}
}
