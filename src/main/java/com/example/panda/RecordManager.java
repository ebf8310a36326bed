/*
 * Records the microphone and detects the end of speech by polling loudness every SPACE (200) ms on
 * mHandler. With bWav true, the default, ExtAudioRecorder writes source.wav under dataPath, and
 * seven quiet polls after a loud one stop recording and call convertAndPlay, which writes and
 * plays target.wav. With bWav false, MediaRecorder writes AMR to file, and the same check plays
 * that file from about where sound began. startRecord starts the first poll, and updateMicStatus
 * reposts itself only when a recorder object exists on entry.
 */
package com.example.panda;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.util.Log;

import com.nvnewvinny.adstatistics.HTTPLocalStorage;

import java.io.File;
import java.io.IOException;

import org.tecunhuman.AndroidJNI;
import org.tecunhuman.ExtAudioRecorder;

public class RecordManager {
	/**
	 * 1000 · 60 · 10 = 600000 ms, ten minutes.
	 */
	public static final int MAX_LENGTH = 1000 * 60 * 10;// 最大录音时长
	private File file;
	private MediaRecorder mMediaRecorder;
	private long startTime;
	private long endTime;
	private final String TAG = "RecordManager";

	boolean bWav = true;

	private final Handler mHandler = new Handler();
	private Runnable mUpdateMicStatusTimer = new Runnable() {
		public void run() {
			updateMicStatus();

		}
	};
	boolean hasStartRecord = false;
	int silentCount = 0;
	int startCount = 0;
	/**
	 * Divisor for getMaxAmplitude; with integer division, amplitudes below 2·BASE give ratio 0 or
	 * 1 and so 0 dB.
	 */
	private int BASE = 600;
	private int SPACE = 200;// 间隔取样时间
	ExtAudioRecorder extAudioRecorder = null;
	final String dataPath = "/sdcard/APKS_1/";
	String fileName;
	String fileNameChange;
	/**
	 * Only the no-argument constructor sets fileName, which the AMR playback reads.
	 */
	public RecordManager(File file) {
		this.file = file;
	}

	public RecordManager() {
		// Maps the URLs to local file paths through HTTPLocalStorage; the parent directories of
		// the AMR file are created if it is missing.
		fileName = HTTPLocalStorage.getNetFileLocalFullName("http://www.sample-host.example/tempt.amr");
		fileNameChange = HTTPLocalStorage.getNetFileLocalFullName("http://www.sample-host.example/temptc.amr");
		Log.e("Record", fileName);
		file = new File(fileName);
		if (!file.exists()) {
			File parentfile = file.getParentFile();
			parentfile.mkdirs();
		}
	}

	public void startRecord() {
		// Clears the detection state for a new recording; startCount is reset only after a
		// playback.
		hasStartRecord = false;
		silentCount = 0;
		if (!bWav) {
			if (mMediaRecorder == null) {
				mMediaRecorder = new MediaRecorder();
			}
			try {
				mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
				mMediaRecorder
						.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
				mMediaRecorder
						.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
				mMediaRecorder.setOutputFile(file.getAbsolutePath());
				// MediaRecorder ends the recording on its own after MAX_LENGTH ms.
				mMediaRecorder.setMaxDuration(MAX_LENGTH);
				mMediaRecorder.prepare();
				mMediaRecorder.start();
				startTime = System.currentTimeMillis();
				updateMicStatus();
				Log.i("ACTION_START", "startTime" + startTime);
			} catch (IllegalStateException e) {
				Log.i(TAG, "call startAmr(File mRecAudioFile) failed!"
						+ e.getMessage());
			} catch (IOException e) {
				Log.i(TAG, "call startAmr(File mRecAudioFile) failed!"
						+ e.getMessage());
			}
		} else {
			startRecordWav();
			updateMicStatus();
		}
	}

	/**
	 * Returns the elapsed milliseconds only on the AMR path; it returns 0 on the WAV path or when
	 * no MediaRecorder exists.
	 */
	public long stopRecord() {
		long time = 0;
		if (!bWav) {
			if (mMediaRecorder == null)
				return 0L;
			endTime = System.currentTimeMillis();
			Log.i("ACTION_END", "endTime" + endTime);
			mMediaRecorder.stop();
			mMediaRecorder.reset();
			mMediaRecorder.release();
			mMediaRecorder = null;
			Log.i("ACTION_LENGTH", "Time" + (endTime - startTime));

			time = endTime - startTime;
		} else {
			stopRecordWav();
		}
		return time;

	}

	private void updateMicStatus() {

		if (extAudioRecorder != null) {

			int db = extAudioRecorder.getVoiceValue();
			if (!hasStartRecord) {
				// Counts the polls before the first loud reading; multiplied by SPACE, it later
				// becomes the playback seek offset.
				startCount++;
			}
			// A reading above 35 marks speech as started and restarts the quiet count.
			if (db > 35) {
				Log.e("db", db + "");
				hasStartRecord = true;
				silentCount = 0;
			}
			if (hasStartRecord) {
				if (db < 35) {
					silentCount++;
				} else {
					silentCount = 0;
				}

				// Seven quiet polls in a row, about 1.4 s, end the recording; stopRecord clears
				// extAudioRecorder, so the repost below is the last one.
				if (silentCount >= 7) {
					stopRecord();
					convertAndPlay();

					startCount = 0;
				}

			}

			mHandler.postDelayed(mUpdateMicStatusTimer, SPACE);
		}

		if (mMediaRecorder != null) {
			// Example: an amplitude of 6000 / 600 gives ratio 10, so db = 20·log10(10) = 20.
			int ratio = mMediaRecorder.getMaxAmplitude() / BASE;
			int db = 0;// 分贝
			if (ratio > 1) {
				db = (int) (20 * Math.log10(ratio));

				Log.e("DB", "\ufffd\u05b1\ufffd\u05b5\ufffd\ufffd" + db + "     " + Math.log10(ratio));
			}

			if (!hasStartRecord) {
				startCount++;
			}
			// Speech starts above 20 dB but counts as quiet only below 5 dB, so readings between 5
			// and 20 neither start a capture nor count as quiet.
			if (db > 20) {
				hasStartRecord = true;
				silentCount = 0;
			}
			if (hasStartRecord) {
				if (db < 5) {
					silentCount++;
				} else {
					silentCount = 0;
				}

				if (silentCount >= 7) {
					stopRecord();
					MediaPlayer mp = new MediaPlayer();
					try {
						mp.setDataSource(fileName);
						mp.prepare();

						// Skips the silence before speech; for example, 5 quiet polls give a 1000
						// ms seek.
						mp.seekTo(startCount * SPACE);
						mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							public void onCompletion(MediaPlayer player) {
								player.release();
							}
						});
						mp.start();
					} catch (IllegalArgumentException | SecurityException
							| IllegalStateException | IOException e) {
						mp.release();
						e.printStackTrace();
					}
						// Reset so the next recording counts its lead-in from zero.
						startCount = 0;
				}

			}
			if (db != 0) {
				Log.e("DB", "\ufffd\u05b1\ufffd\u05b5\ufffd\ufffd" + db + "     " + Math.log10(ratio));
			}
			// The timer is always reposted while the MediaRecorder exists.
			mHandler.postDelayed(mUpdateMicStatusTimer, SPACE);

		}
	}

	/**
	 * Reuses an existing recorder and always writes to dataPath + "source.wav", the input that
	 * convertAndPlay reads.
	 */
	void startRecordWav() {
		if (extAudioRecorder == null) {
			extAudioRecorder = ExtAudioRecorder.getInstanse(false);
		}
		extAudioRecorder.setOutputFile(dataPath + "source.wav");
		extAudioRecorder.prepare();
		extAudioRecorder.start();
	}

	/**
	 * Expects extAudioRecorder to be non-null, as it is after startRecordWav.
	 */
	void stopRecordWav() {
		extAudioRecorder.stop();
		extAudioRecorder.release();
		extAudioRecorder = null;
	}

	/**
	 * Writes target.wav from source.wav with fixed conversion parameters and plays it at once,
	 * releasing the player when playback ends.
	 */
	void convertAndPlay() {
		AndroidJNI.soundStretch.process(dataPath + "source.wav", dataPath
				+ "target.wav", 1, 9, 1);
		MediaPlayer mp = new MediaPlayer();
		try {
			mp.setDataSource(dataPath + "target.wav");
			mp.prepare();
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer player) {
					player.release();
				}
			});
			mp.start();
		} catch (IllegalArgumentException | SecurityException
				| IllegalStateException | IOException e) {
			mp.release();
			e.printStackTrace();
		}

	}

}
