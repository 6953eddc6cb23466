// Stands in for DanmakuFlameMaster's SpannedCacheStuffer (not served): draws an item's text in its
// size and colour.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Paint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class SpannedCacheStuffer extends BaseCacheStuffer {
    @Override
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, Paint paint) {
        if (proxy != null) {
            proxy.prepareDrawing(danmaku, false);
        }
        paint.setTextSize(danmaku.textSize);
        paint.setColor(danmaku.textColor);
        paint.setShadowLayer(1f, 0f, 0f, danmaku.textShadowColor);
        canvas.drawText(String.valueOf(danmaku.text), left + danmaku.padding, top + danmaku.textSize, paint);
    }
}
