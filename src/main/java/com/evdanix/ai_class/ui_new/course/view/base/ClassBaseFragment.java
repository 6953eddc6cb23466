/*
 * Base fragment for a course page that shows a class's chapters as tabs over a ViewPager, with a
 * drop-down chapter list, a collapsing app bar and a "last watched" banner. The host activity must
 * implement ClassBaseInteraction: the fragment asks it for data in onResume, and the host hands
 * results back through onChaptersLoaded. onChaptersLoaded refills the shared chapter list,
 * notifies the pager adapter, rebuilds the popup and can jump to the last watched course. The app
 * bar's scroll offset becomes a 0..1 progress that goes to the host and to subclasses through
 * updateTopProgress. Subclasses supply the collapse range, the page type (1 and 2 take different
 * paths) and the top content view.
 */
package com.evdanix.ai_class.ui_new.course.view.base;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.adapter.course.pager.ChapterPagerAdapter;
import com.evdanix.ai_class.course.chapter.popup.ChapterPopupWindow;
import com.evdanix.ai_class.course.chapter.helper.ChapterHelper;
import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.ClassInterViewBean;
import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.entity.LearnParamBean;
import com.evdanix.ai_class.entity.VideoRecordingBean;
import com.evdanix.ai_class.event.ShareSaleLockEvent;
import com.evdanix.ai_class.hepler.CourseRecordHelper;
import com.evdanix.ai_class.hepler.UrlHostHelper;
import com.evdanix.ai_class.ui.aiclass.other.InterviewTagHelper;
import com.evdanix.ai_class.ui_new.course.view.course.CourseActivity;
import com.evdanix.ai_class.ui_new.course.view.other.OtherActivity;
import com.evdanix.frame.AccountManager;
import com.evdanix.module_frame.ai_class.ClassListBean;
import com.evdanix.tool_core.base.BaseView;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.base.DelayCallback;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.EventHelper;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix.tool_core.utils.StringUtils2;
import com.evdanix.tool_core.view.ProgressFrameLayout;
import com.github.florent37.expectanim.ExpectAnim;
import com.github.florent37.expectanim.core.Expectations;
import com.github.florent37.expectanim.listener.AnimationStartListener;
import com.google.android.material.appbar.AppBarLayout;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 文件描述：
 * 1.AppBar偏移量计算，toolbar变色过程
 * 2.章节列表popup处理
 * 3.章节列表列表Pager管理
 * 4.课程指定查找
 */
public abstract class ClassBaseFragment extends DFragment implements AdapterView.OnItemClickListener {
    //排班
    protected ClassListBean classBean;
    //课程列表参数 包含各种id等信息
    public LearnParamBean learnParam;

    //黑字章节选中
    protected int darkColor;
    //白色章节选中
    protected int lightColor;

    //指示器的控制器
    private IndicatorViewPager indicatorController;
    //章节 章节popup管理
    ChapterPagerAdapter chapterAdapter;
    /**
     * Rebuilt by showChapterPopup on every non-empty chapter load, so it stays null until the
     * first load and every null check below covers that window.
     */
    private ChapterPopupWindow chapterPopup;

    //上面章节POP
    protected ImageView moreChapterIcon;
    //底部蒙版
    protected View bottomBgView;

    //总布局
    private CoordinatorLayout coordinatorLayout;
    //上面bar
    protected AppBarLayout appBarLayout;
    //分享布局
    protected RelativeLayout shareTopLayout;

    /**
     * Created in initTabs and bound to the indicator there; its height is set by
     * adjustViewPagerHeight.
     */
    private ViewPager viewPager;
    //改变颜色的toolbar
    protected Toolbar toolbar;
    //特别奖励左图片
    protected View specialLeftView;
    //特别奖励右图片
    protected View specialRightView;
    //单章名称
    private TextView singleChapterText;
    /**
     * Shown instead of the tab strip's usual look when exactly one chapter exists; refreshChapters
     * toggles it.
     */
    private View singleChapterView;
    //中间布局
    public FrameLayout topLayout;

    /**
     * Set in onAttach and cleared in onDetach, so every callback that runs later checks it for
     * null.
     */
    private ClassBaseInteraction interaction;
    //错误码
    private int stateCode = 0;
    //章节列表数据
    List<ChapterBean> chapters = new ArrayList<>();
    //已通知adapter的章节数
    int chapterCount;
    /**
     * When true, the next onResume on a type-1 page outside OtherActivity asks the host to reload
     * course records. It is cleared then and set again by the interview button, so returning from
     * the appointment screen triggers one more reload.
     */
    private boolean jumpPending = true;
    /**
     * Allows locateLastRecord to run once per fragment; onChaptersLoaded clears it after the first
     * use, and class course type 11 disables it from the start.
     */
    public boolean autoResumeEnabled = true;
    //当前章节
    public int currentChapter = 0;


    /**
     * A new popup replaces any earlier one on each load. Its current selection comes from
     * currentChapter.
     */
    private void showChapterPopup(List<ChapterBean> mChapters) {
        if (activity == null) {
            return;
        }
        chapterPopup = new ChapterPopupWindow(activity, mChapters, ClassBaseFragment.this,currentChapter);
        // When the popup closes, the dim mask is hidden and the tabs are moved back to
        // currentChapter. This keeps the pager in step with the last item chosen in the popup.
        chapterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bottomBgView.setVisibility(View.GONE);
                selectChapter(currentChapter);
            }
        });

    }




    /**
     * Finds the chapter holding the course of the last video record and selects that tab. It then
     * shows the resume banner for that course.
     */
    private void locateLastRecord(final List<ChapterBean> mChapters){
        try {
            // An audit class id of 0 means none is set, so the regular class id is used.
            // buildLearnParam always stores 0 there.
            VideoRecordingBean lastVideoRecord = CourseRecordHelper.getInstance().getLastVideoRecord(learnParam.getAuditClassId() == 0 ? learnParam.getClassId() : learnParam.getAuditClassId(), learnParam.getStudentId());
            if(lastVideoRecord != null && indicatorController != null && StringUtils2.isNotEmpty(mChapters)){
                long classScheduleCourseId = lastVideoRecord.getClassScheduleCourseId();
                for (int i = 0; i< mChapters.size(); i++){
                    ChapterBean chapterBean = mChapters.get(i);
                    List<CourseBean> courseList = chapterBean.getCourseList();
                    for (CourseBean courseBean : courseList){
                        if(courseBean.getCourseId() == classScheduleCourseId){
                            currentChapter = i;
                            //View选中：选中当前章节
                            indicatorController.setCurrentItem(currentChapter, true);
                            //显示：上次学习到xxx
                            showLastWatch(courseBean, chapterBean, lastVideoRecord);
                            // Any exception in the lookup, such as a chapter with a null course
                            // list, is swallowed, so the page simply keeps its current tab.
                            break;
                        }
                    }
                }
            }
        }catch (Exception ignored){}
    }


    /**
     * 刷新页面
     *
     * @param mChapters
     */
    private void refreshChapters(List<ChapterBean> mChapters) {

        // The list is cleared and refilled in place rather than reassigned, because this same list
        // object was handed to the pager adapter in initTabs.
        chapters.clear();
        if (StringUtils2.isNotEmpty(mChapters)) {
            chapters.addAll(mChapters);
        }
        // The adapter is notified only when the list's size differs from the last notified count.
        // A refresh with the same size but different contents does not notify.
        if (chapters != null &&
                chapters.size() > 0 &&
                chapterCount == 0) {
            chapterCount = chapters.size();
            chapterAdapter.notifyDataSetChanged();
        } else if (chapters != null &&
                chapterCount != chapters.size()) {
            chapterCount = chapters.size();
            chapterAdapter.notifyDataSetChanged();
        }

        // The page-change listener is attached again on every non-empty refresh and replaces the
        // earlier one. It keeps currentChapter equal to the visible tab and makes only that tab's
        // title bold.
        if (StringUtils2.isNotEmpty(chapters) && indicatorController != null) {
            //页面切换：移动到指定章节；文字加粗操作
            indicatorController.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
                @Override
                public void onIndicatorPageChange(int preItem, int currentItem) {
                    // Pager swipes and tab taps both land here, so currentChapter also follows
                    // moves that do not go through selectChapter.
                    if (currentChapter != currentItem) {
                        currentChapter = currentItem;
                    }
                    //加粗前效果
                    if (preItem >= 0) {
                        ((TextView) indicatorController.getIndicatorView().getItemView(preItem)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                    //选中的TextView
                    ((TextView) indicatorController.getIndicatorView().getItemView(currentItem)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }

            });
            // One chapter shows its name in the single-chapter view. Two or more hide that view;
            // onChaptersLoaded also hides the chapter-list icon in the one-chapter case.
            if (chapters.size() == 1) {
                singleChapterView.setVisibility(View.VISIBLE);
                singleChapterText.setText(chapters.get(0).getChapterName());
            } else {
                singleChapterView.setVisibility(View.GONE);
            }
        }
    }

    private void initInterviewViews(){
        // The order-placement button is hidden inside interviewLayout until updateInterviewEntry
        // gives it a type tag, which onClick then reads.
        orderPlacementText = FBIF(R.id.tv_order_placement);
        interviewLayout = FBIF(R.id.rl_interview_layout);
        ClickHelper.bindClick(orderPlacementText, this);
    }

    private TextView orderPlacementText;
    private RelativeLayout interviewLayout;

    /**
     * learnParam must already be set here, because the adapter receives it. OtherActivity hosts
     * read it from the intent, and other hosts build it in initDataBeforeView.
     */
    private void initTabs() {
        if(activity instanceof OtherActivity){
            learnParam = (LearnParamBean) activity.getIntent().getSerializableExtra("learnParamBean");
        }
        ScrollIndicatorView moretabIndicator = FBIF(R.id.moretab_indicator);
        OnTransitionTextListener transition = new OnTransitionTextListener();
        transition.setColor(StringUtils2.getColor(R.color.cl_13110f), StringUtils2.getColor(R.color.cl_806242));
        // Selected and unselected tabs use the same 16 size, so the transition changes only the
        // color between the two shades.
        transition.setSize(16,16);
        moretabIndicator.setOnTransitionListener(transition);
        chapterAdapter = new ChapterPagerAdapter(getChildFragmentManager(), chapters, learnParam, getPageType());
        viewPager = FBIF(R.id.moretab_viewPager);
        //绑定viewPager，之间选项改变时自动滚动相应的页数
        indicatorController = new IndicatorViewPager(moretabIndicator, viewPager);
        indicatorController.setAdapter(chapterAdapter);
        // Starts on currentChapter, which is 0 unless it was changed before the views were built.
        viewPager.setCurrentItem(currentChapter);
    }

    /**
     * Sizes the pager to the screen height minus 44dp once the coordinator has been measured. For
     * example, a 2340px screen at density 3 gives 2340 - 132 = 2208px.
     */
    private void adjustViewPagerHeight(){
        if(viewPager ==null){
            return;
        }
        try {
            ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
            DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
            // Before the first layout pass the measured height is 0, so the check is tried again
            // every 300ms until the layout exists. An exception, such as a null coordinator, ends
            // the retries silently.
            if(coordinatorLayout.getMeasuredHeight() >0 ){
                layoutParams.height = displayMetrics.heightPixels - StringUtils2.dpToPx(44f);
                viewPager.setLayoutParams(layoutParams);
            }else {
                ClickHelper.postDelayed(TimeUnit.MILLISECONDS, 300, null, new DelayCallback() {
                    @Override
                    public void onDelay(Long token) {
                        adjustViewPagerHeight();
                    }
                });
            }
        }catch (Exception ignored){
        }

    }

    /**
     * Opens or closes the chapter list. The popup is anchored under the top layout when it has
     * content, otherwise under the app bar, and shifted up 46dp so it covers the strip below the
     * anchor.
     */
    private void toggleChapterPopup() {
        // Inside OtherActivity the dim mask's top margin depends on the page type: 46dp for type
        // 1, and 230dp (180 + 50) for other types.
        if(activity instanceof OtherActivity){
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomBgView.getLayoutParams();
            if(getPageType() == 1) {
                params.setMargins(0, StringUtils2.dpToPx(46f), 0, 0);
            }else {
                params.setMargins(0, StringUtils2.dpToPx(180f + 50f), 0, 0);
            }
        }
        if (chapterPopup != null) {
            if (chapterPopup.isShowing()) {
                chapterPopup.dismiss();
            } else {
                if(topLayout !=null && topLayout.getChildCount() !=0) {
                    chapterPopup.showAsDropDown(topLayout, 0, -StringUtils2.dpToPx(46f));
                }else {
                    chapterPopup.showAsDropDown(appBarLayout, 0, -StringUtils2.dpToPx(46f));
                }
                chapterPopup.setSelectedPosition(currentChapter);
                // The mask appears 250ms after the popup opens. A dismiss before then hides it
                // first, and the delayed call can still show it afterwards.
                bottomBgView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bottomBgView.setVisibility(View.VISIBLE);
                    }
                }, 250);
            }
        }
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        initStateView(R.id.progress_layout);
        coordinatorLayout = FBIF(R.id.cl_content_layout);
        appBarLayout = FBIF(R.id.ab_top_layout);
        topLayout = FBIF(R.id.fl_top_layout);
        specialLeftView = FBIF(R.id.iv_special_left);
        specialRightView = FBIF(R.id.iv_special_right);
        moreChapterIcon = FBIF(R.id.iv_more_chapter);
        singleChapterText = FBIF(R.id.tv_single_chapter);
        singleChapterView = FBIF(R.id.sv_single_chapter);
        bottomBgView = FBIF(R.id.view_bottom_bg);
        shareTopLayout = FBIF(R.id.rl_share_top);
        toolbar = FBIF(R.id.tool_bar);
        initLastWatchViews();
        initInterviewViews();
        // Resets the state to show the content, so a rebuilt view starts from content rather than
        // a stale error code.
        stateCode = 0;
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_fragment_base_class;
    }

    @Override
    public void initDataBeforeView() {
        // classBean must be present for hosts other than OtherActivity, because buildLearnParam
        // reads it without a null check.
        classBean = activity.getIntent().getParcelableExtra("classBean");
        darkColor = ContextCompat.getColor(activity, R.color.cl_13110f);
        lightColor = ContextCompat.getColor(activity, R.color.cl_ffffff);

        if(!(activity instanceof OtherActivity)) {
            buildLearnParam();
        }

        // Class course type 11 never jumps to the last watched course.
        if(classBean!=null && (classBean.getClassCourseType() == 11)){
            autoResumeEnabled = false;
        }
    }

    @Override
    public void initDataAfterView() {

    }

    @Override
    public void initListener() {
        // The chapter-list icon is bound only after 3.5 seconds, so taps before then do nothing.
        // The share layout is bound at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ClickHelper.bindOnClick(moreChapterIcon, ClassBaseFragment.this);
            }
        }, 3500);
        ClickHelper.bindOnClick(shareTopLayout, this);
    }


    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // CourseActivity hosts skip the collapsing top setup, so no offset listener or top content
        // is added there.
        if (!(activity instanceof CourseActivity)) {
            initTopLayout();
        }
        initTabs();
    }


    /**
     * Copies the class fields into a new LearnParamBean with the current account's user and
     * student ids. It stores the bean in the host intent under the key initTabs reads for
     * OtherActivity hosts.
     */
    public void buildLearnParam() {
        learnParam = new LearnParamBean();
        learnParam.setUserId((int) AccountManager.getUserId()); //USERID
        learnParam.setStudentId((int) AccountManager.getStudentId());
        learnParam.setSkuId(classBean.getSkuId());
        learnParam.setClassId(classBean.getClassId());
        learnParam.setAuditClassId(0);
        learnParam.setClassScheduleId(classBean.getClassScheduleId());
        learnParam.setClassStudentId(classBean.getClassStudentId());
        learnParam.setPayTermsStatus(classBean.getPayTermsStatus());
        learnParam.setClassTypeId(classBean.getClassTypeId());
        learnParam.setClassName(classBean.getClassTypeTitle());
        learnParam.setClassNo(classBean.getClassNo());
        learnParam.setClassImg(classBean.getClassTypeCoverAppUrl());
        learnParam.setClassTypeCoverWebUrl(classBean.getClassTypeCoverWebUrl());
        learnParam.setBaseScheduleUuid(classBean.getBaseScheduleUuid());
        learnParam.setInterviewTag(InterviewTagHelper.getInterviewTag(classBean));
        learnParam.setDownloadInterval(classBean.getDownloadInterval());
        activity.getIntent().putExtra("learnParamBean",learnParam);
    }


    /**
     * Adds an offset listener that maps the app bar offset to a progress between 0 and 1. For
     * example, with a collapse range of 300, an offset of -150 gives 0.5 and -450 gives 1.5, which
     * is clamped to 1.
     */
    public void initTopLayout() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // getCollapseRange is expected to be positive; it is the distance, in the same
                // units as the offset, over which progress rises from 0 to 1.
                float tempProgress = Math.abs(verticalOffset * 1.0f / getCollapseRange());
                if (tempProgress > 1) {
                    tempProgress = 1;
                }
                if(interaction!=null) {
                    interaction.onProgressChanged(tempProgress);
                }
                onAppBarOffset(tempProgress, topLayout);
            }
        });

        // The top content is added only while the top layout is empty, so repeated calls do not
        // stack copies. getTopContentView is called twice here and must return the same usable
        // view both times.
        if (getTopContentView() != null &&
                topLayout.getChildCount() == 0) {
            topLayout.removeAllViews();
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            topLayout.addView(getTopContentView(), layoutParams);
        }
    }

    protected abstract void updateTopProgress(float progress);

    /**
     * top高度
     *
     * @return
     */
    protected abstract int getCollapseRange();

    protected abstract int getPageType();

    /**
     * Fails fast when the host does not implement ClassBaseInteraction, since data requests,
     * progress updates and retries all depend on it.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof ClassBaseInteraction) {
            interaction = (ClassBaseInteraction) activity;
        } else {
            throw new IllegalArgumentException("activity must implements ClassBaseInteraction");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_more_chapter) {
            toggleChapterPopup();
        } else if (id == R.id.tv_order_placement) {
            jumpPending = true;
            // The tag holds the interview type set by updateInterviewEntry: 1 opens the
            // appointment list and any other nonzero type opens the appointment detail.
            if ((int) v.getTag() == 1) {
                //跳转预约分班
                UrlHostHelper.jumpToAppointmentList(activity,""+ classBean.getClassStudentId());
            } else {
                UrlHostHelper.jumpToAppointmentDetail(activity, ""+classBean.getClassStudentId());
            }
        } else if (id == R.id.rl_share_top) {
            EventHelper.post(new ShareSaleLockEvent());
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        interaction = null;
    }

    /**
     * Choosing the current chapter again does nothing and leaves the popup open. Choosing another
     * chapter moves the tabs, and the dismiss listener then selects the same position again.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        /*
         * AdapterView.OnItemClickListener
         * ChapterPopupWindow
         */
        if (currentChapter != position) {
            currentChapter = position;
            if (chapterPopup != null) {
                chapterPopup.setSelectedPosition(currentChapter);
            }
            selectChapter(currentChapter);

            if (chapterPopup !=null) {
                chapterPopup.dismiss();
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Closing the popup here also runs its dismiss listener, which hides the mask and
        // reselects the tab. The resume banner is hidden so it does not linger after the page
        // comes back.
        if (chapterPopup != null && chapterPopup.isShowing()) {
            chapterPopup.dismiss();
        }
        if(lastWatchLayout != null){
            lastWatchLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if(viewPager !=null) {
            // Posted so it runs after the next layout pass. It reapplies the pager height and the
            // last state code, which onChaptersLoaded may have set while the view was away.
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    adjustViewPagerHeight();
                    setStateView(stateCode);
                }
            });
        }


        if (interaction != null) {
            // Type-2 pages and CourseActivity hosts request fresh data on every resume. Type-1
            // pages elsewhere reload course records only when jumpPending is set.
            if (getPageType() == 2 || activity instanceof CourseActivity) {
                interaction.requestData();
            }

            if(!(activity instanceof OtherActivity) && getPageType() == 1){
                if(jumpPending){
                    jumpPending = false;
                    interaction.loadCourseRecord();
                }
            }
        }
    }

    /**
     * Code 0 shows content, 1 shows loading, 2 shows an empty message chosen by page type, and 3
     * shows a network error whose tap asks the host to request again. Any other code leaves the
     * layout as it is.
     */
    @Override
    public void setStateView(int code) {
        if(this.state_layout==null){
            return;
        }
        switch (code) {
            case 0:
                state_layout.showContent();
                break;
            case 1:
                state_layout.showLoading();
                break;
            case 2:
                if (getPageType() == 2) {
                    state_layout.showEmpty(R.drawable.ai_v510_ic_def_empty, "暂无作业", "",
                            null);
                } else {
                    state_layout.showEmpty(R.drawable.ai_v510_ic_def_empty, "暂无相关数据", "",
                            null);
                }
                break;
            case 3:
                state_layout.showError(R.drawable.ai_v510_ic_def_nonet, "网络连接失败，点击重新加载", "",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (interaction != null) {
                                    interaction.RequestInterfaceAgain();
                                }
                            }
                        });
                break;
        }
    }

    protected abstract View getTopContentView();

    /**
     * Subclasses that override this can use topView. The default only forwards the progress to
     * updateTopProgress.
     */
    public void onAppBarOffset(float mProgress, View topView) {
        updateTopProgress(mProgress);
    }


    /**
     * Called by the host to snap the app bar. State 0 expands it and any other value collapses it.
     * The same 0 or 1 progress is then pushed to the host and subclass, just as the offset
     * listener would send it.
     */
    public void onAppBarExpandChanged(int state) {

        try {


            if (appBarLayout == null) {
                return;
            }
            if(state == 0){
                //展开状态
                setAppBarExpanded(true);
                if(interaction !=null) {
                    interaction.onProgressChanged(0);
                }
                onAppBarOffset(0,topLayout);
            }else {
                //收缩状态
                setAppBarExpanded(false);
                if(interaction !=null) {
                    interaction.onProgressChanged(1);
                }
                onAppBarOffset(1,topLayout);
            }
        }catch (Exception ignored){}
    }


    //移动到指定课程
    public void selectChapter(int position) {
        //对popupWindow相关控件进行控制
        if (chapterPopup != null) {
            // Keeps the popup's highlighted row in line with the tab. This runs again from the
            // dismiss listener, so the popup may be updated after it has closed.
            chapterPopup.setSelectedPosition(position);
        }
        if (indicatorController != null) {
            //对TaB栏进行控制
            indicatorController.setCurrentItem(position, true);
        }
    }


    /**
     * Moves the app bar by setting its behavior's offset directly, without animation. Collapsing
     * leaves a 46dp strip visible: with a 300px bar and 46dp = 138px, the offset is -162.
     */
    public void setAppBarExpanded(boolean expanded) {
        CoordinatorLayout.Behavior behavior =
                ((CoordinatorLayout.LayoutParams)appBarLayout.getLayoutParams()).getBehavior();
        if(behavior instanceof AppBarLayout.Behavior){
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior)behavior;
            if(expanded){
                appBarLayoutBehavior.setTopAndBottomOffset(0);
            }else{
                appBarLayoutBehavior.setTopAndBottomOffset(-(appBarLayout.getHeight()- StringUtils2.dpToPx(46f)));
            }
        }
    }

    /**
     * Receives chapters from the host. Type-2 pages are filtered by ChapterHelper, and an empty
     * result forces state 2 (empty) whatever error code arrived.
     */
    public void onChaptersLoaded(List<ChapterBean> chapters,int errCode){
        stateCode = errCode;
        List<ChapterBean> mChapters = new ArrayList<ChapterBean>();

        if(getPageType() == 2){

            List<ChapterBean> chapterBeans = ChapterHelper.filterChapters(chapters);
            mChapters = StringUtils2.safeList(chapterBeans);
            if(StringUtils2.isNotEmpty(mChapters)){
                stateCode=stateCode;
            }else{
                stateCode =2;
            }
        }else{
            mChapters = StringUtils2.safeList(chapters);
        }

        // Refreshing comes before the popup and resume steps, so the adapter and the shared list
        // already hold the new chapters when the tabs are selected.
        refreshChapters(mChapters);

        if (StringUtils2.isNotEmpty(mChapters)) {
            setStateView(stateCode);
            showChapterPopup(mChapters);
            if(viewPager !=null) {
                // A second height pass 50ms later covers the case where the first pass ran before
                // the new pages were laid out.
                viewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adjustViewPagerHeight();
                    }
                }, 50);
            }

            if (mChapters.size() <= 1) {
                //只有一章
                moreChapterIcon.setVisibility(View.GONE);
            } else {
                //多章节
                moreChapterIcon.setVisibility(View.VISIBLE);
            }

            // The jump to the last watched course runs only on type-1 pages, only once, and only
            // while the banner layout is visible.
            if(autoResumeEnabled && getPageType() == 1 && lastWatchLayout.getVisibility() == View.VISIBLE){
                autoResumeEnabled = false;
                locateLastRecord(mChapters);
            }
        } else {
            setStateView(stateCode);
        }

        // The host is told after every load, whether it was empty or not.
        if(interaction !=null) {
            interaction.postChapterRefresh();
        }
    }


    private void initLastWatchViews() {
        lastWatchLayout = FBIF(R.id.rl_last_watch_layout);
        courseNameText = FBIF(R.id.tv_course_name);
        watchTimeText = FBIF(R.id.tv_watch_time);

        // The banner animates to its original layout position over 250ms. Five seconds after it
        // starts, reset returns it to where it was before the animation.
        lastWatchAnim = new ExpectAnim()
                .expect(lastWatchLayout)
                .toBe(
                        Expectations.atItsOriginalPosition()
                )
                .toAnimation()
                .setDuration(250)
                .addStartListener(new AnimationStartListener() {
                    @Override
                    public void onAnimationStart(ExpectAnim expect) {
                        lastWatchLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(lastWatchAnim!=null) {
                                    lastWatchAnim.reset();
                                }
                            }
                        },5000);
                    }
                })
        ;

    }

    /**
     * Shared by the banner methods. lastWatchAnim becomes null once the user closes the banner,
     * which turns off later banner animations for this fragment.
     */
    RelativeLayout lastWatchLayout;
    ExpectAnim lastWatchAnim;
    private TextView courseNameText;
    private TextView watchTimeText;
    /**
     * With no record, only the course name is filled in; the play and close buttons are not bound
     * and the banner is not animated.
     */
    private void showLastWatch(final CourseBean courseBean, final ChapterBean chapterBean, VideoRecordingBean recordingBean) {
        lastWatchLayout.setVisibility(View.VISIBLE);
        courseNameText.setText(courseBean.getCourseName());
        if(recordingBean ==null){
            return;
        }
        // The saved playback progress is formatted as a time, and the text means "learned up to"
        // that point.
        watchTimeText.setText("已学习到" + DateUtils.formatTime(recordingBean.getProgress()));
        View tvPlay = FBIF(R.id.tv_play);
        ClickHelper.bindClick(tvPlay, new BaseView() {
            @Override
            public void onClick(View view) {
                VideoProxy.getInstance().jump("", courseBean,
                        chapterBean,
                        learnParam,
                        0);
            }
        })
        ;
        ClickHelper.bindClick(FBIF(R.id.iv_close), new BaseView() {
            @Override
            public void onClick(View view) {
                // Nulling the animation here also makes the pending 5-second reset skip its work,
                // because it checks for null first.
                if(lastWatchAnim !=null) {
                    lastWatchAnim.reset();
                    lastWatchAnim = null;
                }
            }
        });
        if(lastWatchAnim != null) {
            // The 500ms delay lets the banner become visible and get its values before it slides
            // into place.
            lastWatchLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lastWatchAnim.start();
                }
            }, 500);
        }
    }


    /**
     * A null result or type 0 hides the interview entry. Type 1 is labelled for booking a class
     * placement and other types for viewing details. The type is stored as the button's tag for
     * onClick.
     */
    public void updateInterviewEntry(  ClassInterViewBean result){
        if(result ==null || result.getType() ==0){
            interviewLayout.setVisibility(View.GONE);
        }else{
            interviewLayout.setVisibility(View.VISIBLE);
            if (result.getType() == 1) {
                orderPlacementText.setText("预约分班");
            } else {
                orderPlacementText.setText("查看详情");
            }
            orderPlacementText.setTag(result.getType());
        }
    }
}
