/*
 * A points center screen that shows the user's sign-in streak and today's figure, horizontal lists
 * of buy and knowledge items, a three-column grid of at most six hot books, a banner child
 * fragment and a row of action entries. The presenter pushes list data back through the
 * IntegralCenterView callbacks, and sign data comes from IntegralAExportHelper listeners that all
 * end in showSignInfo. The adapters those callbacks fill are built in initDataAfterView, and the
 * presenter they rely on is built in initDataBeforeView. A loadSignInfo call that arrives before
 * the view exists is parked in pendingSignRequest and replayed from onResume. The scroll position
 * of the bottom scroll view drives the header fade, the shadow fade and the status bar alpha.
 */
package com.evdanix.integral.ui.view.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.evdanix.frame.AccountManager;
import com.evdanix.frame.SkuHelper;
import com.evdanix.integral.R;
import com.evdanix.integral.decoration.GridSpaceDecoration;
import com.evdanix.integral.decoration.LinearSpaceDecoration;
import com.evdanix.integral.entity.IntegralBuyExecuteEntity;
import com.evdanix.integral.entity.IntegralHotBooksEntity;
import com.evdanix.integral.entity.IntegralJumpConfigEntity;
import com.evdanix.integral.entity.IntegralKnowledgeExecuteEntity;
import com.evdanix.integral.entity.IntegralKnowledgeVip;
import com.evdanix.integral.helper.IntegralFreeLoginHelper;
import com.evdanix.integral.helper.IntegralOnlineHelper;
import com.evdanix.integral.helper.SignCardHelper;
import com.evdanix.integral.mvp.contract.ExchangeItemClickListener;
import com.evdanix.integral.mvp.contract.IntegralCenterView;
import com.evdanix.integral.mvp.presenter.IntegralCenterPresenter;
import com.evdanix.integral.ui.adapter.HotBooksAdapter;
import com.evdanix.integral.ui.adapter.KnowledgeVipAdapter;
import com.evdanix.integral.ui.adapter.LimitBuyAdapter;
import com.evdanix.integral.ui.view.IntegralDetailActivity;
import com.evdanix.integral.ui.view.IntegralTasksCenterActivity;
import com.evdanix.integral.view.DancingNumberView;
import com.evdanix.integral.view.RCRelativeLayout;
import com.evdanix.module_frame.integral.IntegralAExportHelper;
import com.evdanix.module_frame.integral.IntegralSignStateListener;
import com.evdanix.tool_core.base.BaseView;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.dialog.OneBtTitleDialog;
import com.evdanix.tool_core.dialog.TwoBtTitleDialog;
import com.evdanix.tool_core.helper.AppContextHelper;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.utils.StringUtils2;
import com.evdanix.tool_core.view.ProgressDialog;
import com.evdanix.tool_core.view.TitleView;
import com.example.ad_banner.AdBannerFragment;
import com.example.ad_banner.AdBannerStateListener;
import com.example.ad_banner.AdTrackConfigProvider;
import com.example.ad_banner.track.AdTrackConfig;
import com.github.florent37.expectanim.ExpectAnim;
import com.github.florent37.expectanim.ViewExpectation;
import com.github.florent37.expectanim.core.Expectations;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Serves three roles: the view the presenter reports to, the listener that shows or hides the
 * banner container, and the source of the banner's tracking keys.
 */
public class IntegralCenterFragment extends DFragment implements IntegralCenterView, AdBannerStateListener, AdTrackConfigProvider {
    ImageView signShadowView;
    NestedScrollView bottomScrollView;
    RelativeLayout topLayout;
    TitleView titleView;
    private TextView tasksCenterText;
    RecyclerView swRecycler;
    RecyclerView zsRecycler;
    private RecyclerView rmjcRecycler;
    TextView zsExchangeText;
    private TextView swExchangeText;
    private TextView rmjcMoreText;
    private TextView rmjcTitleText;
    TextView actionCjText;
    TextView actionJlText;
    TextView actionTjText;
    LinearLayout actionCjLayout;
    LinearLayout actionJlLayout;
    LinearLayout actionJyLayout;
    ImageView winIntegralView;


    /**
     * Created on the first showLoading and reused after that, so dismissLoading does nothing until
     * a dialog has been shown once.
     */
    ProgressDialog loadingDialog;

    private TextView signDaysText;
    DancingNumberView integralNumView;
    private TextView signButton;
    private TextView signExplainText;
    /**
     * The three adapters are null until initDataAfterView runs, so showBuyList, showKnowledge and
     * showHotBooks must not be reached before it.
     */
    LimitBuyAdapter swAdapter;
    KnowledgeVipAdapter zsAdapter;
    HotBooksAdapter hotBooksAdapter;
    /**
     * One list instance is reused: showKnowledge clears it and refills it on each call, then hands
     * it to zsAdapter.
     */
    List<IntegralKnowledgeVip> knowledgeVips = new ArrayList<>();
    /**
     * Holds at most six entries; when the incoming list is longer, this is a subList view backed
     * by that list, not a copy.
     */
    List<IntegralHotBooksEntity> hotBooks;
    /**
     * Seven day labels, six integral labels and seven day images. Index 6 (day seven) has no
     * integral label, so updateSignDays only touches signIntegralTexts for indices 0 to 5.
     */
    private List<TextView> signDayTexts;
    private List<TextView> signIntegralTexts;
    private List<ImageView> signDayImages;
    IntegralCenterPresenter presenter;
    RCRelativeLayout inviteLayout;
    Fragment inviteFragment = null;

    /**
     * Only the one-argument constructor sets this. A fragment built by the system through the
     * no-argument constructor keeps false and shows no back arrow.
     */
    boolean showBackButton;

    public IntegralCenterFragment() {

    }

    public IntegralCenterFragment(boolean showBack) {
        this.showBackButton = showBack;
    }

    /**
     * Banner state callback; it reveals the container the banner fragment was added to.
     */
    @Override
    public void showInvite() {
        inviteLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideInvite() {
        inviteLayout.setVisibility(View.GONE);
    }

    /**
     * Adds the banner only on a first creation. On restore (non-null state), the child
     * FragmentManager brings the banner back itself, so adding another would duplicate it. If the
     * container already holds a fragment, that same instance is removed in its own committed
     * transaction and then added back in a fresh transaction.
     */
    private void addInviteFragment(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            FragmentManager fm = getChildFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            if (fm.findFragmentById(R.id.iv_intg_invite) == null) {
                inviteFragment = AdBannerFragment.newInstance(
                        18
                        , 0
                        , 1035
                        , 263, R.drawable.intg_def_bg);
            } else {
                inviteFragment = fm.findFragmentById(R.id.iv_intg_invite);
                transaction.remove(inviteFragment);
                fm.executePendingTransactions();
                transaction.commit();
                transaction = fm.beginTransaction();
            }
            transaction.add(R.id.iv_intg_invite, inviteFragment);
            transaction.commit();

        }
    }

    /**
     * Requests the sign state and then refreshes the lists. With true it goes through
     * reflex_integralSign, which is given the inflater and the activity's fragment manager; with
     * false it only queries signInfo. Both paths feed showSignInfo and ignore errors and the SYCS
     * value.
     */
    public void loadSignInfo(boolean isShowSignDialog) {
        // Asked before the fragment is on screen (the tab switch commits it later): the request
        // waits for onResume.
        if (getActivity() == null || getView() == null) {
            // Only the latest early call survives; an earlier parked value is overwritten.
            pendingSignRequest = isShowSignDialog;
            return;
        }
        // Nothing is queued for a finishing activity; the request is simply dropped.
        if (getActivity().isFinishing()) {
            return;
        }
        if (isShowSignDialog) {
            IntegralAExportHelper.getInstance().reflex_integralSign(getLayoutInflater(), getActivity().getSupportFragmentManager(),
                    new IntegralSignStateListener() {
                        @Override
                        public void signInfo(int days, int QD, int MRJF, int SYCS) {
                            showSignInfo(days,QD,MRJF);
                        }

                        @Override
                        public void signErroOrException(StateInfo s, String msg) {

                        }
                    });
        } else {
            IntegralAExportHelper.getInstance().signInfo(new IntegralSignStateListener() {
                @Override
                public void signInfo(int days, int QD, int MRJF, int SYCS) {
                    showSignInfo(days,QD,MRJF);
                }

                @Override
                public void signErroOrException(StateInfo s, String msg) {

                }
            }, getLayoutInflater());
        }
        // The list refresh is started right after the sign request, without waiting for its
        // result, so both load in parallel.
        presenter.refreshData();
        presenter.loadData();
    }


    /**
     * Binds every view used later and sets up the title bar. It must finish before initListener
     * and initView, which use these fields.
     */
    @Override
    public void findView(View view, Bundle savedInstanceState) {
        bottomScrollView = view.findViewById(R.id.scroll_bottomo);
        topLayout = view.findViewById(R.id.rl_top_layout);
        signShadowView = view.findViewById(R.id.iv_sign_shadow);
        titleView = view.findViewById(R.id.tv_title);
        titleView.setBgColor(R.color.transparent).setMiddleTitle("积分中心", R.color.cl_ffffff).setRightText("积分明细", new TitleView.OnTitleClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(AppContextHelper.getContext(), IntegralDetailActivity.class));

            }
        });
        // The back arrow finishes the whole host activity, not just this fragment.
        if (showBackButton) {
            titleView.setLeftImage(R.drawable.tc_v3_0_title_back_img_white, new TitleView.OnTitleClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().finish();
                }
            });
        }
        // Posted so that it runs after the title is attached and its layout params exist. The cast
        // assumes the title's parent is a RelativeLayout, and the margin pushes the title below
        // the status bar.
        titleView.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
                layoutParams.topMargin = ImmersionBar.getStatusBarHeight(getActivity());
                titleView.setLayoutParams(layoutParams);
                Log.e("onGlobalFocusChanged", layoutParams.topMargin + "adsfasd");
            }
        });
        ImageView topCenterImage = view.findViewById(R.id.iv_topcenter);
        // Both sign-view helpers fill fields that initListener later binds clicks to.
        initSignViews2(view);
        initSignViews(view);
        swRecycler = view.findViewById(R.id.rcl_sw);
        zsRecycler = view.findViewById(R.id.rcl_zs);
        rmjcRecycler = view.findViewById(R.id.rcl_rmjc);
        // The activity of the moment floats at the right, over the list; one view, moved to this screen.
        com.evdanix.integral.helper.export.IntegralModel export = new com.evdanix.integral.helper.export.IntegralModel();
        LinearLayout floatWindow = export.getIntegralActivityFloatWindow(AppContextHelper.getContext(), rmjcRecycler);
        // Android throws if a view that already has a parent is added again, so the shared float
        // window is detached from any earlier screen first. Adding it to the root assumes the
        // inflated root is a RelativeLayout.
        if (floatWindow.getParent() != null) {
            ((android.view.ViewGroup) floatWindow.getParent()).removeView(floatWindow);
        }
        RelativeLayout.LayoutParams floatParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        floatParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        floatParams.addRule(RelativeLayout.CENTER_VERTICAL);
        ((RelativeLayout) view).addView(floatWindow, floatParams);
        export.resetIntegralActFloatWindow();
        rmjcTitleText = view.findViewById(R.id.tv_rmjc);
        rmjcMoreText = view.findViewById(R.id.tv_more_rmjc);
        zsExchangeText = view.findViewById(R.id.tv_zs_exchange);
        swExchangeText = view.findViewById(R.id.tv_sw_exchange);
        inviteLayout = view.findViewById(R.id.iv_intg_invite);
        tasksCenterText = view.findViewById(R.id.tv_tasks_center);
        actionCjText = view.findViewById(R.id.tv_action_cj);
        actionJlText = view.findViewById(R.id.tv_action_jl);
        actionTjText = view.findViewById(R.id.tv_action_tj);
        //获取积分字段
        IntegralOnlineHelper.getInstance().integralEntranceJumpWebChatPath(new MVPModelCallbacks<List<IntegralJumpConfigEntity>>() {
            @Override
            public void onSuccess(List<IntegralJumpConfigEntity> integralJumpConfigEntity) {
                if (StringUtils2.isActivityInvalid(getActivity())) {
                    return;
                }
                // Each entity's activity type goes through conversionData and is matched against
                // fixed labels. Its title then replaces the default text of one action label or of
                // swExchangeText; "One" and unmatched types change nothing. With duplicate types,
                // the last entity wins.
                for (IntegralJumpConfigEntity entity : integralJumpConfigEntity) {
                    if ("One".equals(IntegralOnlineHelper.conversionData(entity.getActivityType()))) {
                        //该类型无需处理
                    } else if ("Two".equals(IntegralOnlineHelper.conversionData(entity.getActivityType()))) {
                        actionCjText.setText(entity.getTitle());
                    } else if ("Three".equals(IntegralOnlineHelper.conversionData(entity.getActivityType()))) {
                        actionJlText.setText(entity.getTitle());
                    } else if ("Four".equals(IntegralOnlineHelper.conversionData(entity.getActivityType()))) {
                        actionTjText.setText(entity.getTitle());
                    } else if ("Five".equals(IntegralOnlineHelper.conversionData(entity.getActivityType()))) {
                        swExchangeText.setText(entity.getTitle());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onException(BaseModel baseModel) {

            }
        });
    }

    /**
     * A null list changes nothing. An empty list hides the header and the list but still clears
     * the adapter, so stale items are dropped.
     */
    @Override
    public void showBuyList(List<IntegralBuyExecuteEntity> list) {
        if (list != null) {
            if (list.size() == 0) {
                swExchangeText.setVisibility(View.GONE);
                swRecycler.setVisibility(View.GONE);
            } else {
                swExchangeText.setVisibility(View.VISIBLE);
                swRecycler.setVisibility(View.VISIBLE);
            }
            swAdapter.clearData();
            swAdapter.addData(list);
            swAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public int getCreateViewLayoutId() {
        return R.layout.intg_fragment_integral_center_new;
    }

    float scrollPercent;
    ExpectAnim topAnim;
    ExpectAnim shadowAnim;

    /**
     * Uses the same settings as the scroll listener, so re-entering the tab restores the bar alpha
     * that matches the current scroll. scrollPercent is capped at 0.5, so the alpha stays between
     * 0 and 1; for example, 0.25 gives 0.5.
     */
    public void setupImmersionBar() {
        // The tab switch asks this before the fragment is on screen; there is no bar to set yet.
        if (getActivity() == null || titleView == null) {
            return;
        }
        ImmersionBar immersionBar = ImmersionBar.with(getActivity());
        immersionBar.statusBarColor(R.color.intg_centernew_bg);
        immersionBar.navigationBarColor(R.color.intg_centernew_bg);
        immersionBar.titleBar(titleView);
        immersionBar.statusBarAlpha(scrollPercent * 2);
        immersionBar.init();
    }

    /**
     * Builds the three adapters and their layouts. Every item click ignores a null item; knowledge
     * and hot-book clicks open the same exchange detail, told apart only by the "Knowledge" or
     * "HotBooks" tag.
     */
    @Override
    public void initDataAfterView() {
        swAdapter = new LimitBuyAdapter(AppContextHelper.getContext(), new ExchangeItemClickListener() {
            @Override
            public void onItemClick(int position, Object obj) {
                IntegralBuyExecuteEntity entity = (IntegralBuyExecuteEntity) obj;
                if (entity == null) {
                    return;
                }
                // The buy detail is opened through this fragment's manager, with the item's
                // activity id and the current user id as strings.
                IntegralFreeLoginHelper.jumpToIntegralLimitBuyDetails(getFragmentManager(), "entity",
                        entity.getActivityId() + "", AccountManager.getUserId() + "",
                        "", 0, 0, "LimitBuy", false);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(AppContextHelper.getContext());
        swRecycler.addItemDecoration(new LinearSpaceDecoration((int) StringUtils2.dp2px(15f), 0));
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        swRecycler.setLayoutManager(linearLayoutManager);
        swRecycler.setAdapter(swAdapter);
        zsAdapter = new KnowledgeVipAdapter(AppContextHelper.getContext(), new ExchangeItemClickListener() {
            @Override
            public void onItemClick(int position, Object obj) {
                IntegralKnowledgeVip vip = (IntegralKnowledgeVip) obj;
                if (vip == null) {
                    return;
                }

                IntegralFreeLoginHelper.jumpToIntegralExchangeDetails(AppContextHelper.getContext(), "original", "",
                        AccountManager.getUserId() + "", vip.getId() + "", 0, 0, "Knowledge");
            }
        });
        LinearLayoutManager zslinearLayoutManager = new LinearLayoutManager(AppContextHelper.getContext());
        zslinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        zsRecycler.addItemDecoration(new LinearSpaceDecoration((int) StringUtils2.dp2px(15f), 0));
        zsRecycler.setHasFixedSize(true);
        zsRecycler.setLayoutManager(zslinearLayoutManager);
        zsRecycler.setAdapter(zsAdapter);
        hotBooksAdapter = new HotBooksAdapter(AppContextHelper.getContext(), new ExchangeItemClickListener() {
            @Override
            public void onItemClick(int position, Object obj) {
                IntegralHotBooksEntity entity = (IntegralHotBooksEntity) obj;
                if (entity == null) {
                    return;
                }
                IntegralFreeLoginHelper.jumpToIntegralExchangeDetails(AppContextHelper.getContext(), "original", "",
                        AccountManager.getUserId() + "", entity.getId() + "", 0, 0, "HotBooks");
            }
        });
        // Worked example for the gap: on a 1080 px screen at density 3, 30 dp is 90 px and 83 dp
        // is 249 px, so 1080 - 180 - 747 = 153 px. Integer division by 6 gives 25 px, and the
        // remainder is dropped.
        GridLayoutManager layoutManager = new GridLayoutManager(AppContextHelper.getContext(), 3);
        rmjcRecycler.setLayoutManager(layoutManager);
        //间隔=（屏幕宽-30*2-单个宽*3）/6
        int divide = (int) (StringUtils2.getScreenWidth(AppContextHelper.getContext(), false) - StringUtils2.dp2px(30f) * 2 - StringUtils2.dp2px(83f) * 3) / 6;
        Log.e("积分", "屏幕宽" + StringUtils2.getScreenWidth(AppContextHelper.getContext(), false) + "间隔:" + divide + "单个宽:" + StringUtils2.dp2px(83f));
        rmjcRecycler.addItemDecoration(new GridSpaceDecoration(divide, 3));
        rmjcRecycler.setHasFixedSize(true);
        rmjcRecycler.setAdapter(hotBooksAdapter);
    }


    /**
     * The presenter must exist before loadSignInfo or any list callback runs.
     */
    @Override
    public void initDataBeforeView() {
        presenter = new IntegralCenterPresenter(this);
    }

    /**
     * All these views report to this fragment's onClick, which dispatches by view id.
     */
    @Override
    public void initListener() {
        ClickHelper.bindClick(signExplainText, this);
        ClickHelper.bindClick(tasksCenterText, this);
        ClickHelper.bindClick(signButton, this);
        ClickHelper.bindClick(rmjcMoreText, this);
        ClickHelper.bindClick(actionCjLayout, this);
        ClickHelper.bindClick(actionJlLayout, this);
        ClickHelper.bindClick(actionJyLayout, this);
        ClickHelper.bindClick(winIntegralView, this);

    }

    /**
     * Two scrubbed animations are built once here and then only driven by setPercent from the
     * scroll listener. The header goes from alpha 1 to 0 while it moves to a -50 dp margin from
     * its original position, and the sign shadow goes from alpha 0.5 to 0.
     */
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        addInviteFragment(savedInstanceState);
        ViewExpectation topExpectation = new ExpectAnim()
                .expect(topLayout)
                .toBe(Expectations.alpha(1.0f), Expectations.alpha(0.0f))
                .expect(topLayout);
        com.github.florent37.expectanim.core.position.PositionAnimExpectation translation = Expectations.atItsOriginalPosition();
        translation.withMarginDp(-50.0f);
        topAnim = topExpectation
                .toBe(translation)
                .toAnimation();
        shadowAnim = new ExpectAnim()
                .expect(signShadowView)
                .toBe(Expectations.alpha(.5f), Expectations.alpha(0.0f))
                .toAnimation();
        bottomScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Example: with a max scroll amount of 800 px and scrollY 200, the percent is
                // 0.25. The header is then at 25% of its animation, the shadow at 0.375 and the
                // bar alpha at 0.5. At scrollY 600 the value 0.75 is capped to 0.5, which gives a
                // half-done header, a shadow at 0.75 and a fully opaque bar.
                scrollPercent = scrollY * 1f / v.getMaxScrollAmount();
                if (scrollPercent > .5f) {
                    scrollPercent = .5f;
                }
                topAnim.setPercent(scrollPercent);
                shadowAnim.setPercent(scrollPercent * 1.5f);
                // The status bar is rebuilt on every scroll event so that its alpha follows the
                // same percent.
                ImmersionBar immersionBar = ImmersionBar.with(getActivity());
                immersionBar.statusBarColor(R.color.intg_centernew_bg);
                immersionBar.navigationBarColor(R.color.intg_centernew_bg);
                immersionBar.titleBar(titleView);
                immersionBar.statusBarAlpha(scrollPercent * 2);
                immersionBar.init();

            }
        });

    }

    /**
     * Keeps the first six books: ten incoming show six, four show all four. A null argument leaves
     * the grid and its visibility as they were. An empty list hides the title, the grid and the
     * "more" link together.
     */
    public void showHotBooks(List<IntegralHotBooksEntity> hotBooksEntities) {
        if (hotBooks != null) {
            hotBooks = null;
        }
        if (hotBooksEntities != null) {
            if (hotBooksEntities.size() >= 6) {
                hotBooks = hotBooksEntities.subList(0, 6);
            } else {
                hotBooks = hotBooksEntities;
            }
            if (hotBooks != null && hotBooks.size() > 0) {
                rmjcRecycler.setVisibility(View.VISIBLE);
                rmjcTitleText.setVisibility(View.VISIBLE);
                rmjcMoreText.setVisibility(View.VISIBLE);
            } else {
                rmjcTitleText.setVisibility(View.GONE);
                rmjcRecycler.setVisibility(View.GONE);
                rmjcMoreText.setVisibility(View.GONE);
            }
            hotBooksAdapter.clearData();
            hotBooksAdapter.addData(hotBooks == null ? new ArrayList<IntegralHotBooksEntity>() : hotBooks);
            hotBooksAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Safe to call on failure paths even when no dialog was ever shown.
     */
    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

    }

    /**
     * The sign button has no separate state field. Its current text, written by showSignInfo,
     * decides the action, so these three strings must stay identical to the ones set there. Any
     * other text makes a tap do nothing.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        //查看更多热门教材
        if (id == R.id.tv_more_rmjc) {
            IntegralFreeLoginHelper.jumpToIntegralExchangeEbooks(AppContextHelper.getContext(), SkuHelper.getSkuId(AppContextHelper.getContext()) + "");
        } else if (id == R.id.tv_sign_explain) {
            IntegralFreeLoginHelper.jumpToSignExplain(AppContextHelper.getContext());
        } else if (id == R.id.tv_sign) {
            if (signButton.getText().equals("签到领积分")) {
                // The loading dialog is dismissed on both the success and the error callback, so a
                // failed sign-in does not leave it on screen.
                showLoading();
                IntegralAExportHelper.getInstance().reflex_integralSign(getLayoutInflater(), getActivity().getSupportFragmentManager(), new IntegralSignStateListener() {
                    @Override
                    public void signInfo(int days, int QD, int MRJF, int SYCS) {
                        dismissLoading();
                        showSignInfo(days,QD,MRJF);
                    }

                    @Override
                    public void signErroOrException(StateInfo s, String msg) {
                        dismissLoading();
                    }
                });
            } else if (signButton.getText().equals("查看日签卡，分享还可赚积分")) {
                SignCardHelper.INSTANCE.initSignView(getLayoutInflater());
                SignCardHelper.INSTANCE.showDaySignDialog(getActivity().getSupportFragmentManager());
            } else if (signButton.getText().equals("查看日签卡")) {
                SignCardHelper.INSTANCE.initSignView(getLayoutInflater());
                SignCardHelper.INSTANCE.showDaySignDialog(getActivity().getSupportFragmentManager());
            }
        } else if (id == R.id.tv_tasks_center) {
            startActivity(new Intent(AppContextHelper.getContext(), IntegralTasksCenterActivity.class));
        } else if (id == R.id.lin_action_cj) {
            IntegralFreeLoginHelper.jumpToIntegralExchangeCJ(getFragmentManager(), AccountManager.getUserId() + "");
        } else if (id == R.id.lin_action_jl) {
            IntegralFreeLoginHelper.jumpToIntegralJL(getFragmentManager(), "resume", "", AccountManager.getUserId() + "", "", 0, 0, "");
        } else if (id == R.id.lin_action_jy) {
            IntegralFreeLoginHelper.jumpToIntegralJY(getFragmentManager(), "jobs", "", AccountManager.getUserId() + "", "", 0, 0, "");
        } else if (id == R.id.iv_action_winintg) {
            // A two-button confirm dialog; only the right button acts, and cancelling just closes
            // it.
            TwoBtTitleDialog dialog = TwoBtTitleDialog.getInstance(true, false, Gravity.CENTER);
            dialog.setThemeColor(getResources().getColor(R.color.intg_center_bg));
            dialog.setDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });
            dialog.setTitleText("即将打开示例学堂小程序")
                    .setActionLeftTv("取消")
                    .setActionRightTv("确定")
                    .setOnRightClickListener(new BaseView() {
                        @Override
                        public void onClick(View view) {
                            // The jump to the mini program is attempted only when ShareSDK reports
                            // a valid Wechat client; otherwise a one-button notice is shown
                            // instead.
                            boolean isint = ShareSDK.getPlatform(Wechat.NAME).isClientValid();
                            if (!isint) {
                                OneBtTitleDialog oneBtTitleDialog = OneBtTitleDialog.getInstance(false, false, Gravity.CENTER);
                                oneBtTitleDialog.setDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {

                                    }
                                });
                                oneBtTitleDialog.setTitleText("抱歉！您未安装微信" + System.getProperty("line.separator") + "无法打开小程序")
                                        .setActionTv(getString(R.string.str_duia_d_dialog_sure)).show(getActivity().getSupportFragmentManager(), null);

                            } else {
                                //跳转微信小程序
                                IntegralFreeLoginHelper.jumpDuiaPKProgram(AppContextHelper.getContext(), "/pk/index/index?goHomg=1");
                            }

                        }
                    }).show(getActivity().getSupportFragmentManager(), null);
        }
    }

    /** A loadSignInfo asked before the view was there, with its isShowSignDialog; null if none. */
    private Boolean pendingSignRequest;

    /**
     * The parked value is read and cleared before the replay. If the view is still missing,
     * loadSignInfo parks it again, and clearing afterwards would lose it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (pendingSignRequest != null) {
            boolean showSignDialog = pendingSignRequest;
            pendingSignRequest = null;
            loadSignInfo(showSignDialog);
        }
    }

    /**
     * The order of the adds fixes each index to day number minus one, which updateSignDays depends
     * on.
     */
    private void initSignViews2(View view) {
        signDaysText = view.findViewById(R.id.tv_sign_days);
        integralNumView = view.findViewById(R.id.tv_integral_num);
        signButton = view.findViewById(R.id.tv_sign);
        signExplainText = view.findViewById(R.id.tv_sign_explain);
        signDayTexts = new ArrayList<>();
        // Each list is rebuilt on every call, so views from an older layout are not kept.
        signDayTexts.add((TextView) view.findViewById(R.id.tv_sign_days_1));
        signDayTexts.add((TextView) view.findViewById(R.id.tv_sign_days_2));
        signDayTexts.add((TextView) view.findViewById(R.id.tv_sign_days_3));
        signDayTexts.add((TextView) view.findViewById(R.id.tv_sign_days_4));
        signDayTexts.add((TextView) view.findViewById(R.id.tv_sign_days_5));
        signDayTexts.add((TextView) view.findViewById(R.id.tv_sign_days_6));
        signDayTexts.add((TextView) view.findViewById(R.id.tv_sign_days_7));
        signIntegralTexts = new ArrayList<>();
        signIntegralTexts.add((TextView) view.findViewById(R.id.tv_sign_integral_1));
        signIntegralTexts.add((TextView) view.findViewById(R.id.tv_sign_integral_2));
        signIntegralTexts.add((TextView) view.findViewById(R.id.tv_sign_integral_3));
        signIntegralTexts.add((TextView) view.findViewById(R.id.tv_sign_integral_4));
        signIntegralTexts.add((TextView) view.findViewById(R.id.tv_sign_integral_5));
        signIntegralTexts.add((TextView) view.findViewById(R.id.tv_sign_integral_6));
        signDayImages = new ArrayList<>();
        signDayImages.add((ImageView) view.findViewById(R.id.iv_sign_day_1));
        signDayImages.add((ImageView) view.findViewById(R.id.iv_sign_day_2));
        signDayImages.add((ImageView) view.findViewById(R.id.iv_sign_day_3));
        signDayImages.add((ImageView) view.findViewById(R.id.iv_sign_day_4));
        signDayImages.add((ImageView) view.findViewById(R.id.iv_sign_day_5));
        signDayImages.add((ImageView) view.findViewById(R.id.iv_sign_day_6));
        signDayImages.add((ImageView) view.findViewById(R.id.iv_sign_day_7));

    }

    /**
     * One dialog instance is reused and shown again on each call. This needs an attached activity,
     * because it is shown on the activity's fragment manager.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog();
            loadingDialog.setCancelOnTouchOutside(true);
            loadingDialog.setMessage("加载中...");
        }
        loadingDialog.show(getActivity().getSupportFragmentManager(), null);

    }

    /**
     * These are the action entries that initListener binds and onClick matches by id.
     */
    private void initSignViews(View view) {
        actionCjLayout = view.findViewById(R.id.lin_action_cj);
        actionJlLayout = view.findViewById(R.id.lin_action_jl);
        actionJyLayout = view.findViewById(R.id.lin_action_jy);
        winIntegralView = view.findViewById(R.id.iv_action_winintg);
    }

    /**
     * Sign callbacks arrive asynchronously, so a gone or finishing activity makes this a no-op.
     * MRJF is shown as the animated number and days as the streak text. QD values 0, 1 and 2 pick
     * the button text; any other value leaves the previous text, and with it the previous tap
     * behaviour.
     */
    private void showSignInfo(int days,int QD,int MRJF){
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        Log.e("签到", "获取积分信息数据成功-刷新UI");
        signDaysText.setText("连续签到 " + days + " 天");
        integralNumView.setText(MRJF + "");
        integralNumView.dance();
        if (QD == 0) {
            //未签到
            signButton.setText("签到领积分");
            Log.e("签到", "获取积分信息数据成功-未签到");
        } else if (QD == 1) {
            //已签到未分享
            signButton.setText("查看日签卡，分享还可赚积分");
            Log.e("签到", "获取积分信息数据成功-已签到未分享+准备日签卡图片");
        } else if (QD == 2) {
            //已签到已分享
            signButton.setText("查看日签卡");
            Log.e("签到", "获取积分信息数据成功-已签到已分享+准备日签卡图片");
        }
        // The streak row is redrawn on every update, whatever QD was.
        updateSignDays(days);
    }

    /**
     * The knowledge list is rebuilt with discount items first and vip items after them. A null
     * entity empties and hides the list but does not call showHotBooks, so the hot-book grid keeps
     * its old content.
     */
    @Override
    public void showKnowledge(IntegralKnowledgeExecuteEntity entity) {
        knowledgeVips.clear();
        if (entity != null) {
            showHotBooks(entity.geteBook());
            if (entity.getDiscount() != null && entity.getDiscount().size() > 0) {
                knowledgeVips.addAll(entity.getDiscount());
            }
            if (entity.getVip() != null && entity.getVip().size() > 0) {
                knowledgeVips.addAll(entity.getVip());
            }
        }

        if (knowledgeVips.size() == 0) {
            zsExchangeText.setVisibility(View.GONE);
            zsRecycler.setVisibility(View.GONE);
        } else {
            zsExchangeText.setVisibility(View.VISIBLE);
            zsRecycler.setVisibility(View.VISIBLE);
        }
        zsAdapter.clearData();
        zsAdapter.addData(knowledgeVips);
        zsAdapter.notifyDataSetChanged();

    }

    /**
     * Supplies the event key and page name the banner uses when it records its events.
     */
    @Override
    public void configAdTracking(@NotNull AdTrackConfig spot) {
        spot.setEventKey("c_lbtggxn_consult");
        spot.setPageName("home_page");
    }

    /**
     * 刷新连续签到天数
     *
     * @param days 连续签到天数，超过7按7处理
     */
    private void updateSignDays(int days) {
        // Every slot is reset to the unsigned look first, so a smaller count than last time does
        // not leave old highlights. Slot 6 only swaps its image to the sun icon, because it has no
        // integral label.
        for (int i = 0; i < 7; i++) {
            signDayTexts.get(i).setTextColor(com.evdanix.tool_core.utils.StringUtils2.getColor(R.color.cl_909399));
            if (i == 6) {
                signDayImages.get(i).setImageResource(R.drawable.intg_center_icon_nosign_sun);
            } else {
                signIntegralTexts.get(i).setTextColor(getResources().getColor(R.color.cl_303133));
                signDayImages.get(i).setImageResource(R.drawable.intg_center_icon_nosign_nor);
            }
        }
        // A zero count stops after the reset; a negative count also highlights nothing, because
        // the loop below does not run.
        if (days == 0) {
            return;
        }
        if (days > 7) {
            days = 7;
        }
        // Example: days = 3 highlights indices 0, 1 and 2 and leaves 3 to 6 unsigned. Any count of
        // 7 or more highlights all seven and blanks the day-seven label.
        for (int i = 0; i < days; i++) {

            signDayTexts.get(i).setTextColor(com.evdanix.tool_core.utils.StringUtils2.getColor(R.color.cl_ffffff));
            if (i == 6) {
                signDayTexts.get(i).setText("");
                signDayImages.get(i).setImageResource(R.drawable.intg_center_icon_sign_sun);
            } else {
                signIntegralTexts.get(i).setTextColor(getResources().getColor(R.color.intg_centernew_bg));
                signDayImages.get(i).setImageResource(R.drawable.intg_center_icon_sign_nor);
            }
        }
    }
}
