/*
 * Stand-in for the voice changer's SoundTouch binding (not served): process() is native, in
 * soundstretch.c beside this file, over Debian's SoundTouch.
 */
package org.tecunhuman;

public class AndroidJNI {

	static {
		System.loadLibrary("soundstretch");
	}

	public static final AndroidJNI soundStretch = new AndroidJNI();

	/**
	 * Converts the 16-bit PCM WAV file in into the WAV file out; tempo and rate are ratios
	 * (1 leaves them unchanged), pitch is in semitones.
	 */
	public native void process(String in, String out, float tempo, float pitch, float rate);
}
