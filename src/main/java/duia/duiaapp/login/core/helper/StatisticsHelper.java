/*
 * Keeps static registration-statistics state and reports a register event through XnTongjiUtils
 * and XnTongjiCall. The parameters come from the bundle held by LoginIntentHelper. Which
 * parameters are used depends on registerSku and on whether the bundle has both a scene and a
 * position. reset puts the static fields back to their defaults.
 */
package duia.duiaapp.login.core.helper;

import android.os.Bundle;
import android.text.TextUtils;

import com.evdanix.xntongji.XnTongjiCall;
import com.evdanix.xntongji.XnTongjiUtils;

/**
 * 登录模块通用方法
 */
public class StatisticsHelper {


    /**
     * Set to false by reset. No code shown here reads it.
     */
    public static boolean registered = false;

    public static String sourceId = "-1";

    /**
     * Its default, "-1", is not empty. The first branch of reportRegister therefore runs only if
     * this field has been set to null or "".
     */
    public static String registerSku = "-1";

    public static String getRegisterSku() {
        return registerSku;
    }



    public static String currentPageId;

    public static String getCurrentPageId() {
        return currentPageId;
    }

    public static void setCurrentPageId(String currentPageId) {
        StatisticsHelper.currentPageId = currentPageId;
    }

    /**
     * 注册统计上报
     */
    public static void reportRegister(){
        // Each report gets a new page id: the current time in milliseconds, as a string.
        setCurrentPageId(String.valueOf(System.currentTimeMillis()));
        // Nothing is reported unless LoginIntentHelper holds a bundle.
        if (LoginIntentHelper.getInstance().getBundle()!=null){
            if(TextUtils.isEmpty(StatisticsHelper.getRegisterSku())){
                Bundle bundle = LoginIntentHelper.getInstance().getBundle();
                // getInt without a default gives 0 when "sku" is missing. The other branch uses -1
                // for the same case.
                XnTongjiUtils.setRegisterParams(AppContext.getContext(),  bundle.getInt("sku"), bundle.getString("scene"), bundle.getString("position"),  StatisticsHelper.getCurrentPageId(), "-1", "-1", "-1",-1);
                XnTongjiCall.register(AppContext.getContext());
            }else {
                Bundle bundle = LoginIntentHelper.getInstance().getBundle();
                // The bundle values are used only when both scene and position are non-empty.
                // Otherwise the report uses sku -1 with "other" and "r_other".
                if (!TextUtils.isEmpty(bundle.getString("scene")) && !TextUtils.isEmpty(bundle.getString("position"))) {
                    XnTongjiUtils.setRegisterParams(AppContext.getContext(), bundle.getInt("sku", -1), bundle.getString("scene"), bundle.getString("position"), StatisticsHelper.getCurrentPageId(), "-1", StatisticsHelper.getRegisterSku(), "-1",-1);
                    XnTongjiCall.register(AppContext.getContext());
                } else {
                    XnTongjiUtils.setRegisterParams(AppContext.getContext(), -1, "other", "r_other", StatisticsHelper.getCurrentPageId(), "-1", StatisticsHelper.getRegisterSku(), "-1",-1);
                    XnTongjiCall.register(AppContext.getContext());
                }
            }
        }

    }

    /**
     * Does not clear currentPageId. It also resets the weixin value in LoginPrefs to "-1".
     */
    public static void reset(){
        StatisticsHelper.registered = false;
        StatisticsHelper.registerSku = "-1";
        StatisticsHelper.sourceId = "-1";
        LoginPrefs.setWeixin("-1");
    }
}
