/*
 * Builds one lazily created Retrofit client for the question bank list endpoints and offers them
 * as RxJava Observables of BaseModle wrappers. Each endpoint is a GET whose query string merges
 * two maps, the common parameters and the request's own. Gson turns each JSON body into the
 * BaseModle of the declared type. Callers get the Service through getService, whose first call
 * reads the base address from app resources, so the application context must already be available.
 */
package com.evdanix.qbankbase.net

import com.evdanix.qbank.utils.ApplicationsHelper
import com.evdanix.qbankapp.appqbank.R
import com.evdanix.qbankbase.bean.*
import io.reactivex.Observable
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.QueryMap
import java.util.concurrent.TimeUnit

/** The question bank lists' API on the server of the setting server_base_url. */
object ApiClient {

    /**
     * Every method takes the common map and the request's own map separately, and Retrofit adds
     * both as query parameters, so a key present in both is sent twice.
     */
    interface Service {
        @GET("qbanklist/city")
        fun cityList(@QueryMap common: Map<String, @JvmSuppressWildcards Any>, @QueryMap params: Map<String, @JvmSuppressWildcards Any>): Observable<BaseModle<CityList>>

        @GET("qbanklist/papers")
        fun paperList(@QueryMap common: Map<String, @JvmSuppressWildcards Any>, @QueryMap params: Map<String, @JvmSuppressWildcards Any>): Observable<BaseModle<PaperList>>

        /**
         * Its data is typed Any, so Gson leaves resInfo as plain maps, lists and numbers rather
         * than a bean.
         */
        @GET("qbanklist/collect/questions")
        fun collectQuestions(@QueryMap common: Map<String, @JvmSuppressWildcards Any>, @QueryMap params: Map<String, @JvmSuppressWildcards Any>): Observable<BaseModle<Any>>

        @GET("qbanklist/collect")
        fun collectList(@QueryMap common: Map<String, @JvmSuppressWildcards Any>, @QueryMap params: Map<String, @JvmSuppressWildcards Any>): Observable<BaseModle<CollectListVo>>

        @GET("qbanklist/error")
        fun errorList(@QueryMap common: Map<String, @JvmSuppressWildcards Any>, @QueryMap params: Map<String, @JvmSuppressWildcards Any>): Observable<BaseModle<ErrorListVo>>

        @GET("qbanklist/error/clear")
        fun clearErrors(@QueryMap common: Map<String, @JvmSuppressWildcards Any>, @QueryMap params: Map<String, @JvmSuppressWildcards Any>): Observable<BaseModle<EmptyVo>>

        @GET("qbanklist/xq")
        fun xqList(@QueryMap common: Map<String, @JvmSuppressWildcards Any>, @QueryMap params: Map<String, @JvmSuppressWildcards Any>): Observable<BaseModle<XqListVo>>

        /**
         * Returns the same ListYearVo shape as yearList, from a different path.
         */
        @GET("qbanklist/exampoint/years")
        fun exampointYearList(@QueryMap common: Map<String, @JvmSuppressWildcards Any>, @QueryMap params: Map<String, @JvmSuppressWildcards Any>): Observable<BaseModle<ListYearVo>>

        @GET("qbanklist/exampoint")
        fun exampointList(@QueryMap common: Map<String, @JvmSuppressWildcards Any>, @QueryMap params: Map<String, @JvmSuppressWildcards Any>): Observable<BaseModle<ExampointListVo>>

        @GET("qbanklist/years")
        fun yearList(@QueryMap common: Map<String, @JvmSuppressWildcards Any>, @QueryMap params: Map<String, @JvmSuppressWildcards Any>): Observable<BaseModle<ListYearVo>>
    }

    private var service: Service? = null

    /**
     * Synchronized so concurrent first calls build a single client; later calls return the cached
     * one, so a changed server_base_url only counts before the first call. Retrofit rejects a base
     * address that does not end in a slash, and connect and read each time out after ten seconds.
     */
    @JvmStatic
    @Synchronized
    fun getService(): Service = service ?: Retrofit.Builder()
            .baseUrl(ApplicationsHelper.context().getString(R.string.server_base_url))
            .client(OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build().create(Service::class.java).also { service = it }
}
