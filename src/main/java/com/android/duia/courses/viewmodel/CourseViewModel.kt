/*
 * Holds three LiveData streams: the course list, its load state and the user's class list, most
 * exposed under two names. refresh disposes any earlier course request, sets LOADING, and queries
 * the course server on the io scheduler, answering on the main thread. When the user is signed in,
 * it also asks AiClassFrameHelper to fetch classes and publishes its list on success. The two
 * requests finish in no set order.
 */
package com.android.duia.courses.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.android.duia.courses.model.CourseItem
import com.android.duia.courses.net.api.CourseHelper
import com.android.duia.courses.state.LoadState
import com.android.duia.courses.state.LoadStatus
import com.evdanix.frame.AccountManager
import com.evdanix.module_frame.ai_class.AiClassFrameHelper
import com.evdanix.module_frame.ai_class.ClassListBean
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.MVPModelCallbacks

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * A SKU's courses on sale of one kind: 1 special courses, 0 system classes, 2 both. refresh()
 * loads them (state LOADING, then SUCCESS or FAILED) and, for a signed-in user, the user's classes,
 * which the pages match a course's classTypeId against to open its class.
 */
class CourseViewModel(private var skuId: Int, private val type: Int) : ViewModel() {

    private val list = MutableLiveData<List<CourseItem>>()
    val courseList: LiveData<List<CourseItem>> get() = list
    val courses: LiveData<List<CourseItem>> get() = list

    private val state = MutableLiveData<LoadState>()
    val courseState: LiveData<LoadState> get() = state
    val loadState: LiveData<LoadState> get() = state

    private val classes = MutableLiveData<List<ClassListBean>>()
    val classList: LiveData<List<ClassListBean>> get() = classes

    fun getClassBeans(): LiveData<List<ClassListBean>> = classes

    private var disposable: Disposable? = null

    fun setSkuId(skuId: Int) {
        this.skuId = skuId
    }

    fun refresh() {
        disposable?.dispose()
        state.value = LoadState(LoadStatus.LOADING)
        // Type 2 sends null, and Retrofit leaves out a null @Query, so no courseType reaches the
        // server. Types 1 and 0 are sent as they are.
        disposable = CourseHelper.makeRequest().getCourses(skuId, if (type == 2) null else type)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.code == 0) {
                    list.value = it.data ?: emptyList()
                    state.value = LoadState(LoadStatus.SUCCESS)
                } else {
                    // On a refusal the previous list is kept, and only the state turns FAILED with
                    // the server's msg.
                    state.value = LoadState(LoadStatus.FAILED, it.msg)
                }
            }, {
                // A network or parse error also keeps the list and reports the throwable's
                // message.
                state.value = LoadState(LoadStatus.FAILED, it.message)
            })
        if (AccountManager.isLogin()) {
            AiClassFrameHelper.getClassListByNet(object : MVPModelCallbacks<Any> {
                override fun onSuccess(o: Any?) {
                    // The callback's argument is unused, and the list is read from
                    // AiClassFrameHelper after its fetch succeeds.
                    classes.value = AiClassFrameHelper.getClassList()
                }

                // Class fetch failures leave the class list at its last value and report no state.
                override fun onError(throwable: Throwable?) {}

                override fun onException(baseModel: BaseModel<*>?) {}
            })
        }
    }

    override fun onCleared() {
        // Only the course request is disposed, since the class fetch is started without a handle
        // to cancel.
        disposable?.dispose()
    }
}
