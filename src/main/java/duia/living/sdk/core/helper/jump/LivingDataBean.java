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
    /** The replay: its skin, notices, whether it plays, its page mode, whether it is video only, its practice. */
    public boolean isSkinStatus;
    public java.util.ArrayList<com.bokecc.sdk.mobile.live.replay.pojo.ReplayBroadCastMsg> broadCastMsgList;
    public boolean ifVodNormalPlaying;
    public int currentFragmentMode;
    public boolean ifZMGX;
    public duia.living.sdk.core.model.VodSTKEntity stkVodSTKEntity;
}
