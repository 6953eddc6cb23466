/*
 * A row of the recent-lives list that shares the caller's list and shows one entry of it, chosen
 * by position. Its views are found in afterViews, which JinqiItemView_ calls after inflating the
 * row layout, so bind works only after that. The state label uses TodayItemView.stateText.
 */
package com.evdanix.zhibo.zhiboadapter.itemview;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.zhibo.R;
import com.evdanix.zhibo.bean.VideoList;

import java.util.List;

/** A row of the recent lives; {@link JinqiItemView_#build} makes it with its views. */
public class JinqiItemView extends LinearLayout {

    /** Told when the list must be drawn again. */
    public interface JinqiItemListener {
        void refresh();
    }

    protected final List<VideoList> videos;
    protected final JinqiItemListener listener;
    protected TextView title;
    protected TextView time;
    protected TextView state;

    public JinqiItemView(Context context, List<VideoList> videos, JinqiItemListener listener) {
        super(context);
        // The list is kept by reference, not copied, so bind reads the caller's current contents.
        this.videos = videos;
        this.listener = listener;
    }

    /**
     * JinqiItemView_ calls this once, right after it inflates the row layout; before that the
     * three fields are null.
     */
    void afterViews() {
        title = findViewById(R.id.zhibo_item_title);
        time = findViewById(R.id.zhibo_item_time);
        state = findViewById(R.id.zhibo_item_state);
    }

    public void bind(int position) {
        // position must lie within the list, or get throws.
        VideoList video = videos.get(position);
        title.setText(video.getTitle());
        time.setText(video.getStartTime() + "-" + video.getEndTime());
        // The same rules as today's rows apply; for example, states 1 gives "直播中" and states 2
        // gives "回放".
        state.setText(TodayItemView.stateText(video));
    }
}
