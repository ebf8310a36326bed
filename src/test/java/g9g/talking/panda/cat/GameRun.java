package g9g.talking.panda.cat;

import com.nvnewvinny.adstatistics.ADCtrl;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Starts the app (mvn -q test -Dtest=GameRun): Robolectric launches Game with the app's log on the
 * console, then plays the Unity game's part and the ad statistics server's, a poll apart, while
 * the player says something for a second.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRun {

	private static void poll() {
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	@Test
	public void run() {
		// Sends the app's log to the console.
		ShadowLog.stream = System.out;
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			private int t;

			@Override
			public int readInShortArray(short[] audio, int offset, int size, boolean blocking) {
				// 8000 samples of tone, one second at 8 kHz, then silence; 0.35 rad per sample is
				// about 446 Hz.
				for (int i = 0; i < size; i++, t++)
					audio[offset + i] = (short) (t < 8000 ? 8000 * Math.sin(t * 0.35) : 0);
				return size;
			}
		});
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/target.wav"),
				new ShadowMediaPlayer.MediaInfo(3000, 0));
		// This is the package that code 100 opens in the store.
		ADCtrl.ourAppGamePackage = "com.example.game";
		Game.setCanTalk(1);
		Game game = Robolectric.buildActivity(Game.class).setup().get();
		for (Class<?> c = game.getClass(); c != android.app.Activity.class; c = c.getSuperclass())
			System.out.println("Game runs as " + c.getName());
		poll();
		// Each of the three modes gets codes 3, 8 and 11, each code served on its own poll.
		for (int mode = 0; mode < 3; mode++) {
			game.notify(true, mode, mode, 0, "banner-unit", "interstitial-unit");
			for (int code : new int[] {3, 8, 11}) {
				Game.saveParam(code);
				poll();
			}
		}
		for (int code : new int[] {0, 1, 6, 7, 7, 100, 2}) {
			Game.saveParam(code);
			poll();
		}
		CJni.openUrl("http://localhost/");
		game.onBackPressed();
		System.out.println("Game finishing: " + game.isFinishing());
	}
}
