/*
 * Shows the ongoing open mock exams for one mockType in a vertical RecyclerView and leads to each
 * exam's order page. MockExamPresenter reloads the exams on every resume and calls showOpenExams,
 * which passes a refilled list to OpenMockListAdapter. The adapter reports the chosen exam back
 * through openOrderPage, which starts MockExamOrderActivity with the mockType and that exam's open
 * mock id.
 */
package com.evdanix.mock.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.frame.AccountManager;
import com.evdanix.mock.entity.OpenMockExamListBean;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.IntentHelper;
import com.evdanix.tool_core.view.TitleView;
import com.evdanix_mock.R;

import java.util.ArrayList;
import java.util.List;

import lib.mock.core.MockManager;
import lib.mock.core.adapter.OpenMockListAdapter;
import lib.mock.core.presenter.MockExamPresenter;

public class MockOnGoingListActivity extends DActivity implements MockOnGoingView, OpenMockListAdapter.OpenCallback {
    RecyclerView recyclerView;
    MockExamPresenter presenter;
    private OpenMockListAdapter listAdapter;
    private List<OpenMockExamListBean> openExams;
    private int mockType;
    private TitleView titleView;
    private int skuId;

    @Override
    public void RequestInterfaceAgain() {
        super.RequestInterfaceAgain();
        initDataAfterView();
    }

    @Override
    public void findView(View fbView, Bundle savedInstanceState) {
        initLoadingView(R.id.progressFrameLayout);
        titleView = (TitleView) FBIA(R.id.title_view);
        recyclerView = (RecyclerView) FBIA(R.id.rv_on_going_mock);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.mock_activity_mock_ongoing_list;
    }

    @Override
    public void initDataAfterView() {
    }

    @Override
    public void initDataBeforeView() {
        openExams = new ArrayList<>();
        // Both extras default to -1 when absent. skuId is used only when opening the full mock
        // page from the "more" button.
        mockType = getIntent().getIntExtra("mockType", -1);
        skuId = getIntent().getIntExtra("skuId", -1);
        presenter = new MockExamPresenter(this);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initView(View fbView, Bundle savedInstanceState) {
        // mockType 0 titles the page as the mock contest. Any other value, including an absent -1,
        // titles it as the exam score estimate.
        String title = mockType == 0 ? "模考大赛" : "考试估分";
        titleView
                .setBgColor(R.color.white)
                .setMiddleTv(title, R.color.cl_333333)
                .setLeftView(R.drawable.tc_v3_0_title_back_img_black, new TitleView.ClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setRightTv("更多", R.color.cl_333333, 15, 10, new TitleView.ClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Users who are not logged in are sent through IntentHelper.openPage with
                        // the bundle below. Logged-in users get the full mock page for the same
                        // mockType and skuId.
                        if (!AccountManager.isLogin()) {
                            Bundle bundle = new Bundle();
                            bundle.putString("type", "duiaapp");
                            bundle.putString("task", "finish");
                            bundle.putString("scene", "modeltcont_index");
                            bundle.putString("position", "r_wrmkzc_modelregister");
                            IntentHelper.openPage(61591, bundle);
                        } else {
                            MockManager.getInstance().openMockPage(MockOnGoingListActivity.this, mockType, skuId);
                        }
                    }
                });

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        listAdapter = new OpenMockListAdapter(this, this);
        recyclerView.setAdapter(listAdapter);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check skips loading while presenter is unset; it is created in
        // initDataBeforeView.
        if (presenter != null) presenter.loadOpenExams(mockType);
    }

    @Override
    public void setLoadingLayoutState(int state) {
        // State 2 shows the loading layout's empty view, labelled by mockType, and does not call
        // the superclass. Every other state goes to the superclass.
        if (state == 2) {
            if (mockType == 0) {
                loading_layout.showEmpty("模考大赛");
            } else {
                loading_layout.showEmpty("考试估分");
            }
        } else {
            super.setLoadingLayoutState(state);
        }

    }

    @Override
    public void showOpenExams(List<OpenMockExamListBean> exams) {
        // openExams is cleared before copying, so the reload on each resume replaces the rows
        // instead of appending to them.
        this.openExams.clear();
        this.openExams.addAll(exams);
        listAdapter.setData(openExams);
    }

    @Override
    public void openOrderPage(OpenMockExamListBean bean) {
        Intent intent = new Intent(this, MockExamOrderActivity.class);
        intent.putExtra("mockType", mockType);
        intent.putExtra("openMockId", bean.getOpenMockExamId());
        startActivity(intent);
    }
}
