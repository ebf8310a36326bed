/*
 * Tests the voice-repeat path under Robolectric. A shadow microphone gives a 440 Hz sine while
 * loud is set and silence otherwise, and the main looper is advanced in 200 ms steps. Unity
 * messages logged under "Unity" are counted to see when a loud sound begins, when recording ends
 * and when playback is over. Media players made during a test are collected so their final state
 * can be checked, and the repeat's WAV file is read back to measure its pitch.
 */
package com.example.panda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.media.AudioRecord;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import g9g.talking.panda.cat.CJni;
import g9g.talking.panda.cat.Game;

@RunWith(RobolectricTestRunner.class)
public class VoiceTest {

	private static final String BEGIN = "Panda notifyLoudSoundBegin java call unity";
	/**
	 * Volatile so that a value set on the test thread is seen by a microphone read made on another
	 * thread.
	 */
	private static volatile boolean loud;
	private final List<ShadowMediaPlayer> players = new ArrayList<>();

	/** The microphone hears a 440 Hz tone while loud is set, else silence. */
	@Before
	public void microphone() {
		loud = false;
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			// Counts samples across all reads, so the sine keeps its phase from one buffer to the
			// next; at 8000 samples a second, one 440 Hz cycle spans about 18.2 samples.
			private int t;

			@Override
			public int readInShortArray(short[] audio, int offset, int size, boolean blocking) {
				for (int i = 0; i < size; i++, t++)
					audio[offset + i] = (short) (loud ? 8000 * Math.sin(2 * Math.PI * 440 * t / 8000) : 0);
				return size;
			}
		});
		// Both paths get a 1000 ms duration with no preparation delay, since ShadowMediaPlayer
		// rejects a data source it has no media info for.
		for (String path : new String[] {"/sdcard/target.wav", "/sdcard/APKS_1/target.wav"})
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path),
					new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
	}

	/** Runs the 200 ms microphone polls. */
	private static void ticks(int count) {
		ShadowLooper.idleMainLooper(200 * count, TimeUnit.MILLISECONDS);
	}

	private static long unity(String msg) {
		// Counts every exact match logged so far in the test, so the expected counts are running
		// totals.
		return ShadowLog.getLogsForTag("Unity").stream().filter(l -> l.msg.equals(msg)).count();
	}

	/** The tone's frequency from its rising zero crossings, over half a second inside it. */
	private static int frequency(byte[] wav) {
		ByteBuffer samples = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
		int crossings = 0;
		// Samples 2000 to 5999 are 4000 samples, half a second at 8000 a second, read past the
		// 44-byte header; each rising crossing is one cycle, so a 740 Hz tone gives 370 crossings
		// and 370 * 2 = 740.
		for (int i = 2000; i < 6000; i++)
			if (samples.getShort(44 + 2 * i - 2) < 0 && samples.getShort(44 + 2 * i) >= 0)
				crossings++;
		return crossings * 2;
	}

	@Test
	public void voiceIsRepeatedNineSemitonesHigher() throws IOException {
		new File("/sdcard/target.wav").delete();
		Game.setCanTalk(3);
		ActivityController<Game> game = Robolectric.buildActivity(Game.class).setup();
		loud = true;
		ticks(5);
		assertEquals(1, unity(BEGIN));
		loud = false;
		ticks(6);
		assertEquals(1, unity("Panda notifyEndRecord java call unity"));
		long source = new File("/sdcard/source.wav").length();
		byte[] target = Files.readAllBytes(new File("/sdcard/target.wav").toPath());
		assertEquals(source, target.length, source / 10);
		// Nine semitones above 440 Hz is 440 * 2^(9/12), about 740 Hz.
		assertEquals(740, frequency(target), 20);

		// Playback-over must not be logged within 12 ticks (2.4 s) after recording ends, and must
		// be logged by 14 ticks (2.8 s).
		ticks(12);
		assertEquals(0, unity("Panda notifyPlayRecordOver java call unity"));
		ticks(2);
		assertEquals(1, unity("Panda notifyPlayRecordOver java call unity"));
		loud = true;
		ticks(2);
		assertEquals(2, unity(BEGIN));
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());

		loud = false;
		ticks(6);
		game.destroy();
		ticks(16);
		assertEquals(1, unity("Panda notifyPlayRecordOver java call unity"));
	}

	@Test
	public void talkSwitchStopsAndStartsListening() {
		Game.setCanTalk(0);
		assertTrue(CJni.canTalk);
		Robolectric.buildActivity(Game.class).setup();
		ticks(1);
		Game.setCanNotTalk(1);
		assertFalse(CJni.canTalk);
		ticks(1);
		loud = true;
		ticks(3);
		assertEquals(0, unity(BEGIN));
		Game.setCanTalk(1);
		ticks(2);
		assertEquals(1, unity(BEGIN));
	}

	@Test
	public void recordManagerRepeatsSpeechAfterSevenQuietTicks() {
		RecordManager stopped = new RecordManager();
		stopped.startRecord();
		// Stopped at once, the source holds 1600 16-bit samples after its 44-byte header, and
		// stopRecord gives 0.
		assertEquals(0, stopped.stopRecord());
		assertEquals(44 + 1600 * 2, new File("/sdcard/APKS_1/source.wav").length());

		File target = new File("/sdcard/APKS_1/target.wav");
		target.delete();
		loud = true;
		RecordManager manager = new RecordManager();
		manager.startRecord();
		ticks(2);
		loud = false;
		// Six quiet ticks after speech are not enough to write the repeat; the seventh is.
		ticks(6);
		assertFalse(target.exists());
		ticks(1);
		assertTrue(target.length() > 44);

		target.delete();
		manager.startRecord();
		ticks(8);
		assertFalse(target.exists());
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
	}

	@Test
	public void noiseLevelIsLoggedOnOneThread() throws InterruptedException {
		AudioRecordDemo demo = new AudioRecordDemo();
		demo.getNoiseLevel();
		AudioRecord first = demo.mAudioRecord;
		demo.getNoiseLevel();
		assertSame(first, demo.mAudioRecord);
		Thread.sleep(1000);
		demo.isGetVoiceRun = false;
		long levels = ShadowLog.getLogsForTag("AudioRecord").stream()
				.filter(l -> l.msg.equals("BUFFER_SIZE:4000")).count();
		// One second of polling must log at least 2 and fewer than 10 buffer sizes.
		assertTrue(levels + " levels", levels >= 2 && levels < 10);
	}
}
