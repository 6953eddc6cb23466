package com.evdanix.tool_core.base;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.evdanix.tool_core.view.ProgressFrameLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * A screen built in fixed steps: its data before the view, the layout, finding and setting up
 * the views, its data after the view and its listeners. It is on the default EventBus while it
 * lives when it has handlers, and shows loading, content or a reload page in its loading layout.
 */
public abstract class DActivity extends AppCompatActivity implements BaseView {
    public static final int LOADING = 0;
    public static final int SUCCESS = 1;
    public static final int EMPTY = 2;
    public static final int RELOAD = 3;

    public ProgressFrameLayout loading_layout;

    public abstract int getCreateViewLayoutId();

    public abstract void initDataBeforeView();

    public abstract void findView(View fbView, Bundle savedInstanceState);

    public abstract void initView(View fbView, Bundle savedInstanceState);

    public abstract void initDataAfterView();

    public abstract void initListener();

    /** Asked again from the reload page. */
    public void RequestInterfaceAgain() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDataBeforeView();
        setContentView(getCreateViewLayoutId());
        View root = getWindow().getDecorView();
        findView(root, savedInstanceState);
        initView(root, savedInstanceState);
        initDataAfterView();
        initListener();
        try {
            EventBus.getDefault().register(this);
        } catch (org.greenrobot.eventbus.EventBusException noHandlers) {
            // A screen without @Subscribe methods stays off the bus.
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        loading_layout = null;
    }

    public View FBIA(int id) {
        return findViewById(id);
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
                loading_layout.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RequestInterfaceAgain();
                    }
                });
                break;
        }
    }
}
