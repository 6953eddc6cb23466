/*
 * Shows the textbooks of one class type as a list, fetched from the server with the local database
 * as a fallback, and lets the user download a textbook file or open one that has finished.
 * loadTextbooks and refreshDownloadState each count down loadLatch once. A worker thread waits on
 * that latch and then marks each textbook's read status from the download rows. downBeanMap and
 * recordMap, both keyed by the course id as a string, are shared by the adapter, the click
 * handler, startDownload and the event handlers. startDownload decrypts the file URL, writes a
 * TextDownBean row and hands a TextDownTaskInfo to TextDownManager. A ReadFilterEvent narrows
 * which read status the adapter shows.
 */
package com.evdanix.ai_class.ui.textdown.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.biz.textbook.api.TextbookApi;
import com.evdanix.ai_class.biz.textbook.event.ReadFilterEvent;
import com.evdanix.ai_class.biz.textbook.util.DownloadPrefs;
import com.evdanix.ai_class.biz.textbook.util.NetworkChecker;
import com.evdanix.ai_class.biz.textbook.util.TextbookCipher;
import com.evdanix.ai_class.biz.textbook.util.TextbookFileUtils;
import com.evdanix.ai_class.biz.textbook.util.TextbookStore;
import com.evdanix.ai_class.dao.TextBookEntityDao;
import com.evdanix.ai_class.dialog.ShareLockDialog;
import com.evdanix.ai_class.entity.ShareLockEntity;
import com.evdanix.ai_class.entity.TBookRecordEntity;
import com.evdanix.ai_class.entity.TextBookEntity;
import com.evdanix.ai_class.hepler.DBHelper;
import com.evdanix.ai_class.hepler.TBookRecordHelper;
import com.evdanix.duiadown.SPManager;
import com.evdanix.frame.AccountManager;
import com.evdanix.module_frame.ai_class.AiClassFrameHelper;
import com.evdanix.module_frame.ai_class.ClassListBean;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.download.courseware.DownloadEvent;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import com.evdanix.textdown.manager.TextDownDbManager;
import com.evdanix.textdown.manager.TextDownManager;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.helper.AppContextHelper;
import com.evdanix.tool_core.helper.ImageHelper;
import com.evdanix.tool_core.helper.IntentHelper;
import com.evdanix.tool_core.helper.LoginStateHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.NetworkUtils;
import com.evdanix.tool_core.utils.StorageUtils;
import com.evdanix.tool_core.utils.StringUtils2;
import com.evdanix.tool_core.view.ProgressFrameLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.mars.xlog.Log;

import core.download.text.config.DownloadDirs;

import io.reactivex.functions.Action;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 课件下载--讲义下载
 */
public class TextbookDownFragment extends DFragment {
    private Context context;

    private String skuId;// 学科ID
    private String classTypeId;// 阶段
    private String title;// 标题
    private String classNo;// 班号
    private String coverUrl;
    private int classId;// 班级ID
    private int vipStatus;//VIP状态
    /**
     * Supplies the price, share token and id passed to ShareLockDialog when a locked textbook is
     * clicked. While it is null, clicks on locked items do nothing.
     */
    private ShareLockEntity shareLock;

    // View
    private ListView listView;// 讲义listView
    private RelativeLayout cacheSizeLayout;// 查看缓存文件
    private ProgressBar progressBar;// 缓存进度
    private TextView cacheSizeText;// 剩余缓存空间容量
    private RelativeLayout addDownNotifyLayout;//通知父页面填充View
    private TextView nagetive;// 取消
    private TextView posivite;// 确定
    private ProgressFrameLayout stateLayout;// 状态显示

    // 数据
    private List<TextBookEntity> tbEntities;
    private TextbookAdapter adapter;
    private TextDownBeanDao textDownBeanDao;
    private TextDownManager tdm;
    /**
     * Last read-status filter received from ReadFilterEvent. A value of 0 or less shows every
     * textbook.
     */
    private int shareStatus = 0;//用来筛选阅读状态

    /**
     * Written by the AsyncTask's background thread in refreshDownloadState. Read on the main
     * thread by the adapter and the click code, and by the thread that waits on loadLatch.
     * startDownload adds to it before the database insert, so the list shows the downloading state
     * at once.
     */
    private Map<String, TextDownBean> downBeanMap = new ConcurrentHashMap<>();// 已下载courseId & TextDownBean
    /**
     * Rebuilt by refreshRecords. The adapter reads it to draw reading progress, and startDownload
     * copies a matching record's progress into the new download row.
     */
    private Map<String, TBookRecordEntity> recordMap = new HashMap<>();// 本地阅读记录courseId & TbookRecordEntity

    /**
     * Count of 2. One count comes from the textbook request ending, in doOnTerminate, and one from
     * the download-state scan's onPostExecute.
     */
    private CountDownLatch loadLatch;// 等待教材加载和下载状态刷新后再设置阅读状态
    /**
     * Textbook whose download waits on the first-download notice. The positive button starts it
     * once the notice is dismissed.
     */
    private TextBookEntity pendingEntity;

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {

    }

    @Override
    public void findView(View rootView, Bundle savedInstanceState) {
        // 找到Views
        listView = (ListView) rootView.findViewById(R.id.lv_textbooks_content);
        cacheSizeText = (TextView) rootView.findViewById(R.id.textdownCachesize);
        posivite = (TextView) rootView.findViewById(R.id.view_posivite);
        nagetive = (TextView) rootView.findViewById(R.id.view_nagetive);
        addDownNotifyLayout = (RelativeLayout) rootView.findViewById(R.id.addDownNotify);
        cacheSizeLayout = (RelativeLayout) rootView.findViewById(R.id.showChacheSize);
        stateLayout = (ProgressFrameLayout) rootView.findViewById(R.id.state_layout);
        progressBar = (ProgressBar) rootView.findViewById(R.id.textdownpro);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_classdown_fragment_textbook;
    }

    /**
     * Both notice buttons hide the layout and mark the notice as shown, so later calls to
     * startDownload skip it. Only the positive button goes on to download pendingEntity.
     */
    @Override
    public void initListener() {
        nagetive.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addDownNotifyLayout.setVisibility(View.GONE);
                LoginStateHelper.markDownloadNoticeShown();
            }
        });
        posivite.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addDownNotifyLayout.setVisibility(View.GONE);
                LoginStateHelper.markDownloadNoticeShown();
                if (null != pendingEntity)
                    startDownload(pendingEntity);
            }
        });
        listView.setOnItemClickListener(itemClickListener);
        // Opens the cache list screen through IntentHelper with no extras.
        cacheSizeLayout.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳缓存列表
                IntentHelper.start(61556, null);
            }
        });
    }

    /**
     * Positions index adapter.filteredList, not tbEntities, because the list view shows the
     * filtered copy. Any exception thrown in the handler is caught and printed, and the click then
     * does nothing more. This includes a non-numeric skuId in parseInt and a null unlock flag.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View view, int position,
                                long id) {
            try {
                final TextBookEntity clickEntity = adapter.filteredList.get(position);
                if (clickEntity != null) {
                    // A flag of "1" is the same value the adapter uses to show the lock overlay.
                    // Such items open the share dialog instead of downloading.
                    if (clickEntity.getCourseUnlock().equals("1")) {
                        if (shareLock == null) return;
                        ShareLockDialog
                                .getInstance().setShareInfo(activity, Integer.parseInt(skuId),
                                        coverUrl, shareLock.getPrice(),
                                        shareLock.getShareToken(), shareLock.getComId() + "").show(getFragmentManager(), "");

                    } else {
                        // Looks up this textbook's download row by class type, course id and
                        // download type 1. If several rows match, the first one is used.
                        QueryBuilder<TextDownBean> builder = textDownBeanDao.queryBuilder();
                        builder.where(TextDownBeanDao.Properties.Classtype.eq(classTypeId), TextDownBeanDao.Properties.CourseId.eq(clickEntity.getId()),
                                TextDownBeanDao.Properties.DownType.eq(1));
                        List<TextDownBean> datas = builder.build().list();
                        TextDownBean downBean = null;
                        if (null != datas && !datas.isEmpty())
                            downBean = datas.get(0);
                        // The stored URL is compared with the freshly decrypted server URL after
                        // formatUrl on both. If they differ, the old row is deleted and a new
                        // download starts. The adapter is refreshed through startDownload.
                        if (downBean != null) {
                            // 文件判断--地址是否改变
                            if (!StringUtils2.formatUrl(
                                    decodeUrl(clickEntity.getFileUrl())).equals(
                                    StringUtils2.formatUrl(downBean.getUrl()))) {
                                // 地址改变则删除
                                textDownBeanDao.delete(downBean);
                                startDownload(clickEntity);
                                return;
                            }

                            // Download state 1 is treated as complete. The reader is opened with
                            // the saved file path, the class id and the textbook id as the pack
                            // id.
                            if (downBean.getDownState() == 1) {
                                // 完成跳阅读页面
                                Intent it = IntentHelper.createIntent(61569, null);
                                it.putExtra("fileName", clickEntity.getTitle());
                                it.putExtra("classId", classId);
                                it.putExtra("filePath", downBean.getSavePath());
                                it.putExtra("packId", clickEntity.getId());
                                it.putExtra("downType", 1);
                                startActivity(it);
                            } else {// 已经添加过但未下载完成
                                // The row exists but is not complete, so only a toast is shown.
                                // Its text depends on network availability and on whether
                                // vipStatus is 3.
                                if (NetworkChecker.isAvailable()) {
                                    if (vipStatus == 3) {
                                        ToastHelper.show("");
                                    } else {
                                        ToastHelper.show("");
                                    }
                                } else {
                                    ToastHelper.show("网络睡着了(ㄒoㄒ)");
                                }
                            }
                        } else {
                            // With no download row yet, vipStatus 3 only shows a toast. Any other
                            // status starts a new download.
                            if (vipStatus == 3) {
                                ToastHelper.show("");
                            } else {
                                // 添加下载
                                startDownload(clickEntity);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onClick(View v) {

    }

    /**
     * Reads the fragment arguments. classTypeId must be a numeric string, because it is later
     * passed to Integer.parseInt for the request, the download row and the download path. classId
     * and vipStatus default to 0 when absent.
     */
    @Override
    public void initDataBeforeView() {
        context = getActivity();
        Bundle b = getArguments();
        if (b != null) {
            skuId = b.getString("");
            classTypeId = b.getString("classTypeId");
            title = b.getString("title");
            classNo = b.getString("classNo");
            coverUrl = b.getString("coverUrl");
            classId = b.getInt("classId");
            vipStatus = b.getInt("vipStatus");
            shareLock = (ShareLockEntity) b.getSerializable("shareLock");
        }
    }

    /**
     * Registration is guarded because greenrobot EventBus throws if the same subscriber registers
     * twice. onDestroy undoes it.
     */
    @Override
    public void initDataAfterView() {

        //注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        textDownBeanDao = TextDownDbManager.getInstance().getDaoSession().getTextDownBeanDao();
        tdm = TextDownManager.getInstance();
        tbEntities = new ArrayList<>();
        // adapter
        adapter = new TextbookAdapter(context, tbEntities);
        listView.setAdapter(adapter);

        // 加载教材
        loadTextbooks();
        // The latch is created right after the request is issued. It must exist before the request
        // ends, because doOnTerminate counts it down.
        loadLatch = new CountDownLatch(2);
        // 剩余空间显示
        String availableSize;
        String totalSize;
        // The bar shows the used share, as 100 minus the free percent of the chosen storage. For
        // example, 30 percent free draws 70.
        if (LoginStateHelper.getStorageType().equals("PHONE_STORAGE")) {
            availableSize = StorageUtils.getAvailableSizeText(StorageUtils.PHONE_PATH);
            totalSize = StorageUtils.getTotalSizeText(StorageUtils.PHONE_PATH);
            progressBar.setProgress(100 - StorageUtils.getAvailablePercent(StorageUtils.PHONE_PATH));
        } else {
            availableSize = StorageUtils.getAvailableSizeText(StorageUtils.SDCARD_PATH);
            totalSize = StorageUtils.getTotalSizeText(StorageUtils.SDCARD_PATH);
            progressBar.setProgress(100 - StorageUtils.getAvailablePercent(StorageUtils.SDCARD_PATH));
        }
        cacheSizeText.setText(availableSize + "" + totalSize + "");
    }

    /**
     * 加载本地记录
     */
    private void refreshRecords() {
        recordMap.clear();
        List<TBookRecordEntity> recordEntities = TBookRecordHelper.getInstance()
                .getRecordListByClassId(classId, (int) AccountManager.getUserId());
        if (StringUtils2.hasItems(recordEntities)) {
            for (TBookRecordEntity entity : recordEntities) {
                recordMap.put(entity.getStudyTbookId().toString(), entity);
            }
        }
    }

    /**
     * 加载教材
     */
    private void loadTextbooks() {
        ClassListBean todayClass = AiClassFrameHelper.findClassById(classId);
        if (todayClass != null) {
            ServiceGenerator.getService(TextbookApi.class)
                    .getTextbookList(todayClass.getClassStudentId(),
                            Integer.parseInt(classTypeId), 1)
                    .compose(RxSchedulers.compose())
                    .doOnTerminate(new Action() {
                        @Override
                        public void run() throws Exception {
                            loadLatch.countDown();
                        }
                    })
                    .subscribe(new BaseObserver<List<TextBookEntity>>() {
                        // Replaces the shared list in place, so the adapter, which holds the same
                        // list object, sees the new items. Each item is stamped with classTypeId
                        // and skuId. classTypeId is what the database query below and
                        // getDownloadPath rely on.
                        @Override
                        protected void onSuccess(List<TextBookEntity> datas) {
                            tbEntities.clear();
                            if (datas != null) {
                                tbEntities.addAll(datas);
                                for (TextBookEntity textBookEntity : tbEntities) {
                                    textBookEntity.setClassesTypeId(classTypeId);
                                    textBookEntity.setSkuId(skuId);
                                }
                            }
                            if (!StringUtils2.hasItems(tbEntities))
                                stateLayout.showEmptyImage(R.drawable.ai_v510_ic_def_empty, "", "", null);
                            else {
                                stateLayout.showContent();
                                adapter.notifyDataSetChanged();
                            }
                            // 数据库处理 -- 更新数据库
                            AbstractDao tbookEntityDao = DBHelper.getInstance()
                                    .getDaoSession().getTextBookEntityDao();
                            QueryBuilder<TextBookEntity> builder = tbookEntityDao.queryBuilder();
                            builder.where(TextBookEntityDao.Properties.ClassesTypeId.eq(classTypeId));
                            // All cached rows for this class type are deleted before inserting, so
                            // textbooks the server no longer returns drop out of the cache.
                            tbookEntityDao.deleteInTx(builder.build().list());// 清空数据
                            tbookEntityDao.insertOrReplaceInTx(tbEntities);// 更新数据

                            // Download state is refreshed only after the cache rows are replaced,
                            // because refreshDownloadState reads textbooks from that cache.
                            TextbookStore.save(tbEntities, Integer.parseInt(classTypeId), classId,
                                    title, coverUrl);
                            // 获取教材本地状态
                            refreshDownloadState();
                        }

                        // On failure the cached textbooks for this class type are shown instead.
                        // The local tbEntities shadows the field, so the field is named through
                        // TextbookDownFragment.this.
                        @Override
                        public void onError(Throwable e) {
                            tbEntities.clear();
                            // 获取数据
                            AbstractDao tbookEntityDao = DBHelper.getInstance()
                                    .getDaoSession().getTextBookEntityDao();
                            QueryBuilder<TextBookEntity> builder = tbookEntityDao.queryBuilder();
                            builder.where(TextBookEntityDao.Properties.ClassesTypeId.eq(classTypeId));
                            List<TextBookEntity> tbEntities = builder.build().list();
                            if (!StringUtils2.hasItems(tbEntities))
                                stateLayout.showEmptyImage(R.drawable.ai_v510_ic_def_empty, "", "", null);
                            else {
                                stateLayout.showContent();
                                TextbookDownFragment.this.tbEntities.addAll(tbEntities);
                                adapter.notifyDataSetChanged();
                            }
                        }
                        // Same cache fallback as onError, run after the base observer handles the
                        // failed response model.
                        @Override
                        protected void onException(BaseModel model) {
                            super.onException(model);
                            tbEntities.clear();
                            // 获取数据
                            AbstractDao tbookEntityDao = DBHelper.getInstance()
                                    .getDaoSession().getTextBookEntityDao();
                            QueryBuilder<TextBookEntity> builder = tbookEntityDao.queryBuilder();
                            builder.where(TextBookEntityDao.Properties.ClassesTypeId.eq(classTypeId));
                            List<TextBookEntity> tbEntities = builder.build().list();
                            if (!StringUtils2.hasItems(tbEntities))
                                stateLayout.showEmptyImage(R.drawable.ai_v510_ic_def_empty, "", "", null);
                            else {
                                stateLayout.showContent();
                                TextbookDownFragment.this.tbEntities.addAll(tbEntities);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });

        }
    }

    /**
     * 获取教材本地状态
     */
    private void refreshDownloadState() {
        // 获取数据库已缓存讲义
        new AsyncTask<Void, String, Integer>() {
            @Override
            protected Integer doInBackground(Void... arg0) {
                AbstractDao tbookEntityDao = DBHelper.getInstance()
                        .getDaoSession().getTextBookEntityDao();
                QueryBuilder<TextBookEntity> builder = tbookEntityDao.queryBuilder();
                builder.where(TextBookEntityDao.Properties.ClassesTypeId.eq(classTypeId));
                // Textbooks come from the local cache, not from tbEntities, so this scan also
                // works after the cache fallback paths.
                List<TextBookEntity> tempbooks = builder.build().list();

                QueryBuilder<TextDownBean> builder1 = TextDownDbManager.getInstance()
                        .getDaoSession().getTextDownBeanDao()
                        .queryBuilder();
                builder1.where(
                        TextDownBeanDao.Properties.Classtype.eq(classTypeId),
                        TextDownBeanDao.Properties.DownType.eq(1));
                List<TextDownBean> tdbs = builder1.build().list();

                if (tempbooks != null) {
                    for (TextBookEntity entity : tempbooks) {
                        TextDownBean tdb = null;
                        for (TextDownBean td : tdbs) {
                            // Matches a textbook to its download row by id. If there are several
                            // rows, the first match in query order is used.
                            if (entity.getId() == td.getCourseId()) {
                                tdb = td;
                                break;
                            }
                        }
                        if (tdb != null) {
                            String unfinishPath = TextbookFileUtils.getUnfinishedPath(tdb
                                    .getSavePath());
                            File f1 = new File(tdb.getSavePath());
                            File f2 = new File(unfinishPath);
                            // A row marked complete whose final and unfinished files are both gone
                            // is deleted and dropped from the map. Any other row is kept,
                            // including an unfinished row with no files yet.
                            if (!f1.exists() && !f2.exists() && tdb.getDownState() == 1) {// 文件都不存在且状态为完成则删除记录
                                textDownBeanDao.delete(tdb);
                                downBeanMap.remove(String.valueOf(entity.getId()));
                            } else
                                downBeanMap.put(String.valueOf(entity.getId()), tdb);
                        } else {
                            // 数据库不存在但网络存在
                            if (downBeanMap.get(String.valueOf(entity.getId())) != null)
                                downBeanMap.remove(String.valueOf(entity.getId()));
                        }
                    }
                }
                // Runs on the background thread, so each row whose task is gone is marked state 1
                // before the list is redrawn.
                resetMissingDownloads();

                return 1;
            }

            @Override
            protected void onPostExecute(Integer result) {
                super.onPostExecute(result);
                // Counts down on the main thread and then redraws. The redraw reapplies the
                // read-status filter.
                loadLatch.countDown();
                adapter.notifyDataSetChanged();
            }

        }.execute();

        // 通过本地缓存 再 设置阅读状态
        new Thread(new Runnable() {
            public void run() {
                try {
                    loadLatch.await();
                    if (tbEntities != null && !tbEntities.isEmpty()) {
                        for (TextBookEntity entity : tbEntities) {
                            TextDownBean bean=downBeanMap.get(String.valueOf(entity.getId()));
                            if (bean!=null&&bean.getMaxProgress()>-1) {
                                entity.setReadStatus(2);
                            } else {
                                entity.setReadStatus(1);
                            }
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 下载管理中已没有对应任务的记录统一修改状态
     */
    public void resetMissingDownloads() {
        for (TextDownBean bean : downBeanMap.values()) {
            if (tdm.findTask(bean.getSavePath()) == null) {
                bean.setDownState(1);
                textDownBeanDao.update(bean);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Uses greenrobot's default posting thread mode, so this runs on whichever thread posted the
     * event. For state-0 events, rows with no remaining task are marked state 1, saved, and their
     * files are passed to TextbookFileUtils.deleteFiles. The list is redrawn only if at least one
     * row changed.
     */
    @Subscribe
    public void onEvent(DownloadEvent downloadEvent) {
        if (downloadEvent.getState() == 0) {
            boolean proChange = false;
            for (TextDownBean bean : downBeanMap.values()) {
                if (tdm.findTask(bean.getSavePath()) == null) {
                    bean.setDownState(1);
                    textDownBeanDao.update(bean);
                    TextbookFileUtils.deleteFiles(bean.getSavePath());
                    proChange = true;
                }
            }
            if (proChange) {
                // 阅读进度
                refreshRecords();
                adapter.notifyDataSetChanged();

            }
        }
    }

    /**
     * Reloads reading records and rescans download state each time the page returns, for example
     * after the reader closes.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 阅读进度
        refreshRecords();
        refreshDownloadState();

    }

    /**
     * Runs on the main thread with priority 100. It stores the filter, hands it to the adapter,
     * then reloads records and refilters through notifyDataSetChanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void receiveEvent(ReadFilterEvent event) {
        //筛选的阅读状态
        shareStatus = event.getReadStatus();
        adapter.setReadStatusFilter(shareStatus);
        refreshRecords();
        adapter.notifyDataSetChanged();
    }

    /**
     * sourceList is the same list object as the fragment's tbEntities. filteredList is rebuilt
     * from it on every notifyDataSetChanged, and it is what getCount, getView and the click
     * handler index.
     */
    class TextbookAdapter extends BaseAdapter {

        private Context context;
        private List<TextBookEntity> sourceList;// 数据源
        private List<TextBookEntity> filteredList;// 数据展现list

        public TextbookAdapter(Context context, List<TextBookEntity> tbEntities) {
            this.context = context;
            this.sourceList = tbEntities;
            //用来筛选阅读状态
            this.filteredList = new ArrayList<>();
            applyReadStatusFilter();
        }

        @Override
        public int getCount() {
            return filteredList == null ? 0 : filteredList.size();
        }

        @Override
        public Object getItem(int position) {
            return filteredList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Recycles rows through ViewHolder2. The cover image URL is stored as the view tag, so a
         * recycled row reloads the image only when the URL differs.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder2 holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.ai_classdown_view_textbook_listview_item, null);
                holder = new ViewHolder2(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder2) convertView.getTag();
            }
            TextBookEntity entity = filteredList.get(position);
            if (entity != null) {
                holder.nameText.setText(entity.getTitle());// 名称

                String imgurl = StringUtils2.formatUrl(entity.getCoverUrl());
                String oldUrl = (String) holder.coverImage.getTag();

                if (TextUtils.isEmpty(oldUrl)
                        || !oldUrl.equals(imgurl)) {
                    ImageHelper.load(holder.coverImage, imgurl,
                            R.drawable.ai_classdown_text_empty);
                    holder.coverImage.setTag(imgurl);
                }
                // 已下载记录
                TextDownBean bean = downBeanMap.get(String.valueOf(entity.getId()));
                // 本地阅读记录
                TBookRecordEntity tbookRecord = recordMap.get(String.valueOf(entity.getId()));
                //阅读进度
                holder.progressBar.setVisibility(View.GONE);
                holder.stateIcon.setVisibility(View.GONE);
                if (bean != null) {
                    holder.stateText.setTextColor(ContextCompat.getColor(context, R.color.cl_999999));

                    // A completed download with a reading record shows a percentage. The reached
                    // page is maxProgress, or progress when maxProgress is blank. The percent is
                    // 100 * (max + 1) / total when total is above 0 and max is at most total,
                    // otherwise 0, and it is capped at 100. For example, max 9 and total 40 give
                    // 25 percent. The page text shows progress + 1.
                    if (bean.getDownState() == 1) {
                        if (tbookRecord != null
                                && tbookRecord.getProgress() > -1) {
                            //阅读进度
                            holder.progressBar.setVisibility(View.VISIBLE);
                            int max = Integer.parseInt(StringUtils2.isNotBlank(tbookRecord
                                    .getMaxProgress()) ? tbookRecord
                                    .getMaxProgress() : tbookRecord.getProgress() + "");
                            int total = tbookRecord.getTotalLenght();
                            int current = tbookRecord.getProgress();
                            int progress = 0;
                            if (total > 0 && max <= total) {
                                progress = (int) (100 * ((max + 1.0F) / total));
                            }
                            holder.progressBar.setProgress(progress > 100 ? 100
                                    : progress);
                            holder.stateText.setText("" + (progress > 100 ? 100 : progress) + "%");
                            holder.pageText.setText("" + (current + 1) + "");
                        } else {
                            holder.stateText.setText("");
                            holder.pageText.setText(null);
                        }
                    } else {
                        // A row that is not complete shows the downloading icon and clears the
                        // progress texts.
                        holder.stateIcon.setVisibility(View.VISIBLE);
                        ImageHelper.loadRes(holder.stateIcon, R.drawable.ai_v4_10_textdown_downloading);
                        holder.stateText.setText("");
                        holder.pageText.setText(null);
                    }
                } else {
                    // With no download row, the state text gets a different color and the progress
                    // texts are cleared.
                    holder.stateText.setTextColor(ContextCompat.getColor(context, R.color.cl_d3a651));
                    holder.stateText.setText("");
                    holder.pageText.setText(null);
                }
                if ("1".equals(entity.getCourseUnlock())) {
                    holder.imageContainer.setVisibility(View.VISIBLE);
                } else {
                    holder.imageContainer.setVisibility(View.GONE);
                }
            }
            return convertView;
        }

        class ViewHolder2 {
            public View imageContainer;
            public SimpleDraweeView coverImage;
            public TextView nameText;
            public ProgressBar progressBar;
            public TextView stateText;
            public SimpleDraweeView stateIcon;
            public TextView pageText;

            public ViewHolder2(View view) {
                imageContainer = view.findViewById(R.id.view_image);
                coverImage = (SimpleDraweeView) view.findViewById(R.id.sdv_textbook_img);
                nameText = (TextView) view.findViewById(R.id.tv_textbook_name);
                progressBar = (ProgressBar) view.findViewById(R.id.pb_text_readprogress);
                stateText = (TextView) view.findViewById(R.id.tv_textbook_readstate);
                stateIcon = (SimpleDraweeView) view.findViewById(R.id.iv_textbook_readstate);
                pageText = (TextView) view.findViewById(R.id.tv_textbook_readpage);
            }
        }

        /**
         * The filter is rebuilt before notifying, so getCount and getView see the current source
         * list and filter together.
         */
        @Override
        public void notifyDataSetChanged() {
            applyReadStatusFilter();
            super.notifyDataSetChanged();
        }

        /**
         * Read-status filter value set by setReadStatusFilter. A value of 0 or less means no
         * filtering.
         */
        private int adapter;

        public void setReadStatusFilter(int readStatusFilter) {
            adapter = readStatusFilter;
        }

        /**
         * Keeps only textbooks whose read status equals the filter. For example, filter 2 over
         * statuses 1, 2, 2 keeps two items. It also switches stateLayout, so a filter that matches
         * nothing shows the empty image even when textbooks exist.
         */
        private void applyReadStatusFilter() {
            // 大于0时只展示对应阅读状态的教材
            if (sourceList != null) {
                filteredList.clear();
                if (adapter > 0) {
                    for (TextBookEntity videoEntity : sourceList) {
                        if (adapter == videoEntity.getReadStatus())
                            filteredList.add(videoEntity);
                    }
                } else {
                    filteredList.addAll(sourceList);
                }
            }
            if (filteredList.size() == 0)
                stateLayout.showEmptyImage(R.drawable.ai_v510_ic_def_empty, "", "", null);
            else
                stateLayout.showContent();
        }
    }

    /**
     * 开始任务
     */
    private void startDownload(TextBookEntity entity) {
        if (!LoginStateHelper.isDownloadNoticeShown()) {
            addDownNotifyLayout.setVisibility(View.VISIBLE);
            pendingEntity = entity;
            return;
        }
        String fileUrl = entity.getFileUrl();
        String fileUrlDecode = "";
        if (!TextUtils.isEmpty(fileUrl)) {
            try {
                fileUrlDecode = new String(TextbookCipher.decrypt(
                        Base64.decode(fileUrl.getBytes("UTF-8"), Base64.DEFAULT),
                        ""));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        if (TextUtils.isEmpty(fileUrlDecode)) {
            ToastHelper.show("文件下载地址错误！");
            return;
        }

        final TextDownTaskInfo taskInfo = new TextDownTaskInfo();
        TextDownBean tdb = new TextDownBean();
        taskInfo.setDownType(1);
        taskInfo.setDownState(0);
        taskInfo.setTitle(entity.getTitle());
        taskInfo.setUrl(StringUtils2.formatUrl(fileUrlDecode));
        // getDownloadPath receives the entity's class type id, which onSuccess stamped onto each
        // textbook.
        final String downloadPath = getDownloadPath(
                entity.getClassesTypeId(), 1,
                entity.getId());
        taskInfo.setSavePath(downloadPath);
        // With no connection, the method returns before any row or task is created.
        if (!NetworkUtils.isConnected()) {
            ToastHelper.show("暂无网络连接！");
            return;
        }
        // 移动网络
        if (NetworkUtils.isMobile(AppContextHelper.getContext())) {
            if (!SPManager.getInstance().getBooleanData(getActivity(),
                    "NET_ALLOW", false)) {
                // 第一次弹窗提示
                DownloadPrefs prefsHelper = new DownloadPrefs(getActivity(),
                        "TEXT_DOWN");
                if (prefsHelper.getInt("DOWN_WARN_J", 0) == 0) {
                    taskInfo.setDownState(2);
                    AlertDialog.Builder adb = new AlertDialog.Builder(activity);
                    adb.setMessage("");
                    adb.setNegativeButton("", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            TextDownManager.getInstance().pauseTask(taskInfo);
                        }
                    });
                    adb.setPositiveButton("", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SPManager.getInstance().putBooleanData(activity,
                                    "NET_ALLOW", true);
                            TextDownManager.getInstance().resumeTask(taskInfo);
                        }
                    });
                    adb.create().show();
                    prefsHelper.putInt("DOWN_WARN_J", 1);
                } else {
                    ToastHelper.show("");
                    taskInfo.setDownState(2);
                }
            } else {// 第一次弹窗提示已经被点击过了--不弹
                ToastHelper.show("");
                taskInfo.setDownState(2);
            }
        } else if (NetworkUtils.isWifi(AppContextHelper.getContext()))// WIFI
            taskInfo.setDownState(0);
        else {
            ToastHelper.show("");
        }
        // The database row always starts at state 0, whatever state the task was given.
        tdb.setDownState(0);
        tdb.setCourseId(entity.getId());
        tdb.setCoverUrl(entity.getCoverUrl());// 封面
        tdb.setAuthor(entity.getChiefEditor());// 作者
        tdb.setTitle(entity.getTitle());
        tdb.setSavePath(downloadPath);
        tdb.setClassName(title + classNo);
        tdb.setFileName(entity.getTitle());// 资料名称
        tdb.setDownType(1);// 下载类型--课件
        tdb.setUrl(StringUtils2.formatUrl(fileUrlDecode));
        tdb.setClassCover(coverUrl);// 班级封面

        // Copies any existing reading record into the row. maxProgress is the record's
        // maxProgress, or progress when it is blank. A maxProgress of -1 marks a textbook never
        // opened, which is what the read-status step after loadLatch checks.
        if (recordMap.get(String.valueOf(entity.getId())) != null) {
            TBookRecordEntity tbookRecord = recordMap.get(String.valueOf(entity.getId()));
            String maxnum = tbookRecord.getMaxProgress();
            tdb.setMaxProgress(Integer.parseInt(StringUtils2.isNotBlank(maxnum) ? maxnum : (tbookRecord.getProgress()) + ""));
            tdb.setTotalPages(tbookRecord.getTotalLenght());// 总页数
            tdb.setCurrentPage(tbookRecord.getProgress());// 当前页
        } else {
            tdb.setMaxProgress(-1);// 未打开过
        }
        tdb.setClassId(classId);
        tdb.setPackId(entity.getPackId());//教材ID
        tdb.setClassTypeId(Integer.parseInt(classTypeId));//学期ID
        AbstractDao tdao = TextDownDbManager.getInstance().getDaoSession()
                .getTextDownBeanDao();
        // 缓存状态调整
        downBeanMap.put(String.valueOf(entity.getId()), tdb);
        // 添加本地库
        tdao.insert(tdb);
        // 添加下载任务
        TextDownManager.addTask(taskInfo);
        // 通知更新
        adapter.notifyDataSetChanged();
        // The confirmation toast only shows on Wi-Fi. The mobile branches have already shown their
        // own message.
        if (NetworkUtils.isWifi(AppContextHelper.getContext()))
            ToastHelper.show("已加入缓存列表！");
    }

    /**
     * 获取下载文件路径
     */
    public String getDownloadPath(String classId, int downType, long courseId) {
        String filePath = DownloadDirs.TEXTBOOK_ROOT + classId
                + File.separator + downType + File.separator;
        final File dirfile = new File(filePath);
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!dirfile.exists()) {
                    boolean b = dirfile.mkdirs();
                    Log.e("DUIA_", b + "");
                }
            }
        }).start();
        filePath += (courseId + ".pdf");
        return filePath;
    }

    /**
     * 解密文件地址
     */
    public static String decodeUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                return new String(TextbookCipher.decrypt(
                        Base64.decode(url.getBytes("UTF-8"), Base64.DEFAULT),
                        ""));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
