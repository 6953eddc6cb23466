/*
 * Centered dialog that shows an image from a given URL and offers close and bind actions. setup
 * must supply the URL and the optional listener before the view is created, since the image is
 * loaded once in onActivityCreated. withAnimations sets the animation style before show. The bind
 * action notifies the listener, dismisses, then hands off to AiClassFrameHelper for the WeChat
 * binding flow.
 */
package com.evdanix.ai_class.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.evdanix.ai_class.R;
import com.evdanix.module_frame.ai_class.AiClassFrameHelper;
import com.evdanix.tool_core.base.BaseView;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.ImageHelper;
import com.evdanix.tool_core.utils.UrlUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 描述：特殊班级绑定微信号的弹窗
 */
public class SpecialClassBindWeChatDialog extends BaseDialogHelper {
    String imageUrl;
    SpecialClassBindWeChatDialog.BindListener bindListener;

    public static SpecialClassBindWeChatDialog getInstance() {
        SpecialClassBindWeChatDialog dialog = new SpecialClassBindWeChatDialog();
        dialog.setCanceledBack(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setGravity(Gravity.CENTER);
        return dialog;
    }

    /**
     * The listener may be null. The URL is converted with UrlUtils.toImageUri only when the view
     * is created. Returns this for chaining.
     */
    public SpecialClassBindWeChatDialog setup(SpecialClassBindWeChatDialog.BindListener bindListener, String url) {
        this.bindListener = bindListener;
        this.imageUrl = url;
        return this;
    }

    /**
     * Chainable wrapper around setAnimations, so it fits into the same builder chain as setup.
     */
    public SpecialClassBindWeChatDialog withAnimations(int animId) {
        setAnimations(animId);
        return this;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.ai_dialog_special_bind_wechat, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        ImageHelper.loadImage((SimpleDraweeView) view.findViewById(R.id.sdv_head_img), UrlUtils.toImageUri(imageUrl));
        // 点击关闭
        ClickHelper.bindClick(view.findViewById(R.id.view_close), new BaseView() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // 点击绑定  关闭弹框  跳转到微信公共号的绑定操作
        ClickHelper.bindClick(view.findViewById(R.id.view_bind), new BaseView() {
            @Override
            public void onClick(View v) {
                // The listener is optional. It runs first, then the dismiss and the jump run
                // whether or not a listener is set.
                if (bindListener != null) {
                    bindListener.onBindClick();
                }
                dismiss();
                AiClassFrameHelper.getInstance().jumpWxGZHBindAction();
            }
        });
    }

    public interface BindListener {
        void onBindClick();
    }
}
