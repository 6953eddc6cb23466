/*
 * Shares one exchanged commodity through a ShareSDK platform picked by name. The commodity's name
 * becomes the title, its SKU names the text, and its picture and a share-page URL built from
 * changeId are added. The screen's share-loading indicator is shown just before the share call and
 * hidden as soon as that call returns.
 */
package com.evdanix.integral.mvp.presenter;

import android.app.Activity;

import com.evdanix.integral.entity.CommodityInfoEntity;
import com.evdanix.tool_core.api.RecentNoticeView;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.utils.UrlUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

/** Shares an exchanged commodity to a platform (by its NAME), the screen's loading shown meanwhile. */
public class ShareHelper {
    private ShareHelper() {
    }

    public static void share(Activity activity, CommodityInfoEntity commodity, String platformName,
                             RecentNoticeView view, int changeId) {
        if (commodity == null) {
            return;
        }
        Platform platform = ShareSDK.getPlatform(platformName);
        // Stops with a toast when the platform's app is not installed, before the loading
        // indicator is shown.
        if (!platform.isClientValid()) {
            ToastHelper.show("请先安装客户端");
            return;
        }
        view.showShareLoading();
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(commodity.getName());
        params.setText(commodity.getSkuNames());
        params.setImageUrl(UrlUtils.getImageUrl(commodity.getPicUrl()));
        // E.g. changeId 42 passes the path integral/exchange/share?changeId=42 to
        // UrlUtils.getFileUrl.
        params.setUrl(UrlUtils.getFileUrl("integral/exchange/share?changeId=" + changeId));
        platform.share(params);
        view.hideShareLoading();
    }
}
