// Stands in for the CC replay SDK's player (not served): a plain player without a decoder that keeps the
// position of a recorded lesson by the clock (times its speed) and tells its listener what a player tells.
package com.bokecc.sdk.mobile.live.replay;

import android.os.SystemClock;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class DWReplayPlayer implements IMediaPlayer {
    /** What the player tells the one that shows it. */
    public interface PlayerListener {
        void onPrepared(IMediaPlayer player);

        boolean onInfo(IMediaPlayer player, int what, int extra);

        void onSeekComplete(IMediaPlayer player);

        boolean onError(IMediaPlayer player, int what, int extra);

        void onCompletion(IMediaPlayer player);

        void onVideoSizeChanged(IMediaPlayer player, int width, int height, int sarNum, int sarDen);
    }

    private PlayerListener listener;
    private String dataSource;
    private long duration;
    private long basePosition;
    private long startedAt;
    private boolean playing;
    private float speed = 1.0f;

    public void setPlayerListener(PlayerListener listener) {
        this.listener = listener;
    }

    /** Opens the lesson at the address with its length; tells the listener it is ready and shows its first frame. */
    public void prepare(String dataSource, long duration) {
        this.dataSource = dataSource;
        this.duration = duration;
        basePosition = 0;
        playing = false;
        if (listener != null) {
            listener.onPrepared(this);
            listener.onVideoSizeChanged(this, 1280, 720, 1, 1);
        }
    }

    public String getDataSource() {
        return dataSource;
    }

    public boolean isPlayable() {
        return dataSource != null && duration > 0;
    }

    public void start() {
        if (!isPlayable() || playing) return;
        if (basePosition >= duration) basePosition = 0;
        startedAt = SystemClock.uptimeMillis();
        playing = true;
        if (listener != null) listener.onInfo(this, MEDIA_INFO_VIDEO_RENDERING_START, 0);
    }

    public void pause() {
        basePosition = getCurrentPosition();
        playing = false;
    }

    public boolean isPlaying() {
        getCurrentPosition();
        return playing;
    }

    public void seekTo(long position) {
        basePosition = Math.max(0, Math.min(position, duration));
        startedAt = SystemClock.uptimeMillis();
        if (listener != null) listener.onSeekComplete(this);
    }

    public void setSpeed(float speed) {
        basePosition = getCurrentPosition();
        startedAt = SystemClock.uptimeMillis();
        this.speed = speed;
    }

    @Override
    public long getCurrentPosition() {
        if (!playing) return basePosition;
        long position = basePosition + (long) ((SystemClock.uptimeMillis() - startedAt) * speed);
        if (position >= duration) {
            basePosition = duration;
            playing = false;
            if (listener != null) listener.onCompletion(this);
            return duration;
        }
        return position;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    public void release() {
        pause();
        dataSource = null;
        duration = 0;
    }
}
