/*
 * Builds one Retrofit instance lazily on the first create call and makes every service from it.
 * All services therefore share one base url, one client and the Gson and RxJava2 adapters.
 */
package duia.duiaapp.login.core.net;

import com.evdanix.tool_core.net.ServiceGenerator;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** The Retrofit services of the login servers (at the app's server_base_url), on AuthHttpClientFactory's client. */
public class ApiClient {
    private static Retrofit retrofit;

    public static synchronized <S> S create(Class<S> service) {
        if (retrofit == null) {
            String url = ServiceGenerator.getBaseUrl();
            retrofit = new Retrofit.Builder()
                    .baseUrl(url.endsWith("/") ? url : url + "/")
                    .client(AuthHttpClientFactory.createClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit.create(service);
    }
}
