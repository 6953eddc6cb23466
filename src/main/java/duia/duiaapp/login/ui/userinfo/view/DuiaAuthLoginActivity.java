/*
 * Shows a masked form of the logged-in user's name and avatar, and asks the user to confirm or
 * cancel an authorized login. Confirming sends a broadcast whose action comes from the shared
 * login bundle, posts an AuthLoginSuccessEvent on the event bus, then moves the task to the back
 * and finishes. Cancelling by button or by the back key shows a toast and leaves the same way.
 */
package duia.duiaapp.login.ui.userinfo.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import duia.duiaapp.login.core.base.DActivity;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import duia.duiaapp.login.core.helper.ImageLoader;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.utils.StringUtils2;
import com.evdanix.tool_core.utils.UrlUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import duia.duiaapp.login.R;
import duia.duiaapp.login.base.bus.model.event.AuthLoginSuccessEvent;
import duia.duiaapp.login.core.helper.LoginIntentHelper;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

/**
 * 授权登录
 */
public class DuiaAuthLoginActivity extends DActivity {

    private SimpleDraweeView avatarView;
    private TextView nameView;
    private TextView confirmButton;
    private TextView cancelButton;

    @Override
    public void initDataBeforeView() {

    }

    @Override
    public void findView(View rootView, Bundle savedInstanceState) {
        avatarView = FBIA(R.id.sdv_pic);
        nameView = FBIA(R.id.tv_name);
        confirmButton = FBIA(R.id.tv_auth_login);
        cancelButton = FBIA(R.id.tv_auth_login_cancel);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_duia_auth_login;
    }

    @Override
    public void initListener() {
        // Both buttons route to onClick, which tells them apart by comparing the clicked view with
        // each field.
        ClickHelper.click(confirmButton, this);
        ClickHelper.click(cancelButton, this);
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        // Names longer than two characters keep only their first and last characters, so "abcde"
        // becomes "a***e". A one- or two-character name is shown as is, and a null or empty name
        // leaves the text from the layout.
        String name = LoginUserInfoHelper.getInstance().getUserInfo().getUsername();
        if (StringUtils2.isNotEmpty(name)) {
            if (name.length() > 2) {
                this.nameView.setText(name.charAt(0)+"***"+name.charAt(name.length() -1));
            } else {
                this.nameView.setText(LoginUserInfoHelper.getInstance().getUserInfo().getUsername());
            }
        }
        // The picture URL goes through UrlUtils.formatImage, and the drawable is used as the
        // fallback avatar.
        ImageLoader.loadImage(
                this.avatarView,
                UrlUtils.formatImage(LoginUserInfoHelper.getInstance().getUserInfo().getPicUrl()),
                R.drawable.duiaapp_wode_empty_user_pic
        );
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void onBackPressed() {
        // The normal back handling runs first, then the same toast-and-leave path as the cancel
        // button.
        super.onBackPressed();
        cancelAuthorization();
    }

    @Override
    public void onClick(View v) {
        if (v == this.confirmButton) { //确认登录
            Intent intent = new Intent();
            // The action is the bundle's DUIA_AUTH_BROADCAST value plus ".duiaAuthLogin", so the
            // value "x.y" gives "x.y.duiaAuthLogin". A missing bundle or an empty value falls back
            // to the fixed default action, and receivers must listen on whichever action applies.
            if (LoginIntentHelper.getInstance().getBundle() != null && !TextUtils.isEmpty(LoginIntentHelper.getInstance().getBundle().getString("DUIA_AUTH_BROADCAST"))) {
                intent.setAction(LoginIntentHelper.getInstance().getBundle().getString("DUIA_AUTH_BROADCAST") + ".duiaAuthLogin");
            } else {
                intent.setAction("com.evdanix.duiaAuthLogin");
            }
            sendBroadcast(intent);
            EventBusHelper.post(new AuthLoginSuccessEvent());
            // Moving the task back returns the user to the previous task, and finish removes this
            // screen.
            moveTaskToBack(true);
            this.finish();
        } else if (v == this.cancelButton) {
            cancelAuthorization();
        }
    }

    private void cancelAuthorization() {
        ToastHelper.show("取消授权");
        moveTaskToBack(true);
        this.finish();
    }
}
