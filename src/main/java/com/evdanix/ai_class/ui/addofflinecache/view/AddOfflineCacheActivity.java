/*
 * Lists either a class's courses or its teacher dialogues, chosen by the downType intent extra,
 * and queues the tapped item with the shared download manager. Courses follow this path: the
 * presenter loads them into showCourseList, a tap goes to addCourseToCache, then
 * getCourseExtraInfo, then onCourseInfoLoaded and checkAndDownloadCourse, sometimes through
 * fetchDownloadUrl, and ends in addDownloadTask. Dialogues are listed in initDataAfterView and
 * queued by addDialogueTask. A callback registered under this class name refreshes the item states
 * until onDestroy removes it. Stored flags (DOWN_CHECK_PATH, NET_ALLOW) and static DownConfig
 * fields carry choices across screens.
 */
package com.evdanix.ai_class.ui.addofflinecache.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.api.ClassApiService;
import com.evdanix.ai_class.business.offlinecache.adapter.OfflineCacheAdapter;
import com.evdanix.ai_class.business.offlinecache.contract.AddOfflineCacheView;
import com.evdanix.ai_class.business.offlinecache.presenter.AddOfflineCachePresenter;
import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.entity.LearnParamBean;
import com.evdanix.ai_class.entity.MNCCDownInfoBean;
import com.evdanix.ai_class.ui.addofflinecache.dialog.StorageLocationDialog;
import com.evdanix.ai_class.ui.aiclass.other.InterviewTagHelper;
import com.evdanix.duiadown.DownCallback;
import com.evdanix.duiadown.DuiaDownManager;
import com.evdanix.duiadown.SPManager;
import com.evdanix.frame.AccountManager;
import com.evdanix.module_frame.ai_class.AiClassFrameHelper;
import com.evdanix.module_frame.ai_class.ClassListBean;
import com.evdanix.module_frame.ai_class.CourseExtraInfoBean;
import com.evdanix.module_frame.ai_class.TeacherDialogueBean;
import com.evdanix.signature.MD5;
import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.tongji.event.DownTongjiHelper;
import com.evdanix.tool_core.base.BaseView;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.AppContextHelper;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.IntentHelper;
import com.evdanix.tool_core.helper.LoginStateHelper;
import com.evdanix.tool_core.helper.TimeHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.NetworkWatcher;
import com.evdanix.tool_core.utils.NetworkUtils;
import com.evdanix.tool_core.utils.StorageUtils;
import com.evdanix.tool_core.utils.StringUtils2;
import com.evdanix.tool_core.view.ProgressDialog;
import com.evdanix.tool_core.view.ProgressFrameLayout;
import com.evdanix.tool_core.view.TitleView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import downsdk.core.downtool.common.DownConfig;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AddOfflineCacheActivity extends DActivity implements AddOfflineCacheView {

    private ListView courseListView;
    private ProgressFrameLayout stateLayout;
    /**
     * Set in initDataBeforeView, either from the intent or built by initLearnParam. It stays null
     * when neither source yields a class, and initDataAfterView then closes the screen for course
     * mode.
     */
    LearnParamBean learnParam;
    private AddOfflineCachePresenter presenter;
    private ProgressBar storageProgress;
    private TextView storageInfoView;
    private TextView myCacheView;
    private TitleView titleView;
    private OfflineCacheAdapter adapter;
    /**
     * Created lazily by showShareLoading and reused, so dismissing it in hideShareLoading is
     * harmless even when it was never shown.
     */
    ProgressDialog progressDialog;
    /**
     * Shared by both list click listeners. A tap counts only if more than 1000 ms have passed
     * since the last accepted tap: with taps at 5000, 5800 and 6100 ms, the 5800 tap is ignored
     * and the 6100 tap is accepted.
     */
    private long lastClickTime = 0L;
    //课程下载-1；答疑对话下载-2;
    private int downType = 1;
    /**
     * After initDataBeforeView this holds only dialogues whose states value is 2. The same list
     * object is handed to the adapter and to updateDialogueStates.
     */
    private List<TeacherDialogueBean> dialogueBeans;

    /**
     * Lets the user choose phone or SD card storage. The choice is saved through LoginStateHelper,
     * the storage label is refreshed, and DOWN_CHECK_PATH is set so the callers stop showing this
     * dialog. After that the optional callback runs, which is how the pending download continues.
     */
    private void showCachePathDialog(final BaseView callback) {
        final StorageLocationDialog dialog = StorageLocationDialog.getInstance(true, false, Gravity.CENTER);
        String ph = StorageUtils.phoneStoragePath;
        if (ph != null) {
            dialog.setPhoneStorageInfo(StorageUtils.getSizeInfo(ph) + "");
        } else {
            StorageUtils.initPaths(this);
        }
        String sd = StorageUtils.sdcardStoragePath;
        if (sd != null) {
            dialog.setSdcardStorageInfo("(" + StorageUtils.getSizeInfo(sd) + ")");
        } else {
            // The SD card option is disabled when no SD path was detected.
            dialog.setSdcardEnable(false);
        }
        dialog.setOnSelectListener(new StorageLocationDialog.OnSelectListener() {
            @Override
            public void onPhoneSelected() {
                LoginStateHelper.setDownStorage("PHONE_STORAGE");
                storageInfoView.setText(StorageUtils.getSizeInfo(StorageUtils.phoneStoragePath) + "");
                SPManager.getInstance().putBooleanData(AddOfflineCacheActivity.this, "DOWN_CHECK_PATH", true);
                if (callback != null) {
                    // The callback is invoked with a null view, so callers must not read the view
                    // argument.
                    callback.onClick(null);
                }
                dialog.dismiss();
            }

            @Override
            public void onSdcardSelected() {
                LoginStateHelper.setDownStorage("SDCARD_STORAGE");
                storageInfoView.setText(StorageUtils.getSizeInfo(StorageUtils.sdcardStoragePath) + "");
                SPManager.getInstance().putBooleanData(AddOfflineCacheActivity.this, "DOWN_CHECK_PATH", true);
                if (callback != null) {
                    callback.onClick(null);
                }
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void findView(View view, Bundle bundle) {
        titleView = (TitleView) FBIA(R.id.title_view);
        courseListView = (ListView) FBIA(R.id.lv_course);
        stateLayout = (ProgressFrameLayout) FBIA(R.id.state_layout);
        storageProgress = (ProgressBar) FBIA(R.id.pb_storager_progress);
        storageInfoView = (TextView) FBIA(R.id.tv_storage_info);
        myCacheView = (TextView) FBIA(R.id.tv_mycache);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_activity_banji_addofflinecache;
    }

    public void hideShareLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

    }

    @Override
    public void initDataAfterView() {
        // This relies on initDataBeforeView having already set downType, learnParam, dialogueBeans
        // and presenter.
        if (downType == 1) {
            if (learnParam == null) {
                ToastHelper.showCenter("您尚未开通权限");
                finish();
                return;
            }
            stateLayout.showLoading();
            // The user and student ids are narrowed from long to int before the request. The
            // result comes back asynchronously through showCourseList.
            presenter.loadCourseList(
                    (int) AccountManager.getUserId(),
                    learnParam.getClassId(),
                    learnParam.getClassStudentId(), (int) AccountManager.getStudentId(), learnParam.getAuditClassId());
        } else if (downType == 2) {
            // Dialogues need no network load, so their states are refreshed and the adapter is
            // built right away. The course list is passed as null in this mode.
            if (StringUtils2.isNotEmpty(dialogueBeans)) {
                stateLayout.showLoading();
                presenter.updateDialogueStates(dialogueBeans);
                stateLayout.showContent();
                adapter = new OfflineCacheAdapter(this, downType, null, dialogueBeans);
                courseListView.setAdapter(adapter);
                courseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        long currentTime = TimeHelper.currentTimeMillis();
                        if (currentTime - lastClickTime > 1000L) {
                            lastClickTime = currentTime;
                            final TeacherDialogueBean dialogueBean = (TeacherDialogueBean) adapter.getItem(position);
                            if (dialogueBean != null) {
                                // A down state of 400 or 12 is treated as already finished, and
                                // nothing is queued.
                                if (dialogueBean.getDownState() == 400||dialogueBean.getDownState() == 12) {
                                    ToastHelper.show("课程已下载完成！");
                                    return;
                                }

                                // The storage dialog is shown only once, before the first
                                // download, and only when an SD card path exists. Otherwise the
                                // task is added directly.
                                if (!Boolean.valueOf(SPManager.getInstance().getBooleanData(AddOfflineCacheActivity.this, "DOWN_CHECK_PATH", false))
                                        && StorageUtils.sdcardStoragePath != null) {
                                    showCachePathDialog(new BaseView() {
                                        @Override
                                        public void onClick(View view) {
                                            // Dialogues of type 2 only get a message that the
                                            // change applies on next launch. Other types switch
                                            // the download directory immediately, before the task
                                            // is added.
                                            if (dialogueBean.getType() == 2) {
                                                ToastHelper.show("已更改，将在下次启动软件时生效");
                                            } else {
                                                DuiaDownManager.getInstance().changeDownDir();
                                            }
                                            addDialogueTask(dialogueBean);
                                        }
                                    });
                                } else {
                                    addDialogueTask(dialogueBean);
                                }
                            } else {
                                ToastHelper.show("添加下载失败");
                            }
                        }
                    }
                });
            } else {
                stateLayout.showNoData();
            }
        }
        // Registered under the class name as its key, so a newer instance of this screen replaces
        // an older one's callback. The presenter recomputes download states and returns a count;
        // the list is redrawn only when that count is positive.
        DuiaDownManager.getInstance().addCallback(AddOfflineCacheActivity.class.getName(), new DownCallback() {
            @Override
            public void callback() {
                if (adapter != null) {
                    int size = 0;
                    if (downType == 1) {
                        size = presenter.updateCourseStates(adapter.getCourseList());
                    } else if (downType == 2) {
                        size = presenter.updateDialogueStates(dialogueBeans);
                    }
                    if (size > 0) {
                        // The redraw is posted to the main looper, so notifyDataSetChanged always
                        // runs on the UI thread, whatever thread the download manager calls back
                        // on.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            }
        });
    }


    @Override
    public void initDataBeforeView() {
        downType = getIntent().getIntExtra("downType", 1);
        if (downType == 1) {
            // When the intent carries no learn parameters, the class is looked up by the classId
            // extra, which defaults to 0. If that lookup also fails, learnParam stays null.
            learnParam = (LearnParamBean) getIntent().getSerializableExtra("learnParamBean");
            if (learnParam == null) {
                int classId = getIntent().getIntExtra("classId", 0);
                ClassListBean classBean = AiClassFrameHelper.findClassById(classId);
                if (classBean != null) {
                    initLearnParam(classBean);
                }
            }
        } else if (downType == 2) {
            dialogueBeans = getIntent().getParcelableArrayListExtra("dialogueBeans");
            // Keeps only entries whose states equal 2. For example, inputs with states 2, 1, 2
            // keep the first and third. A null or empty list is left as it was.
            if (StringUtils2.isNotEmpty(dialogueBeans)) {
                List<TeacherDialogueBean> dialogueDatas = new ArrayList<>();
                for (TeacherDialogueBean dialogueData : dialogueBeans) {
                    if (dialogueData.getStates() == 2) {
                        dialogueDatas.add(dialogueData);
                    }
                }
                dialogueBeans = dialogueDatas;
            }
        }
        // Created last, so both modes share one presenter, which onDestroy releases.
        presenter = new AddOfflineCachePresenter(this);
    }

    @Override
    public void initListener() {
        ClickHelper.setOnClick(myCacheView, this);
    }

    @Override
    public void initView(View view, Bundle bundle) {
        titleView.setBgColor(R.color.white)
                .setMiddleTv(getString(R.string.ai_add_offline_cache_title), 18, R.color.cl_333333)
                .setLeftImageView(R.drawable.tc_v3_0_title_back_img_black, new TitleView.OnTitleClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
        // This reads mode from the kit.down DownConfig, not the imported downsdk one. Mode 3 shows
        // the SD card figures; any other mode shows phone storage. The used fraction is scaled to
        // a percent and truncated, so 0.425 becomes 42.
        if (kit.down.base.common.DownConfig.mode == 3) {
            storageInfoView.setText(StorageUtils.getSizeInfo(StorageUtils.sdcardStoragePath) + "");
            storageProgress.setProgress((int) (100 * StorageUtils.getUsedPercent(StorageUtils.sdcardStoragePath)));
        } else {
            storageInfoView.setText(StorageUtils.getSizeInfo(StorageUtils.phoneStoragePath) + "");
            storageProgress.setProgress((int) (100 * StorageUtils.getUsedPercent(StorageUtils.phoneStoragePath)));
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_mycache) {
            // Opens the page registered under that id and closes this screen.
            IntentHelper.jumpPage(61556, null);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The download callback is removed before teardown, so later progress events no longer
        // touch this adapter.
        DuiaDownManager.getInstance().removeCallback(AddOfflineCacheActivity.class.getName());
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    public void showShareLoading() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog();
            progressDialog.setOutsideCancelable(true);
            progressDialog.setMessage("");
        }
        progressDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void showCourseList(List<CourseBean> courseBeans) {
        // Download states are refreshed before the adapter is built, so the first draw already
        // shows which courses are cached.
        if (StringUtils2.isNotEmpty(courseBeans)) {
            presenter.updateCourseStates(courseBeans);
            stateLayout.showContent();
            adapter = new OfflineCacheAdapter(this, downType, courseBeans, null);
            courseListView.setAdapter(adapter);
            courseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    long currentTime = TimeHelper.currentTimeMillis();
                    if (currentTime - lastClickTime > 1000L) {
                        lastClickTime = currentTime;
                        // A download interval of 99999 blocks every course in the class. It is
                        // checked before the item is looked up, so it applies to all rows.
                        if (learnParam.getDownloadInterval() == 99999) {
                            ToastHelper.showCenter("本节课程暂不支持下载");
                            return;
                        }
                        CourseBean courseBean = (CourseBean) adapter.getItem(position);
                        if (courseBean != null) {
                            // Course types 97 and 96 are refused one by one, after the class-wide
                            // check.
                            if (courseBean.getType() == 97 || courseBean.getType() == 96) {
                                ToastHelper.showCenter("本节课程暂不支持下载");
                                return;
                            }
                            addCourseToCache(courseBean);
                        }
                    }
                }
            });
        } else {
            stateLayout.showNoData();
        }
    }


    @Override
    public void onCourseInfoLoaded(CourseBean courseBean, CourseExtraInfoBean extraInfoBean) {
        // This closes the loading dialog even on the storage-dialog path, where none was opened;
        // hideShareLoading only acts on a dialog that exists.
        hideShareLoading();
        checkAndDownloadCourse(courseBean, extraInfoBean);
    }


    /**
     * Both branches end in presenter.getCourseExtraInfo, whose result arrives in
     * onCourseInfoLoaded. The storage-dialog branch skips the network check and the loading
     * dialog.
     */
    private void addCourseToCache(final CourseBean courseBean) {
        if (!Boolean.valueOf(SPManager.getInstance().getBooleanData(AddOfflineCacheActivity.this, "DOWN_CHECK_PATH", false))
                && StorageUtils.sdcardStoragePath != null) {
            showCachePathDialog(new BaseView() {
                @Override
                public void onClick(View view) {
                    if (courseBean.getType() == 2) {
                        ToastHelper.show("已更改，将在下次启动软件时生效");
                    } else {
                        DuiaDownManager.getInstance().changeDownDir();
                    }
                    presenter.getCourseExtraInfo(courseBean, learnParam.getClassStudentId(), learnParam.getClassTypeId());
                }
            });
        } else {
            // Without a connection, no request is made and only a toast is shown.
            boolean isNetConnect = NetworkUtils.isNetworkConnected();
            if (isNetConnect) {
                showShareLoading();
                presenter.getCourseExtraInfo(courseBean, learnParam.getClassStudentId(), learnParam.getClassTypeId());
            } else {
                ToastHelper.show("");
            }
        }
    }

    private void checkAndDownloadCourse(CourseBean courseBean, CourseExtraInfoBean extraInfoBean) {
        if (courseBean != null) {
            // The down state is checked here, after the extra info request, so a finished course
            // still costs one round trip.
            if (courseBean.getDown_state() == 400||courseBean.getDown_state() == 12) {
                ToastHelper.show("课程已下载完成！");
                return;
            }
            //小班课需要获取mncc下载地址
            if ("INTERVIEW_CLASS".equalsIgnoreCase(extraInfoBean.getClassType())) {
                if (extraInfoBean.getType() == 2) {
                    addDownloadTask(courseBean, extraInfoBean, "");
                } else {
                    if (!TextUtils.isEmpty(StringUtils2.toSafeString(extraInfoBean.getVideoId()))) {
                        fetchDownloadUrl(courseBean, extraInfoBean);
                    } else {
                        ToastHelper.show("");
                        return;
                    }
                }
            } else {
                // Passing an empty URL makes addDownloadTask build its default download address.
                addDownloadTask(courseBean, extraInfoBean, "");
            }
        } else {
            ToastHelper.show("添加下载失败");
        }
    }

    //获取下载地址
    private void fetchDownloadUrl(final CourseBean courseBean, final CourseExtraInfoBean extraInfoBean) {
        long currentTime = System.currentTimeMillis();
        // The video id, user id, timestamp and salt are joined into a query-style string and
        // hashed with MD5. The same timestamp string is sent with the request next to the
        // signature.
        String original = String.format("recordid=%1$s&userid=%2$s&time=%3$s&salt=%4$s",
                extraInfoBean.getVideoId(),"", String.valueOf(currentTime),
                "");
        String signature = MD5.GetMD5Code(original);
        // A new Retrofit client is built on every call. The request is enqueued asynchronously,
        // and on Android Retrofit delivers the callback on the main thread.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://api.csslcloud.net/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ClassApiService service = retrofit.create(ClassApiService.class);
        Call<MNCCDownInfoBean> mnccDownUrl = service.getMnccDownInfo(
                extraInfoBean.getVideoId(),
                "",
                String.valueOf(currentTime),
                signature);
        mnccDownUrl.enqueue(new Callback<MNCCDownInfoBean>() {
            @Override
            public void onResponse(Call<MNCCDownInfoBean> call, Response<MNCCDownInfoBean> response) {
                // The task is added only when the response has a body with a record. Any other
                // response ends silently, with no toast.
                if (response != null && response.body() != null && response.body().getRecord() != null) {
                    Log.e("小班下载地址", String.valueOf(response.body().getRecord().getOfflinePackageUrl()));
                    addDownloadTask(courseBean, extraInfoBean,
                            response.body().getRecord().getOfflinePackageUrl());
                }
            }

            @Override
            public void onFailure(Call<MNCCDownInfoBean> call, Throwable t) {
                ToastHelper.showCenter("获取下载地址失败");
            }
        });
    }

    //答疑对话下载
    private void addDialogueTask(TeacherDialogueBean dialogueBean) {
        // DownTaskEntity is filled field by field and then handed to addTaskSimple. The whole
        // dialogue bean is also stored as JSON in the extra field.
        final DownTaskEntity entity = new DownTaskEntity();
        entity.setCourseType(String.valueOf(dialogueBean.getType()));
        // Type 1 builds its URL from the room id and video id, and refuses to continue without a
        // video id. Type 2 uses the video id itself as the URL, with a separate id as the room.
        // Any other type is rejected before anything is queued.
        if (1 == dialogueBean.getType()) {
            entity.setType(40);
            entity.setRoomId(dialogueBean.getCcRoomId());
            if (TextUtils.isEmpty(StringUtils2.toSafeString(dialogueBean.getVideoId()))) {
                ToastHelper.show("");
                return;
            }
            entity.setUrl("http://ccr.csslcloud.net/CC_USER_ID/" + dialogueBean.getCcRoomId() + "/"
                    + dialogueBean.getVideoId() + "");
        } else if (2 == dialogueBean.getType()) {
            entity.setType(40);
            entity.setUrl(dialogueBean.getVideoId());
            entity.setRoomId(dialogueBean.getGenseeId());
        } else {
            ToastHelper.show("");
            return;
        }
        entity.setClassId(String.valueOf(dialogueBean.getClassId()));
        entity.setClassName(dialogueBean.getClassName());
        entity.setGroupName(dialogueBean.getClassName());
        entity.setCourseName(dialogueBean.getName());
        entity.setCourseId((long) dialogueBean.getId());
        entity.setExtraJson(new Gson().toJson(dialogueBean));
        entity.setOrderNum(dialogueBean.getOrderNum());
        int result = DuiaDownManager.getInstance().addTaskSimple(entity);
        // Only result 10 goes on to the network checks below. Result 20 only shows the
        // added-to-cache toast, and any other result shows nothing.
        if (result == 10) {
            NetworkWatcher.NetType netType = NetworkWatcher.getInstance().netType;
            boolean isNetConnect = NetworkUtils.isMobileNetwork(AppContextHelper.getContext());
            // On mobile data, and with no stored NET_ALLOW permission, the user is asked once
            // while mobileDownChoice is 0. Declining sets it to 2, accepting sets it to 1, and
            // either way later adds skip the dialog and only show a toast.
            if (isNetConnect) {
                final String name = DuiaDownManager.getInstance().getFileName(entity.getUrl());
                boolean isNetAllow = SPManager.getInstance().getBooleanData(AddOfflineCacheActivity.this, "NET_ALLOW", false);
                if (!isNetAllow) {
                    if (DownConfig.mobileDownChoice == 0) {
                        androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(AddOfflineCacheActivity.this);
                        dialog.setMessage("");
                        dialog.setNegativeButton("", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                DownConfig.mobileDownChoice = 2;
                            }
                        });

                        dialog.setPositiveButton("", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                DownConfig.mobileDownChoice = 1;
                                DownConfig.mobileNetSwitch = 1;
                                // Accepting changes the status of the file named from the task URL
                                // to 100, stores NET_ALLOW, and reloads the manager's config so
                                // the new switch value takes effect.
                                DuiaDownManager.getInstance().changeStatus(name, 100);
                                SPManager.getInstance().putBooleanData(AddOfflineCacheActivity.this, "NET_ALLOW", true);
                                DuiaDownManager.getInstance().refreshConfig(AddOfflineCacheActivity.this.getApplicationContext());
                            }
                        });
                        dialog.create().show();
                    } else {
                        ToastHelper.show("");
                    }
                } else {
                    // With NET_ALLOW already stored, the static flags are set and the status is
                    // changed directly, without the config refresh done in the dialog branch.
                    DownConfig.mobileDownChoice = 1;
                    DownConfig.mobileNetSwitch = 1;
                    DuiaDownManager.getInstance().changeStatus(name, 100);
                }
            } else {
                // Off mobile data, the toast depends only on whether any connection exists.
                boolean isConnect = NetworkUtils.isNetworkConnected();
                if (isConnect) {
                    ToastHelper.show("课程已添加到离线缓存");
                } else {
                    ToastHelper.show("");
                }
            }
        } else if (result == 20) {
            ToastHelper.show("课程已添加到离线缓存");
        }
    }

    //课程下载
    private void addDownloadTask(final CourseBean courseBean,
                                 final CourseExtraInfoBean extraInfoBean, String mnccOfflinePackageUrl) {
        // Play type 5 is refused before the course type is checked. A course type of zero or less
        // is refused as well.
        if (courseBean.getPlayType() == 5) {
            ToastHelper.show("此类课程暂不支持下载");
            return;
        }
        if (courseBean.getType() <= 0) {
            ToastHelper.show("");
            return;
        }

        String downloadUrl;
        String classRoomId = "";
        int downBizType = 10;

        // The download address and business type depend on the course type. Type 1 uses the
        // fetched package URL when one is given, otherwise it builds one from the room id and
        // video id, with business type 20. Type 2 uses the video id as the URL, with type 10. Type
        // 95 uses the course video id, with type 30. Any other type uses the lecture id as text,
        // with type 99.
        if (1 == courseBean.getType()) {
            if (TextUtils.isEmpty(StringUtils2.toSafeString(extraInfoBean.getVideoId()))) {
                ToastHelper.show("");
                return;
            }


            if (TextUtils.isEmpty(mnccOfflinePackageUrl)) {
                downloadUrl = "http://ccr.csslcloud.net/CC_USER_ID/" + extraInfoBean.getLiveRoomId() + "/" + extraInfoBean.getVideoId() + "";
            } else {
                //获取到的下载地址
                downloadUrl = mnccOfflinePackageUrl;
            }
            classRoomId = extraInfoBean.getLiveRoomId();
            downBizType = 20;
        } else if (2 == courseBean.getType()) {
            downloadUrl = extraInfoBean.getVideoId();
            classRoomId = extraInfoBean.getLiveRoomId();
            downBizType = 10;
        } else if (95 == courseBean.getType()) {
            downloadUrl = courseBean.getCourseVideoId();
            downBizType = 30;
        } else {
            downloadUrl = courseBean.getLectureId() + "";
            downBizType = 99;
        }

        int classType = 1;
        ClassListBean classListBean = null;
        // An audit class (a non-zero auditClassId) gets class type 2 and no class lookup, so
        // roomId below stays null for it.
        if (learnParam.getAuditClassId() != 0) {
            //旁听班级
            classType = 2;
        } else {
            classListBean = AiClassFrameHelper.findClassById(learnParam.getClassId());
        }
        // The class number is appended when it has text. For example, class name "X" with number
        // "3" gives "X3".
        String className = StringUtils2.hasText(learnParam.getClassNo()) ? learnParam.getClassName() + learnParam.getClassNo() : learnParam.getClassName();

        String classImg = learnParam.getClassImg();
        int skuId = learnParam.getSkuId();
        String skuTitle = AiClassFrameHelper.getInstance().getSkuNameById(learnParam.getSkuId());
        // The chat room id is the class type id as text, set only when the looked-up class has
        // classChat equal to 1, and null otherwise.
        String roomId = classListBean != null && classListBean.getClassChat() == 1 ? (classListBean.getClassTypeId() + "") : null;
        int result = DuiaDownManager.getInstance().addTask(
                downBizType,
                courseBean.getCourseId(),
                skuId,
                skuTitle,
                "" + courseBean.getClassId(),
                className,
                classImg,
                classType,
                extraInfoBean.getVideoId(),
                classRoomId,
                downloadUrl,
                courseBean.getChapterName(),
                courseBean.getChapterOrder(),
                courseBean.getCourseName(),
                courseBean.getClassOrder(),
                courseBean.getVideoLength(),
                courseBean.getPlayerType() + "",
                (downBizType == 30 ? learnParam.getClassTypeCoverWebUrl() : extraInfoBean.getTeacherName()),
                roomId,
                new Gson().toJson(extraInfoBean),
                courseBean.getChapterId()
        );
        if (result == 10) {
            // This network and permission handling mirrors addDialogueTask, and both share the
            // static mobileDownChoice, so a choice made in either flow applies to both.
            NetworkWatcher.NetType netType = NetworkWatcher.getInstance().netType;
            boolean isNetConnect = NetworkUtils.isMobileNetwork(AppContextHelper.getContext());
            if (isNetConnect) {
                final String name = DuiaDownManager.getInstance().getFileName(downloadUrl);
                boolean isNetAllow = SPManager.getInstance().getBooleanData(AddOfflineCacheActivity.this, "NET_ALLOW", false);
                if (!isNetAllow) {
                    if (DownConfig.mobileDownChoice == 0) {
                        androidx.appcompat.app.AlertDialog.Builder dialog = new androidx.appcompat.app.AlertDialog.Builder(AddOfflineCacheActivity.this);
                        dialog.setMessage("");
                        dialog.setNegativeButton("", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                DownConfig.mobileDownChoice = 2;
                            }
                        });

                        dialog.setPositiveButton("", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                DownConfig.mobileDownChoice = 1;
                                DownConfig.mobileNetSwitch = 1;
                                DuiaDownManager.getInstance().changeStatus(name, 100);
                                SPManager.getInstance().putBooleanData(AddOfflineCacheActivity.this, "NET_ALLOW", true);
                                DuiaDownManager.getInstance().refreshConfig(AddOfflineCacheActivity.this.getApplicationContext());
                            }
                        });
                        dialog.create().show();
                    } else {
                        ToastHelper.show("");
                    }
                } else {
                    DownConfig.mobileDownChoice = 1;
                    DownConfig.mobileNetSwitch = 1;
                    DuiaDownManager.getInstance().changeStatus(name, 100);
                }
            } else {
                boolean isConnect = NetworkUtils.isNetworkConnected();
                if (isConnect) {
                    ToastHelper.show("课程已添加到离线缓存");
                } else {
                    ToastHelper.show("");
                }
            }
            //添加下载的统计事件
            DownTongjiHelper.addDownEvent((int) AccountManager.getUserId(), (int) AccountManager.getStudentId(), courseBean.getClassId(),
                    courseBean.getCourseId(), courseBean.getCourseName(), learnParam.getAuditClassId() != 0 ? 1 : 0);
        } else if (result == 20) {
            ToastHelper.show("课程已添加到离线缓存");
        }

    }

    /**
     * Builds learn parameters from the locally found class, with audit id 0, so the class is
     * always treated as a regular one. The result is written back into the intent so that later
     * reads of the learnParamBean extra find it.
     */
    private void initLearnParam(ClassListBean bean) {
        learnParam = new LearnParamBean();
        learnParam.setUserId((int) AccountManager.getUserId());
        learnParam.setStudentId((int) AccountManager.getStudentId());
        learnParam.setSkuId(bean.getSkuId());
        learnParam.setClassId(bean.getClassId());
        learnParam.setAuditClassId(0);
        learnParam.setClassScheduleId(bean.getClassScheduleId());
        learnParam.setClassStudentId(bean.getClassStudentId());
        learnParam.setPayTermsStatus(bean.getPayTermsStatus());
        learnParam.setClassTypeId(bean.getClassTypeId());
        learnParam.setClassName(bean.getClassTypeTitle());
        learnParam.setClassNo(bean.getClassNo());
        learnParam.setClassImg(bean.getClassTypeCoverAppUrl());
        learnParam.setClassTypeCoverWebUrl(bean.getClassTypeCoverWebUrl());
        learnParam.setBaseScheduleUuid(bean.getBaseScheduleUuid());
        learnParam.setInterviewTag(InterviewTagHelper.getInterviewTag(bean));
        learnParam.setDownloadInterval(bean.getDownloadInterval());
        getIntent().putExtra("learnParamBean", learnParam);
    }
}
