/*
 * Stand-in for the AppLovin ad SDK (ad services are not rebuilt here): no network, no real ads.
 */
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {

	static boolean started = false;

	public static void initializeSdk(Context context) {
		started = true;
	}

	public static boolean isStarted() {
		return started;
	}
}
