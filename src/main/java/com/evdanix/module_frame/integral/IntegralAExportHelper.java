/*
 * Gives the shell one shared entry to the points module. getInstance builds the helper on first
 * use and loads the module implementation once, by reflection; every later call goes through that
 * same object. Each public method checks the loaded module and forwards to it. If loading failed,
 * the module stays null for the whole process, because the instance is never rebuilt. Each method
 * then either does nothing or answers its listener with a fixed fallback, so callers can tell a
 * missing module apart only by those fallback values.
 */
package com.evdanix.module_frame.integral;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Bridge between the shell and the points module: forwards each call to the module's
 * IntegralAExportInterFace (com.evdanix.integral.helper.export.IntegralModel), found by
 * reflection. Without it the points centre is still the module's IntegralCenterFragment, the
 * sign-in state and the wallet answer an error, there are no coupons and no VIP offer, and the
 * other calls do nothing.
 */
public final class IntegralAExportHelper {

    /**
     * Must name a class that implements IntegralAExportInterFace and has a no-argument
     * constructor; any other class fails in loadModule and leaves the module null.
     */
    static final String MODULE_CLASS = "com.evdanix.integral.helper.export.IntegralModel";

    /**
     * volatile so that a thread passing the unsynchronised null check sees a fully built helper,
     * which the double-checked lock in getInstance relies on.
     */
    private static volatile IntegralAExportHelper instance;

    /**
     * Null when reflection failed; being final, a failed load is never retried.
     */
    private final IntegralAExportInterFace module;

    private IntegralAExportHelper(IntegralAExportInterFace module) {
        this.module = module;
    }

    public static IntegralAExportHelper getInstance() {
        if (instance == null) {
            synchronized (IntegralAExportHelper.class) {
                // Checked again under the lock so that two threads racing past the first check
                // build only one helper.
                if (instance == null) {
                    instance = new IntegralAExportHelper(loadModule());
                }
            }
        }
        return instance;
    }

    private static IntegralAExportInterFace loadModule() {
        try {
            return (IntegralAExportInterFace) Class.forName(MODULE_CLASS).getDeclaredConstructor().newInstance();
        } catch (Throwable e) {
            Log.e("LG", "反射积分模块失败:" + e.getMessage());
            return null;
        }
    }

    public void checkCompleteTask(int index) {
        // The module receives a null listener, so this form reports no result.
        checkCompleteTask(index, null);
    }

    public void checkCompleteTask(int index, IntegralCheckTaskListener listener) {
        if (module != null) {
            module.checkCompleteTask(index, listener);
        }
    }

    public void reFreshIntegralCenterFragment(boolean isChecked) {
        if (module != null) {
            module.reFreshIntegralCenterFragment(isChecked);
        }
    }

    public void resetIntegralFragmentTabBar() {
        if (module != null) {
            module.resetIntegralFragmentTabBar();
        }
    }

    public Fragment getIntegralCenterFragment(boolean isCheckSign) {
        // Without the module, each call builds a new IntegralCenterFragment rather than reusing
        // one.
        return module != null ? module.getIntegralCenterFragment(isCheckSign)
                : new com.evdanix.integral.ui.view.fragment.IntegralCenterFragment(isCheckSign);
    }

    public void jumpToUserBalanceActivity() {
        if (module != null) {
            module.jumpToUserBalanceActivity();
        }
    }

    public void jumpToMyExchangeList() {
        if (module != null) {
            module.jumpToMyExchangeList();
        }
    }

    public void jumpToRedEnvelopeActivity(boolean isCheckSign) {
        if (module != null) {
            module.jumpToRedEnvelopeActivity(isCheckSign);
        }
    }

    public void jumpToInviteFriend(Context context) {
        if (module != null) {
            module.jumpToInviteFriend(context);
        }
    }

    public void showDaySignDialog(FragmentManager fragmentManager, LayoutInflater inflater) {
        if (module != null) {
            module.showDaySignDialog(fragmentManager, inflater);
        }
    }

    public void showDaySignShareDialog(FragmentManager fragmentManager, LayoutInflater inflater) {
        if (module != null) {
            module.showDaySignShareDialog(fragmentManager, inflater);
        }
    }

    public void signInfo(IntegralSignStateListener listener, LayoutInflater inflater) {
        if (module != null) {
            module.signInfo(listener, inflater);
        } else if (listener != null) {
            listener.signErroOrException(IntegralSignStateListener.StateInfo.error, "");
        }
    }

    public void reflex_integralSign(LayoutInflater inflater, FragmentManager fragmentManager,
                                    IntegralSignStateListener listener) {
        if (module != null) {
            module.reflex_integralSign(inflater, fragmentManager, listener);
        }
    }

    public void getCouponInfo(IntegralCouponInfoListener listener, long couponStudentId) {
        if (module != null) {
            module.getCouponInfo(listener, couponStudentId);
        } else if (listener != null) {
            // Fallback: zero coupons and the red dot hidden.
            listener.getCouponInfo(0, false);
        }
    }

    public void getUserBalanceInfo(IntegralUserBalanceListener listener) {
        if (module != null) {
            module.getUserBalanceInfo(listener);
        } else if (listener != null) {
            // Reports failure with the same StateInfo.error value the sign-in listener uses.
            listener.signErroOrException(IntegralSignStateListener.StateInfo.error, "");
        }
    }

    public void getJumpConfig() {
        if (module != null) {
            module.getJumpConfig();
        }
    }

    public void redeemDialogShow(FragmentManager fragmentManager, IntegralDialogCallback callbacks) {
        if (module != null) {
            module.redeemDialogShow(fragmentManager, callbacks);
        }
    }

    /** Opens the module's points centre page; isCheckSign asks it to sign the user in. */
    public void jumpIntegralCenterNewActivity(boolean isCheckSign) {
        if (module != null) {
            module.jumpIntegralCenterNewActivity(isCheckSign);
        }
    }

    /** Opens the points shop: the module's points centre page. */
    public void showIntegralShop(Context context) {
        if (module != null) {
            // Always passes isCheckSign false, so opening the shop never asks for sign-in.
            module.jumpIntegralCenterNewActivity(false);
        }
    }

    public void getVipBySkuAndTime(int sku, IntegralExportCallback callbacks) {
        if (module != null) {
            module.getVipBySkuAndTime(sku, callbacks);
        } else if (callbacks != null) {
            // Reports success with a null entity, so callbacks must read null as no VIP offer
            // rather than as an error.
            callbacks.onSuccess(null);
        }
    }
}
