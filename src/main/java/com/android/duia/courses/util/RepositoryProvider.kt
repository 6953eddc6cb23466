/*
 * Wraps each view model constructor in a ViewModelProvider.Factory that ignores the requested
 * class and returns what it builds, so callers must ask for the matching class. The short-named
 * functions return the same factories as the provide ones.
 */
package com.android.duia.courses.util

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.android.duia.courses.viewmodel.BannerViewModel
import com.android.duia.courses.viewmodel.CourseViewModel

/** Makes the course pages' view models for a SKU: banners of a position, courses of a kind. */
object RepositoryProvider {

    @JvmStatic
    fun provideBannerViewModelFactory(skuId: Int, position: Int): ViewModelProvider.Factory =
        factory { BannerViewModel(skuId, position) }

    @JvmStatic
    fun provideCourseViewModelFactory(skuId: Int, type: Int): ViewModelProvider.Factory =
        factory { CourseViewModel(skuId, type) }

    @JvmStatic
    fun bannerViewModelFactory(skuId: Int, position: Int) = provideBannerViewModelFactory(skuId, position)

    @JvmStatic
    fun courseViewModelFactory(skuId: Int, type: Int) = provideCourseViewModelFactory(skuId, type)

    private fun factory(create: () -> ViewModel) = object : ViewModelProvider.Factory {
        // The cast to T is erased, so a class mismatch only surfaces as a ClassCastException where
        // the caller uses the result.
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = create() as T
    }
}
