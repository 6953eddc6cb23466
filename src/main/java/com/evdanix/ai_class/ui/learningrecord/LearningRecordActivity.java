/*
 * Loads the signed-in student's watch records into a list once the view is built, and again when
 * the loading layout asks for a retry. The records list is shared with the inner adapter: the
 * request's success replaces its contents and then notifies the adapter, which reads the list
 * directly. The request's subscription is kept in the disposables and cleared in onDestroy, so an
 * answer after the screen closes is not delivered.
 */
package com.evdanix.ai_class.ui.learningrecord;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.api.ClassApiService;
import com.evdanix.ai_class.entity.VideoRecordingBean;
import com.evdanix.ai_class.hepler.UrlHostHelper;
import com.evdanix.frame.AccountManager;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/** The user's learning record: the watch records of their class lessons, as the class server keeps them. */
public class LearningRecordActivity extends DActivity {
    private TitleView titleView;
    private ListView listView;
    /**
     * Owned by the activity and read by the adapter; it is changed only on the main thread, in
     * onSuccess after RxSchedulers, followed by notifyDataSetChanged.
     */
    private final List<VideoRecordingBean> records = new ArrayList<>();
    private final RecordAdapter adapter = new RecordAdapter();
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_activity_learning_record;
    }

    @Override
    public void initDataBeforeView() {
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        titleView = FBIA(R.id.title_view);
        listView = FBIA(R.id.lv_learning_record);
        // Binds the base activity's loading layout, which loadRecords drives through LOADING,
        // SUCCESS, RELOAD and the empty text.
        initLoadingView(R.id.loading_layout);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        titleView.setLeftView(R.drawable.tc_v3_0_title_back_img_black, new TitleView.OnTitleClickListener() {
            @Override
            public void onClick(View v) {
                LearningRecordActivity.this.finish();
            }
        }).setMiddleTv(getString(R.string.ai_learning_record_title), 18, R.color.cl_333333);
        listView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initDataAfterView() {
        loadRecords();
    }

    @Override
    public void RequestInterfaceAgain() {
        // The base activity calls this for a retry; it runs the same load from the loading state.
        loadRecords();
    }

    /** All the student's records (time 0: changed since ever). */
    private void loadRecords() {
        setLoadingLayoutState(LOADING);
        // This request goes to the host from UrlHostHelper rather than the default one, with the
        // student id cast to int.
        ServiceGenerator.getCustomService(UrlHostHelper.apiURL(), ClassApiService.class)
                .downloadRecords((int) AccountManager.getStudentId(), 0)
                .compose(RxSchedulers.<BaseModel<List<VideoRecordingBean>>>compose())
                .subscribe(new BaseObserver<List<VideoRecordingBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Kept so onDestroy can cancel the request if the screen closes first.
                        disposables.add(d);
                    }

                    @Override
                    protected void onSuccess(List<VideoRecordingBean> list) {
                        // The old records are dropped first, so a reload replaces the list instead
                        // of adding to it; a null answer leaves it empty.
                        records.clear();
                        if (list != null) {
                            records.addAll(list);
                        }
                        adapter.notifyDataSetChanged();
                        // An empty result shows the empty text instead of an empty list.
                        if (records.isEmpty()) {
                            loading_layout.showEmptyText(getString(R.string.ai_learning_record_empty));
                        } else {
                            setLoadingLayoutState(SUCCESS);
                        }
                    }

                    @Override
                    protected void onException(BaseModel<?> model) {
                        super.onException(model);
                        // Either failure shows the reload state, whose retry comes back through
                        // RequestInterfaceAgain.
                        setLoadingLayoutState(RELOAD);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        setLoadingLayoutState(RELOAD);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy, so a pending answer does not touch the views of a closed
        // screen.
        disposables.clear();
        super.onDestroy();
    }

    /** A record's row: the class, the lesson with its chapter, and how far it was watched. */
    private class RecordAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return records.size();
        }

        @Override
        public VideoRecordingBean getItem(int position) {
            return records.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions serve as ids, since the records give the adapter none of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A recycled row is reused as is; every field is set again below, so nothing is
                // left over from an earlier record.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_item_learning_record, parent, false);
            }
            VideoRecordingBean record = records.get(position);
            // Integer percent, capped at 100: maxProgress 90 of length 120 gives 9000 / 120 = 75;
            // 150 of 120 gives 125, shown as 100; 1 of 3 truncates to 33; length 0 or less gives
            // 0, avoiding division by zero.
            int percent = record.getVideoLength() > 0 ? Math.min(100, record.getMaxProgress() * 100 / record.getVideoLength()) : 0;
            ((TextView) convertView.findViewById(R.id.tv_record_class)).setText(record.getTitle());
            ((TextView) convertView.findViewById(R.id.tv_record_lesson)).setText(record.getChapterName() + " " + record.getCourseName());
            ((TextView) convertView.findViewById(R.id.tv_record_progress)).setText(getString(R.string.ai_learning_record_progress, percent));
            return convertView;
        }
    }
}
