/*
 * Holds four int figures of the user's sign-in and points state, set and read through plain
 * accessors. SignCardHelper compares userSignStatus with its own state, and it puts userSignCount
 * and userIntegralSum into its success text.
 */
package com.evdanix.integral.entity;

/** The user's points and sign-in streak. */
public class UserIntegralEntity {

    /**
     * SignCardHelper compares this with its state (0 not signed, 1 signed, 2 signed and shared) to
     * tell whether these figures already reflect a sign-in.
     */
    private int userSignStatus;
    private int userSignCount;
    private int userIntegralSum;
    private int userSignSum;

    public int getUserSignStatus() {
        return userSignStatus;
    }

    public void setUserSignStatus(int userSignStatus) {
        this.userSignStatus = userSignStatus;
    }

    public int getUserSignCount() {
        return userSignCount;
    }

    public void setUserSignCount(int userSignCount) {
        this.userSignCount = userSignCount;
    }

    public int getUserIntegralSum() {
        return userIntegralSum;
    }

    public void setUserIntegralSum(int userIntegralSum) {
        this.userIntegralSum = userIntegralSum;
    }

    public int getUserSignSum() {
        return userSignSum;
    }

    public void setUserSignSum(int userSignSum) {
        this.userSignSum = userSignSum;
    }
}
