package com.evdanix.ai_class.api;

import com.evdanix.ai_class.entity.TBookRecordEntity;
import com.evdanix.tool_core.net.BaseModel;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The class server's reading records: textbooks and courseware. */
public interface AiClassApi {

    /** A class's textbook records changed since the time. */
    @GET("class/tbook/records")
    Observable<BaseModel<List<TBookRecordEntity>>> getTBookRecords(@Query("classId") int classId, @Query("updateTime") long updateTime);

    /** Textbook records, as a JSON list. */
    @FormUrlEncoded
    @POST("class/tbook/records/upload")
    Observable<BaseModel<String>> uploadTBookRecords(@Field("classId") int classId, @Field("json") String json);

    /** A courseware record of a lesson. */
    @FormUrlEncoded
    @POST("class/courseware/record/upload")
    Observable<BaseModel<Object>> uploadCoursewareRecord(@Field("userId") int userId, @Field("classId") int classId,
                                                        @Field("courseId") int courseId, @Field("studentId") int studentId,
                                                        @Field("progress") int progress, @Field("courseName") String courseName,
                                                        @Field("chapterName") String chapterName);
}
