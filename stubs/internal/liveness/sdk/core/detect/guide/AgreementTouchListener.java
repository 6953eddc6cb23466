// Stands in for the liveness SDK's touch listener on the consent page's agreement link: a tap on the link opens the agreement page.
package internal.liveness.sdk.core.detect.guide;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.megvii.lv5.sdk.detect.guide.UserAgreementActivity;

public class AgreementTouchListener implements View.OnTouchListener {
    private final Activity activity;

    public AgreementTouchListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.startActivity(new Intent(activity, UserAgreementActivity.class));
        }
        return true;
    }
}
