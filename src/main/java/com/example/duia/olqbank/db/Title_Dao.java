/*
 * Selects questions from the current SKU's question bank. getTitleListByExampointId turns the
 * session's difficulty code into difficulty levels and keeps the first six results.
 * getTitleListByDiffculty finds candidate title ids through TitleExampointDao, filters them by
 * difficulty and by six type codes, and prefers titles the user has not answered according to
 * UserPaperAnswer_Dao. The remaining methods fetch a parent stem, the titles of a paper, or titles
 * by id.
 */
package com.example.duia.olqbank.db;

import com.example.duia.olqbank.config.TypeCodes;
import com.example.duia.olqbank.session.UserSession;
import com.example.duia.olqbank.bean.ParentTitle;
import com.example.duia.olqbank.bean.Title;
import com.example.duia.olqbank.bean.UserPaperAnswer;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class Title_Dao {

    //查询父题干
    public ParentTitle getTitlByParentId(int parent_id) {
        ParentTitle parentTitle = null;
        try {
            parentTitle = Read_TikuDB.getDB(UserSession.getContext()).findFirst(Selector.from(ParentTitle.class).where("id", "=", parent_id));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return parentTitle;
    }

    /**
     * classes=1:易  取前6题
     * classes=2:中 取前6题
     * classes=3:难 取前6题
     */
    public List<Title> getTitleListByExampointId(int exampoint_id) {
        List<Title> titlelist = null;
        List<Title> newlist = new ArrayList<Title>();
        // Code 1 maps to {10}, 2 to {20,30} and 3 to {40,50}. Any other code leaves titlelist
        // null, so an empty list is returned.
        int classes = UserSession.getCurrent().getDifficultyCode();
        switch (classes) {
            case 1:
                titlelist = getTitleListByDiffculty(exampoint_id, new int[]{10});
                break;
            case 2:
                titlelist = getTitleListByDiffculty(exampoint_id, new int[]{20, 30});
                break;
            case 3:
                titlelist = getTitleListByDiffculty(exampoint_id, new int[]{40, 50});
                break;
            default:
                break;
        }
        // Example: 9 matches return the first 6 in query order.
        for (int i = 0; titlelist != null && i < titlelist.size(); i++) {
            if (i < 6) {
                newlist.add(titlelist.get(i));
            }
        }

        return newlist;
    }

    //根据知识点和难度查询题目(优先去除做过的题)
    public List<Title> getTitleListByDiffculty(int second_exampoint_id, int[] diff) {

        int typeCodes[] = {TypeCodes.typeCode1, TypeCodes.typeCode2, TypeCodes.typeCode3,
                TypeCodes.typeCode4, TypeCodes.typeCode5, TypeCodes.typeCode6};

        List<UserPaperAnswer> user_paper_answer_list;
        UserPaperAnswer_Dao userpaperAnswer_Dao = new UserPaperAnswer_Dao();
        //查询出做过的题
        user_paper_answer_list = userpaperAnswer_Dao.getTitleIdBySecondExampoint(second_exampoint_id);
        ArrayList<Object> user_paper_answer_lastintegers = new ArrayList<Object>();
        // The list is seeded with 0 so the NOT IN clause always receives at least one value.
        user_paper_answer_lastintegers.add(0);

        if (user_paper_answer_list != null) {
            for (int i = 0; i < user_paper_answer_list.size(); i++) {
                user_paper_answer_lastintegers.add(user_paper_answer_list.get(i).getTitle_id());
            }
        }
        List<Title> title_list = null;
        TitleExampointDao ti_title_exampoint = null;
        try {
            ti_title_exampoint = new TitleExampointDao();
            // The id is passed on as a parent id, so the candidate titles come from its child
            // exampoints.
            List<Integer> title_firstexampoint = ti_title_exampoint.getTitleIdBysecondExampoint(second_exampoint_id);
            title_list = Read_TikuDB.getDB(UserSession.getContext())
                    .findAll(Selector.from(Title.class).where("id", "in", title_firstexampoint.toArray())
                            .and("diffculty_level", "in", diff)
                            .and("type_code", "in", typeCodes)
                            .and("id", "NOT IN", user_paper_answer_lastintegers.toArray()));
            //当去重都没有查到时，说明已做过该知识点所有题，不去重查询即可
            if (title_list == null || title_list.size() <= 0) {
                title_list = Read_TikuDB.getDB(UserSession.getContext())
                        .findAll(Selector.from(Title.class).where("id", "in", title_firstexampoint.toArray())
                                .and("diffculty_level", "in", diff)
                                .and("type_code", "in", typeCodes));
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return title_list;
    }

    /**
     * 根据卷子id获取属于该卷子的题
     */
    public List<Title> getTitleListByPaperId(int paperId) {
        List<Title> titlelist = null;
        try {
            // Sorted on id with the descending flag set to false.
            titlelist = Read_TikuDB.getDB(UserSession.getContext()).findAll(Selector.from(Title.class)
                    .where("paper_id", "=", paperId).orderBy("id", false));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return titlelist;
    }

    /**根据titleId 获取title集合*/

    public List<Title> getTitleListByTitleId(List<Integer> title_id) {
        List<Title> titlelist = null;
        try {
            // delInexistence treats any id missing from this result as a title that no longer
            // exists.
            titlelist = Read_TikuDB.getDB(UserSession.getContext()).findAll(Selector.from(Title.class)
                    .where("id", "in", title_id.toArray())
            );
        } catch (DbException e) {
            e.printStackTrace();
        }
        return titlelist;
    }
}
