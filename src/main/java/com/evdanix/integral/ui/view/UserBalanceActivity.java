/*
 * Activity for a wallet screen: a list header shows the balance, the withdrawal threshold, a
 * withdraw button and the WeChat binding state, above a paged list of balance change records.
 * Withdrawal, code checks and record paging go to BalancePresenter, which answers through the
 * BalanceView callbacks that fill the list or open dialogs. WeChat binding is handled here:
 * ShareSDK authorization yields openid and unionid, checkBind then chooses between binding
 * directly and handing off to WeChatBindActivity, and unbinding clears the ShareSDK authorization.
 * findView must run before initListener, because the listeners attach to the adapter and code
 * dialog it creates.
 */
package com.evdanix.integral.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evdanix.frame.AccountManager;
import com.evdanix.integral.R;
import com.evdanix.integral.api.WeChatRestApi;
import com.evdanix.integral.mvp.view.BalanceView;
import com.evdanix.integral.mvp.presenter.BalancePresenter;
import com.evdanix.integral.util.MoneyFormatter;
import com.evdanix.integral.dialog.IntegralWithdrawalVerCodeDialog;
import com.evdanix.integral.dialog.PwdErrorOutOfLimitDialog;
import com.evdanix.integral.entity.CashWxBindVo;
import com.evdanix.integral.entity.CheckBindWxEntity;
import com.evdanix.integral.entity.WalletChangeRecordVo;
import com.evdanix.integral.entity.WeChatBindResult;
import com.evdanix.integral.ui.adapter.DrawCashDetailAdapterN;
import com.evdanix.module_frame.integral.IntegralAExportHelper;
import com.evdanix.module_frame.integral.IntegralSignStateListener;
import com.evdanix.module_frame.integral.IntegralUserBalanceListener;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.base.DialogClickListener;
import com.evdanix.tool_core.dialog.OneBtTitleDialog;
import com.evdanix.tool_core.dialog.TwoBtTitleDialog;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.StringUtils2;
import com.evdanix.tool_core.view.ProgressDialog;
import com.evdanix.tool_core.view.TitleView;

import duia.duiaapp.login.core.model.WeChatBindResultDataBean;
import duia.duiaapp.login.ui.userlogin.login.view.WeChatBindActivity;

import java.util.HashMap;
import java.util.List;

public class UserBalanceActivity extends DActivity implements BalanceView {

    private TitleView titleView;
    private TextView cashView;
    private TextView drawCashBtn;
    private TextView maxCashView;
    private RecyclerView cashDetailList;
    private DrawCashDetailAdapterN cashDetailAdapter;
    private BalancePresenter presenter;
    /**
     * Paging cursor for load-more: the id of the last record of the latest page that held 10 or
     * more items; it is never reset when the first page is reloaded.
     */
    private long lastRecordId;
    /**
     * Inflated with no parent and handed to the adapter as its header and empty views, so the
     * header scrolls with the records.
     */
    private View headerView, emptyView;
    private TextView bindWxView;
    private TextView wxNameView;
    private IntegralWithdrawalVerCodeDialog verCodeDialog;
    /**
     * The bind and error dialogs below are created lazily on first use and then reused, with their
     * text reconfigured on each show.
     */
    private OneBtTitleDialog oneBtDialog;
    private TwoBtTitleDialog twoBtDialog;
    private PwdErrorOutOfLimitDialog pwdErrorDialog;
    private ProgressDialog progressDialog;

    @Override
    public void initDataAfterView() {
        loadBalanceInfo();
    }

    @Override
    public void initDataBeforeView() {
        presenter = new BalancePresenter(this);
    }

    @Override
    public void initListener() {
        ClickHelper.setClickListener(drawCashBtn, this);
        ClickHelper.setClickListener(bindWxView, this);
        // The code and sign typed into the withdrawal dialog are forwarded to the presenter, which
        // replies with onVerCodeError or onWithdrawSuccess.
        verCodeDialog.setVerCodeCallback((verCode, sign) -> presenter.verifyCode(verCode, sign));
        cashDetailAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests the page after lastRecordId; load-more is only enabled by
                // showBalanceRecords after a full page, so the cursor has been set by then.
                presenter.loadRecords(lastRecordId);
            }
        }, cashDetailList);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        titleView.setLeftImageView(R.drawable.tc_v3_0_title_back_img_black, new TitleView.OnTitleClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setMiddleTv("我的钱包", 18, R.color.cl_111111);
    }

    @Override
    public void clearRecords() {
        // Empties the list; because of setHeaderAndEmpty(true) the balance header stays and the
        // empty view shows under it.
        cashDetailAdapter.setNewData(null);
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        progressDialog = new ProgressDialog();
        headerView = LayoutInflater.from(this).inflate(R.layout.intg_user_banlance_head, null);
        emptyView = LayoutInflater.from(this).inflate(R.layout.intg_item_user_balance_empty, null);
        progressDialog.setDialogCancelable(false);
        titleView = (TitleView) FBIA(R.id.title_view);
        cashView = headerView.findViewById(R.id.tv_cash);
        drawCashBtn = headerView.findViewById(R.id.tv_draw_cash_btn);
        maxCashView = headerView.findViewById(R.id.tv_max_draw_cash);
        bindWxView = headerView.findViewById(R.id.tv_bind_wx);
        wxNameView = headerView.findViewById(R.id.tv_draw_wx_name);
        cashDetailList = (RecyclerView) FBIA(R.id.rv_cash_detail);
        cashDetailList.setLayoutManager(new LinearLayoutManager(this));
        cashDetailAdapter = new DrawCashDetailAdapterN();
        cashDetailList.setAdapter(cashDetailAdapter);
        cashDetailAdapter.addHeaderView(headerView);
        cashDetailAdapter.setEmptyView(emptyView);
        // Keeps the header visible together with the empty view when there are no records; without
        // it the header would be hidden while the list is empty.
        cashDetailAdapter.setHeaderAndEmpty(true);
        // Obtained here rather than on demand because initListener sets its callback right after
        // views are found.
        verCodeDialog = IntegralWithdrawalVerCodeDialog.Companion.getInstance();
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.intg_activity_user_balance;
    }

    @Override
    public void showBindDialog(int code) {
        // Non-cancelable and reused: only code 205 sets its texts and the "去绑定" button that starts
        // WeChat authorization; any other code shows the dialog with whatever it already holds.
        if (twoBtDialog == null)
            twoBtDialog = TwoBtTitleDialog.getInstance(false, false, Gravity.CENTER);
        // 205: no WeChat account bound for withdrawal
        if (205 == code) {
            twoBtDialog
                    .setTitleTv("请绑定微信号进行提现")
                    .setActionLeftTv("取消")
                    .setActionRightTv("去绑定");
            twoBtDialog.setOnRightClickListener(new DialogClickListener() {
                @Override
                public void onClick(View v) {
                    bindWechat();
                }
            });
        }
        twoBtDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void showErrorDialog(int code) {
        // Each known server code gets its own title, for example 203 shows the
        // ten-withdrawals-per-day message; an unlisted code reshows the last configured title, or
        // the dialog's defaults on first use.
        if (oneBtDialog == null) oneBtDialog = OneBtTitleDialog.getInstance(false, false, Gravity.CENTER);
        if (202 == code) {
            oneBtDialog
                    .setTitleTv("余额不足")
                    .setActionTv("确定");
        } else if (203 == code) {
            oneBtDialog
                    .setTitleTv("每日最多可提现10次，请明日再试")
                    .setActionTv("确定");
        } else if (208 == code) {
            oneBtDialog
                    .setTitleTv("违规不可提现")
                    .setActionTv("确定");
        } else if (303 == code) {
            oneBtDialog
                    .setTitleTv("票据失效")
                    .setActionTv("确定");
        } else if (304 == code) {
            oneBtDialog
                    .setTitleTv("申请用户与当前登录用户不一致")
                    .setActionTv("确定");
        }
        oneBtDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void onClick(View v) {
        // The withdraw tap only goes to the presenter, which decides between the verification
        // dialog, an error dialog and the bind prompt.
        if (v.getId() == R.id.tv_draw_cash_btn) {
            presenter.drawCash();
        } else if (v.getId() == R.id.tv_bind_wx) {
            // Passing true makes the current server state decide the action: an unbound account
            // starts binding, a bound one opens the unbind confirmation.
            loadCashBind(true);
        }
    }

    /**
     * Fetches the binding state for the current user and updates the bind label and nickname;
     * refresh is true only for a user tap, while onResume and a finished bind pass false so only
     * the labels change.
     */
    private void loadCashBind(boolean refresh){
        ServiceGenerator.getService(WeChatRestApi.class)
                .wechatGetCashBind(AccountManager.getUserId())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<CashWxBindVo>() {

                      @Override
                      public void onSuccess(CashWxBindVo vo) {
                          if(vo.getBind() == 0){
                              bindWxView.setText("点击绑定");
                              wxNameView.setText("");
                              if(refresh)
                                  bindWechat();
                          }else{
                              bindWxView.setText("解除绑定");
                              wxNameView.setText(vo.getNickName());
                              if(refresh)
                                  showUnbindDialog();
                          }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure only the bind label is reset; the shown nickname is left as
                        // it was.
                        bindWxView.setText("点击绑定");
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        super.onException(model);
                        bindWxView.setText("点击绑定");
                    }
                });
    }

    private void showUnbindDialog(){
        // A fresh cancelable dialog each time; unlike the bind prompt, the left button is the
        // confirming action here.
        TwoBtTitleDialog.getInstance(true, true, Gravity.CENTER)
                .setTitleTv("解绑后将无法提现到该微信账户")
                .setTitleLines(2)
                .setActionLeftTv("确认解绑")
                .setActionRightTv("取消")
                .setOnLeftClickListener(new DialogClickListener() {
                    @Override
                    public void onClick(View v) {
                        unbindWechat();
                    }
                })
                .show(getSupportFragmentManager(), "");
    }
    private void unbindWechat(){

        ServiceGenerator.getService(WeChatRestApi.class)
        .wechatUnCashBind(AccountManager.getUserId())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        bindWxView.setText("点击绑定");
                        wxNameView.setText("");
                        ToastHelper.showToast("解除绑定成功");
                        // The ShareSDK authorization is dropped too, so the next bind asks WeChat
                        // for authorization again instead of reusing the old account.
                        removeWechatAuth();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ToastHelper.showToast("解除绑定失败");
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        super.onException(model);
                        ToastHelper.showToast("解除绑定失败");
                    }
                });
    }

    private void removeWechatAuth() {
        // Removes the stored account only when ShareSDK still holds a valid authorization for it.
        Platform wechat2 = ShareSDK.getPlatform(Wechat.NAME);
        if (wechat2.isAuthValid())
            wechat2.removeAccount(true);
    }

    private void bindWechat() {
        final Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        // Stops before authorization when the WeChat client is not installed.
        if (!wechat.isClientValid()) {
            ToastHelper.showToast("微信未安装,请先安装微信");
            return;
        }
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                PlatformDb db = platform.getDb();
                String unionId = db.get("unionid");
                String openId = db.get("openid");
                String nickName = db.getUserName();
                try {
                    // Swaps every "&" in the nickname for "*" before it is sent on; if getUserName
                    // returned null the replace throws, the catch logs it and the nickname stays
                    // null.
                    nickName = nickName.replace("&", "*");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Both unionid and openid are needed by checkBind and wechatCashBind; if either is
                // empty the bind fails and the partial authorization is removed.
                if (!StringUtils2.isNotEmpty(unionId) || !StringUtils2.isNotEmpty(openId)) {
                    ToastHelper.showToast("绑定失败");
                    removeWechatAuth();
                } else {
                    checkWechatBind(openId, unionId, nickName);
                }
            }

            // An authorization error or a user cancel leaves the screen unchanged with no message.
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        wechat.SSOSetting(false);  //设置false表示使用SSO授权方式
        // Starts the WeChat authorization and user-info request; its result arrives in onComplete
        // above, which leads on to checkWechatBind.
        wechat.showUser(null);
    }

    /**
     * Binds the WeChat account as the withdrawal target; arguments are ordered unionId, openId,
     * nickName, unlike checkWechatBind.
     */
    private void bindWechatAccount(String unionId, String openId, String nickName){
        ServiceGenerator.getService(WeChatRestApi.class)
                .wechatCashBind(AccountManager.getUserId(), nickName, openId, unionId)
        .compose(RxSchedulers.compose())
        .subscribe(new BaseObserver<WeChatBindResult>() {
            @Override
            protected void onSuccess(WeChatBindResult weChatBindResult) {
               ToastHelper.showToast("绑定成功");
               // Labels are set at once from the local nickname, then loadCashBind(false) reloads
               // them from the server without prompting.
               bindWxView.setText("解除绑定");
                wxNameView.setText(nickName);
                loadCashBind(false);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastHelper.showToast("绑定失败");
                // Both failure paths also clear the ShareSDK authorization so a retry authorizes
                // from scratch.
                removeWechatAuth();
            }

            @Override
            protected void onException(BaseModel model) {
                super.onException(model);
                ToastHelper.showToast("绑定失败");
                removeWechatAuth();
            }
        });
    }

    private void checkWechatBind(String openId,final String unionId, final String nickName) {
        ServiceGenerator.getService(WeChatRestApi.class)
                .checkBind(openId, unionId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<CheckBindWxEntity>() {

                    @Override
                    protected void onSuccess(CheckBindWxEntity checkBindWxEntity) {
                        // State 0 is treated as the WeChat identity being free to bind, so the
                        // cash binding is created directly.
                        if (checkBindWxEntity.getState() == 0) {
                            bindWechatAccount(unionId, openId, nickName);
                        } else {
                            // Any other state hands off to WeChatBindActivity with the WeChat ids
                            // and nickname plus the phone and nickname the server returned for
                            // that identity; the "integral" origin extra tells that screen where
                            // it came from.
                            Intent intent = new Intent(UserBalanceActivity.this, WeChatBindActivity.class);
                            intent.putExtra(WeChatBindActivity.originExtraValue, "integral");
                            intent.putExtra(WeChatBindActivity.unionIdExtra, unionId);
                            intent.putExtra(WeChatBindActivity.openIdExtra, openId);
                            intent.putExtra(WeChatBindActivity.wechatNickNameExtra, nickName);
                            WeChatBindResultDataBean dataBean = new WeChatBindResultDataBean();
                            dataBean.setAccount(checkBindWxEntity.getPhone());
                            dataBean.setNickName(checkBindWxEntity.getNickName());
                            intent.putExtra(WeChatBindActivity.dataBeanExtra, dataBean);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }

                    // Failures only get BaseObserver's default handling; no toast is shown here
                    // and the authorization is kept.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        super.onException(model);
                    }
                });
    }

    @Override
    public void showLoading() {
        if (progressDialog != null) {
            progressDialog.show(getSupportFragmentManager(), null);
        }
    }

    @Override
    public void showBalanceRecords(List<WalletChangeRecordVo> vos, long lastId) {
        // A positive lastId appends a page, zero or less replaces the list; in both cases 10 or
        // more records advance the cursor and keep load-more on. Example: a first page of 10 sets
        // lastRecordId to the tenth record's id, and a later page of 4 is appended and turns
        // load-more off. vos must not be null, since size() is called on it.
        if (lastId > 0) {
            cashDetailAdapter.addData(vos);
            if (vos.size() >= 10) {
                lastRecordId = vos.get(vos.size() - 1).getId();
                cashDetailAdapter.setEnableLoadMore(true);
            } else {
                cashDetailAdapter.setEnableLoadMore(false);
            }
        } else {
            cashDetailAdapter.setNewData(vos);
            if (vos.size() >= 10) {
                lastRecordId = vos.get(vos.size() - 1).getId();
                cashDetailAdapter.setEnableLoadMore(true);
            } else {
                cashDetailAdapter.setEnableLoadMore(false);
            }
        }
    }


    /**
     * Reloads the header from IntegralAExportHelper and, in parallel, the first record page; both
     * calls are issued without waiting for each other.
     */
    public void loadBalanceInfo() {
        showLoading();
        IntegralAExportHelper.getInstance().getUserBalanceInfo(new IntegralUserBalanceListener() {
            @Override
            public void signErroOrException(IntegralSignStateListener.StateInfo stat, String msg) {
                hideLoading();
                // Both failure kinds hide the loading dialog, but only the error state shows a
                // toast.
                if (stat == IntegralSignStateListener.StateInfo.error) {
                    ToastHelper.showToast("请求异常", Toast.LENGTH_LONG);
                }
            }

            @Override
            public void userBalanceInfo(int status, float money, int reason, float maxMonry) {
                hideLoading();
                // The float is turned into a string before formatting, for example 12.5f becomes
                // "12.5" for MoneyFormatter.
                cashView.setText(MoneyFormatter.format(money + ""));
                maxCashView.setText("满" + MoneyFormatter.format(maxMonry + "") + "元可提现");
                // Status 1 enables the button with the withdraw text; any other status disables
                // it, and only reason 1 changes the text, so other reasons keep the previous text.
                if (status == 1) {
                    drawCashBtn.setBackground(getResources().getDrawable(R.drawable.intg_shape_draw_cash_bg));
                    drawCashBtn.setClickable(true);
                    drawCashBtn.setText("提现到微信零钱");
                } else {
                    drawCashBtn.setBackground(getResources().getDrawable(R.drawable.intg_shape_cant_draw_cash_bg));
                    drawCashBtn.setClickable(false);
                    if (reason == 1) {
                        drawCashBtn.setText("违规不可提现");
                    }
                }
            }
        });

        // Zero requests the first page, which showBalanceRecords treats as a replacement of the
        // list.
        presenter.loadRecords(0);
    }

    @Override
    public void showVerCodeDialog(String mobile) {
        // The dialog receives the phone number the code is sent to.
        if (verCodeDialog != null) {
            verCodeDialog.showDialog(mobile, getSupportFragmentManager());
        }
    }


    @Override
    public void onLoadMoreComplete() {
        cashDetailAdapter.loadMoreComplete();
    }

    @Override
    public void hideLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onVerCodeError() {
        // The error is only shown while the dialog is on screen, so a late reply after it closes
        // is ignored.
        if (verCodeDialog != null && verCodeDialog.getDialog().isShowing()) {
            verCodeDialog.inputError();
        }
    }

    @Override
    public void onWithdrawSuccess() {
        ToastHelper.showToast("申请提现成功", Toast.LENGTH_LONG);
        if (verCodeDialog != null) verCodeDialog.dismiss();
        // Reloads the balance, button state and first record page to reflect the new withdrawal.
        loadBalanceInfo();
    }

    @Override
    public void showPwdErrorDialog() {
        // Created once and reused for every repeat of this error.
        if (pwdErrorDialog == null) {
            pwdErrorDialog = PwdErrorOutOfLimitDialog.getInstance();
        }
        pwdErrorDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the bind labels on each return to the screen, for example after
        // WeChatBindActivity, without opening any dialog.
        loadCashBind(false);
    }
}
