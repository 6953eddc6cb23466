/*
 * Actions the replay controls ask of the player. RecordControlView, given an implementer through
 * setActionCallBack, calls onPlay, onPause, onToggle, onChangeProgress and onSeekBarStopTouch.
 */
package duia.living.sdk.core.view.control.record;

/** What the replay's controls ask the player to do. */
public interface RecordControlCallBack {
    void onSeekBarStopTouch(int duration);
    void onChangeProgress(int duration);
    void onClickContorl(boolean doubleClick);
    void onSuiTangKao();
    void onData();
    void onDaGang();
    void onToggle();
    void onRatio(int type);
    void onReloadVideo();
    void onReplay();
    void changeBeisu(float beisu);
    void showFloatWindow();
    void playNext();
    void onPlayOnBack();
    void onPlay();
    void onPause();
    void fastForward();
    void fastBack();
    void onQuiz();
}
