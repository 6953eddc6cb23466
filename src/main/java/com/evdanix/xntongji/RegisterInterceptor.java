/*
 * OkHttp interceptor that passes each request on unchanged and returns the server's answer. When
 * that answer is successful (a 2xx code) and the request's encoded path ends in "users/regist", it
 * first calls XnTongjiCall.register with the context it was built with.
 */
package com.evdanix.xntongji;

import android.content.Context;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Reports a registration (XnTongjiCall.register) once the server has taken a users/regist request. */
public class RegisterInterceptor implements Interceptor {
    private final Context context;

    public RegisterInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        // The check runs after proceed, so a failed or refused registration is never reported. The
        // path may have any prefix, such as "/api/users/regist"; a query string is not part of the
        // encoded path and does not affect the match.
        if (response.isSuccessful() && request.url().encodedPath().endsWith("users/regist")) {
            XnTongjiCall.register(context);
        }
        return response;
    }
}
