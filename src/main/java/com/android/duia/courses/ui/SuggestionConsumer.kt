/*
 * Replaces HalfScreenNotifyFragment.suggestData with the response data and then signals the
 * callback. When classesLoaded is true, suggestions whose classTypeId is in filterIds are dropped.
 * A response without data leaves the list unchanged.
 */
package com.android.duia.courses.ui

import com.android.duia.courses.model.CourseItem
import com.android.duia.courses.model.CourseResponse

import io.reactivex.functions.Consumer

internal class SuggestionConsumer(
    private val filterIds: Set<Int>?,
    private val callback: HalfScreenNotifyFragment.Callback2?
) : Consumer<CourseResponse<ArrayList<CourseItem>>> {

    override fun accept(response: CourseResponse<ArrayList<CourseItem>>) {
        response.data?.also { dataList ->
            HalfScreenNotifyFragment.suggestData.clear()
            if (HalfScreenNotifyFragment.classesLoaded) {
                HalfScreenNotifyFragment.suggestData.addAll(
                    dataList.filter {
                        // A null or empty filter keeps every suggestion.
                        filterIds.isNullOrEmpty() || !filterIds.contains(it.classTypeId)
                    }
                )
            } else {
                HalfScreenNotifyFragment.suggestData.addAll(dataList)
            }
        }
        callback?.onLoaded()
    }

}
