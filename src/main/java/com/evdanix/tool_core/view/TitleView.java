package com.evdanix.tool_core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/** A screen's title bar: a left icon, a title in the middle and a right icon, each optional. */
public class TitleView extends FrameLayout {

    /** A click on one of the title bar's views. */
    public interface OnViewClickListener extends com.evdanix.tool_core.base.OnViewClickListener {
    }

    /** A click on one of the title bar's views. */
    public interface OnTitleClickListener extends com.evdanix.tool_core.base.OnViewClickListener {
    }

    private final ImageView leftView;
    private final TextView middleView;
    private final ImageView rightView;

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = dp(44);
        leftView = new ImageView(context);
        leftView.setVisibility(GONE);
        addView(leftView, new LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));
        middleView = new TextView(context);
        middleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        addView(middleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        rightView = new ImageView(context);
        rightView.setVisibility(GONE);
        addView(rightView, new LayoutParams(size, size, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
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

    public TitleView setMiddleView(String text, int textSizeSp, int colorRes) {
        middleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        return setMiddleTv(text, colorRes);
    }

    public TitleView setLeftImageView(int drawableRes, final com.evdanix.tool_core.base.OnViewClickListener listener) {
        return show(leftView, drawableRes, listener);
    }

    public TitleView setLeftView(int drawableRes, int widthDp, int heightDp, final com.evdanix.tool_core.base.OnViewClickListener listener) {
        return show(leftView, drawableRes, listener);
    }

    public TitleView setRightImageView(int drawableRes, final com.evdanix.tool_core.base.OnViewClickListener listener) {
        return show(rightView, drawableRes, listener);
    }

    public TitleView setRightView(int drawableRes, int widthDp, int heightDp, final com.evdanix.tool_core.base.OnViewClickListener listener) {
        return show(rightView, drawableRes, listener);
    }

    private TitleView show(ImageView view, int drawableRes, final com.evdanix.tool_core.base.OnViewClickListener listener) {
        view.setImageResource(drawableRes);
        view.setVisibility(VISIBLE);
        view.setOnClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
        return this;
    }
}
