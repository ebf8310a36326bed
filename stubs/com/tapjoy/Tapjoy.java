/*
 * Stand-in for the Tapjoy SDK (ad services are not rebuilt here): connecting succeeds at once,
 * activity start and stop are logged under "Tapjoy". No network.
 */
package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Hashtable;

public class Tapjoy {

	public static void connect(Context context, String sdkKey, Hashtable<String, Object> flags,
			TJConnectListener listener) {
		// Succeeds at once here; real Tapjoy connects over the network.
		listener.onConnectSuccess();
	}

	public static void onActivityStart(Activity activity) {
		Log.i("Tapjoy", "onActivityStart");
	}

	public static void onActivityStop(Activity activity) {
		Log.i("Tapjoy", "onActivityStop");
	}
}
