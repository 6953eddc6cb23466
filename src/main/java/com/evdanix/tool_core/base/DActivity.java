package com.evdanix.tool_core.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * The shared modules' base activity: it reads its extras (initDataBeforeView), shows its layout,
 * finds and sets up its views, loads its data (initDataAfterView) and binds its listeners, in
 * that order.
 */
public abstract class DActivity extends AppCompatActivity {

    private View loadingView;

    public abstract int getCreateViewLayoutId();

    public abstract void findView(View view, Bundle savedInstanceState);

    public abstract void initDataBeforeView();

    public abstract void initView(View view, Bundle savedInstanceState);

    public abstract void initDataAfterView();

    public abstract void initListener();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDataBeforeView();
        View view = getLayoutInflater().inflate(getCreateViewLayoutId(), null);
        setContentView(view);
        findView(view, savedInstanceState);
        initView(view, savedInstanceState);
        initDataAfterView();
        initListener();
    }

    /** The view of the layout with the id. */
    @SuppressWarnings("unchecked")
    public <T extends View> T FBIA(int id) {
        return (T) findViewById(id);
    }

    /** 1 shows the screen's loading view over its content, 0 hides it. */
    public void setLoadingLayoutState(int state) {
        if (loadingView == null && state == 1) {
            loadingView = new android.widget.ProgressBar(this);
            addContentView(loadingView, new android.widget.FrameLayout.LayoutParams(
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                    android.view.Gravity.CENTER));
        }
        if (loadingView != null) {
            loadingView.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        }
    }
}
