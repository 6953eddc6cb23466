/*
 * Shows a consent screen that must be accepted before liveness detection starts. onCreate reads
 * the liveness type, video key and detect config from the launching intent, then styles the title,
 * checkbox, begin button and bar from locale-resolved resources. The begin button opens the action
 * or flash detection screen only once the agreement box is ticked; otherwise it shows a centred
 * toast. The back key and the bar's back controls both go through reportBackAndFinish, which logs
 * a tracking event, packs a delta without video, uploads it with bounded retries and reports a
 * user cancel. Each tracked click records a JSON event carrying the liveness type and biz token.
 */
package com.megvii.lv5.sdk.detect.guide;

import internal.liveness.common.base.util.helper.FileUtils;
import internal.liveness.sdk.core.constant.Constants;
import internal.liveness.sdk.core.detect.guide.AgreementTouchListener;
import internal.liveness.sdk.core.detect.guide.ResumeRunnable;
import internal.liveness.sdk.core.config.LivenessConfig;
import internal.liveness.sdk.core.network.NetworkManager;
import internal.liveness.sdk.core.network.UploadCallback;
import internal.liveness.sdk.core.result.listener.Session;
import internal.liveness.sdk.core.util.DensityUtils;
import internal.liveness.sdk.core.util.FailureType;
import internal.liveness.sdk.core.util.FlashDataEncoder;
import internal.liveness.sdk.core.util.LocaleTranslator;
import internal.liveness.sdk.core.util.ToastHelper;
import internal.liveness.sdk.core.util.TrackingReporter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.megvii.lv5.lib.jni.MegDelta;
import com.megvii.lv5.sdk.R;
import com.megvii.lv5.sdk.bean.DetectConfig;
import com.megvii.lv5.sdk.detect.action.ActionLivenessActivity;
import com.megvii.lv5.sdk.detect.color.FlashLivenessActivity;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to its own clicks, so a single onClick tells the begin button, checkbox hot area, bar
 * back layout and bar title apart by view id.
 */
public class GrantActivity extends Activity implements View.OnClickListener {
    public static final int resultCode = 0;

    public TextView titleView;
    public TextView tipsView;
    public CheckBox agreementCheckBox;
    public TextView agreementLinkView;
    public RelativeLayout mainLayout;
    public RelativeLayout imageLayout;
    public LinearLayout agreementLayout;

    public DetectConfig detectConfig;
    public Button beginButton;
    public ImageView imageView;
    public ImageView poweredByView;
    public TextView barTitleView;

    public LivenessConfig config;

    /**
     * 加密数据上传采用重试机制，初始retrycount，最大重试次数maxtime
     */
    public int retryCount = 0;
    /**
     * onCreate overwrites this from the stored retry-count preference. Because onFailure
     * post-increments retryCount from 0, a value of 3 allows retries at counts 0, 1 and 2 and
     * stops at 3, giving four uploads in total. retryCount is never reset, so every upload from
     * this activity draws on the same budget.
     */
    public int maxRetryTimes = 3;

    // 记录上个页面跳转过来的检测类型
    public int livenessType;
    /**
     * Passed on unchanged to the detection activity.
     */
    public String videoKey;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default finish does not run and the screen
        // closes only through reportBackAndFinish after reporting.
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            reportBackAndFinish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shared by the back key and the bar's back controls. It tracks the back click, builds meta
     * for the liveness type, drains the tracked data into a delta, uploads it, reports USER_CANCEL
     * through the session reporter and finishes.
     */
    public final void reportBackAndFinish() {
        // track
        String bizToken = detectConfig.getBizToken();
        int mLivenessType = livenessType;
        // If any put throws, the event is reset to null and null is what gets passed to track.
        JSONObject trackingDeltaJson = null;
        try {
            trackingDeltaJson = new JSONObject();
            trackingDeltaJson.put("type", "track");
            trackingDeltaJson.put("project", Constants.PROJECT_NAME);
            trackingDeltaJson.put("event_id", UUID.randomUUID().toString());
            trackingDeltaJson.put("time", System.currentTimeMillis());
            trackingDeltaJson.put("event", "protocol_page_click_back");
            JSONObject properties = new JSONObject();
            properties.put("liveness", mLivenessType);
            properties.put("biz_token", bizToken);
            properties.put("try_times", 0);
            trackingDeltaJson.put("properties", properties);
        } catch (JSONException e) {
            e.printStackTrace();
            trackingDeltaJson = null;
        }
        TrackingReporter.track(trackingDeltaJson);
        // track end
        String metaInfo;

        // Type 2 builds action meta from config.actionInfo, which onCreate loads. Every other type
        // builds generic meta with the same two leading codes, a zero float and an empty string.
        if (livenessType == 2) { //动作活体
            metaInfo = FlashDataEncoder.buildActionMeta(4, 3003, config.actionInfo, 0);
        } else {
            metaInfo = FlashDataEncoder.buildMeta(4, 3003, 0.0F, "", 0);
        }

        // The tracked data is read before it is cleared, so the events collected so far go into
        // this delta and are not carried into a later one.
        String trackData = TrackingReporter.getTrackData();
        TrackingReporter.clear();
        String deltaWithoutVideo = MegDelta.getDeltaWithoutVideo(trackData, metaInfo, "");
        String deltaLog = "packDelta: delta=" + deltaWithoutVideo;

        // The upload is started before the cancel report and finish, and it uses the same delta
        // string that was just packed.
        uploadDelta(deltaWithoutVideo);
        Session.reporter.report(FailureType.USER_CANCEL, "", "");
        finish();
        finish();
    }

    /**
     * 上传加密数据
     */
    public final void uploadDelta(final String delta) {
        // Sends the session's app key, the host and biz token from detectConfig, a fixed type 2,
        // and the delta encoded with the platform default charset.
        NetworkManager.getInstance().upload(Session.reporter.appKey, detectConfig.getHost(), detectConfig.getBizToken(), 2,
            delta.getBytes(), new UploadCallback() {
                @Override
                public void onFailure(int i, byte[] bytes) {
                    String failureLog = "mfxtest onFailure: response=" + new String(bytes);
                    // Only a negative code or HTTP 500 triggers a retry; any other failure code
                    // gives up at once. A retry re-sends the same delta captured by this callback.
                    if (i < 0 || i == 500) { // 服务器内部错
                        if (retryCount++ < maxRetryTimes) { // 最多重试maxtime次
                            uploadDelta(delta);
                        }
                    }
                }

                @Override
                public void onSuccess(String response) { // 上传成功
                    String successLog = "mfxtest onSuccess: response=" + response;
                }
            });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the findViewById calls below.
        setContentView(R.layout.megvii_liveness_guide_activity);

        // Defaults to 2 when the extra is absent, which the back and begin paths treat as action
        // liveness.
        livenessType = getIntent().getIntExtra("liveness_type", 2);
        videoKey = getIntent().getStringExtra("videoKey");
        // detectConfig is dereferenced later in this method (isShowLogo) and on every tracked
        // click, so the intent must carry this extra.
        detectConfig = (DetectConfig) getIntent().getSerializableExtra("detect_config");

        mainLayout = (RelativeLayout) findViewById(R.id.rl_megvii_liveness_guide_main);

        ImageView leftArrowImageView = (ImageView) findViewById(R.id.img_bar_left);
        // Resources are resolved in two steps throughout: a string resource holds a key name, and
        // LocaleTranslator maps that name to a drawable, colour, dimen or string id.
        Drawable statListDrawable =
                FileUtils.createSelector(this, LocaleTranslator.getInstance(this).getDrawableId(getResources().getString(R.string.key_liveness_home_back_highlight)),
                        LocaleTranslator.getInstance(this).getDrawableId(getResources().getString(R.string.key_liveness_home_back_normal)));
        leftArrowImageView.setImageDrawable(statListDrawable);

        titleView = (TextView) findViewById(R.id.tv_megvii_liveness_guide_title);
        titleView.setText(getResources().getString(
                LocaleTranslator.getInstance(this).getStringId(getString(R.string.key_liveness_home_agreementpage_top_title_text))));
        // getDimension already returns pixels, so the size is set in px units to avoid scaling it
        // a second time.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                .getDimension(LocaleTranslator.getInstance(this).getDimenId(getResources().getString(R.string.key_liveness_home_agreementpage_title_text_size))));
        agreementCheckBox = (CheckBox) findViewById(R.id.cb_megvii_liveness_user_agreement);
        int res = LocaleTranslator.getInstance(this).getDrawableId(getResources().getString(R.string.key_liveness_agreement_selected));
        int res1 = LocaleTranslator.getInstance(this).getDrawableId(getResources().getString(R.string.key_liveness_agreement_noselected));
        // 创建状态图-点击状态
        StateListDrawable sld = new StateListDrawable();
        // A StateListDrawable uses the first entry that matches, and the empty state set matches
        // everything, so the checked entry must be added first.
        sld.addState(new int[]{android.R.attr.state_checked}, getResources().getDrawable(res));
        sld.addState(new int[]{}, getResources().getDrawable(res1));
        agreementCheckBox.setBackground(sld);

        beginButton = (Button) findViewById(R.id.bt_megvii_liveness_begin_detect);
        beginButton.setOnClickListener(this);
        beginButton.setText(getResources().getString(LocaleTranslator.getInstance(this)
                .getStringId(getString(R.string.key_liveness_home_agreementpage_bottom_button_title_text))));
        int bbcres = LocaleTranslator.getInstance(this).getColorId(getResources().getString(R.string.key_liveness_home_agreementpage_bottom_button_before_click_color));
        int abcres = LocaleTranslator.getInstance(this).getColorId(getResources().getString(R.string.key_liveness_home_agreementpage_bottom_button_after_click_color));
        // A 40 dp corner radius, converted to pixels, rounds both button backgrounds below.
        int r = DensityUtils.dip2px(this, 40.0F);

        // When pressed the button uses the after-click colour; otherwise it uses the before-click
        // colour.
        StateListDrawable stateListDrawable = new StateListDrawable();
        int[] pressed = new int[]{android.R.attr.state_pressed};
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(r);
        gradientDrawable.setColor(getResources().getColor(abcres));

        // 添加
        stateListDrawable.addState(pressed, gradientDrawable);

        GradientDrawable gradientDrawable1 = new GradientDrawable();
        gradientDrawable1.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable1.setCornerRadius(r);
        gradientDrawable1.setColor(getResources().getColor(bbcres));
        // 添加
        stateListDrawable.addState(new int[]{}, gradientDrawable1);
        beginButton.setBackground(stateListDrawable);

        LinearLayout agreementCheckboxHotAreaLayout = (LinearLayout) findViewById(R.id.linearlayout_checkbox_hot_area);
        // The listener goes on the surrounding row, not on the checkbox itself, so taps anywhere
        // in the row toggle the box through onClick.
        agreementCheckboxHotAreaLayout.setOnClickListener(this);

        agreementLinkView = (TextView) findViewById(R.id.tv_user_agreement_link);
        agreementLinkView.setText(getResources().getString(LocaleTranslator.getInstance(this).getStringId(getString(R.string.key_liveness_home_agreement_text))));
        agreementLinkView.setTextColor(getResources().getColor(LocaleTranslator.getInstance(this)
                .getColorId(getResources().getString(R.string.key_liveness_home_agreementpage_bottom_button_before_click_color))));
        // A transparent highlight colour means no highlight shows when the agreement text is
        // tapped.
        agreementLinkView.setHighlightColor(getResources().getColor(android.R.color.transparent));
        agreementLinkView.setOnTouchListener(new AgreementTouchListener(this));

        // 自定义退出按钮
        LinearLayout leftArrowLayout = (LinearLayout) findViewById(R.id.ll_bar_left);
        leftArrowLayout.setOnClickListener(this);
        barTitleView = (TextView) findViewById(R.id.tv_bar_title);
        barTitleView.setOnClickListener(this);
        // The first matching state wins here too: pressed shows the after-click colour and every
        // other state shows the before-click colour, matching the begin button.
        ColorStateList colorStateList = new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {}},
                new int[]{
                        getResources().getColor(LocaleTranslator.getInstance(this).getColorId(getResources().getString(R.string.key_liveness_home_agreementpage_bottom_button_after_click_color))),
                        getResources().getColor(LocaleTranslator.getInstance(this).getColorId(getResources().getString(R.string.key_liveness_home_agreementpage_bottom_button_before_click_color)))
                });

        barTitleView.setTextColor(colorStateList);

        tipsView = (TextView) findViewById(R.id.tv_megvii_liveness_guide_tips);
        tipsView.setText(getResources().getString(LocaleTranslator.getInstance(this)
                .getStringId(getString(R.string.key_liveness_home_agreementpage_bottom_title_text))));
        tipsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(LocaleTranslator.getInstance(this)
                .getDimenId(getResources().getString(R.string.key_liveness_home_agreementpage_bottom_title_text_size))));
        imageLayout = (RelativeLayout) findViewById(R.id.rl_megvii_liveness_image);

        // 页面中心大图显示
        imageView = (ImageView) findViewById(R.id.iv_megvii_liveness_image);
        imageView.setImageDrawable(getResources()
                .getDrawable(LocaleTranslator.getInstance(this).getDrawableId(getResources().getString(R.string.key_agreement_image_center))));

        // The box starts unticked on every creation, so each new screen needs a fresh tick before
        // detection can begin.
        agreementCheckBox.setChecked(false);
        agreementLayout = (LinearLayout) findViewById(R.id.ll_megvii_liveness_agreement);
        poweredByView = (ImageView) findViewById(R.id.iv_megvii_powerby);
        // The powered-by image follows the config's show-logo flag.
        if (!detectConfig.isShowLogo()) {
            poweredByView.setVisibility(View.GONE);
        } else {
            poweredByView.setVisibility(View.VISIBLE);
        }

        new ToastHelper(this.getApplicationContext());

        // The preference is cast to Integer, with 3 as the default when nothing is stored.
        maxRetryTimes = (Integer) FileUtils.getPreference(this, "megvii_liveness_retry_count", 3);
        String retryLog = "initData: mUploadRetryTimes=" + maxRetryTimes;

        // reportBackAndFinish reads config.actionInfo for type 2, so this must be loaded before a
        // back press is handled.
        config = FileUtils.getLivenessConfig(this.getApplicationContext());
        String noselect = getResources().getString(R.string.key_liveness_agreement_noselected);
        LocaleTranslator.getInstance(this).getDrawableId(noselect);
        String select = getResources().getString(R.string.key_liveness_agreement_selected);
        LocaleTranslator.getInstance(this).getDrawableId(select);
        String leftBackHuihlight = getResources().getString(R.string.key_liveness_home_back_highlight);
        LocaleTranslator.getInstance(this).getDrawableId(leftBackHuihlight);
        String leftBackNormal = getResources().getString(R.string.key_liveness_home_back_normal);
        LocaleTranslator.getInstance(this).getDrawableId(leftBackNormal);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The toast is a static shared with onClick. Clearing it here makes the next instance
        // inflate a fresh one with its own layout.
        if (ToastHelper.toast != null) {
            ToastHelper.toast = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting through the button queues ResumeRunnable on the UI thread, so it runs after
        // onResume returns.
        beginButton.post(new ResumeRunnable(this));
    }


    /**
     * A package-private bridge that lets code in this package reach Activity's default
     * onCreateDialog, which this class overrides.
     */
    final Dialog superCreateDialog(int id, Bundle args) {
        return super.onCreateDialog(id, args);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Pins the font scale to 1 so the system font size does not resize this screen. The
        // override is applied before the base context is attached.
        if (newBase.getResources().getConfiguration().fontScale != 1) {
            Configuration newConfig = new Configuration(newBase.getResources().getConfiguration());
            newConfig.fontScale = 1;
            applyOverrideConfiguration(newConfig);
        }
        super.attachBaseContext(newBase);
    }

    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        // Dialog creation is handed to GrantDialogs with this activity.
        return GrantDialogs.create(this, id, args);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // The incoming extras use "detect_config" and "liveness_type", but the extras sent onward
        // use "detectConfig" and "livenessType". Type 2 opens action liveness; types 1 and 3 open
        // flash liveness.
        if (id == R.id.bt_megvii_liveness_begin_detect) {
            if (agreementCheckBox.isChecked()) {
                // track
                String bizToken = detectConfig.getBizToken();
                int mLivenessType = livenessType;
                JSONObject trackingDeltaJson = null;
                try {
                    trackingDeltaJson = new JSONObject();
                    trackingDeltaJson.put("type", "track");
                    trackingDeltaJson.put("project", Constants.PROJECT_NAME);
                    trackingDeltaJson.put("event_id", UUID.randomUUID().toString());
                    trackingDeltaJson.put("time", System.currentTimeMillis());
                    trackingDeltaJson.put("event", "protocol_page_click_button");
                    JSONObject properties = new JSONObject();
                    properties.put("liveness", mLivenessType);
                    properties.put("biz_token", bizToken);
                    properties.put("try_times", 0);
                    trackingDeltaJson.put("properties", properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                    trackingDeltaJson = null;
                }
                TrackingReporter.track(trackingDeltaJson);
                // track end
                switch (livenessType) {
                    case 2:
                        Intent intent1 = new Intent(GrantActivity.this, ActionLivenessActivity.class);
                        intent1.putExtra("detectConfig", detectConfig);
                        intent1.putExtra("livenessType", livenessType);
                        intent1.putExtra("videoKey", videoKey);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent1);
                        break;
                    case 1: // 闪光活体
                    case 3:
                        Intent intent2 = new Intent(GrantActivity.this, FlashLivenessActivity.class);
                        intent2.putExtra("detectConfig", detectConfig);
                        intent2.putExtra("livenessType", livenessType);
                        intent2.putExtra("videoKey", videoKey);
                        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent2);
                        break;
                }
                // finish runs even when the type matches no case, so an unknown type closes this
                // screen without starting any detection.
                finish();
            } else {
                Context context = getApplicationContext();
                int resource = R.layout.megvii_liveness_agreement_toast;
                // The toast is built once from the application context and reused until onDestroy
                // clears it.
                if (ToastHelper.toast == null) {
                    ToastHelper.toast = new android.widget.Toast(context);
                    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View layout = inflater.inflate(resource, null);
                    ToastHelper.toast.setView(layout);
                    // The toast is centred, with a 250-pixel downward offset.
                    ToastHelper.toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER, 0, 250);
                    ToastHelper.toast.setDuration(android.widget.Toast.LENGTH_SHORT);
                }
                ToastHelper.toast.show();
            }
        } else if (id == R.id.linearlayout_checkbox_hot_area) {
            // Only ticking the box is tracked; unticking just clears it.
            if (!agreementCheckBox.isChecked()) {
                // track
                String bizToken = detectConfig.getBizToken();
                int mLivenessType = livenessType;
                JSONObject trackingDeltaJson = null;
                try {
                    trackingDeltaJson = new JSONObject();
                    trackingDeltaJson.put("type", "track");
                    trackingDeltaJson.put("project", Constants.PROJECT_NAME);
                    trackingDeltaJson.put("event_id", UUID.randomUUID().toString());
                    trackingDeltaJson.put("time", System.currentTimeMillis());
                    trackingDeltaJson.put("event", "protocol_page_click_check");
                    JSONObject properties = new JSONObject();
                    properties.put("liveness", mLivenessType);
                    properties.put("biz_token", bizToken);
                    properties.put("try_times", 0);
                    trackingDeltaJson.put("properties", properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                    trackingDeltaJson = null;
                }
                TrackingReporter.track(trackingDeltaJson);
                // track end
                agreementCheckBox.setChecked(true);
            } else {
                agreementCheckBox.setChecked(false);
            }
        } else if (id == R.id.ll_bar_left || id == R.id.tv_bar_title) {
            reportBackAndFinish();
        }
    }
}
