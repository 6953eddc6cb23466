package com.evdanix.posters.net;

import com.evdanix.posters.model.PosterBean;
import com.evdanix.posters.model.ShareContentBean;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.ServiceGenerator;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** The poster server's calls. */
public class PosterHelper {
    public interface PosterApi {
        /** The splash poster for the app, area, version, system and user kind (2 VIP, 1 other). */
        @FormUrlEncoded
        @POST("poster/startup")
        Observable<BaseModel<PosterBean>> getPosterStartupPage(@Field("appType") int appType,
                                                               @Field("displayArea") String displayArea,
                                                               @Field("versionCode") int versionCode,
                                                               @Field("systemScope") int systemScope,
                                                               @Field("userType") int userType);

        /** The posters of a display area and banner position. */
        @FormUrlEncoded
        @POST("poster/list")
        Observable<BaseModel<java.util.List<PosterBean>>> getPosters(@Field("appType") int appType,
                                                                     @Field("displayArea") String displayArea,
                                                                     @Field("position") int position);
    }

    /** The app's own server's calls for posters. */
    public interface PosterDuiaApi {
        /** The share text of an app and share kind (6: an ad page). */
        @FormUrlEncoded
        @POST("poster/share/content")
        Observable<BaseModel<ShareContentBean>> getShareContent(@Field("appType") int appType,
                                                                @Field("type") int type);
    }

    public static PosterDuiaApi makeDuiaRequest() {
        return ServiceGenerator.getService(PosterDuiaApi.class);
    }

    public static PosterApi makeRequest() {
        return ServiceGenerator.getService(PosterApi.class);
    }
}
