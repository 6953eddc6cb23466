/*
 * Looks up one ParentTitle row by id in the question-bank database.
 */
package com.example.duia.olqbank.db;

import com.example.duia.olqbank.session.UserSession;
import com.example.duia.olqbank.bean.ParentTitle;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

public class Parent_TitleDao {

	/**
	 * Returns the row whose id equals parent_id, or null when none matches or the query fails.
	 */
	public ParentTitle getTitl_parentBytId(int parent_id) {
		ParentTitle parentTitle = null;
		try {
			parentTitle = Read_TikuDB
					.getDB(UserSession.getContext())
					.findFirst(
							Selector.from(ParentTitle.class).where("id", "=",
									parent_id));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return parentTitle;
	}
}
