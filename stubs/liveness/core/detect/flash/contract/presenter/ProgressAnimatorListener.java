// Stands in for the liveness SDK's progress animation listener: moves the ring's progress.
package liveness.core.detect.flash.contract.presenter;

import android.animation.ValueAnimator;

import com.megvii.lv5.sdk.detect.color.FlashLivenessActivity;

import liveness.core.detect.flash.ui.GlRenderer;

public class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    private final FlashLivenessActivity activity;

    public ProgressAnimatorListener(FlashLivenessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        GlRenderer.INSTANCE.setProgress((Float) animation.getAnimatedValue());
    }
}
