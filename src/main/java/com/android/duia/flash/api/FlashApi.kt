/*
 * Declares the Retrofit calls of the flash feature: each posts the SKU id as a form field and
 * returns an Observable of the server's BaseModel wrapper.
 */
package com.android.duia.flash.api

import com.android.duia.flash.model.CommodityBuyRecordBean
import com.android.duia.flash.model.FlashBean
import com.evdanix.tool_core.net.BaseModel
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The mall server's flash sale of a SKU and its recent purchases. */
interface FlashApi {
    @FormUrlEncoded
    @POST("flash/current")
    fun getFlash(@Field("skuId") skuId: Int): Observable<BaseModel<FlashBean>>

    @FormUrlEncoded
    @POST("flash/paid/users")
    fun getPaidUsers(@Field("skuId") skuId: Int): Observable<BaseModel<List<CommodityBuyRecordBean>>>
}
