package com.android.duia.courses.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.android.duia.courses.net.api.CourseHelper
import com.evdanix.tool_core.entity.BannerEntity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * The banners of a SKU at one position of the course pages. refresh() asks the course server;
 * a failure or a refusal leaves an empty list, which hides the banner.
 */
class BannerViewModel(private var skuId: Int, private val position: Int) : ViewModel() {

    private val list = MutableLiveData<List<BannerEntity>>()
    val banners: LiveData<List<BannerEntity>> get() = list
    val bannerList: LiveData<List<BannerEntity>> get() = list

    private var disposable: Disposable? = null

    fun setSkuId(skuId: Int) {
        this.skuId = skuId
    }

    fun refresh() {
        disposable?.dispose()
        disposable = CourseHelper.makeRequest().getBanners(skuId, position)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                list.value = if (it.code == 0) it.data ?: emptyList() else emptyList()
            }, {
                list.value = emptyList()
            })
    }

    override fun onCleared() {
        disposable?.dispose()
    }
}
