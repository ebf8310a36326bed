/*
 * Stand-in for the AppLovin ad SDK: a rewarded video that is ready from preload until it is shown.
 */
package com.applovin.adview;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;

public class AppLovinIncentivizedInterstitial {

	private AppLovinAd ad;

	public static AppLovinIncentivizedInterstitial create(Context context) {
		return new AppLovinIncentivizedInterstitial();
	}

	public void preload(AppLovinAdLoadListener listener) {
		ad = new AppLovinAd();
		if (listener != null)
			listener.adReceived(ad);
	}

	public boolean isAdReadyToDisplay() {
		return ad != null;
	}

	/**
	 * This stub ignores the reward and playback listeners, which AppLovin's SDK calls.
	 */
	public void show(Activity activity, Object rewardListener, Object playbackListener,
			AppLovinAdDisplayListener displayListener) {
		AppLovinAd shown = ad;
		if (shown == null)
			return;
		Log.i("AppLovin", "show rewarded video");
		ad = null;
		if (displayListener != null) {
			displayListener.adDisplayed(shown);
			displayListener.adHidden(shown);
		}
	}
}
