package com.evdanix.qbank.api

import com.evdanix.qbank.utils.ApplicationsHelper
import com.evdanix.qbankapp.appqbank.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/** Builds the question bank's API on the server of the setting server_base_url. */
object QbankApiHelper {

    private var api: QbankApi? = null

    @JvmStatic
    @Synchronized
    fun getApi(): QbankApi {
        return api ?: Retrofit.Builder()
                .baseUrl(ApplicationsHelper.context().getString(R.string.server_base_url))
                .client(OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(QbankApi::class.java)
                .also { api = it }
    }

    @JvmStatic
    fun getAppType(): Int = SkuConfig.getAppType()

    /**
     * Runs the request off the main thread and gives its data on the main thread; a failed
     * request or a state other than 0 gives the error.
     */
    @JvmStatic
    fun <T> request(call: Observable<BaseModel<T>>): Observable<BaseModel<T>> =
            call.subscribeOn(Schedulers.io())
                    .map { if (it.state != 0) throw QbankApiException(it.state, it.stateInfo) else it }
                    .observeOn(AndroidSchedulers.mainThread())

    class QbankApiException(val state: Int, message: String?) : RuntimeException(message)
}
