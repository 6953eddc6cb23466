package com.android.duia.courses.net.api

import com.android.duia.courses.model.CourseItem
import com.android.duia.courses.model.CourseResponse
import com.evdanix.tool_core.entity.BannerEntity
import com.evdanix.tool_core.entity.OpenClassesEntity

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

    /** A SKU's courses on sale of one kind (courseType 1 special, 0 system), or of every kind. */
    @GET("course/list")
    fun getCourses(
        @Query("skuId") skuId: Int,
        @Query("courseType") courseType: Int?
    ): Observable<CourseResponse<ArrayList<CourseItem>>>

    /** The banners of a SKU at a position of the course pages. */
    @GET("course/banner/list")
    fun getBanners(
        @Query("skuId") skuId: Int,
        @Query("position") position: Int
    ): Observable<CourseResponse<ArrayList<BannerEntity>>>

    /** A SKU's open classes, each with the user's subscription state. */
    @GET("course/public/list")
    fun getPublicClasses(
        @Query("skuId") skuId: Int,
        @Query("userId") userId: Long
    ): Observable<CourseResponse<ArrayList<OpenClassesEntity>>>

    /** Subscribes the user to an open class; answers the class's subscriber count. */
    @FormUrlEncoded
    @POST("course/public/subscribe")
    fun subscribeCourse(
        @Field("courseId") courseId: Long,
        @Field("type") type: Int,
        @Field("userId") userId: Long
    ): Observable<CourseResponse<Int>>
}
