/*
 * Wraps the layout's own children with three overlay states (loading, empty and error) and
 * switches between them and the normal content. Every public show method funnels into setState,
 * which records the state name, hides the other overlays, shows the requested one and then shows
 * or hides the user's children through setChildrenVisibility. Overlays are inflated lazily on
 * their first show and tagged, so the overridden addView keeps them out of childViews, the list of
 * user content. Styling comes from the ProgressActivity attributes read in the constructors. A
 * nonzero state background color replaces the layout's background while that overlay is up, and
 * the saved original background comes back when it is hidden.
 */
package com.evdanix.tool_core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.tool_core.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 常用UI自定义封装控件
 */

public class ProgressFrameLayout extends FrameLayout{
    /**
     * The TAG_ values mark the overlays so addView can tell them apart from user children; the
     * TYPE_ values are the state names that getState returns.
     */
    private static final String TAG_LOADING = "ProgressActivity.TAG_LOADING";
    private static final String TAG_EMPTY = "ProgressActivity.TAG_EMPTY";
    private static final String TAG_ERROR = "ProgressActivity.TAG_ERROR";
    private static final String TYPE_CONTENT = "type_content";
    private static final String TYPE_LOADING = "type_loading";
    private static final String TYPE_EMPTY = "type_empty";
    private static final String TYPE_ERROR = "type_error";


    /**
     * The background the layout had once the superclass applied its attributes; it is put back
     * whenever an overlay that set its own background color is hidden.
     */
    Drawable originalBackground;
    LayoutInflater layoutInflater;
    FrameLayout.LayoutParams layoutParams;
    /**
     * Root of the most recently inflated overlay, shared by all three show methods and overwritten
     * on each inflation; the overlay itself is looked up inside it by id.
     */
    View stateView;

    /**
     * A color of 0 means no state background: the show and hide methods then leave the layout's
     * background alone, so an attribute set to fully transparent (0) behaves like an unset one.
     */
    int loadingBackgroundColor;

    /**
     * Pixel values, already converted from the attribute's units by getDimensionPixelSize, and
     * applied only once, when the empty overlay is first inflated.
     */
    int emptyImageWidth;
    int emptyImageHeight;
    int emptyTitleTextSize;
    int emptyContentTextSize;
    int emptyTitleTextColor;
    int emptyContentTextColor;
    int emptyBackgroundColor;

    int errorImageWidth;
    int errorImageHeight;
    int errorTitleTextSize;
    int errorContentTextSize;
    int errorTitleColor;
    int errorContentColor;
    int errorBackgroundColor;
    /**
     * Each overlay stays null until its first show, which is why every hide method checks for null
     * first.
     */
    FrameLayout loadingLayout;
    /*Empty*/
    FrameLayout emptyLayout;
    ImageView emptyImageView;
    TextView emptyTitleView;
    TextView emptyContentView;
    /*Error*/
    FrameLayout errorLayout;
    ImageView errorImageView;
    TextView errorTitleView;
    TextView errorContentView;

    /**
     * User content only: every child passed to addView whose tag is not one of the overlay tags,
     * including children inflated from XML.
     */
    List<View> childViews = new ArrayList();
    /**
     * Starts as content, so getState and isContentState report content before any show call.
     */
    private String state = TYPE_CONTENT;

    public ProgressFrameLayout(Context context) {
        super(context);
        readAttributes(null);
    }

    public ProgressFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public ProgressFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    /**
     * Runs from every constructor (attrs null for the context-only one). A missing attribute falls
     * back to the given default, e.g. 400 for each side of an image.
     */
    private void readAttributes(AttributeSet attrs){
        layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // With a null AttributeSet, as the context-only constructor passes, no attribute has a
        // value and every field below takes its default.
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.ProgressActivity);

        loadingBackgroundColor = attributes.getColor(R.styleable.ProgressActivity_loadingBackgroundColor, 0);

        emptyImageWidth = attributes.getDimensionPixelSize(R.styleable.ProgressActivity_emptyImageWidth, 400);
        emptyImageHeight = attributes.getDimensionPixelSize(R.styleable.ProgressActivity_emptyImageHeight, 400);
        // Text defaults are given in sp, converted to pixels with the display metrics and
        // truncated by the int cast; at a scaled density of 2, 17sp becomes 34 px. They are
        // applied later with COMPLEX_UNIT_PX, so no second scaling happens.
        emptyTitleTextSize = attributes.getDimensionPixelSize(R.styleable.ProgressActivity_emptyTitleTextSize,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17, getResources().getDisplayMetrics()));
        Log.e("emptyStateTitleTextSize","" + emptyTitleTextSize);
        emptyContentTextSize = attributes.getDimensionPixelSize(R.styleable.ProgressActivity_emptyContentTextSize,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        emptyTitleTextColor = attributes.getColor(R.styleable.ProgressActivity_emptyTitleTextColor, 0xFF999999);
        emptyContentTextColor = attributes.getColor(R.styleable.ProgressActivity_emptyContentTextColor, 0xFF999999);
        emptyBackgroundColor = attributes.getColor(R.styleable.ProgressActivity_emptyBackgroundColor, 0);

        errorImageWidth = attributes.getDimensionPixelSize(R.styleable.ProgressActivity_errorImageWidth, 400);
        errorImageHeight = attributes.getDimensionPixelSize(R.styleable.ProgressActivity_errorImageHeight, 400);
        errorTitleTextSize = attributes.getDimensionPixelSize(R.styleable.ProgressActivity_errorTitleTextSize,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics()));
        errorContentTextSize = attributes.getDimensionPixelSize(R.styleable.ProgressActivity_errorContentTextSize,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        errorTitleColor = attributes.getColor(R.styleable.ProgressActivity_errorTitleTextColor, 0xFF999999);
        errorContentColor = attributes.getColor(R.styleable.ProgressActivity_errorContentTextColor, 0xFF999999);
        errorBackgroundColor = attributes.getColor(R.styleable.ProgressActivity_errorBackgroundColor, 0);

        // The TypedArray must be recycled after the last read; nothing is read from it past this
        // point.
        attributes.recycle();

        // Read here, after super() has applied any XML background, so the hide methods restore the
        // background the layout was declared with.
        originalBackground = getBackground();
    }

    /**
     * Restores the original background only if this overlay had set its own color, so a zero color
     * never touches the background.
     */
    private void hideEmptyLayout() {
        if (emptyLayout != null){
            emptyLayout.setVisibility(GONE);
            if (emptyBackgroundColor != 0) {
                setBackground(originalBackground);
            }
        }
    }

    private void hideErrorLayout() {
        if (errorLayout != null) {
            errorLayout.setVisibility(GONE);
            if (errorBackgroundColor != 0) {
                setBackground(originalBackground);
            }
        }
    }

    private void hideLoadingLayout() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(GONE);
            if (loadingBackgroundColor != 0) {
                setBackground(originalBackground);
            }
        }
    }

    /**
     * The first call inflates the overlay, styles it and adds it. Later calls only make it
     * visible, so sizes and text styling are applied on the first call only; each overlay
     * reapplies its state background each time it is shown.
     */
    private void showEmptyLayout() {
        if (this.emptyLayout == null){
            //inflate layout
            stateView = layoutInflater.inflate(R.layout.tc_progress_frame_layout_empty_view,null);
            emptyLayout = (FrameLayout) stateView.findViewById(R.id.frame_layout_empty);
            // The tag must be set before addView; otherwise the overridden addView would record
            // the overlay as user content and toggle it along with the children.
            emptyLayout.setTag(TAG_EMPTY);

            emptyImageView = (ImageView) stateView.findViewById(R.id.image_icon);
            emptyTitleView = (TextView) stateView.findViewById(R.id.text_title);
            emptyContentView = (TextView) stateView.findViewById(R.id.text_content);

            // Changes the inflated image view's existing LayoutParams in place and requests a
            // layout so the configured pixel size takes effect.
            emptyImageView.getLayoutParams().width = emptyImageWidth;
            emptyImageView.getLayoutParams().height = emptyImageHeight;
            emptyImageView.requestLayout();

            emptyTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, emptyTitleTextSize);
            emptyContentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, emptyContentTextSize);

            emptyTitleView.setTextColor(emptyTitleTextColor);
            emptyContentView.setTextColor(emptyContentTextColor);

            if (emptyBackgroundColor!=0)
                setBackgroundColor(emptyBackgroundColor);

            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
            layoutParams.gravity = 13;
            addView(this.emptyLayout,layoutParams);
        }else {
            emptyLayout.setVisibility(VISIBLE);
            if (emptyBackgroundColor!=0)
                setBackgroundColor(emptyBackgroundColor);
        }
    }

    private void showErrorLayout(){
        // Same inflate-once-then-reuse pattern as showEmptyLayout, with the error sizes, colors
        // and layout; text and image styling is applied only on the first call.
        if (errorLayout == null){
            stateView = layoutInflater.inflate(R.layout.tc_progress_frame_layout_error_view,null);

            errorLayout = (FrameLayout) stateView.findViewById(R.id.frame_layout_error);
            errorLayout.setTag(TAG_ERROR);

            errorImageView = (ImageView) stateView.findViewById(R.id.image_icon);
            errorTitleView = (TextView) stateView.findViewById(R.id.text_title);
            errorContentView = (TextView) stateView.findViewById(R.id.text_content);

            errorImageView.getLayoutParams().width = errorImageWidth;
            errorImageView.getLayoutParams().height = errorImageHeight;
            errorImageView.requestLayout();

            errorTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, errorTitleTextSize);
            errorContentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, errorContentTextSize);
            errorTitleView.setTextColor(errorTitleColor);
            errorContentView.setTextColor(errorContentColor);

            if (errorBackgroundColor !=0)
                setBackgroundColor(errorBackgroundColor);

            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
            layoutParams.gravity = 13;
            addView(errorLayout,layoutParams);
        }else{
            errorLayout.setVisibility(VISIBLE);
            if (errorBackgroundColor !=0)
                setBackgroundColor(errorBackgroundColor);
        }
    }

    private void showLoadingLayout(){
        // The loading overlay has no image or text to style, so only its tag and background color
        // are set.
        if (loadingLayout == null){
            stateView = layoutInflater.inflate(R.layout.tc_progress_frame_layout_loading_view,null);
            loadingLayout = (FrameLayout) stateView.findViewById(R.id.frame_layout_progress);
            loadingLayout.setTag(TAG_LOADING);
            if (loadingBackgroundColor !=0){
                setBackgroundColor(loadingBackgroundColor);
            }

            layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
            layoutParams.gravity = 13;
            addView(loadingLayout,layoutParams);
        }else {
            loadingLayout.setVisibility(VISIBLE);
            if (loadingBackgroundColor !=0){
                setBackgroundColor(loadingBackgroundColor);
            }
        }
    }

    /**
     * Hides all three overlays and makes every user child visible, except those whose id is in
     * excludedIds, which keep whatever visibility they had.
     */
    private void setContentState(List<Integer> excludedIds) {
        hideLoadingLayout();
        hideEmptyLayout();
        hideErrorLayout();
        setChildrenVisibility(true, excludedIds);
    }

    /**
     * The hides come before the show: a hide may restore the original background, so running it
     * after showEmptyLayout would replace the empty color that was just set.
     */
    private void setEmptyState(List<Integer> excludedIds) {
        hideLoadingLayout();
        hideErrorLayout();
        showEmptyLayout();
        setChildrenVisibility(false, excludedIds);
    }

    private void setErrorState(List<Integer> excludedIds) {
        hideLoadingLayout();
        hideEmptyLayout();
        showErrorLayout();
        setChildrenVisibility(false, excludedIds);
    }

    private void setLoadingState(List<Integer> excludedIds) {
        hideEmptyLayout();
        hideErrorLayout();
        showLoadingLayout();
        setChildrenVisibility(false, excludedIds);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child.getTag() == null ||
                (!child.getTag().equals(TAG_LOADING) && !child.getTag().equals(TAG_EMPTY)
                        && !child.getTag().equals(TAG_ERROR))) {// User content added
            childViews.add(child);
        }
    }

    public void showErrorText(String text,View.OnClickListener onClickListener){
        // Error text with an empty content line and the default error image.
        showErrorText(text, "", onClickListener);
    }

    public void showContent() {
        // Content and loading ignore the image, texts and listener, so 0 and nulls are passed.
        setState(TYPE_CONTENT, 0, null, null, null, Collections.<Integer>emptyList());
    }
    public void showNoData(){
        showEmptyText("暂无相关数据");
    }

    public void showLoading() {
        setState(TYPE_LOADING, 0, null, null, null, Collections.<Integer>emptyList());
    }


    public String getState() {
        return state;
    }


    public void showEmpty(View.OnClickListener onRetryListener) {
        showEmptyText("暂无相关数据", onRetryListener);
    }


    public void showError(View.OnClickListener onRetryListener) {
        // Error state with the default message and image; the listener is set on the whole error
        // overlay, so a tap anywhere on it triggers the retry.
        showErrorText("网络连接失败，点击重新加载", onRetryListener);
    }


    public void showErrorText(String title, String content, View.OnClickListener onRetryListener) {
        showErrorText(title, content, onRetryListener, Collections.<Integer>emptyList());
    }


    public void showErrorText(String title, String content, View.OnClickListener onRetryListener, List<Integer> excludedIds) {
        // Every error overload ends in setState with TYPE_ERROR; the ones that take no image use
        // tc_v3_0_status_error.
        showErrorImage(R.drawable.tc_v3_0_status_error, title, content, onRetryListener, excludedIds);
    }


    public void showErrorImage(int imageResource, String title, String content, View.OnClickListener onRetryListener) {
        setState(TYPE_ERROR, imageResource, title, content, onRetryListener, Collections.<Integer>emptyList());
    }


    public void showErrorImage(int imageResource, String title, String content, View.OnClickListener onRetryListener, List<Integer> excludedIds) {
        setState(TYPE_ERROR, imageResource, title, content, onRetryListener, excludedIds);
    }

    public boolean isEmptyState() {
        // Compares the recorded name, which setState updates before it switches any views.
        return state.equals(TYPE_EMPTY);
    }


    public void showEmptyText(String title) {
        showEmptyText(title, null);
    }

    public void showEmptyText(String title, View.OnClickListener onClickListener) {
        showEmptyText(title, "",onClickListener);
    }


    public void showEmptyText(String title, String content, View.OnClickListener onRetryListener) {
        showEmptyText(title, content, onRetryListener, Collections.<Integer>emptyList());
    }


    public void showEmptyText(String title, String content, View.OnClickListener onRetryListener, List<Integer> excludedIds) {
        // The text-only empty overloads use tc_v3_0_status_nodata as the image.
        showEmptyImage(R.drawable.tc_v3_0_status_nodata, title, content, onRetryListener, excludedIds);
    }


    public void showEmpty(int imageResource, String title, String content, View.OnClickListener onRetryListener) {
        showEmptyImage(imageResource, title, content, onRetryListener);
    }

    public void showEmptyImage(int imageResource, String title, String content, View.OnClickListener onRetryListener) {
        setState(TYPE_EMPTY, imageResource, title, content, onRetryListener, Collections.<Integer>emptyList());
    }


    public void showEmptyImage(int imageResource, String title, String content, View.OnClickListener onRetryListener, List<Integer> excludedIds) {
        setState(TYPE_EMPTY, imageResource, title, content, onRetryListener, excludedIds);
    }

    public boolean isContentState() {
        return state.equals(TYPE_CONTENT);
    }

    /**
     * Records the state first and then switches overlays. For empty and error, the set*State call
     * must run before the views are filled in, because the first show is what inflates the image
     * and text views. A null onRetryListener clears any listener left on the overlay by an earlier
     * call. Example: showEmptyText("x") passes through the overloads to showEmptyImage(nodata,
     * "x", "", null, empty list) and then to setState(TYPE_EMPTY, ...).
     */
    private void setState(String state, int imageResource, String title, String content, OnClickListener onRetryListener, List<Integer> excludedIds) {
        this.state = state;
        switch (state) {
            case TYPE_CONTENT:
                setContentState(excludedIds);
                break;
            case TYPE_LOADING:
                setLoadingState(excludedIds);

                break;
            case TYPE_EMPTY:
                setEmptyState(excludedIds);
                emptyImageView.setImageResource(imageResource);
                emptyTitleView.setText(title);
                emptyContentView.setText(content);
                emptyLayout.setOnClickListener(onRetryListener);
                break;
            case TYPE_ERROR:
                setErrorState(excludedIds);
                errorImageView.setImageResource(imageResource);
                errorTitleView.setText(title);
                errorContentView.setText(content);
                errorLayout.setOnClickListener(onRetryListener);
                break;
        }

    }

    /**
     * Matches by view id against excludedIds; a child without an id has View.NO_ID and is skipped
     * only if that value is in the list. Hidden children use GONE, so they take no space under the
     * overlay.
     */
    private void setChildrenVisibility(boolean visibile, List<Integer> excludedIds) {
        for (View view : childViews) {
            if (!excludedIds.contains(view.getId())) {
                view.setVisibility(visibile ? View.VISIBLE : View.GONE);
            }
        }
    }

    /** The empty view with its title. */
    public void showEmpty(String title) {
        showEmptyText(title);
    }

    public void showError(int imageResource, String title, String content, View.OnClickListener onRetryListener) {
        showErrorImage(imageResource, title, content, onRetryListener);
    }

    public void showErrorState(int imageResource, String title, String content, View.OnClickListener onRetryListener) {
        // Forwards through showError to showErrorImage, ending in the same error setState call
        // with no excluded ids.
        showError(imageResource, title, content, onRetryListener);
    }
}
