package duia.living.sdk.core.helper.jump;

import android.view.View;

/** What the open room shows now: its red packet (record, room, the teacher's picture, its entry icon). */
public class LivingDataBean {
    public String redpackRecordId;
    public String roomId;
    public String teacherHeadImg;
    /** The red packet's entry icon and the layout that holds it, hidden while the dialog is up. */
    public View redpacketIcon;
    public View redpacketCl;
}
