/*
 * Declares one form-encoded POST to users/verify for Retrofit; each parameter becomes a form field
 * of the given name, and the answer is the user info wrapped in the shared response model.
 */
package duia.duiaapp.login.api;

import com.evdanix.tool_core.net.BaseModel;

import duia.duiaapp.login.core.model.UserInfoEntity;
import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** The identity check of the login servers: account and password come RSA-encrypted. */
public interface LoginApi {
    @FormUrlEncoded
    @POST("users/verify")
    Observable<BaseModel<UserInfoEntity>> verify(@Field("account") String account,
                                                 @Field("type") int type,
                                                 @Field("passWord") String passWord,
                                                 @Field("appType") int appType,
                                                 @Field("uniqueId") String uniqueId,
                                                 @Field("platform") int platform);
}
