package com.evdanix.tool_core.base;

import android.util.Log;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evdanix.tool_core.view.ProgressFrameLayout;

/**
 * A page fragment built from one layout: its data before the view, then the view's parts are
 * found and set up, its data after the view loaded and its listeners bound; clicks come to onClick.
 */
public abstract class DFragment extends Fragment implements BaseView {

    /** The activity the fragment is attached to, from onAttach. */
    protected Activity activity;
    /** The page's state view (loading, content, empty, error), from initStateView. */
    protected ProgressFrameLayout state_layout;
    private View rootView;

    public abstract int getCreateViewLayoutId();

    public abstract void findView(View view, Bundle savedInstanceState);

    public abstract void initView(View view, Bundle savedInstanceState);

    public abstract void initDataBeforeView();

    public abstract void initDataAfterView();

    public abstract void initListener();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    /** Takes the state view with the id; its retry asks RequestInterfaceAgain. */
    public void initStateView(int id) {
        state_layout = (ProgressFrameLayout) FBIF(id);
    }

    /** Asked to load the page's data again after a failure. */
    public void RequestInterfaceAgain() {
    }

    /** Finds a view of the fragment's page by its id. */
    @SuppressWarnings("unchecked")
    public <T extends View> T FBIF(int id) {
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDataBeforeView();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getCreateViewLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        findView(view, savedInstanceState);
        initView(view, savedInstanceState);
        initDataAfterView();
        initListener();
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            try {
                org.greenrobot.eventbus.EventBus.getDefault().register(this);
            } catch (org.greenrobot.eventbus.EventBusException noSubscriberMethods) {
                // fragments without @Subscribe methods get no events
            }
        }
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
    }

    protected void logError(String message) {
        Log.e(getClass().getSimpleName(), message);
    }

    /** Shows the page's state (the page's own codes); the base page has none. */
    public void setStateView(int code) {
    }
}
