/*
 * Stores and looks up per-user, per-lecture viewing records (UploadBean rows) through a greenDAO
 * DAO taken from SQLiteHelper's session for the caller's Context. Writes go through add, which
 * merges with an existing row for the same user and lecture, and through bulk updates that change
 * the isUpdate flag or reassign rows stored with user id 0. Most reads filter by user plus a
 * course, lecture or sku id, and sort by UPDATE_TIME descending so that element 0 is the most
 * recent record. Apart from the lazily created singleton no state is kept, and each database
 * method fetches the DAO again from the Context it is given.
 */
package com.evdanix.video.db;

import android.content.Context;
import android.util.Log;

import com.evdanix.frame.AccountManager;
import com.evdanix.video.bean.UploadBean;
import com.evdanix.video.bean.UploadBeanDao.Properties;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * One shared instance is reached through getInstance; the class holds no other fields, so each
 * method depends only on its arguments and the database.
 */
public class UploadBeanDao {
    /**
     * Created on the first getInstance call and cleared again by recoverInstance.
     */
    private static UploadBeanDao instance;

    /**
     * Returns the same object until recoverInstance clears it, after which the next call builds a
     * new one.
     */
    public static UploadBeanDao getInstance() {
        if (instance==null) {
            instance=new UploadBeanDao();
        }
        return instance;
    }

    /**
     * Drops only the Java object; the stored rows are untouched, and the next getInstance call
     * creates a fresh instance.
     */
    public static void recoverInstance() {
        instance = null;
    }
    /**
     * 添加数据
     */
    public void add(Context context, UploadBean uploadBean) {
        // The DAO is obtained before the try block, so a failure while getting it is not caught
        // here and reaches the caller.
        AbstractDao dao = SQLiteHelper.getHelper(context).getDaoSession().getUploadBeanDao();
        try {
           
            Map<String, Object> map = new HashMap<>();
            map.put("userId", uploadBean.getUserId());
            map.put("lectureId", uploadBean.getLectureId());
            QueryBuilder<UploadBean> qb = dao.queryBuilder();
            // The user id and lecture id pair is what add treats as a record's identity; if
            // several rows match, the kept values come from the first row the query returns, which
            // has no set order.
            qb.where(Properties.UserId.eq(uploadBean.getUserId()), Properties.LectureId.eq(uploadBean.getLectureId()));
            List<UploadBean> list = qb.list();
            if (list != null && list.size() > 0) {//已经存在：沿用已存的观看日期、skuId 和播放进度后再更新
                uploadBean.setWatchDate(list.get(0).getWatchDate());
                uploadBean.setSkuId(list.get(0).getSkuId());
                uploadBean.setTimeProgress(list.get(0).getTimeProgress());
                // greenDAO's update writes by the entity's primary key, so the key held by the
                // incoming bean decides which row is changed.
                dao.update(uploadBean);
            } else {
                // With no row for this user and lecture, insertOrReplace adds the bean, or
                // replaces a row that has the same primary key.
                dao.insertOrReplace(uploadBean);
            }
        } catch (Exception e) {
            Log.e("UploadBeanDao",e.toString()+"ddd");
            e.printStackTrace();
        }

    }


    /**
     * 删除数据  根据updatetime 找出来，删除掉
     * @param updateTime
     * @param context
     */
    public void delUploadBean(long updateTime, Context context){
        AbstractDao dao =
                SQLiteHelper.getHelper(context).getDaoSession().getUploadBeanDao();
        QueryBuilder<UploadBean> qb = dao.queryBuilder();
        // Matches the update time exactly; when no row matches, nothing is deleted.
        qb.where(Properties.UpdateTime.eq(updateTime));
        List<UploadBean> list = qb.list();
        if (list != null && list.size() > 0) {
            // deleteInTx removes all matched rows in a single transaction.
            dao.deleteInTx(list);
        }
    }


    /**
     * Deletes the lecture's rows for every user, unlike most lookups here, which also filter by
     * user id.
     */
    public void delUploadBeanByLectureId(int lectureId, Context context) {
        AbstractDao dao =
                SQLiteHelper.getHelper(context).getDaoSession().getUploadBeanDao();
        QueryBuilder<UploadBean> qb = dao.queryBuilder();
        qb.where(Properties.LectureId.eq(lectureId));
        List<UploadBean> list = qb.list();
        if (list != null && list.size() > 0) {
            dao.deleteInTx(list);
        }

    }


    /**
     * 根据 isUpdate 查询数据
     *
     * @param context
     * @param isUpdate
     */
    public List<UploadBean> findAllUpdateData(Context context, int isUpdate) {
        AbstractDao dao = SQLiteHelper.getHelper(context).getDaoSession().getUploadBeanDao();
        //dao的条件查询
        QueryBuilder<UploadBean> queryBuilder =
                dao.queryBuilder();
        // Returns matching rows of all users; greenDAO's list gives an empty list when nothing
        // matches.
        queryBuilder.where(Properties.IsUpdate.eq(isUpdate));
        //查询方式  list();

        return queryBuilder.list();
    }


    /**
     * 获取所有得数据
     *
     * @param context
     */

    public List<UploadBean> findAllUploadBean(Context context) {
        // Loads every row of the table, with no filter and no ordering.
        return SQLiteHelper.getHelper(context).getDaoSession().getUploadBeanDao().queryBuilder().list();
    }


    /**
     * 根据课程ID获取最新的观看
     * 降序排列
     * 值获取某个用户的
     */
    public List<UploadBean> findAllUploadBeanByCourseId(Context context,List<Integer> courseId,int userId) {
        QueryBuilder<UploadBean> qb=SQLiteHelper.getHelper(context).getDaoSession().getUploadBeanDao().queryBuilder();
        // The raw order string names the database column directly, so it has to match the column
        // name greenDAO generated for the update time.
        qb.orderRaw("UPDATE_TIME desc");//根据时间降序排列
        //同时满足两个条件
        qb.where(Properties.UserId.eq(userId),Properties.CourseId.in(courseId));
        return qb.list();
    }


    /**
     * 根据课程id获取
     *
     * @param context
     * @param courseId
     * @param userId
     */
    public UploadBean findByCourseId(Context context, int courseId, int userId) {
        QueryBuilder<UploadBean> qb = SQLiteHelper.getHelper(context).getDaoSession().getUploadBeanDao().queryBuilder();
        qb.orderRaw("UPDATE_TIME desc");
        qb.where(Properties.UserId.eq(userId), Properties.CourseId.eq(courseId));
        List<UploadBean> list = qb.list();
        if (list != null && list.size() > 0) {
            // Element 0 is the newest record for this user and course; null is returned when the
            // user has none.
            return list.get(0);
        }
        return null;
    }


    /**
     * Uses the account id from AccountManager, cast to int, and counts its rows by loading them
     * all and taking the list size.
     */
    public int  findByUserIdCount(Context context){
        QueryBuilder<UploadBean> qb = SQLiteHelper.getHelper(context).getDaoSession().getUploadBeanDao().queryBuilder();
        qb.where(Properties.UserId.eq((int) AccountManager.getUserId()));
        return qb.list().size();
    }


    /**
     * 按照UPDATE_TIME倒序排列，获取第一个元素
     */
    public UploadBean findLastOne(Context context) {
        QueryBuilder<UploadBean> qb =
                SQLiteHelper.getHelper(context).getDaoSession().getUploadBeanDao().queryBuilder();
        // No filter is applied, so the result is the most recently updated row across all users
        // and lectures.
        qb.orderRaw("UPDATE_TIME desc");
        List<UploadBean> list = qb.list();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * 获取最后的一个的 根据课程id
     */
    public UploadBean findLastOneByCourseId(Context context, List<?> courseId, int userId) {
        AbstractDao dao = SQLiteHelper.getHelper(context).getDaoSession().getUploadBeanDao();
        //拼接 IN 占位符（结果未被使用）
        StringBuilder stringBuilder = new StringBuilder(" IN (");
        SqlUtils.appendPlaceholders(stringBuilder, courseId.toArray().length);
        stringBuilder.append(')');
        QueryBuilder<UploadBean> qb = dao.queryBuilder();
        //同时满足两个条件  根据课程  和根据当前uid
        qb.orderDesc(Properties.UpdateTime);
        qb.where(Properties.UserId.eq(userId), Properties.CourseId.in(courseId));
        List<UploadBean> list = qb.list();
        // Returns the newest record among all listed courses for the user; for example, course ids
        // [3, 7] with rows updated at 100 (course 3) and 250 (course 7) yield the course 7 row.
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }


    /**
     * 根据LectureId获取 取一个 最新的 根据用户id
     * @param context
     * @param lectureId
     * @param CurrUid
     */
    public UploadBean findLastOneByLectureId(Context context, long lectureId, int CurrUid) {
        QueryBuilder<UploadBean> qb =
                SQLiteHelper.getHelper(context).getDaoSession().getUploadBeanDao().queryBuilder();
        qb.orderRaw("UPDATE_TIME desc");//根据时间降序排列
        //同时满足两个条件
        qb.where(Properties.UserId.eq(CurrUid), Properties.LectureId.eq(lectureId));
        List<UploadBean> list = qb.list();
        if (list != null && list.size() > 0) {
            // The newest row for this user and lecture, or null when there is none.
            return list.get(0);
        }
        return null;
    }


    /**
     * 获取最后的观看记录 --》获取到   全部
     * @param context
     * @param CurrUid
     */
    public List<UploadBean> findListUploadBean(Context context, int CurrUid) {
        QueryBuilder<UploadBean> qb = SQLiteHelper.getHelper(context).getDaoSession().getUploadBeanDao().queryBuilder();
        qb.orderRaw("UPDATE_TIME desc");//根据时间降序排列
        //同时满足两个条件
        qb.where(Properties.UserId.eq(CurrUid), Properties.Title.isNotNull());
        List<UploadBean> list = qb.list();
        return list;
    }

    /**
     * Same history list as findListUploadBean, narrowed to one sku id.
     */
    public List<UploadBean> findListUploadBeanBySkuId(Context context, int CurrUid,int skuId) {
        //SkuId
        //  UserId
        QueryBuilder<UploadBean> qb = SQLiteHelper.getHelper(context).getDaoSession().getUploadBeanDao().queryBuilder();
        qb.orderRaw("UPDATE_TIME desc");//根据时间降序排列
        //同时满足三个条件
        qb.where(Properties.UserId.eq(CurrUid), Properties.SkuId.eq(skuId),Properties.Title.isNotNull());
        List<UploadBean> list = qb.list();
        return list;
    }


    /**
     * 根据课节id和用户id查询
     * @param lectureId
     * @param userId
     * @param context
     */
    public UploadBean findUploadBeanByLectureId(long lectureId, int userId, Context context) {
        QueryBuilder<UploadBean> qb = SQLiteHelper.getHelper(context).getDaoSession().getUploadBeanDao().queryBuilder();
        qb.orderRaw("UPDATE_TIME desc");
        qb.where(Properties.LectureId.eq(lectureId), Properties.UserId.eq(userId));
        // limit(1) keeps the result to at most one row, so unique() returns the newest match or
        // null instead of failing when several rows match.
        qb.limit(1);
        return qb.unique();
    }


    /**
     * 将指定用户和课节的记录的 isUpdate 改为给定值
     * @param LectureId
     * @param CurrUid
     * @param context
     */
    public void updateUploadBean(long LectureId, int CurrUid, int isUpdate, Context context) {
        AbstractDao dao =
                SQLiteHelper.getHelper(context).getDaoSession().getUploadBeanDao();
        QueryBuilder<UploadBean> qb = dao.queryBuilder();
        qb.where(Properties.UserId.eq(CurrUid), Properties.LectureId.eq(LectureId));
        List<UploadBean> list = qb.list();
        if (list != null && list.size() > 0) {
            for (UploadBean bean :
                    list) {
                // Only isUpdate is changed in memory; updateInTx then writes all the beans back in
                // one transaction.
                bean.setIsUpdate(isUpdate);
            }
            dao.updateInTx(list);
        }
    }


    /**
     * 把 userId 为 0 的记录更新为当前 userid
     * @param CurrUid
     * @param context
     */
    public void updateUploadBeanUserId( int CurrUid, Context context) {
        AbstractDao dao =
                SQLiteHelper.getHelper(context).getDaoSession().getUploadBeanDao();
        QueryBuilder<UploadBean> qb = dao.queryBuilder();
        // Every row stored with user id 0 is handed to CurrUid; rows that already carry another
        // user id are left alone.
        qb.where(Properties.UserId.eq(0));
        List<UploadBean> list = qb.list();
        if (list != null && list.size() > 0) {
            for (UploadBean bean : list) {
                bean.setUserId(CurrUid);
            }
            dao.updateInTx(list);
        }
    }

    /**
     * Counts rows of any user whose watch date string equals watchDate exactly, so the argument
     * must use the same format as the stored dates; the result is 0 when none match.
     */
    public int getWatchTodayVideoNum(Context context,String watchDate){
        QueryBuilder<UploadBean> qb = SQLiteHelper.getHelper(context).getDaoSession().getUploadBeanDao().queryBuilder();
        qb.where(Properties.WatchDate.eq(watchDate));
        List<UploadBean> list = qb.list();
        return list!=null?list.size():0;
    }


    /**
     * Each bean goes through add on its own, so each one is merged with its own existing row; a
     * failure on one bean is swallowed inside add and the loop moves on to the next.
     */
    public void saveData(Context context, List<UploadBean> mlist) {
        for (UploadBean uploadBean :
                mlist) {
            add(context, uploadBean);
        }
    }

    /**
     * 查询某个用户的全部数据（去重），按更新时间排序
     * @param context
     * @param userId
     */
    public List<UploadBean> findAllUploadBean(Context context,int userId) {
        QueryBuilder<UploadBean> qb =
                SQLiteHelper.getHelper(context).getDaoSession().getUploadBeanDao().queryBuilder();
        // Oldest first, unlike the newest-first lists elsewhere in this class.
        qb.orderAsc(Properties.UpdateTime);//按更新时间排列
        qb.where(Properties.UserId.eq(userId));
        // distinct turns the query into SELECT DISTINCT over the entity's columns.
        qb.distinct();
        return qb.list();
    }


    /**
     * 根据某个用户的最新的观看
     * @param context
     * @param CurrUid
     * @param limt
     */
    public List<UploadBean> findListUploadBean(Context context,int CurrUid, int limt) {
        QueryBuilder<UploadBean> qb = SQLiteHelper.getHelper(context).getDaoSession().getUploadBeanDao().queryBuilder();
        qb.orderRaw("UPDATE_TIME desc");//根据时间降序排列
        //同时满足两个条件
        qb.where(Properties.UserId.eq(CurrUid), Properties.Title.isNotNull());
        // limt caps the count; for example, limt 5 with 12 matching rows returns the 5 newest.
        qb.limit(limt);
        List<UploadBean> list = qb.list();
        return list;
    }


    public int getWatchTodayVideoNum(Context context,String watchDate,int userId){
        QueryBuilder<UploadBean> qb = SQLiteHelper.getHelper(context).getDaoSession().getUploadBeanDao().queryBuilder();
        // Same exact-string date count as the other overload, restricted to one user.
        qb.where( Properties.WatchDate.eq(watchDate), Properties.UserId.eq(userId));
        List<UploadBean> list = qb.list();
        return list!=null?list.size():0;
    }

    /**
     *根据userId courseId
     * @param context
     * @param courseId
     * @param CurrUid
     */
    public List<UploadBean> findAllUploadBean(Context context,List<Integer> courseId,int CurrUid) {
        QueryBuilder<UploadBean> qb = SQLiteHelper.getHelper(context).getDaoSession().getUploadBeanDao().queryBuilder();
        qb.orderRaw("UPDATE_TIME desc");//根据时间降序排列
        //同时满足两个条件
        qb.where(Properties.UserId.eq(CurrUid), Properties.CourseId.in(courseId));
        qb.distinct();
        return qb.list();
    }


    /**
     * 根据用户和资源id
     * @param context
     * @param userId
     * @param limt
     * @param skuId
     */
    public List<UploadBean> findListUploadBeanBySkuId(Context context, int userId,  int limt,int skuId) {
        //SkuId
        //  UserId
        QueryBuilder<UploadBean> qb = SQLiteHelper.getHelper(context).getDaoSession().getUploadBeanDao().queryBuilder();
        qb.orderRaw("UPDATE_TIME desc");//根据时间降序排列
        //同时满足三个才能取到

        qb.where( Properties.UserId.eq(userId), Properties.SkuId.eq(skuId),Properties.Title.isNotNull());
        // As in the two-argument version, rows need a non-null title, and at most limt of the
        // newest are returned.
        qb.limit(limt);
        List<UploadBean> list = qb.list();
        return list;
    }


    /**
     * 获取某个ccid 下的最后一次更新
     * @param context
     * @param ccid
     */
    public UploadBean findLastOneByCourseId(Context context, int ccid){
        QueryBuilder<UploadBean> qb = SQLiteHelper.getHelper(context).getDaoSession().getUploadBeanDao().queryBuilder();
        qb.orderRaw("UPDATE_TIME desc");//根据时间降序排列
        // No user filter is applied, so the newest row for this course across all users is
        // returned.
        qb.where(Properties.CourseId.eq(ccid));
        List<UploadBean> list = qb.list();
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * 根据课程id 用户id  获取
     */
    public UploadBean findLastOneByCourseId(Context context, int ccId, int userId) {
        //根据课程
        //看上次看的时间是多少
        QueryBuilder<UploadBean> qb =
                SQLiteHelper.getHelper(context).getDaoSession().getUploadBeanDao().queryBuilder();
        qb.orderRaw("UPDATE_TIME desc");//根据时间降序排列
        //同时满足两个条件
        qb.where(Properties.UserId.eq(userId), Properties.CourseId.eq(ccId));
        List<UploadBean> list = qb.list();
        if (list != null && list.size() > 0) {
            // Element 0 is the newest row for this user and course, or null when the user has
            // none.
            return list.get(0);
        }
        return null;
    }


    /**
     * 获取所有的数据
     * @param context
     */
    public int findall(Context context) {
        // Counts all rows by loading the whole table into memory and taking the list size.
        return SQLiteHelper.getHelper(context).getDaoSession().getUploadBeanDao().queryBuilder().list().size();
    }

    /**
     * 根据lectureid 查询
     *
     * @param context
     * @param lectureid
     */
    public UploadBean getByLectureId(Context context, int lectureid) {
        QueryBuilder<UploadBean> qb = SQLiteHelper.getHelper(context).getDaoSession().getUploadBeanDao().queryBuilder();
        qb.where(Properties.LectureId.eq(lectureid));
        // No ordering is set, so when several users have rows for this lecture, which row comes
        // back depends on the database.
        qb.limit(1);
        return qb.unique();
    }

    /**
     * 取出最后的uploadupdatetime
     */
    public long getUploadUpdateTime(Context context, int isUpdate, int userId) {
        // Stays 0 when the user has no row with this isUpdate value, so 0 is the result callers
        // get for none.
        long updatetime = 0;
        QueryBuilder<UploadBean> qb = SQLiteHelper.getHelper(context).getDaoSession().getUploadBeanDao().queryBuilder();
        qb.orderRaw("UPDATE_TIME desc");

        qb.where(Properties.IsUpdate.eq(isUpdate), Properties.UserId.eq(userId));
        List<UploadBean> list = qb.list();
        if (list != null && list.size() > 0) {
            // Rows come newest first, so element 0 carries the largest update time; for example,
            // times 100 and 250 give 250.
            return list.get(0).getUpdateTime();
        }
        return updatetime;
    }

    /**
     * 获取全部数据（去重），按时间降序排列
     * @param context
     */
    public List<UploadBean> findAllUploadBeaneq(Context context) {
        QueryBuilder<UploadBean> qb =
                SQLiteHelper.getHelper(context).getDaoSession().getUploadBeanDao().queryBuilder();
        qb.orderRaw("UPDATE_TIME desc");

        // Same SELECT DISTINCT as above, over the whole table and newest first.
        qb.distinct();
        return qb.list();
    }




    /**
     * Returns the user's whole course history newest first, rather than just the first row as
     * findByCourseId does; the list is empty when none match.
     */
    public List<UploadBean> getUploadByCourseId(Context context, int courseId, int userid) {
        QueryBuilder<UploadBean> qb =
                SQLiteHelper.getHelper(context).getDaoSession().getUploadBeanDao().queryBuilder();
        qb.orderRaw("UPDATE_TIME desc");
        qb.where(Properties.UserId.eq(userid), Properties.CourseId.eq(courseId));
        return qb.list();
    }

    public List<UploadBean> getUploadByLectureId(Context context, int lectureid) {
        QueryBuilder<UploadBean> qb =
                SQLiteHelper.getHelper(context).getDaoSession().getUploadBeanDao().queryBuilder();
        // All users' rows for the lecture, in no set order.
        qb.where(Properties.LectureId.eq(lectureid));
        return qb.list();
    }
}
