package com.evdanix.kj.kjb.session;

/**
 * The circle (kjb) module's session: the id of the signed-in user, 0 while none is.
 */
public class KjbSession {

    private static int userId;

    public static void setUserId(int id) {
        userId = id;
    }

    public static int getUserId() {
        return userId;
    }
}
