package duia.duiaapp.login.ui.logout.mvp;

import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import com.evdanix.tool_core.net.MVPModelCallbacks;

import duia.duiaapp.login.core.model.BizToken;
import duia.duiaapp.login.core.model.DelUserModeEntity;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Cancels the account: asks whether a cancellation is already under review (users/logoutReviewing)
 * and asks for the removal (users/deleteUser) with the phone and its code; type 0 without a face
 * check, 1 after one. No answer to the removal means the phone and code don't match. A face check
 * starts with the user's BizToken (face/bizToken).
 */
public class LogoutPresenter {

    interface Service {
        @FormUrlEncoded
        @POST("users/logoutReviewing")
        Observable<BaseModel<ReviewState>> checkLogoutReviewing(@Field("userId") long userId);

        @FormUrlEncoded
        @POST("users/deleteUser")
        Observable<BaseModel<DelUserModeEntity>> deleteUser(@Field("userId") long userId, @Field("phone") String phone,
                                                            @Field("code") String code, @Field("type") int type);

        @GET("face/bizToken")
        Observable<BaseModel<BizToken>> bizToken(@Query("userId") long userId);
    }

    /** Whether the user's cancellation is under review. */
    static class ReviewState {
        boolean reviewing;
    }

    private final LogoutView view;

    public LogoutPresenter(LogoutView view) {
        this.view = view;
    }

    private static Service service() {
        return ServiceGenerator.getService(Service.class);
    }

    public void checkLogoutReviewing(long userId, final LogoutCallback callback) {
        service().checkLogoutReviewing(userId).compose(RxSchedulers.compose()).subscribe(new BaseObserver<ReviewState>() {
            @Override
            protected void onSuccess(ReviewState state) {
                callback.onResult(state != null && state.reviewing);
            }

            @Override
            public void onException(BaseModel<?> model) {
                callback.onError(model.getStateInfo());
            }

            @Override
            public void onError(Throwable e) {
                callback.onError(String.valueOf(e));
            }
        });
    }

    public void deleteUser(long userId, String phone, String code, int type) {
        service().deleteUser(userId, phone, code, type).compose(RxSchedulers.compose()).subscribe(new BaseObserver<DelUserModeEntity>() {
            @Override
            protected void onSuccess(DelUserModeEntity entity) {
                if (entity == null) {
                    view.onDeleteUserError("验证码错误");
                    return;
                }
                view.onDelUserResult(entity);
            }

            @Override
            public void onException(BaseModel<?> model) {
                view.onDeleteUserError(model.getStateInfo());
            }

            @Override
            public void onError(Throwable e) {
                view.onDeleteUserError(String.valueOf(e));
            }
        });
    }

    /** The token that the liveness check of this user is made with. */
    public void getBizToken(long userId, final MVPModelCallbacks<BizToken> callbacks) {
        duia.duiaapp.login.api.FaceCheckApi.call(service().bizToken(userId), callbacks);
    }
}
