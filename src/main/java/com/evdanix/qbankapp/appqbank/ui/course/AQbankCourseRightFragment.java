/*
 * Shows the signed-in user's classes in a pull-to-refresh list and sends taps on class rows and
 * banners to the matching course, live, payment, appointment or service screen. The fragment is
 * the view side of HomeClassPresenter. It asks the presenter to load classes, banners and extra
 * data. The presenter answers through the ClassListView2 callbacks here, such as
 * onClassListLoaded, showNoClassState, showNetError and playClassLiving. A single int, viewState,
 * picks which of four panels is visible (loading/error, content, no class, not logged in), and
 * each panel switch goes through updateViewState. On resume and on type 6 receiver events it
 * compares cached user and school ids with the current ones, and it resets and reloads when the
 * login changes.
 */
package com.evdanix.qbankapp.appqbank.ui.course;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.dialog.TwoBtContentDialog;
import com.evdanix.ai_class.dialog.TwoBtTitleDialog;
import com.evdanix.ai_class.entity.MockExamBean;
import com.evdanix.ai_class.hepler.ClassListFiltHelper;
import com.evdanix.ai_class.hepler.LivingVodHelperProxy;
import com.evdanix.ai_class.hepler.PayInstalmentHelper;
import com.evdanix.ai_class.hepler.SobotHelper;
import com.evdanix.ai_class.hepler.UrlHostHelper;
import com.evdanix.ai_class.ui.home.adapter.ClassListAdapter;
import com.evdanix.ai_class.ui.home.view.ClassListView2;
import com.evdanix.ai_class.ui.home.presenter.HomeClassPresenter;
import com.evdanix.ai_class.ui.home.event.ClassListBannerDataEvent;
import com.evdanix.ai_class.ui.mycertificate.bean.OnItemClickListener;
import com.evdanix.ai_class.ui_new.course.view.special.SpecialActivity;
import com.evdanix.ai_class.ui_new.course_home.CourseHomeActivity;
import com.evdanix.frame.AccountManager;
import com.evdanix.frame.SkuHelper;
import com.evdanix.library.duia_utils.NetUtil;
import com.evdanix.module_frame.ai_class.AiClassFrameHelper;
import com.evdanix.module_frame.ai_class.ClassListBean;
import com.evdanix.module_frame.ai_class.CourseExtraInfoBean;
import com.evdanix.qbankapp.appqbank.R;
import com.evdanix.qbankapp.appqbank.bean.event.ReceiverEvent;
import com.evdanix.tool_core.callback.RecentNoticeView;
import com.evdanix.tool_core.base.BaseView;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.entity.BannerEntity;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.EventHelper;
import com.evdanix.tool_core.helper.IntentHelper;
import com.evdanix.tool_core.helper.StatisticsHelper;
import com.evdanix.tool_core.helper.TimeHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix.tool_core.utils.StringUtils2;
import com.evdanix.tool_core.view.BaseBanner;
import com.evdanix.tool_core.view.ProgressDialog;
import com.evdanix.tool_core.view.ProgressFrameLayout;
import com.evdanix.xntongji.XnTongjiCall;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import live.player.core.LivePlayerManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pay.freelogin.WapJumpUtils;

/**
 * Item clicks arrive through OnItemClick and banner clicks through onItemClick. The three entry
 * views handed to ClickHelper arrive through onClick.
 */
public class AQbankCourseRightFragment extends DFragment implements ClassListView2, RecentNoticeView, OnItemClickListener, BaseBanner.OnBannerItemClickListener {
    private View noClassLayout, noClassButton;
    private View noLoginLayout, noLoginButton;
    private TextView moreClassText;
    private ProgressFrameLayout stateLayout;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ClassListAdapter adapter;
    private ProgressDialog loadingDialog;
    /**
     * These are the values of viewState. onReceiverEvent relies on their order, because values
     * below VIEW_STATE_CONTENT (no login, no class) are the only states in which the school check
     * runs.
     */
    private final static int VIEW_STATE_LOADING = 4;
    private final static int VIEW_STATE_CONTENT = 3;
    private final static int VIEW_STATE_NO_LOGIN = 1;
    private final static int VIEW_STATE_NO_CLASS = 2;
    private ProgressDialog shareDialog;
    private HomeClassPresenter presenter;
    /**
     * Defaults to 0. updateViewState treats any value other than 2, 3 or 4 as the not-logged-in
     * panel, so 0 shows the login prompt until a state is set.
     */
    private int viewState;
    /**
     * cachedLoginId starts at -1, which differs from the 0 that checkLoginChanged treats as logged
     * out, so the first check after creation counts as a change even for a logged-out user.
     * cachedSchoolId starts at 0, so the first school check refreshes the enrol entries whenever
     * the sku id is non-zero.
     */
    private long cachedLoginId = -1, cachedSchoolId;
    /**
     * Holds the last visible class list that was drawn; onClassListLoaded compares against it to
     * skip redraws. It is reset to empty when the login changes.
     */
    private List<ClassListBean> classList;
    /**
     * headerBanners is inserted as one header row at adapter position 0. banners is only cleared
     * and posted on the event bus.
     */
    private List<BannerEntity> headerBanners, banners;
    /**
     * Gates the one-time loads of extra data, banners and past-course state after the first list
     * arrives. It is cleared on login change so they run again for the new user.
     */
    private boolean firstLoadDone;
    /**
     * Kept here so an adapter created later in onClassListLoaded starts with the current value.
     */
    private boolean hasPastCourse;

    /**
     * 更新视图状态
     */
    private void updateViewState() {
        // Every panel is hidden first so that exactly one ends up visible. The branches test raw
        // numbers that match the VIEW_STATE constants.
        noClassLayout.setVisibility(View.GONE);
        noLoginLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
        stateLayout.setVisibility(View.GONE);
        if (viewState == 4) {
            stateLayout.setVisibility(View.VISIBLE);
        } else if (viewState == 3) {
            refreshLayout.setVisibility(View.VISIBLE);

        } else if (viewState == 2) {
            noClassLayout.setVisibility(View.VISIBLE);
        } else {
            //1为未登录
            noLoginLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void OnItemClick(int childPosition, Object adapterItem, int viewLevelCode) {
        // The cast assumes each adapter item passed here is a ClassListBean. A code not handled
        // below reaches the intercept check and otherwise does nothing.
        final ClassListBean classListBean = (ClassListBean) adapterItem;
        // These first branches only show a toast or dialog, or open through the presenter, and
        // return before the intercept check runs.
        if (viewLevelCode == 16711940) {
            ToastHelper.show(getString(R.string.ai_class_leave_class_tip));
            return;
        } else if (viewLevelCode == 16711942) {
            ToastHelper.show(getString(R.string.ai_class_pay_past_tip));
            return;
        } else if (viewLevelCode == 16711939 || viewLevelCode == 16711957) {
            // Course type 8 is passed to the presenter to open even under these codes. Every other
            // course type gets the expired-class dialog, whose right button deletes the class.
            if (classListBean.getClassCourseType() == 8) {
                presenter.openCourse(classListBean);
            } else {
                //过期班级打开删除弹窗
                showExpiredClassDialog(classListBean);
            }
            return;
        }
        // The payment page is the only screen opened for this click.
        if (viewLevelCode == 16711956) {
            // This check comes before the intercept test, so a class the intercept check would
            // flag still reaches the payment order. The order id is turned into a string by
            // concatenation.
            PayInstalmentHelper.jumpToPaymentOrder(activity, classListBean.getOrderId() + "");
            return;
        }
        //打开班级
        if (classListBean.getCourseType() == 0
                && ClassListFiltHelper.getInstance().isNeedIntercept(classListBean.getClassStudentId(), classListBean.getClassOpenNoticeStatus(), classListBean.getAgreementStatus(), classListBean.getAgreementType(), classListBean.getInsuranceId()) != 0) {
            // A course type 0 class that the intercept check flags always opens the course home
            // here, whatever viewLevelCode reaches this point.
            Intent intent = new Intent(getActivity(), CourseHomeActivity.class);
            // These are the same two extras the 16715793 branch sends, so CourseHomeActivity
            // receives the same inputs from either path.
            intent.putExtra("classId", classListBean.getClassId());
            intent.putExtra("classBean",classListBean);
            startActivity(intent);
            return;
        }
        // Course type 1 opens SpecialActivity; any other type opens CourseHomeActivity with the
        // same classId and classBean extras.
        if (viewLevelCode == 16715793) {
            if (classListBean.getCourseType() == 1) {
                Intent intent = new Intent(activity, SpecialActivity.class);
                intent.putExtra("classId", classListBean.getClassId());
                intent.putExtra("classBean",classListBean);
                startActivity(intent);
            } else {
                Intent intent = new Intent(activity, CourseHomeActivity.class);
                intent.putExtra("classId", classListBean.getClassId());
                intent.putExtra("classBean",classListBean);
                startActivity(intent);
            }
        } else if (viewLevelCode == 16711941) {
            //模考直播入口
            if (!NetUtil.isConnected(activity)) {
                // Connectivity is checked first, so the presenter is asked to load the mock exam
                // only when the device is online.
                ToastHelper.show(getString(R.string.ai_str_duia_d_net_error_tip));
                return;
            }
            presenter.loadMockExam(classListBean);
        } else if (viewLevelCode == 16711938) {
            //直播入口
            if (!NetUtil.isConnected(activity)) {
                // This is the same offline guard as the mock-exam branch, applied before the
                // presenter loads the live course.
                ToastHelper.show(getString(R.string.ai_str_duia_d_net_error_tip));
                return;
            }
            presenter.loadCourseLiving(classListBean, false);
        } else if (viewLevelCode == 16711945) {
            //我的预约详情
            UrlHostHelper.jumpToAppointmentDetail(activity, classListBean.getClassStudentId() + "");
        } else if (viewLevelCode == 16711944) {
            //预约
            UrlHostHelper.jumpToAppointmentList(activity, classListBean.getClassStudentId() + "");
        } else if (viewLevelCode == 16711943) {
            //教务服务
            if (!NetUtil.isConnected(activity)) {
                // The offline guard runs before the service check, so an offline user sees the
                // network toast even for a class without service.
                ToastHelper.show(getString(R.string.ai_str_duia_d_net_error_tip));
                return;
            }
            if (classListBean.getHasService() == 1) {
                // Only classes with hasService equal to 1 reach the service helper. This fragment
                // and the schedule id, as a string, are passed along with the sku id.
                SobotHelper.serviceByNet(activity, 15855875, classListBean.getSkuId(), this, "" + classListBean.getClassScheduleId());
            } else {
                ToastHelper.show("暂未开通教务服务");
            }
        }
    }

    @Override
    public void dismissLoading() {
        // loadingDialog is created in initDataBeforeView, so this call assumes that method has
        // already run.
        loadingDialog.dismiss();
    }

    @Override
    public void showNoClassState() {
        viewState = VIEW_STATE_NO_CLASS;
        updateViewState();
    }

    @Override
    public void hideRefresh() {
        // The layout is finished only while it is refreshing, so calls made when no pull is in
        // progress leave it untouched.
        if (refreshLayout.getState() == RefreshState.Refreshing) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void clearBanners() {
        // Nulls the field and posts the null list so that subscribers to ClassListBannerDataEvent
        // clear their banner data.
        banners = null;
        EventHelper.post(new ClassListBannerDataEvent(banners));
    }

    @Override
    public void showNetError() {
        // The error view lives inside stateLayout, which only the loading state makes visible, so
        // viewState is switched to loading before showError.
        viewState = VIEW_STATE_LOADING;
        updateViewState();
        stateLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A retry while offline only shows a toast and keeps the error view. Otherwise it
                // shows the spinner and reloads the list.
                if (!NetUtil.isConnected(activity.getApplicationContext())) {
                    ToastHelper.show(getString(R.string.ai_str_duia_d_net_error_tip));
                    return;
                }
                showLoadingState();
                presenter.loadClassList();
            }
        });
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        // Binds the panels, buttons, refresh layout and list that updateViewState and the other
        // methods dereference without null checks.
        noClassLayout = FBIF(R.id.cl_ai_comm_list_noclass);
        noClassButton = FBIF(R.id.tv_ai_comm_list_noclass_bt);
        noLoginLayout = FBIF(R.id.cl_ai_comm_list_nologin);
        noLoginButton = FBIF(R.id.tv_ai_comm_list_nologin_bt);
        moreClassText = (TextView) FBIF(R.id.tv_ai_comm_list_more_class);
        stateLayout = (ProgressFrameLayout) FBIF(R.id.state_ai_comm_list);
        refreshLayout = (SmartRefreshLayout) FBIF(R.id.rfl_ai_comm_list);
        recyclerView = (RecyclerView) FBIF(R.id.rlv_ai_comm_list_data);
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.aqbank_fragment_class_list_comm_layout;
    }


    @Override
    public void updateHeaderBanners(List<BannerEntity> bannerEntityList) {
        // A null list removes the header. Nothing changes if there was no header, or if the
        // adapter's first item is already a class row.
        if (null == bannerEntityList) {
            if (null == headerBanners) return;
            headerBanners = null;
            if (null != adapter) {
                // Position 0 holds the header only when its item is not a ClassListBean.
                if (adapter.getmDataArrayList().get(0) instanceof ClassListBean) return;
                //如果Header不为null 则移除
                adapter.getmDataArrayList().remove(0);
                adapter.notifyDataSetChanged();
            }
            return;
        }
        // This is stored even when no adapter exists yet, so onClassListLoaded puts it in front of
        // the classes when it builds the list.
        headerBanners = bannerEntityList;
        if (null != adapter) {
            // A class row at position 0 means there is no header yet, so the list is inserted and
            // the adapter redrawn.
            if (adapter.getmDataArrayList().get(0) instanceof ClassListBean) {
                //如果Header为null 则添加
                adapter.getmDataArrayList().add(0, headerBanners);
                adapter.notifyDataSetChanged();
                return;
            }
            // An existing header is compared by the lists' toString and is replaced and redrawn
            // only when those strings differ.
            if (!adapter.getmDataArrayList().get(0).toString().equals(headerBanners.toString())) {
                adapter.getmDataArrayList().remove(0);
                adapter.getmDataArrayList().add(0, headerBanners);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void hideShareLoading() {
        // shareDialog is created lazily in showShareLoading, so null means it was never shown.
        if (null != shareDialog) shareDialog.dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiverEvent(ReceiverEvent receiverEvent) {
        // Only events of type 6 are handled. The presenter null check drops events that arrive
        // before initDataBeforeView has built it.
        if (receiverEvent.eventType == 6) {
            if (null == presenter) return;
            //检测登录 登录未变化时检测学校id
            if (!checkLoginChanged() && viewState < VIEW_STATE_CONTENT) {
                // The school check runs only when the login is unchanged and the list is not
                // showing, that is in the no-login or no-class state.
                checkSchoolChanged();
            }
        }
    }

    @Override
    public void initDataBeforeView() {
        // The presenter is given this fragment as its view. The loading dialog is created once
        // here and reused by showLoading and dismissLoading.
        presenter = new HomeClassPresenter(this);
        loadingDialog = new ProgressDialog();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initListener() {
        // All three views route to onClick, which branches on the view id.
        ClickHelper.setOnClick(noClassButton, this);
        ClickHelper.setOnClick(noLoginButton, this);
        ClickHelper.setOnClick(moreClassText, this);
        // A pull-down goes through reloadClassList, which also reloads banners and closes the
        // header itself when offline.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                reloadClassList();
            }
        });
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        // Underlines the more-classes link and antialiases its paint.
        moreClassText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        moreClassText.getPaint().setAntiAlias(true);
        // The header can be dragged to 1.8 times its height. Load-more is off, so the list only
        // refreshes by pulling down.
        refreshLayout.setHeaderMaxDragRate(1.8F);
        refreshLayout.setNestedScrollingEnabled(true);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableOverScrollBounce(true);
        // A vertical LinearLayoutManager is set here. Nested scrolling on both the list and the
        // refresh layout lets them share the pull gesture.
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setFocusableInTouchMode(false);
    }

    /**
     * 检测登录状态变化
     */
    private boolean checkLoginChanged() {
        //如果已经提前登录成功，但还未获取到学生id
        if (cachedLoginId != 0 && AccountManager.getStudentId() <= 0) {
            //尝试重新获取学生id
            AiClassFrameHelper.getInstance().getStduentIdByNet(null);
        }
        // Before comparing, a missing student id (0 or less) triggers a network fetch whenever the
        // cached id is not 0. On a changed user id, presenter data and classList are reset and
        // firstLoadDone is cleared. Example: cached 0, then login as 123 sets the cache to 123 and
        // viewState to 4, and loads with a forced refresh; a later logout back to 0 shows the
        // login panel. The method returns true only on a change.
        if (cachedLoginId != AccountManager.getUserId()) {
            presenter.resetData();
            classList = new ArrayList<>();
            firstLoadDone = false;
            cachedLoginId = AccountManager.getUserId();
            // A user id of 0 is treated as logged out, so no load is started.
            if (cachedLoginId == 0) {
                viewState = VIEW_STATE_NO_LOGIN;
            } else {
                viewState = VIEW_STATE_LOADING;
                presenter.setForceRefresh(true);
                presenter.loadClassList();
            }
            updateViewState();
            return true;
        }
        return false;
    }

    private void reloadClassList() {
        // When offline, the toast shows and the refresh header is closed here; otherwise a
        // pull-down would keep spinning with no load to finish it.
        if (!NetUtil.isConnected(activity.getApplicationContext())) {
            ToastHelper.show(getString(R.string.ai_str_duia_d_net_error_tip));
            hideRefresh();
            return;
        }
        // A pull refresh reloads both the class list and the banners, unlike onResume, which
        // reloads only the list.
        presenter.loadClassList();
        presenter.loadBanners();
    }

    private void checkSchoolChanged() {
        // The visibility update runs only when the sku id differs from the cached one, and the new
        // id is cached afterwards. The activity null check skips the test while the fragment is
        // detached.
        if (activity != null && cachedSchoolId != SkuHelper.getSkuId(activity)) {
            updateBaobanVisibility();
            cachedSchoolId = SkuHelper.getSkuId(activity);
        }
    }

    private void updateBaobanVisibility() {
        //根据当前学校是否支持报班显示报班入口
        if (AiClassFrameHelper.getInstance().isSkuHasBaoban()) {
            // The enrol button and the more-classes link both follow isSkuHasBaoban together.
            noClassButton.setVisibility(View.VISIBLE);
            moreClassText.setVisibility(View.VISIBLE);
        } else {
            noClassButton.setVisibility(View.GONE);
            moreClassText.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoadingState() {
        viewState = VIEW_STATE_LOADING;
        updateViewState();
        // stateLayout is the only visible panel in this state, and its loading view is shown.
        stateLayout.showLoading();
    }

    @Override
    public void showContentState() {
        // The literal 3 equals VIEW_STATE_CONTENT.
        viewState = 3;
        updateViewState();
        stateLayout.showContent();
    }

    @Override
    public void onClick(View view) {
        Bundle mBundle;
        int viewId = view.getId();
        if (viewId == R.id.tv_ai_comm_list_nologin_bt) {//立即登录
            // The no-login button opens page 61591 through IntentHelper with four string extras,
            // passed as written.
            mBundle = new Bundle();
            mBundle.putString("type", "duiaapp");
            mBundle.putString("task", "finish");
            mBundle.putString("scene", "other");
            mBundle.putString("position", "r_bjyzc_otherregister");
            IntentHelper.jumpPage(61591, mBundle);
        } else if (viewId == R.id.tv_ai_comm_list_noclass_bt) {//立即报班
            // Both goods-list entries use the current sku id cast from long to int and differ only
            // in the source tag passed.
            WapJumpUtils.jumpToGoodsList(activity, (int) SkuHelper.getSkuId(activity), "study_index");
        } else if (viewId == R.id.tv_ai_comm_list_more_class) {//查看更多班级
            WapJumpUtils.jumpToGoodsList(activity, (int) SkuHelper.getSkuId(activity), "home_page");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is destroyed after the fragment's own teardown.
        presenter.destroy();
    }

    @Override
    public void onItemClick(Object bannerEntity, int position) {
        // The type is read inside a try, so a failing getType only logs, and bannerType stays -1,
        // which is still passed to handleClassAdJump.
        BannerEntity entity = (BannerEntity) bannerEntity;
        int bannerType = -1;
        try {
            bannerType = entity.getType();
        } catch (Exception e) {
            logError("banner的类型配置异常！");
        }
        AiClassFrameHelper.getInstance().handleClassAdJump(activity.getApplicationContext(), bannerType, entity, "vip班级列表", false);
        StatisticsHelper.bannerClick("vip班级列表", null);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the login is unchanged and the user is logged in, each resume reloads the list.
        // When the login changed, checkLoginChanged has already started the load or shown the
        // login panel.
        if (!checkLoginChanged() && viewState != VIEW_STATE_NO_LOGIN) {
            presenter.loadClassList();
        }
    }

    /**
     * 展示Loading
     */
    @Override
    public void showLoading() {
        // The shared dialog is shown through the child fragment manager with no tag.
        loadingDialog.show(getChildFragmentManager(), null);
    }

    @Override
    public void showShareLoading() {
        // The share dialog is created once with its loading text and reused on later calls.
        if (null == shareDialog) {
            shareDialog = new ProgressDialog();
            shareDialog.setShowText(true);
            shareDialog.setText("加载中...");
        }
        shareDialog.show(getChildFragmentManager(), null);
    }

    @Override
    public void showPlannerDialog(boolean isShowAlert) {
        // When the argument is false, the contact dialog is skipped and the presenter's current
        // class, if any, gets the expired-class dialog.
        if (isShowAlert) {//提示联系学习规划师
            final TwoBtTitleDialog dialog = TwoBtTitleDialog.getInstance(false, false, Gravity.CENTER);
            dialog.setDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    LivePlayerManager.getInstance().onDialogDismiss();
                }
            });
            // The left handler records a consultation with final argument 2 and does not call
            // dismiss. The right handler dismisses the dialog, shows a toast and records one with
            // 1. Both do nothing when the presenter has no current class.
            dialog.setTitleTv("联系学习规划师\n课程质保期可延长7天")
                    .setActionLeftTv("取消").setActionRightTv("联系规划师").setTitleLines(2).setActionRightColor(R.color.cl_e3be77)
                    .setOnLeftClickListener(new BaseView() {
                        @Override
                        public void onClick(View v) {
                            if (null != presenter.getCurrentClass()) {
                                XnTongjiCall.consultation(activity, presenter.getCurrentClass().getSkuId(), "study_index",
                                        "c_lbbjgqzx_studyconsult", "econsult", TimeHelper.getCurrentTime() + "", AccountManager.getUserId() + "",
                                        AccountManager.getUserName(), "-1", 5, presenter.getCurrentClass().getClassId(),
                                        presenter.getCurrentClass().getClassTypeTitle(), 2);
                            }

                        }
                    }).setOnRightClickListener(new BaseView() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    ToastHelper.show("3小时内学习规划师会联系你");
                    if (null != presenter.getCurrentClass()) {
                        XnTongjiCall.consultation(activity, presenter.getCurrentClass().getSkuId(), "study_index",
                                "c_lbbjgqzx_studyconsult", "econsult", TimeHelper.getCurrentTime() + "", AccountManager.getUserId() + "",
                                AccountManager.getUserName(), "-1", 5, presenter.getCurrentClass().getClassId(),
                                presenter.getCurrentClass().getClassTypeTitle(), 1);
                    }
                }
            }).show(getChildFragmentManager(), "");
            // Paired with onDialogDismiss in the dismiss listener, so the player is told about
            // both ends of the dialog.
            LivePlayerManager.getInstance().onDialogShow();
        } else {
            if (null != presenter.getCurrentClass()) {
                showExpiredClassDialog(presenter.getCurrentClass());
            }

        }
    }

    /**
     * 展示班级列表
     */
    @Override
    public void onClassListLoaded(final List<ClassListBean> dataArrayList) {
        // Extra data, banners and past-course state load only after the first list for the current
        // login arrives.
        if (!firstLoadDone) {
            presenter.loadExtraData();
            presenter.loadBanners();
            presenter.loadPastCourseState();
            firstLoadDone = true;
        }
        List<ClassListBean> tempArrayList = new ArrayList<>();
        //过滤隐藏班级
        for (ClassListBean classListBean : dataArrayList) {
            // An isShow value of 1 marks a hidden class and is dropped; any other value is kept.
            if (classListBean.getIsShow() != 1) {//可见班级
                tempArrayList.add(classListBean);
            }
        }
        // When every class is hidden or the input is empty, the no-class panel shows and classList
        // keeps its old contents.
        if (!StringUtils2.hasItems(tempArrayList)) {
            showNoClassState();
            return;
        } else if (StringUtils2.hasItems(classList) && classList.size() == tempArrayList.size()) {
            // Equal size plus containsAll (by equals) counts as unchanged, even in another order.
            // Example: an old list [A, B] and a new list [B, A] skip the redraw, and viewState is
            // not touched.
            if (classList.containsAll(tempArrayList)) return;//数据没有改变

        }
        // A fresh list is built so the posted runnable reads the filtered classes rather than the
        // presenter's input list.
        classList = new ArrayList<>();
        classList.addAll(tempArrayList);

        // The adapter work is posted to run later on the list's thread. classList is checked again
        // at that time because it may have changed since.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (StringUtils2.hasItems(classList)) {
                    List<Object> result = new ArrayList<>();
                    // The header goes first, matching the position 0 rule that updateHeaderBanners
                    // relies on.
                    if (null != headerBanners) {
                        //有banner数据时作为Header
                        result.add(headerBanners);
                    }
                    result.addAll(classList);
                    if (null == adapter) {
                        // This fragment serves as both the item-click and banner-click listener,
                        // and the stored hasPastCourse value is applied before the adapter is
                        // attached.
                        adapter = new ClassListAdapter(activity, result, AQbankCourseRightFragment.this, AQbankCourseRightFragment.this);
                        adapter.setHasPastCourse(hasPastCourse);

                        recyclerView.setAdapter(adapter);
                    } else {
                        // The existing adapter's list is refilled in place and redrawn, rather
                        // than replacing the adapter.
                        adapter.getmDataArrayList().clear();
                        adapter.getmDataArrayList().addAll(result);
                        adapter.notifyDataSetChanged();
                    }

                } else {
                    showNoClassState();
                }
            }
        });

        // The content state is set now, before the posted runnable fills the adapter.
        AiClassFrameHelper.getInstance().handleClassHomeTip();
        viewState = VIEW_STATE_CONTENT;
        updateViewState();

    }

    @Override
    public void showPastCourse(boolean hasPastCourse) {
        // The value is stored so that an adapter created later gets it. An existing adapter is
        // updated and redrawn.
        this.hasPastCourse = hasPastCourse;
        if (adapter != null) {
            adapter.setHasPastCourse(hasPastCourse);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onShareSubscribe(io.reactivex.disposables.Disposable disposable) {

    }

    @Override
    public void playClassLiving(ClassListBean classListBean, CourseExtraInfoBean courseExtraInfoBean) {
        // Null extra info ends the call with no toast and no statistics.
        if (courseExtraInfoBean == null) return;

        //面试课 面试班
        if ("INTERVIEW_CLASS".equalsIgnoreCase(courseExtraInfoBean.getClassType())) {
            // Interview classes of type 2 only get a toast; any other type opens through
            // toMNChapterLiving.
            if (courseExtraInfoBean.getType() == 2) {
                ToastHelper.show("请到官网上课");
                return;
            } else {
                LivingVodHelperProxy.toMNChapterLiving(classListBean.getClassId(), classListBean.getTodayCourseId(), courseExtraInfoBean);
            }

        } else {
            // Non-interview classes pass today's course and schedule fields, with classChat equal
            // to 1 turned into a boolean.
            AiClassFrameHelper.playCourseLiving(false, 0, classListBean.getClassId(), classListBean.getTodayCourseId(),
                    classListBean.getClassTypeTitle(), courseExtraInfoBean.getScheduleChapterName(), courseExtraInfoBean.getScheduleLectureName(), courseExtraInfoBean.getStartTime(), courseExtraInfoBean.getEndTime(),
                    String.valueOf(classListBean.getClassTypeId()), classListBean.getClassChat() == 1, classListBean.getRedpackNotice()
                    , courseExtraInfoBean.getType(), courseExtraInfoBean, classListBean.getSkuId());
        }
        // Statistics are recorded for both playable paths, but not for the null return or the type
        // 2 return.
        StatisticsHelper.livingClick("班级列表", "1");
    }

    @Override
    public void playMockExam(ClassListBean classListBean, MockExamBean mockExamBean, boolean isInterview) {
        //模考直播
        mockExamBean.setClassId(classListBean.getClassId());
        // Today's course start and end are formatted as HH:mm, and the id and name are overwritten
        // from the class before the room check.
        mockExamBean.setClassStartTime(DateUtils.formatTime(classListBean.getTodayCourseStartTime(), "HH:mm"));
        mockExamBean.setClassEndTime(DateUtils.formatTime(classListBean.getTodayCourseEndTime(), "HH:mm"));
        mockExamBean.setId(classListBean.getTodayCourseId());
        mockExamBean.setName(classListBean.getTodayCourseName());
        // Type 1 needs a non-empty ccRoomId and type 2 needs a non-empty liveRoomId. Any other
        // type, or a missing room id, gets the error toast.
        if ((mockExamBean.getType() == 1 && StringUtils2.isNotEmpty(mockExamBean.getCcRoomId()))
                || (mockExamBean.getType() == 2 && StringUtils2.isNotEmpty(mockExamBean.getLiveRoomId())))
            AiClassFrameHelper.playMockLiving(mockExamBean.getClassStartTime(), mockExamBean.getClassEndTime(), mockExamBean.getClassId(), mockExamBean.getId(),
                    mockExamBean.getType(), mockExamBean.getCcRoomId(), mockExamBean.getPlayPass(), mockExamBean.getGenseeId(),
                    mockExamBean.getName(), mockExamBean.getAuthorityUserId(), mockExamBean.getTeacherName(), mockExamBean.getLiveRoomSignature(),
                    1, false, mockExamBean.getRedpackNotice(), classListBean.getSkuId());
        else {
            ToastHelper.showError("打开直播失败！");
        }
    }

    @Override
    public void onLoadingFinished() {

    }

    @Override
    public void onStatusChanged(boolean status) {

    }

    @Override
    public void onDataReset() {

    }

    @Override
    public void onClassDeleted(long classId, String msg) {
        // An empty message means success; a non-empty message is shown as the toast and nothing is
        // removed.
        if (!StringUtils2.isNotEmpty(msg)) {
            ToastHelper.show("删除成功");
            // The index from removeClass is compared with the header banner count (0 without a
            // header). Example: with no header, an index of 0 switches to the no-class panel.
            int index = adapter.removeClass(classId);
            //移除班级
            if (index == (headerBanners != null ? headerBanners.size() : 0)) {
                showNoClassState();
            }
            ClassListBean classToRemove = null;
            // classList is matched on classStudentId against classId, and only the first match is
            // removed.
            for (ClassListBean classListBean : classList) {
                if (classListBean.getClassStudentId() == classId) {
                    classToRemove = classListBean;
                    break;
                }
            }
            if (classToRemove != null) {
                classList.remove(classToRemove);
            }
            // When the last class is gone, the no-class panel shows and the list is reloaded.
            if (classList.size() == 0) {
                showNoClassState();
                presenter.loadClassList();
            }
        } else {
            ToastHelper.show(msg);
        }
    }

    private void showExpiredClassDialog(final ClassListBean classListBean) {

        // Built fresh on each call, so each expired class gets its own dialog bound to its own
        // bean.
        final TwoBtContentDialog dialog = TwoBtContentDialog.getInstance(false, false, Gravity.CENTER);
        dialog.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                LivePlayerManager.getInstance().onDialogDismiss();
            }
        });
        dialog.setContentTv("该班级已过期，不能继续学习")
                .setActionLeftTv("取消").setActionRightTv("删除班级")
                .setActionRightColor(R.color.cl_E1BB69)
                .setOnRightClickListener(new BaseView() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Deletion is keyed by classStudentId, the same id that onClassDeleted
                        // matches in classList.
                        presenter.deleteClass(classListBean.getClassStudentId());
                    }
                }).show(getChildFragmentManager(), "");
        // Called after show. The dismiss listener sends the matching onDialogDismiss.
        LivePlayerManager.getInstance().onDialogShow();
    }

}
