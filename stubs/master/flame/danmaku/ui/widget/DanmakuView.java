// Stands in for DanmakuFlameMaster's DanmakuView (not served): a view that shows its items, each for
// its factory's duration from its time, one line a row from the top.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * Draws only when invalidated, with no frame loop, stacking in rows from the top each item within
 * the factory's duration, unlike DanmakuFlameMaster, which scrolls items on its own drawing
 * thread.
 */
public class DanmakuView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DanmakuTimer timer = new DanmakuTimer();
    private DrawHandler.Callback callback;
    private DanmakuContext config;
    private IDanmakus danmakus = new Danmakus();
    private long startedAt = -1;
    private boolean drawingCache;
    private boolean showFps;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        this.config = config;
        IDanmakus parsed = parser.setConfig(config).getDanmakus();
        danmakus = parsed == null ? new Danmakus() : parsed;
        post(() -> {
            if (callback != null) {
                callback.prepared();
            }
        });
    }

    /**
     * The flag is only stored; no FPS is drawn, unlike DanmakuFlameMaster.
     */
    public void showFPS(boolean show) {
        showFps = show;
    }

    public void enableDanmakuDrawingCache(boolean enable) {
        drawingCache = enable;
    }

    public void start() {
        startedAt = SystemClock.uptimeMillis();
        invalidate();
    }

    /**
     * True from the moment prepare is called, before prepared() runs, unlike DanmakuFlameMaster,
     * which reports it after parsing.
     */
    public boolean isPrepared() {
        return config != null;
    }

    public long getCurrentTime() {
        return startedAt < 0 ? 0 : SystemClock.uptimeMillis() - startedAt;
    }

    public void addDanmaku(BaseDanmaku danmaku) {
        danmakus.addItem(danmaku);
        invalidate();
    }

    public void clear() {
        danmakus = new Danmakus();
        invalidate();
    }

    public void stop() {
        startedAt = -1;
    }

    public void release() {
        stop();
        clear();
        config = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (config == null || startedAt < 0) {
            return;
        }
        timer.update(getCurrentTime());
        if (callback != null) {
            callback.updateTimer(timer);
        }
        float top = 0;
        for (BaseDanmaku danmaku : danmakus.items()) {
            long age = timer.currMillisecond - danmaku.getTime();
            if (age >= 0 && age <= config.mDanmakuFactory.duration) {
                config.cacheStuffer.drawDanmaku(danmaku, canvas, 0, top, paint);
                top += danmaku.textSize * config.scaleTextSize + config.margin;
                if (callback != null) {
                    callback.danmakuShown(danmaku);
                }
            }
        }
        if (callback != null) {
            callback.drawingFinished();
        }
    }
}
