/*
 * Lists the courses whose question-bank data can be updated, and checks one course's server
 * version on request. Course names and ids come from two resource arrays that are read once the
 * views are bound, and taps on list items go to UpdateListItemClickListener. checkVersion is meant
 * to run off the main thread. It calls getDBVersion and hands the result either to
 * showUpdateDialog or, on any exception, to showNetworkError. Both of those are UI-thread methods
 * that first dismiss the progress dialog. isUpdating is shared state, and here it is reset to
 * false only on the error path.
 */
package com.example.duia.olqbank.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.duia.olqbank.R;
import com.example.duia.olqbank.bean.OnlineGetDBVersionBean;
import com.example.duia.olqbank.api.QuesApiService;
import com.example.duia.olqbank.view.UpdateDialog;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 题库更新
 */
@EActivity
public class OlqbankUpDateActivity extends BaseActivity {

    /**
     * 标题框
     */
    @ViewById
    public LinearLayout titleBar;
    /**
     * 右侧按钮不可见
     */
    @ViewById
    public ImageView rightBarImage;
    /**
     * Initialised with the activity instance itself, so code handed this activity can use it
     * wherever a Context is needed.
     */
    public Context context = this;
    /**
     * 课程ID
     */
    public int[] skuIds;
    /**
     * 课程名字
     */
    public String[] skuNames;
    /**
     * 列表
     */
    @ViewById
    public ListView listView;
    /**
     * 标题
     */
    @ViewById
    public TextView titleView;
    /**
     * 是否在更新
     */
    boolean isUpdating = false;
    /**
     * 更新列表适配器
     */
    UpdateListAdapter adapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // In the runtime subclass, setContentView fires view binding, which in turn calls
        // initData, so the list is set up before onCreate returns.
        setContentView(R.layout.activity_olqbank_up_date);
    }

    @AfterViews
    public void initData() {
        skuNames = getResources().getStringArray(R.array.olqbank_sku_name);
        // Both arrays are loaded before setupList builds the adapter and click listener from this
        // activity.
        skuIds = getResources().getIntArray(R.array.olqbank_sku);
        setupList();
    }

    /**
     * 初始化列表
     */
    private void setupList() {
        adapter = new UpdateListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new UpdateListItemClickListener(this));
        rightBarImage.setVisibility(View.GONE);
        titleView.setText("试卷更新");
    }

    /**
     * 检测更新
     */
    @Background
    public void checkVersion(int skuID) {
        try {
            // Retrofit's execute() blocks until the response arrives, so this line must not run on
            // the main thread.
            OnlineGetDBVersionBean onlineGetDBVersionBean = QuesApiService.getService()
                    .getDBVersion(skuID).execute().body();
            // A dialog appears only for a non-null body with state 0 and a non-empty data path; in
            // every other case the method simply returns. A null resInfo throws here and lands in
            // the catch.
            if (onlineGetDBVersionBean != null && onlineGetDBVersionBean.getState() == 0 && !TextUtils.isEmpty(onlineGetDBVersionBean.getResInfo().getData_path())) {
                showUpdateDialog(onlineGetDBVersionBean.getResInfo());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, whether network, parsing or a null field, is reported as a network
            // error, and isUpdating is cleared so another check can start.
            showNetworkError();
            isUpdating = false;
        }
    }

    /**
     * 显示网络异常
     */
    @UiThread
    public void showNetworkError() {
        dismissProgressDialog();
        Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
    }

    /**
     * 更新对话框
     */
    @UiThread
    public void showUpdateDialog(OnlineGetDBVersionBean.ResInfoEntity resInfo) {
        // The progress dialog is dismissed first so the update dialog is not shown on top of it.
        dismissProgressDialog();
        UpdateDialog updateDialog = new UpdateDialog(this, false, resInfo);
        updateDialog.show();
        // The dismiss listener lets UpdateDialogDismissListener react with this activity when the
        // dialog closes.
        updateDialog.setOnDismissListener(new UpdateDialogDismissListener(this));
    }

    /**
     * 返回
     */
    @Click
    public void onBackClicked() {
        finish();
    }
}
