/*
 * Provides a fragment base that builds its view once, optionally wraps it in a status layout with
 * empty, error and content states, and drives a loading dialog, that status layout and toasts from
 * values the presenter publishes. onCreateView inflates the layout or reuses the cached
 * contentView. onViewCreated then runs a fixed sequence: create the presenter, observe it, read
 * arguments, then call initView, initListener and initData. Subclasses supply the layout id and
 * these hooks, and any dialog still held is torn down in onDetach.
 */
package com.evdanix.qbank.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.evdanix.qbank.R;
import com.evdanix.qbank.view.LoadingDialog;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.ui.state.OnRetryListener;
import com.ui.state.StatusLayoutManager;

public abstract class QbankBaseFragment extends RxFragment implements QbankView, OnRetryListener {

    /**
     * Cached across view recreations; a later onCreateView detaches it from its old parent instead
     * of inflating again, so subclass references to child views stay valid.
     */
    public View contentView;//内容布局View
    /**
     * Set in onAttach by a cast, so attaching to a host that is not a FragmentActivity throws
     * ClassCastException.
     */
    public androidx.fragment.app.FragmentActivity activity;//context上下文

    /**
     * Only non-null after wrapWithStatusLayout has run, which is why each state switch below
     * checks it first.
     */
    protected StatusLayoutManager statusHelper;//管理状态布局,切换各种状态:数据为空,加载失败,加载成功(显示内容)
    /**
     * At most one dialog is held; showing a new one first dismisses an old one that is still
     * showing.
     */
    private Dialog progressDialog;//显示加载框

    /**
     * Stays null when createViewModel returns null, and then no observers are registered.
     */
    private QbankBasePresenter viewModel;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (androidx.fragment.app.FragmentActivity) activity;
        TextUtils.isEmpty(getClass().getSimpleName());
    }

    /**
     * Final, so subclasses shape the view through getLayoutId and the status-layout hooks rather
     * than overriding this.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (contentView == null) {
            contentView = inflateContentView(inflater, container);
        } else {
            // A view can have only one parent, so returning the cached view while it is still
            // attached to the previous container would make the framework throw
            // IllegalStateException when it adds the view again.
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
        }
        return contentView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dismissing before dropping the reference keeps a dialog bound to the departing activity
        // from being left on screen.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    /**
     * Order matters: viewModel must exist before observeViewModel, and observers are registered
     * before readIntentAndQuery and initData so that loading and toast values posted during the
     * first query are delivered.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        viewModel = createViewModel();
        observeViewModel();
        readIntentAndQuery(savedInstanceState);
        initView(view);
        initListener();
        initData();
    }

    /**
     * 显示加载框方法
     *
     * @param cancelable 是否可以取消
     */
    private void showLoadingDialog(boolean cancelable) {
        // Returning true consumes the key, so Home and Search do nothing while the dialog is up;
        // other keys, including Back, fall through and follow the cancelable flag.
        DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                //Home 键 & 搜索键消费掉
                int mbtn = keyCode == KeyEvent.KEYCODE_HOME ? 3 : 0;
                int mSearchBtn = keyCode == KeyEvent.KEYCODE_SEARCH ? 84 : 0;
                return mbtn == KeyEvent.KEYCODE_HOME || mSearchBtn == KeyEvent.KEYCODE_SEARCH;
            }
        };
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        // Built on the activity field, so this is only usable between onAttach and onDetach.
        progressDialog = new LoadingDialog(activity, R.style.qbank_LoadingDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnKeyListener(onKeyListener);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    private void observeViewModel() {
        if (viewModel != null) {
            // Codes map as follows: 1 shows a blocking dialog, 2 a cancelable one, 3 dismisses it,
            // 4 shows the empty layout, 5 the error layout and 6 the content; any other value is
            // ignored. For example, posting 5 after a failed request shows the error layout, whose
            // retry view calls onRetry. Observing with the view lifecycle owner stops delivery
            // once the view is destroyed.
            viewModel.loadingState.observe(getViewLifecycleOwner(), integer -> {
                switch (integer) {
                    case 1:
                        showProgressDialog();
                        break;
                    case 2:
                        showCancelableLoading();
                        break;
                    case 3:
                        dismissProgressDialog();
                        break;
                    case 4:
                        if (statusHelper != null) {
                            statusHelper.showEmptyLayout();
                        }
                        break;
                    case 5:
                        if (statusHelper != null) {
                            statusHelper.showErrorLayout();
                        }
                        break;
                    case 6:
                        if (statusHelper != null) {
                            statusHelper.showSuccessLayout();
                        }
                        break;
                    default:
                        break;
                }
            });
            // Null or empty messages are skipped, so clearing the value never shows a blank toast.
            viewModel.toastMessage.observe(getViewLifecycleOwner(), message -> {
                if (!TextUtils.isEmpty(message)) {
                    showToast(message);
                }
            });
        }
    }

    /**
     * 关闭加载框
     */
    public void dismissProgressDialog() {
        // A dialog that exists but is not showing keeps its reference; the next show replaces it
        // anyway.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * 显示不可取消的加载框
     */
    public void showProgressDialog() {
        showLoadingDialog(false);
    }

    /**
     * 显示可取消的加载框
     */
    public void showCancelableLoading(){
        showLoadingDialog(true);
    }

    /**
     * show Toast
     */
    public void showToast(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 是否使用 状态布局layout 默认为true
     *
     * @return
     */
    private boolean useStatusLayout() {
        //判断是否先使用 状态 layout
        return true;
    }

    private View inflateContentView(LayoutInflater inflater, ViewGroup container) {
        // A layout id of 0 is treated as not supplied and fails fast here instead of inflating
        // nothing.
        if (getLayoutId() == 0) {
            throw new IllegalStateException("getLayoutId() 必须调用,且返回正常的布局ID");
        }
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        if (useStatusLayout()) {
            return wrapWithStatusLayout(view);
        } else {
            view.setVisibility(View.VISIBLE);
            return view;
        }
    }

    /**
     * 包装内容的 状态布局,
     *
     * @param view
     * @return
     */
    private View wrapWithStatusLayout(View view) {
        // A zero from getEmptyLayoutId or getErrorLayoutId selects the built-in layout; a custom
        // layout needs a view with id qbank_status_retry for its taps to reach onRetry.
        statusHelper = StatusLayoutManager.Companion.newBuilder(view.getContext())
                .setContentLayout(view)
                .setEmptyLayout(getEmptyLayoutId() == 0 ? R.layout.nqbank_fragment_not_data : getEmptyLayoutId())
                .setErrorLayout(getErrorLayoutId() == 0 ? R.layout.nqbank_fragment_net_error_data : getErrorLayoutId())
                .setRetryViewId(R.id.qbank_status_retry)
                .setOnRetryListener(this)//设置重试的点击监听listener
                .build();
        // The wrapper root, not the inflated layout, becomes contentView and so the fragment's
        // view.
        return statusHelper.getRootLayout();
    }

    /**
     * 当服务器出错返回数据时的Layout
     *
     * @return
     */
    protected int getErrorLayoutId() {
        // Override with a non-zero layout id to replace the default error layout.
        return 0;
    }

    /**
     * 当返回数据为空时的Layout
     *
     * @return
     */
    protected int getEmptyLayoutId() {
        // Override with a non-zero layout id to replace the default empty layout.
        return 0;
    }

    /**
     * Empty by default; subclasses override it to reload, for example by requesting their data
     * again.
     */
    @Override
    public void onRetry() {
        // 在使用 返回的 data_empty / data_error 布局是会回调此方法,此方法使用的地方是:
        // 1.点击 data_error 布局重试
        // 2.点击 data_empty 布局重试
    }
}
