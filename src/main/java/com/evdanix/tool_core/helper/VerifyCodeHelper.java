package com.evdanix.tool_core.helper;

/** The phone a verification code went to last and the countdown before another may be asked. */
public class VerifyCodeHelper {
    private static String phone = "";
    private static long countDownEnd;

    public static void save(String phoneNumber) {
        phone = phoneNumber == null ? "" : phoneNumber;
    }

    public static void savePhone(String phoneNumber) {
        save(phoneNumber);
    }

    public static void setLastPhone(String phoneNumber) {
        save(phoneNumber);
    }

    public static String getLastPhone() {
        return phone;
    }

    public static String getPhone() {
        return phone;
    }

    public static void setCountDown(int seconds) {
        countDownEnd = System.currentTimeMillis() + seconds * 1000L;
    }

    public static void saveCountDown(int seconds) {
        setCountDown(seconds);
    }

    public static void setCountdownTime(int seconds) {
        setCountDown(seconds);
    }

    /** Seconds left of the countdown, 0 when it is over. */
    public static int getCountDown() {
        long left = countDownEnd - System.currentTimeMillis();
        return left > 0 ? (int) ((left + 999) / 1000) : 0;
    }
}
