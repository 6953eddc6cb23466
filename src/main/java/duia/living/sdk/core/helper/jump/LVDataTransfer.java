package duia.living.sdk.core.helper.jump;

/** Hands the room's class and its state from the screen that opens a room to the room's parts. */
public class LVDataTransfer {
    private static final LVDataTransfer INSTANCE = new LVDataTransfer();
    private LivingVodBean lvData = new LivingVodBean();
    private LivingDataBean dataBean = new LivingDataBean();

    public static LVDataTransfer getInstance() {
        return INSTANCE;
    }

    public LivingVodBean getLvData() {
        return lvData;
    }

    public void setLvData(LivingVodBean lvData) {
        this.lvData = lvData;
        this.dataBean = new LivingDataBean();
    }

    public LivingDataBean getDataBean() {
        return dataBean;
    }
}
