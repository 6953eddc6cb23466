/*
 * Pages the user's points records from the server and keeps the IntegralRecordView's state switch
 * in step with each request, and also matches a page's commodities against courseware stored on
 * the device. getIntegralRecords sets the loading state only for the first page (lastId 0). Each
 * outcome (success, transport error or server refusal) moves the view back to content state 1.
 * matchDownloadedCourseware runs synchronously and only fills the caller's map; it never calls the
 * view.
 */
package com.evdanix.integral.mvp.presenter;

import com.evdanix.frame.AccountManager;
import com.evdanix.integral.entity.UserIntegralInfoEntity;
import com.evdanix.integral.mvp.view.IntegralRecordView;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.manager.CoursewareFileManager;
import com.evdanix.textdown.manager.TextDownManager;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The user's points records from the points server, a page after the record lastId: type 1 the
 * points earned, type 2 the exchanges.
 */
public class IntegralRecordPresenter {

    /**
     * userId, the record type and lastId as the paging cursor are all sent as query parameters.
     */
    interface Api {
        @GET("integral/records")
        Observable<BaseModel<List<UserIntegralInfoEntity>>> records(@Query("userId") long userId,
                                                                  @Query("type") int type,
                                                                  @Query("lastId") long lastId);
    }

    private final IntegralRecordView view;

    public IntegralRecordPresenter(IntegralRecordView view) {
        this.view = view;
    }

    public void getIntegralRecords(long lastId, int type) {
        // Only the first page shows the loading state; later pages keep the list visible while
        // they load.
        if (lastId == 0) {
            view.setStateView(0);
        }
        ServiceGenerator.getIntegralService(Api.class)
                .records(AccountManager.getUserId(), type, lastId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<List<UserIntegralInfoEntity>>() {
                    @Override
                    protected void onSuccess(List<UserIntegralInfoEntity> list) {
                        // State 1 is set before the list arrives, even when the list is empty;
                        // switching to the empty state 2 is left to the view.
                        view.setStateView(1);
                        view.showIntegralRecords(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.setStateView(1);
                        ToastHelper.show("网络异常，请稍后重试");
                    }

                    @Override
                    protected void onException(BaseModel<?> model) {
                        super.onException(model);
                        view.setStateView(1);
                        // A server refusal reaches the view as a null list rather than as an
                        // error.
                        view.showIntegralRecords(null);
                    }
                });
    }

    /**
     * Puts into downloadMap, by commodity id as a string, the stored courseware records of the
     * page's commodities (download type 3) whose file is still there or still downloading.
     */
    public void matchDownloadedCourseware(List<UserIntegralInfoEntity> list, CoursewareFileManager fileManager,
                                          Map<String, TextDownBean> downloadMap) {
        TextDownBeanDao dao = TextDownManager.getInstance().getDaoSession().getTextDownBeanDao();
        // One query per item, run on the calling thread.
        for (UserIntegralInfoEntity item : list) {
            List<TextDownBean> rows = dao.queryBuilder()
                    .where(TextDownBeanDao.Properties.DownType.eq(3),
                            TextDownBeanDao.Properties.CourseId.eq((long) item.getCommodityId()))
                    .list();
            for (TextDownBean row : rows) {
                // A row counts when its file exists or a download task for its path is live; a
                // later matching row replaces an earlier one under the same key.
                if (fileManager.findFile(row.getFilePath()) != null || fileManager.getDownloadTask(row.getFilePath()) != null) {
                    // The key is the commodity id as a decimal string, e.g. id 57 gives "57".
                    downloadMap.put(item.getCommodityId() + "", row);
                }
            }
        }
    }
}
