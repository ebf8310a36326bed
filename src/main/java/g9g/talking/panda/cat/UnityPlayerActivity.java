package g9g.talking.panda.cat;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

/**
 * Hosts the Unity player as the whole content view and tells it of pause, resume and destroy.
 */
public class UnityPlayerActivity extends Activity {

	/**
	 * Created in onCreate before any other lifecycle call, so resume, pause and destroy can use it
	 * without a null check.
	 */
	protected UnityPlayer mUnityPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mUnityPlayer.resume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mUnityPlayer.pause();
	}

	@Override
	protected void onDestroy() {
		// The player quits before super.onDestroy, the reverse of onCreate, where it is made after
		// super.
		mUnityPlayer.quit();
		super.onDestroy();
	}
}
