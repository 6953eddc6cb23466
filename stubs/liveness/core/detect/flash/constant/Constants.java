// Stands in for the liveness SDK's flash check constants: the project name its tracking events carry.
package liveness.core.detect.flash.constant;

public class Constants {
    public static final String PROJECT_NAME = "liveness";
}
