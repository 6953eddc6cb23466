package com.example.duia.olqbank.ui;

import cn.xiaoneng.uiapi.OnUnreadmsgListener;

/** The customer chat's unread messages, counted on the home's badge. */
class XiaonengListener implements OnUnreadmsgListener {

    private final OlqbankHomeActivity home;

    XiaonengListener(OlqbankHomeActivity home) {
        this.home = home;
    }

    @Override
    public void onUnReadMsg(String settingId, String userName, String content, int count) {
        home.updateXiaonengBadge(count);
    }
}
