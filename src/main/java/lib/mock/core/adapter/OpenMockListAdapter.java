/*
 * Shows open mock exams in a RecyclerView. setData swaps in a list and redraws all rows, each row
 * shows the exam's name and formatted start time, and a tap on a row hands that exam to the
 * OpenCallback the screen gave.
 */
package lib.mock.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.mock.entity.OpenMockExamListBean;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix_mock.R;

import java.util.ArrayList;
import java.util.List;

/** The open mock exams, one row each with its name and start; a tap opens its order page. */
public class OpenMockListAdapter extends RecyclerView.Adapter<OpenMockListAdapter.Holder> {
    public interface OpenCallback {
        void openOrderPage(OpenMockExamListBean bean);
    }

    private final Context context;
    private final OpenCallback callback;
    private List<OpenMockExamListBean> data = new ArrayList<>();

    public OpenMockListAdapter(Context context, OpenCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * A null list is allowed: getItemCount then reports 0, so no row is bound. The list is kept as
     * given.
     */
    public void setData(List<OpenMockExamListBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.mock_item_open_mock, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final OpenMockExamListBean bean = data.get(position);
        holder.name.setText(bean.getName());
        // The pattern asks for month/day and 24-hour time, with no year.
        holder.time.setText(DateUtils.formatDate(bean.getExamStartTime(), "MM/dd HH:mm"));
        // The lambda captures this position's bean, so rebinding a recycled holder points the tap
        // at its new exam.
        holder.itemView.setOnClickListener(v -> callback.openOrderPage(bean));
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Finds the two TextViews once per holder, so binding does no view search.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView time;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_open_mock_name);
            time = itemView.findViewById(R.id.tv_open_mock_time);
        }
    }
}
