/*
 * Declares the face check endpoints as a Retrofit interface and wraps each one in a static method
 * that builds its multipart parts and sends it. Images become JPEG file parts, or empty text
 * fields when the file is absent, so every request carries every part. call applies the shared
 * scheduler transform, then passes success data, a server refusal or a transport error to the
 * caller's callbacks. The service is fetched from the shared generator on each call.
 */
package duia.duiaapp.login.api;

import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import duia.duiaapp.login.core.model.FaceEntity;

import io.reactivex.Observable;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * The face check endpoints: a liveness result (status, delta and the images it took) checked
 * against the user's registered face, for login or for cancelling the account, and the
 * registration of a face. The user, status and delta go in the query, the images as parts.
 */
public class FaceCheckApi {

    interface Service {
        @Multipart
        @POST("face/check")
        Observable<BaseModel<FaceEntity.checkFaceEntity>> checkFace(@Query("userId") long userId,
                @Query("checkStatus") int checkStatus, @Query("delta") String delta,
                @Part MultipartBody.Part imageBest, @Part MultipartBody.Part imageEnv,
                @Part MultipartBody.Part imageAction1);

        /**
         * Same request shape as checkFace; only the path and the answer type differ.
         */
        @Multipart
        @POST("face/checkLogout")
        Observable<BaseModel<FaceEntity.checkFaceLogoutEntity>> checkFaceLogout(@Query("userId") long userId,
                @Query("checkStatus") int checkStatus, @Query("delta") String delta,
                @Part MultipartBody.Part imageBest, @Part MultipartBody.Part imageEnv,
                @Part MultipartBody.Part imageAction1);

        /**
         * Registration sends the user id and the best image only.
         */
        @Multipart
        @POST("face/register")
        Observable<BaseModel<String>> registerFace(@Query("userId") long userId,
                @Part MultipartBody.Part imageBest);
    }

    private static Service service() {
        return ServiceGenerator.getService(Service.class);
    }

    private static MultipartBody.Part field(String name, Object value) {
        // A null value is sent as an empty string rather than "null".
        return MultipartBody.Part.createFormData(name, value == null ? "" : String.valueOf(value));
    }

    /** The image as a file part; a missing image as an empty field. */
    private static MultipartBody.Part image(String name, File file) {
        // A null file or one not on disk still sends a field under the same name, with no file.
        if (file == null || !file.exists()) {
            return field(name, "");
        }
        // The part uses the file's own name as its filename and is typed image/jpeg whatever the
        // file holds.
        return MultipartBody.Part.createFormData(name, file.getName(),
                RequestBody.create(MediaType.parse("image/jpeg"), file));
    }

    /** Sends the request and hands its answer, refusal or failure to the callbacks. */
    public static <T> void call(Observable<BaseModel<T>> request, final MVPModelCallbacks<T> callbacks) {
        // Subscribing is what sends the request; compose sets up the shared threading first.
        request.compose(RxSchedulers.compose()).subscribe(new BaseObserver<T>() {
            @Override
            protected void onSuccess(T data) {
                // Each of the three outcomes reaches the matching callback unchanged.
                callbacks.onSuccess(data);
            }

            @Override
            public void onException(BaseModel<?> model) {
                callbacks.onException(model);
            }

            @Override
            public void onError(Throwable e) {
                callbacks.onError(e);
            }
        });
    }

    public static void checkFace(long userId, int checkStatus, String delta, File best, File env, File action1,
                                 MVPModelCallbacks<FaceEntity.checkFaceEntity> callbacks) {
        call(service().checkFace(userId, checkStatus, delta,
                image("imageBest", best), image("imageEnv", env), image("imageAction1", action1)), callbacks);
    }

    public static void checkFaceLogout(long userId, int checkStatus, String delta, File best, File env, File action1,
                                       MVPModelCallbacks<FaceEntity.checkFaceLogoutEntity> callbacks) {
        // checkStatus and delta go in the query as for checkFace, and the same three image names
        // are used.
        call(service().checkFaceLogout(userId, checkStatus, delta,
                image("imageBest", best), image("imageEnv", env), image("imageAction1", action1)), callbacks);
    }

    public static void registerFace(long userId, File best, MVPModelCallbacks<String> callbacks) {
        call(service().registerFace(userId, image("imageBest", best)), callbacks);
    }
}
