/*
 * Stand-in for the voice changer's WAV recorder (not served): records the microphone, mono 16-bit
 * PCM, into a WAV file, a poll's worth of audio at each getVoiceValue().
 */
package org.tecunhuman;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ExtAudioRecorder {

	private static final String TAG = "ExtAudioRecorder";
	private static final int SAMPLE_RATE = 8000;
	private static final int HEADER_SIZE = 44;
	// the callers poll every 200 ms
	private final short[] buffer = new short[SAMPLE_RATE / 5];
	private AudioRecord audioRecord;
	private RandomAccessFile file;
	private String filePath;
	private int dataSize;

	public static ExtAudioRecorder getInstanse(boolean compressed) {
		// The compressed argument is ignored, so output is always WAV; the widely used
		// ExtAudioRecorder records through MediaRecorder instead when it is true.
		return new ExtAudioRecorder();
	}

	public void setOutputFile(String path) {
		filePath = path;
	}

	public void prepare() {
		try {
			file = new RandomAccessFile(filePath, "rw");
			file.setLength(0);
			file.write(new byte[HEADER_SIZE]);
			dataSize = 0;
		} catch (IOException e) {
			Log.e(TAG, "cannot open " + filePath, e);
			file = null;
		}
		int size = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT), buffer.length * 2);
		audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
	}

	public void start() {
		audioRecord.startRecording();
	}

	/**
	 * Appends the audio since the last poll to the file and returns its level in dB, 10 log10 of
	 * the mean square; silence is 0.
	 */
	public int getVoiceValue() {
		int read = audioRecord.read(buffer, 0, buffer.length);
		if (read <= 0)
			return 0;
		ByteBuffer bytes = ByteBuffer.allocate(read * 2).order(ByteOrder.LITTLE_ENDIAN);
		long sum = 0;
		for (int i = 0; i < read; i++) {
			sum += buffer[i] * buffer[i];
			bytes.putShort(buffer[i]);
		}
		if (file != null) {
			try {
				file.write(bytes.array());
				dataSize += read * 2;
			} catch (IOException e) {
				Log.e(TAG, "cannot write " + filePath, e);
			}
		}
		return Math.max(0, (int) (10 * Math.log10(sum / (double) read)));
	}

	public void stop() {
		audioRecord.stop();
		if (file == null)
			return;
		ByteBuffer header = ByteBuffer.allocate(HEADER_SIZE).order(ByteOrder.LITTLE_ENDIAN);
		header.put("RIFF".getBytes()).putInt(36 + dataSize).put("WAVEfmt ".getBytes())
				.putInt(16).putShort((short) 1).putShort((short) 1).putInt(SAMPLE_RATE)
				.putInt(SAMPLE_RATE * 2).putShort((short) 2).putShort((short) 16)
				.put("data".getBytes()).putInt(dataSize);
		try {
			file.seek(0);
			file.write(header.array());
		} catch (IOException e) {
			Log.e(TAG, "cannot write " + filePath, e);
		}
	}

	public void release() {
		audioRecord.release();
		try {
			if (file != null)
				file.close();
		} catch (IOException e) {
			Log.e(TAG, "cannot close " + filePath, e);
		}
		file = null;
	}
}
