/*
 * Stand-in for the Unity engine's player (the engine is not rebuilt here): a plain view in the
 * place of the game's scene, and UnitySendMessage, which logs each call under the tag "Unity".
 */
package com.unity3d.player;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

public class UnityPlayer extends View {

	public UnityPlayer(Context context) {
		super(context);
		setBackgroundColor(Color.rgb(40, 90, 60));
	}

	public void pause() {
	}

	public void resume() {
	}

	public void quit() {
	}

	/**
	 * Only logs here; Unity calls the named object's method.
	 */
	public static void UnitySendMessage(String object, String method, String message) {
		Log.i("Unity", object + " " + method + " " + message);
	}
}
