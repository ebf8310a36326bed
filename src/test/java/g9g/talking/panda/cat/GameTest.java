/*
 * Tests how Game connects the Unity side to the ad SDK stubs. Most codes passed to Game.saveParam
 * take effect on Game's one-second poll. Each action shows up as a started intent, an alert
 * dialog, or a line logged by a stub under its SDK's tag. notify feeds in ad settings the way the
 * ad statistics server would. Static state in AD, AdAllActivity and CJni outlives each activity,
 * so it is reset before every test.
 */
package g9g.talking.panda.cat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.nvnewvinny.adstatistics.ADCtrl;
import com.nvnewvinny.adstatistics.MoveActivity;
import com.unity3d.player.UnityPlayer;
import com.vungle.publisher.VunglePub;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	private static final String STORE = "market://details?id=g9g.talking.panda.cat";

	/**
	 * Runs before every test because these statics keep the values set by an earlier test in the
	 * same run.
	 */
	@Before
	public void resetStatics() {
		AD.id = "";
		AD.inId = "";
		AD.spShown = false;
		AD.isShowAd = true;
		AdAllActivity.interstitial = null;
		CJni.sContext = null;
		CJni.canTalk = false;
		CJni.isVideoReady = false;
	}

	private static Game launch() {
		return Robolectric.buildActivity(Game.class).setup().get();
	}

	/** Runs Game's one-second poll once. */
	private static void tick() {
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	private static long logged(String tag, String msg) {
		return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.equals(msg)).count();
	}

	/**
	 * Idling the looper after the click lets the dismissal and the button's action run before the
	 * test checks them.
	 */
	private static AlertDialog click(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		ShadowLooper.idleMainLooper();
		return dialog;
	}

	private static Intent started(Game game) {
		// Taking the next started intent removes it, so a second call returns the one after it, or
		// null.
		return shadowOf(game).getNextStartedActivity();
	}

	@Test
	public void startShowsUnityAndStartsTheAds() {
		ActivityController<Game> controller = Robolectric.buildActivity(Game.class).setup();
		ViewGroup content = controller.get().findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof UnityPlayer);
		assertTrue(controller.get().isResumed());
		assertTrue(VunglePub.getInstance().isAdPlayable());
		assertEquals(0, logged("TAG", "DID CACHE MORE APPS: Default"));
		// The more-apps cache is only logged after the looper has run for 100 ms, not during
		// setup.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertEquals(1, logged("TAG", "DID CACHE MORE APPS: Default"));
	}

	@Test
	public void rateOpensTheStorePage() {
		Game game = launch();
		Game.saveParam(0);
		tick();
		Intent intent = started(game);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(STORE, intent.getDataString());
	}

	@Test
	public void shareStartsAChooserOverPlainText() {
		Game game = launch();
		Game.saveParam(1);
		tick();
		Intent chooser = started(game);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(game.getString(R.string.title), chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals(game.getString(R.string.subject), send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(game.getString(R.string.content) + " " + game.getString(R.string.app_name)
				+ " \n" + STORE, send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void exitDialogFinishesTheGameOnlyWhenConfirmed() {
		Game game = launch();
		Game.saveParam(2);
		tick();
		AlertDialog dialog = click(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		assertFalse(game.isFinishing());
		Game.saveParam(2);
		tick();
		click(AlertDialog.BUTTON_POSITIVE);
		assertTrue(game.isFinishing());

		// Back press after finishing still builds a new exit dialog rather than reusing the old
		// one.
		game.onBackPressed();
		AlertDialog back = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(back != dialog && back.isShowing());
	}

	@Test
	public void interstitialNetworkFollowsTheMode() {
		Game game = launch();
		Game.saveParam(3);
		tick();
		assertEquals(1, logged("AppLovin", "show interstitial"));

		// mode 0 puts AdMob first; the first interstitial goes out at once, with AdMob still loading
		game.notify(true, 0, 0, 0, "", "inter-unit");
		assertEquals(2, logged("AppLovin", "show interstitial"));
		Game.saveParam(3);
		tick();
		assertEquals(1, logged("AdMob", "show interstitial inter-unit"));

		// AdMob used up and a Chartboost interstitial ready: mode 2 takes Chartboost
		AD.isShowAd = false;
		com.chartboost.sdk.Chartboost.cacheInterstitial("Default");
		game.notify(true, 2, 0, 0, "", "inter-unit");
		Game.saveParam(3);
		tick();
		// the first was shown as soon as it was cached at start
		assertEquals(2, logged("Chartboost", "show interstitial Default"));
		// This notify shows no AppLovin interstitial; only the first notify after launch sent one
		// out at once.
		assertEquals(2, logged("AppLovin", "show interstitial"));

		game.notify(false, 1, 0, 0, "", "inter-unit");
		Game.saveParam(3);
		tick();
		// With ads turned off by notify, code 3 no longer reaches AppLovin.
		assertEquals(2, logged("AppLovin", "show interstitial"));
	}

	@Test
	public void rateDialogOpensTheStorePage() {
		Game game = launch();
		Game.saveParam(6);
		tick();
		click(AlertDialog.BUTTON_POSITIVE);
		assertEquals(STORE, started(game).getDataString());
	}

	@Test
	public void moreGamesUsesChartboostThenMoveActivity() {
		Game game = launch();
		Game.saveParam(7);
		tick();
		// The first press uses the more-apps ad cached at start and opens no activity; the cache
		// is used up by then, so the second press falls back to MoveActivity.
		assertEquals(1, logged("Chartboost", "show more apps Default"));
		assertNull(started(game));
		Game.saveParam(7);
		tick();
		assertEquals(MoveActivity.class.getName(), started(game).getComponent().getClassName());
	}

	@Test
	public void watchedVideoGivesGoldByMode() {
		Game game = launch();
		Game.saveParam(8);
		tick();
		assertEquals(1, logged("Vungle", "play video"));
		// With default settings, code 8 plays a Vungle video and then tells Unity to add gold.
		assertEquals(1, logged("Unity", "Button_Yes addGold java call unity"));

		// The third notify argument picks the rewarded video network: 1 gives AppLovin and 2 gives
		// Chartboost, and each watched video adds gold, for 3 in all.
		game.notify(true, 1, 1, 0, "", "");
		Game.saveParam(8);
		tick();
		assertEquals(1, logged("AppLovin", "show rewarded video"));
		game.notify(true, 1, 2, 0, "", "");
		Game.saveParam(8);
		tick();
		assertEquals(1, logged("Chartboost", "show rewarded video Default"));
		assertEquals(3, logged("Unity", "Button_Yes addGold java call unity"));
	}

	@Test
	public void idleTickTellsUnityAVideoIsReady() {
		launch();
		tick();
		tick();
		// Unity hears that a video is ready once, and again only after code 8 has used a video.
		assertEquals(1, logged("Unity", "Button_Yes notifyVideoReady java call unity"));
		Game.saveParam(8);
		tick();
		tick();
		assertEquals(2, logged("Unity", "Button_Yes notifyVideoReady java call unity"));
	}

	@Test
	public void otherAdIsServedAndNeverAdMob() {
		Game game = launch();
		AD.inId = "inter-unit";
		game.loadAdmobInterstitial();
		Game.saveParam(11);
		tick();
		assertEquals(1, logged("AppLovin", "show interstitial"));
		// Code 11 shows AppLovin and leaves the loaded AdMob interstitial unshown.
		assertTrue(AdAllActivity.interstitial.isLoaded());
		assertEquals(0, logged("Unity", "Button_Yes notifyVideoReady java call unity"));
	}

	@Test
	public void ourGameOpensItsStorePage() {
		Game game = launch();
		ADCtrl.ourAppGamePackage = "com.example.other";
		Game.saveParam(100);
		tick();
		assertEquals("market://details?id=com.example.other", started(game).getDataString());
	}

	@Test
	public void gameRequestsAreStoredAndUnknownCodesIgnored() {
		launch();
		Game.saveParam(10006);
		// Game request codes are stored in CJni at once, with no tick needed.
		assertEquals(10006, CJni.openGame);
		Game.saveParam(10028);
		assertEquals(10028, CJni.openGame);
		Game.saveParam(10001);
		assertTrue(CJni.openFreecell);
		Game.saveParam(10029);
		Game.saveParam(5);
		// Codes 10029 and 5 leave openGame at 10028.
		assertEquals(10028, CJni.openGame);

		CJni.sendGameMessage(0, 2, 30, 15);
		assertEquals(30, CJni.bigTime);
		assertEquals(15, CJni.smallTime);
		CJni.sendGameMessage(0, 1, 7, 99);
		assertEquals(1, CJni.gameMode);
		assertEquals(7, CJni.jumpHeight);
		// Mode 1 sets only the jump height; smallTime keeps the 15 set by mode 2, and the 99 is
		// not stored.
		assertEquals(15, CJni.smallTime);
		assertTrue(CJni.bOpenShareDetail);
		tick();
		// The share flag raised by the message is cleared by the next poll.
		assertFalse(CJni.bOpenShareDetail);
	}

	@Test
	public void flagsRaisedTogetherAreServedOneATickInOrder() {
		Game game = launch();
		Game.saveParam(8);
		Game.saveParam(0);
		tick();
		// Code 0 is served before code 8 although it was raised second, so the order comes from
		// Game's poll and not from the order of calls.
		assertEquals(STORE, started(game).getDataString());
		assertEquals(0, logged("Vungle", "play video"));
		tick();
		assertEquals(1, logged("Vungle", "play video"));
	}

	@Test
	public void openUrlWaitsForTheGame() {
		CJni.openUrl("http://localhost/page");
		// Before any Game exists, openUrl starts nothing.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		Game game = launch();
		CJni.openUrl("http://localhost/page");
		// Once a Game is up, the URL opens at once, without a tick.
		Intent intent = started(game);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://localhost/page", intent.getDataString());
	}

	@Test
	public void adSettingsAreKeptSavedAndShown() {
		Game game = launch();
		ViewGroup content = game.findViewById(android.R.id.content);
		SharedPreferences prefs = game.getSharedPreferences("mahjongv7", 0);

		game.notify(true, 1, 2, 1, "abcd", "inter-unit");
		assertEquals(2, AD.videoType);
		assertEquals(1, AD.moreType);
		assertEquals("abcd", AD.id);
		// These settings store the video and more-games types and the id, but neither save inId
		// nor add a banner.
		assertFalse(prefs.contains("inId"));
		assertEquals(1, content.getChildCount());
		// The first notify after launch shows one AppLovin interstitial.
		assertEquals(1, logged("AppLovin", "show interstitial"));

		game.notify(true, 0, 0, 0, "banner-unit", "inter-unit");
		assertEquals("inter-unit", prefs.getString("inId", null));
		// With a banner id, inId is saved under "mahjongv7" and an AdView is added as the second
		// child of the content view.
		assertTrue(content.getChildAt(1) instanceof AdView);
		assertEquals(1, logged("AppLovin", "show interstitial"));

		game.notify(false, 0, 0, 0, "banner-unit", "inter-unit");
		assertFalse(AD.isShowAd);
		// Turning ads off keeps the banner already added.
		assertEquals(2, content.getChildCount());
	}

	@Test
	public void lifecycleReachesTheAdSdks() {
		ActivityController<Game> controller = Robolectric.buildActivity(Game.class).setup();
		controller.pause().stop().destroy();
		for (String call : new String[] {"onCreate", "onStart", "onResume", "onPause", "onStop",
				"onDestroy"})
			assertEquals(call, 1, logged("Chartboost", call));
		assertEquals(1, logged("Vungle", "onResume"));
		assertEquals(1, logged("Vungle", "onPause"));
		assertEquals(1, logged("Tapjoy", "onActivityStart"));
		assertEquals(1, logged("Tapjoy", "onActivityStop"));
		VunglePub.getInstance().playAd();
		// Once the game is destroyed, a Vungle ad gives no gold.
		assertEquals(0, logged("Unity", "Button_Yes addGold java call unity"));
	}
}
