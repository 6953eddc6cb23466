/*
 * Subclass of OlqbankCircleMessageList that binds its views by resource id after the content view
 * is set, wires the back and clear clicks, and then calls initViews. onCreate installs this
 * instance's notifier while the parent runs, so the setContentView call there triggers
 * onViewChanged. fetchState is moved onto the BackgroundExecutor, and the back key is specially
 * handled on very old SDK levels.
 */
package com.example.administrator.circle_of_friends.ui;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.circle_of_friends.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OlqbankCircleMessageList_ extends OlqbankCircleMessageList
        implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier helper = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The private notifier is swapped in so that injectBundle registers with it, and it is
        // restored once the parent onCreate, which sets the content view, returns.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(helper);
        injectBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
    }

    private void injectBundle(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        helper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        helper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        helper.notifyViewChanged(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below SDK 5, a first back press calls onBackPressed directly. For this screen that can
        // reopen the friends circle and finish.
        if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == 4) && (event.getRepeatCount() == 0)) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any view missing from the layout leaves its field null.
        this.rightBar = ((ImageView) hasViews.findViewById(R.id.olqbank_right_bar));
        this.titleView = ((TextView) hasViews.findViewById(R.id.olqbank_title));
        this.recyclerView = ((RecyclerView) hasViews.findViewById(R.id.recycler_view));
        this.clearButton = ((TextView) hasViews.findViewById(R.id.olqbank_circle_send));
        this.backButton = ((ImageView) hasViews.findViewById(R.id.olqbank_back));

        // Click listeners are attached only to the views that were found.
        if (this.backButton != null) {
            this.backButton.setOnClickListener(new MessageBackClickListener(this));
        }

        if (this.clearButton != null) {
            this.clearButton.setOnClickListener(new MessageClearClickListener(this));
        }
        // initViews must run after binding, because it uses rightBar, clearButton and titleView
        // without null checks.
        initViews();
    }

    @Override
    public void fetchState(final int topicId) {
        // The task starts at once on the background executor. The caller returns before
        // needsRefresh can have changed.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                OlqbankCircleMessageList_.super.fetchState(topicId);
            }
        });
    }
}
