/*
 * Declares the Retrofit endpoints used by the login module: logout, login by password, by
 * verification code or by a third-party key, registration with or without an avatar, verification
 * codes, password reset and changes, profile and VIP lookups. Each method returns a cold
 * Observable of BaseModel, so no request is sent until something subscribes, for example
 * BasePresenter.request. Most calls send form-encoded fields. The two avatar uploads are multipart
 * and carry their other values as query parameters. Paths that start with a slash resolve from the
 * host root rather than under the base URL's path.
 */
package duia.duiaapp.login.api;

import duia.duiaapp.login.core.model.StudentIEntity;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.UserVipEntity;
import com.evdanix.tool_core.net.BaseModel;
import duia.duiaapp.login.ui.userlogin.register.model.RegisterResult;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Every relative path is joined to the base URL the Retrofit instance is built with, such as
 * BuildEnv.getApiBaseUrl for the current environment.
 */
public interface UserApi {

    /**
     * 退出登录
     */
    @FormUrlEncoded
    @POST("users/loginOut")
    Observable<BaseModel<String>> loginOut(@Field("userId") int userId,
                                           @Field("appType") int appType);

    /**
     * 绑定手机号
     */
    @FormUrlEncoded
    @POST("users/bindPhone")
    Observable<BaseModel<String>> bindPhone(@Field("userId") int userId,
                                            @Field("phone") String phone,
                                            @Field("code") String code);

    /**
     * 上传头像
     */
    @Multipart
    @POST("/users/uploadHeadPic")
    Observable<BaseModel<String>> uploadHeadPic(@Query("userId") int userId,
                                                @Part("inputStream\"; filename=\"image.png") RequestBody image);

    /**
     * The leading slash makes this path absolute to the host. Unlike the other userId parameters,
     * this one is a long.
     */
    @FormUrlEncoded
    @POST("/classes/getStudent")
    Observable<BaseModel<StudentIEntity>> getStudent(@Field("userId") long userId);

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("users/login")
    Observable<BaseModel<UserInfoEntity>> login(@Field("loginAccount") String loginAccount,
                                                @Field("passWord") String passWord,
                                                @Field("appType") int appType,
                                                @Field("token") String token,
                                                @Field("type") int type);

    /**
     * Sends a phone number and code instead of an account and password, and has no type field,
     * unlike msgLogin.
     */
    @FormUrlEncoded
    @POST("users/changeLogin")
    Observable<BaseModel<UserInfoEntity>> changeLogin(@Field("phone") String phone,
                                                      @Field("code") String code,
                                                      @Field("appType") int appType,
                                                      @Field("token") String token);

    /**
     * Logs in with an external key whose kind is given by keyType, and receives the same
     * UserInfoEntity as the other login calls.
     */
    @FormUrlEncoded
    @POST("users/otherLogin")
    Observable<BaseModel<UserInfoEntity>> otherLogin(@Field("key") String key,
                                                     @Field("keyType") int keyType,
                                                     @Field("appType") int appType,
                                                     @Field("token") String token,
                                                     @Field("type") int type);

    /**
     * 验证码登录
     */
    @FormUrlEncoded
    @POST("users/msgLogin")
    Observable<BaseModel<UserInfoEntity>> msgLogin(@Field("phone") String phone,
                                                   @Field("code") String code,
                                                   @Field("appType") int appType,
                                                   @Field("token") String token,
                                                   @Field("type") int type);

    /**
     * The two int codes are sent as given. The reply is parsed as RegisterResult rather than a
     * plain string.
     */
    @FormUrlEncoded
    @POST("phone/sendVerifyCode")
    Observable<BaseModel<RegisterResult>> sendVerifyCode(@Field("phone") String phone,
                                                         @Field("sendType") int sendType,
                                                         @Field("verifyCodeType") int verifyCodeType);

    /**
     * 检查验证码
     */
    @FormUrlEncoded
    @POST("phone/checkVerifyCode")
    Observable<BaseModel<String>> checkVerifyCode(@Field("phone") String phone,
                                                  @Field("code") String code,
                                                  @Field("verifyCodeType") Integer verifyCodeType);

    /**
     * 忘记密码
     */
    @FormUrlEncoded
    @POST("users/forgetUserPassWord")
    Observable<BaseModel<String>> forgetPassword(@Field("phone") String phone,
                                                 @Field("code") String code,
                                                 @Field("newPassWord") String newPassWord);

    /**
     * Form-encoded registration. registWithHeadPic posts to the same path, but as multipart with
     * the values in the query string.
     */
    @FormUrlEncoded
    @POST("users/regist")
    Observable<BaseModel<UserInfoEntity>> regist(@Field("loginAccount") String loginAccount,
                                                 @Field("passWord") String passWord,
                                                 @Field("userName") String userName,
                                                 @Field("loginType") String loginType,
                                                 @Field("token") String token,
                                                 @Field("code") String code,
                                                 @Field("registType") int registType);

    /**
     * 注册并上传头像
     */
    @Multipart
    @POST("users/regist")
    Observable<BaseModel<UserInfoEntity>> registWithHeadPic(@Query("loginAccount") String loginAccount,
                                                            @Query("passWord") String passWord,
                                                            @Query("userName") String userName,
                                                            @Query("loginType") String loginType,
                                                            @Query("token") String token,
                                                            @Query("code") String code,
                                                            @Query("registType") int registType,
                                                            @Query("key") String key,
                                                            @Query("keyType") int keyType,
                                                            @Part("inputStream\"; filename=\"image.png") RequestBody image);

    // 修改和获取关于用户信息接口
    @FormUrlEncoded
    @POST("users/checkUserName") // 检查用户是否存在
    Observable<BaseModel<List<String>>> checkUserName(@Field("userName") String userNames);

    /**
     * Needs both the user id and the student id, which UserManager exposes through getUserId and
     * getStudentId2.
     */
    @FormUrlEncoded
    @POST("users/getUserVip") // 获取用户VIP信息
    Observable<BaseModel<UserVipEntity>> getUserVip(@Field("userId") int userId,
                                                    @Field("studentId") int studentId);

    /**
     * Sends the old and the new user name together, and gets a list of strings back, as
     * checkUserName does.
     */
    @FormUrlEncoded
    @POST("users/updateUserName") // 修改用户名
    Observable<BaseModel<List<String>>> updateUserName(@Field("userId") int userId,
                                                       @Field("oldUserName") String oldUserNames,
                                                       @Field("newUserName") String newUserNames);

    /**
     * The leading slash resolves this path from the host root. The old password goes along with
     * the new one.
     */
    @FormUrlEncoded
    @POST("/users/updateUserPassWord") // 修改用户密码
    Observable<BaseModel<String>> updatePassword(@Field("userId") int userId,
                                                 @Field("oldPassWord") String oldPassWord,
                                                 @Field("newPassWord") String newPassWord);
}
