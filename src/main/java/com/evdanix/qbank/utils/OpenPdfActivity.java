/*
 * Displays a local PDF named by the launching intent, restores and saves the reading position
 * through the download record matched by file path, and overlays back, share and rotate buttons
 * that taps toggle. readIntentAndQuery loads the path and the record. initData opens the file only
 * if it is non-empty and at most 30 MB, the page listener tracks the current and furthest page,
 * and onPause writes both back. A tap shows the buttons and a 3-second timer hides them, and
 * hiding re-enables an orientation listener that hands rotation back to the sensor once the device
 * turns more than 30 degrees. Sharing sends a local broadcast carrying the file path and name.
 */
package com.evdanix.qbank.utils;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.SPUtils;
import com.evdanix.qbank.R;
import com.evdanix.qbank.base.QbankBaseActivity;
import com.evdanix.qbank.base.QbankBasePresenter;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.db.TextDownManager;
import com.evdanix.tool_core.base.DelayCallback;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.utils.StringUtils2;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;

/**
 * 类描述：打开PDF Activity
 */

public class OpenPdfActivity extends QbankBaseActivity implements View.OnClickListener {

    /**
     * Highest page index reached in this session; onPause merges it with the stored value, so the
     * saved maximum never decreases.
     */
    private int maxPage = 0;
    /**
     * Zero-based page index, seeded from the record before loading, used as the default page and
     * then updated on each page change.
     */
    private int currentPage = 0;

    private String filePath;
    private String fileName;
    /**
     * Stays null when no record matches filePath, and then progress is neither restored nor saved.
     */
    private TextDownBean downloadBean;

    private PDFView pdfView;
    private ImageButton backButton;
    private ImageButton shareButton;
    private ImageView turnButton;
    private View tipView;
    /**
     * Handle to the pending auto-hide delay; it is disposed when a tap hides the buttons or on
     * destroy, so a late callback does not fire.
     */
    private Disposable timerDisposable;
    private PopupWindow sharePopup;
    private LinearLayout wechatButton;
    private LinearLayout qqButton;
    private TextView cancelButton;
    private View sharePopupContent;
    /**
     * Enabled only after the buttons are hidden; it disables itself after switching to full-sensor
     * rotation.
     */
    private OrientationEventListener orientationListener;
    // -2 表示尚未记录起始方向
    private int lastOrientation;


    /**
     * Coordinates of the last down and up events, used by dispatchTouchEvent to tell a tap from a
     * drag.
     */
    float downX = 0f;
    float upX = 0f;
    float downY = 0f;
    float upY = 0f;


    /**
     * 初始化分享弹出视图
     */
    private void initSharePopup() {
        // Inflated with a null root because the popup window, not a parent layout, owns this view.
        sharePopupContent = getLayoutInflater().inflate(R.layout.nqbank_pop_share_pdf, null);
        wechatButton = (LinearLayout) sharePopupContent.findViewById(R.id.ll_share_wx);
        wechatButton.setOnClickListener(this);
        qqButton = (LinearLayout) sharePopupContent.findViewById(R.id.ll_share_qq);
        qqButton.setOnClickListener(this);
        cancelButton = (TextView) sharePopupContent.findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(this);
        sharePopup = new PopupWindow(sharePopupContent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Touches outside the popup dismiss it.
        sharePopup.setOutsideTouchable(true);

    }

    /**
     * 分享文件到QQ中
     */
    private void shareToQq() {
        // Only QBANK_ACTION_TYPE differs from shareToWechat, and the broadcast goes through
        // LocalBroadcastManager, so it stays inside this app's process.
        Intent intent= new Intent();
        intent.setAction(ContextProvider.getContext().getPackageName()+".QBANK_ACTION");
        intent.putExtra("QBANK_ACTION_TYPE", 10);
        intent.putExtra("qbank_share_pdf", filePath);
        intent.putExtra("qbank_share_pdf_name", fileName);
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(intent);
        if (sharePopup != null) {
            sharePopup.dismiss();
        }
    }

    /**
     * 分享文件到微信中
     */
    private void shareToWechat() {
        // Same payload as shareToQq apart from the action type value.
        Intent intent= new Intent();
        intent.setAction(ContextProvider.getContext().getPackageName()+".QBANK_ACTION");
        intent.putExtra("QBANK_ACTION_TYPE", 9);
        intent.putExtra("qbank_share_pdf", filePath);
        intent.putExtra("qbank_share_pdf_name", fileName);
        LocalBroadcastManager.getInstance(ContextProvider.getContext()).sendBroadcast(intent);
        if (sharePopup != null) {
            sharePopup.dismiss();
        }
    }

    /**
     * 开始3秒计时器
     */
    private void startAutoHideTimer() {
        //启动3秒按钮消失定时器
        backButton.setVisibility(View.VISIBLE);
        shareButton.setVisibility(View.VISIBLE);
        turnButton.setVisibility(View.VISIBLE);

        // The first callback hands over the Disposable, which is stored so that a tap or onDestroy
        // can cancel the delay before it fires.
        ClickHelper.delay(TimeUnit.SECONDS, 3L, new ClickHelper.DisposableCallback() {
            @Override
            public void getDisposable(Disposable d) {
                timerDisposable = d;
            }
        }, new DelayCallback() {
            @Override
            public void onDelay(Long aLong) {
                //隐藏
                if (backButton != null && backButton.getVisibility() == View.VISIBLE) {
                    backButton.setVisibility(View.GONE);
                    shareButton.setVisibility(View.GONE);
                    turnButton.setVisibility(View.GONE);
                }
                // Resetting to -2 makes the next sensor reading the new baseline, so rotation is
                // measured from where the device is held when the buttons hide.
                lastOrientation = -2;
                orientationListener.enable();
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.nqbank_activity_open_pdf;
    }

    @Override
    public void initView(View view) {
        pdfView = (PDFView) findViewById(R.id.pdfView);
        backButton = (ImageButton) findViewById(R.id.ib_pdf_back);
        shareButton = (ImageButton) findViewById(R.id.ib_pdf_share);
        turnButton = (ImageView) findViewById(R.id.iv_turn);

        tipView = findViewById(R.id.iv_tip);

        // The tip shows until it has been tapped once. While it is visible, orientation is locked
        // to portrait. Tapping the tip stores the flag, hides the tip and hands rotation back to
        // the sensor.
        if (!SPUtils.getInstance("qbank-setting").getBoolean("spname_openpdf", false)) {
            tipView.setVisibility(View.VISIBLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            tipView.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
        initSharePopup();
    }

    @Override
    public void initListener() {
        orientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Readings arrive as unknown while the device lies flat, and these are ignored.
                if (orientation == ORIENTATION_UNKNOWN) {
                    return;
                }
                if(lastOrientation == -2){
                    lastOrientation = orientation;
                }
                // The difference is folded onto the shorter arc. For example, a baseline of 350
                // and a reading of 10 gives 340, folded to 20, which is under 30 and changes
                // nothing, while a baseline of 0 and a reading of 90 passes 30 and switches to
                // full sensor.
                int diff = Math.abs(lastOrientation- orientation);
                if(diff>180){
                    diff = 360 - diff ;
                }
                if(diff>30){
                    //恢复跟随传感器旋转
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                    // Disabling after one switch stops further readings from re-requesting it;
                    // hiding the buttons re-enables the listener.
                    disable();
                }
            }
        };

        tipView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        turnButton.setOnClickListener(this);
    }

    @Override
    public void readIntentAndQuery(Bundle savedInstanceState) {
        //设置常亮
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //获得传值
        Intent intent = getIntent();
        if (intent != null) {
            filePath = intent.getStringExtra("filePath");
            fileName = intent.getStringExtra("fileName");
        }
        QueryBuilder<TextDownBean> queryBuilder = TextDownManager.getInstance().getDaoSession().getTextDownBeanDao().queryBuilder();
        // When several records share the path, only the first returned is used.
        queryBuilder.where(TextDownBeanDao.Properties.Filepath.eq(filePath), new WhereCondition[0]);
        List<TextDownBean> beans = queryBuilder.build().list();
        if (beans != null && !beans.isEmpty()) {
            downloadBean = beans.get(0);
        }
    }

    @Override
    public void initData() {
        File file = new File(filePath);
        // A missing or empty file shows nothing; anything over 31,457,280 bytes (30 × 1024 × 1024)
        // shows a notice instead of loading.
        if (file.exists() && file.length() > 0) {
            long length = file.length();
            if (length <= 30 * 1024 * 1024) {
                showPdfFile(file);
            } else {
                ToastHelper.showNotice("文件过大");
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            upX = ev.getX();
            upY = ev.getY();
            // A move of more than 20 pixels on either axis counts as a drag and does not toggle
            // the buttons. For example, down at (100,100) and up at (110,115) is a tap.
            if (Math.abs(downY - upY) > 20 || Math.abs(downX - upX) > 20) {
                return super.dispatchTouchEvent(ev);
            }
            // A tap while the buttons are hidden shows them and starts the timer. A tap while they
            // are visible cancels the timer and hides them at once, with the same orientation
            // re-enable the timer would do.
            if (backButton.getVisibility() == View.GONE){
                startAutoHideTimer();
            }else if (backButton.getVisibility() == View.VISIBLE){
                if (timerDisposable != null) {
                    timerDisposable.dispose();
                    timerDisposable = null;
                }
                backButton.setVisibility(View.GONE);
                shareButton.setVisibility(View.GONE);
                turnButton.setVisibility(View.GONE);

                lastOrientation = -2;
                orientationListener.enable();

            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_tip) {
            // Storing the flag keeps the tip from showing on later openings.
            SPUtils.getInstance("qbank-setting").put("spname_openpdf", true);
            tipView.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else if (v.getId() == R.id.ib_pdf_back) {
            // In landscape, Back first returns to portrait; a second press in portrait finishes
            // the activity.
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                finish();
            }
        } else if (v.getId() == R.id.iv_turn) {
            // Toggles between fixed portrait and landscape, which overrides the sensor until the
            // orientation listener switches to full sensor later.
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

        } else if (v.getId() == R.id.ib_pdf_share) {
            // Shown full width at the bottom with no offset.
            sharePopup.showAtLocation(sharePopupContent, Gravity.BOTTOM, 0, 0);
        } else if (v.getId() == R.id.tv_cancel){
            sharePopup.dismiss();
        } else if (v.getId() == R.id.ll_share_wx){
            // Installation is checked before broadcasting, and the popup stays open when the app
            // is missing.
            if (!StringUtils2.isWechatInstalled()) {
                ToastHelper.showMessage("未安装微信");
                return;
            }
            shareToWechat();
        } else if (v.getId() == R.id.ll_share_qq){
            if (!StringUtils2.isQqInstalled(this)) {
                ToastHelper.showMessage("未安装QQ");
                return;
            }
            shareToQq();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (downloadBean != null) {
            // Progress is merged, not overwritten. For example, a stored maximum of 40 and a
            // session maximum of 12 keeps 40, while currentPage is replaced by the last page
            // shown. insertOrReplace then writes the record.
            downloadBean.setMaxPage(Math.max(downloadBean.getMaxPage(), maxPage));
            downloadBean.setCurrentPage(currentPage);
            TextDownManager.getInstance().getDaoSession().getTextDownBeanDao().insertOrReplace(downloadBean);
        }
    }

    @Override
    protected void onDestroy() {
        // The pending timer is disposed before super.onDestroy, so its callback cannot touch views
        // after destruction.
        if (timerDisposable != null) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
        if (orientationListener != null) {
            orientationListener.disable();
        }
        super.onDestroy();
    }

    @Override
    public QbankBasePresenter createViewModel() {
        // A null presenter means the base class registers no observers for this screen.
        return null;
    }

    private OnRenderListener renderListener = new OnRenderListener() {
        @Override
        public void onInitiallyRendered(int nbPages) {
            // After the first render the restored page is fitted to the view width.
            pdfView.fitToWidth(currentPage);
        }
    };
    private OnLoadCompleteListener loadListener = new OnLoadCompleteListener() {
        @Override
        public void loadComplete(int nbPages) {
        }
    };
    private OnPageChangeListener pageChangeListener = new OnPageChangeListener() {

        @Override
        public void onPageChanged(int page, int pageCount) {
            // Tracked in memory only and persisted in onPause.
            currentPage = page;
            if (page > maxPage) {
                maxPage = page;
            }
        }
    };

    private void showPdfFile(File file) {
        if (downloadBean != null) {
            // Restores the saved page so that loadPdf opens at it.
            currentPage = downloadBean.getCurrentPage();
        }
        loadPdf(file);
    }

    private void loadPdf(File file) {
        // DefaultScrollHandle adds a draggable page indicator, and annotation rendering draws the
        // PDF's annotations along with the page content.
        pdfView.fromFile(file)
                .defaultPage(currentPage)
                .enableAnnotationRendering(true)
                .onRender(renderListener)
                .onLoad(loadListener)
                .onPageChange(pageChangeListener)
                .scrollHandle(new DefaultScrollHandle(this))
                .load();
    }
}
