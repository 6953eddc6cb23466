/*
 * Shows the outcome of a liveness face check and turns it into a server request. It reads the
 * liveness JSON, the image bytes and a type code from the launching intent, writes the images to
 * files, then verifies the face for login, enrolls a face, or verifies it before account deletion.
 * Server callbacks feed showResultState, which sets the icon, texts and button labels from a
 * result code. onClick then branches on the confirm button's current label, so those labels also
 * act as the screen's state. Retrying asks for the camera permission and reopens the liveness
 * screen, whose result relaunches this activity with fresh extras; account deletion goes through
 * LogoutPresenter, which reports back through the LogoutView callbacks.
 */
package duia.duiaapp.login.ui.facecheck;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evdanix.frame.AccountManager;
import duia.duiaapp.login.core.base.DActivity;
import com.evdanix.tool_core.helper.AppContextHelper;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.LoginStateHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.utils.StringUtils2;
import duia.duiaapp.login.core.view.ProgressFrameLayout;
import com.megvii.livenesslib.LivenessActivity;
import com.tencent.mars.xlog.Log;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.PermissionRequest;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.helper.FaceLoginHelper;
import duia.duiaapp.login.core.helper.LoginIntentHelper;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.helper.UpdateUserState;
import duia.duiaapp.login.core.model.DelUserModeEntity;
import duia.duiaapp.login.core.model.FaceEntity;
import duia.duiaapp.login.core.util.BimpUtils;
import duia.duiaapp.login.core.view.LogoutTwiceDialog;
import duia.duiaapp.login.core.view.OutOfPermissionDialog;
import duia.duiaapp.login.core.view.TitleView;
import duia.duiaapp.login.data.user.logout.cache.LoginCacheCleaner;
import duia.duiaapp.login.base.bus.model.event.AuthLoginSuccessEvent;
import duia.duiaapp.login.business.account.session.event.LoginFinishEvent;
import duia.duiaapp.login.business.account.session.store.LoginStateStore;
import duia.duiaapp.login.api.FaceCheckApi;
import duia.duiaapp.login.ui.logout.LogoutActivity;
import duia.duiaapp.login.ui.logout.LogoutSuccessEvent;
import duia.duiaapp.login.ui.logout.mvp.LogoutCallback;
import duia.duiaapp.login.ui.logout.mvp.LogoutPresenter;
import duia.duiaapp.login.ui.logout.mvp.LogoutView;

import java.io.File;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Face-check result screen. It implements LogoutView so LogoutPresenter can report deletion
 * results to onDeleteUserError and onDelUserResult.
 */
public class FaceCheckResultActivity extends DActivity implements LogoutView {
    /**
     * Flow selector read from the "type" extra. -5 verifies the face for login, -6 enrolls a face,
     * -7 verifies the face before account deletion, and -8 skips the face check and shows the
     * deletion confirmation directly. onClick reads it again to choose the deletion mode. The
     * checkType parameter of showResultState shadows this field.
     */
    private int checkType;

    private ImageView resultIcon;
    private TextView titleText;
    private TextView contentText;
    private TextView confirmButton;
    private TextView overButton;
    private ProgressFrameLayout stateLayout;

    /**
     * Set only when liveness succeeded and the matching image bytes are non-empty. Otherwise they
     * stay null and are passed to the API as null.
     */
    private File action1ImageFile, envImageFile, bestImageFile;

    /**
     * Raw liveness JSON taken from the "result" extra. An empty value is treated as a failed
     * liveness check.
     */
    private String faceResultJson;
    /**
     * Seeded from the "count" extra and replaced whenever the server returns a positive checkNum.
     * Error paths that get no count from the server show this value as the remaining retries.
     */
    private int remainingCount;//剩余验证次数

    /**
     * Kept so that checkFace can read "delta" and "images" after the views are built.
     */
    private Bundle loginExtras;
    /**
     * Created lazily by playRawAudio and reused for later sounds; released in onDestroy.
     */
    private MediaPlayer mediaPlayer = null;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_certification_result;
    }

    @Override
    public void findView(View view, Bundle savedInstance) {
        // Binds the result views. titleLine and titleView are declared near the end of the class
        // but are also bound here.
        resultIcon = FBIA(R.id.iv_face_result_icon);
        titleText = FBIA(R.id.tv_face_check_title);
        contentText = FBIA(R.id.tv_face_content);
        confirmButton = FBIA(R.id.tv_confirm_login);
        overButton = FBIA(R.id.tv_over_login);
        stateLayout = FBIA(R.id.state_layout);

        //标题
        titleLine = FBIA(R.id.title_line);
        titleView = FBIA(R.id.logout_result_title);
        // The title bar is visible only in the deletion states (15 and -8). Its back arrow reopens
        // LogoutActivity with the current user id and the phone extra, then closes this screen.
        titleView.setBgColor(R.color.white)
                .setMiddleTv("账号注销", R.color.cl_333333)
                .setLeftImageView(R.drawable.v3_0_title_back_img_black, new TitleView.OnClick() {
                    @Override
                    public void onClick(View leftImageView) {
                        startActivity(new Intent(FaceCheckResultActivity.this, LogoutActivity.class).putExtra("userId", AccountManager.getUserId()).putExtra("myphone",phone));
                        finish();
                    }
                });
    }

    @Override
    public void initDataBeforeView() {
        // Created before any click can happen, because the deletion confirm in onClick calls into
        // this presenter.
        logoutPresenter = new LogoutPresenter(this);
        
        // Without extras every field keeps its default. checkType is then 0, which matches no
        // branch in initView except checkFace, and no checkType branch inside it.
        loginExtras = getIntent().getExtras();
        if (loginExtras != null) {
            faceResultJson = loginExtras.getString("result");
            // getInt returns 0 for a missing key. With type 0, a successful liveness result writes
            // the images but sends no request, so the loading view stays up.
            checkType = loginExtras.getInt("type");
            remainingCount = loginExtras.getInt("count");
            
            phone = loginExtras.getString("myphone");
            // The code from the intent. In the -7 flow it is replaced by the code returned from a
            // successful deletion face check.
            vcode = loginExtras.getString("vcode");
    
        }

    }

    @Override
    public void initListener() {
        // Both buttons route to this activity's onClick, which looks at their labels.
        ClickHelper.click(confirmButton, this);
        ClickHelper.click(overButton, this);
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initView(View view, Bundle savedInstance) {
        // Type -8 needs no face check, so it goes straight to the deletion confirmation state with
        // count 0. Every other type starts processing the liveness result at once.
        if (checkType == -8){
            showResultState(-8, 0);
        }else{
            checkFace();
        }
    }

    /**
     * Request code 100 is the one onActivityResult checks for.
     */
    private void startLivenessActivity() {
        Intent intent;
        intent = new Intent(this, LivenessActivity.class);
        startActivityForResult(intent, 100);
    }

    private void checkFace() {
        // The loading view stays until a callback calls showContent. The login-success path goes
        // through refreshUserAndFinish and finishes without hiding it.
        stateLayout.showLoading();
        try {
            // An empty result is reported as a failure through the login check API, with status 0,
            // a fixed delta string and no images, whatever the checkType.
            if (TextUtils.isEmpty(faceResultJson)) {
                playRawAudio(R.raw.meglive_failed);
                submitFaceCheck(0, "huotijianceshibai", null, null, null,AccountManager.getUserId());
                Log.e("login模块", "登录-->人脸检验-->FaceCheckResultActivity-->checkFace-->活体检测失败");
                return;
            }
            JSONObject jsonObject = new JSONObject(faceResultJson);
            // Success means the JSON "result" field equals the verify_success string resource. A
            // missing key throws JSONException, which is only printed, and the loading view stays.
            if (jsonObject.getString("result").equals(getResources().getString(R.string.verify_success))) {
                String delta = loginExtras.getString("delta");
                // The "images" map holds up to three entries: "image_best", "image_env" and
                // "image_action1". Each one present with non-empty bytes is written to a newly
                // generated file path.
                Map<String, byte[]> logMap = (Map<String, byte[]>) loginExtras.getSerializable("images");
                if (logMap.containsKey("image_best")) {
                    byte[] imgeBytes;
                    imgeBytes = logMap.get("image_best");
                    if (imgeBytes != null && imgeBytes.length > 0) {
                        bestImageFile = new File(BimpUtils.generateImgeBestPath());
                        StringUtils2.writeToFile(imgeBytes, bestImageFile);
                    }
                }
                if (logMap.containsKey("image_env")) {
                    byte[] imgeBytes;
                    imgeBytes = logMap.get("image_env");
                    if (imgeBytes != null && imgeBytes.length > 0) {
                        envImageFile = new File(BimpUtils.generateImgeEvnPath());
                        StringUtils2.writeToFile(imgeBytes, envImageFile);
                    }
                }
                if (logMap.containsKey("image_action1")) {
                    byte[] imgeBytes;
                    imgeBytes = logMap.get("image_action1");
                    if (imgeBytes != null && imgeBytes.length > 0) {
                        action1ImageFile = new File(BimpUtils.generateImgeActionPath());
                        StringUtils2.writeToFile(imgeBytes, action1ImageFile);
                    }
                }

                // All three face flows send status 1 with the same delta. Enrollment uploads only
                // the best image.
                if (checkType == -7) {
                    submitLogoutFaceCheck(1, delta, bestImageFile, envImageFile, action1ImageFile,AccountManager.getUserId());
                } else if (checkType == -6) {
                    registerFace(bestImageFile);
                    Log.e("login模块", "登录-->人脸检验-->FaceCheckResultActivity-->checkFace-->活体检测成功-->录入");
                } else if (checkType == -5) {
                    submitFaceCheck(1, delta, bestImageFile, envImageFile, action1ImageFile,AccountManager.getUserId());
                    Log.e("login模块", "登录-->人脸检验-->FaceCheckResultActivity-->checkFace-->活体检测成功-->检验");
                }
                
            } else {
                // A non-success liveness result plays the failure sound, then reports status 0 the
                // same way as an empty result.
                playRawAudio(R.raw.meglive_failed);
                submitFaceCheck(0, "huotijianceshibai", null, null, null,AccountManager.getUserId());
                Log.e("login模块", "登录-->人脸检验-->FaceCheckResultActivity-->checkFace-->活体检测失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the current user info first. The remaining steps wait for the UpdateUserState
     * callback: update the stored mobile, send the auth broadcast, clear the login cache, post
     * AuthLoginSuccessEvent, and only then finish.
     */
    private void refreshUserAndFinish() {
        LoginStateStore.getInstance().saveUserInfo(FaceCheckResultActivity.this, LoginUserInfoHelper.getInstance().getUserInfo());
        UpdateUserState.getUpdateUserState(new UpdateUserState.UpdateUserFinish() {
            @Override
            public void updateFinish() {
                LoginStateHelper.updateMobile(LoginUserInfoHelper.getInstance().getUserInfo().getMobile());
                sendAuthBroadcast(FaceCheckResultActivity.this);
                LoginCacheCleaner.clear();
                EventBusHelper.post(new AuthLoginSuccessEvent());
                finish();
            }
        });
    }

    /**
     * A successful liveness result relaunches this activity with the returned extras. The current
     * type and user id are added, and this instance finishes, so the new instance runs checkFace
     * on the fresh result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            bundle.putInt("type", checkType);
            bundle.putLong("userId", AccountManager.getUserId());
            FaceCheckResultActivity.start(this, bundle);
            finish();
        }
    }

    /**
     * Decides what to do from the confirm button's label, which showResultState set. The "确认注销"
     * test must come before the plain "确认" test, because "确认注销" also contains "确认" and would
     * otherwise just clear the cache and close.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
            if (R.id.tv_confirm_login == i) {
                if (confirmButton.getText().toString().contains("确认注销")) {
                    // Checks for a network connection before showing the dialog, so the user is
                    // not asked to confirm a request that cannot be sent.
                    if (!StringUtils2.hasNetwork()) {
                        ToastHelper.show(AppContextHelper.getContext().getString(R.string.str_duia_d_net_error_tip));
                        return;
                    }
                    LogoutTwiceDialog loginTDialog = LogoutTwiceDialog.getInstance();
                    loginTDialog.logoutDialogOnClick(new LogoutTwiceDialog.loginDialogClick() {
                        @Override
                        public void cancel() {
                            // Cancelling the second confirmation closes the whole screen, not only
                            // the dialog.
                            finish();
                        }
                        @Override
                        public void confirm() {
                            // First asks whether a deletion review is already pending; if so, it
                            // only shows a toast. Otherwise, and also when that check errors, it
                            // deletes the user with mode 0 for -8 (no face check) or mode 1 for -7
                            // (face verified). Other types send nothing.
                            logoutPresenter.checkLogoutReviewing(AccountManager.getUserId(), new LogoutCallback() {
                                @Override
                                public void onResult(Boolean success) {
                                    if (success){
                                        ToastHelper.show("账号注销审核中，预计5-7个工作日");
                                    }else{
                                        if (checkType == -8){
                                            logoutPresenter.deleteUser(AccountManager.getUserId(),phone,vcode,0);
                                        }else{
                                            if (checkType == -7){
                                                logoutPresenter.deleteUser(AccountManager.getUserId(),phone,vcode,1);
                                            }
                                        }
                                    }
                                }
                                @Override
                                public void onError(String str) {
                                    if (checkType == -8){
                                        logoutPresenter.deleteUser(AccountManager.getUserId(),phone,vcode,0);
                                    }else{
                                        if (checkType == -7){
                                            logoutPresenter.deleteUser(AccountManager.getUserId(),phone,vcode,1);
                                        }
                                    }
                                }
                            });
    
                        }
                    });
                    loginTDialog.show(getSupportFragmentManager(), null);
                } else if (confirmButton.getText().toString().contains("确认")) {
                    // Plain "确认" is the login-success label set by state 12: it clears the login
                    // cache and closes.
                    LoginCacheCleaner.clear();
                    finish();
                } else if (confirmButton.getText().toString().contains(getResources().getString(R.string.str_face_again_check))) {
                    //重新检测(切换检测)
                    requestCameraPermission();
                } else if (confirmButton.getText().toString().contains(getResources().getString(R.string.str_face_end_check))) {
                    //结束验证(返回)
                    finish();
                }
            } else if (R.id.tv_over_login == i) {
                // The second button either ends the check (label set by states 13 and 16) or opens
                // customer service (label set by states 14 and 17).
                if (overButton.getText().toString().contains(getResources().getString(R.string.str_face_end_check))) {
                    //结束验证(返回)
                    finish();
                } else if (overButton.getText().toString().contains(getResources().getString(R.string.str_face_contact))) {
                    //咨询客服
                    FaceLoginHelper.getInstance().startZhichi();
                }
            }

    }
    
    /**
     * Both callbacks are registered before start() sends the request. Granting reopens the
     * liveness screen; denying shows a dialog about the missing permission.
     */
    private void requestCameraPermission() {
        // 用户授权操作部分
        PermissionRequest requestCameraPermission = AndPermission.with(FaceCheckResultActivity.this).runtime().permission(Manifest.permission.CAMERA);
        requestCameraPermission.onGranted(
                new Action() {
                    @Override
                    public void onAction(Object o) {
                        startLivenessActivity();
                    }
                });
        
        requestCameraPermission.onDenied(new Action() {
            @Override
            public void onAction(Object o) {
                OutOfPermissionDialog dialog = OutOfPermissionDialog.getInstance();
                dialog.setContext(FaceCheckResultActivity.this);
                dialog.show(FaceCheckResultActivity.this.getSupportFragmentManager(), null);
            }
        });
        requestCameraPermission.start();
    }
    
    /**
     * Maps a result code to the screen. 12 is login success; 13 is a login or enrollment failure
     * with retries left; 14 means no attempts left; 15 and -8 both show the deletion confirmation;
     * 16 is a deletion-check failure with retries left; 17 means no login attempts left. Any other
     * code leaves the layout's texts unchanged. The title bar is hidden first and shown again only
     * for 15 and -8.
     */
    @SuppressLint("StringFormatMatches")
    private void showResultState(int checkType, int checkNum) {
        titleView.setVisibility(View.GONE);
        titleLine.setVisibility(View.GONE);
        if (checkType == 12) {
            resultIcon.setImageResource(R.drawable.v4_2_face_check_ok);
            titleText.setText(getResources().getString(R.string.str_face_success_title));
            contentText.setText(getResources().getString(R.string.str_face_success_content));

            confirmButton.setText("确认");
            overButton.setVisibility(View.GONE);
        } else if (checkType == 13) {
            resultIcon.setImageResource(R.drawable.v4_2_face_check_error);
            titleText.setText(getResources().getString(R.string.str_face_error_title));
            // getString(id, checkNum) substitutes the count into the resource. For example,
            // checkNum 2 puts 2 into the "remaining attempts" text.
            contentText.setText(String.format(getResources().getString(R.string.str_face_error_count, checkNum)));
            confirmButton.setText(getResources().getString(R.string.str_face_again_check));

            overButton.setVisibility(View.VISIBLE);
            overButton.setText(getResources().getString(R.string.str_face_end_check));
            //重置用户信息
            LoginUserInfoHelper.getInstance().resetUserInfo();
        } else if (checkType == 14) {
            resultIcon.setImageResource(R.drawable.v4_2_face_check_error);
            titleText.setText(getResources().getString(R.string.str_face_error_title));
            contentText.setText(getResources().getString(R.string.str_face_count_over));
            confirmButton.setText(getResources().getString(R.string.str_face_end_check));

            overButton.setVisibility(View.VISIBLE);
            overButton.setText(getResources().getString(R.string.str_face_contact));
            //重置用户信息
            LoginUserInfoHelper.getInstance().resetUserInfo();
        }else if (checkType == 15) {
            resultIcon.setImageResource(R.drawable.v4_2_face_check_ok);
            // The icon is set but then hidden, so states 15 and -8 show only texts and the "确认注销"
            // button.
            resultIcon.setVisibility(View.GONE);
            titleText.setText(getResources().getString(R.string.str_face_successLogout_title));
            contentText.setText(getResources().getString(R.string.str_face_successLogout_content));
            confirmButton.setText("确认注销");
            titleLine.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
    
            overButton.setVisibility(View.GONE);

        }else if (checkType == -8) {
            resultIcon.setImageResource(R.drawable.v4_2_face_check_ok);
            resultIcon.setVisibility(View.GONE);
            titleText.setText(getResources().getString(R.string.str_face_successLogout_title));
            contentText.setText(getResources().getString(R.string.str_face_successLogout_content));
            confirmButton.setText("确认注销");
            titleLine.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
        
            overButton.setVisibility(View.GONE);
    
        } else if (checkType == 17) {
            resultIcon.setImageResource(R.drawable.v4_2_face_check_error);
            titleText.setText(getResources().getString(R.string.str_face_error_title));
            contentText.setText(getResources().getString(R.string.str_face_count_over));
            confirmButton.setText(getResources().getString(R.string.str_face_end_check));
            overButton.setVisibility(View.VISIBLE);
            overButton.setText(getResources().getString(R.string.str_face_contact));
        } else if (checkType == 16) {
            resultIcon.setImageResource(R.drawable.v4_2_face_check_error);
            titleText.setText(getResources().getString(R.string.str_face_error_title));
            contentText.setText(String.format(getResources().getString(R.string.str_face_error_count, checkNum)));
            confirmButton.setText(getResources().getString(R.string.str_face_again_check));
            overButton.setVisibility(View.VISIBLE);
            overButton.setText(getResources().getString(R.string.str_face_end_check));
        }
        Log.e("FaceCheckResultActivity","登录 - 返回000："+checkType);
    }

    /**
     * reset() returns a reused player to its idle state so that it accepts a new data source. The
     * descriptor is closed in finally once setDataSource has copied it. prepare() blocks until the
     * player is ready. Any failure is only printed and no sound plays.
     */
    private void playRawAudio(int resid) {
        if (null == mediaPlayer) {
            mediaPlayer = new MediaPlayer();
        }
        mediaPlayer.reset();
        try {
            AssetFileDescriptor afd = this.getResources().openRawResourceFd(resid);
            try {
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            } finally {
                afd.close();
            }
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first. The check below then also matches "确认注销", because
        // that label contains "确认", so backing out of either confirmation clears the login cache.
        super.onBackPressed();
        if (confirmButton != null && confirmButton.getText().toString().contains("确认")) {
            LoginCacheCleaner.clear();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("FaceCheckResultActivity","登录 - 返回");
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
        }
    }

    /**
     * Starts a new instance with the bundle copied as extras; onActivityResult uses it to restart
     * the flow with a fresh liveness result.
     */
    public static void start(Context context, Bundle bundle) {
        Intent intent = new Intent(context, FaceCheckResultActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    View titleLine;
    TitleView titleView;
    /**
     * Code sent with deleteUser. It comes from the intent and, in the -7 flow, is overwritten by
     * the code returned from a successful face check.
     */
    String vcode; //验证码
    /**
     * Phone number from the "myphone" extra. It is passed back to LogoutActivity and to
     * deleteUser.
     */
    String phone;
    LogoutPresenter logoutPresenter;

    
    //人脸检验
    private void submitFaceCheck(final int checkStatus, String delta, File bestImageFile, File envImageFile, File action1ImageFile, long userId) {
        try {
            // Login face check. If the server accepts, -7 shows the deletion confirmation and
            // every other type refreshes the user and finishes. If it rejects, a positive checkNum
            // (for example 2) updates remainingCount to 2 and shows state 13 with 2, while a
            // checkNum of 0 shows state 17.
            FaceCheckApi.checkFace(userId, checkStatus, delta, bestImageFile, envImageFile, action1ImageFile, new MVPModelCallbacks<FaceEntity.checkFaceEntity>() {
                @Override
                public void onSuccess(FaceEntity.checkFaceEntity model) {
                    if (model.checkStatus) {

                        if (checkType == -7){
                            showResultState(15, model.checkNum);
                        }else{
                            refreshUserAndFinish();
                            Log.e("login模块", "登录-->人脸检验-->FaceCheckResultActivity-->checkFace--认证通过");
                        }
                    } else {
                        stateLayout.showContent();
                        if (model.checkNum > 0) {
                            remainingCount = model.checkNum;
                            //重试次数
                            showResultState(13, model.checkNum);
                            Log.e("login模块", "登录-->人脸检验-->FaceCheckResultActivity-->checkFace--认证失败----》剩余次数:" + model.checkNum);
                        } else {
                            //次数用完
                            showResultState(17, 0);
                            Log.e("login模块", "登录-->人脸检验-->FaceCheckResultActivity-->checkFace--次数用完");
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // A transport failure gives no count, so state 13 reuses the last known
                    // remainingCount and a generic error toast is shown.
                    stateLayout.showContent();
                    showResultState(13, remainingCount);
                    Log.e("login模块", "登录-->人脸检验-->FaceCheckResultActivity-->checkFace-->onError-->: status 0、失败，1、成功-->当前" + checkStatus + "-->" + e.toString());
                    ToastHelper.show(getResources().getString(R.string.str_duia_d_erroinfo));
                }

                @Override
                public void onException(BaseModel baseModel) {
                    stateLayout.showContent();
                    // Server states -1, -2 and -3 are treated as retryable without reading the
                    // response body. For other states, the body's checkNum decides between
                    // retrying (13) and no attempts left (17).
                    if (baseModel.getState() == -1
                            || baseModel.getState() == -2
                            || baseModel.getState() == -3) {
                        showResultState(13, remainingCount);
                    } else {
                        FaceEntity.checkFaceEntity ck = (FaceEntity.checkFaceEntity) baseModel.getResInfo();
                        if (ck != null) {
                            if (ck.checkNum > 0) {
                                remainingCount = ck.checkNum;
                                showResultState(13, ck.checkNum);
                            } else {
                                //次数用完
                                showResultState(17, 0);
                            }
                        } else {
                            //重试次数
                            showResultState(13, remainingCount);
                        }
                    }
                    Log.e("login模块", "登录-->人脸检验-->FaceCheckResultActivity-->checkFace-->onException--> status 0、失败，1、成功-->" + checkStatus + baseModel.toString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private void submitLogoutFaceCheck(final int checkStatus, String delta, File bestImageFile, File envImageFile, File action1ImageFile, long userId) {
        try {
            // Deletion face check, following the same pattern as the login check but with deletion
            // codes: success shows 15, a retryable failure shows 16, and no attempts left shows
            // 14.
            FaceCheckApi.checkFaceLogout(userId, checkStatus, delta, bestImageFile, envImageFile, action1ImageFile, new MVPModelCallbacks<FaceEntity.checkFaceLogoutEntity>() {
                @Override
                public void onSuccess(FaceEntity.checkFaceLogoutEntity model) {
                    stateLayout.showContent();
                    if (model.checkStatus) {
                        showResultState(15,model.checkNum);
                        // The code returned after a successful face check replaces vcode. The
                        // "确认注销" click later sends it with deleteUser in mode 1.
                        vcode = model.getCode();//人脸成功之后拿到验证码
                        
                    } else {
                        if (model.checkNum > 0) {
                            remainingCount = model.checkNum;
                            //重试次数
                            showResultState(16, model.checkNum);
                            Log.e("login模块", "登录-->人脸检验-->FaceCheckResultActivity-->checkFace--认证失败----》剩余次数:" + model.checkNum);
                        } else {
                            //次数用完
                            showResultState(14, 0);
                            Log.e("login模块", "登录-->人脸检验-->FaceCheckResultActivity-->checkFace--次数用完");
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    stateLayout.showContent();
                    // As in the login check, a transport failure falls back to the last known
                    // remainingCount.
                    showResultState(16, remainingCount);
                    Log.e("login模块", "登录-->人脸检验-->FaceCheckResultActivity-->checkFace-->onError-->: status 0、失败，1、成功-->当前" + checkStatus + "-->" + e.toString());
                    ToastHelper.show(getResources().getString(R.string.str_duia_d_erroinfo));
                }

                @Override
                public void onException(BaseModel baseModel) {
                    stateLayout.showContent();
                    // Same state handling as the login check: -1, -2 and -3 retry with the stored
                    // count, and otherwise the body's checkNum chooses between 16 and 14.
                    if (baseModel.getState() == -1
                            || baseModel.getState() == -2
                            || baseModel.getState() == -3) {
                        showResultState(16, remainingCount);
                    } else {
                        FaceEntity.checkFaceLogoutEntity ck = (FaceEntity.checkFaceLogoutEntity) baseModel.getResInfo();
                        if (ck != null) {
                            if (ck.checkNum > 0) {
                                remainingCount = ck.checkNum;
                                showResultState(16, ck.checkNum);
                            } else {
                                //次数用完
                                showResultState(14, 0);
                            }
                        } else {
                            //重试次数
                            showResultState(16, remainingCount);
                        }
                    }
                    Log.e("login模块", "登录-->人脸检验-->FaceCheckResultActivity-->checkFace-->onException--> status 0、失败，1、成功-->" + checkStatus + baseModel.toString());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 录入人脸
     */
    private void registerFace(File bestImageFile) {
        try {
            // Enrolls the best image under the id of the cached user. If the id conversion throws,
            // the outer catch only prints it and the loading view stays.
            FaceCheckApi.registerFace(Long.valueOf(LoginUserInfoHelper.getInstance().getUserInfo().getId()), bestImageFile, new MVPModelCallbacks<String>() {
                @Override
                public void onSuccess(String model) {
                    // A successful enrollment logs the user in the same way as a successful face
                    // check.
                    refreshUserAndFinish();
                }
                
                @Override
                public void onError(Throwable e) {
                    stateLayout.showContent();
                    //重试次数
                    showResultState(13, remainingCount);
                    Log.e("login模块", "登录-->人脸录入-->FaceCheckResultActivity-->registerFace-->onError-->:" + e.toString());
                    ToastHelper.show(getResources().getString(R.string.str_duia_d_erroinfo));
                }
                
                @Override
                public void onException(BaseModel baseModel) {
                    stateLayout.showContent();
                    // Server state -7 means no attempts are left (14). Any other state shows state
                    // 13 with the stored count, and the server's message is shown as a toast.
                    if (baseModel.getState() == -7) {
                        //次数用完
                        showResultState(14, 0);
                    } else {
                        //重试次数
                        showResultState(13, remainingCount);
                    }
                    Log.e("login模块", "登录-->人脸录入-->FaceCheckResultActivity-->registerFace-->onException-->:" + baseModel.toString());
                    ToastHelper.show(baseModel.getStateInfo());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
    /**
     * 登录成功之后发送广播给自身app内部
     */
    private void sendAuthBroadcast(Activity activity) {
        // Runs only when the login bundle carries a non-empty DUIA_AUTH_LOGIN. The action is the
        // DUIA_AUTH_BROADCAST value plus ".duiaAuthLogin" (for example "a.b" becomes
        // "a.b.duiaAuthLogin"), or a fixed default action when that value is empty. The task is
        // then moved to the background.
        if (LoginIntentHelper.getInstance().getBundle() != null && !TextUtils.isEmpty(LoginIntentHelper.getInstance().getBundle().getString("DUIA_AUTH_LOGIN"))) {
            Intent intent = new Intent();
            if (LoginIntentHelper.getInstance().getBundle() != null && !TextUtils.isEmpty(LoginIntentHelper.getInstance().getBundle().getString("DUIA_AUTH_BROADCAST"))) {
                intent.setAction(LoginIntentHelper.getInstance().getBundle().getString("DUIA_AUTH_BROADCAST") + ".duiaAuthLogin");
            } else {
                intent.setAction("com.evdanix.duiaAuthLogin");
                
            }
            activity.sendBroadcast(intent);
            activity.moveTaskToBack(true);
        }
    }
    
    /**
     * 登录结束
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getFaceZixun(LoginFinishEvent event) {
        // Closes this screen on LoginFinishEvent, on the main thread, unless it is already
        // finishing.
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void onDeleteUserError(String str) {
        // Only logs the message, so the screen stays open and the user can confirm again.
        Log.e("FaceCheckResultActivity","(deleteUserError:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->" + str);
    }

    @Override
    public void onDelUserResult(DelUserModeEntity entity) {
        // On success it shows a toast, sends a local broadcast with a fixed action, posts
        // LogoutSuccessEvent and closes. On failure it only shows a toast, so the "确认注销" button
        // stays available.
        if (entity.getDeleteStatus()) {
            ToastHelper.show("注销成功");
            Intent intent = new Intent();
            intent.setAction("duia.login.outside.logout.success");
            LocalBroadcastManager.getInstance(AppContextHelper.getContext()).sendBroadcast(intent);
            EventBusHelper.post(new LogoutSuccessEvent());
            finish();
        } else {
            ToastHelper.show("注销失败");
        }
    }


}
