/*
 * A single shared instance keeps the observer list. Each setRecordState writes the progress bar
 * and both time texts of the control view passed in, then tells every attached observer.
 */
package duia.living.sdk.core.view.control.record;

import java.util.ArrayList;
import java.util.List;

/** The replay's progress: shows it on the controls and tells each observer. */
public class RecordSubject {
    private static final RecordSubject INSTANCE = new RecordSubject();
    private final List<RecordPlayObserver> observers = new ArrayList<>();

    public static RecordSubject getRecordSubject() {
        return INSTANCE;
    }

    public void attach(RecordPlayObserver observer) {
        // A duplicate attach is ignored, so each observer gets one call per update.
        if (!observers.contains(observer)) observers.add(observer);
    }

    public void detach(RecordPlayObserver observer) {
        observers.remove(observer);
    }

    public void setRecordState(RecordControlView controlView, int currentDuration, int sumDuration, String currentTime, String totalTime) {
        controlView.setProgress(currentDuration, sumDuration);
        controlView.get_P_CurrentTimeView().setText(currentTime);
        // For example, "01:05" and "10:00" show as "01:05 / 10:00".
        controlView.get_l_CurrentOrSumTimeView().setText(currentTime + " / " + totalTime);
        // The loop runs over a copy, so an observer may attach or detach during the loop without
        // breaking it.
        for (RecordPlayObserver observer : new ArrayList<>(observers)) {
            observer.onRecordState(currentDuration, sumDuration);
        }
    }
}
