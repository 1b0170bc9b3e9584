/*
 * Stand-in for the Google ads SDK's AdRequest (an ad service, not served by any registry here).
 * Only the members that the app calls; a request carries nothing and goes nowhere.
 */
package com.google.android.gms.ads;

public final class AdRequest {

	private AdRequest() {
	}

	public static final class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
