package duia.duiaapp.login.api;

import com.evdanix.tool_core.net.BaseModel;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** The login server's WeChat binding requests. */
public interface LoginApiService {

    /** Moves the WeChat account (its union id) to the user. */
    @FormUrlEncoded
    @POST("user/wechat/changeBind")
    Observable<BaseModel<String>> changeBindWeChat(@Field("userId") long userId, @Field("unionId") String unionId);

    /** Binds the WeChat account to the user; token is the user's login token, encrypted. */
    @FormUrlEncoded
    @POST("user/wechat/bind")
    Observable<BaseModel<String>> bindWeChat(@Field("token") String token, @Field("type") int type,
                                             @Field("userId") long userId, @Field("nickName") String nickName,
                                             @Field("openId") String openId, @Field("unionId") String unionId);
}
