/*
 * Stand-in for the Chartboost ad SDK (ad services are not rebuilt here): caching an ad makes it
 * ready at once, showing one logs it under "Chartboost" and uses it up. No network.
 */
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

import com.chartboost.sdk.Libraries.CBLogging;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {

	private static final String TAG = "Chartboost";
	private static final Set<String> cached = new HashSet<String>();
	private static ChartboostDelegate delegate = new ChartboostDelegate() {
	};

	public static void startWithAppId(Activity activity, String appId, String appSignature) {
	}

	public static void setDelegate(ChartboostDelegate chartboostDelegate) {
		delegate = chartboostDelegate;
	}

	public static void setLoggingLevel(CBLogging.Level level) {
	}

	public static void onCreate(Activity activity) {
		Log.i(TAG, "onCreate");
	}

	public static void onStart(Activity activity) {
		Log.i(TAG, "onStart");
	}

	public static void onResume(Activity activity) {
		Log.i(TAG, "onResume");
	}

	public static void onPause(Activity activity) {
		Log.i(TAG, "onPause");
	}

	public static void onStop(Activity activity) {
		Log.i(TAG, "onStop");
	}

	public static void onDestroy(Activity activity) {
		Log.i(TAG, "onDestroy");
	}

	/**
	 * This stub always returns false, unlike Chartboost's SDK, which returns true when the back
	 * press closed one of its ads.
	 */
	public static boolean onBackPressed() {
		return false;
	}

	public static void cacheInterstitial(String location) {
		if (delegate.shouldRequestInterstitial(location)) {
			cached.add("interstitial " + location);
			delegate.didCacheInterstitial(location);
		}
	}

	public static void cacheMoreApps(String location) {
		if (delegate.shouldRequestMoreApps(location)) {
			cached.add("more apps " + location);
			delegate.didCacheMoreApps(location);
		}
	}

	public static void cacheRewardedVideo(String location) {
		cached.add("rewarded video " + location);
		delegate.didCacheRewardedVideo(location);
	}

	public static boolean hasInterstitial(String location) {
		return cached.contains("interstitial " + location);
	}

	public static boolean hasMoreApps(String location) {
		return cached.contains("more apps " + location);
	}

	public static boolean hasRewardedVideo(String location) {
		return cached.contains("rewarded video " + location);
	}

	public static void showInterstitial(String location) {
		if (hasInterstitial(location) && delegate.shouldDisplayInterstitial(location)) {
			show("interstitial " + location);
			delegate.didDisplayInterstitial(location);
		}
	}

	public static void showMoreApps(String location) {
		if (hasMoreApps(location) && delegate.shouldDisplayMoreApps(location))
			show("more apps " + location);
	}

	public static void showRewardedVideo(String location) {
		if (hasRewardedVideo(location) && delegate.shouldDisplayRewardedVideo(location)) {
			delegate.willDisplayVideo(location);
			show("rewarded video " + location);
			// The reward is given at once, with a fixed value of 1, unlike the SDK, which reports
			// it only after the video has been watched.
			delegate.didCompleteRewardedVideo(location, 1);
		}
	}

	private static void show(String ad) {
		Log.i(TAG, "show " + ad);
		cached.remove(ad);
	}
}
