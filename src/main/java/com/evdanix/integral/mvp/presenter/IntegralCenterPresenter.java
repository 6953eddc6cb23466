/*
 * Requests the points centre's two offer lists for the current SKU and hands each response body
 * straight to the IntegralCenterView. refreshData and loadData are independent requests through
 * RestClassApi, so they may answer in either order. Neither overrides the error paths, so a
 * failure gets only BaseObserver's default handling and the view is not told.
 */
package com.evdanix.integral.mvp.presenter;

import com.evdanix.frame.SkuHelper;
import com.evdanix.integral.api.RestClassApi;
import com.evdanix.integral.entity.IntegralBuyExecuteEntity;
import com.evdanix.integral.entity.IntegralKnowledgeExecuteEntity;
import com.evdanix.integral.mvp.contract.IntegralCenterView;
import com.evdanix.tool_core.helper.AppContextHelper;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.List;

/** Loads the points centre's offers of the chosen SKU from the points server. */
public class IntegralCenterPresenter {

    private final IntegralCenterView view;

    public IntegralCenterPresenter(IntegralCenterView view) {
        this.view = view;
    }

    /**
     * Read on every call, so a change of SKU applies to the next request.
     */
    private static long sku() {
        return SkuHelper.getSkuId(AppContextHelper.getContext());
    }

    /** The limit-buy offers, which change through the day. */
    public void refreshData() {
        ServiceGenerator.getIntegralService(RestClassApi.class)
                .getBuyList(sku())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<List<IntegralBuyExecuteEntity>>() {
                    @Override
                    protected void onSuccess(List<IntegralBuyExecuteEntity> list) {
                        // The list is passed on as it came, whether empty or null.
                        view.showBuyList(list);
                    }
                });
    }

    /** The knowledge, discount and VIP offers and the hot books. */
    public void loadData() {
        ServiceGenerator.getIntegralService(RestClassApi.class)
                .getKnowledge(sku())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<IntegralKnowledgeExecuteEntity>() {
                    @Override
                    protected void onSuccess(IntegralKnowledgeExecuteEntity entity) {
                        view.showKnowledge(entity);
                    }
                });
    }
}
