/*
 * Keeps the exam type choice in one private preferences file under three keys. The list and the
 * current exam type are stored as Gson JSON and read back into BigMainBean objects, while the
 * subject relation is stored as the server's string. Each getter returns null until its setter has
 * run once.
 */
package com.evdanix.qbankapp.appqbank.helper;

import android.content.Context;

import com.evdanix.qbankapp.appqbank.bean.BigMainBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/** The exam types last listed, the one chosen and its subjects, kept in the settings. */
public class SkuHelper {
    private static final String PREFS = "aqbank_exam_type";

    private static android.content.SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static List<BigMainBean> getSkuList(Context context) {
        String json = prefs(context).getString("sku_list", null);
        // A TypeToken carries the element type, because a plain List.class would give Gson no way
        // to build BigMainBean items.
        return json == null ? null : new Gson().<List<BigMainBean>>fromJson(json, new TypeToken<List<BigMainBean>>() {}.getType());
    }

    public static void saveSkuList(Context context, List<BigMainBean> list) {
        // A null list is saved as the JSON "null", which reads back as null.
        prefs(context).edit().putString("sku_list", new Gson().toJson(list)).apply();
    }

    public static void saveSubjectRelation(Context context, String subjectRelation) {
        prefs(context).edit().putString("subject_relation", subjectRelation).apply();
    }

    public static String getSubjectRelation(Context context) {
        // The value is returned exactly as saved, unparsed.
        return prefs(context).getString("subject_relation", null);
    }

    /** The exam type chosen last; null before the first choice. */
    public static BigMainBean getCurrentSku(Context context) {
        String json = prefs(context).getString("current_sku", null);
        // Only fields that appear in the JSON are filled; the others keep Java defaults (0, null).
        return json == null ? null : new Gson().fromJson(json, BigMainBean.class);
    }

    /**
     * Unlike the other setters, the bean comes before the context here.
     */
    public static void saveCurrentSku(BigMainBean sku, Context context) {
        prefs(context).edit().putString("current_sku", new Gson().toJson(sku)).apply();
    }
}
