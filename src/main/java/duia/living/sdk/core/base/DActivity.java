package duia.living.sdk.core.base;

/** The live module's screens: the app's base screen (layout, then its steps in order). */
public abstract class DActivity extends com.evdanix.tool_core.base.DActivity {
}
