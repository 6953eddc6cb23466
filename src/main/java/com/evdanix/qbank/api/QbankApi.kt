package com.evdanix.qbank.api

import com.evdanix.qbank.bean.chapter.TestChapterEntity
import com.evdanix.qbank.bean.home.HomeExamInfosEntity
import com.evdanix.qbank.bean.home.HomeModelInfoEntity
import com.evdanix.qbank.bean.home.HomePointsUpdateEntity
import com.evdanix.qbank.bean.home.HomeSubjectEntity
import com.evdanix.qbank.bean.home.HomeUserInfoEntity
import com.evdanix.qbank.bean.points.TestingPointsEntity
import com.evdanix.qbank.bean.special.SpecialListEntity
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The question bank's HTTP API (base URL: the setting server_base_url). */
interface QbankApi {

    @GET("qbank/subjects")
    fun getSubjects(@Query("skuCode") skuCode: Int): Observable<BaseModel<ArrayList<HomeSubjectEntity>>>

    @GET("qbank/home/models")
    fun getModelInfos(@Query("skuCode") skuCode: Int, @Query("subjectId") subjectId: Long): Observable<BaseModel<ArrayList<HomeModelInfoEntity>>>

    @GET("qbank/home/userInfo")
    fun getUserInfo(@Query("skuCode") skuCode: Int, @Query("subjectId") subjectId: Long,
                    @Query("userId") userId: Long): Observable<BaseModel<HomeUserInfoEntity>>

    @GET("qbank/home/examInfos")
    fun getExamInfos(@Query("skuCode") skuCode: Int, @Query("subjectId") subjectId: Long): Observable<BaseModel<ArrayList<HomeExamInfosEntity>>>

    @GET("qbank/home/pointsUpdate")
    fun getPointsUpdate(@Query("subjectId") subjectId: Long): Observable<BaseModel<HomePointsUpdateEntity>>

    @GET("qbank/home/mockState")
    fun getMockState(@Query("skuCode") skuCode: Int): Observable<BaseModel<MockStateEntity>>

    /** Chapters under parentId, or (with id) that one chapter with its papers. */
    @GET("qbank/chapters")
    fun getChapters(@Query("skuCode") skuCode: Int, @Query("subjectId") subjectId: Long,
                    @Query("parentId") parentId: Long?, @Query("id") id: Long?): Observable<BaseModel<ArrayList<TestChapterEntity>>>

    /** Special-exercise topics under parentId (0 for the top level). */
    @GET("qbank/specials")
    fun getSpecials(@Query("skuCode") skuCode: Int, @Query("subjectId") subjectId: Long,
                    @Query("parentId") parentId: Long): Observable<BaseModel<ArrayList<SpecialListEntity>>>

    /** Knowledge points under parentId (0 for the top level). */
    @GET("qbank/points")
    fun getPoints(@Query("skuCode") skuCode: Int, @Query("subjectId") subjectId: Long,
                  @Query("parentId") parentId: Long): Observable<BaseModel<ArrayList<TestingPointsEntity>>>

    /** Deletes the user's records of a module (type: 8 specials, 21 knowledge points). */
    @FormUrlEncoded
    @POST("qbank/record/reset")
    fun resetRecord(@Field("skuCode") skuCode: Int, @Field("subjectId") subjectId: Long,
                    @Field("type") type: Int, @Field("userId") userId: Long): Observable<BaseModel<Any>>

    /** Whether the sku's mock exams are open (open 1). */
    class MockStateEntity {
        var open: Int = 0
    }

    /** The current sku, as the older callers name it. */
    object SkuConfig {
        @JvmStatic
        fun getSkuId(): Long = com.evdanix.qbank.api.SkuConfig.getSkuCode().toLong()

        @JvmStatic
        fun getSku(): Int = com.evdanix.qbank.api.SkuConfig.getSkuCode()

        @JvmStatic
        fun getSkuCode(): Int = com.evdanix.qbank.api.SkuConfig.getSkuCode()
    }
}
