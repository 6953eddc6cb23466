/*
 * Fetches one commodity's details from the points server for the IntegralView, and separately
 * finds the courseware stored on the device for that commodity. loadCommodityInfo sends the
 * request through RxSchedulers.compose and passes a non-null result to the view; a failed request
 * shows a toast instead. loadDownloadState reads the DAO on the calling thread, fills the caller's
 * map and then tells the view that the map is ready.
 */
package com.evdanix.integral.mvp.presenter;

import com.evdanix.integral.entity.CommodityInfoEntity;
import com.evdanix.integral.mvp.view.IntegralView;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.manager.CoursewareFileManager;
import com.evdanix.textdown.manager.TextDownManager;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The exchange result's commodity from the points server, and its courseware kept on the device. */
public class ExchangePresenter {

    /**
     * Retrofit interface resolved through ServiceGenerator.getIntegralService; the id is sent as
     * the commodityId query parameter.
     */
    interface Api {
        @GET("integral/commodity/info")
        Observable<BaseModel<CommodityInfoEntity>> commodityInfo(@Query("commodityId") int commodityId);
    }

    private final IntegralView view;

    public ExchangePresenter(IntegralView view) {
        this.view = view;
    }

    public void loadCommodityInfo(int commodityId) {
        ServiceGenerator.getIntegralService(Api.class)
                .commodityInfo(commodityId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<CommodityInfoEntity>() {
                    @Override
                    protected void onSuccess(CommodityInfoEntity entity) {
                        // A successful response with a null body is dropped, so the view gets no
                        // callback at all.
                        if (entity != null) {
                            view.onCommodityInfoLoaded(entity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base error handling runs first, then the toast.
                        super.onError(e);
                        ToastHelper.show("网络异常，请稍后重试");
                    }
                });
    }

    /**
     * Puts into downloadMap under key (the commodity id as a string) the stored courseware record
     * (download type 3) whose file is kept or still downloading.
     */
    public void loadDownloadState(String key, CoursewareFileManager fileManager, Map<String, TextDownBean> downloadMap) {
        TextDownBeanDao dao = TextDownManager.getInstance().getDaoSession().getTextDownBeanDao();
        // Long.parseLong throws NumberFormatException for a key that is not a decimal number,
        // before any row is read.
        for (TextDownBean row : dao.queryBuilder().where(TextDownBeanDao.Properties.DownType.eq(3),
                TextDownBeanDao.Properties.CourseId.eq(Long.parseLong(key))).list()) {
            // A row counts when its file exists or a download task for its path is live; if
            // several rows match, the last one in the loop wins the key.
            if (fileManager.findFile(row.getFilePath()) != null || fileManager.getDownloadTask(row.getFilePath()) != null) {
                downloadMap.put(key, row);
            }
        }
        // Called even when nothing matched, so the view has to check the map itself.
        view.onDownloadStateLoaded();
    }
}
