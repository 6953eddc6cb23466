package com.evdanix.tool_core.base;

import org.greenrobot.eventbus.EventBusException;

import com.evdanix.tool_core.view.ProgressFrameLayout;
import org.greenrobot.eventbus.EventBus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

/**
 * The class module's screens: a layout, then its steps in order: data before the view, finding
 * the views, setting them up, their listeners, data after the view. Clicks come to onClick; a
 * screen with @Subscribe methods gets the EventBus's events while it lives.
 */
public abstract class DActivity extends AppCompatActivity implements BaseView {

    protected ImmersionBar mImmersionBar;
    /** The log tag of the screen: its class's simple name. */
    protected final String tag = getClass().getSimpleName();
    private View inflatedView;

    public abstract int getCreateViewLayoutId();

    public abstract void initDataBeforeView();

    public abstract void findView(View inflatedView, Bundle savedInstanceState);

    public abstract void initView(View inflatedView, Bundle savedInstanceState);

    public abstract void initListener();

    public abstract void initDataAfterView();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDataBeforeView();
        inflatedView = LayoutInflater.from(this).inflate(getCreateViewLayoutId(), null);
        setContentView(inflatedView);
        initImmersionBar();
        findView(inflatedView, savedInstanceState);
        initView(inflatedView, savedInstanceState);
        initListener();
        initDataAfterView();
        try {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        } catch (org.greenrobot.eventbus.EventBusException noSubscriberMethods) {
            // screens without @Subscribe methods get no events
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
    }

    /** A white status bar with dark text; screens change it. */
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true).init();
    }

    /** The view of the id in this screen's layout. */
    @SuppressWarnings("unchecked")
    public <T extends View> T FBIA(int id) {
        return (T) inflatedView.findViewById(id);
    }

    @Override
    public void onClick(View v) {
    }

    public static final int LOADING = 0;

    public static final int SUCCESS = 1;

    public static final int EMPTY = 2;

    public static final int RELOAD = 3;

    public ProgressFrameLayout loading_layout;

    /** Asked again from the reload page. */
    public void RequestInterfaceAgain() {
    }

    public void initLoadingView(int layoutResId) {
        loading_layout = (ProgressFrameLayout) FBIA(layoutResId);
    }

    /** LOADING, SUCCESS or EMPTY (the content, with the screen's own empty view), or RELOAD. */
    public void setLoadingLayoutState(int state) {
        if (loading_layout == null) {
            return;
        }
        switch (state) {
            case LOADING:
                loading_layout.showLoading();
                break;
            case SUCCESS:
            case EMPTY:
                loading_layout.showContent();
                break;
            case RELOAD:
                loading_layout.showError(v -> RequestInterfaceAgain());
                break;
        }
    }
}
