/*
 * Contract the reflected points module implements. IntegralAExportHelper calls these only when
 * loading succeeded, so implementations run only once the module is present. They may still
 * receive null listeners, as checkCompleteTask(int) in the helper passes one.
 */
package com.evdanix.module_frame.integral;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/** What the points module offers the shell; IntegralAExportHelper forwards to it. */
public interface IntegralAExportInterFace {

    void checkCompleteTask(int index, IntegralCheckTaskListener listener);

    void reFreshIntegralCenterFragment(boolean isChecked);

    void resetIntegralFragmentTabBar();

    Fragment getIntegralCenterFragment(boolean isCheckSign);

    void jumpIntegralCenterNewActivity(boolean isCheckSign);

    void jumpToUserBalanceActivity();

    void jumpToMyExchangeList();

    void jumpToRedEnvelopeActivity(boolean isCheckSign);

    void jumpToInviteFriend(Context context);

    void showDaySignDialog(FragmentManager fragmentManager, LayoutInflater inflater);

    void showDaySignShareDialog(FragmentManager fragmentManager, LayoutInflater inflater);

    void signInfo(IntegralSignStateListener listener, LayoutInflater inflater);

    void reflex_integralSign(LayoutInflater inflater, FragmentManager fragmentManager,
                             IntegralSignStateListener listener);

    /**
     * couponStudentId arrives from the helper unchanged.
     */
    void getCouponInfo(IntegralCouponInfoListener listener, long couponStudentId);

    void getUserBalanceInfo(IntegralUserBalanceListener listener);

    void getJumpConfig();

    void redeemDialogShow(FragmentManager fragmentManager, IntegralDialogCallback callbacks);

    void getVipBySkuAndTime(int sku, IntegralExportCallback callbacks);
}
