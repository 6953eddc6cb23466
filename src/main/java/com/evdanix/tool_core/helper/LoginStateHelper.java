package com.evdanix.tool_core.helper;

import com.evdanix.frame.UserHelper;

/** The signed-in user's state kept by the frame. */
public class LoginStateHelper {
    /** A new phone number for the signed-in user; nothing changes while nobody is signed in. */
    public static void updateMobile(String mobile) {
        if (!UserHelper.isLogin()) {
            return;
        }
        UserHelper.saveUser(UserHelper.getUserId(), UserHelper.getUserName(), UserHelper.getUserAvatar(),
                mobile, UserHelper.getLoginToken());
    }
}
