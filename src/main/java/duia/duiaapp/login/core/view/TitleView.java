package duia.duiaapp.login.core.view;

import android.content.Context;
import android.util.AttributeSet;

/** The login screens' title bar: the shell's TitleView, with the login module's click listener. */
public class TitleView extends com.evdanix.tool_core.view.TitleView {

    public interface OnClick extends OnTitleClickListener {
    }

    public TitleView(Context context) {
        super(context);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
