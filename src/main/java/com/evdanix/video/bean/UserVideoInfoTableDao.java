/*
 * Maps UserVideoInfo to the USER_VIDEO_INFO table through VideoTableDao, with "_id" as the Long
 * key. The Properties below, ordinals 0 to 12, fix both the columns createTable makes and the
 * order in which values are bound and read, so each must keep a field of the same name in
 * UserVideoInfo.
 */
package com.evdanix.video.bean;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/** The table of UserVideoInfo: the one local user record. */
public class UserVideoInfoTableDao extends VideoTableDao<UserVideoInfo> {
    public static final String TABLENAME = "USER_VIDEO_INFO";

    public static class Properties {
        /**
         * The key UserVideoInfoDao looks the single user up by, with the value 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, int.class, "userId", false, "USER_ID");
        public final static Property SkuId = new Property(2, int.class, "skuId", false, "SKU_ID");
        public final static Property CourseId = new Property(3, int.class, "courseId", false, "COURSE_ID");
        public final static Property DicCodeId = new Property(4, int.class, "dicCodeId", false, "DIC_CODE_ID");
        public final static Property IsVipCourse = new Property(5, int.class, "isVipCourse", false, "IS_VIP_COURSE");
        public final static Property WebViewType = new Property(6, int.class, "webViewType", false, "WEB_VIEW_TYPE");
        /**
         * Booleans map to INTEGER columns; bind writes 1 or 0 and readEntity turns any nonzero
         * value back into true.
         */
        public final static Property ShowChapterName = new Property(7, boolean.class, "showChapterName", false, "SHOW_CHAPTER_NAME");
        public final static Property IsAllowDownload = new Property(8, boolean.class, "isAllowDownload", false, "IS_ALLOW_DOWNLOAD");
        public final static Property IsAdVipState = new Property(9, boolean.class, "isAdVipState", false, "IS_AD_VIP_STATE");
        public final static Property IsAdVideoBook = new Property(10, boolean.class, "isAdVideoBook", false, "IS_AD_VIDEO_BOOK");
        /**
         * The only String property, hence the only TEXT column in this table.
         */
        public final static Property BroadCastAction = new Property(11, String.class, "broadCastAction", false, "BROAD_CAST_ACTION");
        public final static Property LoginOfDownload = new Property(12, boolean.class, "loginOfDownload", false, "LOGIN_OF_DOWNLOAD");
    }

    public UserVideoInfoTableDao(DaoConfig config, AbstractDaoSession session) {
        super(config, session, UserVideoInfo.class);
    }

    public static void createTable(Database db) {
        // Fields without a Property here, such as rskuId and password, get no column.
        createTable(db, TABLENAME, new Property[]{Properties.Id, Properties.UserId, Properties.SkuId, Properties.CourseId, Properties.DicCodeId, Properties.IsVipCourse, Properties.WebViewType, Properties.ShowChapterName, Properties.IsAllowDownload, Properties.IsAdVipState, Properties.IsAdVideoBook, Properties.BroadCastAction, Properties.LoginOfDownload});
    }
}
