/*
 * Builds one inflated ViewPager page per Exampoint, filling in its name and the diamond count from
 * SecondExampointDao as "n/3". Tapping a page opens OlqbankAnswerActivity with the point's id and
 * name and title_type "testing". The page view itself serves as the key object, so
 * isViewFromObject compares by identity and destroyItem removes that view.
 */
package com.example.duia.olqbank.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.example.app.R;
import com.example.duia.olqbank.bean.Exampoint;
import com.example.duia.olqbank.db.SecondExampointDao;
import com.example.duia.olqbank.ui.OlqbankAnswerActivity;

import java.util.List;

/**
 * One page per second-level exam point: its name and the diamonds earned on it (of 3); a tapped
 * page practises the point's titles in the answer screen.
 */
public class ExampointPagerAdapter extends PagerAdapter {

    private final Context context;
    private final List<Exampoint> exampoints;

    public ExampointPagerAdapter(Context context, List<Exampoint> exampoints) {
        this.context = context;
        this.exampoints = exampoints;
    }

    @Override
    public int getCount() {
        // A null list gives no pages.
        return exampoints == null ? 0 : exampoints.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final Exampoint exampoint = exampoints.get(position);
        // Inflated with attachToRoot false, so the page is added to the container only once, by
        // the explicit addView below.
        View page = LayoutInflater.from(context).inflate(R.layout.olqbank_item_second_exampoint, container, false);
        ((TextView) page.findViewById(R.id.tv_exampoint_name)).setText(exampoint.getName());
        // Read from the database each time a page is built, on the thread that builds pages; a
        // value of 2 shows as "2/3".
        int diamonds = new SecondExampointDao().getSecondExampointDiamondNumById(exampoint.getId());
        ((TextView) page.findViewById(R.id.tv_exampoint_count)).setText(diamonds + "/3");
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is started from the given context without FLAG_ACTIVITY_NEW_TASK,
                // so that context has to be an Activity.
                context.startActivity(new Intent(context, OlqbankAnswerActivity.class).putExtra("title_type", "testing")
                        .putExtra("second_exampoint_id", exampoint.getId())
                        .putExtra("second_exampoint_name", exampoint.getName()));
            }
        });
        // PagerAdapter expects instantiateItem to add the page to the container itself and return
        // its key.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the page view, so identity comparison matches
        // each page to its own view.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are rebuilt on notifyDataSetChanged so the diamond counts are re-read.
        return POSITION_NONE;
    }
}
