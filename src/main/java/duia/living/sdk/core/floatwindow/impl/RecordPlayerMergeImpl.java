package duia.living.sdk.core.floatwindow.impl;

import android.view.TextureView;

import com.bokecc.sdk.mobile.live.replay.DWReplayPlayer;

/** The replay's screen, as the player, its video view and its document see it. */
public interface RecordPlayerMergeImpl extends DWReplayPlayer.PlayerListener, TextureView.SurfaceTextureListener {
    void setCurrentTime(long duration);

    void docLoadCompleteFailedWithIndex(int index);
}
