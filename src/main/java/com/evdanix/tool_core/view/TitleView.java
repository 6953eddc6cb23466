/*
 * Builds a title bar in code as a frame holding four views: an icon at the start, a title in the
 * centre, and an icon and a text that share the end. The side icons and the text start hidden.
 * Each setter that gives one of them an image or text also makes it visible, sets or clears its
 * click listener, and returns the bar so calls chain. Many methods only forward to another with
 * the same effect. Colour arguments are resource ids resolved through ContextCompat.
 */
package com.evdanix.tool_core.view;

import android.widget.RelativeLayout;

import android.view.View;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evdanix.tool_core.base.OnViewClickListener;

/** A screen's title bar: an icon on the left, a title in the middle and an icon on the right. */
public class TitleView extends FrameLayout {

    /**
     * Made and added in the constructor and never replaced, so the getters return the live views.
     */
    private final ImageView leftView;
    private final TextView middleView;
    private final ImageView rightView;

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        leftView = new ImageView(context);
        middleView = new TextView(context);
        rightView = new ImageView(context);
        rightText = new TextView(context);
        rightText.setVisibility(GONE);
        // Children are drawn in the order added, so the right icon, added last, lies over the
        // right text where both show.
        addView(rightText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        addView(leftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        addView(middleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(rightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        // 12 dp of padding on each side of both icons; the sized setters add it to the icon's
        // size.
        int padding = dp(12);
        leftView.setPadding(padding, padding, padding, padding);
        rightView.setPadding(padding, padding, padding, padding);
        leftView.setVisibility(GONE);
        rightView.setVisibility(GONE);
    }

    private int dp(float dp) {
        // Converts dp to pixels by the screen density, cutting off the fraction; e.g. 12 dp at
        // density 2.75 is 33 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public TitleView setBgColor(int colorRes) {
        // colorRes is a colour resource id, not a colour value.
        setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
        return this;
    }

    /** The left icon, its size in dp, and what a click on it does. */
    public TitleView setLeftImageView(int drawableRes, int widthDp, int heightDp, final OnViewClickListener listener) {
        leftView.setImageResource(drawableRes);
        LayoutParams params = (LayoutParams) leftView.getLayoutParams();
        // The layout size is the icon size plus the padding; e.g. 24 by 24 dp at density 2 gives
        // 48 + 24 + 24 = 96 px each way.
        params.width = dp(widthDp) + leftView.getPaddingLeft() + leftView.getPaddingRight();
        params.height = dp(heightDp) + leftView.getPaddingTop() + leftView.getPaddingBottom();
        leftView.setLayoutParams(params);
        leftView.setVisibility(VISIBLE);
        // Inside this class the simple name OnViewClickListener means the nested interface, which
        // shadows the imported one; null removes any click listener.
        leftView.setOnClickListener(listener == null ? null : listener::onClick);
        return this;
    }

    /** The left icon of the given size for any click listener of the title bar. */
    public TitleView setLeftImageView(int drawableRes, int widthDp, int heightDp, final com.evdanix.tool_core.base.OnViewClickListener listener) {
        // Wraps a listener of the imported type in the nested type, so both kinds go through the
        // method above.
        return setLeftImageView(drawableRes, widthDp, heightDp, listener == null ? null : (OnViewClickListener) listener::onClick);
    }

    /** The right icon, its size in dp, and what a click on it does. */
    public TitleView setRightImageView(int drawableRes, int widthDp, int heightDp, final com.evdanix.tool_core.base.OnViewClickListener listener) {
        LayoutParams params = (LayoutParams) rightView.getLayoutParams();
        params.width = dp(widthDp) + rightView.getPaddingLeft() + rightView.getPaddingRight();
        params.height = dp(heightDp) + rightView.getPaddingTop() + rightView.getPaddingBottom();
        rightView.setLayoutParams(params);
        return show(rightView, drawableRes, listener);
    }

    public TitleView setMiddleTv(String text, int sizeSp, int colorRes) {
        middleView.setText(text);
        // The size is in sp, so it follows the user's font scale.
        middleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        middleView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        return this;
    }

    /**
     * Keeps the icon's layout size as it is: wrap content unless a sized setter changed it.
     */
    public TitleView setRightImageView(int drawableRes, final OnViewClickListener listener) {
        rightView.setImageResource(drawableRes);
        rightView.setVisibility(VISIBLE);
        rightView.setOnClickListener(listener == null ? null : listener::onClick);
        return this;
    }

    public TextView getMiddleView() {
        return middleView;
    }

    public ImageView getRightView() {
        return rightView;
    }

    /** A click on one of the title bar's views. */
    public interface OnViewClickListener extends com.evdanix.tool_core.base.OnViewClickListener {
    }

    /** A click on one of the title bar's views. */
    public interface OnTitleClickListener extends com.evdanix.tool_core.base.OnViewClickListener {
    }

    public TitleView setMiddleTv(String text, int colorRes) {
        middleView.setText(text);
        middleView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        return this;
    }

    /**
     * Sets the size in sp, then the text and colour through the two-argument setMiddleTv.
     */
    public TitleView setMiddleView(String text, int textSizeSp, int colorRes) {
        middleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        return setMiddleTv(text, colorRes);
    }

    public TitleView setLeftImageView(int drawableRes, final com.evdanix.tool_core.base.OnViewClickListener listener) {
        return show(leftView, drawableRes, listener);
    }

    public TitleView setLeftView(int drawableRes, int widthDp, int heightDp, final com.evdanix.tool_core.base.OnViewClickListener listener) {
        return setLeftImageView(drawableRes, widthDp, heightDp, listener);
    }

    public TitleView setRightView(int drawableRes, int widthDp, int heightDp, final com.evdanix.tool_core.base.OnViewClickListener listener) {
        return setRightImageView(drawableRes, widthDp, heightDp, listener);
    }

    /**
     * Shared by the setters that take the imported listener type. It puts the image, makes the
     * view visible and forwards each click with the clicked view; null clears the listener.
     */
    private TitleView show(ImageView view, int drawableRes, final com.evdanix.tool_core.base.OnViewClickListener listener) {
        view.setImageResource(drawableRes);
        view.setVisibility(VISIBLE);
        view.setOnClickListener(listener == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
        return this;
    }


    public interface OnLeftClickListener extends OnTitleClickListener {
    }



    /**
     * Text at the end of the bar, hidden until setRightText; assigned in the two-argument
     * constructor, which the one-argument constructor calls.
     */
    private final TextView rightText;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView setMiddleTitle(String title, int colorRes) {
        middleView.setText(title);
        middleView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        return this;
    }

    public TitleView setRightText(String text, final OnTitleClickListener listener) {
        rightText.setText(text);
        // Copies the title's colour as it is at this call; a later change of the title colour does
        // not reach this text.
        rightText.setTextColor(middleView.getCurrentTextColor());
        rightText.setVisibility(VISIBLE);
        rightText.setOnClickListener(listener == null ? null : listener::onClick);
        return this;
    }

    public TitleView setLeftImage(int drawableRes, final OnTitleClickListener listener) {
        leftView.setImageResource(drawableRes);
        leftView.setVisibility(VISIBLE);
        leftView.setOnClickListener(listener == null ? null : listener::onClick);
        return this;
    }

    public TitleView setLeftView(int drawableRes, OnTitleClickListener listener) {
        return setLeftImage(drawableRes, listener);
    }

    public TextView getMiddleText() {
        return middleView;
    }

    public TextView getRightText() {
        return rightText;
    }

    public ImageView getLeftImage() {
        return leftView;
    }

    public interface ClickListener extends OnTitleClickListener {
    }

    public ImageView getLeftView() {
        return leftView;
    }

    public interface OnClickListener extends OnTitleClickListener {
    }

    public TitleView setTitle(String title, int colorRes) {
        return setMiddleTitle(title, colorRes);
    }

    public TitleView setLeftIcon(int drawableRes, OnTitleClickListener listener) {
        return setLeftImage(drawableRes, listener);
    }

    /** A text on the right, of the colour, size (sp) and right margin (dp) given. */
    public TitleView setRightText(String text, int colorRes, int sizeSp, int marginDp, OnTitleClickListener listener) {
        // The shorter setRightText shows the text and sets the listener first; the colour given
        // here then replaces the one copied from the title.
        setRightText(text, listener);
        rightText.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        // setTextSize with one argument takes sp.
        rightText.setTextSize(sizeSp);
        // The margin is right padding inside the text, in pixels cut to a whole number; e.g. 15 dp
        // at density 3.0 is 45 px.
        rightText.setPadding(0, 0, (int) (marginDp * getResources().getDisplayMetrics().density), 0);
        return this;
    }

    public TitleView setRightTv(String text, int colorRes, int sizeSp, int marginDp, OnTitleClickListener listener) {
        return setRightText(text, colorRes, sizeSp, marginDp, listener);
    }

    /** The title of the size (sp) and colour given. */
    public TitleView setTitleTvText(String text, int sizeSp, int colorRes) {
        return setMiddleView(text, sizeSp, colorRes);
    }

    /** The right icon and what a click on it does. */
    public TitleView setRightTv(int drawableRes, OnTitleClickListener listener) {
        // Unlike the sized setRightImageView, this keeps the icon's current layout size.
        return show(rightView, drawableRes, listener);
    }
}
