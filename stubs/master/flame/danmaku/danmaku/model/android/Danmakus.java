// Stands in for DanmakuFlameMaster's Danmakus (not served): danmakus kept in the order of their time.
package master.flame.danmaku.danmaku.model.android;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

public class Danmakus implements IDanmakus {
    private final List<BaseDanmaku> items = new ArrayList<>();

    @Override
    public boolean addItem(BaseDanmaku item) {
        int at = items.size();
        while (at > 0 && items.get(at - 1).getTime() > item.getTime()) {
            at--;
        }
        items.add(at, item);
        return true;
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public List<BaseDanmaku> items() {
        return items;
    }
}
