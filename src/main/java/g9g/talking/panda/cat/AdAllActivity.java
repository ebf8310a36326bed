/*
 * Sets up several ad networks when the activity is created (AdMob interstitial, AppLovin rewarded,
 * Vungle, Chartboost, Tapjoy) and then chooses which network to show from per-instance type
 * fields. Those fields start at fixed defaults and are replaced when NewAdCtrl calls back into
 * notify. notify also copies the settings into the static AD fields, shows the banner and tries
 * one first interstitial, guarded by AD.spShown. The lifecycle overrides pass start, resume,
 * pause, stop, destroy and back events on to the SDKs. A finished video from any network (a full
 * Vungle play, a Chartboost reward or an AppLovin hide) ends in videoAdComplete.
 */
package g9g.talking.panda.cat;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdk;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Libraries.CBLogging;
import com.galnenia.voicechanger.VoiceActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nvnewvinny.adstatistics.MoveActivity;
import com.nvnewvinny.adstatistics.NewAdCtrl;
import com.nvnewvinny.adstatistics.NewAdNotify;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJPlacement;
import com.tapjoy.Tapjoy;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

import java.util.Hashtable;

public class AdAllActivity extends VoiceActivity implements NewAdNotify {

	/**
	 * Rewarded AppLovin ad, created and preloaded in onCreate and preloaded again by
	 * appLovinListener after each hide.
	 */
	AppLovinIncentivizedInterstitial myIncent;
	final VunglePub vunglePub = VunglePub.getInstance();
	TJPlacement tp = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Passes this activity as the NewAdNotify receiver, so notify can later overwrite the ad
		// type fields and the AD ids.
		NewAdCtrl.checkAdNew(this, this);

		// Loads only when AD.adType is 0 and AD.inId is longer than 5 characters; while AD.inId is
		// still the empty default, nothing is requested.
		loadAdmobInterstitial();

		AppLovinSdk.initializeSdk(this);
		myIncent = AppLovinIncentivizedInterstitial.create(this);

		myIncent.preload(new AppLovinAdLoadListener() {
			@Override
			public void adReceived(AppLovinAd appLovinAd) {
			}

			@Override
			public void failedToReceiveAd(int errorCode) {
			}
		});

		// Vungle setup
		vunglePub.init(this, "YOUR_VUNGLE_APP_ID");

		// Cleared again in onDestroy.
		vunglePub.setEventListeners(vungleListener);
		// ChartBoost
		Chartboost.startWithAppId(this, "YOUR_CHARTBOOST_APP_ID",
				"YOUR_CHARTBOOST_APP_SIGNATURE");
		Chartboost.setDelegate(delegate);
		Chartboost.setLoggingLevel(CBLogging.Level.ALL);

		Chartboost.onCreate(this);
		// caches the Chartboost ads shortly after startup
		// The delay posts the Chartboost cache requests after onCreate has returned rather than
		// running them inline.
		new LoadChartBoostHandler().sendMessageDelayed(new Message(), 100);

		// Passed to Tapjoy.connect; here it only turns on SDK logging.
		Hashtable<String, Object> connectFlags = new Hashtable<String, Object>();
		connectFlags.put("TJC_OPTION_ENABLE_LOGGING", "true");

		Tapjoy.connect(this.getApplicationContext(),
				"YOUR_TAPJOY_SDK_KEY",
				connectFlags, new TJConnectListener() {
					@Override
					public void onConnectSuccess() {
					}

					@Override
					public void onConnectFailure() {
					}
				});
	}

	public void showOfferWall() {
	}

	/**
	 * Common end point for a completed video from Vungle, Chartboost and AppLovin; here it only
	 * logs.
	 */
	public void videoAdComplete() {
		Log.e("", "videoAdComplete");
	}

	/**
	 * Tries the networks in an order set by videoAdType and plays the first one that is ready.
	 * With 0 or any unknown value the order is Vungle, AppLovin, Chartboost; with 1 it is
	 * AppLovin, Chartboost, Vungle; with 2 it is Chartboost, AppLovin, Vungle. When none is ready
	 * nothing happens, and AD.isShowAd is not checked. Example: videoType 1 arrives through
	 * notify, AppLovin is not ready but Chartboost has a cached rewarded video, so Chartboost
	 * plays.
	 */
	public void showBetterVideoAd() {
		if(videoAdType == 0) {
			if (vunglePub.isAdPlayable()) {
				vunglePub.playAd();
			} else if (myIncent.isAdReadyToDisplay()) {
				myIncent.show(this, null, null, appLovinListener);
			} else if (Chartboost.hasRewardedVideo("Default")) {
				Chartboost.showRewardedVideo("Default");
			}

		} else if(videoAdType == 1) {
			if (myIncent.isAdReadyToDisplay()) {
				Log.e("", "show video1 aaplovin");
				myIncent.show(this, null, null, appLovinListener);
			} else if (Chartboost.hasRewardedVideo("Default")) {
				Log.e("", "show video1 chartboost");
				Chartboost.showRewardedVideo("Default");
			} else if (vunglePub.isAdPlayable()) {
				Log.e("", "show video1 vungle");
				vunglePub.playAd();
			}
		} else if(videoAdType == 2) {
			if (Chartboost.hasRewardedVideo("Default")) {
				Chartboost.showRewardedVideo("Default");
			} else if (myIncent.isAdReadyToDisplay()) {
				myIncent.show(this, null, null, appLovinListener);
			} else if (vunglePub.isAdPlayable()) {
				vunglePub.playAd();
			}
		} else {
			if (vunglePub.isAdPlayable()) {
				vunglePub.playAd();
			} else if (myIncent.isAdReadyToDisplay()) {
				myIncent.show(this, null, null, appLovinListener);
			} else if (Chartboost.hasRewardedVideo("Default")) {
				Chartboost.showRewardedVideo("Default");
			}
		}
	}


	/**
	 * Order by interstitialAdType: 0 tries a loaded AdMob ad, then AppLovin, then Chartboost; 1
	 * tries AppLovin, Chartboost, then showAdmobInterstitial; 2 tries Chartboost, AppLovin, then
	 * showAdmobInterstitial; any other value goes to AdMob only. Falling back to
	 * showAdmobInterstitial either shows the ad or starts a load, so that ad can only appear on a
	 * later call.
	 */
	public void showBetterInterstitialAd() {
		if(!AD.isShowAd)
			return;
		//interstital, 0 - admob is 1st choice, 1- with applovin is 1st choie, 2 - chartboost is 1st choie.
		if(interstitialAdType ==0){
			if (interstitial != null && interstitial.isLoaded()) {
				showAdmobInterstitial();
			} else if (AppLovinInterstitialAd.isAdReadyToDisplay(this)) {
				Log.e("", "show1 in aaplovin");
				AppLovinInterstitialAd.show(this);
			} else if (Chartboost.hasInterstitial("Default")) {
				Log.e("", "show1 in chartboost");
				Chartboost.showInterstitial("Default");
			}
		} else if(interstitialAdType ==1){
			if (AppLovinInterstitialAd.isAdReadyToDisplay(this)) {
				Log.e("", "show1 in aaplovin");
				AppLovinInterstitialAd.show(this);
			} else if (Chartboost.hasInterstitial("Default")) {
				Log.e("", "show1 in chartboost");
				Chartboost.showInterstitial("Default");
			} else {
				showAdmobInterstitial();
			}
		} else if(interstitialAdType ==2){
			if (Chartboost.hasInterstitial("Default")) {
				Log.e("", "show2 in chartboost");
				Chartboost.showInterstitial("Default");
			} else if (AppLovinInterstitialAd.isAdReadyToDisplay(this)) {
				Log.e("", "show2 in aaplovin");
				AppLovinInterstitialAd.show(this);
			} else {
				showAdmobInterstitial();
			}
		} else {
			showAdmobInterstitial();
		}
	}

	/**
	 * Same selection as showBetterInterstitialAd but AdMob is never used. Types 0 and 1 try
	 * AppLovin first; 2 and any other value try Chartboost first.
	 */
	public void showBetterOtherAd() {
		if(!AD.isShowAd)
			return;
		if(interstitialAdType ==0){
			if (AppLovinInterstitialAd.isAdReadyToDisplay(this)) {
				Log.e("", "show1 in aaplovin");
				AppLovinInterstitialAd.show(this);
			} else if (Chartboost.hasInterstitial("Default")) {
				Log.e("", "show1 in chartboost");
				Chartboost.showInterstitial("Default");
			}
		} else if(interstitialAdType ==1){
			if (AppLovinInterstitialAd.isAdReadyToDisplay(this)) {
				Log.e("", "show1 in aaplovin");
				AppLovinInterstitialAd.show(this);
			} else if (Chartboost.hasInterstitial("Default")) {
				Log.e("", "show1 in chartboost");
				Chartboost.showInterstitial("Default");
			}
		} else if(interstitialAdType ==2){
			if (Chartboost.hasInterstitial("Default")) {
				Log.e("", "show2 in chartboost");
				Chartboost.showInterstitial("Default");
			} else if (AppLovinInterstitialAd.isAdReadyToDisplay(this)) {
				Log.e("", "show2 in aaplovin");
				AppLovinInterstitialAd.show(this);
			}
		} else {
			if (Chartboost.hasInterstitial("Default")) {
				Log.e("", "show2 in chartboost");
				Chartboost.showInterstitial("Default");
			} else if (AppLovinInterstitialAd.isAdReadyToDisplay(this)) {
				Log.e("", "show2 in aaplovin");
				AppLovinInterstitialAd.show(this);
			}
		}
	}

	/**
	 * Uses Chartboost's More Apps page when one is cached and otherwise opens MoveActivity.
	 */
	public void showBetterMore() {
		if (Chartboost.hasMoreApps("Default")) {
			Chartboost.showMoreApps("Default");
		} else {
			Intent i = new Intent(this, MoveActivity.class);
			startActivity(i);
		}
	}

	/**
	 * Acts only when AD.adType is 0. An ad that is not yet loaded triggers a fresh load instead,
	 * so nothing is shown on this call.
	 */
	public void showAdmobInterstitial() {
		Log.e("", "showAdmobInterstitial");
		if(AD.adType == 0) {
			if (interstitial != null && interstitial.isLoaded()) {
				interstitial.show();
			} else {
				loadAdmobInterstitial();
			}
		}
	}

	/**
	 * Each call replaces the shared interstitial with a new one. The listener is attached after
	 * loadAd, and its callbacks do nothing.
	 */
	public void loadAdmobInterstitial() {
		if(AD.adType == 0 && AD.inId != null && AD.inId.length() > 5){
			interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId(AD.inId);
			AdRequest adRequestIn = new AdRequest.Builder().build();
			interstitial.loadAd(adRequestIn);
			interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
				}

				public void onAdFailedToLoad(int errorCode) {

				}

			});
		}
	}

	/**
	 * Static, so every instance of this activity shares the one interstitial, and it persists
	 * across activity recreation.
	 */
	static InterstitialAd interstitial = null;

	/**
	 * Ignores videoAdType and returns true if any of the three networks has a video ready. All
	 * three checks run, so every ready network is logged.
	 */
	public boolean isVideoAdReady() {
		boolean ret = false;
		if (myIncent.isAdReadyToDisplay()) {
			Log.e("", "AppLovin is Ready");
			ret = true;
		}
		if (vunglePub.isAdPlayable()) {
			Log.e("", "vungle is Ready");
			ret = true;
		}
		if (Chartboost.hasRewardedVideo("Default")) {
			Log.e("", "chartboost is Ready");
			ret = true;
		}
		return ret;
	}

	/**
	 * Chartboost and Tapjoy both expect these start and stop calls to be paired with the
	 * activity's own.
	 */
	public void onStart() {

		super.onStart();

		Chartboost.onStart(this);

		Tapjoy.onActivityStart(this);

	}

	protected void onResume() {

		super.onResume();

		Chartboost.onResume(this);
		vunglePub.onResume();
	}

	public void onPause() {

		super.onPause();

		Chartboost.onPause(this);
		vunglePub.onPause();
	}

	public void onStop() {

		super.onStop();

		Chartboost.onStop(this);

		Tapjoy.onActivityStop(this);
	}

	public void onDestroy() {

		super.onDestroy();

		Chartboost.onDestroy(this);

		vunglePub.clearEventListeners();
	}

	/**
	 * When Chartboost reports that it handled the press, the activity stays open; otherwise normal
	 * back handling runs.
	 */
	public void onBackPressed() {

		if (Chartboost.onBackPressed())
			return;
		else
			super.onBackPressed();
	}

	/**
	 * Defaults used until notify replaces them; interstitials start with AppLovin first.
	 */
	int videoAdType = 0;
	int interstitialAdType = 1;
	int moreAdType = 0;

	/**
	 * Runs only when AD.adType is 0, AD.id is longer than 4 characters and ads are allowed. Each
	 * call adds another AdView, pinned top-centre over the existing content. The request marks the
	 * emulator as a test device.
	 */
	public void showAdmobBannerAd() {
		if((AD.adType == 0 && AD.id.length()>4) && AD.isShowAd){
			AdView adView = new AdView(this);
			adView.setAdUnitId(AD.id);
			adView.setAdSize(AdSize.SMART_BANNER);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
	                FrameLayout.LayoutParams.WRAP_CONTENT);
			DisplayMetrics outMetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

			params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			addContentView(adView, params);
			AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
					.build();
			adView.loadAd(adRequest);
			Log.e("", "showAdmobBannerAd");
		}
	}

	/**
	 * Only a play that reached the end counts as a completed video; the other events are ignored.
	 */
	private final EventListener vungleListener = new EventListener() {
		@Override
		public void onVideoView(boolean isCompletePlay, int watchedMillis, int videoDurationMillis) {
			if (isCompletePlay) {
				videoAdComplete();
			}
		}

		@Override
		public void onAdEnd(boolean wasCallToActionClicked) {
		}

		@Override
		public void onAdStart() {
		}

		@Override
		public void onAdUnavailable(String reason) {
		}

		@Override
		public void onAdPlayableChanged(boolean isAdPlayable) {
		}
	};


	/**
	 * Chartboost callbacks. The should methods all return true, so Chartboost goes ahead with
	 * every request and display.
	 */
	private ChartboostDelegate delegate = new ChartboostDelegate() {
		@Override
		public void didClickRewardedVideo(String location) {
			super.didClickRewardedVideo("Default");
		}

		@Override
		public void didCompleteRewardedVideo(String location, int reward) {
			super.didCompleteRewardedVideo(location, reward);
			videoAdComplete();
			Log.e("didCompleteRewardedVideo", "didCompleteRewardedVideo");
		}

		// While AdMob mode is active and ads are allowed, a Chartboost interstitial is shown as
		// soon as it caches. The delayed cache request made in onCreate therefore leads to an
		// immediate display.
		@Override
		public void didCacheInterstitial(String location) {
			super.didCacheInterstitial(location);
			if(AD.adType == 0 && AD.isShowAd)
				Chartboost.showInterstitial(location);
			Log.e("didCacheInterstitial", "didCompleteRewardedVideo");
		}

		@Override
		public boolean shouldDisplayRewardedVideo(String location) {
			return true;
		}

		@Override
		public void willDisplayVideo(String location) {
			super.willDisplayVideo(location);
		}

		@Override
		public void didCacheRewardedVideo(String location) {
			Log.e("TAG",
                    "didCacheRewardedVideo: "
                            + (location == null ? "null" : location));
			super.didCacheRewardedVideo(location);
		}

		@Override
		public boolean shouldRequestMoreApps(String location) {
			Log.e("TAG",
                    "SHOULD REQUEST MORE APPS: "
                            + (location == null ? "null" : location));
			return true;
		}

		@Override
		public boolean shouldDisplayMoreApps(String location) {
			Log.e("TAG",
                    "SHOULD DISPLAY MORE APPS: "
                            + (location == null ? "null" : location));
			return true;
		}

		@Override
		public boolean shouldRequestInterstitial(String location) {
			Log.e("TAG",
                    "SHOULD REQUEST Interstitial: "
                            + (location == null ? "null" : location));
			return true;
		}

		@Override
		public boolean shouldDisplayInterstitial(String location) {
			Log.e("TAG",
                    "SHOULD Display Interstitial: "
                            + (location == null ? "null" : location));
			return true;
		}

		@Override
		public void didDisplayInterstitial(String location) {
			super.didDisplayInterstitial(location);
		}

		@Override
		public void didCacheMoreApps(String location) {
			Log.e("TAG",
                    "DID CACHE MORE APPS: "
                            + (location == null ? "null" : location));
		}
	};

	/**
	 * Built in onCreate on the main thread, so it uses that thread's looper. The 100 ms delayed
	 * message then caches the interstitial, More Apps and rewarded video placements under
	 * "Default".
	 */
	class LoadChartBoostHandler extends Handler {
		public LoadChartBoostHandler() {
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Chartboost.cacheInterstitial("Default");
			Chartboost.cacheMoreApps("Default");
			Chartboost.cacheRewardedVideo("Default");
		}
	}

	/**
	 * Receives the ad settings and stores them both in this instance's type fields and in the
	 * static AD fields. The fields must be set before showAdmobBannerAd and
	 * showBetterInterstitialAd run, because both read them. Example: notify(true, 1, 0, 0, id,
	 * inId) with both ids long enough shows the banner. It then tries AppLovin, then Chartboost,
	 * then AdMob for the first interstitial.
	 */
	public void notify(boolean isShowAd, int inType, int videoType, int moreType, String id, String inId) {
		AD.inType = inType;
		AD.videoType = videoType;
		AD.moreType = moreType;
		AD.isShowAd = isShowAd;
		videoAdType = videoType;
		moreAdType = moreType;
		interstitialAdType = inType;
		AD.id = id;
		AD.inId = inId;
		Log.e("", "inType = " + AD.inType);
		Log.e("", "videoType = " + AD.videoType);
		Log.e("", "moreType = " + AD.moreType);
		Log.e("", "isShowAd = " + AD.isShowAd);
		Log.e("", "AD.id = " + AD.id + ";show ad = " + AD.isShowAd);
		Log.e("", "AD.inId = " + AD.inId + ";show ad = " + AD.isShowAd);
		// The interstitial id is saved to the "mahjongv7" preferences only when inType is 0.
		if(AD.inType ==0){
			SharedPreferences mSharedPreferences = getSharedPreferences(
                    "mahjongv7", MODE_PRIVATE);
			SharedPreferences.Editor editor = mSharedPreferences.edit();
			editor.putString("inId", AD.inId);
			Log.e("save id ", AD.inId);
			editor.commit();
		}

		showAdmobBannerAd();
		// AD.spShown is static and is set before the attempt, so only the first qualifying notify
		// tries this opening interstitial, even if nothing was ready. If no AdMob interstitial
		// exists yet, one is loaded afterwards.
		if(AD.adType == 0 && AD.isShowAd && AD.spShown == false) {
			AD.spShown = true;
			Log.e("", "show first in");
			showBetterInterstitialAd();
			if(interstitial == null)
				loadAdmobInterstitial();
		}
	}

	/**
	 * Any hide of the rewarded AppLovin ad counts as a completed video, whether or not it was
	 * watched fully. The next ad is then preloaded without a listener.
	 */
	AppLovinAdDisplayListener appLovinListener = new AppLovinAdDisplayListener() {
		@Override
		public void adDisplayed(AppLovinAd appLovinAd) {

		}

		@Override
		public void adHidden(AppLovinAd appLovinAd) {
			videoAdComplete();
			myIncent.preload(null);
		}
	};
}
