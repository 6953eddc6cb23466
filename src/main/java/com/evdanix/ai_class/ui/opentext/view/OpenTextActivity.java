/*
 * Shows a downloaded tutorial or courseware PDF, restores the reader's page, and reports reading
 * progress. initDataBeforeView looks up the download row (TextDownBean) by the intent's file path,
 * settles downType and loads the matching study record. initDataAfterView unpacks the file when
 * needed, restoreProgress picks the start page and highest page, and loadPdf reads the bytes off
 * the main thread into PDFView. The page listener keeps currentPage and maxProgress current.
 * onPause writes both back to the row and uploads a courseware or tutorial record. Short taps
 * toggle the back, turn and share buttons, which hide themselves after three seconds.
 */
package com.evdanix.ai_class.ui.opentext.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.common.textbook.util.DownLayoutHelper;
import com.evdanix.ai_class.common.textbook.util.PdfFileHelper;
import com.evdanix.tool_core.utils.SpHelper;
import com.evdanix.ai_class.entity.CoursewareRecordBean;
import com.evdanix.ai_class.entity.TBookRecordEntity;
import com.evdanix.ai_class.entity.TBookUploadEntity;
import com.evdanix.ai_class.hepler.CourseWareRecordHelper;
import com.evdanix.ai_class.hepler.TBookRecordHelper;
import com.evdanix.frame.AccountManager;
import com.evdanix.module_frame.ai_class.AiClassFrameHelper;
import com.evdanix.module_frame.ai_class.ClassListBean;
import com.evdanix.module_frame.ai_class.CoursewareUploadEntity;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.manager.TextDownManager;
import com.evdanix.tongji.helper.DTongJi;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.base.DelayCallback;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.TimeHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;

/**
 * 描述：教程、课件
 */

public class OpenTextActivity extends DActivity {
    private PDFView pdfView;
    private ImageButton backButton;
    /**
     * shareButton is only shown or hidden when isCoursewareMode is true.
     */
    private ImageView shareButton,turnButton;
    private View tipView;

    /**
     * currentPage is the last page PDFView reported and the restored start page. maxProgress is
     * the furthest page reached, and the page listener only ever raises it.
     */
    private int maxProgress = 0,currentPage = 0;
    View downShadow;
    RelativeLayout downLayout;
    TextView downUrlText,copyText;
    /**
     * Null until the first share click; each click then builds a new helper.
     */
    DownLayoutHelper downloadPopup;
    /**
     * Touch-down and touch-up positions, compared in dispatchTouchEvent to tell a tap from a drag.
     */
    float downX=0, upX=0,downY=0,upY=0;

    ClipboardManager clipboardManager;//文件剪切板

    /**
     * filePath is the stored file named by the intent, which may still need unpacking; downloadUrl
     * is the text the share popup shows.
     */
    private String filePath,downloadUrl;
    private boolean isCoursewareMode;//课件模式

    /**
     * Null when no row matches filePath. It is also set to null after its row is deleted for a
     * missing file, so onPause then saves and uploads nothing.
     */
    private TextDownBean textDownBean;
    private CoursewareRecordBean coursewareRecord;//课件学习记录
    private TBookRecordEntity tBookRecord;//教程学习记录
    /**
     * downType 0 means courseware and any other value means tutorial; -1 marks an intent that did
     * not carry it.
     */
    private int studyPackId,downType;
    private long courseId;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_classdown_activity_open_textbook_new;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Flag added before super.onCreate so the screen stays on while reading.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initDataBeforeView() {
        Intent intent = getIntent();
        if (intent != null) {
            filePath = intent.getStringExtra("filePath");
            studyPackId = intent.getIntExtra("packId", 0);
            // The default of -1 lets the stored row's type win in the check below.
            downType = intent.getIntExtra("downType",-1);
        }
        // Only the first row with an equal file path is used if several match.
        List<TextDownBean> dataList = TextDownManager.getInstance().getDaoSession().getTextDownBeanDao().queryBuilder().where(TextDownBeanDao.Properties.Filepath.eq(filePath)).build().list();
        if(dataList!=null && !dataList.isEmpty()){
            textDownBean = dataList.get(0);
        }
        if(textDownBean!=null){
            // An intent value wins unless it is negative: intent -1 with stored 1 gives 1, and
            // intent 0 with stored 1 gives 0.
            downType = downType<0?textDownBean.getDownType():downType;
            downloadUrl = textDownBean.getDownloadUrl();
            Log.e(tag, ">>>>>>>>>>>课件教程下载地址" + downloadUrl);
            courseId = textDownBean.getCourseId();
            if (downType == 0) {//课件
                // Only one of the two records is looked up, so restoreProgress reads at most one
                // of them.
                coursewareRecord = CourseWareRecordHelper.getInstance().getRecordById(textDownBean.getClassId(), (int) textDownBean.getCourseId(), (int) AccountManager.getStudentId());
            } else {//教程
                tBookRecord = TBookRecordHelper.getInstance().getRecordById(textDownBean.getClassId(), (int) courseId, (int) AccountManager.getStudentId());
            }
        }
        // Without a row or an intent value, downType stays -1 and tutorial mode is used.
        if(downType == 0){//课件
            isCoursewareMode = true;
        }else{
            isCoursewareMode = false;
        }
        // The open event is reported only when a pack id was passed; classType falls back to 0
        // without a row.
        if (studyPackId != 0) {
            int classId = intent.getIntExtra("classId", 0);
            int classType = textDownBean!=null?textDownBean.getClassType().intValue():0;
            DTongJi.reportTextbookOpen(studyPackId, classType, "", classId, "");
        }
    }

    /**
     * 自动隐藏按钮
     */
    private void autoHideControls(){
        // Shows the controls, then schedules a hide after three seconds. The pending timer's
        // Disposable is kept so a tap can cancel it.
        backButton.setVisibility(View.VISIBLE);
        turnButton.setVisibility(View.VISIBLE);
        if(isCoursewareMode)
            shareButton.setVisibility(View.VISIBLE);
        ClickHelper.delay(TimeUnit.SECONDS, 3L, new ClickHelper.DisposableCallback() {
            @Override
            public void getDisposable(Disposable disposable) {
                // Stored so dispatchTouchEvent can cancel a pending hide.
                OpenTextActivity.this.disposable = disposable;
            }
        }, new DelayCallback() {
            @Override
            public void onDelay(Long aLong) {
                //返回和分享按钮3s 后隐藏
                if(backButton!=null && backButton.getVisibility()== View.VISIBLE){
                    backButton.setVisibility(View.GONE);
                    turnButton.setVisibility(View.GONE);
                    if(isCoursewareMode)
                        shareButton.setVisibility(View.GONE);
                }
            }
        });
    }

    private Disposable disposable;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // getAction is compared directly, so only down and up events are handled here. Moves pass
        // straight through.
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            downX = ev.getX();
            downY = ev.getY();
        }else if(ev.getAction() == MotionEvent.ACTION_UP){
            upX = ev.getX();
            upY = ev.getY();
            // Movement over 20 pixels on either axis counts as a drag and does not toggle the
            // controls. Example: down at (100,100), up at (110,125) gives dy 25, so it is a drag.
            if(Math.abs(downY - upY) > 20 || Math.abs(downX- upX) > 20){
                return super.dispatchTouchEvent(ev);
            }
            if(backButton.getVisibility()== View.GONE){//按钮显示
                autoHideControls();
            }else if (backButton.getVisibility()== View.VISIBLE){//按钮隐藏
                // Cancelling the old timer stops it firing a few seconds after the next tap shows
                // the controls again, which would hide them early.
                if(disposable!=null){
                    disposable.dispose();
                    disposable = null;
                }
                backButton.setVisibility(View.GONE);
                turnButton.setVisibility(View.GONE);
                if(isCoursewareMode)
                    shareButton.setVisibility(View.GONE);
            }
        }
        // Every event is still passed on, so PDFView keeps receiving scrolls and taps.
        return super.dispatchTouchEvent(ev);
    }

    private OnPageChangeListener pageChangeListener = new OnPageChangeListener() {
        @Override
        public void onPageChanged(int page, int pageCount) {
            currentPage = page;
            // Scrolling back lowers currentPage but never maxProgress.
            if(page>maxProgress){
                maxProgress = page;
            }
        }
    };

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        pdfView = (PDFView) findViewById(R.id.pdfView);
        backButton = (android.widget.ImageButton) findViewById(R.id.ib_pdf_back);
        turnButton = (ImageView) FBIA(R.id.iv_turn);
        shareButton = (ImageView) FBIA(R.id.iv_share);
        tipView = FBIA(R.id.iv_tip);

        downShadow = FBIA(R.id.v_down_shadow);
        downLayout = (RelativeLayout) FBIA(R.id.rl_down_layout);
        downUrlText = (TextView) FBIA(R.id.tv_downurl);
        copyText = (TextView) FBIA(R.id.tv_copy);
        // Used by the copy action to put the download address on the clipboard.
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);//获取系统剪贴板管理器
    }

    @Override
    public void initListener() {
        ClickHelper.setOnClick(backButton,OpenTextActivity.this);
        ClickHelper.setOnClick(turnButton,OpenTextActivity.this);
        ClickHelper.setOnClick(shareButton,OpenTextActivity.this);
        ClickHelper.setOnClick(tipView,OpenTextActivity.this);
        ClickHelper.setOnClick(copyText,OpenTextActivity.this);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // The tip shows until it is tapped once, which stores the flag. While the tip is up, the
        // screen is locked to portrait.
        SpHelper sp = new SpHelper(this, "spname_openbook");
        boolean hasShow = sp.getBoolean("sp_tip_has_show", false);
        if(!hasShow){
            tipView.setVisibility(View.VISIBLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else{
            tipView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initDataAfterView() {
        File pdfFile = null;
        if(!TextUtils.isEmpty(filePath)){
            // Unpacking happens only when the unpacked file is missing and the source file exists.
            // The unpacked file is then checked again below.
            String unzipPath = PdfFileHelper.getUnpackedPath(filePath);
             pdfFile = new File(unzipPath);
            File zipFile = new File(filePath);
            if(!pdfFile.exists() && zipFile.exists()){//目标文件不存在时由原文件生成
                PdfFileHelper.unpack(filePath);
            }
        }
        // A missing or zero-length file counts as absent. Any error thrown while restoring is
        // swallowed, and then no PDF is loaded.
        if (pdfFile !=null && pdfFile.exists() && pdfFile.length() > 0) {
            try {
                restoreProgress(pdfFile);
            } catch (Throwable e) {
            }
        } else {
            ToastHelper.showError("讲义不存在");
            if(textDownBean!=null){
                // The row for the missing file is deleted and the field cleared, so onPause cannot
                // write it back.
                TextDownManager.getInstance().getDaoSession().getTextDownBeanDao().delete(textDownBean);
                textDownBean = null;
            }
        }
    }

    /**
     * 恢复教程
     * @param zipFile
     */
    private void restoreProgress(File zipFile){
        // The parameter receives the unpacked file from initDataAfterView. Progress comes from the
        // courseware record first, then the tutorial record, then the row's stored maximum. With
        // no row, both page fields stay 0 and the document opens at the first page.
        int progress = 0;
        if(textDownBean!=null){
            if (coursewareRecord != null) {
                progress = coursewareRecord.getProgress();
            } else if (tBookRecord != null) {
                progress = tBookRecord.getProgress();
            } else {
                progress = textDownBean.getMaxProgress();
            }
            // A negative stored progress resets maxProgress to 0, but currentPage is still taken
            // from the record or row below.
            if (progress < 0) {
                maxProgress = 0;
            }else{
                if (tBookRecord != null && !TextUtils.isEmpty(tBookRecord.getMaxProgress())) {
                    // Example: tutorial record progress 5 and maxProgress "12" give maxProgress 12
                    // and currentPage 5. A non-numeric string throws here, which the caller's
                    // catch swallows, so no PDF is loaded.
                    maxProgress = Integer.parseInt(tBookRecord.getMaxProgress());
                }else{
                    maxProgress = progress;
                }
            }
            if (coursewareRecord != null) {
                // The start page uses the same order: courseware record, then tutorial record,
                // then the row's saved current page.
                currentPage = coursewareRecord.getProgress();
            } else if (tBookRecord != null) {
                currentPage = tBookRecord.getProgress();
            } else {
                currentPage = textDownBean.getCurrentPage();
            }
        }
        loadPdf(zipFile);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_pdf_back) {//返回
            // In landscape, back first returns to portrait instead of closing.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                finish();
            }
        }else if(v.getId() == R.id.iv_share){//分享
            // The URL is set again on each click so the popup always shows this file's address.
            downUrlText.setText(downloadUrl);
            downloadPopup = new DownLayoutHelper(downShadow,downLayout);
            downloadPopup.show();
        }else if (v.getId() == R.id.iv_turn) {//转屏
            // Only portrait and landscape are toggled; any other orientation value leaves the
            // request unchanged.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }else if (v.getId() == R.id.iv_tip) {//转屏提示
            // Saved so the tip is not shown on later opens.
            SpHelper sp = new SpHelper(this, "spname_openbook");
            sp.putBoolean("sp_tip_has_show",true);
            tipView.setVisibility(View.GONE);
        }else if (v.getId() == R.id.tv_copy) {//复制地址
            // Copies whatever the popup's text view holds, which is the download URL set by the
            // share click.
            ClipData mClipData = ClipData.newPlainText("text",downUrlText.getText());
            clipboardManager.setPrimaryClip(mClipData);
            ToastHelper.showMessage("复制成功");
            if(downloadPopup!=null){
                downloadPopup.hide();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int nowScreenRoate = newConfig.orientation;
        // Swaps the turn icon to match the new orientation.
        if (nowScreenRoate == Configuration.ORIENTATION_PORTRAIT) {
            turnButton.setImageResource(R.drawable.ai_v4_6_7_ic_pdf_turn_v);
        } else if (nowScreenRoate == Configuration.ORIENTATION_LANDSCAPE) {
            turnButton.setImageResource(R.drawable.ai_v4_6_7_ic_pdf_turn_h);
        }
    }

    private OnLoadCompleteListener loadCompleteListener = new OnLoadCompleteListener() {
        @Override
        public void loadComplete(int nbPages) {
            //pdf总页数
            if(textDownBean!=null && textDownBean.getTotalPages()<=0){
                textDownBean.setTotalPages(nbPages);
                TextDownManager.getInstance().getDaoSession().getTextDownBeanDao().insertOrReplace(textDownBean);
            }
        }
    };

    private OnRenderListener renderListener = new OnRenderListener() {
        @Override
        public void onInitiallyRendered(int nbPages) {
            // After the first render, the restored page is fitted to the view width.
            pdfView.fitToWidth(currentPage);
        }
    };

    /**
     * 读取本地文件并加载PDF
     *
     * @param filePath
     */
    private void loadPdf(final File filePath) {

        // The file is read on a background thread. onPostExecute runs on the main thread, where
        // PDFView is set up.
        new AsyncTask<Void, Integer, byte[]>() {
            @Override
            protected byte[] doInBackground(Void... params) {
                byte[] bytes = PdfFileHelper.readBytes(filePath);
                return bytes;
            }

            @Override
            protected void onPostExecute(byte[] bytes) {
                super.onPostExecute(bytes);
                if(bytes!=null){
                    // defaultPage opens the document at the page chosen by restoreProgress. The
                    // three listeners keep the page fields and total pages up to date.
                    pdfView.fromBytes(bytes)
                            .defaultPage(currentPage)
                            .enableAnnotationRendering(true)
                            .onRender(renderListener)
                            .onLoad(loadCompleteListener)
                            .onPageChange(pageChangeListener)
                            .scrollHandle(new DefaultScrollHandle(OpenTextActivity.this))
                            .load();
                }else{
                    // Null bytes mean the read failed; only a toast is shown and the view stays
                    // empty.
                    ToastHelper.showError("文件打开失败");
                }
            }
        }.execute();
    }

    @Override
    public void onBackPressed() {
        // Closing the popup does not use up the back press; the checks below still run.
        if(downloadPopup!=null && downloadPopup.isShowing()){
            downloadPopup.hide();
        }
        // While the tip is showing, back only brings up the controls and does not leave.
        if(tipView.isShown()){
            autoHideControls();
            return;
        }
        // Landscape drops to portrait first, so leaving needs a back press in portrait.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(pdfView!=null){
            // Releases the viewer's rendering resources.
            pdfView.recycle();
        }
        try {
            // Both branches request garbage collection.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                Runtime.getRuntime().gc();
            } else {
                System.gc();
            }
        } catch (Exception e) {}
    }

    /**
     * 保存进度
     */
    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause. The row stores currentPage and maxProgress, then one record is
        // uploaded by downType.
        if(textDownBean!=null){
            textDownBean.setMaxProgress(maxProgress);
            textDownBean.setCurrentPage(currentPage);
            TextDownManager.getInstance().getDaoSession().getTextDownBeanDao().insertOrReplace(textDownBean);
            if (downType == 0) {
                final CoursewareUploadEntity coursewareUploadEntity = new CoursewareUploadEntity();
                coursewareUploadEntity.setClassId(textDownBean.getClassId());
                coursewareUploadEntity.setClassScheduleCourseId((int) textDownBean.getCourseId());
                coursewareUploadEntity.setProgress(currentPage);
                coursewareUploadEntity.setStudentId((int) AccountManager.getStudentId());
                coursewareUploadEntity.setTotalLenght(textDownBean.getTotalPages());
                // Marked finished when maxProgress is within two pages of the total. Example:
                // total 30 with maxProgress 28 gives 2 and finished 1; 27 gives 3 and finished 0.
                if(Math.abs(maxProgress-textDownBean.getTotalPages())<=2){//总页数与当前页一直 判断课件是否学习完成
                    coursewareUploadEntity.setIsFinish(1);
                }else{
                    coursewareUploadEntity.setIsFinish(0);
                }
                // The upload uses the user id, while the entity carries the student id.
                CourseWareRecordHelper.getInstance().uploadRecord((int) AccountManager.getUserId(), coursewareUploadEntity,textDownBean.getCourseName(),textDownBean.getChapterName());
            } else {
                TBookUploadEntity tBookUploadEntity = new TBookUploadEntity();
                tBookUploadEntity.setProgress(currentPage);
                tBookUploadEntity.setStudentId((int) AccountManager.getStudentId());
                tBookUploadEntity.setTotalLenght(textDownBean.getTotalPages());//总页数
                if(Math.abs(maxProgress-textDownBean.getTotalPages())<=2){//总页数与当前页一直 判断讲义是否学习完成
                    tBookUploadEntity.setIsFinish(1);
                }else{
                    tBookUploadEntity.setIsFinish(0);
                }
                //班级相关
                ClassListBean classBean = AiClassFrameHelper.findClassById(textDownBean.getClassId());
                if(classBean!=null){
                    tBookUploadEntity.setClassTypeName(classBean.getClassTypeTitle());
                    tBookUploadEntity.setClassTypeId(classBean.getClassTypeId());
                    tBookUploadEntity.setClassNo(classBean.getClassNo());
                }
                tBookUploadEntity.setStudyPackId(studyPackId);
                tBookUploadEntity.setBookName(textDownBean.getBookName());
                tBookUploadEntity.setClassId(textDownBean.getClassId());
                // courseId is used as both the study tutorial id and the book id.
                tBookUploadEntity.setStudyTbookId((int) courseId);
                tBookUploadEntity.setBookId((int) courseId);
                tBookUploadEntity.setUpdateTime(TimeHelper.getCurrentTime());
                // maxProgress is sent as a string, the same form restoreProgress parses back from
                // the tutorial record.
                tBookUploadEntity.setMaxProgress(maxProgress+"");
                TBookRecordHelper.getInstance().uploadRecord((int) AccountManager.getUserId(), tBookUploadEntity);
            }
        }
    }
}
