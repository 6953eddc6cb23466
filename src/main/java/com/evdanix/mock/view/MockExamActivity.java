/*
 * Lists the mock exams of a class or, when no class id is passed, of a SKU, and opens or downloads
 * each exam's courseware file. MockExamPresenter loads the exams on every resume and calls back
 * showMockExams, which refills the exam list and the map of download records given to
 * MockExamAdapter when the view was built. Courseware clicks arrive as ClickCourseWareEvent on the
 * main thread and lead to one of three outcomes: OpenTextActivity opens, a download-in-progress
 * toast appears, or MockDownloadHelper starts a download. A DownloadEvent with status 0 drops
 * records whose files are gone.
 */
package com.evdanix.mock.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.frame.AccountManager;
import com.evdanix.mock.entity.ClassMockExamsBean;
import com.evdanix.mock.other.ClickCourseWareEvent;
import com.evdanix.mock.other.DownCallBack;
import com.evdanix.mock.utils.MockDownloadHelper;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.download.courseware.DownloadEvent;
import com.evdanix.textdown.manager.CoursewareFileManager;
import com.evdanix.textdown.manager.TextDownManager;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.base.BaseView;
import com.evdanix.tool_core.dialog.CourseLivingRedDialog;
import com.evdanix.tool_core.dialog.OneBtTitleDialog;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.utils.FileUtils;
import com.evdanix.tool_core.utils.StringUtils2;
import com.evdanix.tool_core.view.ProgressDialog;
import com.evdanix.tool_core.view.TitleView;
import com.evdanix_mock.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import lib.mock.core.MockManager;
import lib.mock.core.adapter.MockExamAdapter;
import lib.mock.core.presenter.MockExamPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MockExamActivity extends DActivity implements MockExamView {
    private MockExamPresenter presenter;
    private ListView listView;
    private TitleView titleView;
    private MockExamAdapter adapter;
    private List<ClassMockExamsBean> exams;
    private ProgressDialog progressDialog;
    TextDownBeanDao textDownBeanDao;
    CoursewareFileManager downloadHelper;
    /**
     * Download records keyed by exam id. This same map instance is given to the adapter and to
     * MockDownloadHelper, so it is cleared and refilled in place rather than reassigned.
     */
    private Map<Long, TextDownBean> downBeans = new HashMap<>();
    private boolean isSkuOnly = false;
    private int classId;
    private int skuId;
    /**
     * Stays -1 when the intent carries no mockType. A value of 1 selects the exam score estimate
     * wording, and any other value selects the mock contest wording.
     */
    private int mockType = -1;
    private RelativeLayout emptyLayout;
    private TextView emptyText;
    private TextView moreText;

    @Override
    public void setLoadingLayoutState(int state) {
        // State 2 is the no-data state and shows this page's own empty view with a text matching
        // mockType. Every state, including 2, is still passed to the superclass afterwards.
        if (state == 2) {
            //No More Data
            emptyLayout.setVisibility(View.VISIBLE);
            if (mockType == 1) {
                emptyText.setText("暂无考试估分");
            } else {
                emptyText.setText("暂无模考大赛");
            }
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
        super.setLoadingLayoutState(state);
    }

    @Override
    public void initListener() {
        // The "more" entry is visible only when the courseware manager says it should be shown.
        // The click handler is attached either way.
        if (MockManager.getInstance().getCoursewareManager().isShowEntry()) {
            moreText.setVisibility(View.VISIBLE);
        } else {
            moreText.setVisibility(View.GONE);
        }
        ClickHelper.setOnClick(moreText, new BaseView() {
            @Override
            public void onClick(View v) {
                MockManager.getInstance().getCoursewareManager().openEntry();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public void initDataAfterView() {
        textDownBeanDao = TextDownManager.getInstance().getDaoSession().getTextDownBeanDao();
        downloadHelper = CoursewareFileManager.getInstance();
        exams = new ArrayList<>();
        // The adapter gets the values of mockType, isSkuOnly and skuId at this moment, so they
        // must already have been read from the intent. Its click callback forwards to the
        // presenter with argument 1.
        adapter = new MockExamAdapter(this, exams, downBeans, mockType, isSkuOnly, skuId, new BaseView() {
            @Override
            public void onClick(View v) {
                presenter.handleClick(1);
            }
        });
        listView.setAdapter(adapter);
    }

    @Override
    public void initDataBeforeView() {
        presenter = new MockExamPresenter(this);
        classId = getIntent().getIntExtra("classId", 0);
        skuId = getIntent().getIntExtra("skuId", 0);
        mockType = getIntent().getIntExtra("mockType", -1);
        // A missing classId (0) switches the page to SKU-only mode, which loads exams by mockType
        // instead of by class and SKU.
        if (classId != 0) {
            isSkuOnly = false;
        } else {
            isSkuOnly = true;
        }
        // Without a SKU the page has nothing to load, so finishing is requested; the method still
        // returns normally.
        if (skuId == 0) finish();

    }

    @Override
    public void RequestInterfaceAgain() {
        requestData();
    }

    private void requestData() {
        // StringUtils2.isEnabled picks between the presenter's default loaders and its regular
        // ones, and isSkuOnly then picks SKU or class loading. For example, classId 12, skuId 3
        // and isEnabled true lead to loadClassExams(12, 3).
        if (!StringUtils2.isEnabled()) {
            if (isSkuOnly) {
                presenter.loadSkuExamsDefault(mockType);
            } else {
                presenter.loadClassExamsDefault(classId, skuId);
            }
        } else {
            if (isSkuOnly) {
                presenter.loadSkuExams(mockType);
            } else {
                presenter.loadClassExams(classId, skuId);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the exams and their download records after the user
        // returns from the reader or another page.
        requestData();
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.mock_activity_banji_mock_exam;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void findView(View fbView, Bundle savedInstanceState) {
        listView = (ListView) FBIA(R.id.lv_mock_exam);
        titleView = (TitleView) FBIA(R.id.title_view);
        emptyLayout = (RelativeLayout) FBIA(R.id.rl_empty);
        emptyText = (TextView) FBIA(R.id.tv_empty);
        moreText = (TextView) FBIA(R.id.tv_more);
        initLoadingView(R.id.loading_layout);
    }

    @Override
    public void initView(View fbView, Bundle savedInstanceState) {
        String tile = mockType == 1 ? "考试估分" : "模考大赛";
        titleView
                .setBgColor(R.color.white)
                .setMiddleTv(tile, R.color.cl_333333)
                .setLeftView(R.drawable.tc_v3_0_title_back_img_black, new TitleView.ClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    public void showMockExams(List<ClassMockExamsBean> exams, Map<Long, TextDownBean> map) {
        // If the exam list is empty or absent, or the list view is not found yet, the empty state
        // is shown and the method returns before the stored exams and records are touched.
        if (listView == null || !StringUtils2.isNotEmpty(exams)) {
            setLoadingLayoutState(2);
            return;
        }
        // Both collections are refilled in place, so the references held by the adapter carry the
        // new data before notifyDataSetChanged.
        downBeans.clear();
        downBeans.putAll(map);
        this.exams.clear();
        this.exams.addAll(exams);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLivingRedDialog(ArrayList<String> data) {
        // An empty list is treated as a network failure, and only a toast is shown.
        if (!StringUtils2.isNotEmpty(data)) {
            ToastHelper.showNetworkToast("网络不给力，请检查网络设置");
            return;
        }
        CourseLivingRedDialog.getInstance(true, false, Gravity.CENTER)
                .setRedList(data).show(getSupportFragmentManager(), null);
    }

    @Override
    public void showShareLoading() {
        // The dialog is built once and reused by later calls. hideShareLoading does nothing if it
        // was never created.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog();
            progressDialog.setOutsideCancelable(true);
            progressDialog.setMessage("加载中...");
        }
        progressDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void hideShareLoading() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }


    /**
     * Only status 0 is handled. Each record whose file can no longer be found is deleted from the
     * database and from downBeans, and its path deleted. The list is redrawn only if at least one
     * record changed.
     */
    @Subscribe
    public void onEvent(DownloadEvent downloadEvent) {
        if (downloadEvent == null) return;
        boolean isUpdate = false;
        if (downloadEvent.getStatus() == 0) {
            //删除文件已不存在的记录及本地文件
            for (Iterator<Long> it = downBeans.keySet().iterator(); it.hasNext(); ) {
                long id = it.next();
                if (downloadHelper.findFile(downBeans.get(id).getFilePath()) == null) {
                    textDownBeanDao.delete(downBeans.get(id));
                    FileUtils.deleteFile(downBeans.get(id).getFilePath());
                    // Removing through the iterator lets the map shrink during the loop without a
                    // ConcurrentModificationException.
                    it.remove();
                    isUpdate = true;
                }
            }
            if (isUpdate) adapter.notifyDataSetChanged();
        }
    }

    private void downloadExam(final ClassMockExamsBean exam, final boolean isSkuOnly) {
        int classId;
        // In SKU-only mode, the account's SKU id (cast to int) is passed where the class id goes,
        // instead of the exam's class id.
        if (isSkuOnly) {
            classId = (int) AccountManager.getSkuId();
        } else {
            classId = exam.getClassId();
        }
        // downBeans and downloadHelper are passed so the helper works on this page's record map.
        // On success only the list is redrawn.
        new MockDownloadHelper(this).download(exam, textDownBeanDao, exam.getName(), "1", "", 1, classId, downBeans, downloadHelper, new DownCallBack() {
            @Override
            public void onSuccess() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openCourseWare(ClickCourseWareEvent event) {
        // Events of type 1 are ignored by this page.
        if (event == null || event.getType() == 1) {
            return;
        }
        final ClassMockExamsBean bean = event.getBean();
        // The id is boxed explicitly as Long so the lookup uses the map's key type. A stored
        // record leads to open-or-update handling; with no record, the code falls through to a
        // fresh download.
        if (downBeans.get(new Long(bean.getId())) != null) {
            String newFileName = MockDownloadHelper.getFileName(bean.getPptUrl());
            // The stored file name is compared with the name derived from the exam's current
            // pptUrl. A difference means the courseware changed after it was cached.
            if (downBeans.get(new Long(bean.getId())).getFileName().equals(newFileName)) {
                //打开文件
                if (downBeans.get(new Long(bean.getId())).getState() == 1) {
                    Intent intent = new Intent(this, OpenTextActivity.class);
                    intent.putExtra("fileName", bean.getName());
                    intent.putExtra("source", 2);
                    intent.putExtra("filePath", downBeans.get(new Long(bean.getId())).getFilePath());
                    startActivity(intent);
                } else {
                    ToastHelper.showToast("下载中");
                }
            } else {
                //更新资源
                MockManager.getInstance().getCoursewareManager().cacheCourseWare(downBeans.get(new Long(bean.getId())).getFilePath(), bean.getClassId(), bean.getId(), bean.getName(), bean.getName());
                OneBtTitleDialog.getInstance(false, false, Gravity.CENTER)
                        .setActionTv("知道了")
                        .setContent("老师更新了课件内容，需要重新缓存")
                        .setOnClickListener(new BaseView() {
                            @Override
                            public void onClick(View v) {
                                downloadExam(bean, isSkuOnly);
                            }
                        }).show(getSupportFragmentManager(), null);
            }
        } else {
            downloadExam(bean, isSkuOnly);
        }
    }
}
