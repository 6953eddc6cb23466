/*
 * Shows the user's points-earning records as a list that pages forward on load-more. The presenter
 * is created in initDataBeforeView, and the first page is requested in initDataAfterView with type
 * 1 and the cursor lastId at 0. Each non-empty page delivered to showIntegralRecords is appended
 * to the adapter, and the id of its last row becomes the cursor that load-more and retry send
 * next. An empty page means the end of the list when something was already shown, or the empty
 * state when nothing was. Every setStateView call also ends the load-more animation.
 */
package com.evdanix.integral.ui.view.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.integral.R;
import com.evdanix.integral.entity.UserIntegralInfoEntity;
import com.evdanix.integral.mvp.presenter.IntegralRecordPresenter;
import com.evdanix.integral.mvp.view.IntegralRecordView;
import com.evdanix.integral.ui.adapter.EarnIntegralAdapter;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.utils.ListUtils;
import com.evdanix.tool_core.view.RefreshFooter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

/**
 * 赚取积分页面
 */
public class EarnIntegralFragment extends DFragment implements IntegralRecordView {
    /**
     * Paging cursor: the id of the last row in the adapter, sent with every request; 0 means no
     * page has arrived yet, which is how showIntegralRecords tells an empty first page from the
     * end of the list.
     */
    private long lastId = 0;

    @Override
    public void findView(View parent, Bundle savedInstanceState) {
        // The state layout is bound here so that setStateView can later switch between loading,
        // content and empty images.
        initStateView(R.id.progress_layout);
        rcvContent = (RecyclerView) FBIF(R.id.rcv_content);
        smartRefresh = (SmartRefreshLayout) FBIF(R.id.smart_refresh);
        RefreshFooter footer = (RefreshFooter) FBIF(R.id.smart_footer);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.intg_fragment_integral_detail;
    }

    @Override
    public void initDataAfterView() {
       // First request: the cursor is still 0, and 1 is the type value that every request in this
       // fragment passes to the shared presenter method.
       presenter.getIntegralRecords(lastId,  1);
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void RequestInterfaceAgain() {
       // Retry keeps the current cursor, so a failed page is requested again without restarting
       // from the first page.
       presenter.getIntegralRecords(lastId,  1);
    }

    EarnIntegralAdapter adapter;
    @Override
    public void showIntegralRecords(List<UserIntegralInfoEntity> list) {
        if (ListUtils.isNotEmpty(list)) {
            adapter.addData(list);
            adapter.notifyDataSetChanged();
            // The cursor is read from the adapter's list after addData, so it relies on new rows
            // being appended at the end; e.g. a page whose last row has id 57 makes the next
            // load-more send 57.
            lastId = adapter.dataList.get(adapter.dataList.size() - 1).getId();
        } else {
            // A non-zero cursor means rows are already shown, so an empty page only shows a toast;
            // with no rows at all the empty image is shown instead.
            if (lastId != 0) {
                ToastHelper.showMessage("没有更多积分赚取记录");
            } else {
                setStateView(2);
            }
        }
    }

    @Override
    public void initDataBeforeView() {
         // The presenter must exist before initDataAfterView and the load-more listener use it.
         presenter = new IntegralRecordPresenter(this);
    }

    /**
     * 初始化 view
     *
     * @param parent
     * @param savedInstanceState
     */
    @Override
    public void initView(View parent, Bundle savedInstanceState) {
        // The adapter is created here, so it must run before any result reaches
        // showIntegralRecords.
        adapter = new EarnIntegralAdapter(activity);
        rcvContent.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        rcvContent.setAdapter(adapter);
        smartRefresh.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                presenter.getIntegralRecords(lastId, 1);
            }
        });
    }

    /**
     * 初始化监听
     */
    @Override
    public void initListener() {

    }

    RecyclerView rcvContent;
    SmartRefreshLayout smartRefresh;
    private IntegralRecordPresenter presenter;

    /**
     * 状态
     * 0:展示加载
     * 1:取消加载
     * 2:无数据
     *
     * @param state
     */
    @Override
    public void setStateView(int state) {
        // 2 shows the empty image with its message, 1 shows the content and 0 the loading view;
        // any other value only finishes load-more.
        if (state == 2) {
            state_layout.showEmptyImage(R.drawable.intg_v3_0_status_nodata, "暂无积分赚取记录", "", null);
        } else {
            if (state_layout == null) {
                return;
            }
            switch (state) {
                case 1:
                    state_layout.showContent();
                    break;
                case 0:
                    state_layout.showLoading();
                    break;
            }
        }
        // Finishing load-more on every state change stops the footer spinner after each response,
        // including an empty one.
        if (smartRefresh != null) {
            smartRefresh.finishLoadMore();
        }
    }
}
