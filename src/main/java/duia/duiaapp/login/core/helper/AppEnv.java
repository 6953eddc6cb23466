/*
 * Holds the environment name that BuildEnv uses to choose base URLs. setEnv changes it at runtime.
 */
package duia.duiaapp.login.core.helper;

public final class AppEnv {

    public final static boolean verbose = Boolean.parseBoolean("true");

    /**
     * env(rdtest, test, release, local)
     */
    public static String env = "test";


    public static void setEnv(String env) {
        AppEnv.env = env;
    }
}
