/*
 * Posts the chosen option ids of one chat to the report endpoint, together with the sku, scene,
 * position and chat id. Results and errors are ignored.
 */
package com.example.duia_customerService.statistics.helper

import com.evdanix.qbankapp.appqbank.api.AQbankHttp
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.MVPModelCallbacks

/** Reports which options a chat's user chose. */
object StatisticsHelper {
    @JvmStatic
    fun reportOptions(skuId: Long, scene: String?, position: String?, chatId: String, optionIds: List<Int>) {
        // A null scene or position is sent as "". The ids are joined with commas: [3, 7] becomes
        // "3,7", and an empty list gives "".
        val params = hashMapOf(
            "skuId" to skuId.toString(), "scene" to (scene ?: ""), "position" to (position ?: ""),
            "chatId" to chatId, "optionIds" to optionIds.joinToString(",")
        )
        AQbankHttp.post("/chat/options/report", params, Any::class.java, object : MVPModelCallbacks<Any> {
            override fun onSuccess(data: Any?) {}
            override fun onError(e: Throwable?) {}
            override fun onException(model: BaseModel<*>?) {}
        })
    }
}
