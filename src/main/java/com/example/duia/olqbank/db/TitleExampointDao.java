/*
 * Resolves links between titles and exampoints through the ti_title_exampoint table of the current
 * SKU's question bank. getTitleIdBysecondExampoint expands a parent exampoint into its children
 * through ExampointDao and returns the titles linked to any child. The other two methods list the
 * links for a single title; the String variant turns those links into exampoint names.
 */
package com.example.duia.olqbank.db;

import android.database.Cursor;

import com.example.duia.olqbank.session.UserSession;
import com.example.duia.olqbank.bean.Exampoint;
import com.example.duia.olqbank.bean.TitleExampoint;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class TitleExampointDao {

    public List<Integer> getTitleIdBysecondExampoint(int exampoint_parentid) { //title id
        List<Integer> Integer_List = new ArrayList<Integer>();
        Cursor cursor = null;
        try {
            ExampointDao exampointdao = new ExampointDao();
            List<Exampoint> list = exampointdao.getExampointByParentid(exampoint_parentid);
            // Joins the child ids with commas. Example: children 11, 12 and 13 give "11 , 12 ,
            // 13", so the query reads IN ( 11 , 12 , 13 ).
            StringBuilder ep_sb = new StringBuilder();
            String idS = "";
            for (int i = 0; i < list.size(); i++) {
                if (i < list.size() - 1) {
                    idS = list.get(i).getId() + " , ";
                } else {
                    idS = list.get(i).getId() + "";
                }
                ep_sb.append(idS);
            }
            String sql_title = "SELECT title_id FROM ti_title_exampoint WHERE ep_id IN ( " + ep_sb.toString() + " )";

            cursor = Read_TikuDB.getDB(UserSession.getContext()).execQuery(sql_title);
            // There is no DISTINCT, so a title linked to several children appears once per link.
            while (cursor.moveToNext()) {
                Integer_List.add(cursor.getInt(0));
            }
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return Integer_List;

    }

    /**
     * 返回该题所对应的知识点（在item中的  ti_title_exampoint）
     **/
    public List<TitleExampoint> getThirdlyTestingByTitleId(int titleid) {
        // Returns null if the query throws.
        List<TitleExampoint> title_example = null;
        try {

            title_example = Read_TikuDB.getDB(UserSession.getContext()).findAll(Selector.from(TitleExampoint.class).where("title_id", "=", titleid));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return title_example;
    }

    /**
     * 此方法返回的数据为String
     **/
    public List<String> getThirdlyTestingByTitleId_String(int titleid) { //exampoint id返回知识点
        List<TitleExampoint> title_example = null;
        try {
            title_example = Read_TikuDB.getDB(UserSession.getContext()).findAll(Selector.from(TitleExampoint.class).where("title_id", "=", titleid));
        } catch (DbException e) {
            e.printStackTrace();
        }
        List<String> example_name = new ArrayList<String>();
        if (title_example == null)
            return example_name;
        // Links whose exampoint cannot be found are skipped, so the names list can be shorter than
        // the links list.
        for (TitleExampoint title : title_example) {
            if (new ExampointDao().getExampoint(title.getEp_id()) == null)
                continue;
            Exampoint exampoint = new ExampointDao().getExampoint(title.getEp_id());
            example_name.add(exampoint.getName());
        }
        return example_name;
    }

}
