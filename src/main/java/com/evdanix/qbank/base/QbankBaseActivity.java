package com.evdanix.qbank.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.evdanix.qbank.R;
import com.evdanix.qbank.view.LoadingDialog;
import androidx.appcompat.app.AppCompatActivity;
import com.ui.state.OnRetryListener;
import com.ui.state.StatusLayoutManager;

/**
 * The question bank's screens: builds the screen through the QbankView hooks (layout, view model,
 * intent, views, listeners, data), wraps the content in a state layout (empty: the body layout,
 * error: the net error layout, whose retry calls retryLoad) and follows the view model's loading,
 * state and toast values as QbankBaseFragment does.
 */
public abstract class QbankBaseActivity extends AppCompatActivity implements QbankView, OnRetryListener {

    protected Context mContext;
    protected StatusLayoutManager statusHelper;
    private Dialog progressDialog;
    private QbankBasePresenter viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        View content = LayoutInflater.from(this).inflate(getLayoutId(), null);
        statusHelper = StatusLayoutManager.Companion.newBuilder(this)
                .setContentLayout(content)
                .setEmptyLayout(getFragmentLayoutId() == 0 ? R.layout.nqbank_fragment_not_data : getFragmentLayoutId())
                .setErrorLayout(R.layout.nqbank_fragment_net_error_data)
                .setRetryViewId(R.id.qbank_status_retry)
                .setOnRetryListener(this)
                .build();
        setContentView(statusHelper.getRootLayout());
        viewModel = createViewModel();
        observeViewModel();
        readIntentAndQuery(savedInstanceState);
        initView(content);
        initListener();
        initData();
    }

    /** The layout shown when there is no data (the body without a title). */
    public int getFragmentLayoutId() {
        return 0;
    }

    /** The status bar's colour resource. */
    public int getStatusBarColor() {
        return 0;
    }

    /** Loads again after the error layout's retry. */
    public void retryLoad() {
    }

    @Override
    public void onRetry() {
        statusHelper.showSuccessLayout();
        retryLoad();
    }

    public void hideMoreButton() {
    }

    private void observeViewModel() {
        if (viewModel == null) {
            return;
        }
        viewModel.loadingState.observe(this, state -> {
            switch (state) {
                case 1:
                case 2:
                    showProgressDialog(state == 2);
                    break;
                case 3:
                    dismissProgressDialog();
                    break;
                case 4:
                    statusHelper.showEmptyLayout();
                    break;
                case 5:
                    statusHelper.showErrorLayout();
                    break;
                case 6:
                    statusHelper.showSuccessLayout();
                    break;
                default:
                    break;
            }
        });
        viewModel.toastMessage.observe(this, message -> {
            if (!TextUtils.isEmpty(message)) {
                showToast(message);
            }
        });
    }

    public void showProgressDialog(boolean cancelable) {
        dismissProgressDialog();
        progressDialog = new LoadingDialog(this, R.style.qbank_LoadingDialog);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }
}
