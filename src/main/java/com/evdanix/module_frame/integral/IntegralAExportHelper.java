package com.evdanix.module_frame.integral;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import com.evdanix.frame.AccountManager;

import java.lang.reflect.Method;

/**
 * Bridge from the shell to the points (integral) module, reached by reflection so that the shell
 * builds without it. While the module is absent, each call reports an error or nothing.
 */
public class IntegralAExportHelper {
    private static final String MODULE = "com.evdanix.integral.helper.export.IntegralExportHelper";
    private static final IntegralAExportHelper INSTANCE = new IntegralAExportHelper();

    public static IntegralAExportHelper getInstance() {
        return INSTANCE;
    }

    private Object call(String name, Class<?>[] types, Object... args) {
        try {
            Class<?> module = Class.forName(MODULE);
            Object helper = module.getMethod("getInstance").invoke(null);
            Method method = module.getMethod(name, types);
            return method.invoke(helper, args);
        } catch (Throwable e) {
            Log.e("LG", "reflect " + name + " failed: " + e);
            return null;
        }
    }

    /** The points centre page; an empty page while the points module is absent. */
    public Fragment getIntegralCenterFragment(boolean showBack) {
        Object fragment = call("getIntegralCenterFragment", new Class[]{boolean.class}, showBack);
        return fragment instanceof Fragment ? (Fragment) fragment : new Fragment();
    }

    public void reFreshIntegralCenterFragment(boolean sign) {
        call("reFreshIntegralCenterFragment", new Class[]{boolean.class}, sign);
    }

    public void resetIntegralFragmentTabBar() {
        call("resetIntegralFragmentTabBar", new Class[0]);
    }

    public void signInfo(IntegralSignStateListener listener, LayoutInflater inflater) {
        if (!AccountManager.isLogin()) {
            listener.signErroOrException(IntegralSignStateListener.StateInfo.NOT_LOGIN, "not logged in");
            return;
        }
        if (call("signInfo", new Class[]{IntegralSignStateListener.class, LayoutInflater.class}, listener, inflater) == null) {
            listener.signErroOrException(IntegralSignStateListener.StateInfo.ERROR, "no points module");
        }
    }

    public void getUserBalanceInfo(IntegralUserBalanceListener listener) {
        if (call("getUserBalanceInfo", new Class[]{IntegralUserBalanceListener.class}, listener) == null) {
            listener.signErroOrException(IntegralSignStateListener.StateInfo.ERROR, "no points module");
        }
    }

    public void getCouponInfo(IntegralCouponInfoListener listener, long openTime) {
        if (call("getCouponInfo", new Class[]{IntegralCouponInfoListener.class, long.class}, listener, openTime) == null) {
            listener.getCouponInfo(0, false);
        }
    }

    public void jumpToInviteFriend(Context context) {
        call("jumpToInviteFriend", new Class[]{Context.class}, context);
    }

    public void jumpToMyExchangeList() {
        call("jumpToMyExchangeList", new Class[0]);
    }
}
