/*
 * Measures microphone loudness on a background thread. getNoiseLevel opens an 8 kHz mono 16-bit
 * AudioRecord and loops while isGetVoiceRun is set: each pass reads a block, takes the mean of the
 * squared samples, logs 10·log10 of that mean, and waits about 200 ms. The flag also blocks a
 * second start, and once the loop ends the recorder is stopped, released and cleared.
 */
package com.example.panda;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

public class AudioRecordDemo {
	AudioRecord mAudioRecord;
	boolean isGetVoiceRun;
	Object mLock = new Object();
	private static final String TAG = "AudioRecord";
	static final int SAMPLE_RATE_IN_HZ = 8000;
	/**
	 * getMinBufferSize returns a size in bytes, and that same number is used as the short-array
	 * length and as the read count.
	 */
	static final int BUFFER_SIZE = AudioRecord.getMinBufferSize(
			SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_IN_DEFAULT,
			AudioFormat.ENCODING_PCM_16BIT);

	public void getNoiseLevel() {
		if (isGetVoiceRun) {
			Log.e(TAG, "\ufffd\ufffd\ufffd\ufffd\u00bc\ufffd\ufffd\ufffd\ufffd");
			return;
		}
		mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
				SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_IN_DEFAULT,
				AudioFormat.ENCODING_PCM_16BIT, BUFFER_SIZE);

		if (mAudioRecord == null) {
			Log.e("sound", "mAudioRecord\ufffd\ufffd\u02bc\ufffd\ufffd\u02a7\ufffd\ufffd");
		}
		isGetVoiceRun = true;

		new Thread(new Runnable() {
			@Override
			public void run() {
				mAudioRecord.startRecording();
				short[] buffer = new short[BUFFER_SIZE];
				while (isGetVoiceRun) {
					// r是实际读取的数据长度，一般而言r会小于buffersize
					int r = mAudioRecord.read(buffer, 0, BUFFER_SIZE);
					// Reset for each block, so each logged value covers only the latest read.
					long v = 0;
					// 将 buffer 内容取出，进行平方和运算
					for (int i = 0; i < r; i++) {
						// Sums squares over the r samples just read; long avoids overflow of the sum.
						v += buffer[i] * buffer[i];
					}
					// 平方和除以数据总长度，得到音量大小。
					double mean = v / (double) r;
					// Example: a mean square of 10000 gives 10·log10(10000) = 40; if r is 0 the
					// division gives NaN, and so does the log.
					double volume = 10 * Math.log10(mean);
					Log.e(TAG, "BUFFER_SIZE:" + BUFFER_SIZE);
					Log.e(TAG, "\ufffd\u05b1\ufffd\u05b5:" + volume);
					synchronized (mLock) {
						try {
							// Pauses up to 200 ms between reads while holding mLock; a notify on
							// mLock ends the wait early.
							mLock.wait(200);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				mAudioRecord.stop();
				mAudioRecord.release();
				mAudioRecord = null;
			}
		}).start();
	}
}
