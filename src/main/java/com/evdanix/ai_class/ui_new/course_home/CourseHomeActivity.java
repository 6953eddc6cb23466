/*
 * Drives a course home screen whose content is one mixed list, allData, rendered by
 * CourseHomeAdapter. The list holds a "learn" marker, a FunctionBean, a service title with its
 * list of AbsServiceNew, and, when agreements are enabled, an agreement title with its TcpBean
 * list. CourseHomePresenter loads data over the network and calls back the reset and show methods,
 * which patch allData through changeRecyclerView. AppBarLayout offsets drive the title animations
 * and colour blends, and four anchor tabs both scroll to sections and track the scroll. Popups
 * take turns through isAbleShowDialog and presenter dialog tags, each retrying once a second until
 * the screen is free.
 */
package com.evdanix.ai_class.ui_new.course_home;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.dialog.ClassExpireDateDialog;
import com.evdanix.ai_class.dialog.ComplaintDialog;
import com.evdanix.ai_class.dialog.CoursePastDownDialog;
import com.evdanix.ai_class.dialog.MyKnowDialog;
import com.evdanix.ai_class.dialog.NoticeDialog;
import com.evdanix.ai_class.dialog.OneBtTitleDialog;
import com.evdanix.ai_class.dialog.OtherAppTipDialog;
import com.evdanix.ai_class.dialog.OtherCoursePastLGDialog;
import com.evdanix.ai_class.dialog.RebuildCourseDialog;
import com.evdanix.ai_class.dialog.TwoBtContentDialog;
import com.evdanix.ai_class.dialog.TwoBtTitleDialog;
import com.evdanix.ai_class.entity.FeedbackBean;
import com.evdanix.ai_class.entity.MockExamBean;
import com.evdanix.ai_class.entity.MockExamRecordBean;
import com.evdanix.ai_class.entity.NoticeBean;
import com.evdanix.ai_class.event.MyServiceEvent;
import com.evdanix.ai_class.event.ServicePastEvent;
import com.evdanix.ai_class.feedback.EvaluationReporter;
import com.evdanix.ai_class.hepler.AiClassHelper;
import com.evdanix.ai_class.hepler.ClassListFiltHelper;
import com.evdanix.ai_class.hepler.CourseWareRecordHelper;
import com.evdanix.ai_class.hepler.MiniProjectShowHelper;
import com.evdanix.ai_class.hepler.SharePreHelper;
import com.evdanix.ai_class.hepler.SobotHelper;
import com.evdanix.ai_class.hepler.UrlHostHelper;
import com.evdanix.ai_class.ui.aiclass.other.DownloadCallback;
import com.evdanix.ai_class.ui.aiclass.other.InterviewTagHelper;
import com.evdanix.ai_class.ui.aiclass.view.download.CourseDownloadStarter;
import com.evdanix.ai_class.ui.mycertificate.bean.OnItemClickListener;
import com.evdanix.ai_class.ui.queryresult.QueryResultWebActivity;
import com.evdanix.ai_class.ui.textdown.ui.TextbookActivity;
import com.evdanix.ai_class.ui_new.course.view.appointment.AppointmentActivity;
import com.evdanix.ai_class.ui_new.course.view.course.CourseActivity;
import com.evdanix.ai_class.ui_new.course.view.work.WorkActivity;
import com.evdanix.ai_class.ui_new.course_home.adapter.CourseHomeAdapter;
import com.evdanix.ai_class.ui_new.course_home.bean.FunctionBean;
import com.evdanix.ai_class.ui_new.course_home.bean.InsuranceBean;
import com.evdanix.ai_class.ui_new.course_home.bean.MockAndPdfBean;
import com.evdanix.ai_class.ui_new.course_home.bean.TcpBean;
import com.evdanix.ai_class.ui_new.course_home.bean.TitleBean;
import com.evdanix.ai_class.ui_new.course_home.contract.CourseHomeContract;
import com.evdanix.ai_class.ui_new.course_home.other.CourseHomeLeftView;
import com.evdanix.ai_class.ui_new.course_home.other.OtherClassLayoutManager;
import com.evdanix.ai_class.ui_new.course_home.other.SafeLinearLayoutManager;
import com.evdanix.ai_class.ui_new.course_home.presenter.CourseHomePresenter;
import com.evdanix.ai_class.ui_new.course_home.service_type.AbsServiceNew;
import com.evdanix.ai_class.ui_new.course_home.service_type.ExclusivePrivilegeNew;
import com.evdanix.ai_class.ui_new.course_home.service_type.ExtensionEntranceNew;
import com.evdanix.ai_class.ui_new.course_home.service_type.SwitchClassNew;
import com.evdanix.ai_class.ui_new.teacher_dialogue.TeacherDialogueListActivity;
import com.evdanix.mock.view.OpenTextActivity;
import com.evdanix.module_frame.ai_class.AiClassFrameHelper;
import com.evdanix.module_frame.ai_class.ClassListBean;
import com.evdanix.module_frame.ai_class.TeacherDialogueBean;
import com.evdanix.module_frame.ai_class.ClassListBean.TeacherInfo;
import com.evdanix.qbank_transfer.QbankTransferHelper;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.download.courseware.DownloadEvent;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import com.evdanix.textdown.manager.CoursewareFileManager;
import com.evdanix.textdown.manager.TextDownManager;
import com.evdanix.tool_core.callback.RecentNoticeView;
import com.evdanix.tool_core.base.BaseView;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.base.DelayCallback;
import com.evdanix.tool_core.dialog.CourseLivingRedDialog;
import com.evdanix.tool_core.entity.BannerEntity;
import com.evdanix.tool_core.helper.AppContextHelper;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.ImageHelper;
import com.evdanix.tool_core.helper.IntentHelper;
import com.evdanix.tool_core.helper.StatisticsHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix.tool_core.utils.FileUtils;
import com.evdanix.tool_core.utils.NetworkUtils;
import com.evdanix.tool_core.utils.StringUtils2;
import com.evdanix.tool_core.utils.UrlUtils;
import com.evdanix.tool_core.view.ProgressDialog;
import com.evdanix.frame.AccountManager;
import com.evdanix.frame.AppConfig;
import com.evdanix.frame.SkuHelper;
import com.evdanix.library.duia_utils.DpUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.florent37.expectanim.ExpectAnim;
import com.github.florent37.expectanim.core.Expectations;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;

import live.player.core.LivePlayerManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pay.clientZfb.paypost.creater.PayCreater;
import pay.freelogin.NewWapLoginUrlUtil;
import pay.freelogin.WapJumpUtils;
import pay.freelogin.WapLoginFree;
import pay.webview.PayWebActivity;

/**
 * @Description: 新版课程首页
 */
public class CourseHomeActivity extends DActivity implements OnItemClickListener, CourseHomeContract.IView, RecentNoticeView {

    private CoordinatorLayout cl_course_home;
    private AppBarLayout abl_course_home;
    private View cl_course_home_root;
    private View cl_course_home_title;

    private ImageView iv_title_back_white;
    private ImageView iv_title_back_black;
    private View iv_title_bg;
    private CourseHomeLeftView iv_title_left_bg;
    private View iv_title_tip;

    private TextView tv_title_name;
    private TextView tv_title_num;
    private TextView tv_title_tip;
    private TextView tv_title_anchor_1;
    private TextView tv_title_anchor_2;
    private TextView tv_title_anchor_3;
    private TextView tv_title_anchor_4;

    private View v_anchor_cursor_1;
    private View v_anchor_cursor_2;
    private View v_anchor_cursor_3;
    private View v_anchor_cursor_4;

    private RecyclerView rlv_course_home;
    private SafeLinearLayoutManager linearLayoutManager;
    private View iv_wx_bdc;
    private RelativeLayout rl_other_layout;
    private View v_other_shadow;

    private View cl_unbind; //绑定微信弹窗
    private View v_replace_vx_dialog; //黑色屏蔽弹窗
    private View v_replace_unbind_close; //未绑定微信关闭按钮
    private View v_replace_unbind_bt; //未绑定微信绑定微信
    private SimpleDraweeView sdv_unbind_face;

    private SimpleDraweeView sdv_bind_face;
    private View cl_wx_bind; //已绑定微信弹窗
    private View v_replace_bind_close; //已经绑定微信关闭按钮
    private View v_replace_bind_first; //转班
    private View v_replace_bind_second; //跳转积分首页
    private View v_replace_bind_three; //微信提醒

    private CourseHomePresenter presenter;
    private CourseHomeAdapter adapter;
    /**
     * Row order matters to every index calculation here. Index 0 is the "learn" string, and a
     * banner List, when present, sits at 1, pushing FunctionBean to 2. Optional teacher dialogue
     * and mock rows follow, then the "服务" title and its service list, and last the optional "协议"
     * title and its TcpBean list. changeRecyclerView and getTypeIndex rely on this layout.
     */
    private volatile List<Object> allData; //主数据
    private OtherClassLayoutManager otherClassLayoutManager;

    /**
     * One-shot guards for handleFirstDialog cases 1, 2, 4, 5 and 6, so each tip is shown at most
     * once between item clicks; OnItemClick clears all five before handling a click.
     */
    private boolean secondD, firstD, threeD, fourD, fiveD;
    /**
     * Set by handleFirstDialog(0) so a filter check that reports type 0 requests notices through
     * getMsgByNet once per activity instance.
     */
    private boolean onlyOnce;
    /**
     * Lets the unbound-WeChat panel grow into view only while true; handleWxUnBindDialog clears it
     * after showing, and the MyServiceEvent handler sets it again before a user-requested show.
     */
    private boolean firstShowUnBindWx;

    /**
     * State of the floating button iv_wx_bdc. isWxBdcShow enables it, viewX is its resting x
     * captured on the first scroll, and tranX is the slide distance. isTranAnimFinish blocks new
     * slides while one runs, and isTranViewShow records whether it is slid in.
     */
    private boolean isWxBdcShow = false;
    private float viewX, tranX;
    private boolean isTranAnimFinish = true;
    private ObjectAnimator tranLeft;
    private ObjectAnimator tranRight;
    private boolean isTranViewShow; //是否显示

    /**
     * Greendao access to TextDownBean rows, used for both the mock PDF (type 2) and
     * teacher-dialogue PDF (type 6) download records.
     */
    private TextDownBeanDao mockDao;
    /**
     * Starts true so the first onResume loads mocks; reset to false after loading and set true
     * again when the user leaves for a mock page, so mocks reload on return.
     */
    private boolean mock_Refresh = true; //mock数据刷新
    /**
     * Same pattern as mock_Refresh for the service list; switchClass, restudy and dropout set it
     * so returning from their web pages reloads services.
     */
    private boolean service_Refresh = true; //服务数据刷新
    private boolean td_Refresh; //名师对话数据刷新

    /**
     * Placeholder mode last requested by an anchor tab; the adapter uses it for a spacer row, and
     * MoveToPosition reapplies it after the first scroll.
     */
    private CourseHomeAdapter.PlaceViewStatus mPlaceStatus;

    /**
     * Scroll-linked timelines built in initExpectAnim and driven only through setPercent from the
     * AppBarLayout offset listener.
     */
    private ExpectAnim leftAnim;
    private ExpectAnim tvAnim;
    private ExpectAnim expectAnim;

    /**
     * 主页用户状态，是否第一次弹框
     */
    private boolean isFirstDialog;
    private ProgressDialog progressDialog;
    private Disposable disposable;
    private Disposable wxBindDisposable;
    private Disposable wxUnbindDisposable;
    /**
     * 由于公告在第一次可能会显示着其他弹框，所有要循环显示
     */
    private volatile boolean isAbleShowDialog;
    /**
     * Set after the user leaves the unbound panel to bind WeChat, so the next getOtherDialogData
     * removes the "privilege_ed" tag once and the bound panel can appear on return.
     */
    private boolean isRemoveDialogTag;
    /**
     * Id of the notice currently held in dialog; recorded with saveNotice when shown and used for
     * the detail page link.
     */
    private int noticeId;


    /**
     * Shows the pending notice only when the gate is open and a dialog exists. It then closes the
     * gate and records the notice as seen for this user and class. Otherwise it reschedules itself
     * one second later through ClickHelper.delay, so it keeps polling until both conditions hold.
     * No disposable is kept for this loop.
     */
    private void HandlerNoticeDialog() {
        if (isAbleShowDialog && dialog != null) {
            dialog.show(getSupportFragmentManager(), "");
            isAbleShowDialog = false;
            presenter.saveNotice((int) AccountManager.getUserId(), noticeId, presenter.getClassId());
        } else {
            ClickHelper.delay(TimeUnit.SECONDS, 1, null, new DelayCallback() {
                @Override
                public void onDelay(Long time) {
                    HandlerNoticeDialog();
                }
            });
        }
    }

    /**
     * 网络回调修改布局
     */
    private synchronized void changeRecyclerView(int action, String moudleCode) {
        // Patches one section of allData after a network callback. moudleCode picks the section:
        // tcp, service, teacherDialogue, mock or banner. action 1 replaces the row or inserts it,
        // 2 replaces only an existing row, and 3 removes it. It is synchronized because presenter
        // callbacks and posted runnables both reach it. An empty allData makes it a no-op.
        if (StringUtils2.isListNotEmpty(allData)) {
            int streamId = -1;
            // Default insertion index; recomputed below from whether a banner list occupies index
            // 1.
            int idx = 3;
            switch (moudleCode) {
                case "tcp":
                    streamId = 0;
                    break;
                case "service":
                    streamId = 1;
                    break;
                case "teacherDialogue":
                    streamId = 2;
                    break;
                case "mock":
                    streamId = 3;
                    break;
                case "banner":
                    streamId = 4;
                    break;
                default:
                    break;
            }
            switch (streamId) {
                case 0:
                    // The agreement list is the last row whenever its title exists, so refreshing
                    // it means swapping the final element rather than searching for it.
                    if (getTypeIndex("tcp") != -1) {
                        allData.remove(allData.size() - 1);
                        allData.add(presenter.getTcpBeans());
                        adapter.notifyItemChanged(allData.size());
                    } else {
                        // No agreement section yet: the title and list are appended together, and
                        // a two-item insertion is reported from the old size, so the adapter
                        // animates both new rows.
                        int start = allData.size();
                        allData.add(new TitleBean("协议"));
                        allData.add(presenter.getTcpBeans());
                        adapter.notifyItemRangeInserted(start, 2);
                    }
                    // Any tcp data makes the fourth anchor tab usable, even if initView hid it
                    // because agreements were not open at start.
                    tv_title_anchor_4.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    // The service list always sits directly after the "服务" title, so only that row
                    // is redrawn; its contents were already edited in place by the caller.
                    int pos = getTypeIndex("service") + 1;
                    adapter.notifyItemChanged(pos);
                    break;
                case 2:
                    pos = getTypeIndex("teacherDialogue");
                    switch (action) {
                        case 1:
                            if (pos != -1) {
                                allData.remove(pos);
                                TeacherDialogueBean teacherDialogueBean = new TeacherDialogueBean(presenter.getTeacherDialogueBean());
                                allData.add(pos, teacherDialogueBean);
                                adapter.notifyItemChanged(pos);
                            } else {
                                // Without an existing row, teacher dialogue goes right after the
                                // function entry. With a banner list at index 1 the order is
                                // learn, banner, function, giving index 3; without a banner it is
                                // learn, function, giving 2.
                                idx = allData.get(1) instanceof List ? 3 : 2;
                                TeacherDialogueBean teacherDialogueBean = new TeacherDialogueBean(presenter.getTeacherDialogueBean());
                                allData.add(idx, teacherDialogueBean);
                                adapter.notifyItemRangeChanged(idx, allData.size() + 1);
                            }
                            break;
                        // Action 2 rebuilds the row from the presenter's current bean so a changed
                        // download state shows, but it never inserts a missing row.
                        case 2:
                            if (pos != -1) {
                                allData.remove(pos);
                                TeacherDialogueBean teacherDialogueBean = new TeacherDialogueBean(presenter.getTeacherDialogueBean());
                                allData.add(pos, teacherDialogueBean);
                                adapter.notifyItemChanged(pos);
                            }
                            break;
                        case 3:
                            if (pos != -1) {
                                allData.remove(pos);
                                adapter.notifyItemRemoved(pos);
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                case 3:
                    boolean isContains = false;
                    pos = getTypeIndex("mock");
                    if (pos != -1) {
                        isContains = true;
                    }
                    switch (action) {
                        case 1:
                            if (isContains) {
                                MockAndPdfBean mockAndPdfBean = new MockAndPdfBean(presenter.getMockExamBean(), presenter.isMockMore());
                                allData.remove(pos);
                                allData.add(pos, mockAndPdfBean);
                                adapter.notifyItemChanged(pos);
                            } else {
                                // A new mock row goes after the function entry and after teacher
                                // dialogue if that exists. For example, learn, banner, function
                                // and teacher dialogue occupy 0 to 3, so idx starts at 3, the
                                // teacher check raises it to 4, and the mock row lands at 4.
                                idx = allData.get(1) instanceof List ? 3 : 2;
                                if (getTypeIndex("teacherDialogue") != -1) {
                                    idx++;
                                }
                                MockAndPdfBean mockAndPdfBean = new MockAndPdfBean(presenter.getMockExamBean(), presenter.isMockMore());
                                allData.add(idx, mockAndPdfBean);
                                adapter.notifyItemRangeChanged(idx, allData.size() + 1);
                            }
                            break;
                        case 2:
                            if (isContains) {
                                // The mock row is rebuilt with the type 2 download record so its
                                // PDF cell reflects the current download state.
                                MockAndPdfBean mockAndPdfBean = new MockAndPdfBean(presenter.getMockExamBean(), presenter.getTextDownBean(2), presenter.isMockMore());
                                allData.remove(pos);
                                allData.add(pos, mockAndPdfBean);
                                adapter.notifyItemChanged(pos);
                            }
                            break;
                        case 3:
                            if (isContains) {
                                allData.remove(pos);
                                adapter.notifyItemRemoved(pos);
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                case 4:
                    // Banners always occupy index 1: an existing List there is replaced, otherwise
                    // the banner list is inserted and every later row shifts down by one.
                    if (allData.get(1) instanceof List) {
                        allData.remove(1);
                        allData.add(1, presenter.getBannerEntities());
                        adapter.notifyItemChanged(1);
                    } else {
                        allData.add(1, presenter.getBannerEntities());
                        adapter.notifyItemInserted(1);
                    }
                    break;
                default:
                    break;
            }
            // A full-range refresh after any section change keeps every row bound to its current
            // position, since inserts and removals above shift all later rows.
            adapter.notifyItemRangeChanged(0, allData.size());
        }
    }

    /**
     * 处理服务集合
     */
    private synchronized void handleMyServiceDate(int action, ExtensionEntranceNew newExtension) {
        int pos = getTypeIndex("service") + 1;
        if (action == 1) {
            if (!"exclusive_privilege".equals(((AbsServiceNew) ((List) allData.get(pos)).get(0)).getAlias())) {
                ((List) allData.get(pos)).add(0, new ExclusivePrivilegeNew());
            }
        } else if (action == 2) {
            if (!"exclusive_privilege".equals(((AbsServiceNew) ((List) allData.get(pos)).get(0)).getAlias())) {
                ((List) allData.get(pos)).add(0, newExtension);
            } else {
                ((List) allData.get(pos)).add(1, newExtension);
            }
        }
        // The redraw is posted to the list's message queue so the adapter is notified outside any
        // layout or scroll pass that may be running when this is called.
        rlv_course_home.post(new Runnable() {
            @Override
            public void run() {
                changeRecyclerView(1, "service");
            }
        });
    }

    /**
     * 绑定微信或关闭弹窗
     */
    private void handleWxBindDialog(boolean isShow) {
        int pos = getTypeIndex("service") + 1;
        CourseHomeAdapter.ViewHolder viewHolder = (CourseHomeAdapter.ViewHolder) rlv_course_home.findViewHolderForAdapterPosition(pos);
        int[] location = new int[2];
        if (viewHolder == null || viewHolder.itemView == null) {
            behaviorToTop();
            rlv_course_home.scrollToPosition(pos);
        } else {
            viewHolder.itemView.getLocationOnScreen(location);
            // thisHeight is the measured root height from resetVPHeight. For example, with a
            // height of 1800px and 92dp equal to 276px, a row whose top is at 1600 fails the check
            // and triggers the jump.
            if (location[1] + StringUtils2.dp2px(92) > thisHeight) {
                behaviorToTop();
                rlv_course_home.scrollToPosition(pos);
            }
        }

        if (isShow) {
            // When the presenter reports a pending switch tip, the first service with alias
            // "change" gets its right icon before the list is redrawn.
            boolean tips = presenter.judgeSwitchTip();
            if (tips) {
                for (AbsServiceNew service : (List<AbsServiceNew>) allData.get(pos)) {
                    if ("change".equals(service.getAlias())) {
                        ((SwitchClassNew) service).setRightIcon(tips);
                        break;
                    }
                }
            }
            handleMyServiceDate(1, null);
        }

        // Falls back to screen height minus status bar only while thisHeight is still 0, that is,
        // before resetVPHeight has measured the root.
        int screenHeight = StringUtils2.getScreenHeight() - StringUtils2.getStatusBarHeight(this);
        screenHeight = thisHeight > 0 ? thisHeight : screenHeight;
        // Without a view holder the panel's origin defaults to 92dp above the bottom; with one, it
        // is the row's current top on screen, read after any jump above.
        int bottom = screenHeight - StringUtils2.dp2px(92);
        if (viewHolder != null && viewHolder.itemView != null) {
            viewHolder.itemView.getLocationOnScreen(location);
            bottom = location[1];
        }

        if (isShow) {
            List<TeacherInfo> teacherInfoList = presenter.getClassListBean().getTeacherInfo();
            if (StringUtils2.isListNotEmpty(teacherInfoList)) {
                ImageHelper.loadImage(sdv_bind_face, UrlUtils.getImageUrl(teacherInfoList.get(0).getTeacherPicUrl()));
            }
            cl_wx_bind.setVisibility(View.VISIBLE);
            v_replace_vx_dialog.setVisibility(View.VISIBLE);
            // The start state puts the panel at a tenth of its size near the row. For example, on
            // a 1080px screen at 3x density, x is 204 - 540 = -336. With screenHeight 1800, bottom
            // 1200 and 46dp equal to 138, y is 900 - (1800 - 138 - 1200) = 438.
            ObjectAnimator tranSetX = ObjectAnimator.ofPropertyValuesHolder(cl_wx_bind,
                    PropertyValuesHolder.ofFloat("translationX", StringUtils2.dp2px(68) - StringUtils2.getScreenWidth() / 2f),
                    PropertyValuesHolder.ofFloat("translationY", screenHeight / 2f - (screenHeight - StringUtils2.dp2px(46) - bottom)),
                    PropertyValuesHolder.ofFloat("scaleY", 0.1f),
                    PropertyValuesHolder.ofFloat("scaleX", 0.1f));
            AnimatorSet animSet = new AnimatorSet();
            animSet.play(tranSetX);
            // A zero-duration set applies the start values at once, so the following 500ms
            // animation grows the panel from the row to its laid-out centre.
            animSet.setDuration(0);
            animSet.start();

            ObjectAnimator tranBackX = ObjectAnimator.ofPropertyValuesHolder(cl_wx_bind,
                    PropertyValuesHolder.ofFloat("translationX", 0),
                    PropertyValuesHolder.ofFloat("translationY", 0),
                    PropertyValuesHolder.ofFloat("scaleY", 1),
                    PropertyValuesHolder.ofFloat("scaleX", 1));
            AnimatorSet animSetBack = new AnimatorSet();
            animSetBack.play(tranBackX);
            animSetBack.setDuration(500);
            animSetBack.start();
            // Closing the gate here makes the notice, bind and unbind retry loops keep waiting
            // while the panel is up.
            isAbleShowDialog = false;
        } else {
            ObjectAnimator tranBackX = ObjectAnimator.ofPropertyValuesHolder(cl_wx_bind,
                    PropertyValuesHolder.ofFloat("translationX", StringUtils2.dp2px(68) - StringUtils2.getScreenWidth() / 2f),
                    PropertyValuesHolder.ofFloat("translationY", screenHeight / 2f - (screenHeight - StringUtils2.dp2px(46) - bottom)),
                    PropertyValuesHolder.ofFloat("scaleY", 0.1f),
                    PropertyValuesHolder.ofFloat("scaleX", 0.1f));
            AnimatorSet animBackSet = new AnimatorSet();
            animBackSet.play(tranBackX);
            animBackSet.setDuration(500);
            animBackSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    cl_wx_bind.setVisibility(View.GONE);
                    v_replace_vx_dialog.setVisibility(View.GONE);
                    // Work is deferred to the end of the shrink so the panel and the dark mask
                    // stay visible until the animation completes. Both privilege tags are set on
                    // close, whichever panel was shown.
                    isAbleShowDialog = true;
                    presenter.setDialogTag("privilege_un");
                    presenter.setDialogTag("privilege_ed");
                }

                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animBackSet.start();
        }
    }

    /**
     * 绑定微信或关闭弹窗
     */
    private void handleWxUnBindDialog(boolean isShow, Animator.AnimatorListener animatorListener) {
        int pos = getTypeIndex("service") + 1;
        CourseHomeAdapter.ViewHolder viewHolder = (CourseHomeAdapter.ViewHolder) rlv_course_home.findViewHolderForAdapterPosition(pos);
        int[] location = new int[2];
        if (viewHolder == null || viewHolder.itemView == null) {
            behaviorToTop();
            rlv_course_home.scrollToPosition(pos);
        } else {
            viewHolder.itemView.getLocationOnScreen(location);
            if (location[1] + StringUtils2.dp2px(92) > thisHeight) {
                behaviorToTop();
                rlv_course_home.scrollToPosition(pos);
            }
        }

        if (isShow) {
            handleMyServiceDate(1, null);
        }

        int screenHeight = StringUtils2.getScreenHeight() - StringUtils2.getStatusBarHeight(this);
        screenHeight = thisHeight > 0 ? thisHeight : screenHeight;
        int bottom = screenHeight - StringUtils2.dp2px(92);
        if (viewHolder != null && viewHolder.itemView != null) {
            viewHolder.itemView.getLocationOnScreen(location);
            bottom = location[1];
        }

        if (isShow && firstShowUnBindWx) {
            List<TeacherInfo> teacherInfoList = presenter.getClassListBean().getTeacherInfo();
            if (StringUtils2.isListNotEmpty(teacherInfoList)) {
                ImageHelper.loadImage(sdv_unbind_face, UrlUtils.getImageUrl(teacherInfoList.get(0).getTeacherPicUrl()));
            }
            cl_unbind.setVisibility(View.VISIBLE);
            v_replace_vx_dialog.setVisibility(View.VISIBLE);
            ObjectAnimator tranSetX = ObjectAnimator.ofPropertyValuesHolder(cl_unbind,
                    PropertyValuesHolder.ofFloat("translationX", StringUtils2.dp2px(68) - StringUtils2.getScreenWidth() / 2f),
                    PropertyValuesHolder.ofFloat("translationY", screenHeight / 2f - (screenHeight - StringUtils2.dp2px(46) - bottom)),
                    PropertyValuesHolder.ofFloat("scaleY", 0.1f),
                    PropertyValuesHolder.ofFloat("scaleX", 0.1f));
            AnimatorSet animSet = new AnimatorSet();
            animSet.play(tranSetX);
            animSet.setDuration(0);
            animSet.start();

            ObjectAnimator tranBackX = ObjectAnimator.ofPropertyValuesHolder(cl_unbind,
                    PropertyValuesHolder.ofFloat("translationX", 0),
                    PropertyValuesHolder.ofFloat("translationY", 0),
                    PropertyValuesHolder.ofFloat("scaleY", 1),
                    PropertyValuesHolder.ofFloat("scaleX", 1));
            AnimatorSet animSetBack = new AnimatorSet();
            animSetBack.play(tranBackX);
            animSetBack.setDuration(500);
            animSetBack.start();
            isAbleShowDialog = false;
            // Clearing the flag makes later showWxUnbindDialog calls do nothing until a service
            // event sets it again.
            firstShowUnBindWx = false;
        } else {
            ObjectAnimator tranBackX = ObjectAnimator.ofPropertyValuesHolder(cl_unbind,
                    PropertyValuesHolder.ofFloat("translationX", StringUtils2.dp2px(68) - StringUtils2.getScreenWidth() / 2f),
                    PropertyValuesHolder.ofFloat("translationY", screenHeight / 2f - (screenHeight - StringUtils2.dp2px(46) - bottom)),
                    PropertyValuesHolder.ofFloat("scaleY", 0.1f),
                    PropertyValuesHolder.ofFloat("scaleX", 0.1f));
            AnimatorSet animBackSet = new AnimatorSet();
            animBackSet.play(tranBackX);
            animBackSet.setDuration(500);
            animBackSet.addListener(animatorListener);
            animBackSet.start();
        }
    }

    /**
     * Linear scan that returns the first matching index or -1. Rows are matched by type for
     * function, mock and teacher dialogue, and by TitleBean title for the service ("服务") and
     * agreement ("协议") sections. Callers that add 1 to reach a section's list assume the section
     * exists.
     */
    private int getTypeIndex(String code) {
        int position = -1;
        for (int i = 0; i < allData.size(); i++) {
            if (code.equals("teacherDialogue") && allData.get(i) instanceof TeacherDialogueBean
                    || code.equals("function") && allData.get(i) instanceof FunctionBean
                    || code.equals("mock") && allData.get(i) instanceof MockAndPdfBean
                    || code.equals("service") && allData.get(i) instanceof TitleBean && "服务".equals(((TitleBean) allData.get(i)).getTitle())
                    || code.equals("tcp") && allData.get(i) instanceof TitleBean && "协议".equals(((TitleBean) allData.get(i)).getTitle())
            ) {
                position = i;
                return position;
            }
        }
        return position;
    }

    /**
     * 初始化 Anim 相关信息
     */
    private void initExpectAnim() {
        leftAnim = new ExpectAnim()
                .expect(tv_title_num)
                .toBe(Expectations.invisible())
                .toAnimation();

        tvAnim = new ExpectAnim()
                .expect(tv_title_tip)
                .toBe(Expectations.invisible())
                .expect(iv_title_tip)
                .toBe(Expectations.invisible())
                .expect(iv_title_left_bg)
                .toBe(Expectations.scale(0, 0))
                .toBe(Expectations.sameCenterVerticalAs(iv_title_bg))
                .toBe(Expectations.atItsOriginalPosition())
                .toAnimation();

        expectAnim = new ExpectAnim()
                .expect(iv_title_back_white)
                .toBe(Expectations.visible(), Expectations.invisible())
                .expect(iv_title_back_black)
                .toBe(Expectations.invisible(), Expectations.visible())
                .expect(iv_title_back_black)
                .toBe(Expectations.invisible(), Expectations.visible())
                .toAnimation();
    }

    /**
     * 滚动监听
     */
    @Override
    public void initListener() {
        // Keeps the anchor tabs in step with manual scrolling and slides the floating WeChat
        // button. Anchor tracking is skipped while mIsMove is true, so a tab-triggered smooth
        // scroll cannot flicker the highlight through the sections it passes.
        rlv_course_home.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstPos = manager.findFirstVisibleItemPosition();
                int index = firstPos;
                int lastPOs;

                if (!mIsMove) {
                    lastPOs = manager.findLastCompletelyVisibleItemPosition();
                    if (adapter.getPlaceViewStatus() != CourseHomeAdapter.PlaceViewStatus.GONE) {
                        // Once the last row is not fully visible, the spacer added for anchor
                        // jumps is no longer needed and is collapsed.
                        if (lastPOs < allData.size() - 1) {
                            adapter.setPlaceView(CourseHomeAdapter.PlaceViewStatus.GONE);
                        }
                    }
                    if (firstPos < allData.size() && firstPos >= 0) {
                        // Maps the first visible row to a tab. Row 0 and banner lists give 1, the
                        // service title or list gives 3, and the agreement title or list gives 4.
                        // Every other single row (function, teacher dialogue, mock) gives 2. For
                        // example, a first visible mock row selects tab 2.
                        if (firstPos == 0) {
                            index = 1;
                        } else if (allData.get(firstPos) instanceof TitleBean) {

                            TitleBean titleBean = (TitleBean) allData.get(firstPos);
                            if (titleBean.getTitle().equals("服务")) {
                                index = 3;
                            } else {
                                index = 4;
                            }
                        } else if (allData.get(firstPos) instanceof List) {
                            if (StringUtils2.isListNotEmpty((List<?>) allData.get(firstPos))) {
                                if (((List<?>) allData.get(firstPos)).get(0) instanceof AbsServiceNew) {
                                    index = 3;
                                } else if (((List<?>) allData.get(firstPos)).get(0) instanceof BannerEntity) {
                                    index = 1;
                                } else {
                                    index = 4;
                                }
                            }
                        } else {
                            index = 2;
                        }
                    }
                    changePosition(index);
                }

                // The button only reacts when enabled and on screen, and while a slide is running
                // further scroll events are ignored.
                if (isWxBdcShow) {
                    if (iv_wx_bdc.isShown()) {
                        // The resting x is taken from the first scroll where the button is shown;
                        // resetWxBdcApp uses it to restore the button.
                        if (viewX == 0) {
                            viewX = iv_wx_bdc.getX();
                        }
                        if (!isTranAnimFinish) {
                            return;
                        }
                        // Scroll jitter of one pixel is ignored. Scrolling toward the top (dy
                        // negative) slides the button in at full opacity, and scrolling down
                        // slides it out.
                        if (Math.abs(dy) > 1) {
                            if (dy < 0 && !isTranViewShow) {
                                iv_wx_bdc.setAlpha(1f);
                                tranLeft.start();
                            } else if (dy > 0 && isTranViewShow) {
                                tranRight.start();
                            }
                        }
                    }
                }
            }
        });

        // Converts the app bar's collapse offset into three progress values. The number hides over
        // the first 25dp, the tip and left background over 70dp, and colours and title motion over
        // 124dp; each is clamped to 1. For example, at -35dp leftAnim gets 1, tvAnim gets 0.5, and
        // colour progress is about 0.28.
        abl_course_home.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int offsetHeight = StringUtils2.dp2px(25);
                float percent;
                if (Math.abs(verticalOffset) <= offsetHeight) {
                    percent = Math.abs(verticalOffset * 1f / offsetHeight);
                    leftAnim.setPercent(percent);
                } else {
                    leftAnim.setPercent(1f);
                }

                offsetHeight = StringUtils2.dp2px(70);
                if (Math.abs(verticalOffset) <= offsetHeight) {
                    percent = Math.abs(verticalOffset * 1f / offsetHeight);
                    tvAnim.setPercent(percent);
                } else {
                    tvAnim.setPercent(1f);
                }

                offsetHeight = StringUtils2.dp2px(124);
                percent = Math.abs(verticalOffset * 1f / offsetHeight);
                if (percent > 1) {
                    percent = 1;
                }
                // At zero offset the app bar is fully expanded, so a spacer with height left over
                // from an anchor jump is collapsed.
                if (percent == 0) {
                    if (adapter.getPlaceView() != null)
                        if (adapter.getPlaceView().getHeight() > 0) {
                            adapter.setPlaceView(CourseHomeAdapter.PlaceViewStatus.GONE);
                        }
                }

                colorAnim(percent);
                titleNameAnim(percent);
            }
        });

        // ClickHelper handles clicks for each control, routing them to onClick; the tip text and
        // icon are registered separately in resetTitleTip.
        ClickHelper.setOnClickListener(iv_title_back_white, this);
        ClickHelper.setOnClickListener(iv_title_back_black, this);
        ClickHelper.setOnClickListener(tv_title_anchor_1, this);
        ClickHelper.setOnClickListener(tv_title_anchor_2, this);
        ClickHelper.setOnClickListener(tv_title_anchor_3, this);
        ClickHelper.setOnClickListener(tv_title_anchor_4, this);
        ClickHelper.setOnClickListener(iv_wx_bdc, this);
        ClickHelper.setOnClickListener(v_replace_unbind_close, this);
        ClickHelper.setOnClickListener(v_replace_unbind_bt, this);
        ClickHelper.setOnClickListener(v_replace_bind_close, this);
        ClickHelper.setOnClickListener(v_replace_bind_first, this);
        ClickHelper.setOnClickListener(v_replace_bind_second, this);
        ClickHelper.setOnClickListener(v_replace_bind_three, this);
        ClickHelper.setOnClickListener(v_replace_vx_dialog, this);
    }

    @Override
    public void resetBanner() {
        if (StringUtils2.isListNotEmpty(presenter.getBannerEntities())) {
            changeRecyclerView(1, "banner");
        }
    }

    /**
     * 根据点击位置变色
     */
    public void changePosition(int index) {
        if (this.idx != index) {
            switch (this.idx) {
                case 1:
                    tv_title_anchor_1.setTextColor(ContextCompat.getColor(this, R.color.cl_806242));
                    tv_title_anchor_1.setTextSize(15);
                    tv_title_anchor_1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    v_anchor_cursor_1.setVisibility(View.GONE);
                    break;
                case 2:
                    tv_title_anchor_2.setTextColor(ContextCompat.getColor(this, R.color.cl_806242));
                    tv_title_anchor_2.setTextSize(15);
                    tv_title_anchor_2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    v_anchor_cursor_2.setVisibility(View.GONE);
                    break;
                case 3:
                    tv_title_anchor_3.setTextColor(ContextCompat.getColor(this, R.color.cl_806242));
                    tv_title_anchor_3.setTextSize(15);
                    tv_title_anchor_3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    v_anchor_cursor_3.setVisibility(View.GONE);
                    break;
                case 4:
                    tv_title_anchor_4.setTextColor(ContextCompat.getColor(this, R.color.cl_806242));
                    tv_title_anchor_4.setTextSize(15);
                    tv_title_anchor_4.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    v_anchor_cursor_4.setVisibility(View.GONE);
                    break;
            }
            switch (index) {
                case 1:
                    tv_title_anchor_1.setTextColor(ContextCompat.getColor(this, R.color.cl_13110f));
                    tv_title_anchor_1.setTextSize(18);
                    v_anchor_cursor_1.setVisibility(View.VISIBLE);
                    tv_title_anchor_1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    break;
                case 2:
                    tv_title_anchor_2.setTextColor(ContextCompat.getColor(this, R.color.cl_13110f));
                    tv_title_anchor_2.setTextSize(18);
                    v_anchor_cursor_2.setVisibility(View.VISIBLE);
                    tv_title_anchor_2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    break;
                case 3:
                    tv_title_anchor_3.setTextColor(ContextCompat.getColor(this, R.color.cl_13110f));
                    tv_title_anchor_3.setTextSize(18);
                    v_anchor_cursor_3.setVisibility(View.VISIBLE);
                    tv_title_anchor_3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    break;
                case 4:
                    tv_title_anchor_4.setTextColor(ContextCompat.getColor(this, R.color.cl_13110f));
                    tv_title_anchor_4.setTextSize(18);
                    v_anchor_cursor_4.setVisibility(View.VISIBLE);
                    tv_title_anchor_4.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    break;
            }
            this.idx = index;
        }
    }

    /**
     * Currently highlighted anchor tab; 0 until initView selects tab 1, so the first call has no
     * previous tab to reset.
     */
    private int idx;
    /**
     * Colour endpoints resolved once in initDataBeforeView and blended in colorAnim and
     * titleNameAnim.
     */
    private int blackC;
    private int whiteC;
    private int goldenC;

    /**
     * Blends dark to light as the app bar collapses: at 0 the title area and status bar use
     * blackC, at 1 whiteC, and in between an ARGB interpolation. The status bar is reconfigured
     * through ImmersionBar on every offset change so it matches the title background.
     */
    public void colorAnim(float percent) {
        cl_course_home_title.setBackgroundColor((int) new ArgbEvaluator().evaluate(percent, blackC, whiteC));
        iv_title_bg.setBackgroundColor((int) new ArgbEvaluator().evaluate(percent, blackC, whiteC));
        iv_title_left_bg.setBgColor((int) new ArgbEvaluator().evaluate(percent, blackC, whiteC));
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0.2f);
        immersionBar.statusBarColorInt((int) new ArgbEvaluator().evaluate(percent, blackC, whiteC));
        immersionBar.init();
    }

    /**
     * Lifts the course name by up to 30dp and fades it from gold to black. For example, percent
     * 0.5 gives -15dp. The zero-duration animator sets translationY immediately, so each offset
     * event places the name directly.
     */
    private void titleNameAnim(float percent) {
        float offset = -StringUtils2.dp2px(percent * 30);
        ObjectAnimator tranBackX = ObjectAnimator.ofPropertyValuesHolder(tv_title_name,
                PropertyValuesHolder.ofFloat("translationY", offset));
        AnimatorSet animBackSet = new AnimatorSet();
        animBackSet.play(tranBackX);
        animBackSet.setDuration(0);
        animBackSet.start();
        tv_title_name.setTextColor((int) new ArgbEvaluator().evaluate(percent, goldenC, blackC));

        expectAnim.setPercent(percent);
    }

    /**
     * Measured height of the root view, set by resetVPHeight; 0 until measurement succeeds, and
     * the WeChat panels fall back to screen height meanwhile.
     */
    private int thisHeight;

    /**
     * 改变视图pagersize
     */
    private void resetVPHeight() {
        if (rlv_course_home != null) {
            ViewGroup.LayoutParams layoutParams = rlv_course_home.getLayoutParams();
            if (cl_course_home_root != null && cl_course_home_root.getMeasuredHeight() > 0) {
                layoutParams.height = cl_course_home_root.getMeasuredHeight() - DpUtils.dp2px(this, 90);
                thisHeight = cl_course_home_root.getMeasuredHeight();
                rlv_course_home.setLayoutParams(layoutParams);
            } else {
                ClickHelper.delay(TimeUnit.MILLISECONDS, 300, null, new DelayCallback() {
                    @Override
                    public void onDelay(Long time) {
                        resetVPHeight();
                    }
                });
            }
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void initView(View view, Bundle savedInstanceState) {
        linearLayoutManager = new SafeLinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlv_course_home.setLayoutManager(linearLayoutManager);
        // With no item animator, the many notify calls from changeRecyclerView redraw rows
        // directly instead of running change animations on the shared list.
        rlv_course_home.setItemAnimator(null);
        rlv_course_home.setNestedScrollingEnabled(true);
        rlv_course_home.setAdapter(adapter);

        tv_title_name.setText(presenter.getCourseName());
        tv_title_num.setText(presenter.getCourseNum());
        iv_title_tip.setVisibility(View.GONE);

        initExpectAnim();

        // The floating button appears only when the course SKU has the feature reported by
        // isSkuHasBDC.
        resetWxBdcApp(AiClassFrameHelper.getInstance().isSkuHasBDC(presenter.getCourseSkuId()));

        // Starts with the first tab highlighted, matching the list's initial top position.
        changePosition(1);

        // The agreement tab is hidden when agreements are not open; resetTcp can show it later
        // through changeRecyclerView.
        if (!presenter.hasOpenTcp()) {
            tv_title_anchor_4.setVisibility(View.GONE);
            v_anchor_cursor_4.setVisibility(View.GONE);
        } else {
            tv_title_anchor_4.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Enables or hides the floating button and builds its two slide animators once. At this point
     * no scroll has captured viewX, so it is still 0, while tranX is 50dp from initDataBeforeView.
     * tranLeft therefore moves translationX from 50dp to 0 and tranRight from 0 to 50dp. Listeners
     * keep isTranAnimFinish and isTranViewShow current, and sliding out also dims the button to
     * 0.8 alpha.
     */
    private void resetWxBdcApp(boolean isPermissionHave) {
        isWxBdcShow = isPermissionHave;
        // Restores the button to its resting spot only after viewX is known.
        if (isWxBdcShow && viewX != 0) {
            iv_wx_bdc.setAlpha(1f);
            iv_wx_bdc.setX(viewX);
            isTranViewShow = true;
        }
        if (isWxBdcShow) {
            isTranViewShow = true;
            iv_wx_bdc.setVisibility(View.VISIBLE);
            if (tranLeft == null) {
                tranLeft = ObjectAnimator.ofFloat(iv_wx_bdc, "translationX", tranX + viewX, viewX);
                tranLeft.setDuration(300);
                tranLeft.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        isTranAnimFinish = false;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        isTranViewShow = true;
                        isTranAnimFinish = true;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }
            if (tranRight == null) {
                tranRight = ObjectAnimator.ofFloat(iv_wx_bdc, "translationX", viewX, viewX + tranX);
                tranRight.setDuration(300);
                tranRight.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        isTranAnimFinish = false;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        iv_wx_bdc.setAlpha(0.8f);
                        isTranViewShow = false;
                        isTranAnimFinish = true;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }
        } else {
            iv_wx_bdc.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true);
        mImmersionBar.statusBarColor(com.evdanix.tool_core.R.color.cl_ffffff);
        mImmersionBar.fitsSystemWindows(false);
        mImmersionBar.keyboardEnable(false);
        mImmersionBar.init();
    }

    @Override
    public void initDataBeforeView() {
        // A non-positive roll-fill flag means it has not been fetched yet, so a network fetch is
        // started before the page builds.
        if (ClassListFiltHelper.getInstance().getIsRollFill() <= 0) {
            ClassListFiltHelper.getInstance().getRollFillByNet(null, null);
        }

        ClassListBean classListBean;
        Bundle bundle = getIntent().getBundleExtra("scheme");
        if (bundle != null) {
            classListBean = (ClassListBean) bundle.getParcelable("classBean");
        } else {
            classListBean = (ClassListBean) getIntent().getParcelableExtra("classBean");
        }
        if (classListBean == null) {
            Log.e("LG", "跳转班级主页的页面没有传递班级信息");
            classListBean = new ClassListBean();
            finish();
        }
        presenter = new CourseHomePresenter(this, classListBean);
        mockDao = TextDownManager.getInstance().getDaoSession().getTextDownBeanDao();
        isFirstDialog = SharePreHelper.getClassDialogStep(presenter.getClassStudentId());

        blackC = ContextCompat.getColor(this, R.color.cl_13110f);
        whiteC = ContextCompat.getColor(this, R.color.cl_f6f6f6);
        goldenC = ContextCompat.getColor(this, R.color.cl_edd5a0);
        allData = new ArrayList<>();

        // Plain string placeholder at index 0; the scroll mapping treats position 0 as the first
        // tab regardless of its type.
        allData.add("learn");
        allData.add(new FunctionBean());
        allData.add(new TitleBean("服务"));
        allData.add(presenter.getMyServices());
        if (presenter.hasOpenTcp()) {
            allData.add(new TitleBean("协议"));
            List<TcpBean> tcpBeans = new ArrayList<>();
            // The initial agreement list holds one TcpBean of type 4, labelled with the class
            // open-notice time formatted as yyyy.MM.dd. Tapping it opens the course activation
            // page in OnItemClick.
            tcpBeans.add(new TcpBean("课程开课协议", "", "签署时间" + DateUtils.formatDate(classListBean.getClassOpenNoticeTime(), "yyyy.MM.dd"), 4));
            allData.add(tcpBeans);
        }
        adapter = new CourseHomeAdapter(this, allData, this);
        // Slide distance for the floating button, fixed here before resetWxBdcApp builds its
        // animators.
        tranX = StringUtils2.dp2px(50);
        AiClassFrameHelper.getInstance().resetTkSkuInfo(classListBean.getSkuId());
    }

    @Override
    public void initDataAfterView() {
        firstShowUnBindWx = true;
        isAbleShowDialog = true;
        AiClassFrameHelper.getInstance().syncSkuInfo(presenter.getCourseSkuId());

        presenter.getClassBBSInfo();

        if (AiClassFrameHelper.getInstance().isSkuHasBJGG(presenter.getCourseSkuId())) {
            presenter.getAdByNet();
        }
        presenter.getClassDateInfo();

        if (!ClassListFiltHelper.getInstance().isNeedInterceptByNet(presenter.getClassStudentId())) {
            presenter.getFiltStatusByNet(false);
        }
    }

    @Override
    public void getOtherDialogData() {
        if (AiClassFrameHelper.getInstance().isShow518WXGZH() && !presenter.isNoNeedWxDialogByNet()) {
            if (presenter.getClassListBean().getType() != 3) {
                if (isRemoveDialogTag) {
                    // One-time removal after returning from the bind jump, so the bound panel's
                    // tag is cleared and it can appear again.
                    isRemoveDialogTag = false;
                    presenter.removeDialogTag("privilege_ed");
                }
                presenter.getProUpParam();
            } else {
                presenter.setDialogTag("privilege_un");
                presenter.setDialogTag("privilege_ed");
            }
        } else {
            presenter.setDialogTag("privilege_un");
            presenter.setDialogTag("privilege_ed");
        }

        presenter.getServiceFeedback();
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_activity_course_home;
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        cl_course_home = (CoordinatorLayout) FBIA(R.id.cl_course_home);
        abl_course_home = (AppBarLayout) FBIA(R.id.abl_course_home);
        cl_course_home_root = FBIA(R.id.cl_course_home_root);
        cl_course_home_title = FBIA(R.id.cl_course_home_title);
        iv_title_back_white = (ImageView) FBIA(R.id.iv_title_back_white);
        iv_title_back_black = (ImageView) FBIA(R.id.iv_title_back_black);
        iv_title_bg = FBIA(R.id.iv_title_bg);
        iv_title_left_bg = (CourseHomeLeftView) FBIA(R.id.iv_title_left_bg);
        iv_title_tip = FBIA(R.id.iv_title_tip);
        tv_title_name = (TextView) FBIA(R.id.tv_title_name_fl);
        tv_title_num = (TextView) FBIA(R.id.tv_title_num);
        tv_title_tip = (TextView) FBIA(R.id.tv_title_tip);
        tv_title_anchor_1 = (TextView) FBIA(R.id.tv_title_anchor_1);
        tv_title_anchor_2 = (TextView) FBIA(R.id.tv_title_anchor_2);
        tv_title_anchor_3 = (TextView) FBIA(R.id.tv_title_anchor_3);
        tv_title_anchor_4 = (TextView) FBIA(R.id.tv_title_anchor_4);
        v_anchor_cursor_1 = FBIA(R.id.v_anchor_cursor_1);
        v_anchor_cursor_2 = FBIA(R.id.v_anchor_cursor_2);
        v_anchor_cursor_3 = FBIA(R.id.v_anchor_cursor_3);
        v_anchor_cursor_4 = FBIA(R.id.v_anchor_cursor_4);
        rlv_course_home = (RecyclerView) FBIA(R.id.rlv_course_home);
        iv_wx_bdc = FBIA(R.id.iv_wx_bdc);
        rl_other_layout = (RelativeLayout) FBIA(R.id.rl_other_layout);
        v_other_shadow = FBIA(R.id.v_other_shadow);
        cl_unbind = FBIA(R.id.cl_unbind);
        v_replace_vx_dialog = FBIA(R.id.v_replace_vx_dialog);
        v_replace_unbind_close = FBIA(R.id.v_replace_unbind_close);
        v_replace_unbind_bt = FBIA(R.id.v_replace_unbind_bt);
        sdv_unbind_face = (SimpleDraweeView) FBIA(R.id.sdv_unbind_face);
        sdv_bind_face = (SimpleDraweeView) FBIA(R.id.sdv_bind_face);
        cl_wx_bind = FBIA(R.id.cl_wx_bind);
        v_replace_bind_close = FBIA(R.id.v_replace_bind_close);
        v_replace_bind_first = FBIA(R.id.v_replace_bind_first);
        v_replace_bind_second = FBIA(R.id.v_replace_bind_second);
        v_replace_bind_three = FBIA(R.id.v_replace_bind_three);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_title_back_white || v.getId() == R.id.iv_title_back_black) {
            onBackPressed();
        } else if (v.getId() == R.id.tv_title_tip || v.getId() == R.id.iv_title_tip) {
            showDateInfoDialog();
        } else if (v.getId() == R.id.v_replace_bind_first) {
            // The bound panel's first button runs the service whose alias is "change", if the list
            // has one. Otherwise a toast explains why: class type 2 gets the finished-class
            // message and every other type the no-transfer message.
            boolean startSafe = false;
            int pos = getTypeIndex("service") + 1;
            for (AbsServiceNew absService : (List<AbsServiceNew>) allData.get(pos)) {
                if ("change".equals(absService.getAlias())) {
                    absService.execute(this);
                    startSafe = true;
                    break;
                }
            }
            if (!startSafe) {
                ToastHelper.showToast(presenter.getClassListBean().getType() == 2 ? "本班级已结课，请申请重修" : "本班级无转班服务");
            }
        } else if (v.getId() == R.id.v_replace_bind_second) {
            AiClassFrameHelper.getInstance().jumpIntegralHomeAction();
        } else if (v.getId() == R.id.v_replace_bind_three) {
            AiClassFrameHelper.getInstance().jumpWxRemindAction();
        } else if (v.getId() == R.id.v_replace_bind_close) {
            handleWxBindDialog(false);
        } else if (v.getId() == R.id.v_replace_unbind_bt) {
            // Shrinks the unbound panel, then opens the WeChat binding flow and marks
            // isRemoveDialogTag, so the bound panel can be offered when the user returns.
            handleWxUnBindDialog(false, new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    cl_unbind.setVisibility(View.GONE);
                    v_replace_vx_dialog.setVisibility(View.GONE);
                    isAbleShowDialog = true;
                    AiClassFrameHelper.getInstance().jumpWxGZHBindAction();

                    isRemoveDialogTag = true;
                    presenter.setDialogTag("privilege_un");
                    presenter.setDialogTag("privilege_ed");
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        } else if (v.getId() == R.id.v_replace_unbind_close) {
            handleWxUnBindDialog(false, new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    cl_unbind.setVisibility(View.GONE);
                    v_replace_vx_dialog.setVisibility(View.GONE);
                    isAbleShowDialog = true;
                    presenter.setDialogTag("privilege_un");
                    presenter.setDialogTag("privilege_ed");
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        } else if (v.getId() == R.id.tv_title_anchor_1) {
            // The first tab cancels any pending highlight, collapses the spacer and scrolls to row
            // 0. It highlights after 150ms, leaving mIsMove unchanged.
            if (runnable != null) {
                rlv_course_home.removeCallbacks(runnable);
            }
            mPlaceStatus = CourseHomeAdapter.PlaceViewStatus.GONE;
            adapter.setPlaceView(mPlaceStatus);
            MoveToPosition((LinearLayoutManager) rlv_course_home.getLayoutManager(), rlv_course_home, 0, mPlaceStatus);
            runnable = new Runnable() {
                @Override
                public void run() {
                    changePosition(1);
                }
            };
            rlv_course_home.postDelayed(runnable, 150);
        } else if (v.getId() == R.id.tv_title_anchor_2) {
            // Sections 2 and 3 choose a spacer variant by whether the agreement tab is visible
            // (ASSIST or ASSIST_NT). They set mIsMove so scroll tracking pauses, collapse the app
            // bar, and after 150ms highlight the tab and scroll to the function row.
            mPlaceStatus = tv_title_anchor_4.getVisibility() == View.VISIBLE ? CourseHomeAdapter.PlaceViewStatus.ASSIST : CourseHomeAdapter.PlaceViewStatus.ASSIST_NT;
            mIsMove = true;
            adapter.setPlaceView(mPlaceStatus);
            if (runnable != null) {
                rlv_course_home.removeCallbacks(runnable);
            }
            behaviorToTop();
            runnable = new Runnable() {
                public void run() {
                    changePosition(2);
                    MoveToPosition((LinearLayoutManager) rlv_course_home.getLayoutManager(), rlv_course_home, getTypeIndex("function"), mPlaceStatus);
                }
            };
            rlv_course_home.postDelayed(runnable, 150);
        } else if (v.getId() == R.id.tv_title_anchor_3) {
            // Same sequence as the second tab, targeting the "服务" title row with the SERVICE or
            // SERVICE_NT spacer.
            mPlaceStatus = tv_title_anchor_4.getVisibility() == View.VISIBLE ? CourseHomeAdapter.PlaceViewStatus.SERVICE : CourseHomeAdapter.PlaceViewStatus.SERVICE_NT;
            mIsMove = true;
            adapter.setPlaceView(mPlaceStatus);
            if (runnable != null) {
                rlv_course_home.removeCallbacks(runnable);
            }
            behaviorToTop();
            runnable = new Runnable() {
                @Override
                public void run() {
                    changePosition(3);
                    MoveToPosition((LinearLayoutManager) rlv_course_home.getLayoutManager(), rlv_course_home, getTypeIndex("service"), mPlaceStatus);
                }
            };
            rlv_course_home.postDelayed(runnable, 150);
        } else if (v.getId() == R.id.tv_title_anchor_4) {
            mPlaceStatus = CourseHomeAdapter.PlaceViewStatus.TCP;
            mIsMove = true;
            adapter.setPlaceView(mPlaceStatus);
            if (runnable != null) {
                rlv_course_home.removeCallbacks(runnable);
            }
            behaviorToTop();
            runnable = new Runnable() {
                @Override
                public void run() {
                    changePosition(4);
                    // Targets the adapter's last item, which can include a spacer row. If reading
                    // the count throws, the last allData index is used instead.
                    try {
                        MoveToPosition((LinearLayoutManager) rlv_course_home.getLayoutManager(), rlv_course_home, adapter.getItemCount() - 1, mPlaceStatus);
                    } catch (Exception e) {
                        MoveToPosition((LinearLayoutManager) rlv_course_home.getLayoutManager(), rlv_course_home, allData.size() - 1, mPlaceStatus);
                        e.printStackTrace();
                    }
                }
            };
            rlv_course_home.postDelayed(runnable, 150);

        } else if (v.getId() == R.id.iv_wx_bdc) {
            // Confirms before leaving for the vocabulary mini program. If ShareSDK reports no
            // valid Wechat client, a one-button notice is shown instead. Both dialogs report
            // dismissal to LivePlayerManager.
            TwoBtTitleDialog twoBtTitleDialog = TwoBtTitleDialog.getInstance(true, false, Gravity.CENTER);
            twoBtTitleDialog.setDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    LivePlayerManager.getInstance().markDismissed();
                }
            });
            twoBtTitleDialog.setTitleTv("即将打开知行背单词小程序").setActionLeftTv("取消").setActionRightTv("确定").setOnRightClickListener(new BaseView() {
                @Override
                public void onClick(View view) {
                    if (!ShareSDK.getPlatform(Wechat.NAME).isClientValid()) {
                        OneBtTitleDialog instance = OneBtTitleDialog.getInstance(false, false, Gravity.CENTER);
                        instance.setDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                LivePlayerManager.getInstance().markDismissed();
                            }
                        });
                        instance.setTitleTv("抱歉！您未安装微信" + System.getProperty("line.separator") + "无法打开小程序").setActionTv(getString(R.string.str_duia_d_dialog_sure)).show(getSupportFragmentManager(), null);
                    } else {
                        MiniProjectShowHelper.jumpBeiDanCiApp(CourseHomeActivity.this);
                    }
                }
            }).show(getSupportFragmentManager(), null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        rlv_course_home.post(new Runnable() {
            @Override
            public void run() {
                resetVPHeight();
            }
        });
        if (!td_Refresh) {
            presenter.getFamousDialogue();
        }
        if (mock_Refresh) {
            presenter.getMock();
            mock_Refresh = false;
        }
        if (service_Refresh || AiClassFrameHelper.getInstance().isNeedrefreshCHService()) {
            presenter.getMyServiceByNet();
            if (service_Refresh) {
                service_Refresh = false;
            }
            if (AiClassFrameHelper.getInstance().isNeedrefreshCHService()) {
                AiClassFrameHelper.getInstance().setNeedrefreshCHService(false);
            }
        }
        // When the filter needs interception, the status is re-fetched with interception on;
        // otherwise notices are fetched only for users past their first dialog step.
        if (ClassListFiltHelper.getInstance().isNeedInterceptByNet(presenter.getClassStudentId())) {
            presenter.getFiltStatusByNet(true);
        } else if (!isFirstDialog) {
            presenter.getMsgByNet();
        }
    }

    @Override
    public void resetSub() {
        changeRecyclerView(2, "teacherDialogue");
    }

    @Override
    public void resetMock() {
        if (presenter.getMockExamBean() != null) {
            changeRecyclerView(1, "mock");
        } else {
            changeRecyclerView(3, "mock");
        }
    }

    @Override
    public void resetTeacherDialogue() {
        td_Refresh = false;
        if (presenter.getTeacherDialogueBean() != null) {
            changeRecyclerView(1, "teacherDialogue");
        } else {
            changeRecyclerView(3, "teacherDialogue");
        }
    }

    @Override
    public void resetPdf(int hwType) {
        if (hwType == 2 && presenter.getTextDownBean(2) != null) {
            changeRecyclerView(2, "mock");
        } else if (hwType == 6 && presenter.getTextDownBean(6) != null) {
            changeRecyclerView(2, "teacherDialogue");
        }
    }

    @Override
    public void resetTitleTip() {
        tv_title_tip.setText(presenter.getCourseTip());
        if (presenter.isShowMore()) {
            iv_title_tip.setVisibility(View.VISIBLE);
            ClickHelper.setOnClickListener(tv_title_tip, CourseHomeActivity.this);
            ClickHelper.setOnClickListener(iv_title_tip, CourseHomeActivity.this);
        } else {
            iv_title_tip.setVisibility(View.GONE);
            ClickHelper.setOnClickListener(tv_title_tip, null);
            ClickHelper.setOnClickListener(iv_title_tip, null);
        }
    }

    @Override
    public void resetService() {
        List<AbsServiceNew> myServices = presenter.getMyServices();
        if (StringUtils2.isListNotEmpty(myServices)) {

            int pos = getTypeIndex("service") + 1;
            List<AbsServiceNew> serviceItems = ((List<AbsServiceNew>) allData.get(pos));
            ExtensionEntranceNew extensionEntranceNew = null;
            if ("ExtensionEntrance".equals(serviceItems.get(0).getAlias())) {
                extensionEntranceNew = (ExtensionEntranceNew) serviceItems.get(0);
            } else if (serviceItems.size() > 1 && "ExtensionEntrance".equals(serviceItems.get(1).getAlias())) {
                extensionEntranceNew = (ExtensionEntranceNew) serviceItems.get(1);
            }

            if (extensionEntranceNew != null) {
                if (!"exclusive_privilege".equals(myServices.get(0).getAlias())) {
                    if (!"ExtensionEntrance".equals(myServices.get(0).getAlias())) {
                        myServices.add(0, extensionEntranceNew);
                    }
                } else {
                    if (myServices.size() < 2 || !"ExtensionEntrance".equals(myServices.get(1).getAlias())) {
                        myServices.add(1, extensionEntranceNew);
                    }
                }
            }

            if ("exclusive_privilege".equals(serviceItems.get(0).getAlias())) {
                if (!"exclusive_privilege".equals(myServices.get(0).getAlias())) {
                    myServices.add(0, new ExclusivePrivilegeNew());
                }
            }

            allData.remove(pos);

            // The switch-tip icon is reapplied to the new "change" service because fresh objects
            // replace the ones that carried it.
            boolean tips = presenter.judgeSwitchTip();
            if (tips) {
                for (AbsServiceNew absServiceNew : myServices) {
                    if ("change".equals(absServiceNew.getAlias())) {
                        ((SwitchClassNew) absServiceNew).setRightIcon(tips);
                        break;
                    }
                }
            }

            allData.add(pos, myServices);
            changeRecyclerView(1, "service");
        }
    }

    @Override
    public void resetTcp() {
        if (StringUtils2.isListNotEmpty(presenter.getTcpBeans())) {
            changeRecyclerView(1, "tcp");
        }
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void showExtensionDialog() {
        if (!LivePlayerManager.getInstance().isShowing()) {
            BaseDialogHelper baseDialogHelper = MyKnowDialog.MyKnowDialogFactory.create(false, false, Gravity.CENTER).setTime(presenter.getCoursePastTime());
            baseDialogHelper.setDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    LivePlayerManager.getInstance().markDismissed();
                }
            });
            baseDialogHelper.show(getSupportFragmentManager(), "");
            LivePlayerManager.getInstance().markShowing();
        } else {
            ClickHelper.delay(TimeUnit.SECONDS, 1, new ClickHelper.DisposableCallback() {
                @Override
                public void getDisposable(Disposable d) {
                    disposable = d;
                }
            }, new DelayCallback() {
                @Override
                public void onDelay(Long time) {
                    showExtensionDialog();
                }
            });
        }
    }

    @Override
    public void showLivingRedDialog(ArrayList<String> urls) {
        if (StringUtils2.isListNotEmpty(urls)) {
            BaseDialogHelper baseDialogHelper = CourseLivingRedDialog.getInstance(true, false, Gravity.CENTER).setImageUrls(urls);

            baseDialogHelper.setDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    LivePlayerManager.getInstance().markDismissed();
                }
            });

            baseDialogHelper.show(getSupportFragmentManager(), "");
            LivePlayerManager.getInstance().markShowing();
        } else {
            ToastHelper.showToast(getString(R.string.net_error_tip));
        }

    }

    @Override
    public void jumpInsurance(InsuranceBean bean) {
        if (bean != null) {
            Intent intent = new Intent(this, ServiceStatusActivity.class);
            if (bean.getInsureStatus() == 0) {
                if (bean.getDataProcessStatus() == 0) {
                    intent.putExtra("content", "保险数据生成中，预计10个工作日完成");
                    intent.putExtra("classListBean", presenter.getClassListBean());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else if (bean.getDataProcessStatus() == 1) {
                    intent.putExtra("content", "保险数据生成中，预计24小时完成");
                    intent.putExtra("classListBean", presenter.getClassListBean());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            } else {
                if (bean.getInsureType() == 2) {
                    UrlHostHelper.jumpToUpInsurance(this, "" + presenter.getClassId(), "" + presenter.getClassListBean().getOrderId(), "" + presenter.getClassStudentId(), "" + presenter.getCourseSkuId(), presenter.getClassListBean().getHasService());
                } else if (bean.getShowStatus() == 0) {
                    startActivity(new Intent(this, InsureOffActivity.class));
                } else if (bean.getInsureType() == 1) {
                    if (bean.getSignStatus() == 0) {
                        ClassListFiltHelper.getInstance().showBaoXianTip(this, presenter.getClassId(), presenter.getClassListBean().getOrderId(), presenter.getClassStudentId(), getSupportFragmentManager());
                    } else if (bean.getInsureStatus() == 0) {
                        intent.putExtra("content", "保险数据生成中，预计10个工作日完成");
                        intent.putExtra("classListBean", presenter.getClassListBean());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        if (bean.getDataProcessStatus() == 1) {
                            intent.putExtra("content", "保险数据生成中，预计24小时完成");
                            intent.putExtra("classListBean", presenter.getClassListBean());
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else {
                            // Only app type 1 opens the claim screen directly with the insurance
                            // and class extras; other app types get OtherAppTipDialog.
                            if (AppConfig.getAppType() == 1) {
                                Intent intentP = IntentHelper.createIntent(61552, null);
                                intentP.putExtra("projectType", 1);
                                intentP.putExtra("classType", presenter.getClassType());
                                intentP.putExtra("insureId", bean.getInsureId());
                                intentP.putExtra("periodId", bean.getPeriodId());
                                intentP.putExtra("skuId", presenter.getCourseSkuId());
                                intentP.putExtra("classStudentId", presenter.getClassStudentId());
                                intentP.putExtra("classId", presenter.getClassId());
                                intentP.putExtra("claimStatus", bean.getClaimStatus());
                                intentP.putExtra("classListBean", presenter.getClassListBean());
                                startActivity(intentP);
                            } else {
                                OtherAppTipDialog.getInstance(true, true, Gravity.CENTER).show(getSupportFragmentManager(), "");
                            }
                        }
                    }
                }
            }
        } else {
            ToastHelper.showToast("网络不给力，请检查网络设置");
        }
    }

    @Override
    public void handleFirstDialog(int type) {
        switch (type) {
            case 0:
                if (!isFirstDialog && !onlyOnce) {
                    onlyOnce = true;
                    presenter.getMsgByNet();
                }
                break;
            case 1:
                if (!firstD) {
                    firstD = true;
                    ClassListFiltHelper.getInstance().showClassOpenTip(this, presenter.getClassStudentId(), getSupportFragmentManager());
                }
                break;
            case 2:
                if (!secondD) {
                    secondD = true;
                    ClassListFiltHelper.getInstance().showRollCardTip(this, getSupportFragmentManager());
                }
                break;
            case 3:
                presenter.getRollFillByNet();
                break;
            case 4:
                if (!threeD) {
                    threeD = true;
                    ClassListFiltHelper.getInstance().showXieYiTip(this, presenter.getClassId(), presenter.getClassListBean().getOrderId(), presenter.getClassStudentId(), getSupportFragmentManager());
                }
                break;
            case 5:
                if (!fourD) {
                    fourD = true;
                    ClassListFiltHelper.getInstance().showBaoXianTip(this, presenter.getClassId(), presenter.getClassListBean().getOrderId(), presenter.getClassStudentId(), getSupportFragmentManager());
                }
                break;
            case 6:
                if (!fiveD) {
                    fiveD = true;
                    ClassListFiltHelper.getInstance().showBaoXianTip(this, presenter.getClassId(), presenter.getClassListBean().getOrderId(), presenter.getClassStudentId(), getSupportFragmentManager());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showServiceFeedbackDialog(final FeedbackBean feedbackBean) {
        if (presenter.ableShowDialog("evaluate")) {
            ComplaintDialog complaintDialog = ComplaintDialog.getInstance().bindFeedback(feedbackBean, new ComplaintDialog.EvaluationListener() {
                @Override
                public void evaluationClick(int i, int i1, int i2, String s) {
                    EvaluationReporter.submitEvaluation(i, i1, i2, s);
                }
            });
            complaintDialog.show(getSupportFragmentManager(), "");
        } else {
            ClickHelper.delay(TimeUnit.SECONDS, 1, null, new DelayCallback() {
                @Override
                public void onDelay(Long time) {
                    showServiceFeedbackDialog(feedbackBean);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        if (otherClassLayoutManager != null && otherClassLayoutManager.isShow()) {
            otherClassLayoutManager.dismiss();
        } else if (v_replace_vx_dialog != null && v_replace_vx_dialog.isShown()) {
            return;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void OnItemClick(int inbox, Object state, int groupStatus) {
        secondD = firstD = threeD = fourD = fiveD = false;
        if (presenter.handleFiltDialog()) {
            if (ClassListFiltHelper.getInstance().isNeedInterceptByNet(presenter.getClassStudentId())) {
                presenter.getFiltStatusByNet(true);
                return;
            }
        }
        if (presenter.getClassListBean().getType() == 6) {
            if (groupStatus == 22) {
                StatisticsHelper.videoListClick(AiClassFrameHelper.getInstance().getSkuNameById(presenter.getCourseSkuId()));
                AiClassFrameHelper.getInstance().jumpToVideoList(presenter.getCourseSkuId());
            } else if (groupStatus == 21) {
                StatisticsHelper.qbankClick(AiClassFrameHelper.getInstance().getSkuNameById(presenter.getCourseSkuId()));
                AiClassFrameHelper.getInstance().jumpToQbankHome(presenter.getCourseSkuId());
            } else if (groupStatus == 13) {
                showOtherCoursePastDialog();
            } else if (groupStatus == 5) {
                AbsServiceNew serviceNew = (AbsServiceNew) state;
                if ("ExtensionEntrance".equals(serviceNew.getAlias())) {
                    serviceNew.execute(this);
                } else {
                    showDownTipDialog();
                }
            } else {
                showDownTipDialog();
            }
        } else {
            // Service tiles run their own execute. Agreement tiles switch on TcpBean type, and
            // insurance (1) and course (2) agreements are refused when agreementStatus is 3.
            if (groupStatus == 5) {
                ((AbsServiceNew) state).execute(this);
            } else if (groupStatus == 6) {
                TcpBean tcpBean = (TcpBean) state;
                switch (tcpBean.getType()) {
                    case 1:
                        if (presenter.getClassListBean().getAgreementStatus() == 3) {
                            ToastHelper.showToast("保险协议已失效");
                            return;
                        }
                        UrlHostHelper.jumpToInsuranceInfo(this, presenter.getClassId() + "", presenter.getClassListBean().getOrderId() + "", presenter.getClassStudentId() + "");
                        break;
                    case 2:
                        if (presenter.getClassListBean().getAgreementStatus() == 3) {
                            ToastHelper.showToast("课程协议已失效");
                            return;
                        }
                        UrlHostHelper.jumpToAgreementInfo(this, presenter.getClassId() + "", presenter.getClassListBean().getOrderId() + "", presenter.getClassStudentId() + "");
                        break;
                    case 6:
                        presenter.getNewInsurance();
                        break;
                    case 3:
                        UrlHostHelper.jumpToScholarship(this, presenter.getClassListBean().getClassTypeId() + "", presenter.getClassStudentId() + "");
                        break;
                    case 4:
                        Intent intent = new Intent(this, PayWebActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Types 4 and 5 open in-app web pages built from the "muc" base URL with
                        // os=2 and the app type, one for course activation by class student id,
                        // one for the job agreement by template id.
                        intent.putExtra("url", NewWapLoginUrlUtil.getBaseUrl("muc") + "courseactivation?classStudentId=" + presenter.getClassListBean().getClassStudentId() + "&os=2&appType=" + AppConfig.getAppType());
                        startActivity(intent);
                        break;
                    case 5:
                        Intent intent1 = new Intent(this, PayWebActivity.class);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent1.putExtra("url", NewWapLoginUrlUtil.getBaseUrl("muc") + "jobagreement?templateId=" + presenter.getClassShortInfo().getEmploymentAgreementTemplateId() + "&os=2&appType=" + AppConfig.getAppType());
                        startActivity(intent1);
                        break;
                    default:
                        break;
                }
            } else {
                Intent intent;
                if (groupStatus == 12) {
                    // Teaching-service chat needs a network and a class with hasService 1; the
                    // schedule id is passed as text.
                    if (!com.evdanix.library.duia_utils.NetworkUtils.isNetworkAvailable(this)) {
                        ToastHelper.showToast(getString(R.string.ai_str_duia_d_net_error_tip));
                        return;
                    }
                    if (presenter.getClassListBean().getHasService() == 1) {
                        SobotHelper.serviceByNet(this, 15855875, presenter.getCourseSkuId(), this, "" + presenter.getClassListBean().getClassScheduleId());
                    } else {
                        ToastHelper.showToast("暂未开通教务服务");
                    }
                } else if (groupStatus == 35) {
                    // Opening the mock list or answer page sets mock_Refresh, so the mock row
                    // reloads when the user returns.
                    mock_Refresh = true;
                    intent = IntentHelper.createIntent(61576, null);
                    intent.putExtra("classId", presenter.getClassId());
                    intent.putExtra("skuId", presenter.getCourseSkuId());
                    startActivity(intent);
                } else if (groupStatus == 23) {
                    if (!presenter.ableJumpDY()) {
                        ToastHelper.showToast(getString(R.string.ai_class_communityIsNotOpen));
                        return;
                    }

                    StatisticsHelper.communityClick(AiClassFrameHelper.getInstance().getSkuNameById(presenter.getCourseSkuId()));
                    PackageManager packageManager = getPackageManager();
                    Intent intentC = IntentHelper.createIntent(61573, null);
                    intentC.addCategory("android.intent.category.DEFAULT");
                    intentC.putExtra("classId", (long) presenter.getClassId());
                    intentC.putExtra("classType", (long) presenter.getClassListBean().getCourseType());
                    intentC.putExtra("sku", presenter.getCourseSkuId());
                    List<ResolveInfo> list = packageManager.queryIntentActivities(intentC, 0);
                    if (!list.isEmpty()) {
                        startActivity(intentC);
                    }
                } else if (groupStatus == 14) {
                    Intent intentH = new Intent(this, WorkActivity.class);
                    intentH.putExtra("classBean", presenter.getClassListBean());
                    startActivity(intentH);
                } else if (groupStatus == 31) {
                    // A mock record without a user paper id is passed on with writeStatus -1
                    // instead of its stored status.
                    MockExamRecordBean mockExamRecordBean = presenter.getMockExamBean().getClassMockExamRecordBean();
                    int writeStatus = mockExamRecordBean.getWriteStatus();
                    if (!StringUtils2.isNotEmpty(mockExamRecordBean.getUserPaperId())) {
                        writeStatus = -1;
                    }
                    AiClassFrameHelper.getInstance().toAnswerPage(QbankTransferHelper.getMockAnswerType(), writeStatus, "" + presenter.getMockExamBean().getPaperId(), mockExamRecordBean.getUserPaperId(), mockExamRecordBean.getMockId(), 1, presenter.getMockExamBean().getClassId(), null, "" + AiClassFrameHelper.getInstance().getMenuIdBySkuId(SkuHelper.getSkuId(AppContextHelper.getContext())), presenter.getMockExamBean().getReportTime(), "", 0);
                    mock_Refresh = true;
                } else if (groupStatus == 32) {
                    MockExamBean mockExamBean = (MockExamBean) state;
                    // A live mock opens only when its room id for that type is present: a CC room
                    // for type 1, a Gensee id for type 2. A present exam record is logged with
                    // code "3" first, and otherwise nothing happens.
                    if (mockExamBean.getType() == 1 && StringUtils2.isNotEmpty(mockExamBean.getCcRoomId())) {
                        if (mockExamBean.getClassMockExamRecordBean() != null) {
                            AiClassHelper.MockExamTongJi("" + mockExamBean.getClassMockExamRecordBean().getMockId(), "3");
                        }
                        AiClassFrameHelper.playMockLiving(mockExamBean.getClassStartTime(), mockExamBean.getClassEndTime(), mockExamBean.getClassId(), mockExamBean.getId(), mockExamBean.getType(), mockExamBean.getCcRoomId(), mockExamBean.getPlayPass(), mockExamBean.getGenseeId(), mockExamBean.getName(), mockExamBean.getAuthorityUserId(), mockExamBean.getTeacherName(), mockExamBean.getLiveRoomSignature(), 1, false, mockExamBean.getRedpackNotice(), presenter.getClassListBean().getSkuId());
                    } else if (mockExamBean.getType() == 2 && StringUtils2.isNotEmpty(mockExamBean.getGenseeId())) {
                        if (mockExamBean.getClassMockExamRecordBean() != null) {
                            AiClassHelper.MockExamTongJi("" + mockExamBean.getClassMockExamRecordBean().getMockId(), "3");
                        }
                        AiClassFrameHelper.playMockLiving(mockExamBean.getClassStartTime(), mockExamBean.getClassEndTime(), mockExamBean.getClassId(), mockExamBean.getId(), mockExamBean.getType(), mockExamBean.getCcRoomId(), mockExamBean.getPlayPass(), mockExamBean.getGenseeId(), mockExamBean.getName(), mockExamBean.getAuthorityUserId(), mockExamBean.getTeacherName(), mockExamBean.getLiveRoomSignature(), 1, false, mockExamBean.getRedpackNotice(), presenter.getClassListBean().getSkuId());
                    }
                } else if (groupStatus == 33) {
                    MockExamBean mockExamBean = (MockExamBean) state;
                    if (mockExamBean.getClassMockExamRecordBean() != null) {
                        AiClassHelper.MockExamTongJi("" + mockExamBean.getClassMockExamRecordBean().getMockId(), "4");
                    }
                    AiClassFrameHelper.playMockRecord(mockExamBean.getClassStartTime(), mockExamBean.getClassEndTime(), mockExamBean.getClassId(), mockExamBean.getId(), mockExamBean.getType(), mockExamBean.getCcRoomId(), mockExamBean.getVideoId(), mockExamBean.getCcLiveId(), mockExamBean.getPlayPass(), mockExamBean.getGenseeId(), mockExamBean.getName(), mockExamBean.getAuthorityUserId(), mockExamBean.getTeacherName(), mockExamBean.getLiveRoomSignature(), false, presenter.getClassListBean().getSkuId(), false, null);
                } else if (groupStatus == 34) {
                    // Mock PDF taps have three outcomes. Without a record the download starts. If
                    // the record's URL matches the current PPT URL, a finished download (state 1)
                    // opens and an active one shows a toast. A changed URL deletes the old record
                    // and asks the user to download again.
                    final MockExamBean mockBean = presenter.getMockExamBean();
                    final TextDownBean byTypeBean = presenter.getTextDownBean(2);
                    if (byTypeBean == null) {
                        startDownLoadPdf(mockBean);
                    } else {
                        if (byTypeBean.getDownUrl().equals(StringUtils2.formatUrl(mockBean.getPptUrl()))) {
                            if (byTypeBean.getDownState() == 1) {
                                Intent intent2 = new Intent(this, OpenTextActivity.class);
                                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent2.putExtra("filePath", byTypeBean.getFilePath());
                                startActivity(intent2);
                            } else {
                                ToastHelper.showTip("下载中");
                            }
                        } else {
                            CourseWareRecordHelper.getInstance();
                            CourseWareRecordHelper.delRecord(byTypeBean.getFilePath(), mockBean.getClassId(), mockBean.getId(), mockBean.getName(), mockBean.getName());
                            OneBtTitleDialog.getInstance(false, false, Gravity.CENTER).setActionTv("知道了").setTitleTv("老师更新了课件内容，需要重新缓存").setOnClickListener(new BaseView() {
                                @Override
                                public void onClick(View v) {
                                    startDownLoadPdf(mockBean);
                                }
                            }).show(getSupportFragmentManager(), null);
                        }
                    }
                } else if (groupStatus == 36) {
                    ToastHelper.showToast((String) state);
                } else if (groupStatus == 24) {
                    // showPayTermsStatusDialog handles pending payment terms and stops the
                    // textbook jump; a zero SKU id also opens nothing.
                    if (AiClassHelper.showPayTermsStatusDialog(this, presenter.getClassListBean())) {
                        return;
                    }

                    int skuId = presenter.getCourseSkuId();
                    if (skuId != 0) {
                        StatisticsHelper.textbookClick(AiClassFrameHelper.getInstance().getSkuNameById(skuId));
                        intent = new Intent(this, TextbookActivity.class);
                        intent.putExtra("skuId", String.valueOf(presenter.getCourseSkuId()));
                        intent.putExtra("classTypeId", String.valueOf(presenter.getClassListBean().getClassTypeId()));
                        intent.putExtra("classId", presenter.getClassId());
                        intent.putExtra("classNo", presenter.getClassListBean().getClassNo());
                        intent.putExtra("coverUrl", presenter.getClassListBean().getClassTypeCoverAppUrl() + "");
                        intent.putExtra("title", presenter.getClassListBean().getClassTypeTitle() + "");
                        intent.putExtra("vipStatus", 1);
                        startActivity(intent);
                    }
                } else if (groupStatus == 22) {
                    StatisticsHelper.videoListClick(AiClassFrameHelper.getInstance().getSkuNameById(presenter.getCourseSkuId()));
                    AiClassFrameHelper.getInstance().jumpToVideoList(presenter.getCourseSkuId());
                } else if (groupStatus == 21) {
                    StatisticsHelper.qbankClick(AiClassFrameHelper.getInstance().getSkuNameById(presenter.getCourseSkuId()));
                    AiClassFrameHelper.getInstance().jumpToQbankHome(presenter.getCourseSkuId());
                } else if (groupStatus == 13) {
                    // A new other-class sheet is built on each tap and kept so onBackPressed can
                    // close it.
                    otherClassLayoutManager = new OtherClassLayoutManager(getSupportFragmentManager(), v_other_shadow, rl_other_layout, presenter.getClassListBean(), 0);
                    otherClassLayoutManager.show();
                } else if (groupStatus == 11) {
                    // Classes with classCourseType 10 have no main course to open. Otherwise
                    // interview tag type 1 goes to the appointment screen and any other to the
                    // course screen.
                    if (presenter.getClassListBean().getClassCourseType() == 10) {
                        ToastHelper.showToast("该班级为习题班  未配置主线课程");
                        return;
                    }
                    Intent intentK;
                    if (InterviewTagHelper.getTagType(presenter.getClassListBean()) == 1) {
                        intentK = new Intent(this, AppointmentActivity.class);
                    } else {
                        intentK = new Intent(this, CourseActivity.class);
                    }
                    intentK.putExtra("classBean", presenter.getClassListBean());

                    startActivity(intentK);
                } else if (groupStatus == 25) {
                    // Ad routing uses the banner's type, left at -1 when reading it throws, and
                    // the click is logged under the course-home source.
                    BannerEntity bannerEntity = (BannerEntity) state;
                    int guideTypeBySkuId = -1;
                    try {
                        guideTypeBySkuId = bannerEntity.getType();
                    } catch (Exception e) {
                        Log.e("LG", "banner的类型配置异常！");
                    }
                    AiClassFrameHelper.getInstance().handleClassAdJump(this, guideTypeBySkuId,
                            bannerEntity, "课程首页", false);
                    StatisticsHelper.bannerClick("课程首页", null);
                } else if (groupStatus == 37) {
                    presenter.getExamQuery();
                } else if (groupStatus == 83) {
                    presenter.changeSubNum();
                } else if (groupStatus == 86) {
                    presenter.getExamQuery();
                } else if (groupStatus == 82) {
                    // Teacher-dialogue PDFs follow the same rules as mock PDFs, using the type 6
                    // record and the teacher bean's PPT URL; a finished download opens through a
                    // created intent.
                    final TextDownBean teacherDialogPdf = presenter.getTextDownBean(6);
                    if (teacherDialogPdf == null) {
                        CourseDownloadStarter.startDownload(this, mockDao, presenter.getClassListBean().getClassId(),
                                presenter.getTeacherDialogueBean().getId(), -1, presenter.getClassListBean().getClassTypeTitle(),
                                presenter.getTeacherDialogueBean().getName(), presenter.getTeacherDialogueBean().getPptUrl(), new DownloadCallback() {
                                    @Override
                                    public void onSuccess(TextDownTaskInfo taskInfo) {
                                        presenter.initCourseware(6);
                                    }
                                });
                    } else {
                        if (teacherDialogPdf.getDownUrl().equals(StringUtils2.formatUrl(presenter.getTeacherDialogueBean().getPptUrl()))) {
                            if (teacherDialogPdf.getDownState() == 1) {
                                Intent intentCw = IntentHelper.createIntent(61569, null);
                                intentCw.putExtra("fileName", teacherDialogPdf.getFileName());
                                intentCw.putExtra("filePath", teacherDialogPdf.getFilePath());
                                startActivity(intentCw);
                            } else {
                                ToastHelper.showTip("下载中");
                            }
                        } else {
                            CourseWareRecordHelper.getInstance();
                            CourseWareRecordHelper.delRecord(teacherDialogPdf.getFilePath(), presenter.getTeacherDialogueBean().getClassId(),
                                    presenter.getTeacherDialogueBean().getId(), presenter.getTeacherDialogueBean().getName(), presenter.getTeacherDialogueBean().getName());
                            OneBtTitleDialog.getInstance(false, false, Gravity.CENTER).setActionTv("知道了").setTitleTv("老师更新了课件内容，需要重新缓存").setOnClickListener(new BaseView() {
                                @Override
                                public void onClick(View v) {
                                    CourseDownloadStarter.startDownload(CourseHomeActivity.this, mockDao, presenter.getClassListBean().getClassId(),
                                            presenter.getTeacherDialogueBean().getId(), -1, presenter.getClassListBean().getClassTypeTitle(),
                                            presenter.getTeacherDialogueBean().getName(), presenter.getTeacherDialogueBean().getPptUrl(), new DownloadCallback() {
                                                @Override
                                                public void onSuccess(TextDownTaskInfo taskInfo) {
                                                    presenter.initCourseware(6);
                                                }
                                            });
                                }
                            }).show(getSupportFragmentManager(), null);
                        }
                    }
                } else if (groupStatus == 84) {
                    // A teacher live session opens only with a CC room id for type 1 or a Gensee
                    // id for type 2; otherwise a failure tip is shown.
                    TeacherDialogueBean teacherDialogueBean = (TeacherDialogueBean) state;
                    if (teacherDialogueBean.getType() == 1 && StringUtils2.isNotEmpty(teacherDialogueBean.getCcRoomId())
                            || teacherDialogueBean.getType() == 2 && StringUtils2.isNotEmpty(teacherDialogueBean.getGenseeId())) {
                        AiClassHelper.MockExamTongJi(teacherDialogueBean.getId() + "", "3");
                        AiClassFrameHelper.playMockLiving(teacherDialogueBean.getClassStartTime(), teacherDialogueBean.getClassEndTime(),
                                teacherDialogueBean.getClassId(), teacherDialogueBean.getId(), teacherDialogueBean.getType(), teacherDialogueBean.getCcRoomId(),
                                teacherDialogueBean.getPlayPass(), teacherDialogueBean.getGenseeId(), teacherDialogueBean.getName(), teacherDialogueBean.getAuthorityUserId(),
                                teacherDialogueBean.getTeacherName(), teacherDialogueBean.getLiveRoomSignature(), 1, true, teacherDialogueBean.getRedpackNotice(), presenter.getClassListBean().getSkuId());
                    } else {
                        ToastHelper.showTip("打开直播失败！");
                    }
                } else if (groupStatus == 81) { //名师的跳转
                    intent = new Intent(this, TeacherDialogueListActivity.class);
                    intent.putExtra("classId", presenter.getClassId());
                    intent.putExtra("skuId", presenter.getCourseSkuId());
                    intent.putExtra("className", presenter.getClassListBean().getClassTypeTitle());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else if (groupStatus == 85) {
                    TeacherDialogueBean teacherDialogueBean = (TeacherDialogueBean) state;
                    AiClassHelper.MockExamTongJi(teacherDialogueBean.getId() + "", "4");
                    AiClassFrameHelper.playMockRecord(teacherDialogueBean.getClassStartTime(), teacherDialogueBean.getClassEndTime(),
                            teacherDialogueBean.getClassId(), teacherDialogueBean.getId(), teacherDialogueBean.getType(), teacherDialogueBean.getCcRoomId(),
                            teacherDialogueBean.getVideoId(), teacherDialogueBean.getCcLiveId(), teacherDialogueBean.getPlayPass(), teacherDialogueBean.getGenseeId(),
                            teacherDialogueBean.getName(), teacherDialogueBean.getAuthorityUserId(), teacherDialogueBean.getTeacherName(), teacherDialogueBean.getLiveRoomSignature(),
                            true, presenter.getClassListBean().getSkuId(), false, null);
                }
            }
        }
    }

    /**
     * Starts the mock courseware download with the class metadata and an empty extra map; on
     * success the presenter reloads the type 2 courseware.
     */
    private void startDownLoadPdf(MockExamBean testLesson) {
        CourseDownloadStarter courseDownloadStarter = new CourseDownloadStarter(this);
        courseDownloadStarter.startMockDownload(testLesson, mockDao, presenter.getClassListBean().getClassTypeTitle(),
                presenter.getClassListBean().getClassNo(), presenter.getClassListBean().getClassTypeCoverAppUrl(),
                presenter.getClassListBean().getClassTypeId(), testLesson.getClassId(), new HashMap<>(), CoursewareFileManager.getInstance(), new DownloadCallback() {
                    @Override
                    public void onSuccess(TextDownTaskInfo taskInfo) {
                        presenter.initCourseware(2);
                    }
                });
    }

    /**
     * Collapses the app bar by feeding its behavior a synthetic 1000px upward pre-scroll of type
     * 1, the non-touch type. That lets anchor jumps put sections right under the title bar.
     */
    public void behaviorToTop() {
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) abl_course_home.getLayoutParams()).getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarBehavior = (AppBarLayout.Behavior) behavior;
            appBarBehavior.onNestedPreScroll(cl_course_home, abl_course_home,
                    rlv_course_home, 0, 1000, new int[]{0, 0}, 1);
        }
    }

    /**
     * Runs the delayed second scroll in MoveToPosition; onDestroy clears it.
     */
    Handler smoothHandler = new Handler();
    private Runnable runnable;
    /**
     * True from an anchor tap until 200ms after MoveToPosition's second scroll, and while true,
     * onScrolled skips anchor tracking and spacer hiding.
     */
    boolean mIsMove = false;

    // 平滑滚动到指定位置
    void smoothScroll(LinearLayoutManager mLayoutManager, RecyclerView mRecyclerView, final int movePosition) {
        try {
            int firstItem = mLayoutManager.findFirstVisibleItemPosition();
            int lastItem = mLayoutManager.findLastVisibleItemPosition();
            if (movePosition <= firstItem) {
                mRecyclerView.smoothScrollToPosition(movePosition);
            } else if (movePosition <= lastItem) {
                int top = mRecyclerView.getChildAt(movePosition - firstItem).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            } else {
                mRecyclerView.smoothScrollToPosition(movePosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when the adapter has not created its spacer view yet, letting the delayed step apply
     * the spacer regardless of height.
     */
    boolean mIsPlace = false;

    /**
     * Two-pass scroll for anchor jumps. It scrolls at once, then 150ms later applies the requested
     * spacer when allowed. After another 150ms it scrolls again, and 200ms after that it clears
     * mIsMove. Clicked at 0ms, that is passes at 150 and 300ms and tracking resumes near 500ms.
     * The second pass runs only if there was no spacer view or the target is beyond row 1 with a
     * spacer of positive height.
     */
    public void MoveToPosition(final LinearLayoutManager manager, final RecyclerView mRecyclerView, final int position, final CourseHomeAdapter.PlaceViewStatus placeViewStatus) {
        smoothScroll(manager, mRecyclerView, position);
        mIsPlace = adapter.getPlaceView() == null;
        if (runnable != null) {
            rlv_course_home.removeCallbacks(runnable);
        }
        rlv_course_home.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mIsPlace || position > 1 && adapter.getPlaceView().getHeight() > 0) {
                    adapter.setPlaceView(placeViewStatus);
                    smoothHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            smoothScroll(manager, mRecyclerView, position);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mIsMove = false;
                                }
                            }, 200);
                        }
                    }, 150);
                }
                rlv_course_home.removeCallbacks(this);
            }
        }, 150);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onServicePastEvent(ServicePastEvent servicePastEvent) { //服务页面弹窗
        showDownTipDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final MyServiceEvent myServiceEvent) { //课程服务
        if (presenter.getClassListBean().getType() == 6 && myServiceEvent.action != 6684976) {
            showDownTipDialog();
        } else {
            if (!com.evdanix.library.duia_utils.NetworkUtils.isNetworkAvailable(this)) {
                ToastHelper.showToast(getString(R.string.ai_str_duia_d_net_error_tip));
                return;
            }

            switch (myServiceEvent.action) {
                case 6684720:
                    switchClass();
                    break;
                case 6684704:
                    restudy();
                    break;
                case 6684705:
                    showRestudyToPayDialog();
                    break;
                case 6684688:
                    dropout();
                    break;
                case 6684816:
                    toCheck();
                    break;
                case 6684736:
                    closeClass();
                    break;
                case 6684752:
                    toNotice();
                    break;
                case 6684784:
                    toComplaint();
                    break;
                case 6684976:
                    Intent intent = IntentHelper.createIntent(61552, null);
                    intent.putExtra("classType", presenter.getClassType());
                    intent.putExtra("h5js", 0);
                    intent.putExtra("projectType", 2);
                    intent.putExtra("skuId", presenter.getCourseSkuId());
                    intent.putExtra("classStudentId", presenter.getClassStudentId());
                    intent.putExtra("classId", presenter.getClassId());
                    intent.putExtra("classListBean", presenter.getClassListBean());
                    startActivity(intent);
                    break;
                case 6684944:
                    AiClassFrameHelper.getInstance().jumpIntegralHomeAction();
                    break;
                case 6684960:
                    // The presenter's bind state selects the panel; the unbound flag is re-armed
                    // so a user request can show that panel again.
                    if (presenter.isWxHasBind()) {
                        showWxBindDialog();
                    } else {
                        firstShowUnBindWx = true;
                        showWxUnbindDialog();
                    }
                    break;
                case 6684928:
                    toQueryResult();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds a free-login web URL for the current SKU with extType 1 and opens it in
     * QueryResultWebActivity with the same values as extras.
     */
    private void toQueryResult() {
        WapLoginFree wapLoginFree = new WapLoginFree();
        wapLoginFree.setSku(presenter.getCourseSkuId() + "");
        wapLoginFree.setAppType(PayCreater.getInstance().appType);
        wapLoginFree.setExtType(1);
        String url = WapJumpUtils.getWapUrl("58", wapLoginFree);
        Intent intent = new Intent(this, QueryResultWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("skuId", presenter.getCourseSkuId());
        intent.putExtra("extType", 1);
        startActivity(intent);
    }

    private void toNotice() {
        if (NetworkUtils.isConnected()) {
            UrlHostHelper.jumpToNoticeList(this, String.valueOf(presenter.getClassListBean().getClassTypeId()), String.valueOf(presenter.getClassId()),
                    String.valueOf(presenter.getCourseSkuId()));
        } else {
            ToastHelper.showToast("网络连接异常，请检查您的网络");
        }
    }

    private void toComplaint() {
        if (com.evdanix.library.duia_utils.NetworkUtils.isNetworkAvailable(this)) {
            UrlHostHelper.jumpToComplaint(this, "" + presenter.getClassId());
        } else {
            ToastHelper.showTip("网络连接异常，请检查您的网络");
        }
    }

    private void toCheck() {
        Intent xhIntent = IntentHelper.createIntent(61571, null);
        startActivity(xhIntent);
    }

    /**
     * Closing the class needs confirmation; only the right button calls presenter.closeClass.
     */
    private void closeClass() {
        final TwoBtContentDialog twoBtContentDialog = TwoBtContentDialog.getInstance(true, false, Gravity.CENTER);
        twoBtContentDialog.setActionLeftTv("取消").setActionRightTv("确认关闭").setContentTv("关班后学习权限永久关闭").setActionRightColor(R.color.cl_e1bb69).setOnLeftClickListener(new BaseView() {
            @Override
            public void onClick(View v) {
                twoBtContentDialog.dismiss();
            }
        }).setOnRightClickListener(new BaseView() {
            @Override
            public void onClick(View v) {
                presenter.closeClass();
                twoBtContentDialog.dismiss();
            }
        }).show(getSupportFragmentManager(), null);
    }

    /**
     * The three service jumps share a pattern. Each sets service_Refresh so services reload on
     * return, logs its own statistic, and opens the privilege web page with code 1, 2 or 3.
     */
    private void switchClass() {
        service_Refresh = true;
        StatisticsHelper.switchClassClick();
        UrlHostHelper.jumpToPrivilegeWap(this, 1, presenter.getClassId(), presenter.getClassStudentId());
    }

    private void restudy() {
        service_Refresh = true;
        StatisticsHelper.restudyClick();
        UrlHostHelper.jumpToPrivilegeWap(this, 2, presenter.getClassId(), presenter.getClassStudentId());
    }

    private void dropout() {
        service_Refresh = true;
        StatisticsHelper.dropoutClick();
        UrlHostHelper.jumpToPrivilegeWap(this, 3, presenter.getClassId(), presenter.getClassStudentId());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
        }

        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        if (wxBindDisposable != null) {
            wxBindDisposable.dispose();
            wxBindDisposable = null;
        }
        if (wxUnbindDisposable != null) {
            wxUnbindDisposable.dispose();
            wxUnbindDisposable = null;
        }
        if (smoothHandler != null) {
            smoothHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Shows the past-course dialog with the warranty span formatted as yy.MM.dd values inside
     * full-width parentheses.
     */
    private void showOtherCoursePastDialog() {
        OtherCoursePastLGDialog d = OtherCoursePastLGDialog.newInstance(presenter.getClassId(),
                presenter.getClassListBean().getClassStudentId(), presenter.getClassListBean().getClassTypeId(),
                "（" + DateUtils.formatTime(presenter.getWarrantyStart(), "yy.MM.dd") + "-"
                        + DateUtils.formatTime(presenter.getWarrantyEnd(), "yy.MM.dd") + "）");

        d.show(getSupportFragmentManager(), "");
    }

    private void showDownTipDialog() {
        CoursePastDownDialog dialog = CoursePastDownDialog.newInstance(presenter.getClassId());
        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Builds the class date summary from the short class info. With allowGua 1, the end line gets
     * the "本期" prefix and the restudy line uses the deadline; any other value uses classStopTime.
     * The end line is empty when classEnd is not positive.
     */
    private void showDateInfoDialog() {
        boolean isLook;
        int allowGua = presenter.getClassShortInfo().getAllowGua();
        if (allowGua == 1) {
            isLook = true;
        } else {
            isLook = false;
        }

        String stopTime = "";
        if (presenter.getClassShortInfo().getClassEnd() > 0) {
            stopTime = (isLook ? "本期" : "") + "直播课至" + DateUtils.formatDay(presenter.getClassShortInfo().getClassEnd()) + "结课";
        }

        String restudyTime = "";
        if (isLook) {
            restudyTime = "重修服务期如满足延期条件，至" + DateUtils.formatDay(presenter.getClassShortInfo().getDeadLine());
        } else {
            restudyTime = "重修服务期至" + DateUtils.formatDay(presenter.getClassShortInfo().getClassStopTime());
        }

        String classId = presenter.getClassShortInfo().getClassTypeTitle() + "-" + presenter.getClassShortInfo().getClassNo();

        ClassExpireDateDialog dialog = ClassExpireDateDialog.getInstance();
        dialog.setDateInfo(stopTime, restudyTime, classId);
        dialog.show(getSupportFragmentManager(), "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DownloadEvent downloadEvent) {
        if (downloadEvent == null || downloadEvent.getState() != 0 || downloadEvent.getTaskInfo() == null) {
            return;
        }

        int downloadType = downloadEvent.getTaskInfo().getDownType();
        TextDownBean downloadBean = presenter.getTextDownBean(downloadType);
        if (downloadBean != null) {
            //先查询在下载中不在，则证明是上一次的
            if (CoursewareFileManager.getInstance().getTask(downloadBean.getFilePath()) == null) {
                downloadBean.setState(1);
                mockDao.update(downloadBean);
                FileUtils.deleteFile(downloadBean.getFilePath());
                if (downloadType == 2) {
                    changeRecyclerView(2, "mock");
                } else if (downloadType == 6) {
                    presenter.getTeacherDialogueBean().setStatePdf(2);
                    changeRecyclerView(2, "teacherDialogue");
                }
            }
        }
    }

    @Override
    public void showSwitchClassDialog() {
        RebuildCourseDialog.getInstance(true, false, Gravity.CENTER).setActionTv(StringUtils2.getResString(R.string.ai_class_know)).setContentTv("").setTitleTv(StringUtils2.getResString(R.string.ai_class_switchclass_commit)).show(getSupportFragmentManager(), null);
    }

    @Override
    public void showSwitchClassFailDialog() {
        RebuildCourseDialog.getInstance(true, false, Gravity.CENTER).setActionTv(StringUtils2.getResString(R.string.ai_class_reapply)).setContentTv(presenter.getServiceApiBean().getClassStudentChangeView()).setTitleTv(StringUtils2.getResString(R.string.ai_class_switchclass_notpass)).setOnActionClickListener(new RebuildCourseDialog.OnActionClickListener() {
            @Override
            public void onClick(View v) {
                switchClass();
            }
        }).show(getSupportFragmentManager(), null);
    }

    @Override
    public void showRestudyDialog() {
        RebuildCourseDialog.getInstance(true, false, Gravity.CENTER).setActionTv(StringUtils2.getResString(R.string.ai_class_know)).setContentTv("").setTitleTv(StringUtils2.getResString(R.string.ai_class_restudy_commit)).show(getSupportFragmentManager(), null);
    }

    @Override
    public void showRestudyFailDialog() {
        RebuildCourseDialog.getInstance(true, false, Gravity.CENTER).setActionTv(StringUtils2.getResString(R.string.ai_class_reapply)).setContentTv(presenter.getServiceApiBean().getClassRebuildView()).setTitleTv(StringUtils2.getResString(R.string.ai_class_restudy_notpass)).setOnActionClickListener(new RebuildCourseDialog.OnActionClickListener() {
            @Override
            public void onClick(View v) {
                restudy();
            }
        }).show(getSupportFragmentManager(), null);
    }

    @Override
    public void showRestudyToPayDialog() {
        RebuildCourseDialog.getInstance(true, false, Gravity.CENTER).setActionTv(StringUtils2.getResString(R.string.ai_class_pay)).setContentTv("支付后即可加入" + presenter.getServiceApiBean().getNewClassNo() + "班级中学习。").setTitleTv(StringUtils2.getResString(R.string.ai_class_restudy_pass)).setOnActionClickListener(new RebuildCourseDialog.OnActionClickListener() {
            @Override
            public void onClick(View v) {
                UrlHostHelper.jumpToOrderPay(CourseHomeActivity.this, "3", String.valueOf(presenter.getServiceApiBean().getClassRebuildOrderId()));
                finish();
            }
        }).show(getSupportFragmentManager(), null);
    }

    @Override
    public void showDropoutDialog() {
        RebuildCourseDialog.getInstance(true, false, Gravity.CENTER).setActionTv(StringUtils2.getResString(R.string.ai_class_know)).setContentTv("").setTitleTv(StringUtils2.getResString(R.string.ai_class_dropout_commit)).show(getSupportFragmentManager(), null);
    }

    @Override
    public void showDropoutFailDialog() {
        RebuildCourseDialog.getInstance(true, false, Gravity.CENTER).setActionTv(StringUtils2.getResString(R.string.ai_class_reapply)).setContentTv(presenter.getServiceApiBean().getClassDropOutView()).setTitleTv(StringUtils2.getResString(R.string.ai_class_dropout_notpass)).setOnActionClickListener(new RebuildCourseDialog.OnActionClickListener() {
            @Override
            public void onClick(View v) {
                dropout();
            }
        }).show(getSupportFragmentManager(), null);
    }

    @Override
    public void showShareLoading() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog();
            progressDialog.setSimpleMode(true);
            progressDialog.setTitleTv("加载中...");
        }
        progressDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void hideShareLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Notice dialog waiting for or being shown by HandlerNoticeDialog; the close button nulls it
     * after dismissing.
     */
    private NoticeDialog dialog;

    @Override
    public void showNewNoticeDialog(NoticeBean noticeBean) {
        dialog = NoticeDialog.getInstance(true, true, Gravity.CENTER);
        String strUser = "";
        if (noticeBean.getUser() != null && StringUtils2.isNotEmpty(noticeBean.getUser().getUsername()))
            strUser = noticeBean.getUser().getUsername();
        noticeId = noticeBean.getId();
        dialog.setOnCloseClickListener(new BaseView() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                isAbleShowDialog = true;
                dialog = null;
                presenter.resetNoticeState();
            }
        }).setPublishInfo(strUser,
                DateUtils.formatTime(noticeBean.getCreateTime(), "yyyy.MM.dd"), DateUtils.formatTime(noticeBean.getCreateTime(), "HH:mm:ss"))
                .setTitleTv("班级公告").setOnDetailClickListener(new BaseView() {
            @Override
            public void onClick(View view) {
                UrlHostHelper.jumpToNoticeDetail(CourseHomeActivity.this, "" + noticeId,
                        "" + AccountManager.getUserId(), String.valueOf(presenter.getClassId()));
            }
        });
        if (StringUtils2.isNotEmpty(noticeBean.getNotice()))
            dialog.setContentTv(noticeBean.getNotice());
        else dialog.setSimpleMode(true);
        dialog.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                presenter.setDialogTag("notice");
                isAbleShowDialog = true;
            }
        });
        HandlerNoticeDialog();
    }

    @Override
    public void showSwitchClassIcon() { //是否打开转班功能
        int pos = getTypeIndex("service");
        for (AbsServiceNew absServiceNew : (List<AbsServiceNew>) allData.get(pos + 1)) {
            if ("change".equals(absServiceNew.getAlias())) {
                ((SwitchClassNew) absServiceNew).setRightIcon(true);
                break;
            }
        }
        rlv_course_home.post(new Runnable() {
            @Override
            public void run() {
                changeRecyclerView(1, "service");
            }
        });
    }

    @Override
    public void showExtensionEntrance(boolean isHiden) { //显示专属推广入口头部
        ExtensionEntranceNew newExtension = new ExtensionEntranceNew();
        newExtension.setStatus(isHiden ? 1 : 0);
        handleMyServiceDate(2, newExtension);
    }

    @Override
    public void showWxBindEntrance() {
        handleMyServiceDate(1, null);
    }

    @Override
    public void showWxBindDialog() {
        if (isAbleShowDialog && presenter.ableShowDialog("privilege_ed")) {
            handleWxBindDialog(true);
        } else {
            ClickHelper.delay(TimeUnit.SECONDS, 1, new ClickHelper.DisposableCallback() {
                @Override
                public void getDisposable(Disposable d) {
                    wxBindDisposable = d;
                }
            }, new DelayCallback() {
                @Override
                public void onDelay(Long time) {
                    showWxBindDialog();
                }
            });
        }
    }

    @Override
    public void showWxUnbindDialog() {
        if (firstShowUnBindWx) {
            if (isAbleShowDialog && presenter.ableShowDialog("privilege_un")) {
                handleWxUnBindDialog(true, null);
            } else {
                ClickHelper.delay(TimeUnit.SECONDS, 1, new ClickHelper.DisposableCallback() {
                    @Override
                    public void getDisposable(Disposable d) {
                        wxUnbindDisposable = d;
                    }
                }, new DelayCallback() {
                    @Override
                    public void onDelay(Long time) {
                        showWxUnbindDialog();
                    }
                });
            }
        }
    }

    @Override
    public void onShareSubscribe(Disposable disposable) {

    }
}
