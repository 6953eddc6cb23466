/*
 * Builds the header for the course page and loads the learn report into it through its own
 * ChapterHelper. Requests are throttled to one per two seconds. showLearnReport stores the report
 * and fills three progress numbers in the header. A tap on the study progress area opens
 * LearnReportActivity with the class and the last stored report. As the app bar collapses, the
 * header background is recoloured and the progress area fades out.
 */
package com.evdanix.ai_class.ui_new.course.view.course;

import android.animation.ArgbEvaluator;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.mvp.course.presenter.ChapterHelper;
import com.evdanix.ai_class.entity.ClassLearnReportBean;
import com.evdanix.ai_class.ui_new.course.view.base.ClassBaseFragment;
import com.evdanix.ai_class.ui_new.report.view.LearnReportActivity;
import com.evdanix.tool_core.base.BaseView;
import com.evdanix.tool_core.base.DelayCallback;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.utils.StringUtils2;
import com.github.florent37.expectanim.ExpectAnim;
import com.github.florent37.expectanim.core.Expectations;

import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;

public class CourseFragment extends ClassBaseFragment implements ClassBaseInteraction {
    private RelativeLayout topContentLayout;
    private LinearLayout progressLayout;

    // set while a learn report request is throttled
    Disposable delayDisposable;
    private ExpectAnim expectAnim;
    private ChapterHelper presenter;
    /**
     * Stays null until a report arrives, and a null report resets it to null.
     */
    private ClassLearnReportBean learnReportBean;

    @Override
    protected View getTopContentView() {
        // Inflated with a null parent, so layout attributes on the XML root are not applied during
        // inflation.
        View topView = activity.getLayoutInflater().inflate(R.layout.ai_view_course_progress_layout, null);
        bindViews(topView);
        return topView;
    }

    private void bindViews(View topView) {
        topContentLayout = topView.findViewById(R.id.rl_top_content);
        progressLayout = topView.findViewById(R.id.ll_study_progress);

        ClickHelper.bindClick(progressLayout, new BaseView() {
            @Override
            public void onClick(View baseView) {
                initInterviewViews();
            }
        });
    }

    @Override
    protected int getPageType() {
        return 1;
    }

    @Override
    protected void updateTopProgress(float progress) {

    }

    @Override
    public void initDataBeforeView() {
        super.initDataBeforeView();
        presenter = new ChapterHelper(this);
    }

    @Override
    protected int getCollapseRange() {
        // Example: at 3px per dp the collapse range is 300px.
        return StringUtils2.dpToPx(100);
    }

    @Override
    public void initTopLayout() {
        // A second call within two seconds skips everything, including the base header setup and
        // the report request.
        if (presenter != null && classBean != null && delayDisposable == null) {
            super.initTopLayout();

            presenter.loadLearnReport(classBean.getClassId(), classBean.getSkuId(), classBean.getBaseScheduleUuid(), new Long(classBean.getClassScheduleId()));

            // block further requests for two seconds
            ClickHelper.delay(TimeUnit.SECONDS, 2, new ClickHelper.DisposableCallback() {
                @Override
                public void getDisposable(Disposable disposable) {
                    delayDisposable = disposable;
                }
            }, new DelayCallback() {
                @Override
                public void onDelay(Long aLong) {
                    delayDisposable = null;
                }
            });
        }
    }

    public void initInterviewViews() {
        Intent i = new Intent(activity, LearnReportActivity.class);
        // If no report has loaded yet, the report extra is null.
        i.putExtra("classBean", classBean);
        i.putExtra("learnReportBean", learnReportBean);
        startActivity(i);
    }

    @Override
    public void showLearnReport(final ClassLearnReportBean reportBean) {
        learnReportBean = reportBean;
        // A null report leaves the header numbers as they were.
        if(reportBean != null) {
            // The font file is loaded from assets on every report.
            Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/DINPro-Regular.otf");
            ((TextView)topLayout.findViewById(R.id.tv_teacher_progress)).setTypeface(typeface);
            ((TextView)topLayout.findViewById(R.id.tv_class_progress)).setTypeface(typeface);
            ((TextView)topLayout.findViewById(R.id.tv_mine_progress)).setTypeface(typeface);

            ((TextView)topLayout.findViewById(R.id.tv_teacher_progress)).setText(classBean.getProcess()+"");
            ((TextView)topLayout.findViewById(R.id.tv_class_progress)).setText(reportBean.getClassAvg()+"");
            ((TextView)topLayout.findViewById(R.id.tv_mine_progress)).setText(reportBean.getMyRateOfLearn()+"");
        }
    }

    @Override
    public void onAppBarOffset(float offsetProgress, View topLayout) {
        // The topLayout parameter hides the base class field of the same name. topContentLayout is
        // non-null only after getTopContentView has run.
        if (topLayout != null && topContentLayout != null) {
            topLayout.setBackgroundColor((Integer) new ArgbEvaluator().evaluate(offsetProgress, darkColor, lightColor));

            if (topLayout.findViewById(R.id.ll_study_progress) != null) {
                // Built once, bound to the views found on the first offset, and reused after that.
                if (expectAnim == null) {
                    // At offset 0 the progress area and its tip are opaque; fully collapsed (1)
                    // they are transparent.
                    expectAnim = new ExpectAnim()
                            .expect(topLayout.findViewById(R.id.ll_study_progress))
                            .toBe(Expectations.alpha(1.0F), Expectations.alpha(0.0F))
                            .expect(topLayout.findViewById(R.id.iv_right_tip))
                            .toBe(Expectations.alpha(1.0F), Expectations.alpha(0.0F))
                            .toAnimation();
                }
                expectAnim.setPercent(offsetProgress);
            }
        }
    }
}
