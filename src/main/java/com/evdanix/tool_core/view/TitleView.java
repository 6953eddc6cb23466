package com.evdanix.tool_core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/** A screen's title bar: a back image on the left, the title in the middle, an action on the right. */
public class TitleView extends RelativeLayout {

    public interface OnTitleClickListener {
        void onClick(View view);
    }

    public interface OnLeftClickListener extends OnTitleClickListener {
    }

    private final ImageView leftImage;
    private final TextView middleText;
    private final TextView rightText;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        leftImage = new ImageView(context);
        leftImage.setPadding(pad, 0, pad, 0);
        leftImage.setVisibility(GONE);
        LayoutParams left = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        left.addRule(ALIGN_PARENT_START);
        addView(leftImage, left);
        middleText = new TextView(context);
        middleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        middleText.setGravity(Gravity.CENTER);
        LayoutParams middle = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        middle.addRule(CENTER_IN_PARENT);
        addView(middleText, middle);
        rightText = new TextView(context);
        rightText.setPadding(pad, 0, pad, 0);
        rightText.setGravity(Gravity.CENTER);
        rightText.setVisibility(GONE);
        LayoutParams right = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        right.addRule(ALIGN_PARENT_END);
        addView(rightText, right);
    }

    public TitleView setBgColor(int colorRes) {
        setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
        return this;
    }

    public TitleView setMiddleTitle(String title, int colorRes) {
        middleText.setText(title);
        middleText.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        return this;
    }

    public TitleView setMiddleTv(String title, int sizeSp, int colorRes) {
        middleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        return setMiddleTitle(title, colorRes);
    }

    public TitleView setRightText(String text, final OnTitleClickListener listener) {
        rightText.setText(text);
        rightText.setTextColor(middleText.getCurrentTextColor());
        rightText.setVisibility(VISIBLE);
        rightText.setOnClickListener(listener == null ? null : listener::onClick);
        return this;
    }

    public TitleView setLeftImage(int drawableRes, final OnTitleClickListener listener) {
        leftImage.setImageResource(drawableRes);
        leftImage.setVisibility(VISIBLE);
        leftImage.setOnClickListener(listener == null ? null : listener::onClick);
        return this;
    }

    public TitleView setLeftImageView(int drawableRes, OnTitleClickListener listener) {
        return setLeftImage(drawableRes, listener);
    }

    public TitleView setLeftView(int drawableRes, OnTitleClickListener listener) {
        return setLeftImage(drawableRes, listener);
    }

    public TextView getMiddleText() {
        return middleText;
    }

    public TextView getRightText() {
        return rightText;
    }

    public ImageView getLeftImage() {
        return leftImage;
    }
}
