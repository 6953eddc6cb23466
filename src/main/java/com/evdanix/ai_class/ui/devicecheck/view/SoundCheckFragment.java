/*
 * Runs the microphone step of a device check: each time the fragment becomes visible it registers
 * on the event bus, posts status 2, binds its views, and then either starts a SoundRecorder with a
 * playing frame animation or shows a link that asks for RECORD_AUDIO at runtime. When the recorder
 * reports it has finished, the fragment stops it at once and posts status 3 one second later.
 * Status events 1 and 111 from the bus start recording again if permission is held, and 110 stops
 * it. Hiding the fragment unregisters it and stops recording as well.
 */
package com.evdanix.ai_class.ui.devicecheck.view;

import android.Manifest;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.business.devicecheck.event.CheckStatusEvent;
import com.evdanix.ai_class.business.devicecheck.util.PermissionHelper;
import com.evdanix.ai_class.business.devicecheck.util.SoundRecorder;
import com.evdanix.tool_core.base.BaseLazyFragment;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.yanzhenjie.permission.runtime.PermissionRequest;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 录音检测
 */
public class SoundCheckFragment extends BaseLazyFragment {

    /**
     * hintView shows the reading prompt once recording starts; goSettingText is the permission
     * link, shown only while recording cannot start.
     */
    private TextView hintView, goSettingText;
    private String permission = Manifest.permission.RECORD_AUDIO;
    /**
     * Frame animation played as the background of the tape image; it is started together with
     * recording and stopped in stopRecording.
     */
    private AnimationDrawable animation;
    /**
     * Replaced by a fresh instance on every startRecording and set to null by stopRecording, so a
     * second stopRecording call does nothing.
     */
    private SoundRecorder recorder;

    @Override
    protected int getLayoutId() {
        return R.layout.ai_fragment_sound_check_layout;
    }

    /**
     * Called from onVisibilityChanged every time the fragment becomes visible, so views, the
     * animation and the click listener are bound again on each showing.
     */
    protected void initView() {
        hintView = (TextView) FBIF(R.id.tv_hind);
        goSettingText = (TextView) FBIF(R.id.tv_go_sound_setting);
        ImageView animationView = (ImageView) FBIF(R.id.iv_tape_anim);
        animation = (AnimationDrawable) getResources().getDrawable(R.drawable.ai_sound_check_anim);
        if (animation != null) {
            // The drawable must be the view's background for animation.start() to play its frames
            // in that view.
            animationView.setBackgroundDrawable(animation);
        }
        // With permission already granted recording begins at once; otherwise only the link is
        // shown and nothing records until the user grants access.
        if (PermissionHelper.hasPermission(getActivity(), permission)) {
            startRecording();
        } else {
            goSettingText.setVisibility(View.VISIBLE);
        }
        goSettingText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a granted action is registered, so a denial leaves the link visible and the
                // page idle.
                PermissionRequest request = com.yanzhenjie.permission.AndPermission.with(getContext()).runtime()
                        .permission(com.yanzhenjie.permission.runtime.Permission.RECORD_AUDIO);
                request.onGranted(new com.yanzhenjie.permission.Action() {
                    @Override
                    public void onAction(Object o) {
                        if (animation != null) {
                            animation.start();
                            hintView.setText(displayText);
                            goSettingText.setVisibility(View.GONE);
                            // Recording starts only while getUserVisibleHint() is true, so a grant
                            // that arrives after the page was left updates the UI without starting
                            // the recorder.
                            if (getUserVisibleHint()) {
                                startRecording();
                            }
                        }
                    }
                });
                request.start();
            }
        });
    }

    /**
     * Starts the animation, shows the prompt, hides the link, and then creates and starts a new
     * recorder before attaching its finish listener.
     */
    private void startRecording() {
        if (animation != null) {
            animation.start();
        }
        hintView.setText(displayText);
        goSettingText.setVisibility(View.GONE);
        recorder = new SoundRecorder();
        if (recorder != null) {
            recorder.start();
            recorder.setListener(new SoundRecorder.SoundRecorderListener() {
                @Override
                public void onRecordingFinished() {
                    // The recorder is stopped straight away, while status 3 reaches the bus one
                    // second later.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBusHelper.post(new CheckStatusEvent(3));
                        }
                    }, 1000);
                    // A failing stop inside the callback is only printed, so the delayed status
                    // post above is already scheduled either way.
                    try {
                        recorder.stop();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Both steps share one try block, so an exception from recorder.stop() skips the animation
     * stop and leaves the recorder field set.
     */
    protected void stopRecording() {
        try {
            if (recorder != null) {
                recorder.stop();
                recorder = null;
            }

            if (animation != null) {
                animation.stop();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Prompt shown in hintView whenever recording starts or permission is granted.
     */
    String displayText = "匀速读出数字 36574129";


    /**
     * Registering comes before the post, so this fragment also receives its own status 2, which
     * getSoundChange ignores.
     */
    @Override
    protected void onVisibilityChanged(boolean isVisible) {
        super.onVisibilityChanged(isVisible);
        if (isVisible) {
            EventBusHelper.register(this);
            EventBusHelper.post(new CheckStatusEvent(2));
            initView();
        } else {
            EventBusHelper.unregister(this);
            stopRecording();
        }
    }

    /**
     * Runs on the main thread because it touches views; status 1 or 111 starts recording when
     * permitted, 110 stops it, and any other value, including the 2 and 3 this fragment posts, is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getSoundChange(CheckStatusEvent event) {
        int status = event.status;
        if (status == 1 || status == 111) {
            if (PermissionHelper.hasPermission(getActivity(), permission)) {
                startRecording();
            } else {
                goSettingText.setVisibility(View.VISIBLE);
            }
        } else if (status == 110) {
            stopRecording();
        }
    }

}
