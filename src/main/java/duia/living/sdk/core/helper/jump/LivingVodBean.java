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
    /** The recording's id, the sku, the downloaded recording's file and where the viewer stopped. */
    public String recordId;
    public int skuID;
    public String filePath;
    public long lastProgress;
    /** Whether the chat shows only the viewer's group, and that group. */
    public boolean groupSwitch;
    public String groupId = "";
    /** The room's flags (1: a live room; 256: a downloaded recording; 8: no questions). */
    public int action;

    public boolean containAction(int flag) {
        return (action & flag) == flag;
    }
}
