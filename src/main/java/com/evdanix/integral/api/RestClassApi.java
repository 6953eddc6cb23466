/*
 * Declares the points server's endpoints for Retrofit. Each method maps to one relative path: GET
 * methods put their arguments in the query string, and form-encoded POST methods send them as form
 * fields. Every method returns an RxJava Observable of BaseModel wrapping the payload, so with
 * Retrofit's RxJava adapter no request goes out until something subscribes. The methods stand
 * alone, and none needs another to be called first.
 */
package com.evdanix.integral.api;

import com.evdanix.integral.entity.CompleteTaskEntity;
import com.evdanix.integral.entity.CouponInfoEntity;
import com.evdanix.integral.entity.IntegraCommdityEntity;
import com.evdanix.integral.entity.IntegraVipSkuEntity;
import com.evdanix.integral.entity.IntegralBuyExecuteEntity;
import com.evdanix.integral.entity.IntegralExecuteByNowEntity;
import com.evdanix.integral.entity.IntegralJumpConfigEntity;
import com.evdanix.integral.entity.IntegralKnowledgeExecuteEntity;
import com.evdanix.integral.entity.UserIntegralEntity;
import com.evdanix.integral.entity.UserSignShareEntity;
import com.evdanix.integral.entity.UserWalletEntity;
import com.evdanix.tool_core.net.BaseModel;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/** The points server's requests. */
public interface RestClassApi {

    /**
     * userId is an int here and in getUserSignShare, but a long in the other user calls.
     */
    @GET("integral/user/info")
    Observable<BaseModel<UserIntegralEntity>> getUserIntegral(@Query("userId") int userId);

    @GET("integral/sign/share")
    Observable<BaseModel<UserSignShareEntity>> getUserSignShare(@Query("userId") int userId);

    @GET("integral/coupon/info")
    Observable<BaseModel<CouponInfoEntity>> getCouponInfo(@Query("userId") long userId, @Query("couponId") long couponId);

    /**
     * All five arguments go as form fields. The two ids are longs, while skuId, getType and
     * getTypeValue are ints.
     */
    @FormUrlEncoded
    @POST("integral/commodity/exchange")
    Observable<BaseModel<IntegraCommdityEntity>> commodityExchange(@Field("userId") long userId, @Field("commodityId") long commodityId,
                                                                  @Field("skuId") int skuId, @Field("getType") int getType,
                                                                  @Field("getTypeValue") int getTypeValue);

    /**
     * Takes no user or sku, and its payload is a bare Integer rather than an entity.
     */
    @GET("integral/task/share")
    Observable<BaseModel<Integer>> getShareTaskIntegral();

    @GET("integral/vip/sku")
    Observable<BaseModel<IntegraVipSkuEntity>> getVipBySkuAndTime(@Query("skuId") int skuId, @Query("time") int time);

    @FormUrlEncoded
    @POST("integral/task/complete")
    Observable<BaseModel<CompleteTaskEntity>> completeTask(@Field("userId") long userId, @Field("taskId") int taskId,
                                                           @Field("changeId") long changeId);

    /**
     * The payload comes back as a String, not as a number.
     */
    @GET("integral/register/num")
    Observable<BaseModel<String>> getIntegralNum();

    /**
     * This call, getBuyList and getKnowledge all key on a long skuId rather than on a user.
     */
    @GET("integral/activity/now")
    Observable<BaseModel<IntegralExecuteByNowEntity>> getActivityByNow(@Query("skuId") long skuId);

    @GET("integral/jump/config")
    Observable<BaseModel<List<IntegralJumpConfigEntity>>> getJumpConfig();

    @GET("integral/buy/list")
    Observable<BaseModel<List<IntegralBuyExecuteEntity>>> getBuyList(@Query("skuId") long skuId);

    @GET("integral/knowledge")
    Observable<BaseModel<IntegralKnowledgeExecuteEntity>> getKnowledge(@Query("skuId") long skuId);

    @GET("integral/wallet")
    Observable<BaseModel<UserWalletEntity>> userWallet(@Query("userId") long userId);
}
