package com.evdanix.xntongji;

import android.content.Context;
import android.util.Log;

/** Statistics of the user's choices; written to the log here. */
public class XnTongjiCall {
    public static void chooseSkuSL(Context context, int skuId, String time, String userId) {
        Log.i("XnTongji", "chooseSku skuId=" + skuId + " time=" + time + " userId=" + userId);
    }

    public static void chooseSkuPop(Context context, int skuId, String time, String userId) {
        Log.i("XnTongji", "chooseSkuPop skuId=" + skuId + " time=" + time + " userId=" + userId);
    }
}
