package com.evdanix.integral.dialog;

import com.evdanix.tool_core.dialog.OneBtTitleDialog;

/** Too many wrong codes: cash draws are locked for today. */
public class PwdErrorOutOfLimitDialog extends OneBtTitleDialog {

    public static PwdErrorOutOfLimitDialog getInstance() {
        PwdErrorOutOfLimitDialog dialog = new PwdErrorOutOfLimitDialog();
        dialog.setTitleTv("验证码错误次数过多，请明日再试");
        dialog.setActionTv("确定");
        return dialog;
    }
}
