/*
 * Binds each mock exam to a BaseAdapter list row, labelling its courseware by the download record
 * found for the exam's id. A tap on the courseware label posts a ClickCourseWareEvent through
 * EventBus for whichever subscriber handles it. A tap on the prize label goes to the given
 * BaseView's onClick.
 */
package lib.mock.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdanix.mock.entity.ClassMockExamsBean;
import com.evdanix.mock.other.ClickCourseWareEvent;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.tool_core.base.BaseView;
import com.evdanix_mock.R;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Map;

/**
 * The rows of the mock exams: name, time, the courseware's state (download, downloading, open)
 * and, where there is one, the prize winners' list.
 */
public class MockExamAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The caller's list and map are kept as given, not copied; later changes to them show once the
     * list redraws.
     */
    private final List<ClassMockExamsBean> exams;
    private final Map<Long, TextDownBean> downBeans;
    private final BaseView redListener;

    public MockExamAdapter(Context context, List<ClassMockExamsBean> exams, Map<Long, TextDownBean> downBeans,
                           int mockType, boolean isSkuOnly, int skuId, BaseView redListener) {
        this.context = context;
        this.exams = exams;
        this.downBeans = downBeans;
        this.redListener = redListener;
    }

    @Override
    public int getCount() {
        return exams.size();
    }

    @Override
    public ClassMockExamsBean getItem(int position) {
        return exams.get(position);
    }

    @Override
    public long getItemId(int position) {
        return exams.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the list passes one and inflates mock_item_exam only
        // otherwise.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.mock_item_exam, parent, false);
        final ClassMockExamsBean exam = exams.get(position);
        ((TextView) view.findViewById(R.id.tv_mock_name)).setText(exam.getName());
        ((TextView) view.findViewById(R.id.tv_mock_time)).setText(exam.getExamTime());
        TextView courseware = view.findViewById(R.id.tv_mock_courseware);
        TextDownBean record = downBeans.get(exam.getId());
        // No record gives the download label, state 1 gives the view label, and any other state
        // gives the in-progress label.
        courseware.setText(record == null ? "下载课件" : record.getState() == 1 ? "查看课件" : "下载中");
        // The listener is set on every bind so that a recycled row fires for the exam it now
        // shows, not the one it held before.
        courseware.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ClickCourseWareEvent(2, exam));
            }
        });
        TextView red = view.findViewById(R.id.tv_mock_red);
        // Visibility is set both ways for the same reason: a recycled row must not keep a previous
        // exam's prize label.
        red.setVisibility(exam.isHasRed() ? View.VISIBLE : View.GONE);
        red.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redListener.onClick(v);
            }
        });
        return view;
    }
}
