package duia.living.sdk.core.constant;

/** The live module's state shared by its screens. */
public class LivingConstant {
    /** The replay's speed now. */
    public static float current_speed = 1.0f;
}
