package com.evdanix.ai_class.api;

import com.evdanix.module_frame.ai_class.ResumeJobIntensionBean;
import com.evdanix.module_frame.ai_class.SchoolInfoBean;
import com.evdanix.tool_core.net.BaseModel;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The class server's endpoints of the class module. */
public interface ClassApiService {

    /** The student's roll card (its number and what was filled in). */
    @GET("class/roll/info")
    Observable<BaseModel<SchoolInfoBean>> getRollInfo(@Query("userId") long userId);

    @FormUrlEncoded
    @POST("class/roll/save")
    Observable<BaseModel<Object>> saveRollInfo(@Field("userId") long userId, @Field("studentId") long studentId,
                                               @Field("name") String name, @Field("levelId") int levelId,
                                               @Field("level") String level, @Field("recommendWork") int recommendWork,
                                               @Field("sid") String sid);

    /** The job the user looks for, null when none is kept. */
    @GET("resume/job/intension")
    Observable<BaseModel<ResumeJobIntensionBean>> getJobIntension(@Query("userId") long userId);

    @FormUrlEncoded
    @POST("resume/job/intension/save")
    Observable<BaseModel<Object>> saveJobIntension(@Field("userId") long userId, @Field("jobLabel") String jobLabel,
                                                   @Field("salary") int salary, @Field("province") String province,
                                                   @Field("provinceId") String provinceId, @Field("city") String city,
                                                   @Field("cityId") String cityId, @Field("cateId") int cateId,
                                                   @Field("sationId") int sationId);

    /** The banners over a SKU's class list. */
    @GET("class/banner/list")
    Observable<BaseModel<java.util.List<com.evdanix.tool_core.entity.BannerEntity>>> getClassBanners(@Query("skuId") long skuId);

    /** How a class's lesson is played today. */
    @GET("class/course/extra")
    Observable<BaseModel<com.evdanix.module_frame.ai_class.CourseExtraInfoBean>> getCourseExtraInfo(
            @Query("classId") int classId, @Query("courseId") int courseId);

    /** The mock exam broadcast of a class's lesson. */
    @GET("class/mock/exam")
    Observable<BaseModel<com.evdanix.ai_class.entity.MockExamBean>> getMockExam(@Query("classId") int classId,
                                                                                @Query("courseId") int courseId);

    /** Asks the class server to open a class that has not begun for the student. */
    @FormUrlEncoded
    @POST("class/open")
    Observable<BaseModel<Object>> openClass(@Field("userId") long userId, @Field("classStudentId") int classStudentId);

    /** Removes an expired class from the user's list. */
    @FormUrlEncoded
    @POST("class/delete")
    Observable<BaseModel<Object>> deleteClass(@Field("userId") long userId, @Field("classStudentId") long classStudentId);

    /** The user's student id and number in the class server. */
    @GET("class/student")
    Observable<BaseModel<com.evdanix.module_frame.ai_class.StudentInfoBean>> getStudentInfo(@Query("userId") long userId);

    /** A class's chapters with the user's kept questions of a list type ("CT" wrong, "SC" collected). */
    @GET("class/qbank/chapters")
    Observable<BaseModel<java.util.List<com.evdanix.ai_class.entity.ClassChapterBeam>>> getQbankChapters(
            @Query("userId") long userId, @Query("classId") int classId, @Query("listType") String listType);

    // The class home's requests
    /** The lessons of a class's teacher dialogue series, as the user sees them. */
    @GET("class/dialogue/list")
    Observable<BaseModel<java.util.ArrayList<com.evdanix.module_frame.ai_class.TeacherDialogueBean>>> getTeacherDialogueList(
            @Query("classId") long classId, @Query("skuId") int skuId, @Query("userId") long userId);

    /** Closes a class's opening notice for the user. */
    @FormUrlEncoded
    @POST("class/home/close")
    Observable<BaseModel<String>> closeClass(@Field("id") long id, @Field("kjId") long kjId, @Field("userId") long userId,
                                             @Field("schemeId") long schemeId);

    /** The insurance of the user's class. */
    @GET("class/home/insurance")
    Observable<BaseModel<com.evdanix.ai_class.ui_new.course_home.bean.InsuranceBean>> getNewInsurance(
            @Query("classId") long classId, @Query("userId") long userId);

    /** A class's newest notice that the user has not read. */
    @GET("class/home/notice")
    Observable<BaseModel<com.evdanix.ai_class.entity.NoticeBean>> getNewNotice(@Query("classId") int classId,
            @Query("skuId") int skuId, @Query("pageSize") int pageSize, @Query("pageNum") int pageNum);

    /** Marks a notice read. */
    @FormUrlEncoded
    @POST("class/home/notice/read")
    Observable<BaseModel<String>> saveNotice(@Field("userId") int userId, @Field("noticeId") int noticeId,
                                             @Field("classId") int classId, @Field("pageNum") int pageNum);

    /** The latest posts of a class's forum. */
    @GET("class/home/bbs")
    Observable<BaseModel<com.evdanix.ai_class.entity.ClassBBSInfoBean>> getClassBBS(@Query("classId") long classId,
            @Query("contentType") int contentType, @Query("length") int length);

    /** A famous teacher's dialogue shown on a class's home. */
    @GET("class/home/dialogue")
    Observable<BaseModel<com.evdanix.module_frame.ai_class.TeacherDialogueBean>> getFamousDialogue(@Query("skuId") long skuId,
            @Query("num") int num, @Query("classId") long classId);

    /** Whether the user may ask to extend a class's service, and how an asking stands. */
    @GET("class/home/extension")
    Observable<BaseModel<com.evdanix.ai_class.entity.ExtensionEntranceBean>> getExtensionEntrance(@Query("userId") int userId,
            @Query("classStudentId") long classStudentId);

    /** Subscribes the user to a class's lesson reminders. */
    @FormUrlEncoded
    @POST("class/home/subscribe")
    Observable<BaseModel<String>> saveUserSubscribe(@Field("classId") long classId, @Field("skuId") int skuId,
                                                    @Field("sectionId") long sectionId, @Field("type") String type);

    /** The services of a class and whether the user has them. */
    @GET("class/home/service")
    Observable<BaseModel<com.evdanix.ai_class.entity.ClassServiceAndStatusBean>> getClassServiceAndStatus(
            @Query("goodsId") long goodsId, @Query("kjId") long kjId, @Query("sku") long sku, @Query("classId") long classId);

    /** A class's mock exams. */
    @GET("class/home/mock")
    Observable<BaseModel<com.evdanix.ai_class.entity.MockExamPackBean>> getMockList(@Query("kjId") long kjId,
            @Query("classId") long classId, @Query("userId") long userId);

    /** A class's dates and service for the user. */
    @GET("class/home/short")
    Observable<BaseModel<com.evdanix.ai_class.entity.ClassShortInfo>> getClassShortInfo(@Query("userId") int userId,
            @Query("skuId") long skuId, @Query("classStudentId") long classStudentId);

    /** A class's few facts for its home. */
    @GET("class/home/little")
    Observable<BaseModel<com.evdanix.ai_class.entity.ClassLittleInfo>> getClassLittleInfo(@Query("classId") long classId);

    /** The student's watch records of class lessons changed since a time. */
    @GET("class/record/list")
    Observable<BaseModel<java.util.List<com.evdanix.ai_class.entity.VideoRecordingBean>>> downloadRecords(
            @Query("studentId") int studentId, @Query("time") long time);

    /** Sends watch records (a JSON list of RecordUploadEntity) up. */
    @FormUrlEncoded
    @POST("class/record/upload")
    Observable<BaseModel<String>> uploadRecords(@Field("userId") int userId, @Field("records") String records);

    /** The student's rank by learning in the class (0: not ranked). */
    @GET("class/report/rank")
    Observable<BaseModel<com.evdanix.ai_class.entity.ClassRankBean>> getLearnRank(@Query("classId") int classId, @Query("userId") long userId);

    /** The class's homework with the student's state of each. */
    @GET("class/report/homework")
    Observable<BaseModel<java.util.List<com.evdanix.ai_class.entity.ClassLearnHWorkBean>>> getHomeworkRecords(
            @Query("classId") int classId, @Query("userId") long userId);

    /** The videos the user watched in the SKU. */
    @GET("video/history/list")
    Observable<BaseModel<java.util.List<com.evdanix.videotransfer.entity.UploadBean>>> getVideoRecords(
            @Query("userId") long userId, @Query("skuId") int skuId);

    /** The question bank papers the student worked in the class, by pages. */
    @GET("class/report/tiku")
    Observable<BaseModel<java.util.List<com.evdanix.ai_class.entity.ClassLearnTkuBean>>> getTikuRecords(
            @Query("classId") int classId, @Query("userId") long userId, @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize);

    /** The user's class certificates. */
    @GET("class/certificate/list")
    Observable<BaseModel<java.util.List<com.evdanix.ai_class.ui.mycertificate.bean.CertificateEntity>>> getCertificates(@Query("userId") long userId);

    /** The lessons of a class the user may cache. */
    @GET("class/cache/courses")
    Observable<BaseModel<java.util.List<com.evdanix.ai_class.entity.CourseBean>>> getCacheCourseList(@Query("userId") int userId,
            @Query("classId") int classId, @Query("classStudentId") int classStudentId, @Query("studentId") int studentId,
            @Query("auditClassId") int auditClassId);

    /** The offline package of a small-class recording (the recording cloud's own address). */
    @GET("record/info")
    retrofit2.Call<com.evdanix.ai_class.entity.MNCCDownInfoBean> getMnccDownInfo(@Query("recordid") String recordId,
            @Query("userid") String userId, @Query("time") String time, @Query("hash") String hash);

    /** The days of a month on which the user signed in. */
    @GET("class/calendar/sign/days")
    Observable<BaseModel<java.util.List<com.evdanix.ai_class.entity.CalendarSignDayBean>>> getCalendarSignDays(
            @Query("userId") long userId, @Query("year") int year, @Query("month") int month);

    /** The lessons of the user's classes in a month. */
    @GET("class/calendar/courses")
    Observable<BaseModel<java.util.List<com.evdanix.ai_class.entity.CalendarCourseBean>>> getCalendarCourses(
            @Query("userId") long userId, @Query("year") int year, @Query("month") int month);

    /** The server's share text for a sign-in streak of the given length. */
    @GET("class/daka/share/content")
    Observable<BaseModel<com.evdanix.ai_class.entity.DakaShareMsgEntity.DakaShareContentEntity>> getDakaShareContent(
            @Query("continuousDays") int continuousDays);

    /** How a lesson plays for a student of a class type. */
    @GET("classes/course/extraInfo")
    Observable<BaseModel<com.evdanix.module_frame.ai_class.CourseExtraInfoBean>> getCourseExtraInfoOfStudent(
            @Query("courseId") int courseId, @Query("classStudentId") int classStudentId, @Query("classTypeId") int classTypeId);

    /** The on-demand player's video id and play pass of a lecture. */
    @GET("classes/course/liveInfo")
    Observable<BaseModel<com.evdanix.ai_class.entity.MengKeLiveInfo>> getMengKeLiveInfo(@Query("userId") long userId,
            @Query("lectureId") long lectureId);

    /** A part of a class video watched, for the study record. */
    @FormUrlEncoded
    @POST("classes/video/progress")
    Observable<BaseModel<Object>> reportVideoProgress(@Field("userId") long userId, @Field("classId") int classId,
            @Field("courseId") long courseId, @Field("watchTime") int watchTime, @Field("videoLength") int videoLength,
            @Field("type") int type, @Field("isBack") boolean isBack);

    /** A lesson's courseware kept offline, for the study record. */
    @FormUrlEncoded
    @POST("classes/courseware/cache")
    Observable<BaseModel<Object>> reportCoursewareCache(@Field("userId") long userId, @Field("baseScheduleUuid") String baseScheduleUuid,
            @Field("courseUuid") String courseUuid, @Field("classScheduleId") int classScheduleId, @Field("type") int type);
}
