/*
 * Builds an OkHttp client with 60-second connect and read timeouts. It adds common headers and a
 * RequestInspector signature to each request, normalizes resInfo in responses and logs traffic in
 * debuggable builds. Unlike AuthHttpClientFactory, it adds no RegisterInterceptor.
 */
package duia.duiaapp.login.core.net;

import com.evdanix.signature.RequestInspector;

import duia.duiaapp.login.core.helper.BuildEnv;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

public class PlainHttpClientFactory {

    public static OkHttpClient createClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS);

        builder.addInterceptor(new CommonHeaderInterceptor());
        builder.addInterceptor(new RequestInspector());//用于签名添加
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response resp = chain.proceed(chain.request());
                ResponseBody body = resp.body();
                // Reading the body consumes it, so a new body made from the possibly edited string
                // replaces it; a body ending "resInfo":""} comes through as "resInfo":null}, the
                // same as the -1 case.
                String bodyStr = body.string();
                if (bodyStr.contains("resInfo\":-1}")) {
                    bodyStr = bodyStr.replace("resInfo\":-1}", "resInfo\":null}");
                }
                if (bodyStr.contains("resInfo\":\"\"}")) {
                    bodyStr = bodyStr.replace("resInfo\":\"\"}", "resInfo\":null}");
                }
                body = ResponseBody.create(body.contentType(), bodyStr);
                return resp.newBuilder().body(body).build();
            }

        });

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {

            @Override
            public void log(final String message) {
                DuiaLog.info("DUIA_HTTP", "" + message);
                DuiaLog.XLog.info("DUIA_HTTP", "" + message);
            }
        });
        httpLoggingInterceptor.setLevel(BuildEnv.isDebuggable()
                ? HttpLoggingInterceptor.Level.BODY
                : HttpLoggingInterceptor.Level.NONE);
        // Added after the rewrite interceptor, the logger sees the response before the rewrite, so
        // logs show the server's original resInfo value.
        builder.addInterceptor(httpLoggingInterceptor);

        return builder.build();
    }



}
