/*
 * Holds the module's single stored user: user, SKU and course ids, a code id, course and page-type
 * values, display and download flags and a broadcast action string. UserVideoInfoTableDao stores
 * every field listed in its Properties; rskuId and password are not among them, so they live only
 * on the object in memory. UserVideoInfoDao loads this record by id 1, so a user saved under
 * another id is not found by getUser.
 */
package com.evdanix.video.bean;

/** The video module's user: the course being watched and the download settings. */
public class UserVideoInfo {
    /**
     * Nullable key: a null id lets the database assign one on insert, which VideoTableDao then
     * writes back here.
     */
    private Long id;
    private int userId;
    private int skuId;
    private int courseId;
    private int dicCodeId;
    private int isVipCourse;
    private int webViewType;
    /**
     * These booleans are stored as INTEGER 0 or 1 and read back as true for any nonzero value.
     */
    private boolean showChapterName;
    private boolean isAllowDownload;
    private boolean isAdVipState;
    private boolean isAdVideoBook;
    /**
     * Kept as a TEXT column; null is stored as NULL and read back as null.
     */
    private String broadCastAction;
    private boolean loginOfDownload;
    /** The SKU the user booked (kept in memory only), and the password for the wap pages' login. */
    private transient int rskuId;
    /**
     * Like rskuId, absent from the Properties, so a user returned by load has password null and
     * rskuId 0 whatever was set before saving.
     */
    private transient String password;

    public int getRskuId() {
        return rskuId;
    }

    public void setRskuId(int rskuId) {
        this.rskuId = rskuId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getDicCodeId() {
        return dicCodeId;
    }

    public void setDicCodeId(int dicCodeId) {
        this.dicCodeId = dicCodeId;
    }

    public int getIsVipCourse() {
        return isVipCourse;
    }

    public void setIsVipCourse(int isVipCourse) {
        this.isVipCourse = isVipCourse;
    }

    public int getWebViewType() {
        return webViewType;
    }

    public void setWebViewType(int webViewType) {
        this.webViewType = webViewType;
    }

    public boolean getShowChapterName() {
        return showChapterName;
    }

    public void setShowChapterName(boolean showChapterName) {
        this.showChapterName = showChapterName;
    }

    public boolean getIsAllowDownload() {
        return isAllowDownload;
    }

    public void setIsAllowDownload(boolean isAllowDownload) {
        this.isAllowDownload = isAllowDownload;
    }

    public boolean getIsAdVipState() {
        return isAdVipState;
    }

    public void setIsAdVipState(boolean isAdVipState) {
        this.isAdVipState = isAdVipState;
    }

    public boolean getIsAdVideoBook() {
        return isAdVideoBook;
    }

    public void setIsAdVideoBook(boolean isAdVideoBook) {
        this.isAdVideoBook = isAdVideoBook;
    }

    public String getBroadCastAction() {
        return broadCastAction;
    }

    public void setBroadCastAction(String broadCastAction) {
        this.broadCastAction = broadCastAction;
    }

    public boolean getLoginOfDownload() {
        return loginOfDownload;
    }

    public void setLoginOfDownload(boolean loginOfDownload) {
        this.loginOfDownload = loginOfDownload;
    }
}
