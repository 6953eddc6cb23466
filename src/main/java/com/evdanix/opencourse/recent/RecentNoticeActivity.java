/*
 * Shows upcoming open classes in a list made of String date headers and OpenClassesEntity rows,
 * with a sticky header that follows the scroll. Classes handed over from the home screen as JSON
 * are split into today's and other days, sorted, given date headers and kept in todayDatas and
 * otherDatas. Each later showDatas call puts them ahead of the list the presenter loads. Row
 * clicks, grouped by an action code, open details, toggle a subscription, share, play a replay or
 * load red-packet teams. A detail screen's result updates the matching row. onResume refreshes the
 * title's unread dot and reloads when the logged-in user has changed.
 */
package com.evdanix.opencourse.recent;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.frame.AccountManager;
import com.evdanix.frame.AppConfig;
import com.evdanix.frame.SkuHelper;
import com.evdanix.library.duia_utils.DpUtils;
import com.evdanix.onlineconfig.api.OnlineConfig;
import com.evdanix.opencourse.OpenCourseManager;
import com.evdanix.opencourse.R;
import com.evdanix.opencourse.info.OpenCourseDetailActivity;
import com.evdanix.opencourse.other.ShareActionListener;
import com.evdanix.opencourse.other.ShareHelper;
import com.evdanix.opencourse.other.StickyHeaderDecoration;
import com.evdanix.opencourse.recent.adapter.RecentNoticeAdapter;
import com.evdanix.opencourse.recent.contract.RecentNoticeContract;
import com.evdanix.opencourse.recent.presenter.RecentNoticePresenter;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.callback.RecentNoticeView;
import com.evdanix.tool_core.dialog.CourseLivingRedDialog;
import com.evdanix.tool_core.dialog.OneBtTitleContentDialog;
import com.evdanix.tool_core.entity.OpenClassesEntity;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.IntentHelper;
import com.evdanix.tool_core.helper.TimeHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix.tool_core.utils.StringUtils2;
import com.evdanix.tool_core.view.ProgressDialog;
import com.evdanix.tool_core.view.ProgressFrameLayout;
import com.evdanix.tool_core.view.TitleView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import io.reactivex.disposables.Disposable;

import live.player.core.LivePlayerManager;

public class RecentNoticeActivity extends DActivity implements TitleView.OnTitleClickListener, RecentNoticeContract, ShareActionListener, RecentNoticeView {

    private TitleView titleView;
    private RecyclerView recyclerView;
    private RecentNoticeAdapter adapter;
    /**
     * 右侧红点
     */
    private View rightRedDot;
    /**
     * 首页传进来的数据
     */
    private List<OpenClassesEntity> openClasses;
    private View noticeTopView;
    private long skuId;
    /**
     * Despite its name, this holds the user id recorded at the last load; onResume compares it to
     * detect an account switch.
     */
    private long lastDate;
    private boolean replayEnabled;
    /**
     * Holds hasConsult(skuId); when true the title's right button opens consult instead of
     * sharing, and the unread dot is updated.
     */
    private boolean shareEnabled;
    private RecentNoticePresenter presenter;
    /**
     * Today's home classes with headers added, or null when there are none; otherDatas works the
     * same way for every other day.
     */
    private List<Object> todayDatas;
    private List<Object> otherDatas;
    private ProgressDialog shareLoadingDialog;
    private Disposable shareDisposable;
    private ProgressFrameLayout stateLayout;
    /**
     * The last list passed to showDatas, kept without the home classes so setOpenClasses can merge
     * it again.
     */
    private List<Object> displayDatas;

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        titleView = (TitleView) FBIA(R.id.title_recent_notice);
        recyclerView = (RecyclerView) FBIA(R.id.rlv_recent_notice);
        noticeTopView = FBIA(R.id.iv_notice_top);
        rightRedDot = FBIA(R.id.v_right_red);
        stateLayout = (ProgressFrameLayout) FBIA(R.id.state_layout);
    }

    @Override
    public void initListener() {
        ClickHelper.setOnClickListener(noticeTopView, this);
        // The button to jump back to the top appears once the estimated scroll passes two screen
        // heights, and it hides again when the estimate drops below that.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (getScrolledDistance() > DpUtils.getScreenHeight(RecentNoticeActivity.this) * 2) {
                    noticeTopView.setVisibility(View.VISIBLE);
                } else {
                    noticeTopView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.oci_activity_home_recent_notice;
    }

    @Override
    public void initDataBeforeView() {
        presenter = new RecentNoticePresenter(this);
        String openClassesStr = getIntent().getStringExtra("homeData");
        // -1 marks a missing extra; any value of 0 or less falls back to SkuHelper's current sku
        // below.
        skuId = getIntent().getLongExtra("skuId", -1);
        if (StringUtils2.hasText(openClassesStr)) {
            openClasses = new Gson().fromJson(openClassesStr, new TypeToken<List<OpenClassesEntity>>() {
            }.getType());
            splitClassesByDate();
        }
        if (skuId <= 0) {
            skuId = SkuHelper.getSkuId(this);
        }

        // In app type 1, replay depends on online config, and parseBoolean gives false for a missing
        // value or anything but "true". Every other app type always allows replay.
        if (AppConfig.getAppType() == 1) {
            replayEnabled = Boolean.parseBoolean(OnlineConfig.getInstance().getConfigValue(this, "open_course_able_replay"));
        } else {
            replayEnabled = true;
        }

    }

    /**
     * Rebuilds todayDatas and otherDatas from openClasses, and sets both to null when a group is
     * empty or when openClasses is null.
     */
    private void splitClassesByDate() {
        long currentDate = DateUtils.getDayStart(TimeHelper.getCurrentTime());
        List<OpenClassesEntity> today = new ArrayList<>();
        List<OpenClassesEntity> other = new ArrayList<>();
        if (openClasses != null) {
            for (OpenClassesEntity openClass : openClasses) {
                // The match is an exact equality with the day start, so a class belongs to today
                // only if its startDate is stored as that day's midnight value.
                if (openClass.getStartDate() == currentDate) {
                    today.add(openClass);
                } else {
                    other.add(openClass);
                }
            }
            if (today.size() > 0) {
                todayDatas = ShareHelper.addDateHeaders(ShareHelper.sortByTime(today));
            } else {
                todayDatas = null;
            }
            if (other.size() > 0) {
                // Orders by start date and, within the same date, by parsed start time; the
                // pre-KitKat branches give the same ordering without Integer.compare or
                // Long.compare.
                Collections.sort(other, new Comparator<OpenClassesEntity>() {
                    @Override
                    public int compare(OpenClassesEntity o1, OpenClassesEntity o2) {
                        if (o1.getStartDate() == o2.getStartDate()) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                //使用Java1.7提供的Integer.compare(int x, int y)
                                return Integer.compare(DateUtils.parseTime(o1.getStartTime()),
                                        DateUtils.parseTime(o2.getStartTime()));
                            } else {
                                return DateUtils.parseTime(o1.getStartTime()) - DateUtils.parseTime(o2.getStartTime());
                            }
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                return Long.compare(o1.getStartDate(), o2.getStartDate());
                            } else {
                                return (o1.getStartDate() == o2.getStartDate() ? 0 : (o1.getStartDate() - o2.getStartDate() > 0 ? 1 : -1));
                            }
                        }
                    }
                });
                // Headers are added after sorting, so each date heading comes directly before that
                // date's classes.
                otherDatas = ShareHelper.addDateHeaders(other);
            } else {
                otherDatas = null;
            }
        } else {
            todayDatas = null;
            otherDatas = null;
        }
    }

    //获取滚动的像素距离
    public int getScrolledDistance() {
        // Estimates the distance from fixed row heights, because RecyclerView gives no total
        // offset here. Example: header, class, class with first visible position 2 gives 55 + 95 +
        // 95 = 245 dp. With an empty list the position is -1, the loop does not run, and the
        // result is 0.
        int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();//获取可视的第一个view
        List<Object> items = adapter.getDatas();
        int itemHeight = 0;
        for (int i = 0; i <= firstVisibleItemPosition; i++) {
            if (items.get(i) instanceof String) {
                itemHeight = itemHeight + DpUtils.dp2px(this, 55);
            } else {
                itemHeight = itemHeight + DpUtils.dp2px(this, 95);
            }
        }
        return itemHeight;
    }

    @Override
    public void initDataAfterView() {
        presenter.loadOpenClasses(skuId);
        // Records which user this load was for, so onResume reloads only after the account
        // changes.
        lastDate = AccountManager.getUserId();
    }


    /**
     * 最新预告点击事件
     *
     * @param item   点击条目的数据
     * @param action 点击对应的位置
     */
    @Override
    public void OnItemClick(int position, Object item, int action) {
        // Action codes come from the adapter: 0 opens details, 1 toggles a subscription, 2 shares,
        // 3 plays a replay and 4 loads the red-packet team list.
        if (action == 0) {
            // Request code 0x1b is matched in onActivityResult to pick up subscription changes
            // made on the detail screen.
            startActivityForResult(new Intent(this, OpenCourseDetailActivity.class)
                    .putExtra("open_course", new Gson().toJson(((OpenClassesEntity) item)))
                    , 0x1b);
        } else if (action == 1) {
            if (AccountManager.isLogin()) {
                // The entity is read from the adapter at the given position rather than from item,
                // and is then passed to the presenter with the current state.
                OpenClassesEntity openClass = (OpenClassesEntity) adapter.getDatas().get(position);
                // A class whose state is 1 is sent with 1, and every other state with 0.
                presenter.changeSubscribe(skuId, openClass, openClass.getState() == 1 ? 1 : 0);
            } else {
                //去登录
                Bundle bundle = new Bundle();
                bundle.putString("type", "duiaapp");
                bundle.putString("task", "finish");
                bundle.putString("scene", "home_page");
                bundle.putString("position", "r_syzcwz_homeregister");
                IntentHelper.sendIntent(61591, bundle);
            }
        } else if (action == 2) {
            OpenCourseManager.getInstance().getCallback().share(((OpenClassesEntity) item));
        } else if (action == 3) {
            if (replayEnabled) {
                OpenCourseManager.getInstance().getCallback().playReplay(((OpenClassesEntity) item));
            } else {
                // Shown when replay is disabled. The player is told a dialog is up after show(),
                // and the dismiss listener tells it the dialog has gone.
                OneBtTitleContentDialog dialog = OneBtTitleContentDialog.getInstance(true, true, Gravity.CENTER);
                dialog.setDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Paired with the onDialogShow() call made right after show().
                        LivePlayerManager.getInstance().onDialogDismiss();
                    }
                });
                dialog.setTitleTv("本场直播课已结束")
                        .setContentTv("课程回放请联系学习规划师\n或关注示例学院公众号领取听课权限")
                        .setActionTv("知道了")
                        .setActionType(1)
                        .setActionRightColor(R.color.cl_00c693)
                        .show(getSupportFragmentManager(), "");
                LivePlayerManager.getInstance().onDialogShow();
            }
        } else if (action == 4) {
            presenter.loadLivingRed();
        }
    }

    @Override
    public void RequestInterfaceAgain() {
        initDataAfterView();
    }

    @Override
    public void showEmptyState() {
        // When the presenter finds nothing but home classes exist, those are shown on their own
        // instead of the empty image.
        if (openClasses == null) {
            stateLayout.showEmptyImage(R.drawable.oci_v3_0_ic_openclass_empty, "今日无课", "", null);
        } else {
            showDatas(null);
        }
    }

    /**
     * A null list means no loaded data. Home classes are prepended: today's first, then the other
     * days after them, both ahead of the loaded list. A non-null list is copied
     * before they are added, so that showing it again adds them only once.
     */
    @Override
    public void showDatas(List<Object> list) {
        showLoading();
        // Saved before merging so that a later setOpenClasses call can rebuild the view from the
        // same loaded list.
        displayDatas = list;
        List<Object> datas;
        if (list == null) {
            if (openClasses == null) {
                stateLayout.showEmptyImage(R.drawable.oci_v3_0_ic_openclass_empty, "今日无课", "", null);
                return;
            } else {
                datas = new ArrayList<>();
                if (todayDatas != null) {
                    datas.addAll(0, todayDatas);
                }
                if (otherDatas != null) {
                    // Other-day classes go right after today's block, at index 0 when today has
                    // none. Example: 3 today rows and 4 other rows fill indexes 0–2 and then 3–6,
                    // ahead of the loaded rows.
                    datas.addAll(todayDatas == null ? 0 : todayDatas.size(), otherDatas);
                }
            }
        } else {
            datas = new ArrayList<>(list);
            if (openClasses != null) {
                if (todayDatas != null) {
                    datas.addAll(0, todayDatas);
                }
                if (otherDatas != null) {
                    datas.addAll(todayDatas == null ? 0 : todayDatas.size(), otherDatas);
                }
            }
        }

        // The content layout is shown only when the merged list is non-empty; otherwise the state
        // layout is left as it is.
        if (StringUtils2.isNotEmpty(datas)) {
            stateLayout.showContent();
        }

        if (adapter == null) {
            adapter = new RecentNoticeAdapter(this, datas, this);
            recyclerView.setAdapter(adapter);
            // The header provider walks back from the position to the nearest String item in the
            // list given when the adapter was created, and returns an empty string if none comes
            // before it.
            recyclerView.addItemDecoration(new StickyHeaderDecoration(this, new StickyHeaderDecoration.HeaderTextProvider() {
                @Override
                public String getHeaderText(int position) {
                    for (int i = position; i >= 0; i--) {
                        if (datas.get(i) instanceof String) {
                            return (String) datas.get(i);
                        }
                    }
                    return "";
                }
            }));
        } else {
            // Later calls keep the same adapter and refill its list in place, so the decoration
            // and the scroll estimate read the updated items.
            if (datas != adapter.getDatas()) {
                adapter.getDatas().clear();
                adapter.getDatas().addAll(datas);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setOpenClasses(List<OpenClassesEntity> datas) {
        // Replaces the home classes, then re-splits them and redisplays with the last loaded list,
        // so both sources stay merged.
        openClasses = datas;
        splitClassesByDate();
        showDatas(displayDatas);
    }

    @Override
    public void hideShareLoading() {
        if (shareLoadingDialog != null) {
            shareLoadingDialog.dismiss();
        }
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {

        titleView.setBgColor(R.color.cl_ffffff).setLeftView(R.drawable.tc_v3_0_title_back_img_black, 10, 17,
                new TitleView.OnTitleClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                })
                .setMiddleView(getString(R.string.oci_home_recent_notice), 18, R.color.cl_333333);
        if (OpenCourseManager.getInstance().getCallback().isShowTitleRight()) {
            // Decided once, when the view is built; onResume and the right button both read this
            // value.
            shareEnabled = OpenCourseManager.getInstance().getCallback().hasConsult(skuId);
            titleView.setRightView(shareEnabled ? R.drawable.oci_v453_ic_home_zx : R.drawable.oci_v489_ic_home_share, 22, 22, new TitleView.OnTitleClickListener() {
                @Override
                public void onClick(View view) {
                    if (shareEnabled) {
                        OpenCourseManager.getInstance().getCallback().openConsult();
                    } else {
                        ShareHelper.share(RecentNoticeActivity.this, RecentNoticeActivity.this);
                    }
                }
            });
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void hideLoading() {
        setLoadingLayoutState(0);
    }

    @Override
    public void showLoading() {
        setLoadingLayoutState(1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0x48 is the result code the detail screen returns with an updated class in the
        // "open_course" extra; any other code leaves the list unchanged.
        if (requestCode == 0x1b && resultCode == 0x48) {
            OpenClassesEntity openClass = null;
            String openClassStr = data.getStringExtra("open_course");
            if (StringUtils2.hasText(openClassStr)) {
                openClass = new Gson().fromJson(openClassStr, OpenClassesEntity.class);
            }
            if (adapter != null) {
                List<Object> datas = adapter.getDatas();
                // Nothing is updated if the extra could not be parsed or the adapter has no items.
                if (openClass == null || !StringUtils2.isNotEmpty(datas)) {
                    return;
                }
                // Only the first entity with a matching id gets the new subscription count and
                // state, and then the loop stops.
                for (Object data1 : datas) {
                    if (data1 instanceof OpenClassesEntity) {
                        OpenClassesEntity entity = (OpenClassesEntity) data1;
                        if (entity.getId() == openClass.getId()) {
                            entity.setSubscribeNum(openClass.getSubscribeNum());
                            entity.setState(openClass.getState());
                            onSubscribeNumChanged(entity.getSubscribeNum());
                            return;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_notice_top) {
            // Posting to the view's queue runs the scroll after pending layout work. scrollTo(0,
            // 0) follows scrollToPosition(0) to also reset the raw offset.
            noticeTopView.post(new Runnable() {
                @Override
                public void run() {
                    recyclerView.scrollToPosition(0);
                    recyclerView.scrollTo(0, 0);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //显示红点
        if (OpenCourseManager.getInstance().getCallback().isShowTitleRight() && shareEnabled) {
            String type = OpenCourseManager.getInstance().getCallback().getConsultType();
            // Type "1" uses getUnreadCount and type "2" uses getOtherUnreadCount. Any other type
            // leaves the dot as it was.
            if (type.equals("1")) {
                if (OpenCourseManager.getInstance().getCallback().getUnreadCount() == 0) {
                    rightRedDot.setVisibility(View.GONE);
                } else {
                    rightRedDot.setVisibility(View.VISIBLE);
                }
            } else if (type.equals("2")) {
                if (OpenCourseManager.getInstance().getCallback().getOtherUnreadCount() == 0) {
                    rightRedDot.setVisibility(View.GONE);
                } else {
                    rightRedDot.setVisibility(View.VISIBLE);
                }
            }
        }
        // Reloads the class list only when the logged-in user differs from the one recorded at the
        // last load, then records the new id.
        if (lastDate != AccountManager.getUserId()) {
            presenter.loadOpenClasses(skuId);
            lastDate = AccountManager.getUserId();
        }
        // Runs on every resume. The sku id is narrowed to int for this call.
        presenter.refreshData((int) skuId);
    }

    @Override
    public void onShareSubscribe(Disposable disposable) {
        // A new share request replaces the previous one, so only one share subscription is live at
        // a time.
        if (shareDisposable != null) {
            shareDisposable.dispose();
        }
        shareDisposable = disposable;
    }

    @Override
    public void showLivingRedDialog(ArrayList<String> teamList) {
        if (StringUtils2.isNotEmpty(teamList)) {
            CourseLivingRedDialog.getInstance(true, false, Gravity.CENTER)
                    .setTeamList(teamList)
                    .show(getSupportFragmentManager(), null);
        } else {
            ToastHelper.showToast(getString(R.string.str_duia_tc_net_error_tip));
        }

    }

    @Override
    public void showShareLoading() {
        // The dialog is created once and reused on later calls. Dismissing it, including by a tap
        // outside since it is cancelable, disposes the pending share request.
        if (shareLoadingDialog == null) {
            shareLoadingDialog = new ProgressDialog();
            shareLoadingDialog.setDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (shareDisposable != null) {
                        shareDisposable.dispose();
                        shareDisposable = null;
                    }
                }
            });
            shareLoadingDialog.setOutsideCancelable(true);
            shareLoadingDialog.setLoadingText("加载中...");
        }
        shareLoadingDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void onSubscribeNumChanged(int subscribeNum) {
        // The count is not used here: the entity was already updated by the caller, so this only
        // redraws the rows.
        adapter.notifyDataSetChanged();
    }
}
