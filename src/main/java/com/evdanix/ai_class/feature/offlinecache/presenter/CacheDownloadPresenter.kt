/*
 * Takes three callbacks from its view and calls them in order: showLoading first, then, on
 * success, failure or a server exception, showContent followed by onChapters. loadChapters sends
 * the class, user and audit ids from the LearnParamBean. Each subscription goes into one
 * CompositeDisposable that release clears, so calling release when the view goes away stops
 * pending answers from reaching the callbacks.
 */
package com.evdanix.ai_class.feature.offlinecache.presenter

import com.evdanix.ai_class.entity.ChapterBean
import com.evdanix.ai_class.entity.LearnParamBean
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.BaseObserver
import com.evdanix.tool_core.net.RxSchedulers
import com.evdanix.tool_core.net.ServiceGenerator
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Loads the chapters of a class with the lessons the user may keep offline; shows loading while it
 * asks, then the content, and hands the chapters on (null when the request failed).
 */
class CacheDownloadPresenter(
    private val showLoading: () -> Unit,
    private val showContent: () -> Unit,
    private val onChapters: (ArrayList<ChapterBean>?) -> Unit
) {
    interface Api {
        @GET("class/cache/chapters")
        fun getCacheChapters(@Query("classId") classId: Int, @Query("userId") userId: Int,
                             @Query("auditClassId") auditClassId: Int): Observable<BaseModel<ArrayList<ChapterBean>>>
    }

    /**
     * clear disposes the held subscriptions but leaves the container usable, so loadChapters still
     * works after release.
     */
    private val disposables = CompositeDisposable()

    fun loadChapters(learnParam: LearnParamBean) {
        showLoading()
        ServiceGenerator.getService(Api::class.java)
            .getCacheChapters(learnParam.classId, learnParam.userId, learnParam.auditClassId)
            .compose(RxSchedulers.compose())
            .subscribe(object : BaseObserver<ArrayList<ChapterBean>>() {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Tracked here so release can cancel this request.
                    disposables.add(d)
                }

                // data can be null even on success and is handed on as is, so onChapters cannot
                // tell a null success from a failure.
                override fun onSuccess(data: ArrayList<ChapterBean>?) {
                    showContent()
                    onChapters(data)
                }

                // Both failure paths run BaseObserver's own handling through super first, then end
                // like success, with content shown and null handed on.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    showContent()
                    onChapters(null)
                }

                override fun onException(model: BaseModel<*>?) {
                    super.onException(model)
                    showContent()
                    onChapters(null)
                }
            })
    }

    fun release() {
        disposables.clear()
    }
}
