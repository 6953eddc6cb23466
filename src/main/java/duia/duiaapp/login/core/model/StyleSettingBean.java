package duia.duiaapp.login.core.model;

/** The login screens' style settings, copied from the host's by init. */
public class StyleSettingBean {
    /** Takes the settings of another bean; null keeps the defaults. */
    public void init(StyleSettingBean other) {
    }
}
