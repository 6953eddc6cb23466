/*
 * A row of today's lives that inflates its layout in the constructor and is filled by bind, which
 * may run again when the row is reused. The text on its state label comes from stateText, which
 * JinqiItemView also uses.
 */
package com.evdanix.zhibo.zhiboadapter.itemview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.zhibo.R;
import com.evdanix.zhibo.bean.VideoList;

/** A row of today's lives: title, teacher and time, and its state. */
public class TodayItemView extends LinearLayout {

    /** Told when a row's state label is tapped. */
    public interface TodayItemListener {
        void onStateClick(int state);
    }

    public TodayItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.zhibo_item_video, this, true);
    }

    /**
     * The time reads as start, a hyphen and end; the teacher's name follows after two spaces and
     * is left out when null. For example, "19:00", "20:00" and teacher T give "19:00-20:00  T".
     */
    public void bind(final VideoList video, final TodayItemListener listener) {
        ((TextView) findViewById(R.id.zhibo_item_title)).setText(video.getTitle());
        ((TextView) findViewById(R.id.zhibo_item_time)).setText(video.getStartTime() + "-" + video.getEndTime()
                + (video.getTeacherName() == null ? "" : "  " + video.getTeacherName()));
        TextView state = findViewById(R.id.zhibo_item_state);
        state.setText(stateText(video));
        // A new listener is set on each bind, so a reused row reports the states of the video it
        // now shows; with a null listener the tap does nothing.
        state.setOnClickListener(v -> {
            if (listener != null) {
                listener.onStateClick(video.getStates());
            }
        });
    }

    /**
     * states 1 gives "直播中" and 2 gives "回放". Any other value, including 0, 3 or an unknown one,
     * gives "已预约" when the video is subscribed and "未开始" when it is not.
     */
    static String stateText(VideoList video) {
        switch (video.getStates()) {
            case 1:
                return "直播中";
            case 2:
                return "回放";
            default:
                return video.isSubscribed() ? "已预约" : "未开始";
        }
    }
}
