package duia.living.sdk.core.widget.stk;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import duia.living.sdk.core.model.VodSTKEntity;

/** The replay's practice list: the practices come up as the lesson reaches them; a click picks one. */
public class VodSTKView extends LinearLayout {
    private int reachedSecond;

    public VodSTKView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /** The lesson is at this second. */
    public void linkSTKItem(int second) {
        reachedSecond = second;
    }

    /** Lists the practices reached so far. */
    public void onPracticeShowHistory(VodSTKEntity entity, final STKContract.STKVodItemClickListener listener) {
        removeAllViews();
        if (entity == null) return;
        for (final VodSTKEntity.Practice practice : entity.practices) {
            if (practice.getTime() > reachedSecond) continue;
            TextView item = new TextView(getContext());
            item.setText(practice.title);
            item.setOnClickListener(v -> listener.stkItemClick(practice));
            addView(item);
        }
    }
}
