package popup.window.manager;

/** The pages popups are queued for. */
public class PuwPageConfig {
    public enum PageType {
        HOME_PAGE
    }
}
