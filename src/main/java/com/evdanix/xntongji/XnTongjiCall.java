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

    /** A consultation asked for from a class (action 1 asked, 2 declined). */
    public static void consultation(Context context, int skuId, String scene, String position, String type, String time,
                                    String userId, String userName, String phone, int source, int classId,
                                    String className, int action) {
        Log.i("XnTongji", "consultation skuId=" + skuId + " scene=" + scene + " position=" + position + " classId="
                + classId + " action=" + action + " userId=" + userId);
    }

    /** A registration, with the parameters set by XnTongjiUtils.setRegisterParams. */
    public static void register(Context context) {
        Log.i("XnTongji", "register " + context.getSharedPreferences("", Context.MODE_PRIVATE).getAll());
    }
}
