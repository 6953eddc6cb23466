// Stands in for DanmakuFlameMaster's DanmakuFactory (not served): makes items of a type, which live
// as long as the context's scroll speed allows.
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;

public class DanmakuFactory {
    public static final long MIN_DANMAKU_DURATION = 4000;
    public long duration = MIN_DANMAKU_DURATION;

    public void notifyDispSizeChanged(DanmakuContext context) {
        duration = (long) (MIN_DANMAKU_DURATION * context.scrollSpeedFactor);
    }

    public BaseDanmaku createDanmaku(int type) {
        return new BaseDanmaku(type);
    }
}
