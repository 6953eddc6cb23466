/*
 * Wraps TodayFragment with its view wiring. onCreate registers this object with a notifier of its
 * own, and onViewCreated fires it, which runs onViewChanged. onViewChanged finds the four views by
 * id, binds the no-network image tap and the row tap to TodayFragment's handlers, and then runs
 * afterViews. findViewById looks only inside the view kept from onCreateView, and onDestroyView
 * clears that view and the view fields.
 */
package com.evdanix.zhibo.zhibo.today;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;

import com.evdanix.zhibo.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import se.emilsjolander.stickylistheaders.xListView.XStickHeaderListView;

/**
 * {@link TodayFragment} with what its annotations ask for: its views found by id once its view is
 * made, a tap on the no-network image and a tap on a row bound, then afterViews.
 */
public final class TodayFragment_ extends TodayFragment implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is current only around super.onCreate, so the listener
        // registration lands on it; whatever notifier was current before is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // This returns null before onCreateView and after onDestroyView, so a lookup at those
        // times yields a null field and no exception.
        return contentView_ == null ? null : contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This fires after super, once contentView_ is set, so the lookups in onViewChanged find
        // the inflated views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so the old view tree and its children are dropped
        // here and are not held until the next onCreateView.
        contentView_ = null;
        today_lv = null;
        today_noclas = null;
        no_net_tu = null;
        zhi_f_goV = null;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        today_lv = (XStickHeaderListView) hasViews.findViewById(R.id.today_lv);
        today_noclas = (ImageView) hasViews.findViewById(R.id.today_noclas);
        no_net_tu = (ImageView) hasViews.findViewById(R.id.no_net_tu);
        zhi_f_goV = (Button) hasViews.findViewById(R.id.zhi_f_goV);
        // A listener is set only when the layout has that id; a missing view stays null and is
        // skipped.
        if (no_net_tu != null) {
            no_net_tu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TodayFragment_.this.no_net_tu(view);
                }
            });
        }
        if (today_lv != null) {
            today_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    TodayFragment_.this.today_lv(position);
                }
            });
        }
        // afterViews runs last, so every view field and tap listener is in place when it starts.
        afterViews();
    }
}
