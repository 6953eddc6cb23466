package duia.duiaapp.login.core.net;

import com.evdanix.tool_core.net.ServiceGenerator;

/** The Retrofit services of the login servers (at the app's server_base_url). */
public class ApiClient {
    public static <S> S create(Class<S> service) {
        return ServiceGenerator.getService(service);
    }
}
