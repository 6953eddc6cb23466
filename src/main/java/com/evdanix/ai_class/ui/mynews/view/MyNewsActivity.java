/*
 * Shows the current user's messages in a paged list with load-more. The user can open a message,
 * mark all as read, or delete all after a confirmation dialog. MyNewsPresenter makes the requests
 * and calls back into appendNews, onMarkAllRead, clearAllNews and finishRefresh. newsList is the
 * list the adapter draws, so each change to it is followed by notifyDataSetChanged. pageIndex
 * counts pages that came back with data, and each request asks for pageIndex + 1.
 * updateMarkAllState keeps the mark-all button coloured and clickable only while some loaded
 * message is unread.
 */
package com.evdanix.ai_class.ui.mynews.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.dialog.MyNewsDialog;
import com.evdanix.ai_class.entity.MyNewsBean;
import com.evdanix.ai_class.event.EventMyNewsDialog;
import com.evdanix.ai_class.module.news.adapter.MyNewsAdapter;
import com.evdanix.ai_class.module.news.presenter.MyNewsPresenter;
import com.evdanix.frame.AccountManager;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.utils.StringUtils2;
import com.evdanix.tool_core.view.TitleView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyNewsActivity extends DActivity implements MyNewsView {
    private MyNewsPresenter presenter;
    private TitleView titleView;
    private ListView listView;
    private TextView markAllView;
    private SmartRefreshLayout refreshLayout;
    private MyNewsAdapter adapter;

    /** 当前用户ID */
    private int userId = 0;
    /** 当前最新一页页码 */
    private int pageIndex = 0;
    /** 全部消息列表 */
    private List<MyNewsBean> newsList;
    /** 删除全部消息确认弹窗 */
    private MyNewsDialog dialog;

    @Override
    public void initListener() {
        // The button starts with no click handler. updateMarkAllState attaches this activity only
        // when an unread message exists, so onClick is reached only in that case.
        ClickHelper.setClickListener(markAllView,null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_mark_all) {
            presenter.markAllRead(userId);
        }
    }

    @Override
    public void RequestInterfaceAgain() {
        // Retries the next page that has not loaded yet, not the first page.
        presenter.loadNews(pageIndex + 1, userId);
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        titleView = (TitleView) FBIA(R.id.title_view);
        listView = (ListView) FBIA(R.id.lv_my_news);
        markAllView = (TextView) FBIA(R.id.tv_mark_all);
        refreshLayout = (SmartRefreshLayout) FBIA(R.id.refresh_my_news);
        // Sets up loading_layout, which setLoadingLayoutState below uses for the empty picture.
        initLoadingView(R.id.loading_layout);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_activity_banji_mynews;
    }

    @Override
    public void initDataAfterView() {
        // Starting at 0 makes the first request ask for page 1.
        pageIndex = 0;
        setLoadingLayoutState(0);
        presenter.loadNews(pageIndex + 1, userId);
    }

    @Override
    public void initDataBeforeView() {
        presenter = new MyNewsPresenter(this);
        // Read once here; every later load, mark-all and delete call uses this value.
        userId = (int) AccountManager.getUserId();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        titleView.setLeftView(R.drawable.tc_v3_0_title_back_img_black, new TitleView.OnTitleClickListener() {
            @Override
            public void onClick(View v) {
                MyNewsActivity.this.finish();
            }
        }).setMiddleTv(getString(R.string.news_title), 18, R.color.cl_333333)
                .setRightImageView(R.drawable.ai_v3_0_mynews_del, 19, 19, new TitleView.OnTitleClickListener() {
                    @Override
                    public void onClick(View v) {
                        showClearDialog();
                    }
                });

        // Stays grey until updateMarkAllState finds an unread message.
        markAllView.setBackground(StringUtils2.createShapeDrawable(0, 0, R.color.cl_d0d0d0, R.color.cl_d0d0d0));

        newsList = new ArrayList<>();
        adapter = new MyNewsAdapter(newsList);
        listView.setAdapter(adapter);

        // Replaced again in showClearDialog each time the dialog opens, so confirmDel dismisses
        // the one on screen.
        dialog = MyNewsDialog.getInstance();

        listView.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null item is ignored. The item is marked read locally so the row redraws at
                // once, and NewsDetailActivity reports the read itself. The list position also
                // indexes newsList directly, so both must keep the same order.
                MyNewsBean news = (MyNewsBean) parent.getItemAtPosition(position);
                if (news != null) {
                    openDetail(news);
                    newsList.get(position).setReadSign(1);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Asks for the page after the last one that returned data; pageIndex itself only
                // moves in appendNews.
                presenter.loadNews(pageIndex + 1, userId);
            }
        });
    }

    @Override
    public void onMarkAllRead() {
        // Marks every loaded message read locally, then greys the button. With an empty list, only
        // the button state is updated.
        if (StringUtils2.isNotEmpty(newsList)) {
            for(MyNewsBean news : newsList) {
                news.setReadSign(1);
            }
            adapter.notifyDataSetChanged();
        }
        updateMarkAllState();
    }

    @Override
    public void appendNews(List<MyNewsBean> list) {
        if (StringUtils2.isNotEmpty(list)) {
            // Only a non-empty page advances pageIndex: after pages 1 and 2 return data it is 2,
            // and the next load asks for page 3. An empty first page shows the empty state. An
            // empty later page only shows the no-more toast and leaves pageIndex alone, so the
            // next load asks for that page again.
            pageIndex++;
            setLoadingLayoutState(1);
            newsList.addAll(list);
            updateMarkAllState();
        } else {
            if (pageIndex == 0) {
                setLoadingLayoutState(2);
            } else if (pageIndex > 0) {
                ToastHelper.show(getString(R.string.ai_str_duia_d_no_more_tip));
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void openDetail(MyNewsBean news) {
        Intent intent = new Intent(this, NewsDetailActivity.class);
        // This key must match the one NewsDetailActivity reads.
        intent.putExtra("MyNewsBean", news);
        startActivity(intent);
    }

    public void showClearDialog() {
        // With nothing loaded, a toast is shown instead of the dialog.
        if (StringUtils2.isNotEmpty(newsList)) {
            dialog = MyNewsDialog.getInstance();
            dialog.show(getSupportFragmentManager(), null);
        } else {
            ToastHelper.show("暂无数据可清除~");
        }
    }

    @Override
    public void clearAllNews() {
        // Clears only the local list; pageIndex keeps its value.
        newsList.clear();
        adapter.notifyDataSetChanged();
        setLoadingLayoutState(2);
        updateMarkAllState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }

    /**
     * Receives EventMyNewsDialog on the main thread. Priority 1 puts it ahead of lower-priority
     * subscribers to the same event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1)
    public void confirmDel(EventMyNewsDialog event) {
        if (dialog != null) {
            dialog.dismiss();
        }
        presenter.deleteAll(userId);
    }

    private void updateMarkAllState() {
        // Looks the view up again if the field is still null, since this method also runs from
        // onResume and from presenter callbacks.
        if (markAllView == null) {
            markAllView = (TextView) FBIA(R.id.tv_mark_all);
        }
        boolean hasUnread = false;
        if (StringUtils2.isNotEmpty(newsList)) {
            markAllView.setVisibility(View.VISIBLE);
            for (MyNewsBean news : newsList) {
                // readSign 0 means unread, and the scan stops at the first one. For example,
                // values 1, 0, 1 stop at the second item.
                if (news.getReadSign() == 0) {
                    hasUnread = true;
                    break;
                }
            }
        } else {
            markAllView.setVisibility(View.GONE);
        }
        if (hasUnread) {
            markAllView.setBackground(StringUtils2.createShapeDrawable(0, 0, R.color.cl_e3be77, R.color.cl_e3be77));
            ClickHelper.setClickListener(markAllView,this);
        } else {
            markAllView.setBackground(StringUtils2.createShapeDrawable(0, 0, R.color.cl_d0d0d0, R.color.cl_d0d0d0));
            ClickHelper.setClickListener(markAllView,null);
        }
    }

    @Override
    public void finishRefresh() {
        if (refreshLayout != null) {
            // Ends the load-more animation started in onLoadMore.
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the button on return from NewsDetailActivity, since the opened item was marked
        // read locally without updating the button.
        updateMarkAllState();
    }

    @Override
    public void setLoadingLayoutState(int stateNetWorkSlow) {
        // The base class runs first. State 2 then hides the button and shows the empty picture,
        // and state 1 shows the button again; other states leave it unchanged.
        super.setLoadingLayoutState(stateNetWorkSlow);
        if (stateNetWorkSlow == 2) {
            markAllView.setVisibility(View.GONE);
            loading_layout.showEmptyImage(R.drawable.ai_v510_ic_def_empty, "", "", null);
        } else if (stateNetWorkSlow == 1) {
            markAllView.setVisibility(View.VISIBLE);
        }
    }
}
