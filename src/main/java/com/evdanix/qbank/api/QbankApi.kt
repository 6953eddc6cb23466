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

    /** Chapters under parentId, or (with id) that one chapter with its papers; with the user's titles done. */
    @GET("qbank/chapters")
    fun getChapters(@Query("skuCode") skuCode: Int, @Query("subjectId") subjectId: Long,
                    @Query("parentId") parentId: Long?, @Query("id") id: Long?,
                    @Query("userId") userId: Long): Observable<BaseModel<ArrayList<TestChapterEntity>>>

    /** Special-exercise topics under parentId (0 for the top level). */
    @GET("qbank/specials")
    fun getSpecials(@Query("skuCode") skuCode: Int, @Query("subjectId") subjectId: Long,
                    @Query("parentId") parentId: Long, @Query("userId") userId: Long): Observable<BaseModel<ArrayList<SpecialListEntity>>>

    /** Knowledge points under parentId (0 for the top level). */
    @GET("qbank/points")
    fun getPoints(@Query("skuCode") skuCode: Int, @Query("subjectId") subjectId: Long,
                  @Query("parentId") parentId: Long, @Query("userId") userId: Long): Observable<BaseModel<ArrayList<TestingPointsEntity>>>

    /** Deletes the user's records of a module (type: 8 specials, 21 knowledge points). */
    @FormUrlEncoded
    @POST("qbank/record/reset")
    fun resetRecord(@Field("skuCode") skuCode: Int, @Field("subjectId") subjectId: Long,
                    @Field("type") type: Int, @Field("userId") userId: Long): Observable<BaseModel<Any>>


    // The answer screen
    /** A paper with its parts and titles: by paper id, or the paper of a knowledge point. */
    @GET("qbank/answer/paper")
    fun getPaper(@Query("paperId") paperId: Long?, @Query("pointId") pointId: String?): Observable<BaseModel<com.evdanix.qbank.bean.answer.PaperEntity>>

    /** What the user handed in or saved for a user paper. */
    @GET("qbank/answer/record")
    fun getAnswerRecord(@Query("userPaperId") userPaperId: String, @Query("userId") userId: Long): Observable<BaseModel<AnswerRecord>>

    /** Hands in (status 100) or saves (status 2) the user's answers of a paper. */
    @FormUrlEncoded
    @POST("qbank/answer/submit")
    fun submitPaper(@retrofit2.http.FieldMap fields: Map<String, @JvmSuppressWildcards Any>): Observable<BaseModel<com.evdanix.qbank.bean.answer.PaperEntity>>

    /** Collects (collect 1) or drops (0) a title. */
    @FormUrlEncoded
    @POST("qbank/answer/collect")
    fun collectTitle(@Field("titleId") titleId: Long, @Field("userId") userId: Long, @Field("collect") collect: Int): Observable<BaseModel<Any>>

    /** Marks (1) or unmarks (0) a title of a user paper. */
    @FormUrlEncoded
    @POST("qbank/answer/mark")
    fun markTitle(@Field("titleId") titleId: Long, @Field("userPaperId") userPaperId: String, @Field("mark") mark: Int): Observable<BaseModel<Any>>

    /** Takes a title out of the user's wrong titles. */
    @FormUrlEncoded
    @POST("qbank/wrong/remove")
    fun removeWrongTitle(@Field("titleId") titleId: Long, @Field("userId") userId: Long): Observable<BaseModel<Any>>

    /** A handed-in or saved user paper: the answers as JSON ([{titleId, userAnswers, status, userScore}]). */
    class AnswerRecord {
        var userPaperId: String? = null
        var paperId: Long = 0
        var pointId: String? = null
        var status: Int = 0
        var useTime: Long = 0
        var answers: String? = null
    }


    // The wrong and collected sets
    /** A page of the user's wrong titles (random 1: in random order), or those of a knowledge point. */
    @GET("qbank/wrong/titles")
    fun getWrongTitles(@Query("skuCode") skuCode: Long, @Query("userId") userId: Long, @Query("random") random: Int,
                       @Query("pageNum") pageNum: Int, @Query("pageSize") pageSize: Int,
                       @Query("pointId") pointId: Long?): Observable<BaseModel<com.evdanix.qbank.bean.answer.WrongTopicNewsetEntity>>

    /** The knowledge points that hold the user's wrong titles. */
    @GET("qbank/wrong/points")
    fun getWrongPoints(@Query("skuCode") skuCode: Long, @Query("userId") userId: Long): Observable<BaseModel<ArrayList<TestingPointsEntity>>>

    /** Clears the user's wrong titles (of a knowledge point, or all with pointId 0). */
    @FormUrlEncoded
    @POST("qbank/wrong/clear")
    fun clearWrongTitles(@Field("skuCode") skuCode: Long, @Field("userId") userId: Long, @Field("pointId") pointId: Long): Observable<BaseModel<Any>>

    /** Exports the wrong titles of the chosen knowledge points as a PDF. */
    @GET("qbank/wrong/export")
    fun exportWrongTitles(@Query("skuCode") skuCode: Long, @Query("userId") userId: Long,
                          @Query("pointIds") pointIds: String): Observable<BaseModel<com.evdanix.qbank.bean.ExportPdfVo>>

    /** A page of the user's collected titles. */
    @GET("qbank/collect/titles")
    fun getCollectTitles(@Query("skuCode") skuCode: Long, @Query("userId") userId: Long, @Query("pageNum") pageNum: Int,
                         @Query("pageSize") pageSize: Int): Observable<BaseModel<com.evdanix.qbank.bean.answer.WrongTopicNewsetEntity>>

    /** The knowledge points that hold the user's collected titles. */
    @GET("qbank/collect/points")
    fun getCollectPoints(@Query("skuCode") skuCode: Long, @Query("userId") userId: Long): Observable<BaseModel<ArrayList<TestingPointsEntity>>>

    /** Drops the user's collected titles of a knowledge point. */
    @FormUrlEncoded
    @POST("qbank/collect/delete")
    fun deleteCollect(@Field("skuCode") skuCode: Long, @Field("userId") userId: Long, @Field("pointId") pointId: Long,
                      @Field("level") level: Int): Observable<BaseModel<Any>>


    // The recite pages
    /** Marks an entry (lemmaId, aiPointId) as known by heart (type 1) or not (0). */
    @FormUrlEncoded
    @POST("qbank/recite/remember")
    fun changeRememberState(@retrofit2.http.FieldMap fields: Map<String, @JvmSuppressWildcards Any>): Observable<BaseModel<Any>>

    companion object {
        /** The current sku, as the wrong-set lists name it. */
        fun getSkuId(): Long = com.evdanix.qbank.api.SkuConfig.getSkuCode().toLong()
    }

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
