/*
 * A title bar built in code as a FrameLayout holding a back image at the left and a centred title;
 * each setter returns the view so that calls chain.
 */
package duia.duiaapp.login.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

/** A screen's title bar: its background colour, a back image on the left, a title in the middle. */
public class TitleView extends FrameLayout {
    public interface OnClick {
        void onClick(View view);
    }

    private final ImageView leftImage;
    private final android.widget.TextView middleText;

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        leftImage = new ImageView(context);
        // 24 dp in pixels, truncated: at density 2.0 the image is 48 by 48 pixels.
        int size = (int) (24 * context.getResources().getDisplayMetrics().density);
        addView(leftImage, new LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));
        middleText = new android.widget.TextView(context);
        addView(middleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public TitleView setBgColor(int colorRes) {
        setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
        return this;
    }

    public TitleView setLeftImageView(int drawableRes, final OnClick onClick) {
        leftImage.setImageResource(drawableRes);
        // onClick must not be null: the method reference throws NullPointerException here. A click
        // passes the image view to it.
        leftImage.setOnClickListener(onClick::onClick);
        return this;
    }

    /** The title in the middle, in the colour colorRes. */
    public TitleView setMiddleTv(String title, int colorRes) {
        middleText.setText(title);
        // colorRes is a colour resource id, resolved through the context, not a colour value.
        middleText.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        return this;
    }

    /** The left image, the back button. */
    public ImageView getLeftImageView() {
        return leftImage;
    }

    /**
     * Code-only constructor; it goes through the attribute constructor with no attributes.
     */
    public TitleView(Context context) {
        this(context, null);
    }
}
