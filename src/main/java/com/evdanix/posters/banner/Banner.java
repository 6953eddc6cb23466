/*
 * Wraps a ViewPager2 and an optional BezierIndicator in a FrameLayout, configured through chained
 * setters. One CompositePageTransformer gathers every transformer added, so gallery scaling,
 * margins and extra transformers all apply together. Page selection and setAdapter both refresh
 * the indicator. The auto loop is a Runnable on a main-thread handler that reposts itself every
 * LOOP_TIME. It starts on attach, or on setAdapter while attached, and stops on detach, so
 * isAutoLoop must be set before either of those to take effect.
 */
package com.evdanix.posters.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;
import androidx.viewpager2.widget.ViewPager2;

import com.evdanix.posters.banner.config.IndicatorConfig;
import com.evdanix.posters.banner.indicator.BezierIndicator;

/**
 * Pages that slide sideways (ViewPager2) with an indicator; with auto loop it moves on every 3 s
 * and starts again after the last page.
 */
public class Banner extends FrameLayout {
    /**
     * Milliseconds between automatic page moves.
     */
    private static final long LOOP_TIME = 3000;
    private final ViewPager2 pager;
    private final CompositePageTransformer transformers = new CompositePageTransformer();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BezierIndicator indicator;
    private boolean autoLoop;
    /**
     * Stored so that a later setIndicator uses the gravity chosen earlier by setIndicatorGravity.
     */
    private int indicatorGravity = Gravity.END;
    private final Runnable loop = new Runnable() {
        @Override
        public void run() {
            RecyclerView.Adapter<?> adapter = pager.getAdapter();
            if (adapter != null && adapter.getItemCount() > 1) {
                // Wraps round: with 4 pages, page 3 moves to (3 + 1) % 4 = 0.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % adapter.getItemCount());
            }
            // Reposted even with one page or no adapter, so the loop keeps running until it is
            // removed.
            handler.postDelayed(this, LOOP_TIME);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager2(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.setPageTransformer(transformers);
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
    }

    public Banner setIndicator(BezierIndicator indicator) {
        // Replacing an indicator removes the old view first, so this method never leaves two
        // attached.
        if (this.indicator != null) removeView(this.indicator);
        this.indicator = indicator;
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | indicatorGravity));
        return this;
    }

    /** Neighbouring pages shown beside the current one, apart by pageMargin, scaled down. */
    public Banner setBannerGalleryEffect(int leftItemWidth, int rightItemWidth, int pageMargin, float scale) {
        if (leftItemWidth > 0 || rightItemWidth > 0) {
            // ViewPager2's first child is its RecyclerView; padding it makes room at the edges for
            // the neighbouring pages.
            RecyclerView recyclerView = (RecyclerView) pager.getChildAt(0);
            // For example, leftItemWidth 40 and pageMargin 10 give a left padding of 50.
            recyclerView.setPadding(leftItemWidth > 0 ? leftItemWidth + pageMargin : 0, 0,
                    rightItemWidth > 0 ? rightItemWidth + pageMargin : 0, 0);
            recyclerView.setClipToPadding(false);
            // Keeps one page laid out on each side so the neighbours fill the padding.
            pager.setOffscreenPageLimit(1);
        }
        // Added on every call, so calling this twice stacks two margins and two scalers.
        transformers.addTransformer(new MarginPageTransformer(pageMargin));
        transformers.addTransformer(new ViewPager2.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Position 0 gives full height and position ±1 or beyond gives scale; with scale
                // 0.8, position 0.5 gives 0.8 + 0.2 × 0.5 = 0.9.
                float s = scale + (1 - scale) * (1 - Math.min(1, Math.abs(position)));
                page.setScaleY(s);
            }
        });
        return this;
    }

    public Banner addPageTransformer(ViewPager2.PageTransformer transformer) {
        transformers.addTransformer(transformer);
        return this;
    }

    public Banner isAutoLoop(boolean autoLoop) {
        this.autoLoop = autoLoop;
        return this;
    }

    /** 0 left, 1 centre, 2 right. */
    public Banner setIndicatorGravity(int gravity) {
        // Any value other than 0 or 1 means right.
        indicatorGravity = gravity == 0 ? Gravity.START : gravity == 1 ? Gravity.CENTER_HORIZONTAL : Gravity.END;
        // An indicator already added moves now; one added later picks up the gravity in
        // setIndicator.
        if (indicator != null) {
            ((LayoutParams) indicator.getLayoutParams()).gravity = Gravity.BOTTOM | indicatorGravity;
            indicator.requestLayout();
        }
        return this;
    }

    public Banner setIndicatorMargins(IndicatorConfig.Margins margins) {
        // Does nothing before setIndicator, because the margins are not stored for a later
        // indicator.
        if (indicator != null) {
            LayoutParams params = (LayoutParams) indicator.getLayoutParams();
            params.setMargins(margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin);
            indicator.requestLayout();
        }
        return this;
    }

    public Banner setAdapter(RecyclerView.Adapter<?> adapter) {
        pager.setAdapter(adapter);
        updateIndicator();
        // Removing first keeps a second call from starting two loops.
        handler.removeCallbacks(loop);
        // When the banner is not yet attached, onAttachedToWindow starts the loop instead.
        if (autoLoop && isAttachedToWindow()) handler.postDelayed(loop, LOOP_TIME);
        return this;
    }

    public void setCurrentItem(int position) {
        pager.setCurrentItem(position);
    }

    public int getCurrentItem() {
        return pager.getCurrentItem();
    }

    public RecyclerView.Adapter<?> getAdapter() {
        return pager.getAdapter();
    }

    private void updateIndicator() {
        if (indicator != null) {
            RecyclerView.Adapter<?> adapter = pager.getAdapter();
            // A null adapter gives a count of 0, which hides the indicator.
            indicator.onPageChanged(adapter == null ? 0 : adapter.getItemCount(), pager.getCurrentItem());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Posted on each attach; the removal on detach keeps a re-attach from running the loop
        // twice.
        if (autoLoop) handler.postDelayed(loop, LOOP_TIME);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the loop so the handler no longer moves a detached banner.
        handler.removeCallbacks(loop);
    }
}
