package duia.living.sdk.core.view.control.record;

/** Watches the replay's progress; it shows on the controls that the subject is given. */
public abstract class RecordPlayObserver {
    public void onRecordState(int currentDuration, int sumDuration) {
    }
}
