/*
 * Reads the current sku's cached notices and tells the home whether the discovery tab's dot should
 * show.
 */
package com.example.duia.olqbank.ui;

import com.example.duia.olqbank.db.MessageCacheDao;
import com.example.duia.olqbank.session.UserSession;

/** Marks the discovery tab while the sku has kept notices. */
class InitOthersRunnable implements Runnable {

    private final OlqbankHomeActivity home;

    InitOthersRunnable(OlqbankHomeActivity home) {
        this.home = home;
    }

    @Override
    public void run() {
        java.util.List<?> kept = new MessageCacheDao().getMessageCache(UserSession.getSkuInfo().getSkuCode());
        // A null or empty list hides the dot, and one or more kept notices show it.
        home.updateDiscoveryDot(kept != null && !kept.isEmpty());
    }
}
