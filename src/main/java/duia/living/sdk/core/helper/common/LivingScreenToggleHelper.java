package duia.living.sdk.core.helper.common;

import android.view.View;
import android.view.ViewGroup;

import duia.living.sdk.core.view.control.record.RecordContainerControl;

/** Shows the room for a video-only lesson: the video fills the top area, without the ratio button. */
public class LivingScreenToggleHelper {
    public static void screenToggle(RecordContainerControl containerControl, ViewGroup topContainer) {
        if (containerControl != null) {
            containerControl.GenOrCCRatioIsShow(View.GONE);
        }
        for (int i = 0; i < topContainer.getChildCount(); i++) {
            ViewGroup.LayoutParams params = topContainer.getChildAt(i).getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            topContainer.getChildAt(i).setLayoutParams(params);
        }
    }
}
