/*
 * Reads SkuSubject rows from each SKU's question-bank database. getSubArraylist builds placeholder
 * entries from the resource arrays olqbank_sku and olqbank_sku_name. getSubjectBySku walks those
 * entries, switching the session SKU so that Read_TikuDB.getDB opens the matching file, and
 * collects one list per SKU. A finally block restores the caller's SKU.
 */
package com.example.duia.olqbank.db;

import com.evdanix.qbankapp.appqbank.R;
import com.example.duia.olqbank.session.UserSession;
import com.example.duia.olqbank.bean.SkuSubject;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class SkuSubjectDao {

    //查询每个科目的详细信息
    public List<List<SkuSubject>> getSubjectBySku() {
        // Each inner list sits at the index of its SKU in olqbank_sku. A DbException stops the
        // loop, and only the lists collected so far are returned.
        List<List<SkuSubject>> dkLiust = new ArrayList<List<SkuSubject>>();
        int locaSubect_Csode = UserSession.getCurrent().getSkuCode();
        try {
            List<SkuSubject> sub_list = getSubArraylist();
            for (int i = 0; i < sub_list.size(); i++) {
                UserSession.getCurrent().setSkuCode(sub_list.get(i).getSku());
                List<SkuSubject> skuSubject_list = Read_TikuDB.getDB(UserSession.getContext()).findAll(Selector.from(SkuSubject.class).where("sku", "=", sub_list.get(i).getSku()));
                dkLiust.add(skuSubject_list);
            }

        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            UserSession.getCurrent().setSkuCode(locaSubect_Csode);
        }
        return dkLiust;

    }


    /**
     * Reads only the database of the SKU currently set in the session.
     */
    public List<SkuSubject> getSkuSubjectlist() {

        List<SkuSubject> skuSubject_list = new ArrayList<SkuSubject>();
        try {
            skuSubject_list = Read_TikuDB.getDB(UserSession.getContext()).
                    findAll(Selector.from(SkuSubject.class).
                            where("sku", "=", UserSession.getCurrent().getSkuCode()));


        } catch (Exception e) {
            e.printStackTrace();
        }
        return skuSubject_list;
    }

    //查询所有科目Sku
    public List<SkuSubject> getSubArraylist() {
        List<SkuSubject> subs = new ArrayList<SkuSubject>();
        String[] sub_name = UserSession.getContext().getResources().getStringArray(R.array.olqbank_sku_name);
        int sub = 0;
        int[] subarray = UserSession.getContext().getResources().getIntArray(R.array.olqbank_sku);
        for (int i = 0; i < subarray.length; i++) {
            sub = subarray[i];
            // The name array is read at the same index, so it needs at least as many entries as
            // the SKU array. The other fields are placeholders (0 and "").
            subs.add(new SkuSubject(0, sub, sub_name[i], 0, ""));
        }
        return subs;
    }

}
