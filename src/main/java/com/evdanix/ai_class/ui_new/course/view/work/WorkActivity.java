/*
 * Lists a class's homework, taking the class from the "classBean" extra. After the views are
 * bound, it asks ClassApiService for the current user's homework records. Each record becomes a
 * text row marked done or to-do, and tapping a row opens the paper in answer mode or report mode.
 * The content line shows empty or error states while the list itself stays blank.
 */
package com.evdanix.ai_class.ui_new.course.view.work;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.api.ClassApiService;
import com.evdanix.ai_class.entity.ClassLearnHWorkBean;
import com.evdanix.ai_class.hepler.AiClassHelper;
import com.evdanix.frame.AccountManager;
import com.evdanix.module_frame.ai_class.AiClassFrameHelper;
import com.evdanix.module_frame.ai_class.ClassListBean;
import com.evdanix.qbank_transfer.QbankAnswerMode;
import com.evdanix.qbank_transfer.QbankPaperType;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.List;

/** A class's homework ("classBean"): each one's title and whether the student has done it; a row opens its paper, a done one its report. */
public class WorkActivity extends DActivity {

    /**
     * This is read in initDataBeforeView, before any view hook runs, and every later step depends
     * on it.
     */
    private ClassListBean classBean;
    private TextView titleView;
    private TextView contentView;
    /**
     * The container that showWorks fills with one TextView per homework.
     */
    private LinearLayout listView;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_activity_class_simple;
    }

    @Override
    public void initDataBeforeView() {
        classBean = getIntent().getParcelableExtra("classBean");
        // finish() does not stop the rest of the lifecycle. The placeholder bean therefore keeps
        // initView and initDataAfterView from dereferencing null.
        if (classBean == null) {
            finish();
            classBean = new ClassListBean();
        }
    }

    @Override
    public void findView(View inflatedView, Bundle savedInstanceState) {
        titleView = FBIA(R.id.tv_simple_title);
        contentView = FBIA(R.id.tv_simple_content);
        listView = FBIA(R.id.ll_simple_list);
    }

    @Override
    public void initView(View inflatedView, Bundle savedInstanceState) {
        // The class type's title heads the screen while the records are still loading.
        titleView.setText(classBean.getClassTypeTitle());
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initDataAfterView() {
        // The request is keyed by the class id and the signed-in user's id. RxSchedulers.compose
        // supplies the threading, so the observer updates views directly.
        ServiceGenerator.getService(ClassApiService.class)
                .getHomeworkRecords(classBean.getClassId(), AccountManager.getUserId())
                .compose(RxSchedulers.<BaseModel<List<ClassLearnHWorkBean>>>compose())
                .subscribe(new BaseObserver<List<ClassLearnHWorkBean>>() {
                    @Override
                    protected void onSuccess(List<ClassLearnHWorkBean> works) {
                        showWorks(works);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer's error handling still runs, and then the content line
                        // shows the network error tip.
                        super.onError(e);
                        contentView.setText(R.string.net_error_tip);
                    }
                });
    }

    private void showWorks(List<ClassLearnHWorkBean> works) {
        // The list is cleared first, so a second result replaces the rows instead of appending to
        // them.
        listView.removeAllViews();
        // A null list and an empty list both show the "no homework" text and add no rows.
        if (works == null || works.isEmpty()) {
            contentView.setText(R.string.ai_work_empty);
            return;
        }
        // Clears any earlier empty or error text once there are rows to show.
        contentView.setText("");
        for (ClassLearnHWorkBean work : works) {
            TextView row = new TextView(this);
            // Only status 1 counts as done. Any other value, including 0, shows the to-do label.
            row.setText(work.getTitle() + "  " + getString(work.getStatus() == 1 ? R.string.ai_work_done : R.string.ai_work_todo));
            // The same status test chooses the mode: report for a done paper, start otherwise. The
            // paper id is passed as a string, and the course type comes from AiClassHelper for
            // this class.
            row.setOnClickListener(v -> AiClassFrameHelper.getInstance().toAnswerPage(QbankPaperType.Companion.testPaper(),
                    work.getStatus() == 1 ? QbankAnswerMode.Companion.report() : QbankAnswerMode.Companion.start(),
                    "" + work.getTestPaperId(), work.getUserPaperId(), -1L, -1, classBean.getClassId(), null, null,
                    -1L, "", AiClassHelper.findCourseType(classBean.getClassId())));
            listView.addView(row);
        }
    }
}
