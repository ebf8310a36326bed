/*
 * A Unity activity that listens on the microphone, captures a phrase, and plays it back converted,
 * telling the Unity object "Panda" about each stage. A handler loop calls updateMicStatus every
 * SPACE ms. While CJni.canTalk is set, the loop keeps ExtAudioRecorder writing source.wav, starts
 * a capture on a reading above 35, and ends it after six quiet polls or more than 45 counted polls
 * by calling stopAndPlay. stopAndPlay converts to target.wav, plays it, and sets speechCount so
 * listening resumes only after that many polls. Counters in fields carry the state between polls.
 */
package com.galnenia.voicechanger;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.unity3d.player.UnityPlayer;

import g9g.talking.panda.cat.CJni;
import g9g.talking.panda.cat.UnityPlayerActivity;

import java.io.File;
import java.io.IOException;

import org.tecunhuman.AndroidJNI;
import org.tecunhuman.ExtAudioRecorder;

public class VoiceActivity extends UnityPlayerActivity implements
        View.OnClickListener {

    private EditText editText1;
    private EditText editText2;
    private EditText editText3;
    ExtAudioRecorder extAudioRecorder = null;
    final String dataPath = "/sdcard/";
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
     * Counts polls since a capture began; zero also means no capture is running.
     */
    int nLoudCount = 0;
    boolean hasListening = false;
    /**
     * Countdown in polls until playback counts as finished; listening does not restart while it is
     * above zero.
     */
    int speechCount = 0;
    private int SPACE = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File file = new File(dataPath);
        if (!file.exists()) {
            file.mkdirs();

        }
        // The native libraries must be loaded before convertAndPlay calls
        // AndroidJNI.soundStretch.process.
        System.loadLibrary("soundtouch");
        System.loadLibrary("soundstretch");
        if (CJni.canTalk) {
            startRecordWav();
            hasListening = true;
        }
        // The poll loop starts here and reposts itself every SPACE ms until onDestroy removes it;
        // updateMicStatus is the only place that reposts it.
        mHandler.postDelayed(mUpdateMicStatusTimer, 1);
        Log.e("oncreate", "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the poll loop before the recorder is released, so no later poll reaches it.
        mHandler.removeCallbacks(mUpdateMicStatusTimer);
        if (extAudioRecorder != null) {
            extAudioRecorder.release();
            extAudioRecorder = null;
        }
    }

    @Override
    public void onClick(View view) {

    }

    void startRecordWav() {
        if (extAudioRecorder == null) {
            extAudioRecorder = ExtAudioRecorder.getInstanse(false);
        }
        extAudioRecorder.setOutputFile(dataPath + "source.wav");
        extAudioRecorder.prepare();
        extAudioRecorder.start();
        // Each new recording counts its own lead-in polls for the playback seek.
        startCount = 0;
    }

    /**
     * Null-checked because the poll loop may call it when no recorder exists.
     */
    void stopRecordWav() {
        if (extAudioRecorder != null) {
            extAudioRecorder.stop();
            extAudioRecorder.release();
            extAudioRecorder = null;
        }
    }

    void convertAndPlay() {
        AndroidJNI.soundStretch.process(dataPath + "source.wav", dataPath
                + "target.wav", 1, 9, 1);
    }

    public void updateMicStatus() {

        // When the playback countdown reaches zero, the capture state is cleared and recording
        // restarts if talking is still allowed; notifyPlayRecordOver is sent either way.
        if (speechCount > 0) {
            speechCount--;
            if (speechCount <= 0) {
                Log.e("fff", "playFinish");
                if(CJni.canTalk) {
                    hasListening = true;
                    nLoudCount = 0;
                    silentCount = 0;
                    hasStartRecord = false;
                    hasListening = false;
                    stopRecordWav();
                    startRecordWav();
                }
                UnityPlayer.UnitySendMessage("Panda","notifyPlayRecordOver","java call unity");
            }
        }
        if (CJni.canTalk) {
            // Starts a fresh recording when no capture is running, none is pending, and no
            // playback is counting down.
            if (nLoudCount == 0 && !hasListening && speechCount <= 0) {
                hasListening = true;
                stopRecordWav();
                startRecordWav();
                Log.e("fff", "start record");
            }
        }
        if (extAudioRecorder != null) {

            int db = extAudioRecorder.getVoiceValue();
            if (hasStartRecord) {
                nLoudCount++;
            } else {
                startCount++;
            }
            // If talking was turned off, recording stops and the state is cleared, but the db
            // already read this poll is still checked below.
            if(!CJni.canTalk) {
                stopRecordWav();
                hasListening = false;
                nLoudCount = 0;
                silentCount = 0;
                hasStartRecord = false;
            }
            if (db > 35) {
                Log.e("db", db + "");
                hasStartRecord = true;
                silentCount = 0;
                // notifyLoudSoundBegin is sent once per capture, on the first loud poll, and never
                // during playback.
                if (nLoudCount == 0&&speechCount<=0) {
                    nLoudCount++;
                    Log.e("fff", "loud sound start");
                    UnityPlayer.UnitySendMessage("Panda","notifyLoudSoundBegin","java call unity");
                }
            }
            // Caps a capture at more than 45 polls, about 9 s at 200 ms each.
            if (nLoudCount > 45) {
                stopAndPlay();
            }
            if (hasStartRecord) {
                if (db < 35) {
                    silentCount++;
                } else {
                    silentCount = 0;
                }

                // Six quiet polls in a row, about 1.2 s, end the capture.
                if (silentCount >= 6) {
                    stopAndPlay();

                }

            }
        } else {
            // With no recorder, listening restarts once talking is allowed and no playback is
            // counting down.
            if (CJni.canTalk) {
                if (!hasListening && speechCount <= 0) {
                    hasListening = true;
                    nLoudCount = 0;
                    silentCount = 0;
                    hasStartRecord = false;
                    hasListening = false;
                    stopRecordWav();
                    startRecordWav();

                }
            }
        }

        // Reposted on every call, so the loop runs until onDestroy removes it.
        mHandler.postDelayed(mUpdateMicStatusTimer, SPACE);

    }

    public void stopAndPlay() {
        // Example: 10 captured polls give speechCount 12, about 2.4 s before listening resumes.
        speechCount = nLoudCount + 2;
        stopRecordWav();
        // Conversion runs only after the recorder has been stopped and released.
        convertAndPlay();
        MediaPlayer mp = new MediaPlayer();
        Log.e("fff", "loud sound start");
        UnityPlayer.UnitySendMessage("Panda","notifyEndRecord","java call unity");
        try {
            mp.setDataSource(dataPath + "target.wav");
            mp.prepare();
            // Example: startCount 8 seeks to (8 − 3)·200 = 1000 ms, keeping about 600 ms before
            // the first loud poll; startCount 2 seeks to 400 ms.
            if (startCount > 3) {
                mp.seekTo((startCount - 3) * SPACE);
            } else {
                mp.seekTo(startCount * SPACE);
            }
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer player) {
                    player.release();
                }
            });
            mp.start();
        } catch (IllegalArgumentException | SecurityException
                | IllegalStateException | IOException e) {
            // On failure the player is released here, since its completion listener will not run.
            mp.release();
            nLoudCount = 0;
            silentCount = 0;
            hasStartRecord = false;

            hasListening = false;
            e.printStackTrace();
        }
        // Clears the capture state whether or not playback started, so the next poll can start a
        // new capture once speechCount runs out.
        nLoudCount = 0;
        silentCount = 0;
        hasStartRecord = false;

        hasListening = false;

    }


}
