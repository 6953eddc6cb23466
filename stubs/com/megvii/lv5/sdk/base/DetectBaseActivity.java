// Stands in for the liveness SDK's check screen base: the theme's colours, images and sizes, the
// presenter, and the result given back to the host as the screen's result (RESULT_OK with
// "failedType" and "bizToken") and to the session's listener.
package com.megvii.lv5.sdk.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import com.megvii.lv5.sdk.R;

import liveness.core.detect.flash.util.FailureType;

/**
 * Base check screen whose onCreate first builds two 16-pixel white corner bitmaps and the dialog
 * helper, sets the subclass layout, then creates and attaches the presenter before initViews and
 * initData. The default result callback sets RESULT_OK with the failure type and token, then
 * reports to the session; getQualityTip ignores its argument.
 */
public abstract class DetectBaseActivity extends Activity {
    public interface ResultCallback {
        void onResult(FailureType type, String bizToken, String data);
    }

    public int mSlowTextColor = R.color.cl_999999;
    public int mSlowLineColor = R.color.cl_999999;
    public int mNormalTextColor = R.color.cl_ffffff;
    public int mNormalLineColor = R.color.cl_ffffff;
    public int mFastTextColor = R.color.cl_00c693;
    public int mFastLineColor = R.color.cl_00c693;
    public int mStillTextColor = R.color.cl_00c693;
    public int mStillLineColor = R.color.cl_00c693;
    public int mHigherGtNoAirLineColor = R.color.cl_00c693;
    public int mHigherAirLineColor = R.color.cl_00c693;
    public int mHigherCircleLineColor = R.color.cl_00c693;
    public int mWaitLoadingColor = R.color.cl_ffffff;
    public int mVerticalTipsTextColor = R.color.cl_ffffff;
    public int mCloseIconRes = R.drawable.liveness_agreement_close_normal;
    public int mCloseIconThemeRes = R.drawable.liveness_agreement_close_pressed;
    public int mVerticalBgRes = R.drawable.liveness_guide_image;
    public int mLogoRes = R.drawable.liveness_guide_image;
    public int mFlashTipsTextSizeRes = R.dimen.liveness_guide_title_size;
    public int mFinishTipsTextSizeRes = R.dimen.liveness_guide_tips_size;
    public int mVerticalTipsTextSizeRes = R.dimen.liveness_guide_tips_size;
    public Bitmap mTopCornerBitmap;
    public Bitmap mBottomCornerBitmap;
    public DialogHelper mDialogHelper;
    public Dialog mQuitDialog;
    public ResultCallback mResultCallback = new ResultCallback() {
        @Override
        public void onResult(FailureType type, String bizToken, String data) {
            setResult(RESULT_OK, new Intent().putExtra("failedType", type).putExtra("bizToken", bizToken));
            internal.liveness.sdk.core.result.listener.Session.reporter.finish(type.name(), bizToken, data);
        }
    };
    private BasePresenter presenter;

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initData();

    public abstract BasePresenter createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTopCornerBitmap = corner();
        mBottomCornerBitmap = corner();
        mDialogHelper = new DialogHelper(this);
        setContentView(getLayoutId());
        presenter = createPresenter();
        presenter.attach(this);
        initViews();
        initData();
    }

    private static Bitmap corner() {
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        return bitmap;
    }

    public BasePresenter getPresenter() {
        return presenter;
    }

    public Context getContext() {
        return this;
    }

    /** The tip shown for a face quality result. */
    public String getQualityTip(int result) {
        return getString(R.string.liveness_quality_tip);
    }
}
