/*
 * Reads chapter rows from the read-only question-bank database, scoped by the subject and SKU held
 * in UserSession. A query failure is printed and the caller gets null.
 */
package com.example.duia.olqbank.db;

import com.example.duia.olqbank.session.UserSession;
import com.example.duia.olqbank.bean.ChapterInfo;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * 章节信息工具类
 * 
 */
public class ChapterInfoDao {

	/**
	 * 查询当前科目和SKU下的一级章节
	 */
	public List<ChapterInfo> getChapterInfo() {
		List<ChapterInfo> cpiList = null;
		try {
			int subjectCode = UserSession.getCurrent().getSubjectCode();
			int skuCode = UserSession.getCurrent().getSkuCode();
			// Selects top-level chapters only (parent_id 0, type_code 2) for the current SKU and
			// subject, in ascending sortNum order, because false means not descending.
			cpiList = Read_TikuDB
					.getDB(UserSession.getContext())
					.findAll(
							Selector
									.from(ChapterInfo.class)
									.where("type_code", "=", 2)
									.and("subject_code", "=",
											UserSession.getCurrent()
													.getSubjectCode())
									.and("parent_id", "=", 0)
									.and("sku", "=",
											UserSession.getCurrent().getSkuCode())
									.orderBy("sortNum", false));
		} catch (DbException e) {
			e.printStackTrace();
		}
		// The result is null when the query threw, so callers must check for null before
		// iterating.
		return cpiList;
	}

	/**
	 * 通过id 查询章节
	 */
	public ChapterInfo getChapter(int chapter_code) {
		ChapterInfo chapterInfo = null;
		try {
			// findFirst gives the first row whose id matches, or null when none does.
			chapterInfo = Read_TikuDB
					.getDB(UserSession.getContext())
					.findFirst(
							Selector.from(ChapterInfo.class).where("id", "=",
									chapter_code));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return chapterInfo;
	}
}
