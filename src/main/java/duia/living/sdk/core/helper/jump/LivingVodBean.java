package duia.living.sdk.core.helper.jump;

/** The live or recorded class a room plays: its ids, title, teacher and the viewer. */
public class LivingVodBean {
    /** classType: a system class's lesson, a special class's, a mock exam's or an open class. */
    public static final int SYSTEM_CLASS = 0;
    public static final int SPECIAL_CLASS = 1;
    public static final int MOCK = 2;
    public static final int OPEN_CLASS = 3;

    public long id;
    public String liveId;
    public String title;
    public String teacherName;
    public int classType = OPEN_CLASS;
    public long userID;
    public String username;
    public String picUrl;
}
