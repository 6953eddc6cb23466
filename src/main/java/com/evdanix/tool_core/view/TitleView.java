package com.evdanix.tool_core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/** A screen's title bar: a button on the left and a title in the middle. */
public class TitleView extends RelativeLayout {
    public interface ClickListener {
        void onClick(View v);
    }

    private final ImageView leftView;
    private final TextView middleView;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = (int) (44 * context.getResources().getDisplayMetrics().density);
        leftView = new ImageView(context);
        leftView.setVisibility(GONE);
        addView(leftView, new LayoutParams(size, size));
        middleView = new TextView(context);
        middleView.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(middleView, params);
    }

    public TitleView setBgColor(int colorRes) {
        setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
        return this;
    }

    public TitleView setMiddleTv(String text, int colorRes) {
        middleView.setText(text);
        middleView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        return this;
    }

    public TitleView setLeftView(int drawableRes, final ClickListener listener) {
        leftView.setImageResource(drawableRes);
        leftView.setVisibility(VISIBLE);
        leftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClick(v);
            }
        });
        return this;
    }

    public TextView getMiddleView() {
        return middleView;
    }

    public ImageView getLeftView() {
        return leftView;
    }
}
