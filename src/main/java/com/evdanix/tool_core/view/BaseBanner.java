/*
 * Shows a list of items as pictures side by side in one row that scrolls sideways. setItems
 * rebuilds the row from a copy of the list, and an ImageUrl turns each item into an address. A
 * click on a picture passes its item and position to whatever listener is set at the moment of the
 * click, so the listener may be set before or after setItems. The copied list and the row of views
 * stay in step, index for index.
 */
package com.evdanix.tool_core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/** A row of banner pictures that scrolls sideways; a click on one is reported with its item. */
public class BaseBanner<T> extends HorizontalScrollView {

    /**
     * The scroll view's single child; it holds one picture view per item.
     */
    private final LinearLayout row;
    private final List<T> items = new ArrayList<>();
    private OnBannerItemClickListener listener;

    public BaseBanner(Context context) {
        this(context, null);
    }

    public BaseBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row);
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        this.listener = listener;
    }

    /** Shows the items, each by the picture its address gives. */
    public void setItems(List<T> items, ImageUrl<T> imageUrl) {
        // The list is copied, so later changes to the caller's list don't change what a click
        // reports.
        this.items.clear();
        this.items.addAll(items);
        row.removeAllViews();
        // Each picture is as wide as the screen, so one item fills the width and the rest are
        // reached by scrolling; e.g. on a 1080-pixel-wide screen, three items make a 3240-pixel
        // row.
        int width = getResources().getDisplayMetrics().widthPixels;
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            SimpleDraweeView view = new SimpleDraweeView(getContext());
            view.setImageURI(imageUrl.of(items.get(i)));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(BaseBanner.this.items.get(position), position);
                    }
                }
            });
            row.addView(view, new LinearLayout.LayoutParams(width, LayoutParams.MATCH_PARENT));
        }
    }

    public int getItemCount() {
        return items.size();
    }

    public interface ImageUrl<T> {
        String of(T item);
    }

    public interface OnBannerItemClickListener {
        void onItemClick(Object item, int position);
    }

    /** As OnBannerItemClickListener, the name the class home's banner takes. */
    public interface OnItemClickL extends OnBannerItemClickListener {
    }
}
