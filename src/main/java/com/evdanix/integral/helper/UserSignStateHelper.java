/*
 * Reads and reports the user's daily sign-in state and performs the sign-in itself.
 * getUserIntegral asks the integral service for the current user's record, stores it in
 * SignCardHelper and the saved sign state, and reports counts to the listener. When the user has
 * already signed, it also calls getUserSignShare to load the share content and show the daily
 * card. postSignState runs that fetch only for logged-in users. userSign completes the sign task
 * on the server and, after a one-second delay, plays a sound, fetches the integral data again and
 * shows the success dialog.
 */
package com.evdanix.integral.helper;

import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;
import android.view.LayoutInflater;

import androidx.fragment.app.FragmentManager;

import com.evdanix.frame.AccountManager;
import com.evdanix.integral.R;
import com.evdanix.integral.api.RestClassApi;
import com.evdanix.integral.entity.UserIntegralEntity;
import com.evdanix.integral.entity.UserSignShareEntity;
import com.evdanix.module_frame.integral.IntegralAExportHelper;
import com.evdanix.module_frame.integral.IntegralSignStateListener;
import com.evdanix.tool_core.api.ReuseCoreApi;
import com.evdanix.tool_core.base.DelayCallback;
import com.evdanix.tool_core.helper.AppContextHelper;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.LoginStateHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.StringUtils2;

import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;

public class UserSignStateHelper {
    /**
     * Holds the last created pool across calls so the next sign-in can release it before making a
     * new one.
     */
    private static SoundPool signSoundPool;
    /**
     * 获取 用户当前是否已签到
     */
    public static void getUserIntegral(final IntegralSignStateListener integralSignStateListener){
        // The user id goes through Long.valueOf and is narrowed to int with intValue before it is
        // sent.
        ServiceGenerator.getIntegralService(RestClassApi.class)
                .getUserIntegral(Long.valueOf(AccountManager.getUserId()).intValue())
                .compose(RxSchedulers.<BaseModel<UserIntegralEntity>>compose())
                .subscribe(new BaseObserver<UserIntegralEntity>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (integralSignStateListener!=null){
                            // A transport error is reported as StateInfo.error with an empty
                            // message; server-side failures go through onException as excepion
                            // instead.
                            integralSignStateListener.signErroOrException(IntegralSignStateListener.StateInfo.error,"");
                        }
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        if (baseModel!=null&& StringUtils2.isNotEmpty(baseModel.getStateInfo())){
                            ToastHelper.showText(baseModel.getStateInfo());
                        }
                        if (integralSignStateListener!=null){
                            integralSignStateListener.signErroOrException(IntegralSignStateListener.StateInfo.excepion,"");
                        }
                    }

                    @Override
                    protected void onSuccess(UserIntegralEntity userIntegralEntity) {
                        // A null body is treated like a server exception and reported as excepion.
                        if (userIntegralEntity!=null){
                            Log.e("签到","获取积分信息数据成功"+userIntegralEntity.toString());
                            //修改签到状态
                            SignCardHelper.INSTANCE.setUserIntegralEntity(userIntegralEntity);
                            /**
                             * 参数说明 未签到 0 已签到 1
                             */
                            if (userIntegralEntity.getUserSignStatus()==0){//未打卡
                                // Status 0 saves false. Any other value saves true and also starts
                                // the share-content request, so the daily card is loaded only for
                                // users who have signed.
                                LoginStateHelper.saveSignState(AppContextHelper.getContext(), false);
                            }else {//已打卡
                                LoginStateHelper.saveSignState(AppContextHelper.getContext(), true);
                                //获取当前用户签到的分享内容
                                getUserSignShare();
                            }
                            SignCardHelper.INSTANCE.setState(userIntegralEntity.getUserSignStatus());
                            if (integralSignStateListener!=null){
                                // Argument order is sign count, sign status, integral sum, sign
                                // sum, all taken straight from the response.
                                integralSignStateListener.signInfo(userIntegralEntity.getUserSignCount(),userIntegralEntity.getUserSignStatus(),userIntegralEntity.getUserIntegralSum(),userIntegralEntity.getUserSignSum());
                            }
                        }else {
                            if (integralSignStateListener!=null){
                                integralSignStateListener.signErroOrException(IntegralSignStateListener.StateInfo.excepion,"");
                            }
                        }
                    }
                });
    }
    /**
     * 获取 签到分享内容
     */
    public static void getUserSignShare(){
        ServiceGenerator.getIntegralService(RestClassApi.class)
                .getUserSignShare(Long.valueOf(AccountManager.getUserId()).intValue())
                .compose(RxSchedulers.<BaseModel<UserSignShareEntity>>compose())
                .subscribe(new BaseObserver<UserSignShareEntity>() {
                    @Override
                    public void onError(Throwable e) {
                        // Failures of the share request are not passed to any listener; only the
                        // base observer handling and the toast in onException run.
                        super.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        if (baseModel!=null&& StringUtils2.isNotEmpty(baseModel.getStateInfo())){
                            ToastHelper.showText(baseModel.getStateInfo());
                        }
                    }

                    @Override
                    protected void onSuccess(UserSignShareEntity userSignShareEntity) {
                        // The entity is passed on without a null check, and the share data is
                        // initialised before the card is shown.
                        SignCardHelper.INSTANCE.initSignShareData(userSignShareEntity);
                        SignCardHelper.INSTANCE.showDailySignCard(userSignShareEntity);
                    }
                });
    }

    public static void postSignState(final IntegralSignStateListener integralSignStateListener){
        if (AccountManager.isLogin()) {
            getUserIntegral(integralSignStateListener);
        }else {
            // Not logged in reports sign count -1, status 0, integral sum -1 and sign sum 1; the
            // listener is called here with no null check, so it must not be null on this path.
            integralSignStateListener.signInfo(-1,0,-1,1);
        }
    }

    public static void userSign(LayoutInflater inflater, final FragmentManager supportFragmentManager, final IntegralSignStateListener integralSignStateListener){
        // The sign view is initialised before the request, ahead of the success dialog shown later
        // on this same helper.
        SignCardHelper.INSTANCE.initSignView(inflater);
        ReuseCoreApi.completeTasks(AccountManager.getUserId(), 1, -1, new MVPModelCallbacks() {


            @Override
            public void onError(Throwable throwable) {
                if (integralSignStateListener!=null){
                    integralSignStateListener.signErroOrException(IntegralSignStateListener.StateInfo.error,"");
                }
            }

            @Override
            public void onException(BaseModel baseModel) {
                if (integralSignStateListener!=null){
                    integralSignStateListener.signErroOrException(IntegralSignStateListener.StateInfo.excepion,"");
                }
            }

            @Override
            public void onSuccess(Object o) {
                // On success, the completed task is checked with the same task value 1 that was
                // sent to completeTasks.
                IntegralAExportHelper.getInstance().checkCompleteTask(1);

                Log.e("签到","签到-成功-去获取积分信息数据+弹框");
                //签到成功 修改数据
                ClickHelper.delay(TimeUnit.MILLISECONDS, 1000L, new ClickHelper.DisposableCallback() {
                    @Override
                    public void getDisposable(Disposable d) {

                    }
                }, new DelayCallback() {
                    @Override
                    public void onDelay(Long number) {
                        //签到成功声音通知
                        if (signSoundPool != null) {
                            // Releasing the previous pool first keeps at most one pool alive
                            // across repeated sign-ins.
                            signSoundPool.release();
                        }
                        // One stream on the music stream with quality 0; playback is started from
                        // the load listener because SoundPool.load is asynchronous and the sample
                        // can't play until it finishes loading.
                        SoundPool sp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
                        signSoundPool = sp;
                        sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                            @Override
                            public void onLoadComplete(SoundPool soundPool, int i, int i1) {
                                // Plays the loaded sample at full left and right volume, priority
                                // 1, loop 0 (play once) and normal rate; the load status argument
                                // is not checked.
                                soundPool.play(i, 1, 1, 1, 0, 1);
                            }
                        });
                        sp.load(AppContextHelper.getContext(), R.raw.intg_daka_notice, 1);
                        //获取用户积分信息数据
                        getUserIntegral(integralSignStateListener);
                        SignCardHelper.INSTANCE.setState(1);
                        //显示签到成功的弹框
                        SignCardHelper.INSTANCE.showSignSuccessDialog(supportFragmentManager);
                    }
                });
            }
        });
    }
}
