/*
 * Shows a RecyclerView of mixed items: each ClassListBean becomes a class card, and any other item
 * is cast to a list of BannerEntity and shown as a 120dp BaseBanner. A card's status text and
 * click code come from its class status. Today's lesson row with its live and mock buttons appears
 * only for a status-0 class with a lesson today. Every tap goes to one OnItemClickListener as
 * position, class and code. setData and setmDataArrayList do not notify the adapter, while
 * removeClass does.
 */
package com.evdanix.ai_class.ui.home.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.ui.mycertificate.bean.OnItemClickListener;
import com.evdanix.ai_class.ui.mycertificate.bean.OnItemLongClickListener;
import com.evdanix.module_frame.ai_class.ClassListBean;
import com.evdanix.tool_core.entity.BannerEntity;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix.tool_core.utils.UrlUtils;
import com.evdanix.tool_core.view.BaseBanner;

import java.util.List;

/**
 * The user's classes, under the banners when the first item is a banner list. A class's card
 * reports what was clicked by a code: the card 16715793 (open the class; an expired class
 * 16711939, a class left 16711940, a paid period over 16711942, an instalment due 16711956),
 * today's live lesson 16711938, its mock exam 16711941, the teaching service 16711943.
 */
public class ClassListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Any item that is not a ClassListBean gets the banner type.
     */
    private static final int TYPE_BANNER = 1;
    private static final int TYPE_CLASS = 2;

    private final Activity activity;
    /**
     * The first two constructors keep the caller's own list, so changes made through either side
     * reach the other.
     */
    public List<Object> mDataArrayList;
    private final OnItemClickListener<Object> listener;
    private final BaseBanner.OnBannerItemClickListener bannerListener;
    /**
     * Optional; when null, cards have no long click.
     */
    private OnItemLongClickListener<ClassListBean> longClickListener;
    /** A page's own list (past classes, search results): it offers no way to the past classes. */
    private boolean plainList;
    /**
     * Only matters when plainList is false, and then only on the last item.
     */
    private boolean hasPastCourse;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public ClassListAdapter(Activity activity, List<Object> data, OnItemClickListener listener,
                            BaseBanner.OnBannerItemClickListener bannerListener) {
        this.activity = activity;
        this.mDataArrayList = data;
        this.listener = listener;
        this.bannerListener = bannerListener;
    }

    /** A class list whose classes may be pinned by a long click. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public ClassListAdapter(Activity activity, List data, OnItemClickListener listener,
                            BaseBanner.OnBannerItemClickListener bannerListener,
                            OnItemLongClickListener<ClassListBean> longClickListener) {
        this(activity, data, listener, bannerListener);
        this.longClickListener = longClickListener;
    }

    /** A page's own list of classes (plainList), as the past classes and search pages show it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public ClassListAdapter(Activity activity, List data, boolean plainList, OnItemClickListener listener,
                            BaseBanner.OnBannerItemClickListener bannerListener,
                            OnItemLongClickListener<ClassListBean> longClickListener) {
        // Copies the list, so later changes to the caller's list no longer reach the adapter and
        // removals here leave the caller's list alone.
        this(activity, new java.util.ArrayList<Object>(data), listener, bannerListener, longClickListener);
        this.plainList = plainList;
    }

    public List<Object> getmDataArrayList() {
        return mDataArrayList;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setmDataArrayList(List data) {
        // Appends rather than replaces, with no notify, so the caller must notify.
        mDataArrayList.addAll(data);
    }

    /** The list's items become these. */
    public void setData(List<Object> data) {
        // Empties and refills the same list object in place; no notify is sent.
        mDataArrayList.clear();
        mDataArrayList.addAll(data);
    }

    /** Whether the user has expired classes: the last class then offers the way to them. */
    public void setHasPastCourse(boolean hasPastCourse) {
        this.hasPastCourse = hasPastCourse;
    }

    /** Removes the class of the classStudentId; answers how many items are left. */
    public int findPosition(long classStudentId) {
        // Forwards to removeClass, so calling it removes the class, and it answers a count rather
        // than a position.
        return removeClass(classStudentId);
    }

    /** The screen turned or resized: the cards are laid out again. */
    public void updateConfiguration(android.content.res.Configuration newConfig) {
        // Rebinds every item; newConfig is not read.
        notifyDataSetChanged();
    }

    /** Removes the class of the classStudentId; answers how many items are left. */
    public int removeClass(long classStudentId) {
        // Banners are skipped and only the first match is removed. With no match nothing changes,
        // so 5 items answer 5.
        for (int i = 0; i < mDataArrayList.size(); i++) {
            Object item = mDataArrayList.get(i);
            if (item instanceof ClassListBean && ((ClassListBean) item).getClassStudentId() == classStudentId) {
                mDataArrayList.remove(i);
                notifyItemRemoved(i);
                break;
            }
        }
        return mDataArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type is chosen from the item's runtime class alone.
        return mDataArrayList.get(position) instanceof ClassListBean ? TYPE_CLASS : TYPE_BANNER;
    }

    @Override
    public int getItemCount() {
        return mDataArrayList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_BANNER) {
            // 120dp is converted to pixels, so density 3 gives 360px.
            BaseBanner<BannerEntity> banner = new BaseBanner<>(activity);
            banner.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (120 * activity.getResources().getDisplayMetrics().density)));
            banner.setOnBannerItemClickListener(bannerListener);
            // An empty subclass, because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(banner) {
            };
        }
        return new ClassHolder(LayoutInflater.from(activity).inflate(R.layout.ai_item_class_list, parent, false));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = mDataArrayList.get(position);
        // A non-class item is assumed to be a List of BannerEntity; any other type fails the cast.
        if (!(item instanceof ClassListBean)) {
            ((BaseBanner<BannerEntity>) holder.itemView).setItems((List<BannerEntity>) item,
                    entity -> UrlUtils.getImageUrl(entity.getImage()));
            return;
        }
        final ClassListBean bean = (ClassListBean) item;
        final ClassHolder classHolder = (ClassHolder) holder;
        classHolder.title.setText(bean.getClassTypeTitle());
        String state;
        final int openCode;
        // Statuses 1 to 4 pick a fixed text and a code. Any other status, 0 included, shows the
        // end date when classStopTime is positive, else blank text, and opens the class.
        switch (bean.getClassStatus()) {
            case 1:
                state = "已过期";
                openCode = 16711939;
                break;
            case 2:
                state = "已退班";
                openCode = 16711940;
                break;
            case 3:
                state = "已过服务期";
                openCode = 16711942;
                break;
            case 4:
                state = "待付分期款";
                openCode = 16711956;
                break;
            default:
                state = bean.getClassStopTime() > 0 ? "有效期至" + DateUtils.formatDate(bean.getClassStopTime()) : "";
                openCode = 16715793;
        }
        classHolder.state.setText(state);
        // Both a today course id above 0 and status 0 are needed, so a status-2 class with a
        // lesson today shows none of the three views.
        boolean hasToday = bean.getTodayCourseId() > 0 && bean.getClassStatus() == 0;
        classHolder.today.setVisibility(hasToday ? View.VISIBLE : View.GONE);
        classHolder.living.setVisibility(hasToday ? View.VISIBLE : View.GONE);
        classHolder.mock.setVisibility(hasToday ? View.VISIBLE : View.GONE);
        if (hasToday) {
            classHolder.today.setText("今日：" + bean.getTodayCourseName() + " "
                    + DateUtils.formatTime(bean.getTodayCourseStartTime(), "HH:mm") + "-"
                    + DateUtils.formatTime(bean.getTodayCourseEndTime(), "HH:mm"));
        }
        // The service button shows only for status 0.
        classHolder.service.setVisibility(bean.getClassStatus() == 0 ? View.VISIBLE : View.GONE);
        // The listeners are replaced on each bind, so a recycled holder carries this class and its
        // current code.
        classHolder.itemView.setOnClickListener(v -> click(classHolder, bean, openCode));
        classHolder.living.setOnClickListener(v -> click(classHolder, bean, 16711938));
        classHolder.mock.setOnClickListener(v -> click(classHolder, bean, 16711941));
        classHolder.service.setOnClickListener(v -> click(classHolder, bean, 16711943));
        // Passing null clears a long click left on a recycled holder. Returning true consumes the
        // long press, so no click follows it.
        classHolder.itemView.setOnLongClickListener(longClickListener == null ? null : v -> {
            longClickListener.OnItemLongClick(classHolder.getAdapterPosition(), bean, openCode);
            return true;
        });
        // For example, with 4 items only position 3 can show the link.
        classHolder.past.setVisibility(!plainList && hasPastCourse && position == mDataArrayList.size() - 1
                ? View.VISIBLE : View.GONE);
        // Every card's link jumps through IntentHelper with the same code 61544 and no extras.
        classHolder.past.setOnClickListener(v -> com.evdanix.tool_core.helper.IntentHelper.jump(61544, null));
    }

    /**
     * The position is read at tap time, so it stays right after removals, though it may be -1
     * while the holder is being removed. A null listener drops the tap.
     */
    private void click(ClassHolder holder, ClassListBean bean, int code) {
        if (listener != null) {
            listener.OnItemClick(holder.getAdapterPosition(), bean, code);
        }
    }

    /**
     * Looks up the card's seven views once, when the holder is created.
     */
    static class ClassHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView state;
        final TextView today;
        final TextView living;
        final TextView mock;
        final TextView service;
        final TextView past;

        ClassHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_class_list_title);
            state = view.findViewById(R.id.tv_class_list_state);
            today = view.findViewById(R.id.tv_class_list_today);
            living = view.findViewById(R.id.tv_class_list_living);
            mock = view.findViewById(R.id.tv_class_list_mock);
            service = view.findViewById(R.id.tv_class_list_service);
            past = view.findViewById(R.id.tv_class_list_past);
        }
    }
}
