/*
 * Reads exam points from the question-bank database as a tree, where parent_id 0 marks a
 * first-level point and other points hang under their parent's id. Most queries are scoped by the
 * SKU, subject and difficulty in UserSession, where difficulty 1, 2 or 3 selects which
 * diffculty_level_n column must be positive. Other methods start from the ids of collected or
 * wrong questions, supplied by UserTitleCollect_Dao and UserTitleWrong_Dao. getExampointMap joins
 * first-level points to their children, then removes those whose chapter mock papers already
 * average above 60. Query failures are printed, and the caller gets null or a partly filled
 * result.
 */
package com.example.duia.olqbank.db;

import com.example.duia.olqbank.session.UserSession;
import com.example.duia.olqbank.bean.ChapterInfo;
import com.example.duia.olqbank.bean.Exampoint;
import com.example.duia.olqbank.bean.Paper;
import com.example.duia.olqbank.bean.Userpaper;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 考点工具类
 * 
 */
public class ExampointDao {

	/**
	 * 根据难度和科目查询一级目录
	 * @return
	 */
	public List<Exampoint> getExampointBySubjectAndDifficulty() {
		List<Exampoint> exampointList = null;
		try {
			int difficulty = UserSession.getCurrent().getDifficultyCode();
			// The difficulty code picks the column that must be above 0; any code other than 1, 2
			// or 3 runs no query and returns null.
			if (difficulty == 1) {
				exampointList = Read_TikuDB
						.getDB(UserSession.getContext())
						.findAll(
								Selector.from(Exampoint.class)
										.where("sku_id", "=",
												UserSession.getCurrent().getSkuCode())
										.and("subject_code", "=",
												UserSession.getCurrent()
														.getSubjectCode())
										.and("parent_id", "=", 0)
										.and("diffculty_level_1", ">", 0)
										.orderBy("serial", false));
			} else if (difficulty == 2) {
				exampointList = Read_TikuDB
						.getDB(UserSession.getContext())
						.findAll(
								Selector.from(Exampoint.class)
										.where("sku_id", "=",
												UserSession.getCurrent().getSkuCode())
										.and("subject_code", "=",
												UserSession.getCurrent()
														.getSubjectCode())
										.and("parent_id", "=", 0)
										.and("diffculty_level_2", ">", 0)
										.orderBy("serial", false));
			} else if (difficulty == 3) {
				exampointList = Read_TikuDB
						.getDB(UserSession.getContext())
						.findAll(
								Selector.from(Exampoint.class)
										.where("sku_id", "=",
												UserSession.getCurrent().getSkuCode())
										.and("subject_code", "=",
												UserSession.getCurrent()
														.getSubjectCode())
										.and("parent_id", "=", 0)
										.and("diffculty_level_3", ">", 0)
										.orderBy("serial", false));
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return exampointList;
	}
	
	/*根据父id查询二级目录的数量*/
	public int getSecondExampointNumByParentid(int parent_id){
		// Counts by running the full second-level query and taking the list size, so its filters
		// and difficulty rules match getExampointByParentid exactly.
		int num = getExampointByParentid(parent_id).size();
		return num;
	}
	
	/*根据父id查询二级目录*/
	public List<Exampoint> getExampointByParentid(int parent_id) {
		List<Exampoint> exampointList = null;
		try {
			int difficulty = UserSession.getCurrent().getDifficultyCode();
			if (difficulty == 1) {
				exampointList = Read_TikuDB
						.getDB(UserSession.getContext())
						.findAll(
								Selector.from(Exampoint.class)
										.where("sku_id", "=",
												UserSession.getCurrent().getSkuCode())
										.and("subject_code", "=",
												UserSession.getCurrent()
														.getSubjectCode())
										.and("parent_id", "=", parent_id)
										.and("diffculty_level_1", ">", 0)
										.orderBy("serial", false));
			} else if (difficulty == 2) {
				exampointList = Read_TikuDB
						.getDB(UserSession.getContext())
						.findAll(
								Selector.from(Exampoint.class)
										.where("sku_id", "=",
												UserSession.getCurrent().getSkuCode())
										.and("subject_code", "=",
												UserSession.getCurrent()
														.getSubjectCode())
										.and("parent_id", "=", parent_id)
										.and("diffculty_level_2", ">", 0)
										.orderBy("serial", false));
			} else if (difficulty == 3) {
				exampointList = Read_TikuDB
						.getDB(UserSession.getContext())
						.findAll(
								Selector.from(Exampoint.class)
										.where("sku_id", "=",
												UserSession.getCurrent().getSkuCode())
										.and("subject_code", "=",
												UserSession.getCurrent()
														.getSubjectCode())
										.and("parent_id", "=", parent_id)
										.and("diffculty_level_3", ">", 0)
										.orderBy("serial", false));
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return exampointList;
	}

	/*根据父id查询三级目录,按id升序排列*/
	public List<Exampoint> getExampointByParentid_sanji(int parent_id) {
		// Same filters as getExampointByParentid, but rows are ordered by ascending id instead of
		// serial.
		List<Exampoint> exampointList = null;
		try {
			int difficulty = UserSession.getCurrent().getDifficultyCode();
			if (difficulty == 1) {
				exampointList = Read_TikuDB
						.getDB(UserSession.getContext())
						.findAll(
								Selector.from(Exampoint.class)
										.where("sku_id", "=",
												UserSession.getCurrent().getSkuCode())
										.and("subject_code", "=",
												UserSession.getCurrent()
														.getSubjectCode())
										.and("parent_id", "=", parent_id)
										.and("diffculty_level_1", ">", 0)
										.orderBy("id", false));
			} else if (difficulty == 2) {
				exampointList = Read_TikuDB
						.getDB(UserSession.getContext())
						.findAll(
								Selector.from(Exampoint.class)
										.where("sku_id", "=",
												UserSession.getCurrent().getSkuCode())
										.and("subject_code", "=",
												UserSession.getCurrent()
														.getSubjectCode())
										.and("parent_id", "=", parent_id)
										.and("diffculty_level_2", ">", 0)
										.orderBy("id", false));
			} else if (difficulty == 3) {
				exampointList = Read_TikuDB
						.getDB(UserSession.getContext())
						.findAll(
								Selector.from(Exampoint.class)
										.where("sku_id", "=",
												UserSession.getCurrent().getSkuCode())
										.and("subject_code", "=",
												UserSession.getCurrent()
														.getSubjectCode())
										.and("parent_id", "=", parent_id)
										.and("diffculty_level_3", ">", 0)
										.orderBy("id", false));
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return exampointList;
	}

	/**
	 * 根据子节点id查询父节点id
	 * 
	 * @param id
	 * @return
	 */
	public int getParentIdBySonId(int id) {
		// 0 is returned both when no point has this id and when the query fails, which a caller
		// cannot tell apart from a real top-level parent.
		int parentId = 0;
		try {
			Exampoint exampoint = Read_TikuDB.getDB(UserSession.getContext()).findFirst(
					Selector.from(Exampoint.class).where("id", "=", id));
			if (exampoint != null) {
				parentId = exampoint.getParent_id();
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return parentId;
	}

	/**
	 * 查询收藏题目所属的一级考点
	 * @return
	 */
	public List<Exampoint> getFirstExampoint() {
		List<Exampoint> exampoints = null;
		try {
			UserTitleCollect_Dao userTitleCollect_Dao = new UserTitleCollect_Dao();
			List<Integer> ids = userTitleCollect_Dao.getFirstExampointId();
			// An empty id list skips the query, so the result stays null rather than becoming an
			// empty list.
			if (ids != null) {
				if (ids.size() > 0) {
					exampoints = Read_TikuDB
							.getDB(UserSession.getContext())
							.findAll(
									Selector.from(Exampoint.class)
											.where("id", "in", ids.toArray())
											.orderBy("id"));
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return exampoints;
	}

	/**
	 * 查询收藏题目所属的二级考点
	 * @return
	 */
	public List<ArrayList<Exampoint>> getSecondExampoint() {
		// One inner list per id group, in the same order as the groups returned by
		// UserTitleCollect_Dao, so index i here matches group i there.
		List<ArrayList<Exampoint>> exampoints = new ArrayList<ArrayList<Exampoint>>();
		try {
			UserTitleCollect_Dao userTitleCollect_Dao = new UserTitleCollect_Dao();
			List<ArrayList<Integer>> ids = userTitleCollect_Dao.getSecondExampointId();
			if (ids != null) {
				// Runs one query per group; for three groups that is three round trips to the
				// database.
				for (int i = 0; i < ids.size(); i++) {
					ArrayList<Exampoint> list = new ArrayList<Exampoint>();
					list = (ArrayList<Exampoint>) Read_TikuDB
							.getDB(UserSession.getContext())
							.findAll(
									Selector.from(Exampoint.class)
											.where("id", "in",
													ids.get(i).toArray()));
					exampoints.add(list);
				}
			}else{
				// A null id source turns the whole result into null, while a query failure returns
				// the groups gathered before it.
				exampoints = null;
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return exampoints;
	}

	/**
	 * 查询错题所属的一级考点
	 * @return
	 */
	public List<Exampoint> getFirstExampointByWrong() {
		// Same flow as getFirstExampoint, but the ids come from the wrong-question records.
		List<Exampoint> exampoints = null;
		try {
			UserTitleWrong_Dao userTitleWrong_Dao = new UserTitleWrong_Dao();
			List<Integer> ids = userTitleWrong_Dao.getFirstExampointId();
			if (ids != null) {
				if (ids.size() > 0) {
					exampoints = Read_TikuDB
							.getDB(UserSession.getContext())
							.findAll(
									Selector.from(Exampoint.class)
											.where("id", "in", ids.toArray())
											.orderBy("id"));
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return exampoints;
	}

	/**
	 * 查询错题所属的二级考点
	 * @return
	 */
	public List<ArrayList<Exampoint>> getSecondExampointByWrong() {
		// Same flow as getSecondExampoint, with groups taken from UserTitleWrong_Dao.
		List<ArrayList<Exampoint>> exampoints = new ArrayList<ArrayList<Exampoint>>();
		try {
			UserTitleWrong_Dao userTitleWrong_Dao = new UserTitleWrong_Dao();
			List<ArrayList<Integer>> ids = userTitleWrong_Dao.getSecondExampointId();
			if (ids != null) {
				for (int i = 0; i < ids.size(); i++) {
					ArrayList<Exampoint> list = new ArrayList<Exampoint>();
					list = (ArrayList<Exampoint>) Read_TikuDB
							.getDB(UserSession.getContext())
							.findAll(
									Selector.from(Exampoint.class)
											.where("id", "in",
													ids.get(i).toArray()));
					exampoints.add(list);
				}
			}else{
				exampoints = null;
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return exampoints;
	}

	/**
	 * 按登录用户的难度和科目查询所有一级考点及其二级考点
	 * @return
	 */
	public HashMap<Exampoint, List<Exampoint>> getExampointMap() {
		// Keys are first-level points and values are their second-level children; a difficulty
		// outside 1 to 3 leaves the map empty before filtering.
		HashMap<Exampoint, List<Exampoint>> map = new HashMap<Exampoint, List<Exampoint>>();
		// 获取难度并组装条件查出数据
		int difficulty = UserSession.getCurrent().getDifficultyCode();
		switch (difficulty) {
		case 1:
			getMap(map, "diffculty_level_1");
			break;
		case 2:
			getMap(map, "diffculty_level_2");
			break;
		case 3:
			getMap(map, "diffculty_level_3");
			break;

		default:
			break;
		}
		
		// 过滤掉章节模拟卷平均正确率超过60%的考点
		List<Integer> zs60_exaponitId_List = new ArrayList<Integer>();
		List<ChapterInfo> chapterInfoList = new ChapterInfoDao().getChapterInfo();
		for (int i = 0; i < chapterInfoList.size(); i++) {
			// Each chapter id selects its type-2 papers through Paper_Dao.
			List<Paper> mnp_ps = new Paper_Dao().getPaperListByChapterCode(chapterInfoList.get(i).getId());
			double rateSum = 0;
			int count = 0;
			for (int j = 0; j < mnp_ps.size(); j++) {
				Paper paper = mnp_ps.get(j);
				Userpaper userpaper = new Userpaper_Dao().findone_nan_pId(paper.getId());
				// Only records with status 3 count. Other records add nothing to either the sum or
				// the count.
				if ((userpaper != null) && (userpaper.getStatus() == 3)) {
					rateSum = rateSum + userpaper.getScore_rate();
					count = count + 1;
				}
			}
			// 试卷可能一个都没有完成，所以这里作此次判断
			if (count != 0 && (rateSum / count) > 60) {
				zs60_exaponitId_List.add(chapterInfoList.get(i).getExampoint_id());
			}
		}
		
		// Removal goes through the iterator so the map can shrink while it is being walked without
		// a ConcurrentModificationException.
		Iterator<Map.Entry<Exampoint, List<Exampoint>>> it = map.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<Exampoint, List<Exampoint>> next = it.next();
			// A first-level point with no children, or a null child list, is dropped whatever its
			// score.
			if (next.getValue() == null || next.getValue().size() == 0) {
				it.remove();
			} else {
				// A point whose id is linked to a chapter averaging above 60 is removed even when
				// it has children.
				if (zs60_exaponitId_List.contains(next.getKey().getId())) {
					it.remove();
				}
			}
		}
		return map;
	}

	/**
	 * Fills map in place, using the column name supplied by getExampointMap so one body serves all
	 * three difficulties.
	 */
	private void getMap(HashMap<Exampoint, List<Exampoint>> map,
			String str_diffculty_level_n) {
		try {
			SecondExampointDao sed = new SecondExampointDao();
			// Ids of second-level points to exclude from every child list.
			List<Integer> seid = sed.getSecondExampointIdByDiamond();
			// First-level points are fetched without ordering, and a HashMap holds no order
			// anyway.
			List<Exampoint> fl = Read_TikuDB.getDB(UserSession.getContext()).findAll(
					Selector.from(Exampoint.class).where("sku_id", "=", UserSession.getCurrent().getSkuCode())
									.and("subject_code", "=", UserSession.getCurrent().getSubjectCode())
									.and("parent_id", "=", 0)
									.and(str_diffculty_level_n, ">", 0));

			for (int i = 0; i < fl.size(); i++) {
				List<Exampoint> sl = new ArrayList<Exampoint>();
				// 没有需要排除的二级考点
				if (seid == null || seid.size() <= 0) {
					sl = Read_TikuDB
							.getDB(UserSession.getContext())
							.findAll(
									Selector.from(Exampoint.class)
											.where("sku_id",
													"=",
													UserSession.getCurrent()
															.getSkuCode())
											.and("subject_code",
													"=",
													UserSession.getCurrent()
															.getSubjectCode())
											.and("parent_id", "=",
													fl.get(i).getId())
											.and(str_diffculty_level_n, ">", 0));
				} else {// 排除这些二级考点
					sl = Read_TikuDB
							.getDB(UserSession.getContext())
							.findAll(
									Selector.from(Exampoint.class)
											.where("sku_id",
													"=",
													UserSession.getCurrent()
															.getSkuCode())
											.and("subject_code",
													"=",
													UserSession.getCurrent()
															.getSubjectCode())
											.and("parent_id", "=",
													fl.get(i).getId())
											.and("id", "NOT IN", seid.toArray())
											.and(str_diffculty_level_n, ">", 0));
				}
				// A child list with no rows is still stored here and is removed later by
				// getExampointMap.
				map.put(fl.get(i), sl);
			}
		} catch (DbException e) {
			// On failure the map keeps the entries added before the exception, so the result can
			// be partial.
			e.printStackTrace();
		}
	}

	/*
	 * 根据id从考点表查询考点
	 */
	public Exampoint getExampoint(int id) {
		Exampoint epo = null;
		try {
			epo = Read_TikuDB.getDB(UserSession.getContext())
					.findFirst(Selector.from(Exampoint.class).where("id", "=", id));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return epo;
	}

	/**
	 * 根据考点id查询考点
	 * @param id
	 * @return
	 */
	public List<Exampoint> getExampointListByExampointId(List<Integer> id) {
		List<Exampoint> res = null;
		try {
			// The OR group keeps only points usable at some difficulty, for example a point with
			// level 1 at 0 but level 3 at 2 still matches.
			res = Read_TikuDB.getDB(UserSession.getContext())
					.findAll(Selector.from(Exampoint.class)
							.where("id", "in", id.toArray())
							.and(WhereBuilder.b("diffculty_level_2", ">", 0)
									.or("diffculty_level_1", ">", 0)
									.or("diffculty_level_3", ">", 0)));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return res;
	}
}
