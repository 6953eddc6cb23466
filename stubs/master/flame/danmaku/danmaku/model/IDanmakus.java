// Stands in for DanmakuFlameMaster's IDanmakus (not served): a set of danmakus.
package master.flame.danmaku.danmaku.model;

import java.util.List;

public interface IDanmakus {
    boolean addItem(BaseDanmaku item);

    int size();

    List<BaseDanmaku> items();
}
