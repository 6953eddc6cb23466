package com.evdanix.tool_core.base.basemvp;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.evdanix.tool_core.base.view.BaseView;
import com.evdanix.tool_core.helper.EventBusHelper;

import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * A screen of one layout with its presenter: onCreate sets the layout, makes the presenter and runs
 * the hooks in order (data before the views, views, data after the views, listeners). The screen
 * is on the default EventBus while it lives.
 */
public abstract class MvpActivity<P> extends AppCompatActivity implements BaseView, View.OnClickListener {

    private P presenter;

    protected abstract int getCreateViewLayoutId();

    protected abstract P createPresenter(BaseView view);

    protected abstract void findView(View inflateView, Bundle savedInstanceState);

    protected abstract void initDataBeforeView();

    protected abstract void initView(View inflateView, Bundle savedInstanceState);

    protected abstract void initDataAfterView();

    protected abstract void initListener();

    public P getPresenter() {
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getCreateViewLayoutId());
        View root = findViewById(android.R.id.content);
        presenter = createPresenter(this);
        initDataBeforeView();
        findView(root, savedInstanceState);
        initView(root, savedInstanceState);
        initDataAfterView();
        initListener();
        if (hasSubscribers()) {
            EventBusHelper.register(this);
        }
    }

    private boolean hasSubscribers() {
        for (Class<?> c = getClass(); c != null && c != MvpActivity.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        EventBusHelper.unregister(this);
        super.onDestroy();
    }
}
