/*
 * Loads the exam types from /sku/exam/types and publishes them on skuListLiveData for the choice
 * screen to observe. A failed call or a server error leaves the last list in place and does not
 * change pageState.
 */
package com.evdanix.qbankapp.appqbank.ui.choicesku.viewmodel

import androidx.lifecycle.MutableLiveData
import com.evdanix.qbankapp.appqbank.api.AQbankHttp
import com.evdanix.qbankapp.appqbank.base.QbankBaseViewModel
import com.evdanix.qbankapp.appqbank.bean.BigMainBean
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.MVPModelCallbacks
import com.google.gson.reflect.TypeToken

/** The exam types the user can choose from, as the server lists them. */
class SelectSkuViewModel : QbankBaseViewModel() {
    @JvmField
    val skuListLiveData = MutableLiveData<List<BigMainBean>>()

    fun loadSkuList() {
        // The TypeToken lets the reply be parsed into a list of BigMainBean; an empty HashMap
        // sends no parameters.
        AQbankHttp.post("/sku/exam/types", HashMap(), object : TypeToken<List<BigMainBean>>() {}.type,
            object : MVPModelCallbacks<List<BigMainBean>> {
                override fun onSuccess(data: List<BigMainBean>?) {
                    // A null reply is published as null.
                    skuListLiveData.value = data
                }

                override fun onError(e: Throwable?) {
                }

                override fun onException(model: BaseModel<*>?) {
                }
            })
    }
}
