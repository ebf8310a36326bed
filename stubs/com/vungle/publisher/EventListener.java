/*
 * Stand-in for the Vungle SDK: told of an ad's play.
 */
package com.vungle.publisher;

public interface EventListener {

	void onAdStart();

	void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis);

	void onAdEnd(boolean wasCallToActionClicked);

	void onAdUnavailable(String reason);

	void onAdPlayableChanged(boolean isAdPlayable);
}
