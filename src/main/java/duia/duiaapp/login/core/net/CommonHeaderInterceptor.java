package duia.duiaapp.login.core.net;

import java.io.IOException;

import duia.duiaapp.login.core.helper.AppContext;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Adds the headers every request of the login servers carries: the platform and the app's package. */
public class CommonHeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .header("platform", "android")
                .header("appPackage", AppContext.getContext().getPackageName())
                .build();
        return chain.proceed(request);
    }
}
