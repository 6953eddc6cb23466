/*
 * Reads papers from the question-bank database by id, by a list of ids, by chapter, or as the
 * type-3 set of the current subject. Chapter and topic queries are scoped by the SKU and subject
 * in UserSession, and getPaperListByChapterCode feeds the score filter in
 * ExampointDao.getExampointMap. Failures are printed, and the caller gets null or, for topics, an
 * empty list.
 */
package com.example.duia.olqbank.db;

import com.example.duia.olqbank.session.UserSession;
import com.example.duia.olqbank.bean.Paper;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * 试卷工具类
 * 
 */
public class Paper_Dao {


	// 根据试卷Id 查找试卷
	public Paper findBy_id(int id) {
		Paper paper = null;
		try {
			// SQLite accepts == as equality, so this matches the single paper with this id, or
			// gives null.
			paper = Read_TikuDB.getDB(UserSession.getContext()).findFirst(
					Selector.from(Paper.class).where("id", "==", id));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return paper;
	}

	/**
	 * @des 根据paperId 查出试卷集合
	 * @param paperIdList
	 * @return
	 */
	public List<Paper> getPaperListByWrongPaperId(List<Integer> paperIdList) {
		List<Paper> paperList = null;
		// A null or empty id list skips the query and returns null.
		if (paperIdList != null && paperIdList.size() > 0) {
			try {
				paperList = Read_TikuDB
						.getDB(UserSession.getContext())
						.findAll(
								Selector.from(Paper.class)
										.where("id", "in", paperIdList.toArray())
										.orderBy("id"));
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		return paperList;
	}
	
	/**
	 * @des 根据章节编码查询试卷集合
	 * @param chapter_code
	 * @return
	 */
	public List<Paper> getPaperListByChapterCode(int chapter_code){
		List<Paper> paperlist = null;
		try {
			// Only type-2 papers of the chapter, for the current SKU and subject, in ascending id
			// order.
			paperlist = Read_TikuDB
					.getDB(UserSession.getContext())
					.findAll(
							Selector.from(Paper.class)
									.where("sku_code", "=",
											UserSession.getCurrent().getSkuCode())
									.and("type", "=", 2)
									.and("subject_code", "=",
											UserSession.getCurrent().getSubjectCode())
									.and("chapter_code", "=", chapter_code)
									.orderBy("id"));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return paperlist;
	}

	/**
	 * @des 查询当前科目下type为3的试卷集合
	 * @return
	 */
	public List<Paper> getPaperListByTopic() {
		List<Paper> paperlist = null;
		try {
			// Type-3 papers are ordered by paper_order descending.
			paperlist = Read_TikuDB
					.getDB(UserSession.getContext())
					.findAll(
							Selector.from(Paper.class)
									.where("sku_code", "=",
											UserSession.getCurrent().getSkuCode())
									.and("type", "=", 3)
									.and("subject_code", "=",
											UserSession.getCurrent().getSubjectCode())
									.orderBy("paper_order", true));
		} catch (DbException e) {
			e.printStackTrace();
		}
		// Replaces a null result with an empty list so callers can iterate without a null check.
		if (null == paperlist) {
			paperlist = new ArrayList<Paper>();
		}
		return paperlist;
	}
}
