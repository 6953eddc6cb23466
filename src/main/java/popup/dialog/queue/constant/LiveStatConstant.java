package popup.dialog.queue.constant;

/** The scenes a queued dialog is shown in. */
public final class LiveStatConstant {

    public static final String HOME_PAGE = "home_page";

    private LiveStatConstant() {
    }
}
