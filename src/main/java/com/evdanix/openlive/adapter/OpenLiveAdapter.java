/*
 * Binds each OpenLive to an ol_item_open_live row: title, start time, the teacher name when
 * enabled, and an action label chosen from states and state. Only a lesson that has not started
 * (states 0) passes taps on that label to the subscribe listener. A tap on the row itself goes to
 * the base adapter's item click listener.
 */
package com.evdanix.openlive.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.openlive.R;
import com.evdanix.openlive.bean.OpenLive;

/**
 * The live lessons of a page: title, teacher and time, and a button that subscribes (not
 * started), shows "living" or "recording".
 */
public class OpenLiveAdapter extends BaseQuickAdapter<OpenLive, BaseViewHolder> {

    /** A tap on a lesson's subscribe button. */
    public interface OnSubscribeClickListener {
        void onSubscribeClick(OpenLive openLive);
    }

    private final boolean showTeacher;
    private OnSubscribeClickListener subscribeClickListener;

    public OpenLiveAdapter(Activity activity, boolean showTeacher) {
        super(R.layout.ol_item_open_live);
        this.showTeacher = showTeacher;
    }

    public void addOnItemClickListener(OnItemClickListener listener) {
        setOnItemClickListener(listener);
    }

    public void setOnSubscribeClickListener(OnSubscribeClickListener listener) {
        this.subscribeClickListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final OpenLive item) {
        helper.setText(R.id.ol_item_title_tv, item.getTitle());
        helper.setText(R.id.ol_item_time_tv, item.getStartTime());
        // Blank rather than null when the teacher is hidden or unknown, so a recycled row never
        // keeps the previous teacher's name.
        helper.setText(R.id.ol_item_teacher_tv, showTeacher && item.getTeacherName() != null ? item.getTeacherName() : "");
        String action;
        if (item.getStates() == 1) {
            action = "直播中";
        } else if (item.getStates() == 2) {
            action = "回放";
        } else {
            // Not started: state 1 gives the subscribed label, and any other value gives the
            // subscribe label.
            action = item.getState() == 1 ? "已预约" : "预约";
        }
        helper.setText(R.id.ol_item_action_tv, action);
        helper.getView(R.id.ol_item_action_tv).setOnClickListener(v -> {
            // Living and recorded lessons ignore the tap, and so does every lesson while no
            // listener is set.
            if (item.getStates() == 0 && subscribeClickListener != null) {
                subscribeClickListener.onSubscribeClick(item);
            }
        });
    }
}
