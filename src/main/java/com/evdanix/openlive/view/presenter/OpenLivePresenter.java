/*
 * Asks the open-live server for the lessons of one page type of the current SKU and maps the
 * answer onto the page's states. start is loadList with the loading view. Without network it shows
 * the no-network state and sends no request. Otherwise an empty or null answer shows the empty
 * state, a list shows the list and then the content, and an error or server exception shows the
 * load failure.
 */
package com.evdanix.openlive.view.presenter;

import com.evdanix.frame.SkuHelper;
import com.evdanix.openlive.api.OpenLiveApi;
import com.evdanix.openlive.bean.OpenLive;
import com.evdanix.openlive.view.contract.OpenLiveView;
import com.evdanix.tool_core.helper.ApplicationHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.StringUtils2;

import java.util.List;

/** Loads the live lessons of one page type of the chosen SKU. */
public class OpenLivePresenter {

    private final OpenLiveView view;
    /**
     * Sent as the request's type: 1 today, 2 recordings, 3 coming.
     */
    private final int pageType;

    public OpenLivePresenter(OpenLiveView view, int pageType) {
        this.view = view;
        this.pageType = pageType;
    }

    public void start() {
        loadList(true);
    }

    /** Loads the list, showing the loading view first when asked. */
    public void loadList(boolean showLoading) {
        if (!StringUtils2.hasNetwork()) {
            view.showNoNetwork();
            return;
        }
        // A refresh can pass false to keep the current content on screen while it reloads.
        if (showLoading) {
            view.showLoading();
        }
        // Read on each load, so a change of SKU applies from the next call.
        long skuId = SkuHelper.getSkuId(ApplicationHelper.getContext());
        ServiceGenerator.getService(OpenLiveApi.class).getList(skuId, pageType)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<List<OpenLive>>() {
                    @Override
                    protected void onSuccess(List<OpenLive> data) {
                        if (data == null || data.isEmpty()) {
                            view.showEmpty();
                        } else {
                            // The list is handed over before showContent, so the content appears
                            // already filled.
                            view.showVideoList(data);
                            view.showContent();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showLoadFailed();
                    }

                    @Override
                    protected void onException(BaseModel<?> model) {
                        super.onException(model);
                        view.showLoadFailed();
                    }
                });
    }
}
