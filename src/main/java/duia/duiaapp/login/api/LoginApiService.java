package duia.duiaapp.login.api;

import com.evdanix.tool_core.net.BaseModel;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** The WeChat binding endpoints of the login servers. */
public interface LoginApiService {

    /** Moves the WeChat (unionId) to this user from the account it is bound to. */
    @FormUrlEncoded
    @POST("wechat/changeBind")
    Observable<BaseModel<String>> changeBindWeChat(@Field("userId") long userId,
                                                   @Field("unionId") String unionId);

    /** Binds the WeChat to the user of the (encrypted) token, for the points' cash-out. */
    @FormUrlEncoded
    @POST("wechat/bind")
    Observable<BaseModel<String>> bindWeChat(@Field("token") String token,
                                             @Field("type") int type,
                                             @Field("userId") long userId,
                                             @Field("nickName") String nickName,
                                             @Field("openId") String openId,
                                             @Field("unionId") String unionId);
}
