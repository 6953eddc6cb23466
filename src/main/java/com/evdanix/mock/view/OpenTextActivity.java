/*
 * Shows a downloaded courseware PDF and keeps the reader's place. The file path comes from the
 * intent, and the matching TextDownBean record (or the server reading record when one exists) sets
 * the starting page. The file bytes are read in a background task and loaded into PDFView, and
 * page changes update currentPage and maxPage. onPause writes those pages back to the record and
 * uploads progress with a finish flag. A short tap toggles the back and rotate buttons, which hide
 * again after three seconds, and a one-time tip holds portrait until it is dismissed.
 */
package com.evdanix.mock.view;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.evdanix.frame.AccountManager;
import com.evdanix.mock.entity.MockPdfRecordBean;
import com.evdanix.mock.entity.MockPdfUploadEntity;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.manager.TextDownManager;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.base.DelayCallback;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.utils.FileUtils;
import com.evdanix.tool_core.utils.SpHelper;
import com.evdanix_mock.R;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;
import lib.mock.core.MockManager;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 描述: 文本阅读页
 */
public class OpenTextActivity extends DActivity {
    private ImageButton backButton;
    private ImageView turnButton;
    private PDFView pdfView;
    /**
     * Highest page reached, restored from a record on load. It only grows while reading and
     * decides the finish flag in onPause.
     */
    private int maxPage = 0;
    private int currentPage = 0;
    /**
     * Pending auto-hide timer, kept so that a tap that hides the controls, or onDestroy, can
     * cancel it.
     */
    private Disposable disposable;
    private String filePath;
    private TextDownBean downBean;
    private MockPdfRecordBean pdfRecord;
    private View tipView;
    private int packId;

    private void showControls() {
        backButton.setVisibility(View.VISIBLE);
        turnButton.setVisibility(View.VISIBLE);
        // After 3 seconds the controls are hidden only if they are still visible; if a tap already
        // hid them, the timer does nothing.
        ClickHelper.delay(TimeUnit.SECONDS, 3, new ClickHelper.DisposableCallback() {
            @Override
            public void getDisposable(Disposable disposable) {
                OpenTextActivity.this.disposable = disposable;
            }
        }, new DelayCallback() {
            @Override
            public void onDelay(Long aLong) {
                if (backButton != null && backButton.getVisibility() == View.VISIBLE) {
                    backButton.setVisibility(View.GONE);
                    turnButton.setVisibility(View.GONE);
                }
            }
        });

    }

    float downX = 0, upX = 0;
    float downY = 0, upY = 0;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            upX = ev.getX();
            upY = ev.getY();
            // A release more than 20 pixels from the press on either axis counts as a swipe and
            // leaves the controls as they are. For example, a press at (100, 100) and a release at
            // (110, 125) moves 25 vertically, so it is not a tap. Every event still goes to the
            // superclass.
            if (Math.abs(downY - upY) > 20 || Math.abs(downX - upX) > 20) {
                return super.dispatchTouchEvent(ev);
            }
            if (backButton.getVisibility() == View.GONE) {
                showControls();
            } else if (backButton.getVisibility() == View.VISIBLE) {
                // Hiding by tap cancels the pending timer first, so that timer cannot fire after a
                // later showControls.
                if (disposable != null) {
                    disposable.dispose();
                    disposable = null;
                }
                backButton.setVisibility(View.GONE);
                turnButton.setVisibility(View.GONE);
            }
        }

        return super.dispatchTouchEvent(ev);

    }

    @Override
    public void findView(View fbView, Bundle savedInstanceState) {
        pdfView = (PDFView) findViewById(R.id.pdfView);
        backButton = (ImageButton) findViewById(R.id.ib_pdf_back);
        turnButton = (ImageView) FBIA(R.id.iv_turn);
        tipView = FBIA(R.id.iv_tip);

    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.mock_activity_open_textbook_new;
    }

    @Override
    public void initDataAfterView() {
        File file = null;
        if (!TextUtils.isEmpty(filePath)) {
            // The file actually opened is the path returned by FileUtils.getLocalPath. If only the
            // original path exists, the original file is deleted, and the page then reports the
            // handout as missing.
            file = new File(FileUtils.getLocalPath(filePath));
            File originFile = new File(filePath);
            if (!file.exists() && originFile.exists()) {//本地路径不存在而原路径存在时删除原文件
                FileUtils.deleteFile(filePath);
            }
        }
        if (file != null && file.exists() && file.length() > 0) {
            // Files up to 30 MiB (31,457,280 bytes) are loaded, and renderPdf reads the whole file
            // into memory. Larger files only show a "file too large" toast.
            if (file.length() <= 30 * 1024 * 1024) {
                loadFile(file);
            } else {
                ToastHelper.showToast("文件过大");
            }
        } else {
            ToastHelper.showToast("讲义不存在");
            // When there is no readable file, the matching download record is deleted as well.
            if (downBean != null) {
                TextDownManager.getInstance().getDaoSession().getTextDownBeanDao().delete(downBean);
            }
        }
    }

    @Override
    public void initDataBeforeView() {
        Intent intent = getIntent();
        if (intent != null) {
            filePath = intent.getStringExtra("filePath");
            packId = intent.getIntExtra("packId", 0);
        }
        // The download record is found by exact file path, and the first match is used. With no
        // match, downBean stays null and pages are neither restored nor saved.
        QueryBuilder<TextDownBean> queryBuilder = TextDownManager.getInstance().getDaoSession().getTextDownBeanDao().queryBuilder();
        queryBuilder.where(TextDownBeanDao.Properties.Filepath.eq(filePath));
        List<TextDownBean> downBeanList = queryBuilder.build().list();
        if (downBeanList != null && !downBeanList.isEmpty()) {
            downBean = downBeanList.get(0);
        }
        if (downBean != null) {
            // The server reading record is looked up by the record's class, its schedule course
            // and the current user. When found, it takes over the page positions in loadFile.
            pdfRecord = MockManager.getInstance().getCoursewareManager().queryPdfRecord(downBean.getClassId(), (int) downBean.getClassScheduleCourseId(), (int) AccountManager.getUserId());
        }
        // A non-zero packId also opens that package through the courseware manager. It uses the
        // classId extra and the record's related id as the SKU id, which is 0 when there is no
        // record.
        if (packId != 0) {
            int classId = intent.getIntExtra("classId", 0);
            int skuId = 0;
            if (downBean != null) {
                skuId = downBean.getRelatedId().intValue();
            }
            MockManager.getInstance().getCoursewareManager().openPackage(packId, skuId, "", classId, "");
        }
    }

    @Override
    public void initListener() {
        ClickHelper.setOnClick(backButton, this);
        ClickHelper.setOnClick(turnButton, this);
        ClickHelper.setOnClick(tipView, this);
    }

    @Override
    public void initView(View fbView, Bundle savedInstanceState) {
        SpHelper spHelper = new SpHelper(this, "spname_openbook");
        boolean hasShow = spHelper.getBoolean("sp_tip_has_show", false);
        // Until the tip has been dismissed once, it is shown and portrait is requested while it
        // covers the page.
        if (!hasShow) {
            tipView.setVisibility(View.VISIBLE);
            OpenTextActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            tipView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // While the tip shows, back shows the controls instead of leaving. In landscape, back
        // first returns to portrait; only in portrait does it close the page.
        if (tipView.isShown()) {
            showControls();
        } else {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                super.onBackPressed();
            }
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_pdf_back) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                finish();
            }
        } else if (v.getId() == R.id.iv_turn) {
            // The rotate button switches between portrait and landscape requests. Its icon changes
            // in onConfigurationChanged.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else if (v.getId() == R.id.iv_tip) {
            SpHelper spHelper = new SpHelper(this, "spname_openbook");
            // The stored flag makes initView hide the tip on later visits.
            spHelper.putBoolean("sp_tip_has_show", true);
            tipView.setVisibility(View.GONE);

        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            turnButton.setImageResource(R.drawable.mock_v4_6_7_ic_pdf_turn_v);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            turnButton.setImageResource(R.drawable.mock_v4_6_7_ic_pdf_turn_h);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pending timer is disposed and the viewer recycled. A garbage collection is then
        // requested, and any exception from it is ignored.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        if (pdfView != null) {
            pdfView.recycle();
        }
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                Runtime.getRuntime().gc();
            } else {
                System.gc();
            }

        } catch (Exception e) {

        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (downBean != null) {
            downBean.setMaxPage(maxPage);
            downBean.setCurrentPage(currentPage);
            TextDownManager.getInstance().getDaoSession().getTextDownBeanDao().insertOrReplace(downBean);
            MockPdfUploadEntity pdfRecord = new MockPdfUploadEntity();
            pdfRecord.setClassId(downBean.getClassId());
            pdfRecord.setClassScheduleCourseId((int) downBean.getClassScheduleCourseId());
            pdfRecord.setProgress(currentPage);
            pdfRecord.setStudentId((int) AccountManager.getUserId());
            pdfRecord.setTotalLenght(downBean.getPageCount());
            // The course counts as finished when maxPage is within 2 of the page count. With 50
            // pages, maxPage 48 gives a difference of 2 and sets 1, while maxPage 47 gives 3 and
            // sets 0.
            if (Math.abs(maxPage - downBean.getPageCount()) <= 2) {//到了最大页或者最大页减2的时候
                pdfRecord.setIsFinish(1);
            } else {
                pdfRecord.setIsFinish(0);
            }
            MockManager.getInstance().getCoursewareManager().uploadPdfRecord(pdfRecord, downBean.getCourseId(), downBean.getScheduleId());
        }

    }

    /**
     * 后台读取文件内容后加载PDF
     */
    private void renderPdf(final File file) {
        new AsyncTask<Void, Integer, byte[]>() {
            @Override
            protected byte[] doInBackground(Void... voids) {
                // The file is read off the main thread. onPostExecute runs on the main thread,
                // where the viewer is set up to open at currentPage.
                return FileUtils.readBytes(file);
            }

            @Override
            protected void onPostExecute(byte[] bytes) {
                super.onPostExecute(bytes);
                if (bytes != null) {
                    pdfView.fromBytes(bytes).defaultPage(currentPage)
                            .enableAnnotationRendering(true)
                            .onRender(renderListener)
                            .onLoad(loadCompleteListener)
                            .onPageChange(pageChangeListener)
                            .scrollHandle(new DefaultScrollHandle(OpenTextActivity.this))
                            .load();
                } else {
                    ToastHelper.showToast("文件打开失败");
                }

            }
        }.execute();
    }

    private OnPageChangeListener pageChangeListener = new OnPageChangeListener() {
        @Override
        public void onPageChanged(int page, int pageCount) {
            currentPage = page;
            if (page > maxPage) {
                maxPage = page;
            }
        }
    };

    private void loadFile(File file) {
        if (downBean != null) {
            // A server record gives both maxPage and currentPage from its progress; otherwise the
            // local record's values are used, and a negative maximum is raised to 0. This has to
            // run before renderPdf, which reads currentPage as the default page.
            int pageMax = (pdfRecord != null) ? pdfRecord.getProgress() : downBean.getMaxPage();
            if (pageMax < 0) {
                pageMax = 0;
            }
            maxPage = pageMax;
            currentPage = (pdfRecord != null) ? pdfRecord.getProgress() : downBean.getCurrentPage();
        }
        renderPdf(file);
    }

    private OnLoadCompleteListener loadCompleteListener = new OnLoadCompleteListener() {
        @Override
        public void loadComplete(int total) {
            // The page count is stored only while it is unknown (0 or less), so onPause has a
            // total for the finish check and the upload.
            if (downBean != null && downBean.getPageCount() <= 0) {
                downBean.setPageCount(total);
                TextDownManager.getInstance().getDaoSession().getTextDownBeanDao().insertOrReplace(downBean);
            }
        }
    };


    private OnRenderListener renderListener = new OnRenderListener() {
        @Override
        public void onInitiallyRendered(int nbPages) {
            // After the first render, the view is fitted to its width at the restored page.
            pdfView.fitToWidth(currentPage);
        }
    };


}
