package com.evdanix.tool_core.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

/**
 * A screen built from one layout, in the order of DFragment: data before the view, the view's
 * parts found and set up, data after the view and the listeners; clicks come to onClick.
 */
public abstract class DActivity extends AppCompatActivity implements BaseView, View.OnClickListener {

    public abstract int getCreateViewLayoutId();

    public abstract void findView(View view, Bundle savedInstanceState);

    public abstract void initView(View view, Bundle savedInstanceState);

    public abstract void initDataBeforeView();

    public abstract void initDataAfterView();

    public abstract void initListener();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDataBeforeView();
        setContentView(getCreateViewLayoutId());
        View root = findViewById(android.R.id.content);
        findView(root, savedInstanceState);
        initView(root, savedInstanceState);
        initImmersionBar();
        initDataAfterView();
        initListener();
    }

    /** The screen's status bar settings, made by initImmersionBar. */
    protected ImmersionBar mImmersionBar;

    /** A light status bar with dark text over the screen's own top. */
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true).init();
    }

    /** Finds a view of the screen by its id. */
    @SuppressWarnings("unchecked")
    public <T extends View> T FBIA(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onClick(View view) {
    }
}
