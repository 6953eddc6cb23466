package com.evdanix.tool_core.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * The class module's pages: a layout, then its steps in order: data before the view, finding the
 * views, setting them up, their listeners, data after the view. Clicks come to onClick; a page
 * with @Subscribe methods gets the EventBus's events while it lives.
 */
public abstract class DFragment extends Fragment implements BaseView {

    /** The activity this page is attached to, null before. */
    protected Activity activity;
    private View rootView;

    public abstract int getCreateViewLayoutId();

    public abstract void initDataBeforeView();

    public abstract void findView(View view, Bundle savedInstanceState);

    public abstract void initView(View view, Bundle savedInstanceState);

    public abstract void initListener();

    public abstract void initDataAfterView();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        } catch (org.greenrobot.eventbus.EventBusException noSubscriberMethods) {
            // pages without @Subscribe methods get no events
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initDataBeforeView();
        rootView = inflater.inflate(getCreateViewLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findView(view, savedInstanceState);
        initView(view, savedInstanceState);
        initListener();
        initDataAfterView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
    }

    /** The view of the id in this page's layout. */
    @SuppressWarnings("unchecked")
    public <T extends View> T FBIF(int id) {
        return (T) rootView.findViewById(id);
    }

    protected void logError(String message) {
        Log.e(getClass().getSimpleName(), message);
    }

    @Override
    public void onClick(View v) {
    }
}
