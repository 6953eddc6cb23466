/*
 * Lists the user's points tasks. On loading, it asks the integral service for the task list of the
 * current user id and gives the result to a quick adapter bound to a RecyclerView. Each row shows
 * the task name, its points as a plus sign, the number and a suffix, and a done or to-do label
 * from the status. The adapter is built with the activity, so findView can attach it before any
 * data arrives, and onSuccess only swaps its data. The title's right text opens the task
 * explanation through IntegralFreeLoginHelper.
 */
package com.evdanix.integral.ui.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.frame.AccountManager;
import com.evdanix.integral.R;
import com.evdanix.integral.helper.IntegralFreeLoginHelper;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.view.TitleView;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The points tasks: each task, the points it gives and whether the user has done it today. */
public class IntegralTasksCenterActivity extends DActivity {

    /** A points task of the user. */
    public static class TaskEntity {
        private String taskName;
        /**
         * Points the task gives, shown with a leading plus, e.g. 5 becomes "+5" followed by the
         * suffix.
         */
        private int integralNum;
        /**
         * Only the value 1 counts as done in the row; any other value shows the to-do label.
         */
        private int userTaskStatus;

        public String getTaskName() {
            return taskName;
        }

        public int getIntegralNum() {
            return integralNum;
        }

        public int getUserTaskStatus() {
            return userTaskStatus;
        }
    }

    /**
     * Retrofit interface for the task list, created through the integral service generator; the
     * list arrives wrapped in BaseModel.
     */
    interface Api {
        @GET("integral/task/list")
        Observable<BaseModel<List<TaskEntity>>> tasks(@Query("userId") long userId);
    }

    /**
     * Made with the activity so it already exists when findView attaches it; convert fills one row
     * from each TaskEntity.
     */
    private final BaseQuickAdapter<TaskEntity, BaseViewHolder> adapter =
            new BaseQuickAdapter<TaskEntity, BaseViewHolder>(R.layout.intg_item_task) {
                @Override
                protected void convert(BaseViewHolder helper, TaskEntity item) {
                    helper.setText(R.id.tv_task_name, item.getTaskName());
                    helper.setText(R.id.tv_task_integral, "+" + item.getIntegralNum() + "积分");
                    helper.setText(R.id.tv_task_state, item.getUserTaskStatus() == 1 ? "已完成" : "去完成");
                }
            };

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.intg_activity_tasks_center;
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) FBIA(R.id.intg_tasks_list);
        // A vertical linear layout manager, so tasks are stacked one per row in server order.
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        ((TitleView) FBIA(R.id.intg_tasks_title)).setBgColor(R.color.cl_ffffff)
                .setMiddleTv("任务中心", 18, R.color.cl_111111)
                .setLeftImageView(R.drawable.tc_v3_0_title_back_img_black, v -> finish())
                .setRightText("任务说明", v -> IntegralFreeLoginHelper.jumpToTaskExplain(this));
    }

    @Override
    public void initDataBeforeView() {
    }

    @Override
    public void initDataAfterView() {
        // Requests the list once, for the AccountManager user id; only onSuccess is overridden
        // here.
        ServiceGenerator.getIntegralService(Api.class)
                .tasks(AccountManager.getUserId())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<List<TaskEntity>>() {
                    @Override
                    protected void onSuccess(List<TaskEntity> tasks) {
                        // setNewData replaces the whole list rather than appending, so a repeated
                        // load does not duplicate rows.
                        adapter.setNewData(tasks);
                    }
                });
    }

    @Override
    public void initListener() {
    }
}
