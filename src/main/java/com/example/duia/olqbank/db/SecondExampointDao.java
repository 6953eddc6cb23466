/*
 * Saves and queries diamond counts for second-level exampoints in the user database reached
 * through USer_DB.getDB. Rows are keyed by exampoint_id, sku_id and diffculty_level, and most
 * queries take the SKU and difficulty from the session. saveDiamondNum updates a matching row or
 * inserts one if none exists. The other methods read single counts, sums, counts of three-diamond
 * rows or id lists, or delete rows. A DbException is printed and the method returns 0, an empty
 * list, or nothing.
 */
package com.example.duia.olqbank.db;

import android.database.Cursor;

import com.example.duia.olqbank.session.UserSession;
import com.example.duia.olqbank.bean.SecondExampoint;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

//钻石
public class SecondExampointDao {
    //获得小知识点钻石数
    public int getSecondExampointDiamondNumById(int secondExampointId) {
        // Returns 0 both when no row matches and when the query throws.
        try {
            SecondExampoint diamond = USer_DB.getDB(UserSession.getContext()).findFirst(Selector.from(SecondExampoint.class)
                    .where("exampoint_id", "=", secondExampointId)
                    .and("sku_id", "=", UserSession.getCurrent().getSkuCode())
                    .and("diffculty_level", "=", UserSession.getCurrent().getDifficultyCode()));
            if (diamond != null)
                return diamond.getDiamond_number();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return 0;
    }

    //根据父id 求钻石总和
    public int getDiamondGrossByParentid(int parentid) {
        // SUM with no GROUP BY always yields one row, so moveToFirst succeeds even when no
        // exampoint matches.
        Cursor cursor = null;
        int gross = 0;
        try {
            String sql = "SELECT sum(diamond_number) FROM second_exampoint " + "WHERE exampoint_parentid = "
                    + parentid + " and diffculty_level = " + UserSession.getCurrent().getDifficultyCode()
                    + " and sku_id = " + UserSession.getCurrent().getSkuCode();
            cursor = USer_DB.getDB(UserSession.getContext()).execQuery(sql);
            if (cursor.moveToFirst()) {
                gross = cursor.getInt(0);
            }
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return gross;
    }

    //保存钻石数，已存在则更新
    public void saveDiamondNum(SecondExampoint diamond) {
        // The lookup key takes the difficulty from the bean but the SKU from the session.
        try {
            SecondExampoint bean = USer_DB.getDB(UserSession.getContext()).findFirst(Selector.from(SecondExampoint.class)
                    .where("exampoint_id", "=", diamond.getExampoint_id())
                    .and("sku_id", "=", UserSession.getCurrent().getSkuCode())
                    .and("diffculty_level", "=", diamond.getDiffculty_level()));

            if (bean == null) {
                USer_DB.getDB(UserSession.getContext()).save(diamond);
            } else {
                WhereBuilder builder = WhereBuilder.b("exampoint_id", "=", diamond.getExampoint_id())
                        .and("sku_id", "=", UserSession.getCurrent().getSkuCode())
                        .and("diffculty_level", "=", diamond.getDiffculty_level());
                String columns = "diamond_number";
                // Only diamond_number is overwritten on the matched row.
                USer_DB.getDB(UserSession.getContext()).update(diamond, builder, columns);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    //获得此一级知识点下已获得钻石的二级知识点个数
    public int getSecondExampointNumByParentid(int exampointParentId) {
        // Counts only rows holding exactly 3 diamonds. Example: children with 3, 2 and 3 diamonds
        // give 2.
        List<SecondExampoint> secondExampointlist = null;
        try {
            secondExampointlist = USer_DB.getDB(UserSession.getContext()).findAll(Selector.from(SecondExampoint.class)
                    .where("exampoint_parentid", "=", exampointParentId)
                    .and("diffculty_level", "=", UserSession.getCurrent().getDifficultyCode())
                    .and("sku_id", "=", UserSession.getCurrent().getSkuCode())
                    .and("diamond_number", "=", 3));
        } catch (DbException e) {
            e.printStackTrace();
        }
        // A failed query counts as 0.
        if (secondExampointlist == null) {
            secondExampointlist = new ArrayList<>();
        }
        return secondExampointlist.size();
    }

    //删除该二级知识点的钻石
    public void deleteDiamondBySecondExampointId(int id) {
        // Deletes only the row for the current SKU and difficulty; rows at other difficulty levels
        // stay.
        try {
            USer_DB.getDB(UserSession.getContext()).delete(SecondExampoint.class,
                    WhereBuilder.b("exampoint_id", "=", id)
                            .and("sku_id", "=", UserSession.getCurrent().getSkuCode())
                            .and("diffculty_level", "=", UserSession.getCurrent().getDifficultyCode()));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取到学员当前已获得三钻的所有二级知识点id
     */
    public List<Integer> getSecondExampointIdByDiamond() {
        // Filters on subject_code and a diamond count of 3 only. No SKU or difficulty filter
        // applies here.
        List<Integer> secondexaminteger = new ArrayList<Integer>();
        Cursor cursor = null;
        try {
            String sql = "SELECT exampoint_id FROM second_exampoint " + "WHERE diamond_number = 3 AND subject_code = "
                    + UserSession.getCurrent().getSubjectCode();
            cursor = USer_DB.getDB(UserSession.getContext()).execQuery(sql);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    secondexaminteger.add(cursor.getInt(0));
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return secondexaminteger;
    }
}
