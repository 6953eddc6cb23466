/*
 * Base activity for the login screens. It sets up a title-less window with content transitions,
 * keeps its EventBus registration tied to the activity lifecycle, and routes logging to xlog under
 * the inherited tag. It can also switch an optional ProgressFrameLayout between its loading and
 * content views. Subclasses call initLoadingView before setLoadingLayoutState has any effect.
 */
package duia.duiaapp.login.core.base;

import android.os.Bundle;
import android.view.Window;

import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.core.helper.EventBusHelper;
import duia.duiaapp.login.core.view.ProgressFrameLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses get registration on the default EventBus from onCreate to onDestroy, plus
 * null-tolerant log helpers.
 */
public abstract class DActivity extends BaseActivity implements ICommon, ViewListeners.ClickListener {
    public ProgressFrameLayout loading_layout;

    /**
     * Values accepted by setLoadingLayoutState. Only LOADING and SUCCESS change the view.
     */
    public static final int LOADING = 0;
    public static final int SUCCESS = 1;
    public static final int EMPTY = 2;
    public static final int RELOAD = 3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before the window's content is set, so both
        // requests come ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        super.onCreate(savedInstanceState);
        // Registration comes before the post, so this activity gets its own "0". Every other
        // registered String subscriber gets it too, so basegetEvent writes "0" to the error log
        // once for each live activity.
        EventBusHelper.register(this);
        EventBusHelper.post("0");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops the reference so the view hierarchy is no longer reachable through this field once
        // the activity is destroyed.
        if (loading_layout != null) {
            loading_layout = null;
        }

        // Unregisters so the bus stops delivering String events to a destroyed activity.
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.POSTING, priority = 0, sticky = false)
    public void onEvent(String event) {

    }

    /**
     * Because sticky is true, this also receives the last String sent with postSticky, at
     * registration time, as well as ordinary posts.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, priority = 0, sticky = true)
    public void basegetEvent(String message) {
        e(message);
    }


    @Override
    protected void v(Object msg) {
        // A null message is logged as an empty string rather than "null".
        Log.v(tag, msg != null ? msg.toString() : "");
    }

    @Override
    protected void d(Object msg) {
        Log.d(tag, msg != null ? msg.toString() : "");
    }

    @Override
    protected void i(Object msg) {
        Log.i(tag, msg != null ? msg.toString() : "");
    }

    @Override
    protected void w(Object msg) {
        Log.w(tag, msg != null ? msg.toString() : "");
    }

    @Override
    protected void e(Object msg) {
        Log.e(tag, msg != null ? msg.toString() : "");
    }


    protected void initLoadingView(int layoutResId) {
        // The cast fails with ClassCastException if the found view is not a ProgressFrameLayout.
        loading_layout = (ProgressFrameLayout) FBIA(layoutResId);
    }

    /**
     * Kept only in source. It marks int parameters that are meant to hold the state constants
     * above.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LoadingState {
    }

    /**
     * 设置加载显示状态
     *
     * @param state 仅支持切换至加载中和加载成功
     */
    protected void setLoadingLayoutState(@LoadingState int state) {
        // Does nothing before initLoadingView has run or after onDestroy has cleared the field.
        if (loading_layout == null) {
            return;
        }

        switch (state) {
            case LOADING: // 显示加载中
                loading_layout.showLoading();
                break;
            case SUCCESS: // 显示加载成功
                loading_layout.showContent();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
