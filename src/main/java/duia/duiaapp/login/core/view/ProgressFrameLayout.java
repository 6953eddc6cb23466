/*
 * A FrameLayout that can lay a centred spinner over its children: showLoading shows it,
 * showContent hides it.
 */
package duia.duiaapp.login.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/** A frame over a screen's content that shows a spinner while it loads. */
public class ProgressFrameLayout extends FrameLayout {
    private ProgressBar loading;

    public ProgressFrameLayout(Context context) {
        super(context);
    }

    public ProgressFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showLoading() {
        // The spinner is created and added once, on the first showLoading, and reused after; added
        // last, it draws above the other children.
        if (loading == null) {
            loading = new ProgressBar(getContext());
            addView(loading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        loading.setVisibility(View.VISIBLE);
    }

    public void showContent() {
        // Before any showLoading there is nothing to hide.
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
    }
}
