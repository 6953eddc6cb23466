/*
 * Builds the red envelope rules as a one-button titled dialog with a fixed title, three numbered
 * rules and an acknowledge button.
 */
package com.evdanix.integral.dialog;

import com.evdanix.tool_core.dialog.OneBtTitleDialog;

/** The red envelope activity's rules. */
public class ActivityRulDialog extends OneBtTitleDialog {

    /**
     * Each call makes a new dialog with its texts already set, ready to show.
     */
    public static ActivityRulDialog getInstance() {
        ActivityRulDialog dialog = new ActivityRulDialog();
        dialog.setTitleTv("活动规则");
        dialog.setContentTv("1. 使用积分兑换入场券后，可在红包开抢时参与抢红包；\n"
                + "2. 每张入场券可抢一次红包，红包金额随机；\n"
                + "3. 抢到的红包金额存入我的钱包，满额可提现。");
        dialog.setActionTv("我知道了");
        return dialog;
    }
}
