package duia.living.sdk.core.view.control.record;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

/** The buttons over the player: its speed and its document ratio. */
public class RecordContainerControl extends LinearLayout {
    private final ImageView beisuView;
    private final ImageView ratioView;

    public RecordContainerControl(Context context) {
        super(context);
        beisuView = new ImageView(context);
        ratioView = new ImageView(context);
        addView(beisuView);
        addView(ratioView);
    }

    public ImageView getBeisuView() {
        return beisuView;
    }

    /** Shows (VISIBLE) or hides (GONE) the document ratio button. */
    public void GenOrCCRatioIsShow(int visibility) {
        ratioView.setVisibility(visibility);
    }

    public ImageView getRatioView() {
        return ratioView;
    }
}
