package com.evdanix.ai_class.dialog;

import android.view.Gravity;

/** The special class's privilege dialog once the privilege is open: the teacher's head and the WeChat bind. */
public class SpecialClassBoundWeChatDialog extends SpecialClassBindWeChatDialog {

    public static SpecialClassBoundWeChatDialog getInstance() {
        SpecialClassBoundWeChatDialog dialog = new SpecialClassBoundWeChatDialog();
        dialog.setCanceledBack(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setGravity(Gravity.CENTER);
        return dialog;
    }

    public SpecialClassBoundWeChatDialog withAnimation(int animId) {
        withAnimations(animId);
        return this;
    }

    public SpecialClassBoundWeChatDialog setCallbackAndHeadUrl(SpecialClassBindWeChatDialog.BindListener listener, String url) {
        setup(listener, url);
        return this;
    }
}
