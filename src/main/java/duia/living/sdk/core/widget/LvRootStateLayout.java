/*
 * Holds a status and a hidden notice text that is its first child; the notice is shown and raised
 * over everything else only in the record-creating state.
 */
package duia.living.sdk.core.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/** The room's root: shows its content, or a notice that the recording is still being made. */
public class LvRootStateLayout extends FrameLayout {
    public static final int STATUS_LOADING = 0;
    public static final int STATUS_CONTENT = 1;
    public static final int STATUS_RECORD_CREATE = 2;

    /**
     * Stays LOADING until showContent or showRecordCreate runs; nothing here sets it back.
     */
    private int viewStatus = STATUS_LOADING;
    private final TextView notice;

    public LvRootStateLayout(Context context) {
        super(context);
        notice = new TextView(context);
        notice.setText("回放生成中，请稍后再来");
        notice.setVisibility(View.GONE);
        addView(notice);
    }

    public int getViewStatus() {
        return viewStatus;
    }

    public void showContent() {
        viewStatus = STATUS_CONTENT;
        notice.setVisibility(View.GONE);
    }

    public void showRecordCreate() {
        viewStatus = STATUS_RECORD_CREATE;
        notice.setVisibility(View.VISIBLE);
        // Children added after the notice would cover it, so it is moved to the end of the drawing
        // order.
        notice.bringToFront();
    }

    public TextView getNotice() {
        return notice;
    }
}
