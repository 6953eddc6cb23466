/*
 * Runs the home course-list screen: it shows one of four layouts (logged out, no courses, course
 * list, loading or error) according to pageState, and hands class and banner data loaded by
 * HomeClassPresenter to the tab pages through EventBus events. onResume first checks whether the
 * logged-in user changed. On a change it resets the state and starts fresh loads; otherwise it
 * refreshes only what the current pageState calls for. onClassListLoaded drops hidden classes,
 * moves pinned classes to the front, posts the list and may then show the resume-study dialog.
 * Header, popup-menu and list-item clicks are routed through onClick and onClassItemAction, while
 * the collapsing app bar drives an ExpectAnim that folds the four tab icons into a compact
 * indicator.
 */
package com.evdanix.ai_class.ui.home;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.dialog.TwoBtContentDialog;
import com.evdanix.ai_class.dialog.TwoBtTitleDialog;
import com.evdanix.ai_class.entity.MockExamBean;
import com.evdanix.ai_class.hepler.AiClassHelper;
import com.evdanix.ai_class.hepler.ClassListFiltHelper;
import com.evdanix.ai_class.hepler.LivingVodHelperProxy;
import com.evdanix.ai_class.hepler.PayInstalmentHelper;
import com.evdanix.ai_class.hepler.SobotHelper;
import com.evdanix.ai_class.hepler.UrlHostHelper;
import com.evdanix.ai_class.ui.classaction.view.ActionsActivity;
import com.evdanix.ai_class.ui.home.adapter.HomeTabAdapter;
import com.evdanix.ai_class.ui.home.contract.ClassListView2;
import com.evdanix.ai_class.ui.home.presenter.HomeClassPresenter;
import com.evdanix.ai_class.ui.home.event.ClassListBannerDataEvent;
import com.evdanix.ai_class.ui.home.event.ClassListClickEvent;
import com.evdanix.ai_class.ui.home.event.ClassListDataNewEvent;
import com.evdanix.ai_class.ui.home.event.ClassesTopEvent;
import com.evdanix.ai_class.ui.home.event.DelPastClassEvent;
import com.evdanix.ai_class.ui.home.event.HasPastCourseEvent;
import com.evdanix.ai_class.ui.home.view.ResumeEditDialog;
import com.evdanix.ai_class.ui.learningrecord.LearningRecordActivity;
import com.evdanix.ai_class.ui.mycertificate.view.MyCertificateActivity;
import com.evdanix.ai_class.ui.mynews.view.MyNewsActivity;
import com.evdanix.ai_class.ui.search.SearchClassesActivity;
import com.evdanix.ai_class.ui.studycalendar.StudyCalendarActivity;
import com.evdanix.ai_class.ui_new.course.view.special.SpecialActivity;
import com.evdanix.frame.AccountManager;
import com.evdanix.frame.SkuHelper;
import com.evdanix.module_frame.ai_class.AiClassFrameHelper;
import com.evdanix.module_frame.ai_class.ClassListBean;
import com.evdanix.module_frame.ai_class.ClassListFinishEvent;
import com.evdanix.module_frame.ai_class.CourseExtraInfoBean;
import com.evdanix.module_frame.ai_class.TabIndexChangeEvent;
import com.evdanix.module_frame.integral.IntegralAExportHelper;
import com.evdanix.module_frame.integral.IntegralSignStateListener;
import com.evdanix.library.duia_utils.DpUtils;
import com.evdanix.library.duia_utils.NetworkUtils;
import com.evdanix.tool_core.base.BaseView;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.base.DelayCallback;
import com.evdanix.tool_core.callback.RecentNoticeView;
import com.evdanix.tool_core.entity.BannerEntity;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.IntentHelper;
import com.evdanix.tool_core.helper.LoginStateHelper;
import com.evdanix.tool_core.helper.TimeHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.helper.TrackHelper;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix.tool_core.utils.StringUtils2;
import com.evdanix.tool_core.view.ProgressDialog;
import com.evdanix.tool_core.view.ProgressFrameLayout;
import com.evdanix.xntongji.XnTongjiCall;
import com.github.florent37.expectanim.ExpectAnim;
import com.github.florent37.expectanim.core.Expectations;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import live.player.core.LivePlayerManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pay.freelogin.WapJumpUtils;

/**
 * 课程列表
 */
public class ClassListNewFragment extends DFragment implements ClassListView2, RecentNoticeView {
    /**
     *  加载及错误状态布局
     */
    private ProgressFrameLayout stateLayout;

    /**
     * 首页显示的课程列表
     */
    private List<ClassListBean> classList;

    /**
     * 轮播图列表数据
     */
    private List<BannerEntity> bannerList;

    /**
     * 当前页面状态：1未登录，2无课程，3有课程，4加载中或加载错误
     */
    private int pageState;

    /**
     * 请求数据的presenter
     */
    private HomeClassPresenter homePresenter;

    /**
     * Created in initDataBeforeView and shown or dismissed on the child fragment manager by
     * showLoading and dismissLoading, so it needs a fragment that is still attached.
     */
    private ProgressDialog loadingDialog;

    /**
     * 恢复学习弹窗是否已显示过
     */
    private boolean resumeDialogShown;

    /**
     * Millisecond timestamp read per user on the first non-empty load; when it is positive and has
     * passed, showResumeDialog clears the shown flag so the dialog can appear again, and -1 marks
     * no pending reminder.
     */
    private long resumeRemindTime;

    /**
     * 无课程页面
     */
    private View noClassLayout;

    /**
     * 未登录页面
     */
    private View noLoginLayout;

    /**
     * 返回首页时是否需要刷新课程列表
     */
    private boolean needRefresh;

    /**
     * 切换课程的布局
     */
    private TextView changeCourseText;
    /**
     * Course-switch link on the logged-out layout; a click on it opens the same class-change
     * screen as changeCourseText.
     */
    private TextView changeCourseLoginText;

    /**
     * 暂停
     */
    private boolean paused;

    /**
     * Login button of the logged-out layout; onClick sends a jump request with a fixed bundle of
     * string extras.
     */
    private View noLoginButton;

    /**
     * Underlined in initView; its visibility follows noClassButton through updateBaobanVisibility.
     */
    private TextView moreClassText;

    /**
     * Title bar, visible only for the logged-out and no-course states; in the course-list state
     * classListView carries its own header.
     */
    private View titleLayout;

    /**
     * Visible only in the no-course state and only when isAdmin is true; refreshStateViews hides
     * it in every other state.
     */
    private TextView adminText;

    /**
     * Container shown for pageState 3; its measured height minus 44dp becomes the ViewPager height
     * in adjustPagerHeight.
     */
    private View classListView;

    /**
     * False until the first non-empty class list for the current user arrives; it guards the
     * one-time loads in onClassListLoaded and is reset to false in checkUserChanged.
     */
    private boolean dataLoaded;

    //上次记录的用户id，用于检测用户切换
    private long lastUserId = -1L;
    /**
     * Anchor for the title popup, which showAsDropDown places just below this bar.
     */
    private View tabBarView;
    /**
     * Recomputed on every user change from AccountManager.getAdminId(); it decides whether
     * adminText and the popup's admin row are shown.
     */
    private boolean isAdmin;
    /**
     * Enroll button of the no-course layout; shown or hidden together with moreClassText according
     * to the current sku.
     */
    private View noClassButton;
    //查看已过期课程
    private View noClassPastButton;

    //加载弹窗
    private ProgressDialog shareLoadingDialog;

    /**
     * Four pages, indices 0 to 3, matching the all, sys, free and add tab buttons wired in
     * onClick.
     */
    private ViewPager classPager;

    /**
     * Pull-to-refresh container; the pager touch listener disables it during horizontal swipes and
     * re-enables it when the finger lifts.
     */
    private SmartRefreshLayout refreshLayout;

    /**
     * Moved off the top of the screen by the collapse animation as the app bar scrolls up.
     */
    private View replaceIdxView;

    /**
     * Red dot in the list header; setTitleRedVisible toggles it together with the popup's dot.
     */
    private View listTitleRedView;

    /**
     * Pinned class-student ids seen in the last processed list, in pin order; compared with the
     * helper's current ids to decide whether the list must be re-sorted.
     */
    private List<Integer> topClassIds;

    /**
     * More icon that opens and closes titlePopup.
     */
    private View moreIconView;
    /**
     * Null whenever the popup is not showing, because its dismiss listener clears it;
     * toggleTitlePopup rebuilds it on each opening.
     */
    private PopupWindow titlePopup;
    /**
     * Red dot inside the popup; null until the popup is first built, so setTitleRedVisible checks
     * it and toggleTitlePopup reapplies titleRedVisible on every show.
     */
    private View titleRedView;

    /**
     * Opens SearchClassesActivity.
     */
    private View searchIconView;
    /*学习记录*/
    private View recordText;
    /**
     * Learning-record icon; it and recordText open the same activity and fade out as the header
     * collapses.
     */
    private View recordIconView;

    /**
     * Compact tab indicator whose alpha the collapse animation raises to 1 as the big tab icons
     * shrink away.
     */
    private ScrollIndicatorView indicatorView;
    /**
     * Reference view whose top edge the shrunken tab icons align to in the collapsed state.
     */
    private View titleBgView;
    /**
     * Big tab icons for pages 0 to 3; updateTabIcons swaps each between its default and selected
     * drawable.
     */
    private ImageView allIconView;
    private ImageView sysIconView;
    private ImageView freeIconView;
    private ImageView addIconView;
    /**
     * Study-calendar entry; hidden when every shown class has type 6.
     */
    private ImageView listDaysView;

    /**
     * Labels under the four tab icons, grey when idle and dark for the selected page.
     */
    private TextView allText;
    private TextView sysText;
    private TextView freeText;
    private TextView addListText;
    /**
     * Its vertical offset drives expectAnim's progress in initListener.
     */
    private AppBarLayout appBarLayout;

    /**
     * Built once in initExpectAnimation; setPercent moves every listed view between its laid-out
     * place at 0 and its collapsed place at 1.
     */
    private ExpectAnim expectAnim;

    /**
     * Last pager height computed in adjustPagerHeight, in pixels.
     */
    private int listHeight;

    /*签到部分*/
    private View signIconView;
    /**
     * Shows the running sign-in day count once the user has signed today; signIconView takes its
     * place otherwise.
     */
    private TextView signTextView;
    /**
     * Cleared whenever the page leaves the course-list state; onResume asks for the sign state
     * again only while this is false.
     */
    private boolean signedToday;
    /**
     * Last state reported by the sign-in callbacks; 1 and 2 are both handled as signed.
     */
    int signState;
    /**
     * Small tip view that the collapse animation fades and shrinks next to the add icon.
     */
    private View addTipView;
    /**
     * Underline bar that TabSlideBar moves with translationX while pages scroll; it is a fragment
     * view, not the slide view TabSlideBar inflates.
     */
    private View indicatorBarView;

    /**
     * Layout inflated for this fragment; every id looked up in findView must exist in it.
     */
    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_fragment_class_list_new_layout;
    }

    /**
     * 初始化界面
     * @param view
     * @param savedInstanceState
     */
    @Override
    public void findView(View view, Bundle savedInstanceState) {
        // FBIF looks up each view in the inflated layout, and the casts rely on the layout's view
        // types; initView and initListener dereference these fields, so this lookup has to be
        // complete before they run.
        noClassLayout = FBIF(R.id.cl_class_noclass);
        noLoginLayout = FBIF(R.id.cl_class_nologin);
        changeCourseLoginText = (TextView) FBIF(R.id.tv_aiclass_lgochangecourse);
        changeCourseText = (TextView) FBIF(R.id.tv_aiclass_gochangecourse);

        noClassButton = FBIF(R.id.tv_class_noclass_bt);
        noClassPastButton = FBIF(R.id.tv_class_noclass_past);

        noLoginButton = FBIF(R.id.tv_class_nologin_bt);

        moreClassText = (TextView) FBIF(R.id.tv_class_more_class);

        titleLayout = FBIF(R.id.cl_class_title);
        adminText = (TextView) FBIF(R.id.tv_class_admin);
        classListView = FBIF(R.id.cl_class_list);
        classPager = (ViewPager) FBIF(R.id.vp_class_list);
        stateLayout = (ProgressFrameLayout) FBIF(R.id.state_class_root);
        refreshLayout = (SmartRefreshLayout) FBIF(R.id.rfl_class_list);
        tabBarView = FBIF(R.id.tb_class_list);
        replaceIdxView = FBIF(R.id.v_replace_idx);
        listTitleRedView = FBIF(R.id.iv_list_title_red);
        moreIconView = FBIF(R.id.iv_list_more);
        searchIconView = FBIF(R.id.iv_list_search);
        /*学习记录*/
        recordText = FBIF(R.id.tv_list_record);
        recordIconView = FBIF(R.id.iv_list_record);
        indicatorView = (ScrollIndicatorView) FBIF(R.id.idx_class_list);
        titleBgView = FBIF(R.id.v_title_bg);
        allIconView = (ImageView) FBIF(R.id.iv_all_list);
        sysIconView = (ImageView) FBIF(R.id.iv_sys_list);
        freeIconView = (ImageView) FBIF(R.id.iv_free_list);
        addIconView = (ImageView) FBIF(R.id.iv_add_list);
        listDaysView = (ImageView) FBIF(R.id.iv_list_days);
        allText = (TextView) FBIF(R.id.tv_all_list);
        sysText = (TextView) FBIF(R.id.tv_sys_list);
        freeText = (TextView) FBIF(R.id.tv_free_list);
        addListText = (TextView) FBIF(R.id.tv_add_list);
        appBarLayout = (AppBarLayout) FBIF(R.id.abl_class_list);
        /*签到部分*/
        signIconView = FBIF(R.id.iv_class_list_daka);
        signTextView = (TextView) FBIF(R.id.tv_class_list_daka);

        addTipView = FBIF(R.id.iv_add_tip);


        indicatorBarView = FBIF(R.id.v_idx_bar);
    }

    /**
     * The page-change listener is only added later in initListener, so the page 0 icon state is
     * set here directly before selecting page 0.
     */
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        moreClassText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        moreClassText.getPaint().setAntiAlias(true);

        // With four pages, a limit of 3 keeps every page alive from any position.
        classPager.setOffscreenPageLimit(3);
        updateTabIcons(0);
        classPager.setCurrentItem(0);

        // Must follow setCurrentItem, because initIndicator reads the pager's current item to make
        // that tab bold.
        initIndicator(indicatorView, classPager);

        // Only pull-down refresh is used; load-more and auto load-more are switched off.
        refreshLayout.setHeaderMaxDragRate(1.8f);
        refreshLayout.setNestedScrollingEnabled(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableOverScrollBounce(true);

        // Needs the views from findView, since the animation records their positions.
        initExpectAnimation();
    }

    /**
     * Runs before views exist, so lists, presenter and dialog are ready before any presenter
     * callback or onResume touches them.
     */
    @Override
    public void initDataBeforeView() {
        classList = new ArrayList<>();
        topClassIds = new ArrayList<>();
        homePresenter = new HomeClassPresenter(this);
        loadingDialog = new ProgressDialog();
    }


    @Override
    public void initDataAfterView() {

    }

    /**
     * 设置监听
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initListener() {
        // Every listed view reports to onClick, which dispatches on the view id; popup rows are
        // registered separately in initTitlePopup.
        ClickHelper.setOnClick(noClassButton, this);
        ClickHelper.setOnClick(noClassPastButton, this);
        ClickHelper.setOnClick(changeCourseLoginText, this);
        ClickHelper.setOnClick(changeCourseText, this);
        ClickHelper.setOnClick(searchIconView, this);
        ClickHelper.setOnClick(noLoginButton, this);
        ClickHelper.setOnClick(moreClassText, this);
        ClickHelper.setOnClick(recordText, this);
        ClickHelper.setOnClick(recordIconView, this);
        ClickHelper.setOnClick(allIconView, this);
        ClickHelper.setOnClick(allText, this);
        ClickHelper.setOnClick(sysIconView, this);
        ClickHelper.setOnClick(sysText, this);
        ClickHelper.setOnClick(freeIconView, this);
        ClickHelper.setOnClick(freeText, this);
        ClickHelper.setOnClick(addIconView, this);
        ClickHelper.setOnClick(addListText, this);
        ClickHelper.setOnClick(listDaysView, this);
        ClickHelper.setOnClick(signIconView, this);
        ClickHelper.setOnClick(signTextView, this);
        ClickHelper.setOnClick(adminText, this);
        ClickHelper.setOnClick(moreIconView, this);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // The offset is zero when expanded and goes negative as the bar scrolls up, so the
                // progress is the scrolled distance over 94dp; for example an offset of -47dp
                // gives 0.5 and -94dp gives 1.0.
                float percent = (-offset * 1.0f) / StringUtils2.dp2px(94.0f);
                expectAnim.setPercent(percent);
            }
        });

        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout layout) {
                // Pull-down refresh reloads banner, past-course, red-dot and living state through
                // refreshClassData; the class list itself is not requested here.
                refreshClassData();
            }
        });

        classPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the big tab icons in step with swipes as well as button taps.
                updateTabIcons(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        classPager.setOnTouchListener(new View.OnTouchListener() {
            // X position of the last ACTION_DOWN, kept across events of one gesture.
            float startX;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if(action == MotionEvent.ACTION_DOWN) {
                    startX = event.getX();
                }
                if (action == MotionEvent.ACTION_MOVE) {
                    //横向滑动时禁止父布局拦截及下拉刷新
                    if(Math.abs(event.getX() - startX) > 20) {//X轴滑动距离超过20
                        refreshLayout.setEnabled(false);
                        classPager.requestDisallowInterceptTouchEvent(true);
                    }
                }
                // Parent interception and pull-to-refresh are restored when the finger lifts or the gesture is cancelled.
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {//手指抬起恢复父布局拦截及下拉刷新
                    classPager.requestDisallowInterceptTouchEvent(false);
                    refreshLayout.setEnabled(true);
                }
                // Returning false lets the ViewPager still handle the touch itself; this listener
                // only adjusts the parents.
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        // A true result means the user changed and checkUserChanged already started fresh loads,
        // so the per-state refresh below is skipped. lastUserId starts at -1, so the first resume
        // treats any user id as a change.
        if (!checkUserChanged()) {
            // Logged-out state: only the sku check runs.
            if (pageState == 1) {
                refreshOnDateChange();
            } else {
                if (needRefresh) {//返回首页时刷新课程列表
                    // Set by onClassListFinishEvent while the fragment was hidden; the reload is
                    // done once here and the flag cleared.
                    homePresenter.loadClassList(false);
                    needRefresh = false;
                }
                // Below 3 covers the initial state 0 and the no-course state 2; state 4 (loading
                // or error) does neither branch and waits for the presenter.
                if (pageState < 3) {
                    refreshOnDateChange();
                } else if (pageState == 3) {
                    // A positive sign-in result persists for the rest of the day, so the query is
                    // repeated only until one arrives.
                    if (!signedToday) {//未签到时重新查询签到状态
                        requestSignState();
                    }
                    homePresenter.refreshLivingState();
                }
            }
        }

        // Posted so the height is computed after the pending layout pass; adjustPagerHeight
        // retries itself if the list area is still unmeasured.
        classPager.post(new Runnable() {
            @Override
            public void run() {
                adjustPagerHeight();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Read by showResumeDialog, which does not open the dialog while the fragment is paused.
        paused = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start; checkUserChanged also calls it after a user change.
        homePresenter.refreshUserState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClassListFinishEvent(ClassListFinishEvent event) {
        // When the class tab is visible the list reloads at once; otherwise the helper is notified
        // and needRefresh makes the next onResume do the reload.
        if (AiClassFrameHelper.getInstance().isClassFragmentShow()) {
            homePresenter.loadClassList(false);
            needRefresh = false;
        } else {
            AiClassFrameHelper.getInstance().notifyListDataRefresh();
            needRefresh = true;
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Builds the extras the login jump expects and sends them with a fixed jump code.
        if (viewId == R.id.tv_class_nologin_bt) {//登录
            Bundle bundle = new Bundle();
            bundle.putString("type", "duiaapp");
            bundle.putString("task", "finish");
            bundle.putString("scene", "other");
            bundle.putString("position", "r_bjyzc_otherregister");
            IntentHelper.jump(61591, bundle);
        }
        else if (viewId == R.id.tv_list_record || viewId == R.id.iv_list_record) {
            startActivity(new Intent(getActivity(), LearningRecordActivity.class));
            TrackHelper.trackLearningRecordClick();
        }
        else if (viewId == R.id.tv_class_noclass_past) {//查看已过期课程
            IntentHelper.jump(61544, null);
        }
        else if (viewId == R.id.tv_class_noclass_bt) {//去报班
            // Both enroll entries open the goods list for the current sku, narrowed to int, and
            // differ only in the source tag passed along.
            WapJumpUtils.jumpToGoodsList(activity, (int) SkuHelper.getSkuId(activity), "study_index");
        }
        else if (viewId == R.id.tv_class_more_class) {//去报班
            WapJumpUtils.jumpToGoodsList(activity, (int) SkuHelper.getSkuId(activity), "home_page");
        }
        else if (viewId == R.id.iv_all_list || viewId == R.id.tv_all_list) {
            // Tab buttons select pages 0 to 3; onPageSelected then updates the icons when the page
            // actually changes.
            classPager.setCurrentItem(0);
        }
        else if (viewId == R.id.iv_sys_list || viewId == R.id.tv_sys_list) {
            classPager.setCurrentItem(1);
        }
        else if (viewId == R.id.iv_free_list || viewId == R.id.tv_free_list) {
            classPager.setCurrentItem(2);
        }
        else if (viewId == R.id.iv_add_list || viewId == R.id.tv_add_list) {
            classPager.setCurrentItem(3);
        }
        else if (viewId == R.id.iv_list_days) {
            startActivity(new Intent(activity, StudyCalendarActivity.class));
        }
        else if (viewId == R.id.iv_class_list_daka) {
            // Offline taps only show a toast; otherwise the loading dialog stays up until one of
            // the two callbacks below hides it.
            if (!NetworkUtils.isConnected(getActivity())) {
                ToastHelper.showCenter("打卡失败，请检查网络设置");
            } else {
                showShareLoading();
                IntegralAExportHelper.getInstance().reflex_integralSign(getLayoutInflater(), getFragmentManager(), new IntegralSignStateListener() {
                    @Override
                    public void signInfo(int type, int s, int msg, int days) {
                        hideShareLoading();
                        signState = s;
                        // Same handling as requestSignState: text with the day count when signed,
                        // icon when not.
                        if (signState == 1 || signState == 2) {//刚签到或者已经签到
                            signTextView.setVisibility(View.VISIBLE);
                            signIconView.setVisibility(View.GONE);
                            signTextView.setText("累计签到" + days + "天");
                            signedToday = true;
                        } else {//未签到
                            signedToday = false;
                            signTextView.setVisibility(View.GONE);
                            signIconView.setVisibility(View.VISIBLE);
                        }
                    }
                    @Override
                    public void signErroOrException(StateInfo state, String msg) {
                        hideShareLoading();
                    }
                });
            }
        }
        else if (viewId == R.id.tv_class_admin || viewId == R.id.ll_admin) {//点击辅导老师
            // The admin entry exists both in the no-course layout and as a popup row, so the popup
            // is closed only if one is open.
            if (titlePopup != null) {
                titlePopup.dismiss();
            }
            AiClassFrameHelper.getInstance().setUserAdminRole();
            AiClassFrameHelper.jumpAiAdminActivity();//跳转辅导老师
        }
        else if (viewId == R.id.ll_class_activity) {//活动
            // This row exists only inside the popup, so titlePopup is set while it can be clicked;
            // the same holds for the other popup rows below.
            titlePopup.dismiss();
            TrackHelper.trackActivityClick();
            long huodongTime = LoginStateHelper.getActivityClickTime((int) AccountManager.getUserId());
            long currentTime = TimeHelper.getCurrentTime();
            // The daily event fires only on the first click of a calendar day per user; the stored
            // time is then moved to now.
            if (!DateUtils.isSameDay(currentTime, huodongTime)) {
                TrackHelper.trackActivityDailyClick();
                LoginStateHelper.saveActivityClickTime(currentTime, (int) AccountManager.getUserId());
            }
            startActivity(new Intent(activity, ActionsActivity.class));
        }
        else if (viewId == R.id.iv_list_search) {//搜索
            startActivity(new Intent(activity, SearchClassesActivity.class));
        }
        else if (viewId == R.id.iv_list_more) {//更多
            // The popup's dismiss listener clears titlePopup, so each opening builds a fresh
            // popup.
            toggleTitlePopup();
        }
        else if (viewId == R.id.ll_zhengshu) {//证书
            titlePopup.dismiss();
            startActivity(new Intent(activity.getApplicationContext(), MyCertificateActivity.class));
        }
        else if (viewId == R.id.ll_message) {//消息
            titlePopup.dismiss();
            startActivity(new Intent(activity.getApplicationContext(), MyNewsActivity.class));
        }
        else if (viewId == R.id.ll_guide) {//导学
            titlePopup.dismiss();
            UrlHostHelper.jumpToWebByType(getActivity(), "18");
            TrackHelper.trackGuideClick();
        }
        else if (viewId == R.id.ll_class_course) {//切换课程
            titlePopup.dismiss();
            AiClassHelper.jumpClassChangeActivity(getContext());
        }
        else if (viewId == R.id.tv_class_list_daka) {//签到详情
            // The sign text is visible only after a sign-in, so this opens the sign details
            // instead of signing again.
            IntegralAExportHelper.getInstance().showDaySignDialog(getFragmentManager(), getLayoutInflater());
        }
        else if (viewId == R.id.tv_aiclass_gochangecourse) {//切换课程
            // Both course-switch links, logged in and logged out, lead to the same class-change
            // screen.
            AiClassHelper.jumpClassChangeActivity(getContext());
        }
        else if (viewId == R.id.tv_aiclass_lgochangecourse) {//切换课程
            AiClassHelper.jumpClassChangeActivity(getContext());
        }
    }

    @Override
    public void showEmptyView() {
        // refreshStateViews runs first so the state layout is visible before its loading view is
        // switched on.
        pageState = 4;
        refreshStateViews();
        stateLayout.showLoading();
    }

    @Override
    public void showNoClass() {
        // Only toggles layouts; the past-course button is updated separately by
        // refreshPastCourseTip.
        pageState = 2;
        refreshStateViews();
    }

    @Override
    public void showClassContent() {
        // Sets the same state as onClassListLoaded but also switches the state layout to its
        // content view.
        pageState = 3;
        refreshStateViews();
        stateLayout.showContent();
    }

    @Override
    public void showLoading() {
        loadingDialog.show(getChildFragmentManager(), null);
    }

    @Override
    public void dismissLoading() {
        loadingDialog.dismiss();
    }

    @Override
    public void showConsultDialog(final boolean isCount) {
        // True shows the consult dialog; false shows the expired-class dialog for the presenter's
        // consult class, and does nothing when that class is null.
        if (isCount) {//咨询
            final TwoBtTitleDialog dialog = TwoBtTitleDialog.getInstance(false, false, Gravity.CENTER);
            // Each dialog shown here reports onDialogShow after showing and onDialogDismiss on
            // dismiss, so the live player can keep count of open dialogs.
            dialog.setDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    LivePlayerManager.getInstance().onDialogDismiss();
                }
            });
            dialog.setTitleTv("联系学习规划师\n课程服务期可延长7天")
                    .setActionLeftTv("取消")
                    .setActionRightTv("联系规划师")
                    .setTitleLines(2)
                    .setActionRightColor(R.color.cl_e3be77)
                    .setOnLeftClickListener(new BaseView() {
                        @Override
                        public void onClick(View v) {
                            // The consult class is read on each click and may be null; then no
                            // consultation is reported. The left button reports with a final
                            // argument of 2.
                            if (homePresenter.getConsultClass() != null) {
                                XnTongjiCall.consultation(activity, homePresenter.getConsultClass().getSkuId(),
                                        "study_index",
                                        "c_lbbjgqzx_studyconsult",
                                        "econsult",
                                        TimeHelper.getCurrentTime() + "",
                                        AccountManager.getUserId() + "",
                                        AccountManager.getUserName(),
                                        "-1",
                                        5,
                                        homePresenter.getConsultClass().getClassId(),
                                        homePresenter.getConsultClass().getClassTypeTitle(),
                                        2);
                            }
                        }
                    })
                    .setOnRightClickListener(new BaseView() {
                        @Override
                        public void onClick(View v) {
                            // The right button closes the dialog, tells the user to expect
                            // contact, and reports with a final argument of 1.
                            dialog.dismiss();
                            ToastHelper.show("3小时内学习规划师会联系你");
                            if (homePresenter.getConsultClass() != null) {
                                XnTongjiCall.consultation(activity, homePresenter.getConsultClass().getSkuId(),
                                        "study_index",
                                        "c_lbbjgqzx_studyconsult",
                                        "econsult", TimeHelper.getCurrentTime() + "",
                                        AccountManager.getUserId() + "",
                                        AccountManager.getUserName(),
                                        "-1",
                                        5,
                                        homePresenter.getConsultClass().getClassId(),
                                        homePresenter.getConsultClass().getClassTypeTitle(),
                                        1);
                            }
                        }
                    })
                    .show(getChildFragmentManager(), "");
            LivePlayerManager.getInstance().onDialogShow();
        } else {
            if (homePresenter.getConsultClass() != null) {
                showClassExpiredDialog(homePresenter.getConsultClass());
            }
        }
    }

    @Override
    public void onShareSubscribe(io.reactivex.disposables.Disposable disposable) {
    }

    @Override
    public void hideShareLoading() {
        // The dialog is created only on the first showShareLoading, so it may still be null here.
        if (shareLoadingDialog != null) {
            shareLoadingDialog.dismiss();
        }
    }

    @Override
    public void setTitleRedVisible(boolean visible) {
        // The flag is stored so a popup built later starts with the right dot; the popup dot
        // exists only while a popup has been built.
        this.titleRedVisible = visible;
        listTitleRedView.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (titleRedView != null) {
            titleRedView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Last red-dot state sent by the presenter; applied to the popup each time it opens.
     */
    private boolean titleRedVisible;

    @Override
    public void clearBannerData() {
        bannerList = null;
        // Posts a null list so every listening page clears its banners.
        EventBusHelper.post(new ClassListBannerDataEvent(bannerList));
    }

    /**
     * 刷新当前显示的状态
     */
    private void refreshStateViews() {
        // Everything is hidden first and then one set is shown: 4 shows the state layout, 3 the
        // class list, 2 the title with the no-course layout, and any other value, such as 1 or the
        // initial 0, the title with the logged-out layout.
        noClassLayout.setVisibility(View.GONE);
        noLoginLayout.setVisibility(View.GONE);
        titleLayout.setVisibility(View.GONE);
        classListView.setVisibility(View.GONE);
        stateLayout.setVisibility(View.GONE);

        // Leaving the list state drops the sign-in result, so returning to state 3 queries it
        // again.
        if (pageState != 3) {
            signedToday = false;
            signIconView.setVisibility(View.GONE);
            signTextView.setVisibility(View.GONE);
        }

        if (pageState == 4) {
            //加载中或加载错误
            stateLayout.setVisibility(View.VISIBLE);
        }
        else if (pageState == 3) {
            classListView.setVisibility(View.VISIBLE);
        }
        else {
            //标题栏
            titleLayout.setVisibility(View.VISIBLE);
            if (pageState == 2) {
                noClassLayout.setVisibility(View.VISIBLE);
                // adminText is shown only for admins in the no-course layout and is never shown
                // when logged out.
                adminText.setVisibility(isAdmin ? View.VISIBLE : View.GONE);
            } else {
                noLoginLayout.setVisibility(View.VISIBLE);
                adminText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 释放presenter
     */
    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the presenter created in initDataBeforeView.
        homePresenter.onDestroy();
    }

    /**
     * 检查用户是否切换，切换后重置页面状态
     */
    private boolean checkUserChanged() {
        // A logged-in user without a positive student id triggers a fetch of it before the user
        // comparison.
        if(AccountManager.isLogin() && AccountManager.getStudentId()<=0){
            AiClassFrameHelper.getInstance().getStduentIdByNet(null);
        }
        // Compares the current user id with the last one seen; a difference, including a login or
        // logout, resets all per-user state and returns true.
        if (lastUserId != AccountManager.getUserId()) {
            //1.取消之前的订阅
            homePresenter.cancelRequests();
            // Fresh lists, so data of the previous user is never compared or shown.
            classList = new ArrayList<>();
            topClassIds = new ArrayList<>();
            dataLoaded = false;
            lastUserId = AccountManager.getUserId();
            isAdmin = AccountManager.getAdminId() != 0L;
            //2.根据登录状态设置页面
            if (lastUserId == 0) {
                // User id 0 shows the logged-out layout with no loads; any other id shows loading
                // and requests classes, banners and past-course state.
                pageState = 1;
            } else {
                pageState = 4;
                //获取课程并更新轮播图
                homePresenter.loadClassList(true);
                homePresenter.loadBannerList();
                homePresenter.loadPastCourseState();
                // The roll-fill value is fetched only when it is not yet positive.
                if (ClassListFiltHelper.getInstance().getIsRollFill() <= 0) {
                    ClassListFiltHelper.getInstance().getRollFillByNet(null, null);
                }
            }
            homePresenter.refreshUserState();
            refreshStateViews();
            return true;
        }
        return false;
    }

    /**
     * 初始化标题部分popupwindow
     */
    private void initTitlePopup() {
        // The admin row and its divider follow isAdmin at build time; since the popup is rebuilt
        // on each opening, a user change is picked up next time.
        View popup = View.inflate(activity.getApplicationContext(), R.layout.ai_pop_class_title_right, null);
        titleRedView = popup.findViewById(R.id.iv_title_pop_red);
        if (isAdmin) {
            popup.findViewById(R.id.ll_admin).setVisibility(View.VISIBLE);
            popup.findViewById(R.id.v_line0).setVisibility(View.VISIBLE);
            ClickHelper.setOnClick(popup.findViewById(R.id.ll_admin), this);
        } else {
            popup.findViewById(R.id.ll_admin).setVisibility(View.GONE);
            popup.findViewById(R.id.v_line0).setVisibility(View.GONE);
        }
        ClickHelper.setOnClick(popup.findViewById(R.id.ll_zhengshu), this);
        ClickHelper.setOnClick(popup.findViewById(R.id.ll_message), this);
        ClickHelper.setOnClick(popup.findViewById(R.id.ll_guide), this);
        ClickHelper.setOnClick(popup.findViewById(R.id.ll_class_activity), this);
        ClickHelper.setOnClick(popup.findViewById(R.id.ll_class_course), this);
        // Created focusable and wrap-content sized; the background drawable together with outside
        // touchability lets a tap outside close it.
        titlePopup = new PopupWindow(popup, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // 点击其他地方消失
        titlePopup.setBackgroundDrawable(new BitmapDrawable());
        titlePopup.setTouchable(true); // 设置popupwindow可点击
        titlePopup.setFocusable(true);
        titlePopup.setOutsideTouchable(true); // 设置popupwindow外部可点击
        titlePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // 关闭后置空，下次显示时重新创建
            @Override
            public void onDismiss() {
                // Clearing the reference makes toggleTitlePopup build a new popup, with current
                // admin state and click wiring, next time.
                titlePopup = null;
            }
        });
    }


    /**
     * 切换标题右边popup状态
     */
    private void toggleTitlePopup() {
        // Builds the popup if needed, then shows or dismisses it depending on whether it is
        // showing.
        if (titlePopup == null) {
            initTitlePopup();
        }
        if (!titlePopup.isShowing()) {
            titleRedView.setVisibility(titleRedVisible ? View.VISIBLE : View.GONE);
            // The x offset places the popup 97.5dp from the right screen edge; on a 720 px wide
            // screen at density 2 that is 720 - 195 = 525 px from the anchor's left.
            titlePopup.showAsDropDown(tabBarView, DpUtils.getScreenWidth(activity.getApplicationContext()) - DpUtils.dip2px(activity.getApplicationContext(), 97.5f), 0);
        } else {
            titlePopup.dismiss();
        }
    }

    @Override
    public void showNetError() {
        // Error state with a retry action that checks the network first.
        pageState = 4;
        refreshStateViews();
        stateLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils.isConnected(activity.getApplicationContext())) {
                    ToastHelper.show(getString(R.string.ai_str_duia_d_net_error_tip));
                } else {
                    // Retry switches to the loading view and requests banners and past-course
                    // state.
                    showEmptyView();
                    homePresenter.loadBannerList();
                    homePresenter.loadPastCourseState();
                }
            }
        });
    }

    @Override
    public void reloadClassList() {
        // Re-runs the full list handling on the helper's cached class list.
        onClassListLoaded(AiClassFrameHelper.getInstance().getWorkLists());
    }

    /**
     * 切换sku时更新报班入口
     */
    private void refreshOnDateChange() {
        // Compares the current sku id with the last one handled; lastCheckedId starts at 0, so the
        // first call with a non-zero sku updates the enroll entries.
        if (activity == null) return;
        if (lastCheckedId != SkuHelper.getSkuId(activity)) {//sku发生变化
            updateBaobanVisibility();//更新未开课的“去报班”
            lastCheckedId = SkuHelper.getSkuId(activity);
        }
    }

    /**
     * Sku id for which the enroll entries were last updated.
     */
    private long lastCheckedId;

    private void updateBaobanVisibility() {
        // Both enroll entries share one visibility, set from whether the current sku offers
        // enrollment.
        if (AiClassFrameHelper.getInstance().isSkuHasBaoban()) {
            noClassButton.setVisibility(View.VISIBLE);
            moreClassText.setVisibility(View.VISIBLE);
        } else {
            noClassButton.setVisibility(View.GONE);
            moreClassText.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新课程数据
     */
    private void refreshClassData() {
        // Offline, the toast is shown and the refresh spinner stopped at once so it does not hang.
        if (!NetworkUtils.isConnected(activity.getApplicationContext())) {
            ToastHelper.show(getString(R.string.ai_str_duia_d_net_error_tip));
            stopRefresh();
        } else {
            homePresenter.loadBannerList();
            homePresenter.loadPastCourseState();
            homePresenter.loadRedDotState();
            homePresenter.refreshLivingState();
        }
    }

    /**
     * 课程列表
     */
    @Override
    public void onClassListLoaded(List<ClassListBean> classes) {
        // Input items with isShow equal to 1 are dropped; a null or empty input gives an empty
        // list, which leads to the no-course state.
        AiClassFrameHelper.getInstance().notifyListDataRefresh();
        List<ClassListBean> list = new ArrayList<>();
        if (StringUtils2.isNotEmpty(classes)) {
            for (final ClassListBean item : classes) {
                if (item.getIsShow() == 1) {
                    continue;
                }
                list.add(item);
            }
        }
        if (StringUtils2.isNotEmpty(list)) {
            // First non-empty list for this user: reads the stored resume-dialog state and starts
            // the one-time loads, then sets dataLoaded so they do not repeat until the user
            // changes.
            if (!dataLoaded) {//首次加载数据
                resumeDialogShown = LoginStateHelper.isResumeDialogShown(AccountManager.getUserId() + "");
                resumeRemindTime = LoginStateHelper.getResumeRemindTime(AccountManager.getUserId() + "");

                requestSignState();
                homePresenter.loadFirstPageData();
                homePresenter.loadRedDotState();
                homePresenter.refreshLivingState();
                dataLoaded = true;
            }

            // && binds tighter than ||, so a refresh is forced when the stored ids differ from the
            // helper's or whenever the helper's list is non-empty; for example stored [5] with
            // helper [] forces one, and stored [] with helper [] does not.
            boolean needRefresh = false;//是否需要刷新置顶
            if (topClassIds != null && !topClassIds.equals(AiClassFrameHelper.getInstance().getClassTopIds())//网络获取置顶ID有更新（有差异）
                    || StringUtils2.isNotEmpty(AiClassFrameHelper.getInstance().getClassTopIds())) {//不为空
                topClassIds = AiClassFrameHelper.getInstance().getClassTopIds();//记录ID
                needRefresh = true;
            }
            // With no forced refresh, a list equal to the previous non-empty one stops here, which
            // also skips the sign and calendar visibility update at the end.
            if (!needRefresh && StringUtils2.isNotEmpty(classList) && classList.equals(list)) {
                Log.e("LG", "班级列表数据重复，界面不刷新");
                return;
            } else {
                AiClassFrameHelper.getInstance().handleClassHomeTip();
            }
            //显示界面
            pageState = 3;
            // State 3 is set here directly; the list is replaced only after the layouts switch.
            refreshStateViews();
            classList = list;


            // Rebuilds the list with pinned classes first, in topClassIds order, each matched by
            // class-student id to its first occurrence and marked as top; remaining classes follow
            // in their original order marked as not top. With pinned ids [9, 7], class 9 then
            // class 7 lead.
            if (topClassIds != null && StringUtils2.isNotEmpty(classList)) {
                List<ClassListBean> listShow = new ArrayList<>();
                for (final int classId : topClassIds) {
                    for (final ClassListBean item : classList) {
                        if (item.getClassStudentId() == classId) {
                            item.setIsTop(1);
                            listShow.add(item);
                            break;
                        }
                    }
                }

                for (final ClassListBean item : classList) {
                    if (!topClassIds.contains(item.getClassStudentId())) {
                        item.setIsTop(0);
                        listShow.add(item);
                    }
                }

                classList = listShow;
            }

            // Posted so the event and the resume-dialog check run after the current layout work;
            // the event carries the ordered list and the past-course flag.
            classPager.post(new Runnable() {
                @Override
                public void run() {
                    EventBusHelper.post(new ClassListDataNewEvent(classList, homePresenter.hasPastCourse()));
                    checkResumeDialog();
                }
            });
        } else {
            // No visible class left after filtering: switch to the no-course state and skip the
            // sign and calendar update below.
            showNoClass();
            return;
        }

        //是否需要展示日签
        boolean showSign = true;
        // showSign stays true only if every class has type 6; in that case the sign text, sign
        // icon and calendar icon are all hidden, otherwise only the calendar icon is shown here
        // and the sign views are left to requestSignState.
        for (ClassListBean bean : classList) {
            if (bean.getType() != 6) {
                showSign = false;
                break;
            }
        }

        if (showSign) {
            signTextView.setVisibility(View.GONE);
            signIconView.setVisibility(View.GONE);
            listDaysView.setVisibility(View.GONE);
        } else {
            listDaysView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 请求签到信息
     */
    private void requestSignState() {
        // Asks the points helper for today's sign state; 1 or 2 shows the day count, any other
        // value shows the sign icon, and on error the views keep their previous state.
        IntegralAExportHelper.getInstance().signInfo(new IntegralSignStateListener() {
            @Override
            public void signInfo(int type, int s, int msg, int days) {
                signState = s;
                if (signState == 1 || signState == 2) {//刚签到或者已经签到
                    signTextView.setVisibility(View.VISIBLE);
                    signIconView.setVisibility(View.GONE);
                    signTextView.setText("累计签到" + days + "天");
                    signedToday = true;
                } else {//未签到
                    signTextView.setVisibility(View.GONE);
                    signIconView.setVisibility(View.VISIBLE);
                    signedToday = false;
                }
            }

            @Override
            public void signErroOrException(StateInfo state, String msg) {

            }
        }, getLayoutInflater());
    }

    /**
     * 轮播图
     */
    @Override
    public void onBannerLoaded(List<BannerEntity> list) {
        // Stores the banners and hands them to the pages through an event, the same way
        // clearBannerData passes its null list.
        bannerList = list;
        EventBusHelper.post(new ClassListBannerDataEvent(bannerList));
    }

    /**
     * 删除课程返回
     */
    @Override
    public void onClassDeleted(long studentId, String msg) {
        // A message with no text means success; any text is shown as the failure reason and
        // nothing changes.
        if (!StringUtils2.hasText(msg)) {
            ToastHelper.show("删除成功");
            EventBusHelper.post(new DelPastClassEvent(studentId));
            ClassListBean deleteItem = null;
            // Removes the first class whose class-student id matches; no match leaves the list
            // unchanged.
            for (ClassListBean listBean : classList) {
                if (listBean.getClassStudentId() == studentId) {
                    deleteItem = listBean;
                    break;
                }
            }
            if (deleteItem != null) {
                classList.remove(deleteItem);
            }
            // If the last class was deleted, the no-course state is shown and banner and
            // past-course state are reloaded; otherwise the pager is resized 50 ms later, after
            // the pages have reacted to the event.
            if (classList.size() == 0) {
                showNoClass();
                homePresenter.loadBannerList();
                homePresenter.loadPastCourseState();
            } else {
                classPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adjustPagerHeight();
                    }
                }, 50);
            }
        } else {
            ToastHelper.show(msg);
        }
    }

    /**
     * 进入课程直播
     */
    @Override
    public void playCourseLiving(ClassListBean classBean, CourseExtraInfoBean extraInfo) {
        // Without extra course info no room can be entered.
        if (extraInfo == null) {
            return;
        }
        // Interview classes are matched case-insensitively; their type 2 cannot be entered in the
        // app, so only a toast is shown.
        if ("INTERVIEW_CLASS".equalsIgnoreCase(extraInfo.getClassType())) {
            if (extraInfo.getType() == 2) {
                ToastHelper.show("请到官网上课");
                return;
            }
            LivingVodHelperProxy.toMNChapterLiving(classBean.getClassId(), classBean.getTodayCourseId(), extraInfo);
        } else {
            // Other classes enter through the frame helper with schedule, time and chat details; a
            // classChat of 1 enables chat.
            AiClassFrameHelper.playCourseLiving(false, 0, classBean.getClassId(), classBean.getTodayCourseId(),
                    classBean.getClassTypeTitle(), extraInfo.getScheduleChapterName(), extraInfo.getScheduleLectureName(),
                    extraInfo.getStartTime(), extraInfo.getEndTime(), String.valueOf(classBean.getClassTypeId()),
                    classBean.getClassChat() == 1, classBean.getRedpackNotice(), extraInfo.getType(), extraInfo,
                    classBean.getSkuId());
        }
        // Reached only when one of the two entry calls ran.
        TrackHelper.trackLiveEntry("班级列表", "1");
    }

    /**
     * 进入模考直播
     */
    @Override
    public void playMockLiving(ClassListBean classBean, MockExamBean mockExam, boolean flag) {
        // Copies the class's course id, name and HH:mm start and end times into the passed mock
        // exam before checking it.
        mockExam.setClassId(classBean.getClassId());
        mockExam.setClassStartTime(DateUtils.format(classBean.getTodayCourseStartTime(), "HH:mm"));
        mockExam.setClassEndTime(DateUtils.format(classBean.getTodayCourseEndTime(), "HH:mm"));
        mockExam.setId(classBean.getTodayCourseId());
        mockExam.setName(classBean.getTodayCourseName());
        // Type 1 needs a CC room id and type 2 a live room id; any other type, or a missing id,
        // shows the failure toast.
        if (mockExam.getType() == 1 && StringUtils2.hasText(mockExam.getCcRoomId())
                || mockExam.getType() == 2 && StringUtils2.hasText(mockExam.getLiveRoomId())) {
            AiClassFrameHelper.playMockLiving(mockExam.getClassStartTime(), mockExam.getClassEndTime(),
                    mockExam.getClassId(), mockExam.getId(), mockExam.getType(), mockExam.getCcRoomId(),
                    mockExam.getPlayPass(), mockExam.getGenseeId(), mockExam.getName(),
                    mockExam.getAuthorityUserId(), mockExam.getTeacherName(), mockExam.getLiveRoomSignature(),
                    1, flag, mockExam.getRedpackNotice(), classBean.getSkuId());
        } else {
            ToastHelper.showCenter("打开直播失败！");
        }
    }

    /**
     * 处理置顶返回
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClassesTopEvent(ClassesTopEvent event) {
        // Re-runs list handling on the cached list; a non-empty pinned-id list forces the re-sort
        // there.
        onClassListLoaded(AiClassFrameHelper.getInstance().getWorkLists());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabIndexChangeEvent(TabIndexChangeEvent event) {
        // Lets another screen choose which of the four pages is shown.
        classPager.setCurrentItem(AiClassFrameHelper.getInstance().getClassListTabIndex());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClassListClickEvent(ClassListClickEvent event) {
        // Item clicks arrive from the tab pages as events and are handled by onClassItemAction.
        onClassItemAction(event.getPosition(), event.getEntity(), event.getType());
    }

    /**
     * 停止刷新
     */
    @Override
    public void stopRefresh() {
        // finishRefresh is called only while the layout is refreshing, so callers may invoke
        // stopRefresh at any time.
        if (refreshLayout.getState() == com.scwang.smartrefresh.layout.constant.RefreshState.Refreshing) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * 刷新已过期课程入口
     */
    @Override
    public void refreshPastCourseTip() {
        // In the no-course state the past-course button is toggled directly; in the list state the
        // flag is posted to the pages; other states ignore it.
        if (pageState == 2) {
            if (homePresenter.hasPastCourse()) {
                noClassPastButton.setVisibility(View.VISIBLE);
            } else {
                noClassPastButton.setVisibility(View.GONE);
            }
        } else if (pageState == 3) {
            EventBusHelper.post(new HasPastCourseEvent(homePresenter.hasPastCourse()));
        }
    }

    /**
     * Offers deleting the expired class; the right button closes the dialog and asks the presenter
     * to delete by class-student id, and the answer comes back through onClassDeleted.
     */
    private void showClassExpiredDialog(final ClassListBean classBean) {
        final TwoBtContentDialog dialog = TwoBtContentDialog.getInstance(false, false, Gravity.CENTER);
        dialog.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                LivePlayerManager.getInstance().onDialogDismiss();
            }
        });
        dialog.setContentTv("该班级已过期，不能继续学习")
                .setActionLeftTv("取消")
                .setActionRightTv("删除班级")
                .setActionRightColor(R.color.cl_E1BB69)
                .setOnRightClickListener(new BaseView() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        homePresenter.deleteClass(classBean.getClassStudentId());
                    }
                })
                .show(getChildFragmentManager(), "");
        LivePlayerManager.getInstance().onDialogShow();
    }

    /**
     * 课程列表点击事件处理
     */
    public void onClassItemAction(int position, Object obj, int actionType) {
        // The item is cast to ClassListBean, so events must carry that type or the cast throws
        // ClassCastException.
        final ClassListBean classEntity = (ClassListBean) obj;
        // Two codes only show a tip and stop here.
        if (actionType == 16711940) {
            ToastHelper.show(getString(R.string.ai_class_leave_class_tip));
            return;
        } else if (actionType == 16711942) {
            ToastHelper.show(getString(R.string.ai_class_pay_past_tip));
            return;
        } else if (actionType == 16711957
                || actionType == 16711939 && classEntity.getCourseType() == 1) {
            // Taken for code 16711957, or for code 16711939 when courseType is 1, since && binds
            // tighter than ||; class course type 8 goes to the presenter, others get the expired
            // dialog.
            if (classEntity.getClassCourseType() == 8) {
                homePresenter.handleSpecialClass(classEntity);
            } else {//班级已过期弹框
                showClassExpiredDialog(classEntity);
            }
            return;
        }
        else if (actionType == 16711956) {
            //查看分期详情
            PayInstalmentHelper.jumpToPaymentOrder(activity, classEntity.getOrderId() + "");
        }

        // Runs for any code that did not return above, including the instalment code: a courseType
        // 0 class that the filter helper flags with a non-zero result opens the course home and
        // stops here.
        if (classEntity.getCourseType() == 0 && ClassListFiltHelper.getInstance().isNeedIntercept(classEntity.getClassStudentId(),
                classEntity.getClassOpenNoticeStatus(), classEntity.getAgreementStatus(), classEntity.getAgreementType(), classEntity.getInsuranceId()) != 0) {
            AiClassFrameHelper.jumpSysCourseHomeActivity(classEntity);
            return;
        }
        // Code 16711939 with courseType 1 has already returned above, so SpecialActivity is
        // reached here only through 16715793.
        if (actionType == 16715793 || actionType == 16711939) {
            if (classEntity.getCourseType() == 1) {
                Intent intent = new Intent(activity, SpecialActivity.class);
                intent.putExtra("classId", classEntity.getClassId());
                intent.putExtra("classBean",classEntity);
                startActivity(intent);
            } else {
                AiClassFrameHelper.jumpSysCourseHomeActivity(classEntity);
            }
        } else if (actionType == 16711941) {
            //请求开课
            if (!NetworkUtils.isConnected(activity)) {
                ToastHelper.show(getString(R.string.ai_str_duia_d_net_error_tip));
                return;
            }
            // Opening the class needs the network and is handed to the presenter.
            homePresenter.openClass(classEntity);
        }
        else if (actionType == 16711937) {
            //咨询学习规划师
            if (!NetworkUtils.isConnected(activity)) {
                ToastHelper.show(getString(R.string.ai_str_duia_d_net_error_tip));
                return;
            }
            // Same service check as the next branch, but with true instead of false as the second
            // argument.
            homePresenter.checkClassService(classEntity, true);
        }
        else if (actionType == 16711938) {
            if (!NetworkUtils.isConnected(activity)) {
                ToastHelper.show(getString(R.string.ai_str_duia_d_net_error_tip));
                return;
            }
            homePresenter.checkClassService(classEntity, false);
        }
        else if (actionType == 16711945) {
            // The appointment detail and list pages take the class-student id as a string.
            UrlHostHelper.jumpToAppointmentDetail(activity, classEntity.getClassStudentId() + "");
        }
        else if (actionType == 16711944) {
            UrlHostHelper.jumpToAppointmentList(activity, classEntity.getClassStudentId() + "");
        }
        else if (actionType == 16711943) {
            if (!NetworkUtils.isConnected(activity)) {
                ToastHelper.show(getString(R.string.ai_str_duia_d_net_error_tip));
                return;
            }
            // Contacting the teacher is possible only when the class has service 1; the schedule
            // id is passed as a string.
            if (classEntity.getHasService() == 1) {//联系老师
                SobotHelper.serviceByNet(activity, 15855875, classEntity.getSkuId(), this, classEntity.getClassScheduleId() + "");
            } else {
                ToastHelper.show("暂未开通教务服务");
            }
        }
    }

    @Override
    public void showShareLoading() {
        // Created once with a loading text and reused by later calls.
        if (shareLoadingDialog == null) {
            shareLoadingDialog = new ProgressDialog();
            shareLoadingDialog.setShowText(true);
            shareLoadingDialog.setMessage("加载中...");
        }
        shareLoadingDialog.show(getChildFragmentManager(), null);
    }

    /**
     * 初始化指示器
     */
    private void initIndicator(ScrollIndicatorView indicatorView, ViewPager viewPager) {
        // Selected tabs use size 18 in the darker colour and others size 14 in grey.
        int colorNormal = StringUtils2.getColor(R.color.cl_999999);
        int colorSelect = StringUtils2.getColor(R.color.cl_333333);
        indicatorView.setOnTransitionListener(new com.shizhefei.view.indicator.transition.OnTransitionTextListener(18, 14, colorSelect, colorNormal));
        indicatorView.setScrollBar(new TabSlideBar(activity, R.layout.ai_tab_bottom_layout,
                com.shizhefei.view.indicator.slidebar.ScrollBar.Gravity.BOTTOM_FLOAT));
        // Binds the indicator to the pager with HomeTabAdapter as page source and an offscreen
        // limit of 5.
        final com.shizhefei.view.indicator.IndicatorViewPager indicatorViewPager = new com.shizhefei.view.indicator.IndicatorViewPager(indicatorView, viewPager);
        indicatorViewPager.setAdapter(new HomeTabAdapter(getChildFragmentManager(), getActivity()));
        indicatorViewPager.setPageOffscreenLimit(5);
        indicatorViewPager.setOnIndicatorPageChangeListener(new com.shizhefei.view.indicator.IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItem, int currentItem) {
                // A negative previous index is skipped; otherwise the old tab goes back to normal
                // weight and the new one turns bold.
                if (preItem >= 0) {
                    TextView textView = (TextView) indicatorViewPager.getIndicatorView().getItemView(preItem);
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                TextView textView = (TextView) indicatorViewPager.getIndicatorView().getItemView(currentItem);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        });
        // The page listener fires only on changes, so the starting tab is made bold here.
        TextView textView = (TextView) indicatorViewPager.getIndicatorView().getItemView(viewPager.getCurrentItem());
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    /**
     * Scroll bar whose getSlideView returns its own inflated view, while onPageScrolled moves the
     * fragment's indicatorBarView.
     */
    class TabSlideBar implements com.shizhefei.view.indicator.slidebar.ScrollBar{
        private float width0;
        private float width1;
        private float width2;

        protected View slideView;

        private ViewGroup.LayoutParams layoutParams;
        protected int initialHeight;
        protected int initialWidth;

        protected com.shizhefei.view.indicator.slidebar.ScrollBar.Gravity gravity;

        public TabSlideBar(Context context, int layoutId,
                           com.shizhefei.view.indicator.slidebar.ScrollBar.Gravity gravity) {
            // Later assignments win, so width0 and width2 end at 55dp and width1 at 64dp, all in
            // pixels.
            width0 = StringUtils2.dp2px(5);
            width1 = StringUtils2.dp2px(3);
            width2 = StringUtils2.dp2px(55);
            width1 = StringUtils2.dp2px(64);
            width0 = StringUtils2.dp2px(55);
            // Inflating against a throwaway LinearLayout, without attaching, keeps the
            // layout_width and layout_height from the XML; with no root, getLayoutParams would
            // return null.
            slideView = LayoutInflater.from(context).inflate(layoutId, new LinearLayout(context), false);
            layoutParams = slideView.getLayoutParams();
            initialHeight = slideView.getLayoutParams().height;
            initialWidth = slideView.getLayoutParams().width;
            this.gravity = gravity;
        }

        @Override
        public int getHeight(int tabHeight) {
            // A non-positive height, such as match_parent or wrap_content, is replaced by the tab
            // height and written back into the layout params.
            if (initialHeight <= 0) {
                layoutParams.height = tabHeight;
                return tabHeight;
            }
            return initialHeight;
        }

        @Override
        public int getWidth(int itemWidth) {
            // Same rule as getHeight, with the item width as fallback.
            if (initialWidth <= 0) {
                layoutParams.width = itemWidth;
                return itemWidth;
            }
            return initialWidth;
        }

        @Override
        public com.shizhefei.view.indicator.slidebar.ScrollBar.Gravity getGravity() {
            return gravity;
        }

        @Override
        public View getSlideView() {
            return slideView;
        }

        /**
         * 根据页面滑动位置移动指示条
         * @param position
         * @param positionOffset
         * @param positionOffsetPixels
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            android.util.Log.e("LG", "滑动参数" + position +"---"+positionOffset+"---"+positionOffsetPixels);
            ObjectAnimator animator;
            AnimatorSet animatorSet;
            // positionOffset runs from 0 to 1 between page position and the next one; with 55, 64
            // and 55dp the bar sits at 0, 55, 119 and 174dp for pages 0 to 3, and halfway from
            // page 1 to 2 it is at 55 + 64 × 0.5 = 87dp.
            if (position == 1) {
                animator = ObjectAnimator.ofPropertyValuesHolder(indicatorBarView,
                        PropertyValuesHolder.ofFloat("translationX", width0  + width1*positionOffset),
                        PropertyValuesHolder.ofFloat("translationY", 0));
                animatorSet = new AnimatorSet();
                animatorSet.play(animator);
                // A zero duration applies the translation at once, so the bar follows the finger
                // frame by frame.
                animatorSet.setDuration(0);
                animatorSet.start();
            } else if (position == 2) {
                animator = ObjectAnimator.ofPropertyValuesHolder(indicatorBarView,
                        PropertyValuesHolder.ofFloat("translationX", width0 + width1 + width2 * positionOffset),
                        PropertyValuesHolder.ofFloat("translationY", 0));
                animatorSet = new AnimatorSet();
                animatorSet.play(animator);
                animatorSet.setDuration(0);
                animatorSet.start();
            } else if (position == 3) {
                animator = ObjectAnimator.ofPropertyValuesHolder(indicatorBarView,
                        PropertyValuesHolder.ofFloat("translationX", width0 + width1 + width2),
                        PropertyValuesHolder.ofFloat("translationY", 0));
                animatorSet = new AnimatorSet();
                animatorSet.play(animator);
                animatorSet.setDuration(0);
                animatorSet.start();
            } else if (position == 0) {
                animator = ObjectAnimator.ofPropertyValuesHolder(indicatorBarView,
                        PropertyValuesHolder.ofFloat("translationX",  width0*positionOffset),
                        PropertyValuesHolder.ofFloat("translationY", 0));
                animatorSet = new AnimatorSet();
                animatorSet.play(animator);
                animatorSet.setDuration(0);
                animatorSet.start();
            }

        }

    }

    private void initExpectAnimation() {
        if (expectAnim == null) {
            // Describes the collapsed end state: the record entry and replaced view leave the top,
            // the indicator becomes opaque, and the four icons and labels fade, shrink to 0.2 and
            // line up along titleBgView, with labels kept below their icons.
            expectAnim = new ExpectAnim()
                    .expect(replaceIdxView).toBe(Expectations.outOfScreen(Gravity.TOP))
                    .expect(recordText).toBe(Expectations.alpha(0f), Expectations.outOfScreen(Gravity.TOP))
                    .expect(recordIconView).toBe(Expectations.alpha(0f), Expectations.outOfScreen(Gravity.TOP))
                    .expect(indicatorView).toBe(Expectations.alpha(1f))
                    .expect(allIconView).toBe(Expectations.alpha(0f), Expectations.alignTop(titleBgView).withMarginDp(24f),
                            Expectations.leftOfParent().withMarginDp(26f), Expectations.scale(0.2f, 0.2f))
                    .expect(sysIconView).toBe(Expectations.alpha(0f), Expectations.alignTop(titleBgView).withMarginDp(24f),
                            Expectations.toRightOf(allIconView).withMarginDp(45f), Expectations.scale(0.2f, 0.2f))
                    .expect(freeIconView).toBe(Expectations.alpha(0f), Expectations.alignTop(titleBgView).withMarginDp(24f),
                            Expectations.toRightOf(sysIconView).withMarginDp(45f), Expectations.scale(0.2f, 0.2f))
                    .expect(addIconView).toBe(Expectations.alpha(0f), Expectations.alignTop(titleBgView).withMarginDp(24f),
                            Expectations.toRightOf(freeIconView).withMarginDp(45f), Expectations.scale(0.2f, 0.2f))
                    .expect(addTipView).toBe(Expectations.alpha(0f), Expectations.alignTop(freeIconView),
                            Expectations.toRightOf(sysIconView).withMarginDp(60f), Expectations.scale(0.2f, 0.2f))
                    .expect(allText).toBe(Expectations.alpha(0f), Expectations.belowOf(allIconView).withMarginDp(4f),
                            Expectations.leftOfParent().withMarginDp(29f), Expectations.scale(0.2f, 0.2f))
                    .expect(sysText).toBe(Expectations.alpha(0f), Expectations.belowOf(sysIconView).withMarginDp(4f),
                            Expectations.toRightOf(allText).withMarginDp(48f), Expectations.scale(0.2f, 0.2f))
                    .expect(freeText).toBe(Expectations.alpha(0f), Expectations.belowOf(freeIconView).withMarginDp(4f),
                            Expectations.toRightOf(sysText).withMarginDp(48f), Expectations.scale(0.2f, 0.2f))
                    .expect(addListText).toBe(Expectations.alpha(0f), Expectations.belowOf(addIconView).withMarginDp(4f),
                            Expectations.toRightOf(freeText).withMarginDp(48f), Expectations.scale(0.2f, 0.2f))
                    .toAnimation();
        }
    }

    /**
     * 根据pageIdx更新变化icon样式
     */
    private void updateTabIcons(int pageIdx) {
        // Everything is reset to the idle look first; an index outside 0 to 3 leaves all four tabs
        // idle.
        allIconView.setImageResource(R.drawable.ai_v468_ic_class_list_all_def);
        sysIconView.setImageResource(R.drawable.ai_v468_ic_class_list_sys_def);
        freeIconView.setImageResource(R.drawable.ai_v468_ic_class_list_free_def);
        addIconView.setImageResource(R.drawable.ai_v518_ic_class_list_add_def);

        allText.setTextColor(ContextCompat.getColor(activity, R.color.cl_999999));
        sysText.setTextColor(ContextCompat.getColor(activity, R.color.cl_999999));
        freeText.setTextColor(ContextCompat.getColor(activity, R.color.cl_999999));
        addListText.setTextColor(ContextCompat.getColor(activity, R.color.cl_999999));

        switch (pageIdx) {
            case 0:
                allIconView.setImageResource(R.drawable.ai_v468_ic_class_list_all_select);
                allText.setTextColor(ContextCompat.getColor(activity, R.color.cl_333333));
                break;
            case 1:
                sysIconView.setImageResource(R.drawable.ai_v468_ic_class_list_sys_select);
                sysText.setTextColor(ContextCompat.getColor(activity, R.color.cl_333333));
                break;
            case 2:
                freeIconView.setImageResource(R.drawable.ai_v468_ic_class_list_free_select);
                freeText.setTextColor(ContextCompat.getColor(activity, R.color.cl_333333));
                break;
            case 3:
                addIconView.setImageResource(R.drawable.ai_v518_ic_class_list_add_select);
                addListText.setTextColor(ContextCompat.getColor(activity, R.color.cl_333333));
                break;
        }
    }

    private void checkResumeDialog() {
        // Called from the posted runnable after each list event.
        if (AiClassFrameHelper.getInstance().isClassFragmentShow()) {
            //恢复学习提示框
            showResumeDialog();
        }
    }

    private void showResumeDialog() {
        // The dialog can appear only while the class tab is showing, and only if it has not yet
        // been shown for this user.
        if (AiClassFrameHelper.getInstance().isClassFragmentShow()) {//首页界面显示
            if (!resumeDialogShown) {//恢复学习弹窗未显示过
                boolean showDialog = true;
                if (StringUtils2.isNotEmpty(classList)) {
                    for (final ClassListBean item : classList) {
                        // Any class whose stop time is still in the future keeps the dialog
                        // hidden; an empty list never shows it.
                        if (item.getClassStudentStopTime() > TimeHelper.getCurrentTime()) {
                            showDialog = false;
                            break;
                        }
                    }
                    if (showDialog) {
                        final ResumeEditDialog dialog = ResumeEditDialog.getInstance();
                        dialog.setOnLaterListener(new BaseView() {
                            @Override
                            public void onClick(View v) {
                                // "Later" stores a reminder time 259200000 ms, three days, after
                                // the start of today; the else branch below uses it to allow the
                                // dialog again.
                                LoginStateHelper.saveResumeRemindTime(AccountManager.getUserId() + "", DateUtils.getDayStart(TimeHelper.getCurrentTime()) + 259200000L);
                            }
                        }).setOnResumeListener(new BaseView() {
                            @Override
                            public void onClick(View v) {
                                // A stored login state of "0" or no stored state leads to the
                                // check of the current user, choosing between two jump codes; any
                                // other non-empty state goes directly to the second code.
                                String userId = LoginStateHelper.getLoginState(activity, null);
                                int loginUserId = (int) AccountManager.getUserId();

                                if (StringUtils2.hasText(userId)) {
                                    if (userId.equals("0") && LoginStateHelper.checkLoginUser(activity, loginUserId)) {
                                        IntentHelper.jump(61588, null);
                                    } else {
                                        IntentHelper.jump(61589, null);
                                    }
                                } else {
                                    if (LoginStateHelper.checkLoginUser(activity, loginUserId)) {
                                        IntentHelper.jump(61588, null);
                                    } else {
                                        IntentHelper.jump(61589, null);
                                    }
                                }
                            }
                        });
                        // Checked again right before showing: the tab must be visible, the
                        // fragment not paused and no live-player dialog open.
                        if (AiClassFrameHelper.getInstance().isClassFragmentShow() && !paused && !LivePlayerManager.getInstance().isDialogShowing()) {
                            // The shown flag is saved before the show call, so it stays set even
                            // if the show is skipped because the fragment is no longer attached.
                            LoginStateHelper.saveResumeDialogShown(AccountManager.getUserId() + "", true);
                            resumeDialogShown = true;
                            dialog.setDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    LivePlayerManager.getInstance().onDialogDismiss();
                                }
                            });
                            if (this.isAdded()) {
                                dialog.show(this.getChildFragmentManager(), "");
                                LivePlayerManager.getInstance().onDialogShow();
                            }
                        }
                    }
                }
            } else if (resumeDialogShown && resumeRemindTime > 0 && TimeHelper.getCurrentTime() > resumeRemindTime) {//周期性重置
                // Once a pending reminder time has passed, the flag and time are cleared in
                // storage and memory, and the recursive call then goes through the first branch.
                LoginStateHelper.saveResumeDialogShown(AccountManager.getUserId() + "", false);
                resumeDialogShown = false;
                LoginStateHelper.saveResumeRemindTime(AccountManager.getUserId() + "", -1L);
                resumeRemindTime = -1L;
                showResumeDialog();
            }
        }
    }

    /**
     * 根据列表区域高度调整ViewPager高度，未测量完成时延迟重试
     */
    private void adjustPagerHeight() {
        // Stops when the pager or activity is gone, which also ends the retry loop.
        if (classPager == null || activity == null) return;
        ViewGroup.LayoutParams layoutParams = classPager.getLayoutParams();
        if (classListView != null && classListView.getMeasuredHeight() > 0) {
            // The pager gets the list area's height minus 44dp; for example 1200 px at density 3
            // gives 1200 - 132 = 1068 px.
            listHeight = classListView.getMeasuredHeight() - DpUtils.dip2px(activity, 44.0f);
            layoutParams.height = listHeight;
            classPager.setLayoutParams(layoutParams);
        } else {
            // While the list area measures 0, for example while it is hidden, the method repeats
            // every 300 ms until a positive height appears or the activity is gone.
            ClickHelper.delay(TimeUnit.MILLISECONDS, 300L, null, new DelayCallback() {
                @Override
                public void onDelay(Long aLong) {
                    adjustPagerHeight();
                }
            });
        }
    }

}
