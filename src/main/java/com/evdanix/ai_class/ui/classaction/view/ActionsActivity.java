package com.evdanix.ai_class.ui.classaction.view;

import com.evdanix.ai_class.hepler.UrlHostHelper;
import com.evdanix.ai_class.ui.home.ClassChangeWebActivity;
import com.evdanix.frame.AccountManager;
import com.evdanix.frame.SkuHelper;

/**
 * The class activities page of the user's SKU, a page of the class server's site: it talks to the
 * app as the course change page does.
 */
public class ActionsActivity extends ClassChangeWebActivity {

    @Override
    public void initDataBeforeView() {
        // The caller passes no address: the page is the user's and the SKU's on the class server.
        url = UrlHostHelper.apiURL() + "wap/class/activity?userId=" + AccountManager.getUserId()
                + "&skuId=" + SkuHelper.getSkuId(this);
        super.initDataBeforeView();
    }
}
