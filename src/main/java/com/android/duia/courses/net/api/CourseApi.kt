package com.android.duia.courses.net.api

import com.android.duia.courses.model.CourseItem
import com.android.duia.courses.model.CourseResponse

import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The course server's endpoints. */
interface CourseApi {

    /** The courses suggested in a SKU. */
    @GET("course/suggest")
    fun getSuggestCourses(
        @Query("skuId") skuId: Int,
        @Query("platform") platform: Int
    ): Observable<CourseResponse<ArrayList<CourseItem>>>

    /** Places the user's order for a course. */
    @FormUrlEncoded
    @POST("course/order")
    fun createOrder(
        @Field("courseId") courseId: Int,
        @Field("userId") userId: Long
    ): Observable<CourseResponse<Any>>
}
