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

    /** The lessons of a class's teacher dialogue series. */
    @GET("class/dialogue/list")
    Observable<BaseModel<java.util.ArrayList<com.evdanix.module_frame.ai_class.TeacherDialogueBean>>> getTeacherDialogueList(
            @Query("classId") int classId, @Query("skuId") int skuId);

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

    /** The user's class certificates. */
    @GET("class/certificate/list")
    Observable<BaseModel<java.util.List<com.evdanix.ai_class.ui.mycertificate.bean.CertificateEntity>>> getCertificates(@Query("userId") long userId);
}
