/*
 * Reads and writes course chapter lectures (ChaptersLecture) and lecture notes (LectureNotes) in
 * the local greenDAO database. Every method fetches its DAO from SQLiteHelper's DaoSession for the
 * given Context at call time, so the shared instance keeps only the scratch list arr, which the
 * two save methods reuse. Those save methods upsert a list of lectures and then delete the stored
 * rows in the same scope that the list no longer contains. Note records carry IsCache and IsSave
 * flags, which the set methods turn on and the delete methods filter by.
 */
package com.evdanix.video.db;

import android.content.Context;

import com.evdanix.video.bean.ChaptersLecture;
import com.evdanix.video.bean.ChaptersLectureDao;
import com.evdanix.video.bean.LectureNotes;
import com.evdanix.video.bean.LectureNotesDao;
import com.evdanix.video.bean.UserVideoInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 我的课程的dao
 * 
 */
public class ChapterLectureDao {
	/**
	 * Created on the first getInstence call and shared afterwards; recoverInstence clears it so
	 * the next call builds a new one.
	 */
	private static ChapterLectureDao instence;
	/**
	 * Stored rows checked for pruning by saveData and saveDataByCousrseId; overwritten on each
	 * such call.
	 */
	ArrayList<ChaptersLecture> arr;

	public static ChapterLectureDao getInstence() {
		if (null == instence) {
			instence = new ChapterLectureDao();
		}

		return instence;
	}

	public static void recoverInstence() {
		instence = null;
	}

	/**
	 * 删除所有已缓存的课件笔记
	 * 
	 * @param context
	 */
	public void delCacheLectureNotesAll(Context context) {
		AbstractDao<LectureNotes, Long> lectureNotesDao = SQLiteHelper.getHelper(context).getDaoSession().getLectureNotesDao();
		QueryBuilder<LectureNotes> queryBuilder = lectureNotesDao.queryBuilder();
		// Only notes flagged IsCache are removed; the matches are deleted in one transaction, and
		// an empty result skips the delete.
		queryBuilder.where(LectureNotesDao.Properties.IsCache.eq(true));
		ArrayList<LectureNotes> questList = (ArrayList<LectureNotes>) queryBuilder.list();
		if (null != questList && questList.size() > 0) {
			lectureNotesDao.deleteInTx(questList);
		}
	}

	/**
	 * 根据id删除已缓存的课件笔记
	 * 
	 * @param context
	 * @param lecNoteId
	 *            课件笔记id
	 */
	public void delCacheLectureNotesById(Context context, int lecNoteId) {
		AbstractDao<LectureNotes, Long> lectureNotesDao = SQLiteHelper.getHelper(context).getDaoSession().getLectureNotesDao();
		QueryBuilder<LectureNotes> queryBuilder = lectureNotesDao.queryBuilder();
		// Both conditions must hold, so a note with this id that is not flagged IsCache stays.
		// unique() yields null when nothing matches, and the call then does nothing.
		queryBuilder.where(LectureNotesDao.Properties.Id.eq(lecNoteId), LectureNotesDao.Properties.IsCache.eq(true));
		LectureNotes lectureNotes = queryBuilder.unique();
		if (null != lectureNotes) {
			lectureNotesDao.delete(lectureNotes);
		}
	}

	/**
	 * 删除保存下来的课程笔记
	 * 
	 * @param context
	 * 
	 * @param lectureNotes
	 */
	public void delSaveLectureNotes(Context context, LectureNotes lectureNotes) {
		AbstractDao<LectureNotes, Long> lectureNotesDao = SQLiteHelper.getHelper(context).getDaoSession().getLectureNotesDao();

		// Deletes the given entity directly without checking its IsSave or IsCache flags, unlike
		// delSaveLectureNotesById.
		lectureNotesDao.delete(lectureNotes);
	}

	/**
	 * 删除保存下来的课程笔记 根据id
	 * 
	 * @param context
	 * 
	 * @param lecNoteId
	 */
	public void delSaveLectureNotesById(Context context, int lecNoteId) {
		AbstractDao<LectureNotes, Long> lectureNotesDao = SQLiteHelper.getHelper(context).getDaoSession().getLectureNotesDao();
		QueryBuilder<LectureNotes> queryBuilder = lectureNotesDao.queryBuilder();
		// Requires IsSave to be true, so a note that is only cached survives this call.
		queryBuilder.where(LectureNotesDao.Properties.Id.eq(lecNoteId), LectureNotesDao.Properties.IsSave.eq(true));
		LectureNotes lectureNotes = queryBuilder.unique();
		if (null != lectureNotes) {
			lectureNotesDao.delete(lectureNotes);
		}
	}

	/**
	 * 通过id获取id的章节
	 * 
	 * @param context
	 *            上下文
	 * @param id
	 *            章节id
	 * @return
	 */
	public ChaptersLecture getChapterLectureById(Context context, long id) {
		AbstractDao<ChaptersLecture, Long> chaptersLectureDao = SQLiteHelper.getHelper(context).getDaoSession().getChaptersLectureDao();
		QueryBuilder<ChaptersLecture> queryBuilder = chaptersLectureDao.queryBuilder();
		queryBuilder.where(ChaptersLectureDao.Properties.Id.eq(id));
		ArrayList<ChaptersLecture> arr = (ArrayList<ChaptersLecture>) queryBuilder.list();
		// Returns the first match, or null when no row has this id.
		if (null != arr && arr.size() > 0) {
			return arr.get(0);
		} else {
			return null;
		}

	}

	/**
	 * 根据coursePackageId，加载课程类型
	 * 
	 * @param context
	 * @param coursePackageId
	 * @return
	 */
	public List<ChaptersLecture> getData(Context context, int coursePackageId) {
		AbstractDao<ChaptersLecture, Long> chaptersLectureDao = SQLiteHelper.getHelper(context).getDaoSession().getChaptersLectureDao();
		QueryBuilder<ChaptersLecture> queryBuilder = chaptersLectureDao.queryBuilder();
		// Filters on DicCodeId, the column that saveData stamps on each lecture it stores.
		queryBuilder.where(ChaptersLectureDao.Properties.DicCodeId.eq(coursePackageId));
		return queryBuilder.list();
	}

	/**
	 * 根据courseId，加载课程类型
	 * 
	 * @param context
	 * @param coursePackageId
	 * @return
	 */
	public List<ChaptersLecture> getDataByCourseId(Context context, int coursePackageId) {
		AbstractDao<ChaptersLecture, Long> chaptersLectureDao = SQLiteHelper.getHelper(context).getDaoSession().getChaptersLectureDao();
		QueryBuilder<ChaptersLecture> queryBuilder = chaptersLectureDao.queryBuilder();
		// Filters on CourseId, the column that saveDataByCousrseId stamps on each lecture it
		// stores.
		queryBuilder.where(ChaptersLectureDao.Properties.CourseId.eq(coursePackageId));
		return queryBuilder.list();
	}

	/**
	 * 根据课程coureseId查询所有课程笔记
	 * 
	 * @param context
	 * @param courseId
	 * @return
	 */
	public List<LectureNotes> getLectureNotesByCourseId(Context context, int courseId) {
		AbstractDao<LectureNotes, Long> lectureNotesDao = SQLiteHelper.getHelper(context).getDaoSession().getLectureNotesDao();
		QueryBuilder<LectureNotes> queryBuilder = lectureNotesDao.queryBuilder();
		queryBuilder.where(LectureNotesDao.Properties.CourseId.eq(courseId));
		return (ArrayList<LectureNotes>) queryBuilder.list();
	}

	/**
	 * 根据内容编号查询数据
	 * 
	 * @param context
	 * @param lesId
	 * @return
	 */
	public LectureNotes getLectureNotesById(Context context, long lesId) {
		AbstractDao<LectureNotes, Long> lectureNotesDao = SQLiteHelper.getHelper(context).getDaoSession().getLectureNotesDao();
		QueryBuilder<LectureNotes> queryBuilder = lectureNotesDao.queryBuilder();
		queryBuilder.where(LectureNotesDao.Properties.Id.eq(lesId));
		ArrayList<LectureNotes> temp = (ArrayList<LectureNotes>) queryBuilder.list();
		// Returns the first match, or null when no note has this id.
		if (null != temp && temp.size() > 0) {
			return temp.get(0);
		}
		return null;
	}

	/**
	 * 查询缓存状态
	 * 
	 * @param context
	 * @param id
	 * @return
	 */
	public boolean getLectureNotesCacheStateById(Context context, int id) {
		AbstractDao<LectureNotes, Long> lectureNotesDao = SQLiteHelper.getHelper(context).getDaoSession().getLectureNotesDao();
		QueryBuilder<LectureNotes> queryBuilder = lectureNotesDao.queryBuilder();
		queryBuilder.where(LectureNotesDao.Properties.Id.eq(id));
		ArrayList<LectureNotes> temp = (ArrayList<LectureNotes>) queryBuilder.list();
		// A missing note reads as false, the same as a note whose IsCache flag is off, so callers
		// cannot tell the two apart.
		if (null != temp && temp.size() > 0) {
			return temp.get(0).getIsCache();
		}
		return false;
	}

	/**
	 * 查询保存笔记的状态
	 * 
	 * @param context
	 * @param id
	 * @return
	 */
	public boolean getLectureNotesSaveStateById(Context context, long id) {
		AbstractDao<LectureNotes, Long> lectureNotesDao = SQLiteHelper.getHelper(context).getDaoSession().getLectureNotesDao();
		QueryBuilder<LectureNotes> queryBuilder = lectureNotesDao.queryBuilder();
		queryBuilder.where(LectureNotesDao.Properties.Id.eq(id));
		ArrayList<LectureNotes> temp = (ArrayList<LectureNotes>) queryBuilder.list();
		// As with the cache state, a missing note and an unsaved note both return false.
		if (null != temp && temp.size() > 0) {
			return temp.get(0).getIsSave();
		}
		return false;
	}

	/**
	 * 保存课程课件的内容
	 * 
	 * @param context
	 *            上下文
	 * @param chaptersLectures
	 *            课件列表
	 * @param coursePackageId
	 *            课程id
	 */
	public void saveData(Context context, List<ChaptersLecture> chaptersLectures, int coursePackageId) {
		UserVideoInfo userInfo = UserVideoInfoDao.getInstence().getUser(context);
		// Without a stored user the method returns before any write or delete.
		if (null == userInfo) {
			return;
		}
		AbstractDao<ChaptersLecture, Long> chaptersLectureDao = SQLiteHelper.getHelper(context).getDaoSession().getChaptersLectureDao();
		// Ids of the incoming lectures; the pruning pass below deletes stored rows whose id does
		// not map to a value here.
		HashMap<Long, Object> tempChaptersLecture = new HashMap<>();
		// 添加数据
		if (null != chaptersLectures && chaptersLectures.size() > 0) {
			for (ChaptersLecture chaptersLecture : chaptersLectures) {
				if (null != chaptersLecture) {
					tempChaptersLecture.put(chaptersLecture.getId(), chaptersLecture.getChapterName());
					// Each row is stamped with the current user's DicCodeId, not the
					// coursePackageId argument, and is then inserted or overwritten by key.
					chaptersLecture.setDicCodeId(userInfo.getDicCodeId());

					chaptersLectureDao.insertOrReplace(chaptersLecture);
				}
			}
		}

		// 删除无效的课件
		QueryBuilder<ChaptersLecture> queryBuilder = chaptersLectureDao.queryBuilder();
		// Only rows whose DicCodeId equals coursePackageId are candidates for removal. Example: if
		// the incoming ids are 1 and 2 and rows 1, 2 and 3 are stored for this package, row 3 is
		// deleted. A non-null empty list removes every row for the package, while a null list
		// skips pruning entirely.
		queryBuilder.where(ChaptersLectureDao.Properties.DicCodeId.eq(coursePackageId));
		arr = (ArrayList<ChaptersLecture>) queryBuilder.list();
		if (null != arr && null != chaptersLectures) {
			for (ChaptersLecture chaptersLecture : arr) {
				if (null == tempChaptersLecture.get(chaptersLecture.getId())) {
					chaptersLectureDao.delete(chaptersLecture);
				}
			}
		}
	}

	/**
	 * 保存课程课件的内容
	 * 
	 * @param context
	 *            上下文
	 * @param chaptersLectures
	 *            课件列表
	 * @param courseId
	 *            课程id
	 */
	public void saveDataByCousrseId(Context context, List<ChaptersLecture> chaptersLectures, int courseId) {
		UserVideoInfo userInfo = UserVideoInfoDao.getInstence().getUser(context);
		// Same upsert-then-prune flow as saveData, keyed on CourseId: rows are stamped with the
		// user's CourseId, and pruning covers the stored rows whose CourseId equals courseId.
		if (null == userInfo) {
			return;
		}
		AbstractDao<ChaptersLecture, Long> chaptersLectureDao = SQLiteHelper.getHelper(context).getDaoSession().getChaptersLectureDao();
		HashMap<Long, Object> tempChaptersLecture = new HashMap<>();
		// 添加数据
		if (null != chaptersLectures && chaptersLectures.size() > 0) {
			for (ChaptersLecture chaptersLecture : chaptersLectures) {
				if (null != chaptersLecture) {
					tempChaptersLecture.put(chaptersLecture.getId(), chaptersLecture.getChapterName());
					chaptersLecture.setCourseId(userInfo.getCourseId());
					chaptersLectureDao.insertOrReplace(chaptersLecture);
				}
			}
		}

		// 删除无效的课件
		QueryBuilder<ChaptersLecture> queryBuilder = chaptersLectureDao.queryBuilder();
		queryBuilder.where(ChaptersLectureDao.Properties.CourseId.eq(courseId));
		arr = (ArrayList<ChaptersLecture>) queryBuilder.list();
		if (null != arr && null != chaptersLectures) {
			for (ChaptersLecture chaptersLecture : arr) {
				if (null == tempChaptersLecture.get(chaptersLecture.getId())) {
					chaptersLectureDao.delete(chaptersLecture);
				}
			}
		}
	}

	/**
	 * 保存某课件的笔记
	 * 
	 * @param context
	 *            上下文
	 * @param lectureNotes
	 *            课件笔记
	 */
	public void saveLectureNotes(Context context, LectureNotes lectureNotes) {
		AbstractDao<LectureNotes, Long> lectureNotesDao = SQLiteHelper.getHelper(context).getDaoSession().getLectureNotesDao();
		// insertOrReplace inserts a new note or overwrites the row with the same key, whatever its
		// flags.
		lectureNotesDao.insertOrReplace(lectureNotes);

	}

	/**
	 * 设置下载
	 * 
	 * @param context
	 *            上下文
	 * @param id
	 *            章节id
	 */
	public void setDownFinishedById(Context context, long id) {
		AbstractDao<ChaptersLecture, Long> chaptersLectureDao = SQLiteHelper.getHelper(context).getDaoSession().getChaptersLectureDao();
		QueryBuilder<ChaptersLecture> queryBuilder = chaptersLectureDao.queryBuilder();
		queryBuilder.where(ChaptersLectureDao.Properties.Id.eq(id));
		// Read-modify-write: the first matching row gets IsDownloadFinish set and is written back,
		// and no match means nothing changes.
		ArrayList<ChaptersLecture> arr = (ArrayList<ChaptersLecture>) queryBuilder.list();
		if (null != arr && arr.size() > 0) {
			ChaptersLecture chaptersLecture = arr.get(0);
			chaptersLecture.setIsDownloadFinish(true);
			chaptersLectureDao.insertOrReplace(chaptersLecture);
		}
	}

	/**
	 * 设置课程笔记缓存的状态
	 * 
	 * @param context
	 * @param lesId
	 */
	public void setLectureNotesCacheStateById(Context context, int lesId) {
		AbstractDao<LectureNotes, Long> lectureNotesDao = SQLiteHelper.getHelper(context).getDaoSession().getLectureNotesDao();
		QueryBuilder<LectureNotes> queryBuilder = lectureNotesDao.queryBuilder();
		queryBuilder.where(LectureNotesDao.Properties.Id.eq(lesId));
		ArrayList<LectureNotes> temp = (ArrayList<LectureNotes>) queryBuilder.list();
		if (null != temp && temp.size() > 0) {
			// Sets the flag on the loaded entity and writes it back, keeping IsSave and every
			// other field as loaded; a missing id changes nothing.
			temp.get(0).setIsCache(true);
			lectureNotesDao.insertOrReplace(temp.get(0));
		}

	}

	/**
	 * 设置保存笔记的状态
	 * 
	 * @param context
	 * @param lesId
	 */
	public void setLectureNotesSaveStateById(Context context, int lesId) {
		AbstractDao<LectureNotes, Long> lectureNotesDao = SQLiteHelper.getHelper(context).getDaoSession().getLectureNotesDao();
		QueryBuilder<LectureNotes> queryBuilder = lectureNotesDao.queryBuilder();
		queryBuilder.where(LectureNotesDao.Properties.Id.eq(lesId));
		ArrayList<LectureNotes> temp = (ArrayList<LectureNotes>) queryBuilder.list();
		if (null != temp && temp.size() > 0) {
			// Same read-modify-write as the cache flag, here turning on IsSave only.
			temp.get(0).setIsSave(true);
			lectureNotesDao.insertOrReplace(temp.get(0));
		}

	}

	/**
	 * 更细笔记的内容
	 * 
	 * @param context
	 * @param lectureNotes
	 */
	public void updateLectureNotes(Context context, LectureNotes lectureNotes) {
		AbstractDao<LectureNotes, Long> lectureNotesDao = SQLiteHelper.getHelper(context).getDaoSession().getLectureNotesDao();
		// update rewrites only the existing row identified by the entity's key, whereas
		// saveLectureNotes can also insert.
		lectureNotesDao.update(lectureNotes);

	}

	/**
	 * 查询所有课程笔记
	 * 
	 * @param context
	 * @return
	 */
	public List<LectureNotes> getData(Context context) {
		AbstractDao<LectureNotes, Long> lectureNotesDao = SQLiteHelper.getHelper(context).getDaoSession().getLectureNotesDao();
		QueryBuilder<LectureNotes> queryBuilder = lectureNotesDao.queryBuilder();
		// No condition: returns every stored note, unlike the getData overload, which filters
		// lectures by DicCodeId.
		return (ArrayList<LectureNotes>) queryBuilder.list();
	}

}
