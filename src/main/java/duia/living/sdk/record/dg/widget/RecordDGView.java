package duia.living.sdk.record.dg.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import duia.living.sdk.R;
import duia.living.sdk.record.dg.entity.ChapterInfo;

/** The replay's outline: its pages' titles; a click goes to a page, the page that plays shows in bold. */
public class RecordDGView extends LinearLayout {
    /** Told the millisecond of the page picked. */
    public interface IOnDGItemClickListener {
        void OnDGItemClickListener(int time);
    }

    private final LinearLayout items;
    private final List<ChapterInfo> chapters = new ArrayList<>();

    public RecordDGView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.lv_view_record_dg, this, true);
        items = findViewById(R.id.dg_layout);
    }

    public void showDG() {
        setVisibility(View.VISIBLE);
    }

    public void setData(List<ChapterInfo> list, final IOnDGItemClickListener listener) {
        chapters.clear();
        items.removeAllViews();
        if (list == null) return;
        chapters.addAll(list);
        for (final ChapterInfo chapter : chapters) {
            TextView item = new TextView(getContext());
            item.setText(chapter.getPageTitle());
            item.setOnClickListener(v -> listener.OnDGItemClickListener((int) chapter.getPageTimeStamp()));
            items.addView(item);
        }
    }

    /** The replay is at this millisecond: the last page shown by then is marked. */
    public void onPageChangesCC(long position) {
        int current = -1;
        for (int i = 0; i < chapters.size(); i++) {
            if (chapters.get(i).getPageTimeStamp() <= position) current = i;
        }
        for (int i = 0; i < items.getChildCount(); i++) {
            ((TextView) items.getChildAt(i)).setTypeface(null, i == current ? Typeface.BOLD : Typeface.NORMAL);
        }
    }
}
