// Stands in for the liveness SDK's task run when the consent page comes to the front: the begin button can be tapped again.
package internal.liveness.sdk.core.detect.guide;

import com.megvii.lv5.sdk.detect.guide.GrantActivity;

public class ResumeRunnable implements Runnable {
    private final GrantActivity activity;

    public ResumeRunnable(GrantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.beginButton.setEnabled(true);
    }
}
