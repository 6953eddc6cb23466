// Stands in for the liveness SDK's constants (internal.liveness.sdk.core.constant.Constants): the project name its tracking events carry.
package internal.liveness.sdk.core.constant;

public class Constants {
    public static final String PROJECT_NAME = "liveness";
}
