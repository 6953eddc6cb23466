package com.evdanix.openlive.api;

import com.evdanix.openlive.bean.OpenLive;
import com.evdanix.tool_core.net.BaseModel;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** The open-live server's lists. */
public interface OpenLiveApi {

    /** The SKU's live lessons of a page type: 1 today, 2 recordings, 3 coming. */
    @FormUrlEncoded
    @POST("openlive/list")
    Observable<BaseModel<List<OpenLive>>> getList(@Field("skuId") long skuId, @Field("type") int type);
}
