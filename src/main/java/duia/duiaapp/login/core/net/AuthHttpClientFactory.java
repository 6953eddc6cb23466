/*
 * Builds the OkHttp client that includes RegisterInterceptor, with 60-second connect and read
 * timeouts. Application interceptors run in the order added. RegisterInterceptor, common headers
 * and RequestInspector signing act on the request first. Next comes an interceptor that rewrites
 * the response body, and the logger runs closest to the network.
 */
package duia.duiaapp.login.core.net;

import com.evdanix.signature.RequestInspector;
import com.evdanix.xntongji.RegisterInterceptor;

import duia.duiaapp.login.core.helper.AppContext;
import duia.duiaapp.login.core.helper.BuildEnv;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

public class AuthHttpClientFactory {
    public static OkHttpClient createClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS);
        builder.addInterceptor(new RegisterInterceptor(AppContext.get()));
        builder.addInterceptor(new CommonHeaderInterceptor());
        builder.addInterceptor(new RequestInspector());//用于签名添加
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response resp = chain.proceed(chain.request());
                ResponseBody body = resp.body();
                // string() reads the whole body and closes it, so the response must be rebuilt
                // with a new body below, keeping the original content type.
                String bodyStr = body.string();

                // Only a resInfo that is last in its object is rewritten: {"state":0,"resInfo":-1}
                // becomes {"state":0,"resInfo":null}, while "resInfo":-1 followed by another field
                // stays as it is.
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
        // Added last, the logger runs inside the rewrite step. It therefore logs the signed
        // request and the unmodified response body; with Level.NONE in non-debuggable builds it
        // logs nothing.
        builder.addInterceptor(httpLoggingInterceptor);
        return builder.build();
    }
}
