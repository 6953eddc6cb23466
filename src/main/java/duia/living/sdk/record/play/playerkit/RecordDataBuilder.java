package duia.living.sdk.record.play.playerkit;

import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.helper.jump.LivingVodBean;

/** The replay's data: the lesson and the position its chat was linked to. */
public class RecordDataBuilder {
    private long position;

    public LivingVodBean getLesson() {
        return LVDataTransfer.getInstance().getLvData();
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public long getPosition() {
        return position;
    }
}
