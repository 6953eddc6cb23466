/*
 * Bottom sheet that shows a class's price and, on tap, opens the share SDK's panel for the class's
 * goods page. setShareInfo must be called before showing, because createView reads the price and
 * share() reads the activity, the cover and the URL parts. A completed share closes the dialog. An
 * error or a cancel shows a centred toast and leaves the dialog open for another try.
 */
package com.evdanix.ai_class.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.hepler.UrlHostHelper;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.ToastHelper;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

/** Unlocks a class by sharing it: its price and the share of the class's goods page with the user's token. */
public class ShareLockDialog extends BaseDialogHelper {
    private Activity activity;
    private int skuId;
    private String coverUrl;
    /**
     * Shown by string concatenation of the double. For example, 9.9 shows "¥9.9" and 10 shows
     * "¥10.0".
     */
    private double price;
    private String shareToken;
    private String comId;

    public static ShareLockDialog getInstance() {
        ShareLockDialog dialog = new ShareLockDialog();
        dialog.setCanceledBack(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setGravity(Gravity.BOTTOM);
        return dialog;
    }

    public ShareLockDialog setShareInfo(Activity activity, int skuId, String coverUrl, double price, String shareToken, String comId) {
        this.activity = activity;
        this.skuId = skuId;
        this.coverUrl = coverUrl;
        this.price = price;
        this.shareToken = shareToken;
        this.comId = comId;
        return this;
    }

    /** The class's goods page with the sharer's token. */
    public String getShareUrl() {
        // Joins the API host, the path and three query values as they are, in the order comId,
        // skuId, shareToken. For example, comId "c1", skuId 7 and token "t" give the host followed
        // by "wap/goods/share?comId=c1&skuId=7&shareToken=t".
        return UrlHostHelper.apiURL() + "wap/goods/share?comId=" + comId + "&skuId=" + skuId + "&shareToken=" + shareToken;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.ai_dialog_share_lock, container, false);
        ((TextView) view.findViewById(R.id.tv_share_lock_price)).setText("¥" + price);
        view.findViewById(R.id.tv_share_lock_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        return view;
    }

    private void share() {
        OnekeyShare share = new OnekeyShare();
        share.setTitle("分享解锁课程");
        share.setUrl(getShareUrl());
        share.setImageUrl(coverUrl);
        // Only onComplete dismisses. On error or cancel the dialog stays, so the user can share
        // again.
        share.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                dismiss();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastHelper.showCenter("分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ToastHelper.showCenter("分享已取消");
            }
        });
        // The activity passed to setShareInfo hosts the share panel.
        share.show(activity);
    }
}
