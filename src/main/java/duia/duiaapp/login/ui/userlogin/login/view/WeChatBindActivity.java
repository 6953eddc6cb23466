/*
 * Reports that a WeChat account is already bound to another user, and lets the logged-in user move
 * that binding to their own account or keep it. Intent extras supply the WeChat ids, the nickname,
 * the origin and the current binding's details; without both ids the screen closes at once. The
 * change button calls one of two services depending on origin, and each outcome redraws the page
 * by switching the same set of views between the fail and success states. showCurrentLoginInfo
 * reads fields of LoginUserInfoHelper's user info directly, so that object must exist while this
 * screen is shown.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evdanix.frame.AccountManager;
import duia.duiaapp.login.core.base.DActivity;
import com.evdanix.tool_core.helper.AppContextHelper;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.StringUtils2;

import duia.duiaapp.login.R;
import duia.duiaapp.login.api.LoginApiService;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.WeChatBindResultDataBean;
import duia.duiaapp.login.core.view.TitleView;

/**
 * 微信绑定页面
 */
public class WeChatBindActivity extends DActivity {

    /**
     * Extra keys read in initDataBeforeView; callers must put their values under these same names.
     */
    public static String unionIdExtra = "unionId";
    public static String openIdExtra = "openId";
    public static String wechatNickNameExtra = "wechatNickName";
    public static String dataBeanExtra = "dataBean";
    /**
     * The value stored under this key selects the binding service: "integral" takes the
     * token-based bind, and any other value or null takes the change-binding call.
     */
    public static String originExtraValue = "origin";

    private String unionId;
    private String openId;
    private String origin;
    private String nickName;

    /**
     * Details of the account the WeChat id is currently bound to, taken from the serializable
     * extra and shown in the fail state. showCurrentBindInfo reads it without a null check, so it
     * must be present whenever both ids are.
     */
    private WeChatBindResultDataBean bindResultBean;

    TitleView titleView;
    TextView titleText;//标题
    TextView subtitleView;//副标题

    ConstraintLayout currentBindLayout;//当前已绑定视图
    TextView currentBindNickName;//当前已绑定账号的昵称
    TextView currentBindAccount;//当前已绑定账号

    ConstraintLayout currentLoginLayout;//当前登录视图
    TextView currentLoginNickName;//当前登录账号的昵称
    TextView currentLoginAccount;//当前登录账号

    LinearLayout changeBindTipLayout;//更改绑定提示
    TextView backButton;//返回上一页
    TextView changeBindButton;//确认更改绑定
    TextView keepBindButton;//不更改绑定
    TextView successTipView;//确认绑定成功提示


    @Override
    public void initDataBeforeView() {
        openId = getIntent().getStringExtra(openIdExtra);
        unionId = getIntent().getStringExtra(unionIdExtra);
        origin = getIntent().getStringExtra(originExtraValue);
        nickName = getIntent().getStringExtra(wechatNickNameExtra);
        bindResultBean = (WeChatBindResultDataBean) getIntent().getSerializableExtra(dataBeanExtra);

    }

    @Override
    public void findView(View rootView, Bundle savedInstanceState) {
        titleView = FBIA(R.id.login_titleview_wechat_bind_report);
        titleText = FBIA(R.id.login_title_wechat_bind_report);
        subtitleView = FBIA(R.id.login_tv_bind_info_subtitle);

        currentBindLayout = FBIA(R.id.login_cl_current_bind);
        currentBindNickName = FBIA(R.id.login_tv_current_bind_nick_name);
        currentBindAccount = FBIA(R.id.login_tv_current_bind_login_account);

        currentLoginLayout = FBIA(R.id.login_cl_current_login);
        currentLoginNickName = FBIA(R.id.login_tv_current_login_nick_name);
        currentLoginAccount = FBIA(R.id.login_tv_current_login_login_account);

        changeBindTipLayout = FBIA(R.id.login_ll_change_bind_tip);
        backButton = FBIA(R.id.login_tv_bind_report_back);
        changeBindButton = FBIA(R.id.login_tv_bind_report_change_bind);
        keepBindButton = FBIA(R.id.login_tv_bind_report_not_change);
        successTipView = FBIA(R.id.login_tv_bind_report_success_tip);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.activity_login_wechat_bind_report;
    }

    @Override
    public void initListener() {
        ClickHelper.click(backButton, this);
        ClickHelper.click(changeBindButton, this);
        ClickHelper.click(keepBindButton, this);
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        // The title's back image finishes the screen, the same as the back and keep buttons.
        this.titleView.setBgColor(R.color.cl_ffffff)
                .setLeftImageView(R.drawable.tc_v3_0_title_back_img_black, new TitleView.OnClick() {
                    @Override
                    public void onClick(View view) {
                        WeChatBindActivity.this.finish();
                    }
                });
    }

    @Override
    public void initDataAfterView() {
        // Both ids are required. If either is null or empty the screen finishes without showing
        // anything; otherwise it opens in the fail state.
        if (StringUtils2.isNotEmpty(openId) && StringUtils2.isNotEmpty(unionId)) {
            showBindFailState(bindResultBean);
        } else {
            this.finish();
        }

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.login_tv_bind_report_back) {//返回
            this.finish();

        } else if (view.getId() == R.id.login_tv_bind_report_change_bind) {//更改绑定
            // The "integral" origin sends the full WeChat profile with the encrypted login token
            // and leaves the page unchanged until the reply arrives. Any other origin blanks the
            // page first and sends only the union id.
            if (this.origin != null && this.origin.equals("integral")) {//来源为积分时走另一个绑定接口
                submitWeChatBind(
                        AccountManager.getLoginToken(),
                        AccountManager.getUserId(),
                        nickName,
                        openId,
                        unionId);
            } else {
                hideAllViews();
                changeWeChatBind(this.unionId);
            }

        } else if (view.getId() == R.id.login_tv_bind_report_not_change) {//不更改绑定
            this.finish();
        }
    }

    private void changeWeChatBind(String unionId) {
        // Rebinds for the current user id. An error or an exception reply restores the fail state
        // with a failure toast, and success shows the success state with a success toast.
        ServiceGenerator.getService(LoginApiService.class)
                .changeBindWeChat(LoginUserInfoHelper.getInstance().getUserId(),unionId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showBindFailState(bindResultBean);
                        ToastHelper.show(AppContextHelper.getContext().getString(R.string.me_setting_bind_wechat_fail));
                    }

                    @Override
                    public void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        showBindFailState(bindResultBean);
                        ToastHelper.show(AppContextHelper.getContext().getString(R.string.me_setting_bind_wechat_fail));
                    }

                    @Override
                    protected void onSuccess(String o) {
                        showChangeBindSuccess(bindResultBean);
                        ToastHelper.show(AppContextHelper.getContext().getString(R.string.me_setting_bind_wechat_success));
                    }
                });
    }

    /**
     * Fail state: shows the bound account, the change tip and the current login, with the change
     * and keep buttons but no back button and no success tip.
     */
    private void showBindFailState(WeChatBindResultDataBean dataBean) {
        this.titleText.setText(getString(R.string.me_wechat_bind_report_bind_fail_title));
        this.subtitleView.setVisibility(View.VISIBLE);
        showBindFailSubtitle();
        this.currentBindLayout.setVisibility(View.VISIBLE);
        this.changeBindTipLayout.setVisibility(View.VISIBLE);
        this.currentLoginLayout.setVisibility(View.VISIBLE);
        this.successTipView.setVisibility(View.GONE);
        this.backButton.setVisibility(View.GONE);
        this.changeBindButton.setVisibility(View.VISIBLE);
        this.keepBindButton.setVisibility(View.VISIBLE);
        showCurrentBindInfo(dataBean);
        showCurrentLoginInfo();
    }

    /**
     * Success state: hides the old binding, the change tip and both choice buttons, and shows the
     * current login, the success tip and the back button.
     */
    private void showChangeBindSuccess(WeChatBindResultDataBean dataBean) {
        this.titleText.setText(getString(R.string.me_wechat_bind_report_change_bind_success_title));
        this.subtitleView.setVisibility(View.VISIBLE);
        showBindSuccessSubtitle();
        this.currentBindLayout.setVisibility(View.GONE);
        this.changeBindTipLayout.setVisibility(View.GONE);
        this.currentLoginLayout.setVisibility(View.VISIBLE);
        this.successTipView.setVisibility(View.VISIBLE);
        this.successTipView.setText(getString(R.string.me_wechat_bind_report_bind_success_tip_new));
        this.backButton.setVisibility(View.VISIBLE);
        this.changeBindButton.setVisibility(View.GONE);
        this.keepBindButton.setVisibility(View.GONE);
        showCurrentLoginInfo();

    }

    private void showBindFailSubtitle() {
        // The nickname is formatted into the string resource, and the bold span assumes it starts
        // at index 7 of the result.
        String title = getString(R.string.me_wechat_bind_report_bind_fail_subtitle, this.nickName);
        this.subtitleView.setText(highlightSubstring(title, this.nickName, 7));
    }

    private void showBindSuccessSubtitle() {
        String title = getString(R.string.me_wechat_bind_report_bind_success_subtitle, this.nickName);
        this.subtitleView.setText(highlightSubstring(title, this.nickName, 7));
    }

    private void showCurrentLoginInfo() {
        this.currentLoginNickName.setText(LoginUserInfoHelper.getInstance().getUserInfo().username);
        this.currentLoginAccount.setText(LoginUserInfoHelper.getInstance().getUserInfo().mobile);
    }

    /**
     * Masks the account: "13812345678" becomes "138" + "****" + "5678", giving "138****5678".
     * Three to six characters give the first three plus "****". One or two characters give an
     * empty string, because neither branch runs.
     */
    private void showCurrentBindInfo(WeChatBindResultDataBean dataBean) {
        this.currentBindNickName.setText(dataBean.getNickName());
        if (!TextUtils.isEmpty(dataBean.getAccount())) {
            String account = dataBean.getAccount();
            String formattedAccount = "";
            if (account.length() >= 3) {
                formattedAccount = dataBean.getAccount().substring(0, 3) + "****";
            }
            // substring(7) keeps everything from index 7 onward, so an account of exactly seven
            // characters adds nothing here.
            if (account.length() >= 7) {
                formattedAccount += dataBean.getAccount().substring(7);
            }
            this.currentBindAccount.setText(formattedAccount);
        } else {
            this.currentBindAccount.setText("");
        }

    }

    /**
     * Blanks everything except the title while the change request runs; the reply handlers then
     * restore one full state.
     */
    private void hideAllViews() {
        this.subtitleView.setVisibility(View.GONE);
        this.currentBindLayout.setVisibility(View.GONE);
        this.changeBindTipLayout.setVisibility(View.GONE);
        this.currentLoginLayout.setVisibility(View.GONE);
        this.successTipView.setVisibility(View.GONE);
        this.backButton.setVisibility(View.GONE);
        this.changeBindButton.setVisibility(View.GONE);
        this.keepBindButton.setVisibility(View.GONE);
    }

    /**
     * Bolds subString's length of characters starting at begin, so begin 7 with "Tom" bolds
     * indexes 7 to 9 whatever they hold. A null or empty subString returns the text unstyled, and
     * setSpan throws IndexOutOfBoundsException if begin plus that length runs past the end.
     */
    private SpannableString highlightSubstring(String string, String subString, int begin) {
        SpannableString spannableString = new SpannableString(string);
        if (TextUtils.isEmpty(subString)) {
            return spannableString;
        } else {
            spannableString.setSpan(
                    new StyleSpan(Typeface.BOLD),
                    begin,
                    begin + subString.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    private void submitWeChatBind(String token, long userId, String nickName, String openId, String unionId) {
        // The token is encrypted with a fixed key string before it is sent; the user id, nickname
        // and both WeChat ids are sent as given.
        String tokenValue = StringUtils2.encrypt(token, "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAMG83UpdJeDHk5P3hlyrdqlKgB+nHlLxFps75oDnHqscqb8Y/ChIGJYH5hzP8mVyyLcMALg175LiGRT0/EAQ318CAwEAAQ==");
        ServiceGenerator.getService(LoginApiService.class)
                .bindWeChat(tokenValue, 1,
                        userId,
                        nickName,
                        openId,
                        unionId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>() {

                    // Failure here only shows a toast; the fail state stays on screen because this
                    // path never hid the views.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastHelper.show(AppContextHelper.getContext().getString(R.string.me_setting_bind_wechat_fail));
                    }

                    @Override
                    public void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        ToastHelper.show(AppContextHelper.getContext().getString(R.string.me_setting_bind_wechat_fail));
                    }

                    @Override
                    protected void onSuccess(String s) {
                        // The views are hidden first, then the success state is shown, so this
                        // path ends with the same views as the change path.
                        hideAllViews();
                        showChangeBindSuccess(bindResultBean);
                    }
                });
    }


}
