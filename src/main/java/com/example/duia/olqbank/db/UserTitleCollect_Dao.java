/*
 * Stores and reads the user's collected questions in the user database through xUtils, one row per
 * question and exam-point path. A save looks up the exam-point rows linked to the question, climbs
 * two parent levels for each, and writes one record per path. New records get negative ids that
 * count down from the smallest id in the table. Reads filter on the current subject code from
 * UserSession and group question ids by first- and second-level exam point. Every method catches
 * DbException, prints it and returns its default value (false, null, an empty list or 0).
 */
package com.example.duia.olqbank.db;

import android.database.Cursor;

import com.example.duia.olqbank.session.UserSession;
import com.example.duia.olqbank.bean.Paper;
import com.example.duia.olqbank.bean.SkuSubject;
import com.example.duia.olqbank.bean.Title;
import com.example.duia.olqbank.bean.TitleExampoint;
import com.example.duia.olqbank.bean.UserTitleCollect;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class UserTitleCollect_Dao {

	/**
	 * 收藏button 通过sku、title
	 */
	public boolean saveCollect_byTitle(Title title, Paper paper, String collect_source) {
		// The result becomes true only on the last loop pass, so an empty exam-point list saves
		// nothing and returns false.
		boolean resuts = false;
		try {
			List<TitleExampoint> testing_title = new TitleExampointDao().getThirdlyTestingByTitleId(title.getId());
			ExampointDao epDao = new ExampointDao();
			// The table is queried once; later rows take decrementing local values, so they never
			// collide. Example: table minimum -3 gives -4, then -5.
			int minId = selectByMinId(); // 最小id

			for (int i = 0; i < testing_title.size(); i++) {
				int ep1 = testing_title.get(i).getEp_id();

				// ep2 is the parent of ep1 and ep3 is the parent of ep2, so each row holds a
				// three-level path.
				int ep2 = epDao.getParentIdBySonId(ep1);

				int ep3 = epDao.getParentIdBySonId(ep2);

				UserTitleCollect collectTitle = new UserTitleCollect(paper.getSku_code(), "", paper.getSubject_code(),
						paper.getId(), UserSession.getUserId(), title.getId(), title.getType_code(), 0, System.currentTimeMillis() + "",
						"", "", 0, "", ep1, ep2, ep3, title.getDes(), collect_source);
				if (collectTitle.getId() == 0) { // id 自增
					collectTitle.setId(minId);
					minId--;
				}
				// The id always lies below every existing id, so this inserts rather than updates.
				// Collecting the same question again adds a second set of rows.
				USer_DB.getDB(UserSession.getContext()).saveOrUpdate(collectTitle);

				// If a save throws, the loop stops, rows already written stay, and the method
				// returns false.
				if (i == testing_title.size() - 1) { // 全部添加完成
					resuts = true;
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return resuts;
	}

	/**
	 * Behaves differently depending on whether collect_source contains "testing". Other sources
	 * store a single row with no exam points. Testing sources store one row per exam-point path.
	 */
	public boolean saveCollect_byTitle_offqbank(Title title, Paper paper, String collect_source) {
		boolean resuts = false;
		try {
			List<TitleExampoint> testing_title = new TitleExampointDao().getThirdlyTestingByTitleId(title.getId());
			ExampointDao epDao = new ExampointDao();
			int minId = selectByMinId(); // 最小id

			if (!collect_source.contains("testing")) { // 不是从testing界面进入的，不需要收藏n个knowledge_point
				// Checks the same question and source together, so a repeat collect from the same
				// source writes nothing and returns false.
				if (find_byTitle_ID(title, collect_source) == null) { // 没收藏，不是第二次点击

					UserTitleCollect collectTitle = new UserTitleCollect(paper.getSku_code(), "", paper.getSubject_code(),
							paper.getId(), UserSession.getUserId(), title.getId(), title.getType_code(), 0,
							System.currentTimeMillis() + "", "", "", 0, "", 0, 0, 0, title.getDes(), collect_source);
					if (collectTitle.getId() == 0) { // id 自增
						collectTitle.setId(minId);
						minId--;
					}
					USer_DB.getDB(UserSession.getContext()).saveOrUpdate(collectTitle);

					// True here means a new row was written. It is false when the row already
					// existed.
					resuts = true;
				}

			} else { // 收藏三级知识点
				// Works like saveCollect_byTitle: rows are appended on each call, and an empty
				// exam-point list returns false.
				for (int i = 0; i < testing_title.size(); i++) {
					int ep1 = testing_title.get(i).getEp_id();

					int ep2 = epDao.getParentIdBySonId(ep1);

					int ep3 = epDao.getParentIdBySonId(ep2);

					UserTitleCollect collectTitle = new UserTitleCollect(paper.getSku_code(), "", paper.getSubject_code(),
							paper.getId(), UserSession.getUserId(), title.getId(), title.getType_code(), 0,
							System.currentTimeMillis() + "", "", "", 0, "", ep1, ep2, ep3, title.getDes(), collect_source);

					if (collectTitle.getId() == 0) { // id 自增
						collectTitle.setId(minId);
						minId--;
					}
					if (!collect_source.contains("testing")) { // 不是从testing界面进入的
						if (find_byTitle_ID(title, collect_source) == null) { // 没收藏，不是第二次点击
							USer_DB.getDB(UserSession.getContext()).saveOrUpdate(collectTitle);
						}

					} else {
						USer_DB.getDB(UserSession.getContext()).saveOrUpdate(collectTitle);
					}

					if (i == testing_title.size() - 1) { // 全部添加完成
						resuts = true;
					}
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return resuts;
	}

	/**
	 * 根据数据表中最小ID获取新的负数ID
	 */
	public int selectByMinId() {
		int minId = -1;
		try {
			Selector selector = Selector.from(UserTitleCollect.class).orderBy("id", false);
			List<UserTitleCollect> exam_list = USer_DB.getDB(UserSession.getContext()).findAll(selector);
			if (exam_list != null && exam_list.size() > 0) {
				minId = exam_list.get(0).getId();
				if (minId > 0) {
					minId = -1;
				} else {
					minId--;
				}

			}

		} catch (DbException e) {
			e.printStackTrace();
		}
		return minId;
	}

	/**
	 * 根据查询表单中是否有跟单题id
	 */
	public UserTitleCollect find_byTitle_ID(Title title, String collect_source) {
		UserTitleCollect uter = null;
		try {
			// A question collected from several sources has one row per source. Only the row for
			// this source matches.
			WhereBuilder whereBuilder = WhereBuilder.b("title_id", "==", title.getId()).and("collect_source", "=",
					collect_source);
			// Returns null both when nothing matches and when the query fails.
			uter = USer_DB.getDB(UserSession.getContext()).findFirst(Selector.from(UserTitleCollect.class).where(whereBuilder));

		} catch (DbException e) {
			e.printStackTrace();
		}
		return uter;
	}

	/**
	 * 根据查询表单中是否有跟单题id
	 */
	public UserTitleCollect find_byTitle_ID(Title title) {
		UserTitleCollect uter = null;
		try {
			// Matches any source, returning whichever matching row the database yields first.
			uter = USer_DB.getDB(UserSession.getContext()).findFirst(
					Selector.from(UserTitleCollect.class).where("title_id", "==", title.getId()));

		} catch (DbException e) {
			e.printStackTrace();
		}
		return uter;
	}

	/**
	 * 取消收藏
	 */
	public boolean dele_byTitle_ID(Title title) {
		boolean results = false;
		try {
			// Removes every row for the question from all sources and exam-point paths. It returns
			// true unless the database throws.
			USer_DB.getDB(UserSession.getContext()).delete(UserTitleCollect.class,
					WhereBuilder.b("title_id", "=", title.getId()));
			results = true;
		} catch (DbException e) {
			e.printStackTrace();
		}

		return results;
	}

	/**
	 * 取消收藏-题库页面
	 */
	public boolean dele_byTitle_ID(Title title, Paper paper, String collect_source) {
		boolean results = false;
		try {
			// Only rows whose question and source both match are removed. Rows saved from other
			// sources remain.
			WhereBuilder whereBuilder = WhereBuilder.b("title_id", "=", title.getId()).and("collect_source", "=",
					collect_source);
			USer_DB.getDB(UserSession.getContext()).delete(UserTitleCollect.class, whereBuilder);
			results = true;
		} catch (DbException e) {
			e.printStackTrace();
		}

		return results;
	}

	/**
	 * 收藏列表数据获取(当前sku)
	 * 需要根据sku+科目
	 */
	public List<UserTitleCollect> getUserCollectList() {
		List<UserTitleCollect> utcList = null;
		// Rows from every subject of the current sku are returned. Rows from other skus' subjects
		// are left out.
		List<SkuSubject> subj_list = new SkuSubjectDao().getSkuSubjectlist();
		List<Integer> subject_list = new ArrayList<Integer>();

		for (SkuSubject skuSubject : subj_list) {
			subject_list.add(skuSubject.getSubject_code());
		}

		try {
			// Returns null, not an empty list, when the query fails.
			utcList = USer_DB.getDB(UserSession.getContext()).findAll(
					Selector.from(UserTitleCollect.class).where("subject_code", "in", subject_list.toArray()));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return utcList;
	}

	/**
	 * 收藏列表 根据收藏数据获取一级知识点
	 */
	public List<Integer> getFirstExampointId() {
		List<Integer> list = new ArrayList<Integer>();
		Cursor cursor = null;
		try {
			// The subject code is concatenated into the SQL text. Results are distinct and in
			// ascending order.
			cursor = USer_DB.getDB(UserSession.getContext()).execQuery(
					"SELECT DISTINCT exampoint1_id FROM user_title_collect where subject_code = "
							+ UserSession.getCurrent().getSubjectCode() + " ORDER BY  exampoint1_id");
			if (cursor != null) {
				while (cursor.moveToNext()) {
					list.add(cursor.getInt(0));
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * 收藏列表 根据 一级知识点获取 二级知识点
	 */
	public List<ArrayList<Integer>> getSecondExampointId() {
		List<ArrayList<Integer>> listz = new ArrayList<ArrayList<Integer>>();
		Cursor cursor = null;
		try {
			// The outer list runs parallel to getFirstExampointId: entry i holds the distinct
			// second-level ids under the i-th first-level id.
			List<Integer> list = getFirstExampointId();
			for (int i = 0; i < list.size(); i++) {
				ArrayList<Integer> list_i = new ArrayList<Integer>();
				cursor = USer_DB.getDB(UserSession.getContext()).execQuery(
						"SELECT DISTINCT exampoint2_id FROM user_title_collect where exampoint1_id = " + list.get(i)
								+ "  and subject_code = " + UserSession.getCurrent().getSubjectCode());
				if (cursor != null) {
					while (cursor.moveToNext()) {
						list_i.add(cursor.getInt(0));
					}
					// Each cursor is closed before the next query replaces it. The finally block
					// only covers the last one.
					cursor.close();
				}
				listz.add(list_i);
			}

		} catch (DbException e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return listz;
	}

	/**
	 * 收藏列表 根据 一级知识点获取 题目id
	 */
	public List<Integer> getTitleIdByFirstExampointId(int ep1_id) {
		List<Integer> list = new ArrayList<Integer>();
		Cursor cursor = null;
		try {
			// DISTINCT is needed because one question can have several rows, one per exam-point
			// path and source.
			cursor = USer_DB.getDB(UserSession.getContext()).execQuery(
					"SELECT DISTINCT title_id FROM user_title_collect where exampoint1_id = " + ep1_id
							+ "  and subject_code = " + UserSession.getCurrent().getSubjectCode());
			if (cursor != null) {
				while (cursor.moveToNext()) {
					list.add(cursor.getInt(0));
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * 收藏列表 根据 二级知识点获取 题目id
	 */
	public List<Integer> getTitleIdBySecondExampointId(int ep2_id) {
		List<Integer> list = new ArrayList<Integer>();
		Cursor cursor = null;
		try {
			// Same as the first-level lookup, but filtered on exampoint2_id within the current
			// subject.
			cursor = USer_DB.getDB(UserSession.getContext()).execQuery(
					"SELECT DISTINCT title_id FROM user_title_collect where exampoint2_id = " + ep2_id
							+ "  and subject_code = " + UserSession.getCurrent().getSubjectCode());
			if (cursor != null) {
				while (cursor.moveToNext()) {
					list.add(cursor.getInt(0));
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * 查找有多少道收藏题目
	 */

	public int getTitleNum() {
		int num = 0;

		List<Integer> list = new ArrayList<Integer>();
		Cursor cursor = null;
		try {
			// Counts distinct questions, not rows. Example: one question stored under three
			// exam-point paths counts as 1.
			cursor = USer_DB.getDB(UserSession.getContext()).execQuery(
					"SELECT DISTINCT title_id FROM user_title_collect where subject_code = "
							+ UserSession.getCurrent().getSubjectCode());
			if (cursor != null) {
				while (cursor.moveToNext()) {
					list.add(cursor.getInt(0));
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// Any rows read before an error are still counted.
		num = list.size();
		return num;
	}

	/**
	 * 删除题目id在列表中的收藏
	 */
	public boolean delInexistenceCollect(List<Integer> title_id_list) {
		boolean results = false;
		try {
			// 创建查询
			Selector selector = Selector.from(UserTitleCollect.class).where("title_id", "in", title_id_list.toArray());
			List<UserTitleCollect> listdb = USer_DB.getDB(UserSession.getContext()).findAll(selector);
			// Rows are loaded first and then deleted as entities, instead of deleted by a where
			// clause.
			USer_DB.getDB(UserSession.getContext()).deleteAll(listdb);

			results = true;
		} catch (DbException e) {
			e.printStackTrace();
		}

		return results;
	}

	/**
	 * 删除一级知识点id在列表中的收藏
	 */
	public boolean delInexistenceCollectByExampoint(List<Integer> epid_list) {
		boolean results = false;
		try {
			// 创建查询
			Selector selector = Selector.from(UserTitleCollect.class).where("exampoint1_id", "in", epid_list.toArray());
			List<UserTitleCollect> listdb = USer_DB.getDB(UserSession.getContext()).findAll(selector);
			USer_DB.getDB(UserSession.getContext()).deleteAll(listdb);

			results = true;
		} catch (DbException e) {
			e.printStackTrace();
		}

		return results;
	}

	/**
	 * 获取当前sku所有科目下收藏的一级知识点id
	 */
	public List<Integer> getFirstExampointIdBysku() {
		// Unlike getFirstExampointId, this covers all subjects of the current sku and leaves the
		// ids unsorted.
		List<Integer> list = new ArrayList<Integer>();
		List<SkuSubject> subj_list = new SkuSubjectDao().getSkuSubjectlist();

		StringBuffer buffer = new StringBuffer();

		for (SkuSubject skuSubject : subj_list) {
			buffer.append((skuSubject.getSubject_code() + ","));
		}
		// Drops the trailing comma; subject codes 3 and 7 give "3,7". An empty subject list
		// returns the empty result without running the query.
		if (buffer.length() == 0) {
			return list;
		}
		String f = buffer.toString().substring(0, buffer.toString().length() - 1);
		Cursor cursor = null;
		try {
			cursor = USer_DB.getDB(UserSession.getContext()).execQuery(
					"SELECT DISTINCT exampoint1_id FROM user_title_collect where subject_code in ( " + f + " )");
			if (cursor != null) {
				while (cursor.moveToNext()) {
					list.add(cursor.getInt(0));
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}
}
