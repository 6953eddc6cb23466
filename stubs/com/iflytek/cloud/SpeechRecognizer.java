// Stands in for the iFlytek speech SDK's recognizer: no speech engine here, so listening ends at once with an error.
package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {

    private final Map<String, String> parameters = new HashMap<>();
    private boolean listening;

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, Object initListener) {
        return new SpeechRecognizer();
    }

    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }

    public String getParameter(String key) {
        return parameters.get(key);
    }

    /**
     * Listening never starts: error 20001 goes to the listener at once and is returned, where the
     * iFlytek SDK records and returns 0.
     */
    public int startListening(RecognizerListener listener) {
        listening = false;
        listener.onError(new SpeechError(20001, "no speech engine"));
        return 20001;
    }

    public boolean isListening() {
        return listening;
    }

    public void stopListening() {
        listening = false;
    }

    public void cancel() {
        listening = false;
    }

    public boolean destroy() {
        listening = false;
        return true;
    }
}
