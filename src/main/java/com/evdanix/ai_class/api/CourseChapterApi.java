package com.evdanix.ai_class.api;

import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.ClassInterViewBean;
import com.evdanix.ai_class.entity.ClassLearnReportBean;
import com.evdanix.ai_class.entity.ClassShortInfo;
import com.evdanix.ai_class.entity.ProUpParamBean;
import com.evdanix.ai_class.entity.UserReceiveTokenEntity;
import com.evdanix.tool_core.net.BaseModel;
import com.google.gson.JsonObject;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The class server's endpoints of a class's course screens: chapters, red envelopes, report, privileges. */
public interface CourseChapterApi {

    /** A class's chapters with their lessons, as the student sees them (an audited class by its id). */
    @GET("class/chapter/list")
    Observable<BaseModel<List<ChapterBean>>> getChapters(@Query("userId") int userId, @Query("classId") int classId,
            @Query("classStudentId") int classStudentId, @Query("studentId") int studentId,
            @Query("auditClassId") int auditClassId, @Query("type") int type, @Query("skuId") int skuId);

    /** The chapters of another class of the class type, as they stood on the day given (yyyy-MM-dd). */
    @GET("class/chapter/audit")
    Observable<BaseModel<List<ChapterBean>>> getAuditChapters(@Query("classTypeId") int classTypeId,
            @Query("auditClassId") int auditClassId, @Query("classDate") String classDate);

    /** A class's living red envelopes, each with its picture ("url"). */
    @GET("class/living/red")
    Observable<BaseModel<List<JsonObject>>> getLivingRed(@Query("classId") int classId);

    /** Whether the class's placement may be booked. */
    @GET("class/interview/state")
    Observable<BaseModel<ClassInterViewBean>> getInterviewState(@Query("classStudentId") int classStudentId);

    /** The learn report's progress of the user and of the class. */
    @GET("class/report/learn")
    Observable<BaseModel<ClassLearnReportBean>> getLearnReport(@Query("classId") int classId, @Query("skuId") int skuId,
            @Query("baseScheduleUuid") String baseScheduleUuid, @Query("classScheduleId") long classScheduleId,
            @Query("userId") long userId);

    /** A special class's facts for the user: dates, QR pictures, course type and whether the user shared it. */
    @GET("class/special/info")
    Observable<BaseModel<ClassShortInfo>> getSpecialInfo(@Query("classId") int classId, @Query("skuId") int skuId,
            @Query("userId") long userId);

    /** Whether the class has a mock exam entry for the user ("entry" 1). */
    @GET("class/mock/entry")
    Observable<BaseModel<JsonObject>> getMockEntry(@Query("userId") int userId, @Query("classId") int classId,
            @Query("skuId") int skuId);

    /** The class's exclusive privilege state for the user. */
    @GET("class/privilege")
    Observable<BaseModel<ProUpParamBean>> getPrivilege(@Query("classId") int classId, @Query("userId") long userId);

    /** The share token of a class unlocked by sharing. */
    @GET("class/share/token")
    Observable<BaseModel<UserReceiveTokenEntity>> getShareToken(@Query("classStudentId") long classStudentId,
            @Query("userId") int userId);

    /** The other classes of the class type for the user: in progress, ended and audited ones. */
    @GET("class/other/list")
    Observable<BaseModel<com.evdanix.ai_class.entity.OtherClassListBean>> getOtherClasses(@Query("classTypeId") int classTypeId,
            @Query("classId") int classId, @Query("startDate") long startDate, @Query("userId") long userId);
}
