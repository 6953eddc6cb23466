/*
 * Shows one open mock exam or score-estimation session: its exam window, the live class tied to
 * it, its appointment count and a downloadable courseware file. Each resume, and each retry, asks
 * MockExamPresenter for the data. The presenter answers through the MockExamView callbacks, and
 * onOpenMockExamLoaded stores the bean and the download records, then redraws the screen through
 * bindMockInfo and refreshCourseWareView. The appointment button's label, set in bindMockInfo and
 * showAppointedState, decides what its click does in onClick. Courseware clicks travel as a posted
 * ClickCourseWareEvent to openCourseWare, and DownloadEvent updates prune the shared downloadMap.
 */
package com.evdanix.mock.view;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evdanix.frame.AccountManager;
import com.evdanix.frame.SkuHelper;
import com.evdanix.mock.dialog.ShareDialog;
import com.evdanix.mock.entity.ClassMockExamRecordBean;
import com.evdanix.mock.entity.OpenMockExamBean;
import com.evdanix.mock.other.ClickCourseWareEvent;
import com.evdanix.mock.other.DownCallBack;
import com.evdanix.mock.utils.MockDownloadUtils;
import com.evdanix.mock.utils.MockReportUtils;
import com.evdanix.mock.utils.ScreenUtils;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.download.courseware.DownloadEvent;
import com.evdanix.textdown.manager.CoursewareFileManager;
import com.evdanix.textdown.manager.TextDownManager;
import com.evdanix.tool_core.base.BaseView;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.dialog.CourseLivingRedDialog;
import com.evdanix.tool_core.dialog.OneBtTitleDialog;
import com.evdanix.tool_core.helper.AppContextHelper;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.EventHelper;
import com.evdanix.tool_core.helper.ImageHelper;
import com.evdanix.tool_core.helper.IntentHelper;
import com.evdanix.tool_core.helper.TimeHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.helper.TrackHelper;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix.tool_core.utils.FileUtils;
import com.evdanix.tool_core.utils.StringUtils2;
import com.evdanix.tool_core.utils.UrlUtils;
import com.evdanix.tool_core.view.ProgressDialog;
import com.evdanix.tool_core.view.TitleView;
import com.evdanix_mock.R;
import com.facebook.drawee.view.SimpleDraweeView;
import lib.mock.core.MockExamManager;
import lib.mock.core.presenter.MockExamPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the MockExamView for its MockExamPresenter, so the presenter drives loading state,
 * appointment results, the live switch and the share-loading dialog through the overridden methods
 * below.
 */
public class MockExamOrderActivity extends DActivity implements MockExamView {
    /**
     * Stays -1 when the intent carries no "openMockId"; loadOpenMockData then loads by mockType
     * instead of by id.
     */
    int openMockId;
    /**
     * 0 and 1 pick the page title and the first-view report code; -1 (extra missing) closes the
     * screen in initDataBeforeView.
     */
    int mockType;
    /**
     * Gate for most actions: while false, the appointment button, courseware image, live image and
     * mock layout all open the share dialog instead of acting.
     */
    boolean livingEnabled = false;
    /**
     * Passed unchanged to openMockExam, startLive and startPlayback; -1 if the intent has no
     * "skuId".
     */
    int skuId;
    Handler refreshHandler;
    Runnable refreshRunnable;
    /**
     * Latest bean from onOpenMockExamLoaded; null until the first non-null load, which is why the
     * click paths check it first.
     */
    OpenMockExamBean openMockExamBean;
    private MockExamPresenter mockExamPresenter;

    /**
     * Download records keyed by the bean's id as a Long. The same map object is kept for the
     * activity's life: loads copy into it, onEvent removes from it, and downloadCourseWare hands
     * it to MockDownloadUtils.
     */
    private Map<Long, TextDownBean> downloadMap = new HashMap<>();
    TextDownBeanDao textDownBeanDao;
    CoursewareFileManager downloadHelper;

    /**
     * Only the value 1 turns the gate on; 0 or any other value turns it off.
     */
    @Override
    public void setLivingEnabled(int livingEnabled) {
        if (livingEnabled == 1) {
            this.livingEnabled = true;
        } else {
            this.livingEnabled = false;
        }
    }

    private TitleView titleView;
    private TextView appointmentButton;
    private TextView mockNameText;
    private TextView mockStartDateText;
    private TextView mockStartTimeText;
    private TextView appointmentNumText;
    private TextView courseTextbookText;
    private TextView mockStateText;
    private TextView livingStateText;
    ImageView mockStateIcon;
    SimpleDraweeView topImage, courseTextbookImage, bottomImage;
    View middleDivider;
    RelativeLayout mockContainer;
    LinearLayout mockLayout;
    RelativeLayout livingContainer;
    ImageView redEnvelopeIcon;
    SimpleDraweeView livingStateImage;
    /**
     * Ensures the view event is reported once per activity instance, although onResume reloads the
     * data on every return.
     */
    boolean firstLoad = true;
    private TextView mockEndDateText;
    private TextView livingStartDateText;
    private TextView livingEndDateText;
    private TextView mockEndTimeText;
    private TextView livingStartTimeText;
    private TextView livingEndTimeText;

    /**
     * Created lazily on first showShareLoading and reused afterwards.
     */
    private ProgressDialog shareProgressDialog;


    /**
     * Retry hook: repeats the same id-or-type load used by onResume.
     */
    @Override
    public void RequestInterfaceAgain() {
        loadOpenMockData();
    }

    @Override
    public void findView(View inflateView, Bundle savedInstanceState) {
        initLoadingView(R.id.loading_layout);
        mockContainer = (RelativeLayout) FBIA(R.id.rl_mock);
        livingContainer = (RelativeLayout) FBIA(R.id.rl_living);
        redEnvelopeIcon = (ImageView) FBIA(R.id.iv_title_red_envelope);
        topImage = FBIA(R.id.image_top);
        bottomImage = FBIA(R.id.image_bottom);
        titleView = (TitleView) FBIA(R.id.title_view);
        appointmentButton = (TextView) FBIA(R.id.tv_yuyue);
        mockNameText = (TextView) FBIA(R.id.tv_mock_name);
        mockStartDateText = (TextView) FBIA(R.id.tv_mock_start_date);
        mockStartTimeText = (TextView) FBIA(R.id.tv_mock_start_time);
        livingStartDateText = (TextView) FBIA(R.id.tv_living_start_date);
        livingStartTimeText = (TextView) FBIA(R.id.tv_living_start_time);
        appointmentNumText = (TextView) FBIA(R.id.tv_appointment_num);

        mockStateText = (TextView) FBIA(R.id.tv_mock_state);
        livingStateText = (TextView) FBIA(R.id.tv_living_state);
        mockStateIcon = (ImageView) FBIA(R.id.iv_mock_state);
        livingStateImage = (SimpleDraweeView) FBIA(R.id.iv_living_state);
        mockLayout = FBIA(R.id.ll_mock);
        courseTextbookImage = FBIA(R.id.iv_course_textbook);
        mockEndDateText = FBIA(R.id.tv_mock_end_date);
        mockEndTimeText = FBIA(R.id.tv_mock_end_time);
        livingEndDateText = FBIA(R.id.tv_living_end_date);
        livingEndTimeText = FBIA(R.id.tv_living_end_time);

        courseTextbookText = FBIA(R.id.tv_course_textbook);
        middleDivider = FBIA(R.id.v_mid);
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.mock_activity_mock_order_layout1;
    }

    @Override
    public void showAppointedState() {
        appointmentButton.setText("已预约");
        // Adds one locally to the last loaded count instead of reloading, e.g. a loaded count of
        // 41 shows 42; changing the label also makes the next click take the "已预约" branch of
        // onClick.
        appointmentNumText.setText("预约人数   " + (openMockExamBean.getAppointmentNum() + 1));
    }

    @Override
    public void hideShareLoading() {
        if (shareProgressDialog != null) {
            shareProgressDialog.dismiss();
        }
    }

    @Override
    public void initDataAfterView() {
        // Both faces are read from assets on each call; dates use the regular face and times the
        // light face, for the mock and live rows alike.
        Typeface castRegular = Typeface.createFromAsset(getAssets(), "fonts/DINPro-Regular.otf");
        Typeface castLight = Typeface.createFromAsset(getAssets(), "fonts/DINPro-Light.ttf");
        mockStartDateText.setTypeface(castRegular);
        mockStartTimeText.setTypeface(castLight);
        mockEndDateText.setTypeface(castRegular);
        mockEndTimeText.setTypeface(castLight);

        livingStartDateText.setTypeface(castRegular);
        livingStartTimeText.setTypeface(castLight);
        livingEndDateText.setTypeface(castRegular);
        livingEndTimeText.setTypeface(castLight);
    }

    @Override
    public void initDataBeforeView() {
        // Runs first so the DAO and courseware manager exist before any DownloadEvent or
        // courseware click reads them.
        initHelpers();


        // Each extra falls back to -1 when absent.
        mockType = getIntent().getIntExtra("mockType", -1);
        openMockId = getIntent().getIntExtra("openMockId", -1);
        skuId = getIntent().getIntExtra("skuId", -1);
        // Created before the mockType check, so onDestroy can still destroy it when the screen
        // closes at once.
        mockExamPresenter = new MockExamPresenter(this);

        // finish() does not stop this method; it only requests that the activity close.
        if (mockType == -1) {
            finish();
        }
    }

    @Override
    public void initListener() {
        // onClick has branches only for the appointment button, the red-envelope icon and the
        // courseware image; mockLayout and livingStateImage get their own click handlers each time
        // bindMockInfo runs.
        ClickHelper.setClick(appointmentButton, this);
        ClickHelper.setClick(courseTextbookImage, this);
        ClickHelper.setClick(mockLayout, this);
        ClickHelper.setClick(livingStateImage, this);
        ClickHelper.setClick(redEnvelopeIcon, this);
    }

    @Override
    public void initView(View contentView, Bundle savedInstanceState) {
        // Reads mockType, so it relies on initDataBeforeView having run first; any type other than
        // 0 or 1 leaves the title empty.
        String title = "";
        if (mockType == 0) {
            title = "模考大赛";
        } else if (mockType == 1) {
            title = "考试估分";
        }
        titleView.setBgColor(R.color.white).setTitle(title, R.color.cl_333333).setLeftIcon(R.drawable.tc_v3_0_title_back_img_black, new TitleView.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setRightText("更多", R.color.cl_666666, 12, 17, new TitleView.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "more" action needs a logged-in user; otherwise it hands a bundle to
                // IntentHelper.startModule and stops.
                if (!AccountManager.isLogin()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "duiaapp");
                    bundle.putString("task", "finish");
                    bundle.putString("scene", "modeltcont_index");
                    bundle.putString("position", "r_wrmkzc_modelregister");
                    IntentHelper.startModule(61591, bundle);
                    return;
                }
                MockExamManager.getInstance().openMockExam(MockExamOrderActivity.this, mockType, skuId);
            }
        });
    }

    /**
     * Does nothing until a bean has loaded, because the dialog is built from it.
     */
    public void showShareDialog(int mockType) {
        if (openMockExamBean == null) {
            return;
        }
        ShareDialog.getInstance().setParams(this, openMockExamBean, mockType).show(getSupportFragmentManager(), "");
    }

    @Override
    public void onClick(View v) {
        // The appointment button has no fixed action: the branch is chosen by its current label,
        // so any label bindMockInfo sets must match one of the strings tested here.
        if (v.getId() == R.id.tv_yuyue) {
            if (!AccountManager.isLogin()) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "duiaapp");
                bundle.putString("task", "finish");
                bundle.putString("scene", "modeltcont_index");
                bundle.putString("position", "r_wrmkzc_modelregister");
                IntentHelper.startModule(61591, bundle);
                return;
            }

            // Even a logged-in user only gets the share dialog while the live switch is off.
            if (!livingEnabled) {
                showShareDialog(mockType);
                return;
            }
            // Appointing is refused once getMockState reports 3; otherwise the second argument is
            // 1 when the SKU from SkuHelper has been purchased and 0 when not.
            if (appointmentButton.getText().equals("预约")) {
                if (getMockState() == 3) {
                    ToastHelper.showWarningToast("活动已结束");
                    return;
                }
                if (openMockExamBean != null) {
                    mockExamPresenter.appointMock(openMockExamBean.getOpenMockExamId(), AccountManager.isSkuPurchased((int) (SkuHelper.getSkuId(AppContextHelper.getContext()))) ? 1 : 0);
                } else {
                    ToastHelper.showWarningToast("进行中的模考接口请求失败");
                }


            } else if (appointmentButton.getText().toString().equals("立即考试") || appointmentButton.getText().toString().equals("继续考试")) {
                // Both exam labels share startExam, which itself decides between a report and an
                // exam page.
                startExam();
            } else if (appointmentButton.getText().toString().equals("进入直播")) {
                // Uses the stored bean, so this returns silently if nothing has loaded.
                enterLive(openMockExamBean);
            } else if (appointmentButton.getText().toString().equals("已预约")) {
                // Type 0 gets the mock-contest wording; every other type gets the score-estimation
                // wording.
                if (mockType == 0) {
                    ToastHelper.showWarningToast("您已预约模考");
                } else {
                    ToastHelper.showWarningToast("您已预约估分");
                }
            }

        } else if (v.getId() == R.id.iv_title_red_envelope) {
            // Unlike the other two branches, this needs neither a login nor the live switch.
            mockExamPresenter.openRedEnvelope(2);
        } else if (v.getId() == R.id.iv_course_textbook) {
            if (!AccountManager.isLogin()) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "duiaapp");
                bundle.putString("task", "finish");
                bundle.putString("scene", "modeltcont_index");
                bundle.putString("position", "r_wrmkzc_modelregister");
                IntentHelper.startModule(61591, bundle);
                return;
            }
            if (!livingEnabled) {
                showShareDialog(mockType);
                return;
            }
            // Type 2 matters: openCourseWare drops events of type 1, so this event is the one it
            // acts on.
            ClickCourseWareEvent event = new ClickCourseWareEvent(openMockExamBean, 2);
            EventHelper.post(event);
        }
    }

    private void startExam() {
        // Needs a loaded bean with at least one exam record; only the first record is ever used.
        if (openMockExamBean == null || !StringUtils2.isListNotEmpty(openMockExamBean.getClassMockExamRecord())) {
            return;
        }
        ClassMockExamRecordBean bean = openMockExamBean.getClassMockExamRecord().get(0);
        // A record whose E field is anything other than 3 is treated as a disabled paper.
        if (bean != null && bean.getE() != 3) {
            ToastHelper.showWarningToast("试卷已禁用");
            return;
        }
        // Clears the presenter's state for this open mock before leaving the screen, as enterLive
        // and openPlayback also do.
        resetOpenMockState();

        TrackHelper.trackClick("全部试题");
        // G of 100 means the record has a report: it opens only once the current time reaches
        // reportTime. E.g. with reportTime at 20:00 and now 19:30, the toast shows that time in
        // "yyyy-MM-dd HH:mm".
        if (bean.getG() == 100) {
            if (TimeHelper.getCurrentTime() >= openMockExamBean.getReportTime()) {
                MockReportUtils.openReport(bean.getB(), bean.getG(), bean.getH(), bean.getC(), openMockExamBean.getReportTime(), mockType);
            } else {
                ToastHelper.showInfoToast("本次考试报告于" + DateUtils.formatDate(openMockExamBean.getReportTime(), "yyyy-MM-dd HH:mm") + "后可以查看");
            }
        } else {
            // Any other G opens without a time check, and the arguments change order: B goes in as
            // a String, and C comes before G and H.
            MockReportUtils.openReport(bean.getB() + "", bean.getC(), bean.getG(), bean.getH(), openMockExamBean.getReportTime(), mockType);
        }
    }


    private void resetOpenMockState() {
        if (mockExamPresenter != null && openMockExamBean != null) {
            mockExamPresenter.clearState(openMockExamBean.getOpenMockExamId());
        }

    }

    /**
     * Takes the bean as a parameter but reports the event with the field's mock id; code "3" marks
     * a live entry, "4" in openPlayback marks a playback entry.
     */
    private void enterLive(OpenMockExamBean openMockExamBean) {
        if (openMockExamBean == null) {
            return;
        }
        // Same login hand-off as the click handlers: without login nothing else runs.
        if (!AccountManager.isLogin()) {
            Bundle bundle = new Bundle();
            bundle.putString("type", "duiaapp");
            bundle.putString("task", "finish");
            bundle.putString("scene", "modeltcont_index");
            bundle.putString("position", "r_wrmkzc_modelregister");
            IntentHelper.startModule(61591, bundle);
            return;
        }
        resetOpenMockState();
        mockExamPresenter.reportMockEvent(this.openMockExamBean.getMockExamId() + "", "3");
        // All live-room details come straight from the bean; the caller in bindMockInfo checks
        // beforehand that the room id for the bean's type is non-empty.
        MockExamManager.getInstance().getService().startLive(openMockExamBean.getClassStartTime(),
                openMockExamBean.getClassEndTime(), 0, openMockExamBean.getId(),
                openMockExamBean.getType(), openMockExamBean.getCcRoomId(),
                openMockExamBean.getPlayPass(), openMockExamBean.getGenseeId(),
                openMockExamBean.getName(), openMockExamBean.getAuthorityUserId(),
                openMockExamBean.getTeacherName(), openMockExamBean.getLiveRoomSignature(), openMockExamBean.getTalkType(),
                openMockExamBean.getRedpackNotice(), skuId);
        TrackHelper.trackLiveEntry("模考大赛", "1");
    }

    /**
     * Mirrors enterLive but calls startPlayback, which also gets the video and CC live ids and no
     * talk type or red-packet flag.
     */
    private void openPlayback(OpenMockExamBean openMockExamBean) {
        if (openMockExamBean == null) {
            return;
        }
        if (!AccountManager.isLogin()) {
            Bundle bundle = new Bundle();
            bundle.putString("type", "duiaapp");
            bundle.putString("task", "finish");
            bundle.putString("scene", "modeltcont_index");
            bundle.putString("position", "r_wrmkzc_modelregister");
            IntentHelper.startModule(61591, bundle);
            return;
        }
        resetOpenMockState();
        mockExamPresenter.reportMockEvent(this.openMockExamBean.getMockExamId() + "", "4");
        MockExamManager.getInstance().getService().startPlayback(openMockExamBean.getClassStartTime(),
                openMockExamBean.getClassEndTime(), 0, openMockExamBean.getId(),
                openMockExamBean.getType(), openMockExamBean.getCcRoomId(), openMockExamBean.getVideoId(),
                openMockExamBean.getCcLiveId(),
                openMockExamBean.getPlayPass(), openMockExamBean.getGenseeId(),
                openMockExamBean.getName(), openMockExamBean.getAuthorityUserId(),
                openMockExamBean.getTeacherName(), openMockExamBean.getLiveRoomSignature(), skuId);
        TrackHelper.trackPlaybackEntry("模考大赛", "2");
    }


    /**
     * A -1 id means the intent named no specific open mock, so the presenter loads by mockType
     * instead.
     */
    private void loadOpenMockData() {
        if (openMockId == -1) {
            mockExamPresenter.loadMockExamByType(mockType);
        } else {
            mockExamPresenter.loadOpenMockExam(openMockId);
        }
    }

    private void initHelpers() {
        // Both objects are singletons' members, obtained once and shared with MockDownloadUtils on
        // every download.
        textDownBeanDao = TextDownManager.getInstance().getDaoSession().getTextDownBeanDao();
        downloadHelper = CoursewareFileManager.getInstance();
    }

    @Override
    protected void onDestroy() {
        // Tears down the presenter, then drops any pending refresh callback when both handler and
        // runnable are set.
        super.onDestroy();
        if (mockExamPresenter != null) {
            mockExamPresenter.destroy();
        }
        if (refreshHandler != null && refreshRunnable != null) {
            refreshHandler.removeCallbacks(refreshRunnable);
        }
    }

    @Subscribe
    public void onEvent(DownloadEvent event) {
        // Only code 0 is handled. Every tracked entry whose file the courseware manager cannot
        // find is deleted from the database and the map, and its path deleted. The icon is redrawn
        // only if at least one entry changed.
        if (event != null && event.getCode() == 0) {
            boolean refresh = false;
            // Removal goes through the iterator, because removing from the key set directly while
            // looping would throw ConcurrentModificationException.
            for (Iterator<Long> it = downloadMap.keySet().iterator(); it.hasNext(); ) {
                long i = it.next();
                // A null result from the manager for the stored path marks the record as stale.
                if (downloadHelper.findFile(downloadMap.get(i).getFilePath()) == null) {
                    textDownBeanDao.delete(downloadMap.get(i));
                    FileUtils.deleteFile(downloadMap.get(i).getFilePath());
                    it.remove();
                    refresh = true;
                }
            }
            if (refresh) {
                refreshCourseWareView();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return, so appointment, exam and live states pick up changes made on
        // other screens, e.g. after finishing an exam.
        loadOpenMockData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void openCourseWare(final ClickCourseWareEvent event) {
        // Delivered on the main thread so the dialogs and intents below can start directly; type 1
        // events are left to other receivers.
        if (event == null || event.getType() == 1) {
            return;
        }
        final OpenMockExamBean bean = event.getOpenMockExamBean();

        // No record yet for this bean's id means a fresh download. A Long key is needed whichever
        // way it is boxed here, since the map is keyed by Long.
        if (downloadMap.get(new Long(bean.getId())) != null) {
            // Same file key as the current pptUrl means the record belongs to this file: state 1
            // opens it in OpenTextActivity with source 2, and any other state only toasts that it
            // is downloading.
            if (downloadMap.get((long) bean.getId()).getFileKey().equals(MockDownloadUtils.getFileKey(bean.getPptUrl()))) {
                if (downloadMap.get(new Long(bean.getId())).getState() == 1) {
                    Intent intent = new Intent(this, OpenTextActivity.class);
                    intent.putExtra("fileName", bean.getName());
                    intent.putExtra("source", 2);
                    intent.putExtra("filePath", downloadMap.get(new Long(bean.getId())).getFilePath());
                    startActivity(intent);
                } else {
                    ToastHelper.showInfoToast("下载中");
                }
            } else {
                // A different key means the courseware changed: the old path is handed to the
                // service, and the dialog's button starts a new download.
                MockExamManager.getInstance().getService().openCoursewareFile(downloadMap.get(new Long(bean.getId())).getFilePath(), bean.getClassId(), bean.getId(), bean.getName(), bean.getName());
                OneBtTitleDialog.getInstance(false, false, 17)
                        .setActionTv("知道了")
                        .setContent("老师更新了课件内容，需要重新缓存")
                        .setOnClickListener(new BaseView() {
                            @Override
                            public void onClick(View v) {
                                downloadCourseWare(bean);
                            }
                        }).show(getSupportFragmentManager(), null);
            }
        } else {
            // Records are created by MockDownloadUtils, which receives downloadMap and puts them
            // there.
            downloadCourseWare(bean);
        }
    }

    @Override
    public void setLoadingLayoutState(int state) {
        super.setLoadingLayoutState(state);
    }

    @Override
    public void showLivingRedDialog(ArrayList<String> list) {
        // A null or empty list is shown as a network-failure toast rather than an empty dialog.
        if (StringUtils2.isListNotEmpty(list)) {
            CourseLivingRedDialog.getInstance(true, false, 17).setRedList(list).show(getSupportFragmentManager(), null);
        } else {
            ToastHelper.showWarningToast("网络不给力，请检查网络设置");
        }

    }

    @Override
    public void showShareLoading() {
        // Built once, cancelable by touching outside, and shown again on each call.
        if (shareProgressDialog == null) {
            shareProgressDialog = new ProgressDialog();
            shareProgressDialog.setOutsideCancelable(true);
            shareProgressDialog.setMessage("加载中...");
        }
        shareProgressDialog.show(getSupportFragmentManager(), null);
    }

    /**
     * MockDownloadUtils gets the DAO, the shared downloadMap and the manager; on success only the
     * courseware icon is redrawn, not the whole page.
     */
    private void downloadCourseWare(final OpenMockExamBean bean) {
        (new MockDownloadUtils(this)).startDownload(bean, textDownBeanDao, bean.getName(),
                "1", "", 1, (int) AccountManager.getUserId(), downloadMap, downloadHelper, new DownCallBack() {
                    @Override
                    public void onSuccess() {
                        refreshCourseWareView();
                    }
                });
    }

    @Override
    public void onOpenMockExamLoaded(final OpenMockExamBean openMockExamBean, Map<Long, TextDownBean> downloadMap) {
        // A null bean is ignored, so the screen keeps its last data.
        if (openMockExamBean != null) {
            // The map is refilled before bindMockInfo and refreshCourseWareView, which read it;
            // clear-and-copy keeps the same map object that earlier downloads were given.
            this.downloadMap.clear();
            this.downloadMap.putAll(downloadMap);
            this.openMockExamBean = openMockExamBean;
            bindMockInfo(openMockExamBean);
            refreshCourseWareView();
            // Runs on every load, not just the first.
            mockExamPresenter.refreshOpenMock(openMockExamBean.getOpenMockExamId());
            // Reports code "1" for type 0 and "2" for all other types, once per activity instance.
            if (firstLoad) {
                firstLoad = false;
                if (mockType == 0) {
                    mockExamPresenter.reportMockEvent(openMockExamBean.getMockExamId() + "", "1");
                } else {
                    mockExamPresenter.reportMockEvent(openMockExamBean.getMockExamId() + "", "2");
                }
            }
        }
    }

    private void refreshCourseWareView() {
        // The section hides only when a bean has loaded with an empty pptUrl; if no bean has
        // loaded it stays visible.
        if (openMockExamBean != null && !StringUtils2.isStringNotEmpty(openMockExamBean.getPptUrl())) {
            courseTextbookImage.setVisibility(View.GONE);
            middleDivider.setVisibility(View.GONE);
            courseTextbookText.setVisibility(View.GONE);
        } else {
            courseTextbookImage.setVisibility(View.VISIBLE);
            courseTextbookText.setVisibility(View.VISIBLE);
            middleDivider.setVisibility(View.VISIBLE);
        }
        // The record is looked up by the bean's id, the same key openCourseWare uses.
        TextDownBean courseWare = downloadMap.get(new Long(openMockExamBean.getId()));

        if (courseWare != null) {
            // State 1 draws the finished icon; any other state of an existing record draws the
            // downloading image; no record draws the not-downloaded icon.
            if (courseWare.getState() == 1) {
                courseTextbookImage.setImageResource(R.drawable.mock_ai_service_courseware_downloaded);
            } else {
                ImageHelper.load(courseTextbookImage, R.drawable.mock_ai_service_courseware_downloading);
            }
        } else {
            courseTextbookImage.setImageResource(R.drawable.mock_ai_service_courseware_undownload);
        }
    }


    private void bindMockInfo(final OpenMockExamBean bean) {
        // The cover field holds a JSON object with "upUrl" and "downUrl"; an empty field leaves
        // both images untouched, and the default drawables are used only when the field is present
        // but a key is empty.
        String bg = bean.getCoverUrl();
        if (StringUtils2.isStringNotEmpty(bg)) {
            JSONObject obj = JSON.parseObject(bg);
            String upUrl = obj.getString("upUrl");
            String downUrl = obj.getString("downUrl");
            if (StringUtils2.isStringNotEmpty(upUrl)) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topImage.getLayoutParams();
                layoutParams.width = ScreenUtils.getScreenWidth();
                // Integer division happens before the multiply: a 1080 px screen gives 1080 / 5 *
                // 4 = 864, while 1079 gives 215 * 4 = 860.
                layoutParams.height = ScreenUtils.getScreenWidth() / 5 * 4;
                topImage.setLayoutParams(layoutParams);
                ImageHelper.load(topImage, UrlUtils.toFullUrl(upUrl));
            } else {
                ImageHelper.load(topImage, Integer.valueOf(R.drawable.mock_v4_7_7_mock_order_top_bg));
            }
            if (StringUtils2.isStringNotEmpty(downUrl)) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomImage.getLayoutParams();
                layoutParams.width = ScreenUtils.getScreenWidth();
                // Same truncating order for the bottom image: 1080 / 15 * 28 = 72 * 28 = 2016.
                layoutParams.height = ScreenUtils.getScreenWidth() / 15 * 28;
                bottomImage.setLayoutParams(layoutParams);
                ImageHelper.load(bottomImage, UrlUtils.toFullUrl(downUrl));
            } else {
                ImageHelper.load(bottomImage, Integer.valueOf(R.drawable.mock_v4_7_7_mock_order_mid_bg));
            }
        }
        MockExamManager.getInstance().getService().refresh();
        mockNameText.setText(bean.getName());
        // A paperId of 0 hides the exam block; this method only ever hides it.
        if (bean.getPaperId() == 0) {
            mockContainer.setVisibility(View.GONE);
        }
        // The exam window shown runs from examStartTime to reportTime, each split into an "MM/dd"
        // date and an "HH:mm" time.
        String beginDate = DateUtils.formatDate(bean.getExamStartTime(), "MM/dd");
        String endDate = DateUtils.formatDate(bean.getReportTime(), "MM/dd");
        mockStartDateText.setText(beginDate);
        mockEndDateText.setText(endDate);
        String beginTime = DateUtils.formatDate(bean.getExamStartTime(), "HH:mm");
        String endTime = DateUtils.formatDate(bean.getReportTime(), "HH:mm");
        mockStartTimeText.setText(beginTime);
        mockEndTimeText.setText(endTime);

        // An authorityUserId of 0 hides the whole live block and leaves the red-envelope icon as
        // it was; otherwise redpackNotice decides the icon.
        if (bean.getAuthorityUserId() == 0) {
            livingContainer.setVisibility(View.GONE);
        } else if (bean.getRedpackNotice() == 1) {
            // 红包：1 有红包，0 没有红包
            redEnvelopeIcon.setVisibility(View.VISIBLE);
        } else {
            redEnvelopeIcon.setVisibility(View.GONE);
        }
        // Start and end share one class date; the class start and end times are strings shown as
        // received.
        String liveDate = DateUtils.formatDate(bean.getClassDate(), "MM/dd");
        livingStartDateText.setText(liveDate);
        livingEndDateText.setText(liveDate);
        livingStartTimeText.setText(bean.getClassStartTime());
        livingEndTimeText.setText(bean.getClassEndTime());
        // Label by state: 0 or 3 shows the appointment status from isAppointment, 1 shows continue
        // or start from the first record, 2 shows the live entry. E.g. inside the exam window with
        // a first record whose G is 2, the state is 1 and the label becomes "继续考试".
        int mockState = getMockState();
        if (mockState == 0 || mockState == 3) {
            if (bean.getIsAppointment() == 1) {
                appointmentButton.setText("已预约");
            } else {
                appointmentButton.setText("预约");
            }
        } else if (mockState == 1) {
            if (bean != null && StringUtils2.isListNotEmpty(bean.getClassMockExamRecord())) {
                ClassMockExamRecordBean record = bean.getClassMockExamRecord().get(0);
                if (record.getG() == 2 || record.getG() == 4) {
                    appointmentButton.setText("继续考试");
                } else {
                    appointmentButton.setText("立即考试");
                }

            }

        } else if (mockState == 2) {
            appointmentButton.setText("进入直播");
        }
        // Shows the server count as is; only showAppointedState adds one.
        appointmentNumText.setText("预约人数   " + bean.getAppointmentNum());

        long currentTime = TimeHelper.getCurrentTime();

        // Live states 0, 1 and 2 set label, image and click handler; any other value leaves those
        // from the previous bind.
        if (bean.getStates() == 0) {
            livingStateText.setText("未开始");
            ImageHelper.load(livingStateImage, R.drawable.mock_ai_service_living_not_begun);
            ClickHelper.setOnClick(livingStateImage, new BaseView() {
                @Override
                public void onClick(View v) {
                    if (!livingEnabled) {
                        showShareDialog(mockType);
                        return;
                    }
                    ToastHelper.showWarningToast("直播未开始");
                }
            });
        } else if (bean.getStates() == 1) {
            livingStateText.setText("直播");
            ImageHelper.load(livingStateImage, R.drawable.mock_ai_service_living);
            ClickHelper.setOnClick(livingStateImage, new BaseView() {
                @Override
                public void onClick(View v) {
                    if (!livingEnabled) {
                        showShareDialog(mockType);
                        return;
                    }
                    // Type 1 rooms need a CC room id and type 2 rooms a Gensee id; anything else,
                    // including an empty id, gets the failure toast.
                    if (bean.getType() == 1 && StringUtils2.isStringNotEmpty(bean.getCcRoomId())) {
                        enterLive(bean);
                    } else if (bean.getType() == 2 && StringUtils2.isStringNotEmpty(bean.getGenseeId())) {
                        enterLive(bean);
                    } else {
                        ToastHelper.showInfoToast("打开直播失败！");
                    }
                }
            });
        } else if (bean.getStates() == 2) {
            livingStateText.setText("回放");
            ImageHelper.load(livingStateImage, Integer.valueOf(R.drawable.mock_ai_service_living_record));
            ClickHelper.setOnClick(livingStateImage, new BaseView() {
                @Override
                public void onClick(View v) {
                    if (!livingEnabled) {
                        showShareDialog(mockType);
                        return;
                    }
                    openPlayback(bean);
                }
            });
        }

        // Before examStartTime the block only toasts; from then on its label follows the first
        // record's G (100 report, 2 or 4 continue, else start) and a click goes to startExam.
        if (currentTime < bean.getExamStartTime()) {
            mockStateText.setText("等待考试");
            mockStateIcon.setImageResource(R.drawable.mock_ai_service_mock_wait);
            ClickHelper.setOnClick(mockLayout, new BaseView() {
                @Override
                public void onClick(View v) {
                    if (!AccountManager.isLogin()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "duiaapp");
                        bundle.putString("task", "finish");
                        bundle.putString("scene", "modeltcont_index");
                        bundle.putString("position", "r_wrmkzc_modelregister");
                        IntentHelper.startModule(61591, bundle);
                        return;
                    }
                    if (!livingEnabled) {
                        showShareDialog(mockType);
                        return;
                    }
                    ToastHelper.showWarningToast("考试尚未开始");
                }
            });
        } else {
            if (StringUtils2.isListNotEmpty(bean.getClassMockExamRecord())) {
                ClassMockExamRecordBean record = bean.getClassMockExamRecord().get(0);
                if (record.getG() == 100) {
                    mockStateText.setText("查看报告");
                    mockStateIcon.setImageResource(R.drawable.mock_ai_service_mock_see_report);
                } else if (record.getG() == 2 || record.getG() == 4) {
                    mockStateText.setText("继续考试");
                    mockStateIcon.setImageResource(R.drawable.mock_ai_service_mock_go);
                } else {
                    mockStateText.setText("立即考试");
                    mockStateIcon.setImageResource(R.drawable.mock_ai_service_mock_go);
                }

            } else {
                mockStateText.setText("立即考试");
                mockStateIcon.setImageResource(R.drawable.mock_ai_service_mock_go);
            }
            ClickHelper.setOnClick(mockLayout, new BaseView() {
                @Override
                public void onClick(View v) {
                    if (!AccountManager.isLogin()) {
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "duiaapp");
                        bundle.putString("task", "finish");
                        bundle.putString("scene", "modeltcont_index");
                        bundle.putString("position", "r_wrmkzc_modelregister");
                        IntentHelper.startModule(61591, bundle);
                        return;
                    }
                    if (!livingEnabled) {
                        showShareDialog(mockType);
                        return;
                    }
                    startExam();
                }
            });
        }
    }

    // 0: not started / appointment, 1: exam in progress, 2: living, 3: ended
    private int getMockState() {
        // With no bean loaded, the result is 0, so the appointment branch stays reachable.
        if (openMockExamBean == null) {
            return 0;
        }
        // State 1 needs now strictly between examStartTime and reportTime plus a first record
        // whose G is not 100; otherwise live states map 1 to 2, 2 to 3 and everything else to 0.
        // E.g. live state 2 yields 3, so an appointment click then shows the ended toast.
        long currentTime = TimeHelper.getCurrentTime();
        if (currentTime < openMockExamBean.getReportTime() && currentTime > openMockExamBean.getExamStartTime() &&
                StringUtils2.isListNotEmpty(openMockExamBean.getClassMockExamRecord())) {
            ClassMockExamRecordBean bean = openMockExamBean.getClassMockExamRecord().get(0);
            if (bean != null && bean.getG() != 100) {
                return 1;
            }
        }
        return (openMockExamBean.getStates() == 1 ? 2 : openMockExamBean.getStates() == 2 ? 3 : 0);
    }


}
