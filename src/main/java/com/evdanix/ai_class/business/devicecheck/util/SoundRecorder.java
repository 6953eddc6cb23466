package com.evdanix.ai_class.business.devicecheck.util;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.evdanix.tool_core.helper.AppContextHelper;

import java.io.File;

/**
 * Records the microphone into the cache ("sound_check.aac") for a few seconds while the user reads
 * the digits; the listener hears when the time is up, on the main thread.
 */
public class SoundRecorder {

    /** How long a check records. */
    static final long RECORD_MILLIS = 5000;

    public interface SoundRecorderListener {
        void onRecordingFinished();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder;
    private SoundRecorderListener listener;
    private final Runnable finish = () -> {
        if (listener != null) {
            listener.onRecordingFinished();
        }
    };

    public void setListener(SoundRecorderListener listener) {
        this.listener = listener;
    }

    public void start() {
        File file = new File(AppContextHelper.getContext().getCacheDir(), "sound_check.aac");
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOutputFile(file.getAbsolutePath());
        try {
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            recorder.release();
            recorder = null;
        }
        handler.postDelayed(finish, RECORD_MILLIS);
    }

    /** Ends the recording; the listener is not told any more. */
    public void stop() {
        handler.removeCallbacks(finish);
        if (recorder != null) {
            MediaRecorder done = recorder;
            recorder = null;
            try {
                done.stop();
            } catch (RuntimeException e) {
                // No audio data arrived yet; there is nothing to keep.
            } finally {
                done.release();
            }
        }
    }
}
