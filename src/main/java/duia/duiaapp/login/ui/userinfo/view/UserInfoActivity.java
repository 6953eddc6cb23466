/*
 * Shows the signed-in user's details: the name, phone and picture come from LoginUserInfoHelper's
 * cached user info when the views are set up, and the student number is asked for separately and
 * set when it arrives. Nothing is clickable, so the listener and click hooks stay empty.
 */
package duia.duiaapp.login.ui.userinfo.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evdanix.tool_core.utils.UrlUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.base.DActivity;
import duia.duiaapp.login.core.helper.ImageLoader;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

/**
 * 个人信息: the signed-in user's picture, name, phone and student number, as the login module
 * holds them.
 */
public class UserInfoActivity extends DActivity {

    private SimpleDraweeView avatarView;
    private TextView nameView;
    private TextView phoneView;
    private TextView sidView;

    @Override
    public void initDataBeforeView() {

    }

    @Override
    public void findView(View rootView, Bundle savedInstanceState) {
        avatarView = FBIA(R.id.sdv_pic);
        nameView = FBIA(R.id.tv_name);
        phoneView = FBIA(R.id.tv_phone);
        sidView = FBIA(R.id.tv_sid);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        // Relies on findView having filled the view fields first.
        LoginUserInfoHelper.UserInfo userInfo = LoginUserInfoHelper.getInstance().getUserInfo();
        nameView.setText(userInfo.getUsername());
        phoneView.setText(userInfo.getMobile());
        // The picture url goes through UrlUtils.formatImage, with the empty-picture drawable given
        // to ImageLoader as well.
        ImageLoader.loadImage(avatarView, UrlUtils.formatImage(userInfo.getPicUrl()), R.drawable.duiaapp_wode_empty_user_pic);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initDataAfterView() {
        // The sid arrives through a callback, which sets the text when it is called.
        LoginUserInfoHelper.getInstance().getUserSid(sid -> sidView.setText(sid));
    }
}
