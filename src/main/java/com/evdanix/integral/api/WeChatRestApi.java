/*
 * Declares Retrofit endpoints for the WeChat account used for cash draws: a read of the current
 * binding, an unbind, a bind, and a check of whether an openId and unionId pair is already taken.
 * Reads use query parameters and writes send form fields, and each returns an RxJava Observable of
 * BaseModel.
 */
package com.evdanix.integral.api;

import com.evdanix.integral.entity.CashWxBindVo;
import com.evdanix.integral.entity.CheckBindWxEntity;
import com.evdanix.integral.entity.WeChatBindResult;
import com.evdanix.tool_core.net.BaseModel;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The WeChat account that the user's cash draws go to. */
public interface WeChatRestApi {

    @GET("wallet/wechat/bind")
    Observable<BaseModel<CashWxBindVo>> wechatGetCashBind(@Query("userId") long userId);

    @FormUrlEncoded
    @POST("wallet/wechat/unbind")
    Observable<BaseModel<String>> wechatUnCashBind(@Field("userId") long userId);

    /**
     * Sends the nickname with both WeChat ids as form fields; checkBind takes the same two ids.
     */
    @FormUrlEncoded
    @POST("wallet/wechat/cashBind")
    Observable<BaseModel<WeChatBindResult>> wechatCashBind(@Field("userId") long userId, @Field("nickName") String nickName,
                                                           @Field("openId") String openId, @Field("unionId") String unionId);

    @GET("wallet/wechat/check")
    Observable<BaseModel<CheckBindWxEntity>> checkBind(@Query("openId") String openId, @Query("unionId") String unionId);
}
