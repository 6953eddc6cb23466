/*
 * build creates the row and then calls onFinishInflate itself, since no layout file inflates this
 * view. The first call inflates zhibo_item_video into the row and runs afterViews. The
 * alreadyInflated flag keeps any later call from inflating the row a second time.
 */
package com.evdanix.zhibo.zhiboadapter.itemview;

import android.content.Context;
import android.view.View;

import com.evdanix.zhibo.R;
import com.evdanix.zhibo.bean.VideoList;

import java.util.List;

/** Builds a {@link JinqiItemView}: inflates its row on first layout inflation and finds its views. */
public final class JinqiItemView_ extends JinqiItemView {

    private boolean alreadyInflated;

    public JinqiItemView_(Context context, List<VideoList> videos, JinqiItemListener listener) {
        super(context, videos, listener);
    }

    public static JinqiItemView build(Context context, List<VideoList> videos, JinqiItemListener listener) {
        JinqiItemView_ instance = new JinqiItemView_(context, videos, listener);
        // This call is made here so the row already has its children and view fields when build
        // returns.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated) {
            alreadyInflated = true;
            View.inflate(getContext(), R.layout.zhibo_item_video, this);
            afterViews();
        }
        // super runs on every call, whether or not the row was inflated just now.
        super.onFinishInflate();
    }
}
