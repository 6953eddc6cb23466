/*
 * Shows the user's points-exchange records as a forward-paging list and lets the user download or
 * open the courseware items in it. Paging works by cursor: lastId starts at 0, every request
 * passes type 2, and each non-empty page moves the cursor to its last row's id. downloadMap holds
 * the download record for each commodity id, keyed by that id as a string. After each page it is
 * handed to the presenter together with the new rows, and refreshDownloadState then sets each
 * row's downloading flag from it. Row clicks reach onItemClick, which starts a download, opens a
 * finished file or shows a hint. A CoursewareEvent of type 0 marks tracked entries as finished
 * once the file manager no longer holds a task for their path.
 */
package com.evdanix.integral.ui.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.integral.R;
import com.evdanix.integral.entity.UserIntegralInfoEntity;
import com.evdanix.integral.helper.PdfDownloadHelper;
import com.evdanix.integral.mvp.presenter.IntegralRecordPresenter;
import com.evdanix.integral.callback.download.DownloadCallback;
import com.evdanix.integral.mvp.view.IntegralRecordView;
import com.evdanix.integral.mvp.view.OnItemClickCallback;
import com.evdanix.integral.ui.adapter.MyExchangeAdapter;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.download.courseware.CoursewareEvent;
import com.evdanix.textdown.manager.CoursewareFileManager;
import com.evdanix.textdown.manager.TextDownManager;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.helper.IntentHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.utils.FileUtils;
import com.evdanix.tool_core.utils.ListUtils;
import com.evdanix.tool_core.view.RefreshFooter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class MyExchangeFragment extends DFragment implements IntegralRecordView, OnItemClickCallback {
    /**
     * Paging cursor: the id of the last row shown, 0 before the first page; a non-zero value makes
     * an empty page mean the end of the list.
     */
    private long lastId = 0;

    @Override
    public void findView(View parent, Bundle savedInstanceState) {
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
       // First request with type 2, the value every request in this fragment sends to the shared
       // presenter method.
       presenter.getIntegralRecords(lastId, 2);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void RequestInterfaceAgain() {
       // Retry resends the current cursor rather than starting over.
       presenter.getIntegralRecords(lastId, 2);
    }

    MyExchangeAdapter adapter;
    @Override
    public void showIntegralRecords(List<UserIntegralInfoEntity> list) {
        if (ListUtils.isNotEmpty(list)) {
            adapter.addData(list);
            // The cursor comes from the adapter's last row after appending, e.g. 88 if the last
            // exchange record has id 88.
            lastId = adapter.dataList.get(adapter.dataList.size() - 1).getId();
            // Only the new page is passed here with the file manager and downloadMap;
            // refreshDownloadState then rereads downloadMap for every row and notifies the
            // adapter, which is why no separate notify follows addData.
            presenter.matchDownloadedCourseware(list, coursewareCacheHelper, downloadMap);
            refreshDownloadState();
        } else {
            // Rows already shown means the end of the list, so only a toast appears; otherwise the
            // empty image is shown.
            if (lastId != 0) {
                ToastHelper.showMessage("没有更多兑换记录");
            } else {
                setStateView(2);
            }
        }
    }

    @Override
    public void initDataBeforeView() {
         presenter = new IntegralRecordPresenter(this);
         // The download helper, the DAO and the file manager are set up together with the
         // presenter, before any row click or event can use them.
         initDownloadTools();
    }

    /**
     * 初始化 view
     *
     * @param parent
     * @param savedInstanceState
     */
    @Override
    public void initView(View parent, Bundle savedInstanceState) {
        // The fragment is passed as the click callback, so row clicks come back to onItemClick.
        adapter = new MyExchangeAdapter(activity, this);
        rcvContent.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        rcvContent.setAdapter(adapter);
        smartRefresh.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                presenter.getIntegralRecords(lastId, 2);
            }
        });
    }

    /**
     * 初始化监听
     */
    @Override
    public void initListener() {

    }

    /**
     * 事件通知
     * @param event
     */
    @Subscribe
    public void onEvent(CoursewareEvent event) {
        // Only type 0 events are handled: each tracked download whose path has no task left in the
        // file manager is set to state 1, saved through the DAO and its file refreshed.
        if (event != null) {
                  if(event.getType()==0) {
                      boolean hasModify = false;
                      for (String key : downloadMap.keySet()) {
                          TextDownBean textDownBean = downloadMap.get(key);
                          // A null task for the file path is taken to mean the download is no
                          // longer running, so the entry is treated as finished.
                          if (coursewareCacheHelper.getDownloadTask(textDownBean.getFilePath())==null) { //如果当前没课件缓存数据时
                              textDownBean.setDownState(1);
                              textDownBeanDao.update(textDownBean);
                              FileUtils.refreshFile(textDownBean.getFilePath());
                              hasModify = true;
                          }
                      }
                      // The rows are redrawn once after the loop, and only if at least one entry
                      // changed.
                      if(hasModify){
                          refreshDownloadState();
                      }
                  }
        }
    }

    RecyclerView rcvContent;
    SmartRefreshLayout smartRefresh;
    private IntegralRecordPresenter presenter;

    TextDownBeanDao textDownBeanDao;
    private PdfDownloadHelper pdfDownloadHelper;
    CoursewareFileManager coursewareCacheHelper;


    /**
     * Download records keyed by commodity id turned into a string with +"", e.g. id 12 becomes
     * "12"; every lookup must use the same conversion or it will miss.
     */
    private Map<String, TextDownBean> downloadMap = new HashMap<>();

    /**
     * 初始化一些共用的设置
     */
    private void initDownloadTools() {
        pdfDownloadHelper = new PdfDownloadHelper(activity);
        textDownBeanDao = TextDownManager.getInstance().getDaoSession().getTextDownBeanDao();
        coursewareCacheHelper = CoursewareFileManager.getInstance();
    }


    /**
     * 处理下载状态
     */
    private void refreshDownloadState() {
        // Each row falls into one of three cases: no entry in the map means not downloading, an
        // entry with state 1 means finished and so not downloading, and any other state means
        // downloading.
        for (int i = 0; i < adapter.dataList.size(); i++) {
            UserIntegralInfoEntity userIntegralInfoEntity = adapter.dataList.get(i);
            if (downloadMap.keySet().contains( userIntegralInfoEntity.getCommodityId()+"")) {
                if( downloadMap.get(userIntegralInfoEntity.getCommodityId()+"").getDownState()==1){
                    userIntegralInfoEntity.setDownloading(false);
                }else{
                    userIntegralInfoEntity.setDownloading(true);
                }
            }else{
                userIntegralInfoEntity.setDownloading(false);
            }
        }
        // The whole list is redrawn, because any row's flag may have changed.
        adapter.notifyDataSetChanged();
    }



    /**
     * 下载课件
     * @param position
     * @param object
     */
    @Override
    public void onItemClick(int position, Object object) {
        // The clicked object is cast to the record type without a check. Only items of commodity
        // type 1 (courseware) react: a valid item with no map entry starts a download, an entry in
        // state 1 is opened, and any other state shows a hint. An expired item shows a message
        // instead.
        final UserIntegralInfoEntity userIntegralInfoEntity = (UserIntegralInfoEntity) object;
        //1:课件
        if(userIntegralInfoEntity.getCommodityType() ==1){
            //downloadStatus 课件过期标记 1:有效0:过期
            if(userIntegralInfoEntity.getDownloadStatus() ==1){
                //判断下载
                if (!downloadMap.keySet().contains(userIntegralInfoEntity.getCommodityId()+"")) {
                    //下载 ----开始下载
                    pdfDownloadHelper.pre2Down(userIntegralInfoEntity, textDownBeanDao, downloadMap, coursewareCacheHelper, new DownloadCallback() {
                        // Once the helper reports success, the rows are re-flagged from
                        // downloadMap, so the started download shows as in progress.
                        @Override
                        public void onSuccess() {
                            refreshDownloadState();
                        }
                    });
                }else{
                    // State 1 marks a finished download, which is opened; any other state means it
                    // is still downloading.
                    if( downloadMap.get(userIntegralInfoEntity.getCommodityId()+"").getDownState()==1){
                        //打开
                        Intent intent = IntentHelper.getIntent(61569, null);
                        // The new-task flag is set before the activity is started through the
                        // hosting activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("fileName", userIntegralInfoEntity.getRemark());
                        intent.putExtra("source", 2);
                        // The file path comes from the stored download record, not from the list
                        // row.
                        intent.putExtra("filePath",downloadMap.get(userIntegralInfoEntity.getCommodityId()+"").getFilePath());
                        activity.startActivity(intent);
                    }else{
                        //下载中
                        ToastHelper.showHint("下载中");
                    }
                }
            }else{
                // A downloadStatus other than 1 means the download period has expired, so no
                // download starts.
                ToastHelper.showMessage("已超过下载有效期");
            }
        }
    }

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
        // 2 shows the empty image with its exchange message, 1 shows the content and 0 the loading
        // view; other values only finish load-more.
        if (state == 2) {
            state_layout.showEmptyImage(R.drawable.intg_v3_0_status_nodata, "暂无兑换记录", "", null);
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
        // Ending load-more on every state change stops the footer after each response.
        if (smartRefresh != null) {
            smartRefresh.finishLoadMore();
        }
    }
}
