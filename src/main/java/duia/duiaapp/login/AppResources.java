/*
 * Exposes chosen generated resource ids of this module as constants grouped by kind, so helpers
 * use these names instead of R directly.
 */
package duia.duiaapp.login;

/** The login module's resources, by the names its helpers use. */
public final class AppResources {
    private AppResources() {
    }

    public static final class ColorRes {
        /**
         * Each constant takes the generated id's value when the nested class is loaded.
         */
        public static final int cl_ffffff = R.color.cl_ffffff;
        public static final int cl_999999 = R.color.cl_999999;
    }

    public static final class DrawableRes {
        public static final int shape_login_corner_point = R.drawable.shape_login_corner_point;
        public static final int shape_login_corner = R.drawable.shape_login_corner;
    }

    public static final class LayoutRes2 {
        public static final int toast_center_message = R.layout.toast_center_message;
    }

    public static final class IdRes2 {
        public static final int tv_toast = R.id.tv_toast;
        public static final int iv_toast = R.id.iv_toast;
    }
}
