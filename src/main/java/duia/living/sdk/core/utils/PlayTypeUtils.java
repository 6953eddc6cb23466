package duia.living.sdk.core.utils;

import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.helper.jump.LivingVodBean;

/** Which kind of class the open room plays (LVDataTransfer's class). */
public class PlayTypeUtils {
    public enum playType {
        SystemClass,
        SpecialClass,
        Mock,
        OpenClass
    }

    /** The kind of class the room's lesson belongs to. */
    public static playType relationType() {
        switch (LVDataTransfer.getInstance().getLvData().classType) {
            case LivingVodBean.SYSTEM_CLASS:
                return playType.SystemClass;
            case LivingVodBean.SPECIAL_CLASS:
                return playType.SpecialClass;
            case LivingVodBean.MOCK:
                return playType.Mock;
            default:
                return playType.OpenClass;
        }
    }

    /** The kind of class of a live lesson: the same kinds. */
    public static playType livingClassType() {
        return relationType();
    }
}
