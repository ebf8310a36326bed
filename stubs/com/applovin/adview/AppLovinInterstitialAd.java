/*
 * Stand-in for the AppLovin ad SDK: an interstitial is ready once the SDK is started.
 */
package com.applovin.adview;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.applovin.sdk.AppLovinSdk;

public class AppLovinInterstitialAd {

	public static boolean isAdReadyToDisplay(Context context) {
		return AppLovinSdk.isStarted();
	}

	public static void show(Activity activity) {
		Log.i("AppLovin", "show interstitial");
	}
}
