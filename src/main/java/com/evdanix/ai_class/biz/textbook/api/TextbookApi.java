package com.evdanix.ai_class.biz.textbook.api;

import com.evdanix.ai_class.entity.TextBookEntity;
import com.evdanix.tool_core.net.BaseModel;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The class server's textbook endpoint: the textbooks of a class type for a class student. */
public interface TextbookApi {

    @GET("class/textbook/list")
    Observable<BaseModel<List<TextBookEntity>>> getTextbookList(@Query("classStudentId") long classStudentId,
                                                                @Query("classTypeId") int classTypeId,
                                                                @Query("type") int type);
}
