package com.evdanix.ai_class.hepler;

import com.gyf.immersionbar.ImmersionBar;

/** Status bar colours of the class screens. */
public final class ImmersionBarHelper {

    private ImmersionBarHelper() {
    }

    /** A status bar of the given colour with light text, as over the class tab's dark tips. */
    public static void setClassTabTipStatusBar(ImmersionBar immersionBar, int colorRes) {
        if (immersionBar != null) {
            immersionBar.statusBarColor(colorRes).statusBarDarkFont(false).init();
        }
    }
}
