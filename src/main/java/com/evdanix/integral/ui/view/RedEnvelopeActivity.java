/*
 * Runs a timed red-envelope campaign screen. The presenter loads a campaign and returns it through
 * showRedEnvelope, which turns the seconds left before the start time into one of five integer
 * states. refreshRedEnvelopeView redraws the envelope, the open button, the ticket digits and the
 * scrolling people list from currentState and conversionOpen. A one-second Handler runnable counts
 * down, moving to the final ten-second state and then to the openable state. An open tap in the
 * openable state asks the presenter for a grab, and showRobPackage shows RedPackageDialog, whose
 * listener picks the dialog view from the grab status. Shares go to a WeChat mini program or
 * through ShareHelper, and each reports task 16.
 */
package com.evdanix.integral.ui.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.evdanix.frame.AccountManager;
import com.evdanix.frame.AppConfig;
import com.evdanix.frame.SkuHelper;
import com.evdanix.integral.R;
import com.evdanix.integral.mvp.view.RedEnvelopeView;
import com.evdanix.integral.mvp.presenter.RedEnvelopePresenter;
import com.evdanix.integral.dialog.ActivityRulDialog;
import com.evdanix.integral.dialog.ExchangeTicketDialog;
import com.evdanix.integral.dialog.RedPackageDialog;
import com.evdanix.integral.entity.AutoPullVo;
import com.evdanix.integral.entity.ConversionEntity;
import com.evdanix.integral.entity.RedActivityEntity;
import com.evdanix.integral.entity.RobEntity;
import com.evdanix.integral.entity.RobRobRecordEntity;
import com.evdanix.integral.helper.IntegralOnlineHelper;
import com.evdanix.integral.ui.adapter.ChangeTicketNumAdapter;
import com.evdanix.integral.ui.adapter.PeopleAdapter;
import com.evdanix.integral.view.AutoPollRecyclerView;
import com.evdanix.library.duia_utils.DpUtils;
import com.evdanix.library.share.ShareHelper;
import com.evdanix.library.share.selfshare.ShareContent;
import com.evdanix.library.share.selfshare.ShareListener;
import com.evdanix.module_frame.integral.IntgHelper;
import com.evdanix.tool_core.api.ReuseCoreApi;
import com.evdanix.tool_core.base.BaseView;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.dialog.TwoBtTitleDialog;
import com.evdanix.tool_core.helper.AppContextHelper;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.ServiceUrlHelper;
import com.evdanix.tool_core.helper.TimeHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.utils.StringUtils2;
import com.evdanix.tool_core.view.ProgressDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view and as the click listener for most controls; the grab, exchange
 * and not-enough-points dialogs are created once and reused for every show.
 */
public class RedEnvelopeActivity extends DActivity implements RedEnvelopeView, View.OnClickListener {
    /**
     * State codes are compared with ==; codes 2 and 3 start the countdown runnable, and only code
     * 4 lets the open button reach the presenter.
     */
    public int stateNotStarted = 1;//未开始
    public int stateCountdown = 2;//开始倒计时
    public int stateFinalCountdown = 3;//最后10s倒计时
    public int stateOpenable = 4;//可抢红包
    public int stateEmpty = 5;//已抢完

    /**
     * Starts empty, so a refresh before any campaign arrives shows only the empty envelope;
     * clearRedEnvelope resets to this value.
     */
    public int currentState = stateEmpty;
    /**
     * Set from the campaign's conversion status: 0 gives true, 1 gives false, and any other value
     * keeps the previous value; onConversionSuccess sets it true after an exchange.
     */
    public boolean conversionOpen = true;//是否可直接开红包，false时需先兑换入场券

    ImageView finishImage;
    TextView walletText;
    RecyclerView peopleNumRecycler;
    ImageView actionTimeImage;
    AutoPollRecyclerView peopleRecycler;
    PeopleAdapter peopleAdapter;
    RelativeLayout redPackageLayout;
    TextView beginTimeText;
    TextView downTimeText;
    LinearLayout joinPeopleLayout;
    RelativeLayout changeTicketLayout;
    TextView changeTicketText;
    ExchangeTicketDialog exchangeTicketDialog;
    TextView openRedButton;
    TextView ruleText;
    TextView shareFriendText;
    ChangeTicketNumAdapter ticketNumAdapter;
    private ProgressDialog progressDialog;
    RedActivityEntity redActivityEntity;
    RobEntity robEntity;
    RedEnvelopePresenter presenter;
    RedPackageDialog redPackageDialog;
    private TwoBtTitleDialog twoBtTitleDialog;
    AnimatorSet scaleAnimatorSet;
    /**
     * Amount from the last grab with trailing zero decimals trimmed; empty selects the no-money
     * share wording in both mini-program share paths.
     */
    String shareMoney = "";
    View topView;

    /**
     * Whole seconds until the start, decremented once per tick; updateCountdownState only writes
     * it while the start is still ahead, so after the start it keeps its last value.
     */
    private long countdownSeconds;
    /**
     * Read from the launch intent in initDataBeforeView and applied in initView; it defaults to
     * false, which keeps the points-center link hidden.
     */
    private boolean showIntgCenterBtn = false;
    TextView intgCenterText;

    @Override
    public void onResume() {
        super.onResume();
        // While the grab dialog is on screen the reload is skipped; the dialog's dismiss listener
        // reloads once it closes.
        if (redPackageDialog == null || redPackageDialog.getDialog() == null || !redPackageDialog.getDialog().isShowing()) {
            presenter.refreshData();
        }
    }

    @Override
    public void initDataBeforeView() {
        showIntgCenterBtn = getIntent().getBooleanExtra("showIntgCenterBtn", false);
        presenter = new RedEnvelopePresenter(this);
        // Both RedPackageDialog and ExchangeTicketDialog come from getInstance and are kept in
        // fields, so listeners are set on the same object that is later shown.
        redPackageDialog = RedPackageDialog.getInstance();
        progressDialog = new ProgressDialog();
        // The loading dialog can be dismissed by a touch outside it, as well as by hideLoading.
        progressDialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.intg_activity_red_envelope;
    }

    @Override
    public void findView(View view, Bundle bundle) {
        finishImage = (ImageView) FBIA(R.id.title_iv_finish);
        walletText = (TextView) FBIA(R.id.tv_my_wallet);
        peopleRecycler = (AutoPollRecyclerView) FBIA(R.id.arv_change_people);
        peopleRecycler.setLayoutManager(new LinearLayoutManager(this));
        peopleNumRecycler = (RecyclerView) FBIA(R.id.rv_people_num);
        LinearLayoutManager ticketNumLayoutManager = new LinearLayoutManager(this);
        // Horizontal layout puts each digit of the padded conversion count side by side.
        ticketNumLayoutManager.setOrientation(ticketNumLayoutManager.HORIZONTAL);
        peopleNumRecycler.setLayoutManager(ticketNumLayoutManager);
        ticketNumAdapter = new ChangeTicketNumAdapter();
        peopleNumRecycler.setAdapter(ticketNumAdapter);
        actionTimeImage = (ImageView) FBIA(R.id.iv_action_time);
        redPackageLayout = (RelativeLayout) FBIA(R.id.rl_red_package);
        beginTimeText = (TextView) FBIA(R.id.tv_begin_time);
        downTimeText = (TextView) FBIA(R.id.tv_24_down_time);
        joinPeopleLayout = (LinearLayout) FBIA(R.id.ll_join_people_layout);
        changeTicketLayout = (RelativeLayout) FBIA(R.id.rl_change_ticket);
        changeTicketText = (TextView) FBIA(R.id.tv_change_ticket_text);
        exchangeTicketDialog = ExchangeTicketDialog.getInstance();
        openRedButton = (TextView) FBIA(R.id.tv_open_red_btn);
        ruleText = (TextView) FBIA(R.id.tv_rule);
        shareFriendText = (TextView) FBIA(R.id.tv_share_friend);
        topView = FBIA(R.id.top_view);
        intgCenterText = (TextView) FBIA(R.id.tv_intg_center);
    }

    @Override
    public void initListener() {
        finishImage.setOnClickListener(this);
        walletText.setOnClickListener(this);
        // The dialog reports its buttons here. robEntity must already be set by showRobPackage, or
        // an open tap does nothing.
        redPackageDialog.setRedPackageDialogListener(new RedPackageDialog.RedPackageDialogListener() {
            @Override
            public void onOpenClick() {
                if (robEntity != null) {
                    // Statuses 0 and 1 both show the amount, 2 shows the empty view and 4 the
                    // finished view. Status 3 never gets here because showRobPackage only toasts
                    // it, and other values leave the dialog as it is.
                    if (robEntity.getRobRedPackageStatus() == 0) {
                        showRobResult(robEntity);
                    } else if (1 == robEntity.getRobRedPackageStatus()) {
                        showRobResult(robEntity);
                    } else if (2 == robEntity.getRobRedPackageStatus()) {
                        showEmptyView(robEntity);
                    } else if (4 == robEntity.getRobRedPackageStatus()) {
                        showFinishedView(robEntity);
                    }
                }
            }

            @Override
            public void onLookOtherClick() {
                // The records return through showRobRecords, which only fills the dialog if it is
                // still showing.
                presenter.loadRobRecords();
            }

            @Override
            public void onBuyNextTicketClick() {
                redPackageDialog.dismiss();
            }
            @Override
            public void onShareClick(final int type, final String money) {

                // An online switch picks the share: a WeChat mini-program card built here, or a
                // link share through ShareHelper in the else branch.
                if (IntegralOnlineHelper.getInstance().isRedEnvelopeShareMNpro()){
                    Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                    Platform.ShareParams share = new Platform.ShareParams();
                    // With shareMoney empty, the title uses the no-money text with "@" and the app
                    // name; otherwise it embeds the amount. For example, "5" fills the got-money
                    // text with 5 and the app name.
                    share.setTitle(shareMoney
                            .equals("") ? getResources().getString(R.string.intg_redeem_shareMnProNomoney, "@",getResources().getString(R.string.intg_app_name))
                            : getResources().getString(R.string.intg_redeem_shareMnProGetmoney,shareMoney,getResources().getString(R.string.intg_app_name)));
                    share.setText(shareMoney.equals("") ? getResources().getString(R.string.intg_redeem_shareMnProNomoney, "@",getResources().getString(R.string.intg_app_name))
                            : getResources().getString(R.string.intg_redeem_shareMnProGetmoney,shareMoney,getResources().getString(R.string.intg_app_name)));
                    share.setUrl("http://tu.learning.example/app/icon/mock_jf.png");
                    share.setImageData(((BitmapDrawable)getResources().getDrawable(R.drawable.intg_icon_redshare_mnpro)).getBitmap());
                    // Mini-program page path carrying the user id, sku id, platform 1 and app
                    // type.
                    String path = "/integral/redEnvelopes/index/index?userId=" + AccountManager.getUserId() + "&skuId=" + SkuHelper.getSkuId(AppContextHelper.getContext()) + "&platform=1"+"&appType="+AppConfig.getAppType();
                    share.setWxPath(path);
                    share.setWxUserName("WX_MINI_PROGRAM_USER_NAME");
                    share.setShareType(11);
                    // Only a non-empty API env equal to "debug" reaches the else branch, which
                    // toasts the path; every other env adds nothing.
                    if (!StringUtils2.isNotEmpty(AppConfig.getApiEnv()) || !AppConfig.getApiEnv().equals("debug")){

                    }else {
                        ToastHelper.showToast(path);
                    }
                    share.setWxMiniProgramType(0);
                    wechat.share(share);
                    // Reports task 16 straight after the share call, without waiting for any share
                    // callback.
                    ReuseCoreApi.completeTasks(AccountManager.getUserId(), 16, -1);
                }else {
                    String appName = getResources().getString(R.string.intg_app_name);
                    // Reads redActivityEntity directly, so this branch needs a loaded campaign to
                    // build the packet-count title.
                    final String title = getResources().getString(R.string.intg_distribution, appName,"" + redActivityEntity.getPacketNum());
                    // Share type 2 uses the got-it text with the passed money; any other type uses
                    // the no-money wording.
                    String content = type == 2 ? getResources().getString(R.string.intg_got_it_str, appName, money) :getResources().getString(R.string.intg_redeem_shareMnProNomoney, "@", getResources().getString(R.string.intg_app_name));
                    ShareContent content1 = new ShareContent();
                    content1.setText(content);
                    content1.setTitle(title);
                    content1.setUrl(getShareUrl());
                    content1.setImageRes(R.drawable.intg_qhb_wxfx);
                    content1.setShareListener(new ShareListener() {
                        @Override
                        public void onShare(Platform platform, Platform.ShareParams shareParams) {
                            // The task report runs on a new thread here, while the button share
                            // path reports inside the callback itself.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    ReuseCoreApi.completeTasks(AccountManager.getUserId(), 16, -1);
                                }
                            }).start();
                        }
                    });
                    ShareHelper.share((Activity) RedEnvelopeActivity.this, content1);

                }
            }
        });
        // Every dismissal of the grab dialog reloads the campaign, so counts and state follow the
        // grab.
        redPackageDialog.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface p1) {
                presenter.refreshData();
            }
        });
        changeTicketLayout.setOnClickListener(this);
        // Confirming the exchange goes to the presenter; the outcome returns through
        // onConversionSuccess or showNotEnoughIntegral.
        exchangeTicketDialog.setOnExchangeListener(() -> presenter.exchangeTicket());
        ClickHelper.setOnClickListener(openRedButton, this);
        ruleText.setOnClickListener(this);
        shareFriendText.setOnClickListener(this);
        ClickHelper.setOnClickListener(intgCenterText, new BaseView() {
            @Override
            public void onClick(View v) {
                //积分中心
                IntgHelper.getInstance().getIntgCallBack().jumpIntegralCenterNewActivity(false);
            }
        });
    }

    @Override
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        ImmersionBar immersionBar = ImmersionBar.with(this);
        // titleBar keeps topView clear of the status bar, which is made transparent with dark
        // icons below.
        immersionBar.titleBar(topView);
        immersionBar.statusBarDarkFont(true);
        immersionBar.statusBarColor(R.color.transparent);
        immersionBar.init();
    }

    @Override
    public void showRedEnvelope(RedActivityEntity entity) {
        redActivityEntity = entity;
        if (redActivityEntity.getConversionStatus() == 0) {
            conversionOpen = true;
        } else if (redActivityEntity.getConversionStatus() == 1) {
            conversionOpen = false;
        }
        // The cover path is appended to the file server base url; the default top image shows
        // while it loads and on error.
        Glide.with(this).load(ServiceUrlHelper.getFileServerUrl() + redActivityEntity.getCovers())
                .placeholder(R.drawable.intg_qhb_xjhb_top)
                .error(R.drawable.intg_qhb_xjhb_top)
                .into(actionTimeImage);
        // Order matters: the state must exist before the redraw reads it and before checkCountdown
        // decides whether to start ticking.
        updateCountdownState(redActivityEntity.getExecuteStartTime());
        refreshRedEnvelopeView();
        checkCountdown();
    }

    @Override
    public void clearRedEnvelope() {
        // With the entity dropped and the state forced to empty, the redraw takes only the empty
        // branch, which never reads redActivityEntity.
        redActivityEntity = null;
        currentState = stateEmpty;
        refreshRedEnvelopeView();
    }

    @Override
    public void showRobPackage(RobEntity entity) {
        // Status 3 is shown as a not-started toast; the dialog stays closed and robEntity keeps
        // its previous value.
        if (3 == entity.getRobRedPackageStatus()) {
            showToast("活动未开始");
        } else {
            robEntity = entity;
            // Page type 1 is set before showing; the later open tap routes by robEntity's status
            // in the dialog listener.
            redPackageDialog.setPageType(1);
            redPackageDialog.show(getSupportFragmentManager(), null);
        }
    }

    @Override
    public void showShareIntegral(Integer entity) {
        if (entity != null) {
            redPackageDialog.setShareIntegral(entity);
        }
    }

    @Override
    public void showRobRecords(RobRobRecordEntity entity) {
        // Records are ignored unless the dialog exists, is on screen and the list is non-null.
        if (redPackageDialog != null && redPackageDialog.getDialog() != null && redPackageDialog.getDialog().isShowing() && entity.getRobRecords() != null) {
            redPackageDialog.showRvOtherPeople(entity.getRobRecords());
        }
    }

    public void showRobResult(RobEntity entity) {
        // Runs only while the dialog shows; it sets the amount, switches to view type 2 and
        // prepares shareMoney for later shares.
        if (redPackageDialog != null && redPackageDialog.getDialog().isShowing()) {
            redPackageDialog.setMoney(entity.getMoney() + "");
            redPackageDialog.showViewType(2);
            shareMoney = "" + entity.getMoney();
            if (TextUtils.isEmpty(shareMoney)){

            }else {
                // Trims zero decimals before sharing. For example, "12.00" becomes "12", "3.0"
                // becomes "3", and "0.0" becomes "0", which the last check turns into "" so the
                // no-money wording is used.
                if (shareMoney.endsWith(".00"))
                shareMoney = shareMoney.replace(".00","");
                if (shareMoney.endsWith(".0"))
                shareMoney = shareMoney.replace(".0","");
                if (shareMoney.equals("0"))
                shareMoney="";
            }
        }
    }

    public void showEmptyView(RobEntity entity) {
        if (redPackageDialog != null && redPackageDialog.getDialog().isShowing()) {
            redPackageDialog.showViewType(3);
        }
    }

    public void showFinishedView(RobEntity entity) {
        if (redPackageDialog != null && redPackageDialog.getDialog().isShowing()) {
            redPackageDialog.showViewType(4);
        }
    }

    @Override
    public void showNotEnoughIntegral() {
        // Closes the exchange dialog first, so only the points prompt is left on screen.
        exchangeTicketDialog.dismiss();
        // Built once and reused; its texts and right-click handler are set again on every call.
        if (twoBtTitleDialog == null) {
            twoBtTitleDialog = TwoBtTitleDialog.getInstance(false, false, Gravity.CENTER);
        }
        twoBtTitleDialog.setTitleTv("积分不足，请先赚取积分~").setActionLeftTv("取消").setActionRightTv("赚积分").setActionRightTvColor(getResources().getColor(R.color.cl_000000));
        twoBtTitleDialog.setOnRightClickListener(new BaseView() {
            @Override
            public void onClick(View v) {
                // The right button opens the task center, where points can be earned.
                Intent intent = new Intent(RedEnvelopeActivity.this, IntegralTasksCenterActivity.class);
                startActivity(intent);
            }
        });
        twoBtTitleDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void onConversionSuccess(ConversionEntity conversionEntity) {
        // A successful exchange unlocks direct opening without a reload; the redraw uses the
        // current state with the button now visible.
        conversionOpen = true;
        exchangeTicketDialog.dismiss();
        refreshRedEnvelopeView();
    }

    @Override
    public void hideLoading() {
        progressDialog.dismiss();
    }

    @Override
    public void initDataAfterView() {
        // The first load; later reloads come from onResume and from the grab dialog's dismiss.
        presenter.loadData();
    }

    @Override
    public void initView(View view, Bundle bundle) {
        // Only ever turns the points-center link on; otherwise it keeps its layout visibility.
        if (showIntgCenterBtn) {
            intgCenterText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_change_ticket) {
            // The prompt reads the points cost from redActivityEntity, so this tap needs a loaded
            // campaign.
            exchangeTicketDialog.setContentTv("是否使用" + redActivityEntity.getUseIntegralNum() + "积分兑换入场券？");
            exchangeTicketDialog.show(getSupportFragmentManager(), null);
        } else if (view.getId() == R.id.tv_open_red_btn) {
            // Taps in the other states are ignored; there the button only shows the wait or the
            // ten-second count.
            if (currentState == stateOpenable) {
                presenter.robRedPackage();
            }
        } else if (view.getId() == R.id.tv_rule) {
            ActivityRulDialog.getInstance().show(getSupportFragmentManager(), null);
        } else if (view.getId() == R.id.tv_share_friend) {
            if (IntegralOnlineHelper.getInstance().isRedEnvelopeShareMNpro()){
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                Platform.ShareParams share = new Platform.ShareParams();
                share.setTitle(shareMoney.
                        equals("") ? getResources().getString(R.string.intg_redeem_shareMnProNomoney, "@",getResources().getString(R.string.intg_app_name))
                        : getResources().getString(R.string.intg_redeem_shareMnProGetmoney,shareMoney,getResources().getString(R.string.intg_app_name)));
                share.setText(shareMoney.equals("") ? getResources().getString(R.string.intg_redeem_shareMnProNomoney, "@",getResources().getString(R.string.intg_app_name)) : getResources().getString(R.string.intg_redeem_shareMnProGetmoney,shareMoney,getResources().getString(R.string.intg_app_name)));
                share.setUrl("http://tu.learning.example/app/icon/mock_jf.png");
                share.setImageData(((BitmapDrawable)getResources().getDrawable(R.drawable.intg_icon_redshare_mnpro)).getBitmap());
                String path = "/integral/redEnvelopes/index/index?userId=" + AccountManager.getUserId() + "&skuId=" + SkuHelper.getSkuId(AppContextHelper.getContext()) + "&platform=1"+"&appType="+AppConfig.getAppType();
                share.setWxPath(path);
                // As in the dialog share, only a non-empty env equal to "debug" toasts the
                // mini-program path.
                if (!StringUtils2.isNotEmpty(AppConfig.getApiEnv()) || !AppConfig.getApiEnv().equals("debug")){

                }else {
                    ToastHelper.showToast(path);
                }
                share.setWxUserName("WX_MINI_PROGRAM_USER_NAME");
                share.setShareType(11);
                share.setWxMiniProgramType(0);
                wechat.share(share);
                ReuseCoreApi.completeTasks(AccountManager.getUserId(), 16, -1);
            }else {
                String appName = getResources().getString(R.string.intg_app_name);
                // Unlike the dialog share, this path handles a missing campaign with a title that
                // has no packet count.
                final String title = redActivityEntity == null ? getResources().getString(R.string.intg_distribution_redenvelope, appName) : getResources().getString(R.string.intg_distribution, appName, "" + redActivityEntity.getPacketNum());
                // This button share always uses the no-money text, whatever the last grab gave.
                String content = getResources().getString(R.string.intg_redeem_shareMnProNomoney, "@", getResources().getString(R.string.intg_app_name));
                ShareContent content1 = new ShareContent();
                content1.setText(content);
                content1.setTitle(title);
                content1.setUrl(getShareUrl());
                content1.setImageRes(R.drawable.intg_qhb_wxfx);
                content1.setShareListener(new ShareListener() {
                    @Override
                    public void onShare(Platform platform, Platform.ShareParams shareParams) {
                        // Here the task report runs inside the share callback, once ShareHelper
                        // reports the share.
                        ReuseCoreApi.completeTasks(AccountManager.getUserId(), 16, -1);
                    }
                });
                ShareHelper.share((Activity) this, content1);
            }
        } else if (view.getId() == R.id.title_iv_finish) {
            finish();
        } else if (view.getId() == R.id.tv_my_wallet) {
            Intent intent = new Intent(RedEnvelopeActivity.this, UserBalanceActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the endlessly repeating button pulse when the screen is destroyed.
        if (scaleAnimatorSet != null) {
            scaleAnimatorSet.cancel();
        }
    }

    /**
     * 刷新红包界面
     */
    private void refreshRedEnvelopeView() {
        // Hides every state-dependent view first, then shows only what currentState and
        // conversionOpen call for. The top image and envelope layout are always shown.
        hideAllViews();
        actionTimeImage.setVisibility(View.VISIBLE);
        redPackageLayout.setVisibility(View.VISIBLE);
        // Empty state: empty background and default top image, with no button, ticket row or
        // people list.
        if (currentState == stateEmpty) {
            redPackageLayout.setBackgroundResource(R.drawable.intg_qhb_red_empty);
            actionTimeImage.setImageResource(R.drawable.intg_qhb_xjhb_top);
        } else {
            // Direct opening allowed: the open button shows, with a background chosen by state.
            if (conversionOpen) {
                openRedButton.setVisibility(View.VISIBLE);
                if (currentState == stateNotStarted) {
                    redPackageLayout.setBackgroundResource(R.drawable.intg_qhb_kq13x);
                    beginTimeText.setVisibility(View.VISIBLE);
                    // The start time in milliseconds is shown as month/day hour:minute.
                    beginTimeText.setText(TimeUtils.millis2String(redActivityEntity.getExecuteStartTime(), "MM月dd日 HH:mm"));
                    openRedButton.setBackgroundResource(R.drawable.intg_red_jjkq_btn_bg);
                    openRedButton.setText("");
                } else if (currentState == stateCountdown) {
                    redPackageLayout.setBackgroundResource(R.drawable.intg_qhb_djs);
                    downTimeText.setVisibility(View.VISIBLE);
                    openRedButton.setText("");
                    openRedButton.setBackgroundResource(R.drawable.intg_red_jjkq_btn_bg);
                } else if (currentState == stateFinalCountdown) {
                    redPackageLayout.setBackgroundResource(R.drawable.intg_qhb_down_10s);
                    openRedButton.setBackgroundResource(R.drawable.intg_red_djs_btn_bg);
                } else if (currentState == stateOpenable) {
                    redPackageLayout.setBackgroundResource(R.drawable.intg_qhb_hbkq);
                    openRedButton.setBackgroundResource(R.drawable.intg_red_kq_btn_bg);
                    openRedButton.setText("");
                    // Starts the pulse on every openable redraw; startScaleAnimation cancels any
                    // earlier set first.
                    startScaleAnimation();
                }
                peopleRecycler.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) peopleRecycler.getLayoutParams();
                // The list sits 140dp down here; the ticket branch uses 210dp because the join
                // layout and digit row are shown above it.
                layoutParams.setMargins(0, DpUtils.dip2px(this, 140), 0, 0);
                // Openable uses people-list type 2; every other state uses type 1.
                if (currentState == stateOpenable) {
                    loadPeopleList(2);
                } else {
                    loadPeopleList(1);
                }
            } else {
                // A ticket is still needed: the open button stays hidden. Openable and final
                // countdown share the last background.
                if (currentState == stateNotStarted) {
                    redPackageLayout.setBackgroundResource(R.drawable.intg_qhb_dtxbj);
                    beginTimeText.setVisibility(View.VISIBLE);
                    beginTimeText.setText(TimeUtils.millis2String(redActivityEntity.getExecuteStartTime(), "MM月dd日 HH:mm"));
                } else if (currentState == stateCountdown) {
                    redPackageLayout.setBackgroundResource(R.drawable.intg_qhb_dtxbj1);
                    downTimeText.setVisibility(View.VISIBLE);
                } else {
                    redPackageLayout.setBackgroundResource(R.drawable.intg_qhb_dtxbj2);
                }
                joinPeopleLayout.setVisibility(View.VISIBLE);
                peopleNumRecycler.setVisibility(View.VISIBLE);
                // Shows the conversion count as four padded digits; for example, 37 shows 0, 0, 3,
                // 7.
                showTicketNum("" + redActivityEntity.getConversionNum());
                peopleRecycler.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) peopleRecycler.getLayoutParams();
                layoutParams.setMargins(0, DpUtils.dip2px(this, 210), 0, 0);
                loadPeopleList(1);
                changeTicketLayout.setVisibility(View.VISIBLE);
                // The exchange label shows the points cost taken from the campaign.
                changeTicketText.setText(redActivityEntity.getUseIntegralNum() + "兑换入场券");
            }
        }
    }

    /**
     * 在展示其它控件之前，
     * 先将随状态变化的控件隐藏
     */
    private void hideAllViews() {
        // redPackageLayout and actionTimeImage are not hidden here because every redraw shows them
        // again.
        beginTimeText.setVisibility(View.GONE);
        downTimeText.setVisibility(View.GONE);
        joinPeopleLayout.setVisibility(View.GONE);
        changeTicketLayout.setVisibility(View.GONE);
        peopleRecycler.setVisibility(View.GONE);
        openRedButton.setVisibility(View.GONE);
    }

    /**
     * 判断是否需要进行倒计时
     */
    private void checkCountdown() {
        // Only the two countdown states need the per-second runnable; the other states stay static
        // until the next load.
        if (currentState == stateCountdown || currentState == stateFinalCountdown) {
            startCountdown();
        }
    }

    /**
     * 载入人群列表
     */
    private void loadPeopleList(int type) {
        // Reads a bundled JSON list of people on every call, builds a fresh adapter with the given
        // display type and starts auto-scrolling. On an IO failure it only logs and keeps the
        // previous adapter.
        Gson gson = new Gson();
        try {
            InputStream is = AppContextHelper.getContext().getAssets().open("intg_peopeo.json");
            // Sizes the buffer from available() and fills it with one read before decoding as
            // UTF-8.
            int lenght = is.available();
            byte[] buffer = new byte[lenght];
            is.read(buffer);
            String result = new String(buffer, "utf8");
            is.close();
            // An anonymous TypeToken subclass keeps the generic List<AutoPullVo> type for Gson.
            Type type1 = new TypeToken<List<AutoPullVo>>() {
            }.getType();
            List<AutoPullVo> list = gson.fromJson(result, type1);
            peopleAdapter = new PeopleAdapter(AppContextHelper.getContext(), list, type);
            peopleRecycler.setAdapter(peopleAdapter);
            peopleRecycler.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始倒计时
     */
    private void startCountdown() {
        // Removing first keeps a single pending tick, so repeated loads never run two countdowns
        // at once.
        handler.removeCallbacks(countdownRunnable);
        handler.postDelayed(countdownRunnable, 1000);
    }

    /**
     * Created with the thread of the building activity, so ticks run on the main thread and may
     * touch views.
     */
    Handler handler = new Handler();
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Trace from 12 seconds: the tick to 11 updates the hh:mm:ss text; the tick to 10
            // switches to the final state and redraws; 9 down to 1 write the number into the
            // button, with a shake at 7 and 3. At 0 the state becomes openable and the redraw
            // clears the text.
            countdownSeconds--;
            if (countdownSeconds <= 10) {
                if (currentState != stateFinalCountdown) {
                    currentState = stateFinalCountdown;
                    refreshRedEnvelopeView();
                } else {
                    openRedButton.setText(countdownSeconds + "");
                }
                // Shakes only in the final state and only at 7 and 3 seconds, so two shakes happen
                // during the last ten seconds.
                if (currentState == stateFinalCountdown && (countdownSeconds == 7 || countdownSeconds == 3)) {
                    shakeRedPackage();
                }
            } else {
                // formatCountdown joins parts with a full-width colon; the text is split on it and
                // rejoined with plain colons.
                String[] time = formatCountdown(countdownSeconds).split("：");
                downTimeText.setText(time[0] + ":" + time[1] + ":" + time[2]);
            }
            // Reschedules itself while time remains; at zero it stops and redraws as openable,
            // which also starts the pulse.
            if (countdownSeconds > 0) {
                handler.postDelayed(this, 1000);
            } else {
                currentState = stateOpenable;
                refreshRedEnvelopeView();
            }
        }
    };

    /**
     * Splits seconds into zero-padded hours, minutes and seconds. For example, 3725 gives minute
     * 62 and second 5, then hour 1 and minute 2, so "01：02：05". Hours are not capped, so 100 or
     * more prints three digits.
     */
    public String formatCountdown(Long time) {
        int hour = 0;
        int minute = 0;
        int second = time.intValue();
        if (second >= 60) {
            minute = second / 60;
            second = second % 60;
        }
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        String timeStr = "";
        if(hour < 10) {
            timeStr = timeStr + "0" + hour;
        }else {
            timeStr = timeStr + hour;
        }
        timeStr = timeStr + "：";
        if(minute < 10){
            timeStr = timeStr + "0" + minute;
        }else {
            timeStr = timeStr + minute;
        }
        timeStr = timeStr + "：";
        if(second < 10) {
            timeStr = timeStr + "0" + second;
        }else {
            timeStr = timeStr + second;
        }

        return timeStr;
    }

    /**
     * 晃动红包
     */
    public void shakeRedPackage() {
        // Rotates up to 2 degrees about the bottom center; CycleInterpolator(1) swings out to both
        // sides and back, runs 400 ms and repeats once.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 2, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
        CycleInterpolator cycleInterpolator = new CycleInterpolator(1.0f);
        rotateAnimation.setInterpolator(cycleInterpolator);
        rotateAnimation.setRepeatCount(1);
        rotateAnimation.setDuration(400);
        redPackageLayout.startAnimation(rotateAnimation);
    }

    /**
     * 打开红包按钮缩放动画
     */
    private void startScaleAnimation() {
        // Scales the button 1.0 to 1.1 and back over one second on both axes, repeating until the
        // set is cancelled.
        ObjectAnimator scaleAnimatorX = ObjectAnimator.ofFloat(openRedButton, "scaleX", 1.0f, 1.1f, 1.0f);
        scaleAnimatorX.setRepeatCount(ObjectAnimator.INFINITE);
        scaleAnimatorX.setInterpolator(new LinearInterpolator());
        ObjectAnimator scaleAnimatorY = ObjectAnimator.ofFloat(openRedButton, "scaleY", 1.0f, 1.1f, 1.0f);
        scaleAnimatorY.setRepeatCount(ObjectAnimator.INFINITE);
        scaleAnimatorY.setInterpolator(new LinearInterpolator());
        // Cancelling the previous set stops the pulses from stacking when the openable state is
        // redrawn.
        if (scaleAnimatorSet != null) {
            scaleAnimatorSet.cancel();
        }
        scaleAnimatorSet = new AnimatorSet();
        scaleAnimatorSet.play(scaleAnimatorX).with(scaleAnimatorY);
        scaleAnimatorSet.setDuration(1000);
        scaleAnimatorSet.start();
    }

    /**
     * 根据兑换数量，
     * 格式化输出，例如：
     * 1格式化为0001，
     * 11格式化为0011
     * 111格式化为0111
     */
    private ArrayList<String> padDigits(ArrayList<String> inputList) {
        // Prepends "0" recursively until there are four entries; four or more are returned
        // unchanged. For example, [1, 2] becomes [0, 1, 2], then [0, 0, 1, 2].
        if (inputList.size() < 4) {
            inputList.add(0, "0");
            inputList = padDigits(inputList);
        }
        return inputList;
    }

    /**
     * 将兑换数量显示到界面上
     */
    private void showTicketNum(String num) {
        // split("") yields one-character strings; any empty entries are skipped before padding.
        String[] results = num.split("");
        ArrayList<String> resultList = new ArrayList<>();
        for (int i = 0; i < results.length; i++) {
            if (!TextUtils.isEmpty(results[i])) {
                resultList.add(results[i]);
            }
        }
        resultList = padDigits(resultList);
        ticketNumAdapter.setNewData(resultList);
    }

    /**
     * 更新倒计时状态
     */
    private void updateCountdownState(long execute) {
        // Each time is truncated to whole seconds before subtracting. For example, a start at
        // 100500 ms with now at 10000 ms gives 100 − 10 = 90.
        long deltaSecond = execute / 1000 - TimeHelper.getCurrentTime() / 1000;
        // The stored count is only replaced while the start is ahead; a past start leaves
        // countdownSeconds untouched.
        if (deltaSecond > 0) {
            countdownSeconds = deltaSecond;
        }
        // Bands: 0 or less is openable, 11 to 86400 seconds (one day) is countdown, 1 to 10 is
        // final countdown, and anything beyond one day is not started.
        if (deltaSecond <= 0) {
            currentState = stateOpenable;
        } else if (deltaSecond <= 86400 && deltaSecond > 10) {
            currentState = stateCountdown;
        } else if (deltaSecond <= 10) {
            currentState = stateFinalCountdown;
        } else {
            currentState = stateNotStarted;
        }
    }

    /**
     * 显示Toast信息
     */
    @Override
    public void showToast(String msg) {
        ToastHelper.showToast(msg, Toast.LENGTH_LONG);
    }

    /**
     * 显示dialog
     */
    @Override
    public void showLoading() {
        progressDialog.show(getSupportFragmentManager(), null);
    }

    public String getShareUrl(){
        String URL;
        // Chooses the download url by API env code, and an unknown code yields "". A non-empty env
        // name without "debug" overrides this with the url used for the third code.
        if (AppConfig.getApiEnvCode()==193010){
            URL = "https://muc.rd.learning.example/score/downapp";
        }else if (AppConfig.getApiEnvCode()==127474){
            URL = "https://muc.test.learning.example/score/downapp";
        }else if (AppConfig.getApiEnvCode()==258546){
            URL = "https://muc.learning.example/score/downapp";
        }else {
            URL = "";
        }
        return StringUtils2.isNotEmpty(AppConfig.getApiEnv()) && !AppConfig.getApiEnv().contains("debug") ? "https://muc.learning.example/score/downapp" : URL;
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeMessages(0);
    }
}
