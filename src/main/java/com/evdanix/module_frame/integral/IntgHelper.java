package com.evdanix.module_frame.integral;

import com.evdanix.frame.SkuHelper;
import com.evdanix.qbankapp.appqbank.api.BuildManager;
import com.evdanix.tool_core.helper.AppContextHelper;

/**
 * What the points module asks of the shell: open the points centre, the WeChat app id, the SKU.
 * The shell may set its own callback; until then the points module's export and the shell's
 * settings answer.
 */
public final class IntgHelper {

    public interface IntgCallBack {
        void jumpIntegralCenterNewActivity(boolean isCheckSign);

        String getWxAppId();

        int getSkuId();

        void goStudy();

        void UpdateUserState();
    }

    private static final IntgHelper INSTANCE = new IntgHelper();

    private IntgCallBack intgCallBack = new IntgCallBack() {
        @Override
        public void jumpIntegralCenterNewActivity(boolean isCheckSign) {
            IntegralAExportHelper.getInstance().jumpIntegralCenterNewActivity(isCheckSign);
        }

        @Override
        public String getWxAppId() {
            return BuildManager.getInstance().getWxAppId();
        }

        @Override
        public int getSkuId() {
            return (int) SkuHelper.getSkuId(AppContextHelper.getContext());
        }

        @Override
        public void goStudy() {
        }

        @Override
        public void UpdateUserState() {
        }
    };

    public static IntgHelper getInstance() {
        return INSTANCE;
    }

    public IntgCallBack getIntgCallBack() {
        return intgCallBack;
    }

    public void setIntgCallBack(IntgCallBack callBack) {
        this.intgCallBack = callBack;
    }
}
