/*
 * Hands each request of the offline cache module to the module that serves it: a login request
 * goes to the login screen, a play-record lookup goes to the course record store, and a cached
 * recording or sound file goes to the class players. The methods keep no state between calls; each
 * reads only the app context or the cached item it is given.
 */
package com.evdanix.qbankapp.appqbank.helper;

import android.content.Context;
import android.os.Bundle;

import com.evdanix.ai_class.entity.VideoRecordingBean;
import com.evdanix.ai_class.hepler.AiClassHelper;
import com.evdanix.ai_class.hepler.CourseRecordHelper;
import com.evdanix.frame.SkuHelper;
import com.evdanix.module_frame.ai_class.AiClassFrameHelper;
import com.evdanix.module_frame.offline.ClassDownedBean;
import com.evdanix.module_frame.offline.OfflineCallBack;
import com.evdanix.module_frame.offline.OfflineVideoRecord;
import com.evdanix.tool_core.helper.AppContextHelper;

import java.io.File;

/**
 * The shell's answers to the offline cache module (OfflineFrameHelper.init at the program's
 * start): the login, a cached video's play record, and the players of cached recordings and sound.
 */
public class AQbankOfflineCallBack implements OfflineCallBack {

    @Override
    public void toLogin(Bundle bundle) {
        // The application context is used so that the login screen can be opened from any caller,
        // since QbankInitHelper.open adds FLAG_ACTIVITY_NEW_TASK.
        Context context = AppContextHelper.getContext();
        // The bundle's "type" is passed as the statistics scene and "task" as the position; a
        // missing key arrives as null.
        QbankInitHelper.toLogin(context, (int) SkuHelper.getSkuId(context), bundle.getString("type"), bundle.getString("task"));
    }

    @Override
    public OfflineVideoRecord findVideoRecordById(int classId, long courseId, int studentId) {
        VideoRecordingBean record = CourseRecordHelper.getInstance().getRecordById(classId, courseId, studentId);
        // With no stored record, the module gets null rather than a record at zero progress.
        return record == null ? null : new OfflineVideoRecord(record.getProgress(), record.getMaxProgress());
    }

    /** A CC recording (20) plays its file (mode 1), a Gensee one its folder's record.xml (mode 2). */
    @Override
    public void toRecord(ClassDownedBean bean) {
        // The class id is stored as a string, so a value that is not a number throws
        // NumberFormatException here.
        int classId = Integer.parseInt(bean.getClassID());
        boolean cc = bean.getDownType() == 20;
        // For example, a Gensee folder "/x/123" plays "/x/123/record.xml" on Android.
        String path = cc ? bean.getFilePath() : bean.getFilePath() + File.separator + "record.xml";
        // The parsed class id fills both id arguments, and a class argument of 2 sets the first
        // flag.
        AiClassFrameHelper.playCourseRecord(bean.getClassArg1() == 2, classId, classId, (int) bean.getCourseId(),
                bean.getClassName(), bean.getChapterName(), bean.getCourseName(), 0L, 0L, null, true, cc ? 1 : 2,
                true, path, null, (int) bean.getSkuId(), null);
    }

    @Override
    public void toAudioPlay(ClassDownedBean bean) {
        // The sound player takes the same class id, course, SKU and names as the recording player,
        // with no file path.
        AiClassHelper.playAudioCache(Integer.parseInt(bean.getClassID()), bean.getCourseId(), null, (int) bean.getSkuId(),
                bean.getClassName(), bean.getCourseName(), bean.getChapterName(), null, null, 0L);
    }
}
