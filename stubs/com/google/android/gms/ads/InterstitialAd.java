/*
 * Stand-in for Google's AdMob SDK (ad services are not rebuilt here): an interstitial loads at
 * once; showing it logs it under "AdMob" and uses it up. No network.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

	private String adUnitId;
	private AdListener adListener;
	private boolean loaded = false;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	/**
	 * Loads at once here; real AdMob loads asynchronously.
	 */
	public void loadAd(AdRequest request) {
		loaded = true;
		if (adListener != null)
			adListener.onAdLoaded();
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (loaded) {
			Log.i("AdMob", "show interstitial " + adUnitId);
			loaded = false;
		}
	}
}
