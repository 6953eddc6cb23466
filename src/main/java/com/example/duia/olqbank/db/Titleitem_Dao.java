/*
 * Loads the Title_item rows linked to one title_id from the current SKU's question bank through
 * Read_TikuDB.getDB, sorted on id, and returns null when the query throws.
 */
package com.example.duia.olqbank.db;

import com.example.duia.olqbank.session.UserSession;
import com.example.duia.olqbank.bean.Title_item;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class Titleitem_Dao {
    public List<Title_item> getTitlitemBytId(int title_id) {
        List<Title_item> titleitem_list = null;
        try {
            titleitem_list = Read_TikuDB.getDB(UserSession.getContext()).findAll(Selector.from(Title_item.class)
                    .where("title_id", "=", title_id).orderBy("id", false));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return titleitem_list;
    }
}
