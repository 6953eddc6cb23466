/*
 * Stacks a content frame, a placeholder drawn over it and a close button on top, which starts
 * hidden; callers fill and wire these children through the getters. Showing and hiding fade the
 * whole window's alpha and report the end to a listener, while the close button is toggled apart
 * from that.
 */
package duia.living.sdk.core.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/** The small window beside the main one: its content, a placeholder over it and a close button. */
public class LivingSubContainerView extends FrameLayout {
    /** Told when showing or hiding ended. */
    public interface animationListener {
        void callback();
    }

    private final FrameLayout livingContainer;
    private final View livingPlaceholder;
    private final ImageView livingClose;

    public LivingSubContainerView(Context context) {
        super(context);
        livingContainer = new FrameLayout(context);
        livingPlaceholder = new View(context);
        livingClose = new ImageView(context);
        // Add order sets drawing order: the placeholder, added after the content frame, covers it,
        // and the close button covers both.
        addView(livingContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(livingPlaceholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(livingClose, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        livingClose.setVisibility(View.GONE);
    }

    public FrameLayout getView_living_container() {
        return livingContainer;
    }

    public View getView_living_placeholder() {
        return livingPlaceholder;
    }

    public ImageView getView_living_close() {
        return livingClose;
    }

    public void showView(animationListener listener) {
        // Fades alpha only and leaves visibility as it was. A null listener throws
        // NullPointerException here, because the method reference needs its target.
        animate().alpha(1f).withEndAction(listener::callback).start();
    }

    public void hideView(animationListener listener) {
        animate().alpha(0f).withEndAction(listener::callback).start();
    }

    public void hideSubContainerClose() {
        livingClose.setVisibility(View.GONE);
    }

    /** Shows the close button when hidden, hides it when shown. */
    public void changeCloseState() {
        // Only VISIBLE counts as shown, so from GONE or INVISIBLE the button becomes VISIBLE.
        livingClose.setVisibility(livingClose.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
