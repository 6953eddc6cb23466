/*
 * Lists the calls a replay screen makes on its player kit: setup and binding to the screen's view
 * and data builders, playback start, replay and seek by position, the activity's lifecycle events,
 * and access to the underlying DWReplayPlayer.
 */
package duia.living.sdk.record.play.playerkit;

import com.bokecc.sdk.mobile.live.replay.DWReplayPlayer;

import duia.living.sdk.core.view.control.living.LivingPlayerFirstStartImpl;

/** The replay's player as its screen drives it. */
public interface IDuiaRecordCCKit {
    void init();

    void bind(RecordViewBuilder viewBuilder, RecordDataBuilder recordDataBuilder);

    void startPlay();

    void resetLivingPlayUI();

    void replayVideo(int position);

    void seekto(int position);

    void setLivingPlayerFirstStartImpl(LivingPlayerFirstStartImpl livingPlayerFirstStart);

    DWReplayPlayer getCCPlayer();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onConfigurationChanged();

    void process();
}
