package com.example.administrator.circle_of_friends.ui;

import android.content.Intent;

import com.evdanix.kj.kjb.business.BusinessContext;
import com.evdanix.kj.kjb.business.CommBusiness;

import java.util.TimerTask;

/** Loads the message list's replies again, after the user came back from an open topic. */
class ReplyRefreshTask extends TimerTask {

    private final OlqbankCircleMessageList screen;
    private final Intent data;

    ReplyRefreshTask(OlqbankCircleMessageList screen, Intent data) {
        this.screen = screen;
        this.data = data;
    }

    @Override
    public void run() {
        new CommBusiness().request(BusinessContext.get(), CommBusiness.MY_REPLIES, 1000, 1, screen.handler);
    }
}
