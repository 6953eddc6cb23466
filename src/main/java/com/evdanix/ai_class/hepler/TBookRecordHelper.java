/*
 * Keeps study-record entities in a local greenDAO table and syncs them with the server through a
 * lazily created singleton. Downloads fetch records changed since a time and bulk-upsert them into
 * the table. Uploads first save a local copy and then post the record as a one-element JSON array.
 * Queries match on class id, student id and, for single lookups, book id.
 */
package com.evdanix.ai_class.hepler;

import com.evdanix.ai_class.api.AiClassApi;
import com.evdanix.ai_class.dao.TBookRecordEntityDao;
import com.evdanix.ai_class.entity.TBookRecordEntity;
import com.evdanix.ai_class.entity.TBookUploadEntity;
import com.evdanix.module_frame.ai_class.AiClassFrameHelper;
import com.evdanix.module_frame.ai_class.ClassListBean;
import com.evdanix.tool_core.helper.TimeHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.CommonUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class TBookRecordHelper {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile TBookRecordHelper helper;

    public static TBookRecordHelper getInstance() {
        if (helper == null) {
            synchronized (TBookRecordHelper.class) {
                if (helper == null) {
                    helper = new TBookRecordHelper();
                }
            }
        }
        return helper;
    }

    /**
     * 根据ClassId下载 tbook记录
     */
    public List<TBookRecordEntity> downLoadClassRecord(int classId, long updateTime) {
        // Fetches asynchronously the records updated since updateTime; results reach callers only
        // through the database, and the method always returns null before the request finishes.
        ServiceGenerator.getService(AiClassApi.class).getTBookRecords(classId, updateTime).compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<List<TBookRecordEntity>>() {
                    @Override
                    protected void onSuccess(List<TBookRecordEntity> model) {
                        if (CommonUtils.isNotEmptyList(model)) {
                            // Saves the whole batch in one transaction, replacing rows whose keys
                            // already exist; an empty or null list writes nothing.
                            DBHelper.getInstance().getDaoSession().getTBookRecordEntityDao().insertOrReplaceInTx(model);
                        }
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        super.onException(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }
                });
        return null;
    }

    public void insertRecordToDB(TBookRecordEntity tBookRecordEntity) {
        // Inserts the row, or overwrites the row with the same primary key.
        DBHelper.getInstance().getDaoSession().getTBookRecordEntityDao().insertOrReplace(tBookRecordEntity);
    }

    public TBookRecordEntity getRecordById(int classId, int tBookId, int studentId) {
        QueryBuilder<TBookRecordEntity> queryBuilder = DBHelper.getInstance().getDaoSession().getTBookRecordEntityDao().queryBuilder();
        // All three conditions must match; if several rows match, only the first returned by the
        // query is used.
        queryBuilder.where(TBookRecordEntityDao.Properties.ClassId.eq(classId),
                new WhereCondition[]{TBookRecordEntityDao.Properties.StudyTbookId.eq(tBookId),
                        TBookRecordEntityDao.Properties.StudentId.eq(studentId)});
        List<TBookRecordEntity> list = queryBuilder.list();
        if (CommonUtils.isNotEmptyList(list)) {
            return list.get(0);
        } else {
            return null;
        }

    }

    public List<TBookRecordEntity> getRecordListByClassId(int classId, int studentId) {
        QueryBuilder<TBookRecordEntity> queryBuilder = DBHelper.getInstance().getDaoSession().getTBookRecordEntityDao().queryBuilder();
        queryBuilder.where(TBookRecordEntityDao.Properties.ClassId.eq(classId),
                new WhereCondition[]{TBookRecordEntityDao.Properties.StudentId.eq(studentId)});
        List<TBookRecordEntity> list = queryBuilder.list();
        if (CommonUtils.isNotEmptyList(list)) {
            return list;
        } else {
            // An empty result gives null, not an empty list, so callers must check for null.
            return null;
        }

    }

    /**
     * 上传TBook记录  支持多条上传
     *
     * @param json 记录json字符串
     */
    public void uploadClassRecord(int classId, String json, final MVPModelCallbacks callbacks) {
        // Posts one or more records as a JSON string; callbacks may be null, and the base
        // observer's handling runs before any callback.
        ServiceGenerator.getService(AiClassApi.class).uploadTBookRecords(classId, json).compose(RxSchedulers.<BaseModel<String>>compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(String model) {
                        if (callbacks != null) callbacks.onSuccess(model);
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        super.onException(model);
                        if (callbacks != null) callbacks.onException(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (callbacks != null) callbacks.onError(e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }
                });
    }

    /**
     * 下载最近一周的记录
     */
    public void uploadDBClassRecord(int classId) {
        // Computes a start time 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms (one week) before now,
        // then downloads records updated since then into the database.
        long startTime = TimeHelper.getCurrentTime() - 7 * 24 * 60 * 60 * 1000;
        downLoadClassRecord(classId, startTime);
    }



    /**
     * 上传记录到数据库和网络
     */
    public void uploadRecord(int classId, TBookUploadEntity entity) {
        // Source and platform are both set to 1 on the outgoing entity before it is copied or
        // serialized.
        entity.setSource(1);
        entity.setPlatform(1);
        TBookRecordEntity recordEntity = new TBookRecordEntity();
        recordEntity.setClassId(entity.getClassId());
        recordEntity.setProgress(entity.getProgress());
        recordEntity.setTotalLenght(entity.getTotalLenght());
        recordEntity.setStudentId(entity.getStudentId());
        recordEntity.setStudyTbookId(new Long(entity.getStudyTbookId()));
        // The local row gets the device clock as its update time, not a server time.
        recordEntity.setUpdateTime(System.currentTimeMillis());
        recordEntity.setBookName(entity.getBookName());
        ClassListBean listBean = AiClassFrameHelper.findClassById(entity.getClassId());
        // If the class is not in the local class list, the record is only saved locally, without
        // class number, title or max progress, and nothing is uploaded.
        if (listBean == null) {
            insertRecordToDB(recordEntity);
        } else {
            recordEntity.setClassNo(listBean.getClassNo());
            recordEntity.setTitle(listBean.getClassTypeTitle());
            recordEntity.setMaxProgress(entity.getMaxProgress());
            insertRecordToDB(recordEntity);
            // 上传资源record
            List<TBookUploadEntity> entityList = new ArrayList<>();
            entityList.add(entity);
            Gson gson = new Gson();
            String json = gson.toJson(entityList);
            uploadClassRecord(classId, json, null);
        }
    }

}
