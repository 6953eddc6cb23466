/*
 * Serves as a base activity for class course screens. It holds the chapter presenter, the class
 * bean and the learn parameters, and gives empty defaults for most of the view and interaction
 * callbacks it implements. initDataBeforeView loads the class bean, from the scheme bundle when
 * present, and creates the presenter and colors. initListener reads learnParamBean from the
 * intent. getCurrentClassId picks the class id used by record loading, chapter requests and
 * refresh events. onDestroy releases the record listener and detaches the presenter.
 */
package com.evdanix.ai_class.ui_new.course.view.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.course.chapter.presenter.ChapterHelper;
import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.ClassInterViewBean;
import com.evdanix.ai_class.entity.LearnParamBean;
import com.evdanix.ai_class.event.ChapterRefreshEvent;
import com.evdanix.ai_class.hepler.AiClassHelper;
import com.evdanix.ai_class.hepler.CourseRecordHelper;
import com.evdanix.ai_class.hepler.SharePreHelper;
import com.evdanix.ai_class.ui.addofflinecache.view.AddOfflineCacheActivity;
import com.evdanix.ai_class.ui_new.course.view.appointment.AppointmentView;
import com.evdanix.frame.AccountManager;
import com.evdanix.library.duia_utils.NetworkUtils;
import com.evdanix.module_frame.ai_class.AiClassFrameHelper;
import com.evdanix.module_frame.ai_class.ClassListBean;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.EventHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ClassBaseActivity extends DActivity implements ClassCourseView, ClassBaseInteraction, ClassCourseListener, AppointmentView {
    protected ChapterHelper presenter;
    protected ClassListBean classBean;
    public List<ChapterBean> chapterList;
    protected int darkColor;
    protected int lightColor;
    /**
     * Package-private and null when the intent carries no "learnParamBean" extra. Several methods
     * fall back to 0 or to classBean in that case.
     */
    LearnParamBean learnParamBean;

    @Override
    protected void initImmersionBar() {
        ImmersionBar bar = ImmersionBar.with(this);
        bar.fitsSystemWindows(true);
        bar.statusBarColor(R.color.cl_13110f);
        bar.statusBarDarkFont(false);
        bar.keyboardEnable(false);
        bar.init();
    }

    @Override
    public void showLivingRedDialog(ArrayList<String> mMounmentTel) {

    }

    /**
     * Prefers the audit class id, then the learn-param class id, then classBean. For example,
     * auditClassId 7 gives 7; auditClassId 0 with classId 12 gives 12. Without learnParamBean,
     * classBean must be non-null.
     */
    protected int getCurrentClassId() {
        return learnParamBean != null ? (learnParamBean.getAuditClassId() != 0 ? learnParamBean.getAuditClassId() : learnParamBean.getClassId()) : classBean.getClassId();
    }

    /**
     * 跳转至离线缓存页
     */
    public void openOfflineCache() {
        // When the pay-terms dialog is shown, the method stops and does not open the cache page.
        if (AiClassHelper.showPayTermsStatusDialog(this, classBean)) {
            return;
        }
        if (NetworkUtils.isNetworkAvailable(this)) {
            Intent intent = new Intent(this, AddOfflineCacheActivity.class);
            // Forwards the intent's original extra, not the learnParamBean field.
            intent.putExtra("learnParamBean", getIntent().getSerializableExtra("learnParamBean"));
            startActivity(intent);
        } else {
            ToastHelper.showCenter("网络连接异常，请检查您的网络");
        }

    }


    @Override
    public void initListener() {
        // Until this runs, learnParamBean is null and getCurrentClassId uses classBean.
        learnParamBean = (LearnParamBean) getIntent().getSerializableExtra("learnParamBean");
    }

    @Override
    public void initDataBeforeView() {
        Bundle bundle = getIntent().getBundleExtra("scheme");
        //scheme中携带数据时优先从中读取
        if (bundle != null) {
            // Data carried in the scheme takes precedence over the plain intent extra.
            classBean = bundle.getParcelable("classBean");
        } else {
            classBean = getIntent().getParcelableExtra("classBean");
        }
        presenter = new ChapterHelper(this, this);
        darkColor = ContextCompat.getColor(this, R.color.cl_13110f);
        lightColor = ContextCompat.getColor(this, R.color.cl_ffffff);
        AiClassFrameHelper.getInstance().initAudioPlayer();

    }

    @Override
    public void loadCourseRecord() {
        // Skips the load until the presenter and class bean exist.
        if (presenter != null && classBean != null) {
            presenter.loadCourseRecord(getCurrentClassId(), (int) AccountManager.getUserId());
        }
    }


    @Override
    public int getCreateViewLayoutId() {
        return 0;
    }


    @Override
    public void initView(View view, Bundle savedInstanceState) {

    }

    @Override
    public void initDataAfterView() {

    }


    @Override
    public void findView(View view, Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CourseRecordHelper.getInstance().destoryListener();
        presenter.detach();
        // The flag is set to true on every destroy of this activity.
        SharePreHelper.setClassShowDialogHomeDimension(true);
    }

    @Override
    public void postChapterRefresh() {
        if (presenter != null) {
            Map<Long, TextDownBean> downList = presenter.getDownloadedMap(getCurrentClassId());
            // The event carries the downloaded map for the current class, 0, the audit id (0
            // without learnParamBean) and the chapters loaded.
            EventHelper.post(new ChapterRefreshEvent(downList, 0, learnParamBean != null ? learnParamBean.getAuditClassId() : 0, chapterList));
        }
    }

    @Override
    public void showLoading() {
        // Loading-layout states used here: 0 for loading, 1 for content, 2 for error.
        setLoadingLayoutState(0);
    }

    @Override
    public void showNetError() {
        // Any exception from showing the error state is swallowed. The retry tap goes through
        // RequestInterfaceAgain to requestData.
        try {
            loading_layout.showErrorState(R.drawable.ai_v510_ic_def_nonet, "网络连接失败，点击重新加载", "", new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    RequestInterfaceAgain();
                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    public void RequestInterfaceAgain() {
        requestData();
    }

    @Override
    public void showContent() {
        setLoadingLayoutState(1);
    }

    @Override
    public void showError() {
        setLoadingLayoutState(2);
    }

    @Override
    public void onChaptersLoaded(List<ChapterBean> chapters, int investState) {

        // Only stores the list. postChapterRefresh sends it with the refresh event.
        this.chapterList = chapters;

    }

    @Override
    public void onProgressChanged(float progress) {

    }


    @Override
    public void onInterViewLoaded(ClassInterViewBean classInterViewBean) {
    }

    @Override
    public void requestData() {

        if (presenter != null) {
            // Passes user id, current class id, class student id, student id, audit class id (0
            // without learnParamBean), 1 and the SKU id. classBean must be non-null here.
            presenter.requestChapterList((int) AccountManager.getUserId(), getCurrentClassId(), classBean.getClassStudentId(), (int) AccountManager.getStudentId(), learnParamBean != null ? learnParamBean.getAuditClassId() : 0, 1, classBean.getSkuId());

        }
    }


}
