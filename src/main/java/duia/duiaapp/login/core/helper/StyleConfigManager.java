/*
 * Lazily created singleton that configures the login module. init fills GlobalConfig, AppConfig
 * and AppEnv and reads the debuggable flag. setStyleSetting stores the style bean that
 * getStyleSetting returns. Both setters return this, so calls can be chained after getInstance.
 */
package duia.duiaapp.login.core.helper;

import duia.duiaapp.login.core.config.AppConfig;
import duia.duiaapp.login.core.config.GlobalConfig;
import duia.duiaapp.login.core.model.StyleSettingBean;

/**
 * 样式配置管理类
 */
public class StyleConfigManager {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile StyleConfigManager instance = null;

    /**
     * Static, so the style is shared by every instance and is kept even if the singleton were
     * replaced.
     */
    private static StyleSettingBean styleSetting;

    private StyleConfigManager() {
    }


    public static StyleConfigManager getInstance() {
        if (instance == null) {
            synchronized (StyleConfigManager.class) {
                if (instance == null) {
                    instance = new StyleConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Needs AppContext to be available already. BuildEnv keeps only the flag from its first
     * initialisation, so later init calls do not change it.
     */
    public StyleConfigManager init(int appId, String env, int aappType, String token) {
        /**
         * 初始化全局参数,如token等
         */
        GlobalConfig.setAppType(aappType); //设置应用type
        GlobalConfig.setToken(token);//设置token
        AppConfig.setAppId(appId);//设置appId
        AppEnv.setEnv(env);//设置环境
        BuildEnv.initDebuggable(AppContext.getContext());//初始化调试标志
        return this;
    }

    public StyleConfigManager setStyleSetting(StyleSettingBean styleSetting) {
        // Stores a new bean filled from the argument by init, not the argument itself.
        this.styleSetting = new StyleSettingBean();
        this.styleSetting.init(styleSetting);
        return this;
    }

    public StyleSettingBean getStyleSetting() {
        // When nothing has been set, each call returns a new default bean, so changes made to it
        // are not kept.
        return styleSetting != null ? styleSetting : new StyleSettingBean();
    }
}
