/*
 * Implements the integral module's export interface: each call is forwarded to a helper object,
 * shows a dialog, starts an activity, or builds a view for the host app. The class keeps two
 * pieces of state. The first is the last IntegralCenterFragment it made, so
 * getIntegralCenterFragment must run before the refresh and tab bar calls do anything. The second
 * is a static float view that is reused while the context stays the same. The VIP lookup turns the
 * module's own entity into the export interface's entity type by a Gson JSON round trip before
 * handing it to the caller.
 */
package com.evdanix.integral.helper.export;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.integral.dialog.IntegralPointDialog;
import com.evdanix.integral.dialog.IntegralRegisterBeforeDialog;
import com.evdanix.integral.dialog.IntegralRegisterSucDialog;
import com.evdanix.integral.dialog.RedeemDialog;
import com.evdanix.integral.dialog.RedeemSuccessDialog;
import com.evdanix.integral.dialog.model.IntegralDialogModel;
import com.evdanix.integral.entity.IntegraVipSkuEntity;
import com.evdanix.integral.helper.CouponInfoHelper;
import com.evdanix.integral.helper.IntegralFreeLoginHelper;
import com.evdanix.integral.helper.IntegralOnlineHelper;
import com.evdanix.integral.helper.IntegralTaskHelper;
import com.evdanix.integral.helper.SignCardHelper;
import com.evdanix.integral.helper.UserBalanceHelper;
import com.evdanix.integral.helper.UserSignStateHelper;
import com.evdanix.integral.ui.view.IntegralCenterActivity;
import com.evdanix.integral.ui.view.IntegralWebActivity;
import com.evdanix.integral.ui.view.UserBalanceActivity;
import com.evdanix.integral.ui.view.fragment.IntegralCenterFragment;
import com.evdanix.integral.view.IntegralActivityFloatView;
import com.evdanix.module_frame.integral.IntegralAExportInterFace;
import com.evdanix.module_frame.integral.IntegralCheckTaskListener;
import com.evdanix.module_frame.integral.IntegralCouponInfoListener;
import com.evdanix.module_frame.integral.IntegralDialogCallback;
import com.evdanix.module_frame.integral.IntegralExportCallback;
import com.evdanix.module_frame.integral.IntegralSignStateListener;
import com.evdanix.module_frame.integral.IntegralUserBalanceListener;
import com.evdanix.module_frame.integral.IntegralVipSkuEntity;
import com.evdanix.tool_core.helper.AppActivityHelper;
import com.evdanix.tool_core.helper.AppContextHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.google.gson.Gson;

/**
 * Integral 模块接口实现类
 */
public class IntegralModel implements IntegralAExportInterFace {
    /**
     * Created lazily by getIntegralCenterFragment and kept for the refresh and tab bar calls,
     * which do nothing until it exists.
     */
    IntegralCenterFragment integralCenterFragment;
    /**
     * Static, so one float view is shared by every IntegralModel and stays bound to the context
     * and RecyclerView of the last call that created it.
     */
    static IntegralActivityFloatView integralActivityFloatView;
    /**
     * Overload with no listener: it passes null as the listener, so the caller hears nothing back
     * from the task check.
     */
    public void checkCompleteTask(int index) {
        checkCompleteTask(index,null);
    }

    @Override
    public void checkCompleteTask(int index,IntegralCheckTaskListener listener) {
        IntegralTaskHelper.INSTANCE.checkCompleteTask(index,listener);
    }
    /**
     * Starts a timed task for the given index; removeTimerTask below takes no index, so it cannot
     * name which timed task to drop.
     */
    public void createTimerTask(int index) {
        IntegralTaskHelper.INSTANCE.createTimerIntegralTask(index);
    }
    public void removeTimerTask(){
        IntegralTaskHelper.INSTANCE.removeTimerIntegralTask();
    }

    /**
     * Passes isChecked on to loadSignInfo of the fragment made most recently by
     * getIntegralCenterFragment.
     */
    @Override
    public void reFreshIntegralCenterFragment(boolean isChecked) {
        if (integralCenterFragment != null) {
            integralCenterFragment.loadSignInfo(isChecked);
        }
    }
    public void resetIntegralFragmentTabBar(){
        if(integralCenterFragment!=null){
            integralCenterFragment.setupImmersionBar();
        }
    }
    /**
     * Each main screen asks once and gets its own fragment (a fragment can be on one screen only);
     * the refresh and tab bar calls reach the last one made.
     */
    public Fragment getIntegralCenterFragment(boolean isCheckSign) {
        integralCenterFragment = new IntegralCenterFragment(isCheckSign);
        return integralCenterFragment;
    }
    public void redeemDialogShow(FragmentManager fragmentManager){
        RedeemDialog.Companion.getInstance().show(fragmentManager);
    }
    public void jumpToUserBalanceActivity(){
        //跳转余额界面
        Intent intent = new Intent(AppContextHelper.getContext(),UserBalanceActivity.class);
        // The context from AppContextHelper may not be an activity, and starting an activity from
        // a non-activity context needs FLAG_ACTIVITY_NEW_TASK or Android throws.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContextHelper.getContext().startActivity(intent);
    }
    public void resetIntegralActFloatWindow(){
        if(integralActivityFloatView!=null) {
            integralActivityFloatView.resetData();
        }
    }
    public void redeemSuccessDialogShow(FragmentManager fragmentManager){
        RedeemSuccessDialog.Companion.getInstance().show(fragmentManager);
    }
    public void integralPointDialogShow(FragmentManager fragmentManager,int state) {
        IntegralPointDialog.Companion.getInstance().show(fragmentManager,state);
    }

    public void jumpDuiaPKProgram(Context context,String url){
        IntegralFreeLoginHelper.jumpDuiaPKProgram(context,url);
    }
    public void jumpToMyExchangeList(){
        IntegralFreeLoginHelper.jumpToMyExchangeList();
    }
    /**
     * The sign view is built from mInflater before the dialog is shown; showDaySignShareDialog and
     * signInfo keep the same order.
     */
    public void showDaySignDialog(FragmentManager fragmentManager, LayoutInflater mInflater){
        SignCardHelper.INSTANCE.initSignView(mInflater);
        SignCardHelper.INSTANCE.showSignSuccessDialog(fragmentManager);
    }
    public void jumpIntegralCenterNewActivity(boolean isCheckSign){
        Intent intent = new Intent(AppContextHelper.getContext(),IntegralCenterActivity.class);
        // The "m_punch_clock" extra carries isCheckSign to IntegralCenterActivity.
        intent.putExtra("m_punch_clock",isCheckSign);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContextHelper.getContext().startActivity(intent);
    }
    public void jumpToRedEnvelopeActivity(boolean isCheckSign){
        // The dialog goes through the fragment manager of whatever activity AppActivityHelper
        // reports as current, not one supplied by the caller.
        IntegralFreeLoginHelper.jumpToIntegralHB(AppActivityHelper.getInstance().getCurrentActivity().getSupportFragmentManager(),isCheckSign);
    }
    public void jumpToInviteFriend(Context context){
        IntegralFreeLoginHelper.jumpToInviteFriend(context);
    }
    public void jumpToIntegralExchangeCJ(Context context, String integralId){
        // Like the red envelope jump, this uses the current activity's fragment manager rather
        // than anything taken from the context argument.
        IntegralFreeLoginHelper.jumpToIntegralExchangeCJ(AppActivityHelper.getInstance().getCurrentActivity().getSupportFragmentManager(),integralId);
    }
    public void jumpToIntegralExchangeDetails(Context context, String rewardId, String herfUrl, String name, String goodType, int type, int canBuy, String pointPrice){
        IntegralFreeLoginHelper.jumpToIntegralExchangeDetails(context,rewardId,herfUrl,name,goodType,type,canBuy,pointPrice);
    }
    public void jumpToIntegralWebActivity(String url,String wxPath,int flags){
        Intent intent = new Intent(AppContextHelper.getContext(),IntegralWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("wx_path", wxPath);
        // The web page opened from here is always told not to show the integral center button.
        intent.putExtra("showIntgCenterBtn", false);
        // setFlags replaces every flag, so a caller launching from a non-activity context must
        // include FLAG_ACTIVITY_NEW_TASK in flags itself.
        intent.setFlags(flags);
        AppContextHelper.getContext().startActivity(intent);
    }
    public void showDaySignShareDialog(FragmentManager fragmentManager, LayoutInflater mInflater){
        SignCardHelper.INSTANCE.initSignView(mInflater);
        SignCardHelper.INSTANCE.showDaySignDialog(fragmentManager);
    }
    public void signInfo(IntegralSignStateListener listener, LayoutInflater mInflater){
        SignCardHelper.INSTANCE.initSignView(mInflater);
        UserSignStateHelper.postSignState(listener);
    }
    public void reflex_integralSign(LayoutInflater mInflater,
                                                FragmentManager fragmentManager,
                                                IntegralSignStateListener listener){
        // Unlike signInfo, nothing calls initSignView here; the inflater and fragment manager go
        // straight to UserSignStateHelper.userSign.
        UserSignStateHelper.userSign(mInflater,fragmentManager,listener);
    }
    public LinearLayout getIntegralActivityFloatWindow(Context context, RecyclerView recyclerView){
        // Logs at error level on every call, including the two lines below.
        Log.e("integral_log","调用了获取积分浮窗布局");
        // A new view is made when the context changes; calls with the same context get the same
        // view back whatever recyclerView they pass.
        if (integralActivityFloatView == null || integralActivityFloatView.getContext() != context) {
            integralActivityFloatView = new IntegralActivityFloatView(context,recyclerView);
            Log.e("integral_log","调用了获取积分浮窗布局,new"+integralActivityFloatView);
        }
        Log.e("integral_log","调用了获取积分浮窗布局,new--"+integralActivityFloatView);
        return integralActivityFloatView;
    }
    public void getCouponInfo(IntegralCouponInfoListener tListener,long couponStudentId){
        CouponInfoHelper.getCouponInfo(tListener,couponStudentId);
    }

    @Override
    public void getUserBalanceInfo(IntegralUserBalanceListener tListener) {
        UserBalanceHelper.userWallet(tListener);
    }

    @Override
    public void getJumpConfig() {
        // The caller cannot get a result back: the method returns nothing and hands the helper a
        // null callback.
        IntegralOnlineHelper.getInstance().getJumpConfig(null);
    }

    @Override
    public void redeemDialogShow(FragmentManager fragmentManager, IntegralDialogCallback callbacks) {
        RedeemDialog.Companion.getInstance().show(fragmentManager,callbacks);
    }

    @Override
    public void getVipBySkuAndTime(int sku, IntegralExportCallback callbacks) {
        // The request is typed with the module's IntegraVipSkuEntity, while the caller's callback
        // expects the frame module's IntegralVipSkuEntity, so the success path converts one to the
        // other.
        IntegralDialogModel.Companion.getVipBySkuAndTime(sku, new MVPModelCallbacks<IntegraVipSkuEntity>() {
            @Override
            public void onError(Throwable ex) {
                // callbacks may be null, and every path checks it before use.
                if(callbacks!=null){
                    callbacks.onError(ex);
                }
            }

            @Override
            public void onException(BaseModel baseModel) {
                if(callbacks!=null){
                    // Only the state of the BaseModel reaches the caller; the rest of the response
                    // is dropped.
                    callbacks.onException(baseModel.getState());
                }
            }

            @Override
            public void onSuccess(IntegraVipSkuEntity integraVipSkuEntity) {
                // A non-null entity is serialised to JSON. A null entity becomes "", which
                // vipBySkuOnSuccess turns into onSuccess(null).
                if(integraVipSkuEntity!=null) {
                    vipBySkuOnSuccess(new Gson().toJson(integraVipSkuEntity),callbacks);
                }else{
                    vipBySkuOnSuccess("",callbacks);
                }
            }
        });
    }
    /**
     * Gson parses the JSON into IntegralVipSkuEntity by matching field names, so fields with the
     * same name carry over and others keep their defaults. With a null entity the string is "",
     * TextUtils.isEmpty is true, and the callback gets null.
     */
    private static void vipBySkuOnSuccess(String vipBySkuVipStr,IntegralExportCallback callback) {
        if(callback!=null) {
            if(!TextUtils.isEmpty(vipBySkuVipStr)){
                callback.onSuccess(new Gson().fromJson(vipBySkuVipStr,IntegralVipSkuEntity.class));
            }else{
                callback.onSuccess(null);
            }
        }
    }
    /**
     * Both factories return a new dialog on each call, typed as Object so callers need no dialog
     * class from this module.
     */
    public Object getIntegralRegisterSucDialog(){
        return new IntegralRegisterSucDialog();
    }
    public Object getIntegralRegisterBeforeDialog(){
        return new IntegralRegisterBeforeDialog();
    }

}
