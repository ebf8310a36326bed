/*
 * Hosts the Unity game activity and turns requests raised as static flags on CJni into Android
 * actions such as dialogs, store pages, a share chooser and ads. Static methods forward values
 * into CJni, and a Handler started in onCreate polls the flags once per second. Each tick handles
 * at most one raised flag, in a fixed priority order, clears it and reschedules itself. Video
 * readiness and completion flow back to Unity through UnitySendMessage. onDestroy removes pending
 * messages so polling ends with the activity.
 */
package g9g.talking.panda.cat;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.nvnewvinny.adstatistics.ADCtrl;
import com.nvnewvinny.adstatistics.ADNotifyOurAppGame;
import com.nvnewvinny.adstatistics.NewAdCtrl;
import com.unity3d.player.UnityPlayer;

public class Game extends AdAllActivity implements ADNotifyOurAppGame {

	CheckJniHandler mCheckJniHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
         
		mCheckJniHandler = new CheckJniHandler();
		// Starts the poll loop; the first check runs a second later on the main thread, so
		// sContext below is already set by then.
		mCheckJniHandler.sendMessageDelayed(new Message(), 1000);
		CJni.sContext = this;
	}

	public static native void SendInfo(String info);

	public static native void sendReady(String str);

	public static void saveParam(int param) {
		CJni.saveParam(param);

	}

	public static void setCanTalk(int talk) {
		CJni.setCanTalk(talk);
	}

	public static void setCanNotTalk(int talk) {
		CJni.setCanNotTalk(talk);
	}

	int count = 0;

	// Polls the flags set from the native/Unity side once per second
	class CheckJniHandler extends Handler {

		public CheckJniHandler() {

		}

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Because this is an else-if chain, only the first raised flag is served per tick;
			// with both isShare and isShowRate set, sharing runs now and the rate dialog one
			// second later.
			count++;
			if (CJni.isShow) {
				Log.e("", "show back dialog");
				NewAdCtrl.dialog();
				CJni.isShow = false;
			} else if (CJni.isGood) {
				Log.e("", "show good");
				String appPackageName = getPackageName(); // getPackageName() from
															// Context
															// or
															// Activity
															// object
				Intent i1 = new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id=" + appPackageName));
				Game.this.startActivity(i1);
				CJni.isGood = false;

			} else if (CJni.bOpenShareDetail) {
				// Clearing this flag without other action lets the lower branches be reached on
				// the next tick.
				CJni.bOpenShareDetail = false;
			}

			else if (CJni.isShare) {
				Log.e("", "show share");
				CJni.isShare = false;
				String packageName = getPackageName();
				Intent i = new Intent(android.content.Intent.ACTION_SEND);
				i.setType("text/plain");
				i.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources()
						.getString(R.string.subject));
				// The shared body is the content string, a space, the app name, a newline, then a
				// store link built from this app's package name.
				i.putExtra(android.content.Intent.EXTRA_TEXT, getResources()
						.getString(R.string.content)
						+ " "
						+ getResources().getString(R.string.app_name)
						+ " \n"
						+ "market://details?id="
						+ packageName);
				startActivity(Intent
						.createChooser(i, getResources()
								.getString(R.string.title)));

				CJni.isShare = false;
			} else if (CJni.isShowRate) {
				Log.e("", "show rate");
				NewAdCtrl.dialogRate();
				CJni.isShowRate = false;
			} else if (CJni.isShowVideo) {
				Log.e("", "show video");
				showBetterVideoAd();
				CJni.isShowVideo = false;
				// Resetting readiness makes the last branch check again and notify Unity when the
				// next video has loaded.
				CJni.isVideoReady = false;
			} else if (CJni.isShowMore) {
				Log.e("", "show more");
				showBetterMore();
				CJni.isShowMore = false;
			}

			else if (CJni.openOurGame) {

				CJni.openOurGame = false;
				Log.e("openOurGame", ADCtrl.ourAppGamePackage);
				openPlayApp(ADCtrl.ourAppGamePackage);
			}

			else if (CJni.isShowAD) {
				CJni.isShowAD = false;
				Log.e("", "show ad");
				showOfferWall();
				showBetterInterstitialAd();

			} else if (CJni.isShowOtherAd) {
				Log.e("fff", "show otherAd");
				showBetterOtherAd();
				CJni.isShowOtherAd = false;
			} else if (!CJni.isVideoReady) {
				if (isVideoAdReady()) {
					Log.e("fff", "VideoAd  is Ready");
					UnityPlayer
							.UnitySendMessage("Button_Yes", "notifyVideoReady",
									"java call unity");
					CJni.isVideoReady = true;
				}

			}
			// The handler reschedules itself after every message, giving a steady one-second poll
			// that lasts until the activity is destroyed.
			mCheckJniHandler.sendMessageDelayed(new Message(), 1000);
		}

	};

	@Override
	public void onDestroy() {
		// A null token removes every pending message, which breaks the self-rescheduling loop.
		mCheckJniHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		NewAdCtrl.dialog();
	}

	@Override
	public void videoAdComplete() {
		super.videoAdComplete();
		Log.e("videoAdComplete", "videoAdComplete");
		// Tells the Unity object Button_Yes to run addGold as the reward for a finished video.
		UnityPlayer.UnitySendMessage("Button_Yes", "addGold",
				"java call unity");

	}

	@Override
	public void OurAppGameNotify(boolean isShowIcon, String appName,
			String pckName) {

	}

	public void openPlayApp(String packageName) {
		startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + packageName)));

	}
}
