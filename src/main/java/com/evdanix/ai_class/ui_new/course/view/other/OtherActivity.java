/*
 * Builds a course screen for a second class entry. initDataBeforeView reads the class id and an
 * OtherClassBean from the launching intent, looks up the matching ClassListBean, and builds a
 * LearnParamBean from the two; if either is missing, the screen finishes. findView then sets up
 * the icons and a non-swipeable tab pager. requestData asks the presenter for chapters and
 * learning info, and onChaptersLoaded hands the chapters to the pager adapter. The download icon
 * is hidden when the course type is 11 or the download interval is 99999, both at setup and
 * whenever a HandleDownShowEvent arrives.
 */
package com.evdanix.ai_class.ui_new.course.view.other;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.LearnParamBean;
import com.evdanix.ai_class.entity.OtherClassBean;
import com.evdanix.ai_class.event.HandleDownShowEvent;
import com.evdanix.ai_class.ui_new.course.view.base.ClassBaseActivity;
import com.evdanix.frame.AccountManager;
import com.evdanix.module_frame.ai_class.AiClassFrameHelper;
import com.evdanix.module_frame.ai_class.ClassListBean;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix.tool_core.utils.StringUtils2;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.viewpager.SViewPager;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OtherActivity extends ClassBaseActivity {

    //班级id
    private int classId;
    //其他班级信息
    private OtherClassBean otherClassBean;
    /**
     * zxIcon is always hidden in initIcons, and only backIcon and downloadIcon get click
     * listeners.
     */
    private ImageView backIcon, downloadIcon, zxIcon;
    IndicatorViewPager indicatorViewPager;

    OtherPagerAdapter pagerAdapter;
    LearnParamBean learnParam;

    private void initIcons() {
        backIcon = FBIA(R.id.iv_back_white);
        downloadIcon = FBIA(R.id.iv_download_white);
        // If classBean is null, the download icon keeps the visibility given in the layout.
        if (classBean!=null&&(classBean.getClassCourseType()==11||classBean.getDownloadInterval()==99999)){
            downloadIcon.setVisibility(View.GONE);
        }
        zxIcon = FBIA(R.id.iv_zx_white);
        zxIcon.setVisibility(View.GONE);
    }

    private void initIndicator() {
        FixedIndicatorView indicatorView = FBIA(R.id.view_indicator);
        SViewPager pager = FBIA(R.id.viewPager);
        //指示器文字变化监听事件设置（颜色和大小）
        com.shizhefei.view.indicator.transition.OnTransitionTextListener colorBar = new com.shizhefei.view.indicator.transition.OnTransitionTextListener();
        colorBar.setColor(StringUtils2.getColor(R.color.cl_ffffff), StringUtils2.getColor(R.color.cl_ffffff));
        colorBar.setSize(19.5f, 15f);
        indicatorView.setOnTransitionListener(colorBar);
        //指示器滑块设置
        com.shizhefei.view.indicator.slidebar.LayoutBar scrollBar = new com.shizhefei.view.indicator.slidebar.LayoutBar(this, R.layout.ai_view_tab_bottom_layout, com.shizhefei.view.indicator.slidebar.ScrollBar.Gravity.BOTTOM_FLOAT);
        //viewPager设置
        pager.setOffscreenPageLimit(3);
        // Swiping between pages is turned off, so the page can only change through the indicator.
        pager.setCanScroll(false);
        indicatorView.setScrollBar(scrollBar);
        //关联indicator和viewPager
        indicatorViewPager = new IndicatorViewPager(indicatorView, pager);

        pagerAdapter = new OtherPagerAdapter(getSupportFragmentManager());
        indicatorViewPager.setAdapter(pagerAdapter);
        //设置滑动监听
        indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItem, int currentItem) {
                // A negative preItem means there was no earlier tab, so only the new tab is made
                // bold.
                if (preItem >= 0) {
                    TextView previousTab = (TextView) indicatorViewPager.getIndicatorView().getItemView(preItem);
                    previousTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                TextView currentTab = (TextView) indicatorViewPager.getIndicatorView().getItemView(currentItem);
                currentTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        });
        //默认第一个Bold
        TextView currentTab = (TextView) indicatorViewPager.getIndicatorView().getItemView(pager.getCurrentItem());
        currentTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    private void initLearnParam() {
        // This assigns the inherited classBean field, which initIcons and onHandleDownShowEvent
        // read later.
        classBean = AiClassFrameHelper.findClassById(classId);
        if (classBean != null && otherClassBean != null) {
            //创建LearnParam
            learnParam = new LearnParamBean();
            // The account ids are narrowed to int by these casts.
            learnParam.setUserId((int) AccountManager.getUserId());
            learnParam.setStudentId((int) AccountManager.getStudentId());

            learnParam.setSkuId(classBean.getSkuId());
            learnParam.setClassId(classId);
            // The audit class id comes from otherClassBean, while classId is the id taken from the
            // intent.
            learnParam.setAuditClassId(otherClassBean.getClassId());
            learnParam.setClassScheduleId(otherClassBean.getClassScheduleId());
            learnParam.setClassStudentId(classBean.getClassStudentId());
            learnParam.setPayTermsStatus(classBean.getPayTermsStatus());
            learnParam.setClassTypeId(classBean.getClassTypeId());
            learnParam.setClassName(classBean.getClassTypeTitle());
            learnParam.setClassNo(otherClassBean.getClassNo());
            learnParam.setClassImg(classBean.getClassTypeCoverAppUrl());
            learnParam.setClassTypeCoverWebUrl(classBean.getClassTypeCoverWebUrl());
            learnParam.setBaseScheduleUuid(otherClassBean.getBaseScheduleUuid());
            learnParam.setInterviewTag(0);
            //缓存时间规则
            learnParam.setDownloadInterval(classBean.getDownloadInterval());
            //传递LearnParamBean
            Intent intent = getIntent();
            // Storing the bean on this activity's own intent lets any later reader of getIntent()
            // find it under the key learnParamBean.
            intent.putExtra("learnParamBean", learnParam);
        } else {
            // When either source is missing, learnParam stays null and the screen closes.
            finish();
        }
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_activity_special_course;
    }

    @Override
    public void initDataBeforeView() {
        super.initDataBeforeView();
        // If the extra is absent, classId is 0 and the lookup runs with 0.
        classId = getIntent().getIntExtra("classId", 0);
        otherClassBean = (OtherClassBean) getIntent().getSerializableExtra("otherClassBean");
        // This must run after both extras are read, because initLearnParam depends on classId and
        // otherClassBean.
        initLearnParam();
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        initLoadingView(R.id.o_progress_layout);
        initIcons();
        initIndicator();
    }

    @Override
    public void initListener() {
        super.initListener();
        ClickHelper.setClickListener(backIcon, this);
        ClickHelper.setClickListener(downloadIcon, this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back_white) {
            finish();
        } else if (id == R.id.iv_download_white) {
            openOfflineCache();
        }
    }

    /**
     * Runs on the main thread. Unlike initIcons, it does not check classBean for null, and it can
     * show the icon again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleDownShowEvent(HandleDownShowEvent e) {
        // Course type 11 or a download interval of 99999 hides the icon; otherwise it is shown.
        if (classBean.getClassCourseType()==11||classBean.getDownloadInterval()==99999){
            downloadIcon.setVisibility(View.GONE);
        }else {
            downloadIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void requestData() {
        if (presenter != null) {
            // The chapter request uses the other class's id and its class date formatted as
            // yyyy-MM-dd. Nothing is requested while presenter is null.
            presenter.loadChapterList(learnParam.getClassTypeId(), otherClassBean.getClassId(), DateUtils.convertDate(otherClassBean.getClassDate(), "yyyy-MM-dd"));
            presenter.loadLearnInfo(
                    (int) AccountManager.getUserId(),
                    learnParam.getClassId(),
                    learnParam.getClassStudentId(),
                    (int) AccountManager.getStudentId(),
                    learnParam.getAuditClassId(),
                    1,
                    learnParam.getSkuId());
        }
    }


    @Override
    public void onChaptersLoaded(List<ChapterBean> chapters, int auditClassStatus) {
        // The base handling runs first. The adapter then receives the same list and status through
        // both of its calls, but only if the pager has been built.
        super.onChaptersLoaded(chapters, auditClassStatus);
        if (pagerAdapter != null) {
            pagerAdapter.setChapterData(chapters, auditClassStatus);
            pagerAdapter.dispatchChapterData(chapters, auditClassStatus);
        }
    }
}
