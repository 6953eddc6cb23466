/*
 * Keeps app data in one ACache store in the "MyACache" folder under the app files directory. Every
 * call reopens the store with the same directory and size arguments. Lists and statistics are
 * written as Gson JSON strings and read back with TypeToken types, while the single main bean is
 * stored as an object. Each save removes its key before putting the new value, and each getter
 * reads the key its paired save wrote. getCurrentSkuBean builds on getMainBeanList to pick the
 * active entry by a preference value.
 */
package com.garvador.app.Tiiku.Duia.KJZ.helper;

import android.content.Context;

import com.evdanix.config.AppConfig;
import com.evdanix.qbankbase.bean.PaperList;
import com.evdanix.qbankbase.bean.UserSubjectStatistics;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.garvador.app.Tiiku.Duia.KJZ.bean.BigMainBean;
import com.garvador.app.Tiiku.Duia.KJZ.bean.EliteBean;
import com.garvador.app.Tiiku.Duia.KJZ.bean.SubjectVo;
import com.garvador.app.Tiiku.Duia.KJZ.cache.ACache;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;

public class DataCacheUtil {

    public static BigMainBean getCachedMainBean(Context context) {
        ACache aCache = ACache.get(new File(context.getFilesDir(), "MyACache"), 50000000L, Integer.MAX_VALUE);
        // Stored as an object by saveMainBean, not as JSON, so this key and the "main" list key
        // are separate entries.
        BigMainBean bigMainBean = (BigMainBean) aCache.getObject("ssx_sku");
        return bigMainBean;
    }

    public static void saveMainBean(BigMainBean bigMainBean, Context context) {
        File cacheDir = new File(context.getFilesDir(), "MyACache");
        ACache.get(cacheDir, 50000000L, Integer.MAX_VALUE).remove("ssx_sku");
        ACache.get(cacheDir, 50000000L, Integer.MAX_VALUE).put("ssx_sku", bigMainBean);
    }

    public static List<BigMainBean> getMainBeanList(Context context) {
        // Reads the list written by saveMainBeanList under "main"; if nothing is stored, Gson gets
        // a null string and returns null.
        String main = ACache.get(new File(context.getFilesDir(), "MyACache"), 50000000L, Integer.MAX_VALUE).getString("main");
        Type type = new TypeToken<List<BigMainBean>>(){}.getType();
        Gson gson = new Gson();
        // Unlike getEliteList, a malformed JSON string here is not caught and reaches the caller
        // as JsonSyntaxException.
        return gson.fromJson(main, type);
    }

    public static void saveMainBeanList(Context context, List<BigMainBean> list) {
        File cacheDir = new File(context.getFilesDir(), "MyACache");
        ACache.get(cacheDir, 50000000L, Integer.MAX_VALUE).remove("main");
        Gson gson = new Gson();
        ACache.get(cacheDir, 50000000L, Integer.MAX_VALUE).put("main", gson.toJson(list));
    }

    public static void saveSubjectList(Context context, List<SubjectVo> list) {
        File cacheDir = new File(context.getFilesDir(), "MyACache");
        ACache.get(cacheDir, 50000000L, Integer.MAX_VALUE).remove("subgectlist");
        Gson gson = new Gson();
        ACache.get(cacheDir, 50000000L, Integer.MAX_VALUE).put("subgectlist", gson.toJson(list));
    }

    public static List<SubjectVo> getSubjectList(Context context) {
        String str = ACache.get(new File(context.getFilesDir(), "MyACache"), 50000000L, Integer.MAX_VALUE).getString("subgectlist");
        Type type = new TypeToken<List<SubjectVo>>(){}.getType();
        Gson gson = new Gson();
        return gson.fromJson(str, type);
    }

    public static void saveEliteList(Context context, List<EliteBean> list, int sku) {
        File cacheDir = new File(context.getFilesDir(), "MyACache");
        // One entry per sku: sku 12 gives the key "EliteToic12".
        String key = "EliteToic" + sku;
        ACache.get(cacheDir, 50000000L, Integer.MAX_VALUE).remove(key);
        Gson gson = new Gson();
        ACache.get(cacheDir, 50000000L, Integer.MAX_VALUE).put(key, gson.toJson(list));
    }

    public static List<EliteBean> getEliteList(Context context, int sku) {
        List<EliteBean> list = null;
        try {
            String key = "EliteToic" + sku;
            String str = ACache.get(new File(context.getFilesDir(), "MyACache"), 50000000L, Integer.MAX_VALUE).getString(key);
            Type type = new TypeToken<List<EliteBean>>(){}.getType();
            Gson gson = new Gson();
            list = gson.fromJson(str, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static void saveSpecialList(Context context,List<PaperList.PaperListItem> list,int kemu,int mode){
        File cacheDir = new File(context.getFilesDir(), "MyACache");
        // The underscore keeps pairs apart: kemu 31 with mode 2 gives "qbankspeciallist31_2",
        // while kemu 3 with mode 12 gives "qbankspeciallist3_12".
        String key = "qbankspeciallist"+kemu+"_"+mode ;
        ACache.get(cacheDir, 50000000L, Integer.MAX_VALUE).remove(key);
        Gson gson = new Gson();
        ACache.get(cacheDir, 50000000L, Integer.MAX_VALUE).put(key, gson.toJson(list));
    }
    public static List<PaperList.PaperListItem> getSpecialList(Context context,int kemu,int mode){
        List<PaperList.PaperListItem> list = null;
        try {
            String key = "qbankspeciallist"+kemu+"_"+mode ;
            String str = ACache.get(new File(context.getFilesDir(), "MyACache"), 50000000L, Integer.MAX_VALUE).getString(key);
            Type type = new TypeToken<List<PaperList.PaperListItem >>(){}.getType();
            Gson gson = new Gson();
            list = gson.fromJson(str, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return list ;
    }


    /**
     * 缓存答题统计
     */

    public static void saveStatistics(Context context, UserSubjectStatistics statistics, int kemuId, int mode){
        File cacheDir = new File(context.getFilesDir(), "MyACache");
        // Keyed by subject and mode like the special list, so getStatistics must be called with
        // the same kemuId and mode to find it.
        String key = "qbankexteriordataapi" + kemuId + "_" + mode;
        ACache.get(cacheDir, 50000000L, Integer.MAX_VALUE).remove(key);
        Gson gson = new Gson();
        ACache.get(cacheDir, 50000000L, Integer.MAX_VALUE).put(key, gson.toJson(statistics));

    }
    public static UserSubjectStatistics getStatistics(Context context,int kemu,int mode){
        UserSubjectStatistics statistics = null;
        try {
            String key = "qbankexteriordataapi"+kemu+"_"+mode ;
            String str = ACache.get(new File(context.getFilesDir(), "MyACache"), 50000000L, Integer.MAX_VALUE).getString(key);
            Type type = new TypeToken<UserSubjectStatistics >(){}.getType();
            Gson gson = new Gson();
            statistics = gson.fromJson(str, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return statistics ;
    }
    /**
     * Returns the cached list entry for the selected sku, or a fresh empty BigMainBean when the
     * list is absent or nothing matches, so callers never get null here. App type 8 compares getId
     * with the "ssx_visku" preference, and other types compare getSkuId with "ssx_sku". With no
     * stored preference both lookups default to 1, so the entry whose id or sku is 1 is chosen.
     */
    public static BigMainBean getCurrentSkuBean(Context context){

        //1.从缓存中取出数据
        List<BigMainBean> skuList = DataCacheUtil.getMainBeanList(context);
        //2.获取当前Sku对应数据对象
        BigMainBean bigMainBean = new BigMainBean();
        if(skuList == null){
            return bigMainBean;
        }
        if(AppConfig.appType !=8){
            for (BigMainBean mainBean : skuList) {
                // The preference is read again on each iteration, and the first matching entry
                // wins.
                if(mainBean.getSkuId() ==PrefsUtils.getInt(context,"ssx_sku",1)){
                    bigMainBean = mainBean;
                    break;
                }
            }
        }else{
            for (BigMainBean mainBean : skuList) {
                if(mainBean.getId() ==PrefsUtils.getInt(context,"ssx_visku",1)){
                    bigMainBean = mainBean;
                    break;
                }
            }
        }
        return bigMainBean ;
    }
}
