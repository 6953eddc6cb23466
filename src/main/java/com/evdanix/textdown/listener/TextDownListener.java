package com.evdanix.textdown.listener;

/** Hears how a courseware download goes: started, its progress, done, failed or cancelled. */
public abstract class TextDownListener {
    public abstract void onResult(Object o);

    public abstract void onStart();

    public void onComplete() {
    }

    public void onError(Throwable e) {
    }

    public abstract void onCancel();

    public abstract void onProgress(long readLength, long countLength);
}
