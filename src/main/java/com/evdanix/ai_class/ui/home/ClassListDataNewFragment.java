/*
 * Shows one tab of a class list, picked by the "intent_int_index" argument: 0 lists every class, 1
 * system classes, 2 topic courses and 3 extra classes. Course and banner data arrive as event bus
 * events; the course list is split by type, the tab's share goes into a RecyclerView through
 * ClassListAdapter with the banner list as an optional first item, and an empty share shows the
 * tip text plus, outside tab 2, a past-course link. Item clicks are reposted on the bus, and a
 * long click opens a reused popup that toggles the pinned state through ClassListPresenter, whose
 * result is also reposted.
 */
package com.evdanix.ai_class.ui.home;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.ui.home.adapter.ClassListAdapter;
import com.evdanix.ai_class.ui.home.contract.ClassListView;
import com.evdanix.ai_class.ui.home.presenter.ClassListPresenter;
import com.evdanix.ai_class.ui.home.event.ClassListBannerDataEvent;
import com.evdanix.ai_class.ui.home.event.ClassListClickEvent;
import com.evdanix.ai_class.ui.home.event.ClassListDataNewEvent;
import com.evdanix.ai_class.ui.home.event.ClassesTopEvent;
import com.evdanix.ai_class.ui.home.event.DelPastClassEvent;
import com.evdanix.ai_class.ui.home.event.HasPastCourseEvent;
import com.evdanix.ai_class.ui.home.view.ClassTopHelper;
import com.evdanix.ai_class.ui.mycertificate.bean.OnItemClickListener;
import com.evdanix.ai_class.ui.mycertificate.bean.OnItemLongClickListener;
import com.evdanix.module_frame.ai_class.AiClassFrameHelper;
import com.evdanix.module_frame.ai_class.ClassListBean;
import com.evdanix.tool_core.base.BaseView;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.entity.BannerEntity;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.IntentHelper;
import com.evdanix.tool_core.helper.TrackHelper;
import com.evdanix.tool_core.utils.StringUtils2;
import com.evdanix.tool_core.view.BaseBanner;
import com.evdanix.tool_core.view.ProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassListDataNewFragment extends DFragment implements OnItemClickListener, BaseBanner.OnBannerItemClickListener, OnItemLongClickListener<ClassListBean>, ClassListView {
    private RecyclerView listView;
    private View dataScrollView;
    private TextView tipText;
    private View dataContainer;
    private View pastCourseNoView;
    private ClassListPresenter presenter;
    private boolean hasPastCourse;
    /**
     * Kept so showClassList can put the banner list at position 0; the adapter's first item is
     * therefore either this list or a ClassListBean.
     */
    private List<BannerEntity> banners;
    /**
     * Selects the tip text and which subset of courses the tab shows; tab 2 never shows the
     * past-course link or passes the past flag to the adapter.
     */
    private int index;
    private ClassListAdapter adapter;
    private ProgressDialog loadingDialog;
    private PopupWindow popupWindow;


    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_fragment_class_list_data_new;
    }

    @Override
    public void initDataBeforeView() {
        // Bundle.getInt returns 0 for a missing key, so a fragment created without the index acts
        // as the all-classes tab.
        index = getArguments().getInt("intent_int_index");
        presenter = new ClassListPresenter(this);
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        listView = (RecyclerView) FBIF(R.id.rlv_class_list_data);
        dataContainer = FBIF(R.id.fl_list_data);
        dataScrollView = FBIF(R.id.nsv_class_list_data);
        tipText = (TextView) FBIF(R.id.tv_tip);
        pastCourseNoView = FBIF(R.id.tv_past_course_no);
    }

    @Override
    public void initListener() {
        ClickHelper.setClickListener(pastCourseNoView, this);
    }

    @Override
    public void initDataAfterView() {
    }


    /**
     * 初始化View
     */
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        listView.setLayoutManager(new LinearLayoutManager(activity));
        listView.setNestedScrollingEnabled(true);
        listView.setFocusableInTouchMode(false);
        if (index == 0) {
            tipText.setText("暂无课程");
        } else if (index == 1) {
            tipText.setText("暂无系统班");
        } else if (index == 2) {
            tipText.setText("未购买专题课");
        } else if (index == 3) {
            tipText.setText("暂无加课");
        }
        // The empty state is shown until the first data event arrives.
        showEmptyState();
    }


    /**
     * A null list removes the banner item at the head if one is there; a new list is inserted at 0
     * when the head is a course, or replaces the head when the text forms differ; nothing changes
     * when no adapter exists yet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClassListBannerDataEvent(ClassListBannerDataEvent event) {
        List<BannerEntity> list = event.getDatas();
        if (list == null) {
            if (banners != null) {
                banners = null;
                if (adapter != null) {
                    if (!(adapter.getmDataArrayList().get(0) instanceof ClassListBean)) {
                        adapter.getmDataArrayList().remove(0);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        } else {
            banners = list;
            if (adapter != null) {
                if (adapter.getmDataArrayList().get(0) instanceof ClassListBean) {
                    adapter.getmDataArrayList().add(0, banners);
                    adapter.notifyDataSetChanged();
                } else if (!adapter.getmDataArrayList().get(0).toString().equals(banners.toString())) {
                    adapter.getmDataArrayList().remove(0);
                    adapter.getmDataArrayList().add(0, banners);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Each event rebuilds all three subsets from scratch, and hasPastCourse is updated before
     * display so the empty state uses the new value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClassListDataNewEvent(ClassListDataNewEvent event) {
        hasPastCourse = event.isHasPastCourse();
        List<ClassListBean> datas = event.getDatas();
        //系统班
        List<ClassListBean> mSystemClass = new ArrayList();
        //专题课
        List<ClassListBean> mTopicClass = new ArrayList();
        //加课
        List<ClassListBean> mExtraClass = new ArrayList();
        for (ClassListBean classListBean : datas) {
            // classCourseType 12 is checked first, so a course with type 12 and courseType 1
            // counts as an extra class only; anything matching neither goes to the system list.
            if (classListBean.getClassCourseType() == 12) {
                mExtraClass.add(classListBean);
                continue;
            }
            if (classListBean.getCourseType() == 1) {
                mTopicClass.add(classListBean);
                continue;
            }
            mSystemClass.add(classListBean);
        }
        // Tab 0 shows the full unsplit list, so it also contains every course of the other three
        // tabs.
        if (index == 0) {
            if (StringUtils2.isNotEmpty(datas)) {
                showClassList(datas);
            } else {
                showEmptyState();
            }
        } else if (index == 1) {
            if (StringUtils2.isNotEmpty(mSystemClass)) {
                showClassList(mSystemClass);
            } else {
                showEmptyState();
            }
        } else if (index == 2) {
            if (StringUtils2.isNotEmpty(mTopicClass)) {
                showClassList(mTopicClass);
            } else {
                showEmptyState();
            }
        } else if (index == 3) {
            if (StringUtils2.isNotEmpty(mExtraClass)) {
                showClassList(mExtraClass);
            } else {
                showEmptyState();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_past_course_no) {
            IntentHelper.jump(61544, null);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (adapter != null) {
            adapter.updateConfiguration(newConfig);
        }
    }

    /**
     * Example: with no banners the target is 0, and with a banner list of three entries it is 3;
     * when findPosition returns that value the empty state replaces the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDelPastClassEvent(DelPastClassEvent event) {
        if (adapter == null) {
            return;
        }
        int position = adapter.findPosition(event.getClassStudentId());
        if (position == (banners == null ? 0 : banners.size())) {
            showEmptyState();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the presenter created in initDataBeforeView.
        presenter.detachView();
    }


    /**
     * Tab 2 ignores this event, and nothing happens unless the flag actually changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHasPastCourseEvent(HasPastCourseEvent event) {
        if (index != 2) {
            if (event.getHasPast() != hasPastCourse) {
                hasPastCourse = event.getHasPast();
                if (adapter != null) {
                    adapter.setHasPastCourse(hasPastCourse);
                    // Every item is refreshed because the past-course flag affects the adapter as
                    // a whole, not one row.
                    adapter.notifyItemRangeChanged(0, adapter.getItemCount());
                }
                if (hasPastCourse) {
                    pastCourseNoView.setVisibility(View.VISIBLE);
                } else {
                    pastCourseNoView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void OnItemClick(int itemPosition, Object object, int viewType) {
        // The clicked item is cast to ClassListBean and forwarded through the bus rather than
        // handled here.
        EventBusHelper.post(new ClassListClickEvent(itemPosition, (ClassListBean) object, viewType));
    }


    /**
     * Root of the popup content, scaled in by the open animation; looked up once when the popup is
     * first built.
     */
    private View popRootView;


    /**
     * The popup is built on the first long click and reused; its content is refreshed with the
     * pressed course each time, and dismissing it resets the immersion bar with -1.
     */
    @Override
    public void OnItemLongClick(int position, ClassListBean bean, int viewType) {
        if (popupWindow == null) {
            popupWindow = ClassTopHelper.Companion.initPop(activity, new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    AiClassFrameHelper.getInstance().resetImmersionBar(-1);
                }
            });
            popRootView = popupWindow.getContentView().findViewById(R.id.cl_pop_root);
        }
        ClassTopHelper.Companion.resetPopData(activity, popupWindow.getContentView(), bean, new BaseView() {
            @Override
            public void onClick(View view) {
                // Toggles pinning: an isTop of 0 requests 1, and any other value requests 0.
                presenter.updateTop(bean.getClassStudentId(), bean.isTop() == 0 ? 1 : 0);
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation((View) activity.getWindow().getDecorView().findViewById(android.R.id.content), Gravity.CENTER, 0, 0);

        // Scales the popup root from 0.8 to full size on both axes over 200 ms.
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(popRootView, PropertyValuesHolder.ofFloat("scaleY", 0.8f, 1f), PropertyValuesHolder.ofFloat("scaleX", 0.8f, 1f));
        anim.setDuration(200).start();

        // The status bar is tinted while the popup is open and restored by the dismiss listener.
        AiClassFrameHelper.getInstance().resetImmersionBar(R.color.cl_99000000);
    }

    @Override
    public void onItemClick(Object object, int position) {
        BannerEntity bannerBean = (BannerEntity) object;
        int type;
        // A failure reading the banner type is logged and the jump goes ahead with type -1.
        try {
            type = bannerBean.getType();
        } catch (Exception e) {
            e("banner的类型配置异常！");
            type = -1;
        }
        AiClassFrameHelper.getInstance().handleClassAdJump(activity.getApplicationContext(), type, bannerBean, "vip班级列表", false);
        TrackHelper.trackPage("vip班级列表", null);
    }

    /**
     * The dialog is created once with an outside-cancelable loading message and shown again on
     * later calls through the child fragment manager.
     */
    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog();
            loadingDialog.setOutsideCancelable(true);
            loadingDialog.setMessage("加载中...");
        }
        loadingDialog.show(getChildFragmentManager(), null);
    }

    @Override
    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Hides the list and shows the tip area; the past-course link appears only outside tab 2 and
     * only when past courses exist.
     */
    private void showEmptyState() {
        dataScrollView.setVisibility(View.VISIBLE);
        if (index != 2 && hasPastCourse) {
            pastCourseNoView.setVisibility(View.VISIBLE);
        } else {
            pastCourseNoView.setVisibility(View.GONE);
        }
        dataContainer.setVisibility(View.GONE);
    }


    /**
     * The pin result is reposted as ClassesTopEvent for other listeners.
     */
    @Override
    public void onClassesTopClick(List<Integer> list) {
        EventBusHelper.post(new ClassesTopEvent());
    }

    /**
     * Builds the items with the banner list first, then the courses; the first call creates and
     * attaches the adapter, and later calls refill the adapter's own list in place so the banner
     * handler sees the same list.
     */
    private void showClassList(List<ClassListBean> mData) {
        dataScrollView.setVisibility(View.GONE);
        dataContainer.setVisibility(View.VISIBLE);
        List<Object> classList = new ArrayList<>();
        if (banners != null) {
            classList.add(banners);
        }
        classList.addAll(mData);
        if (adapter == null) {
            adapter = new ClassListAdapter(activity, classList, this, this, this);
            if (index != 2) {
                adapter.setHasPastCourse(hasPastCourse);
            }
            listView.setAdapter(adapter);
        } else {
            if (index != 2) {
                adapter.setHasPastCourse(hasPastCourse);
            }
            // Example: five items before and after only rebind rows 0 to 4, while going from five
            // to six items needs notifyDataSetChanged because the count changed.
            if (adapter.getmDataArrayList().size() == classList.size()) {
                adapter.getmDataArrayList().clear();
                adapter.getmDataArrayList().addAll(classList);
                adapter.notifyItemRangeChanged(0, classList.size());

            } else {
                adapter.getmDataArrayList().clear();
                adapter.getmDataArrayList().addAll(classList);
                adapter.notifyDataSetChanged();
            }
        }

    }

}
