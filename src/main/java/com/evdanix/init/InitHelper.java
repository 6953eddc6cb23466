package com.evdanix.init;

import android.app.Application;
import android.content.Context;

import com.evdanix.tool_core.helper.ApplicationHelper;

/**
 * Sets the shared tools going at the program's start: ApplicationHelper gets the Application, and
 * the privacy guide its guide.
 */
public class InitHelper {

    public static void init(Context context) {
        ApplicationHelper.init((Application) context.getApplicationContext());
        com.evdanix.qbankapp.appqbank.helper.QbankInitHelper.registerReceivers(context.getApplicationContext());
        com.evdanix.privacyguide.core.PrivacyGuideManager.getInstance().setGuide(new com.evdanix.privacyguide.core.AppPrivacyGuide(context));
    }
}
