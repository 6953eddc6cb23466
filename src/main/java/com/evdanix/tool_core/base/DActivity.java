package com.evdanix.tool_core.base;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Base of the modules' screens. onCreate runs, in order: initDataBeforeView, the layout,
 * findView, initView, initListener, initDataAfterView. A screen with @Subscribe methods gets the
 * EventBus's events while it lives.
 */
public abstract class DActivity extends AppCompatActivity {

    public abstract int getCreateViewLayoutId();

    public abstract void initDataBeforeView();

    public abstract void findView(View view, Bundle savedInstanceState);

    public abstract void initView(View view, Bundle savedInstanceState);

    public abstract void initListener();

    public abstract void initDataAfterView();

    /** The view of the id in the screen's layout. */
    public View FBIA(int id) {
        return findViewById(id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException noSubscriberMethods) {
            // A screen without @Subscribe methods takes no events.
        }
        initDataBeforeView();
        setContentView(getCreateViewLayoutId());
        View root = findViewById(android.R.id.content);
        findView(root, savedInstanceState);
        initView(root, savedInstanceState);
        initListener();
        initDataAfterView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
