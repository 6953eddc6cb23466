/*
 * Builds the replay's controls in code. A bar holds the play button, current time, seek bar,
 * current-over-total time and toggle, with a loading spinner, network notice and function panel
 * stacked over it. Taps and seeks go to the RecordControlCallBack set through setActionCallBack,
 * and the play button's state lives in a string that flips before the callback fires.
 * RecordSubject writes progress and times in through setProgress and the time views. The loading,
 * content and error methods keep the spinner and notice from showing together.
 */
package duia.living.sdk.core.view.control.record;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

/** The replay's controls: play/pause, the progress and times, loading and network notices, the function panel. */
public class RecordControlView extends FrameLayout {
    public boolean mPlayEndViewIsShow;

    private RecordControlCallBack callBack;
    /**
     * This is empty until setPlayStateIcon first runs, so the first tap on the play button goes to
     * the else branch and calls onPlay.
     */
    private String currentPlayState = "";
    /**
     * Only stored here and handed back through getBackPlayTag.
     */
    private String backPlayTag = "noPlayOnBack";
    private final ImageView playState;
    private final ImageView toggleView;
    private final SeekBar seekBar;
    private final TextView pCurrentTime;
    private final TextView lCurrentOrSumTime;
    private final ProgressBar loading;
    private final TextView netError;
    private final FrameLayout functionLayout;
    /**
     * Defaults to 0, both windows.
     */
    private int toggleType;

    public RecordControlView(Context context) {
        super(context);
        LinearLayout bar = new LinearLayout(context);
        playState = new ImageView(context);
        toggleView = new ImageView(context);
        seekBar = new SeekBar(context);
        pCurrentTime = new TextView(context);
        lCurrentOrSumTime = new TextView(context);
        bar.addView(playState);
        bar.addView(pCurrentTime);
        bar.addView(seekBar);
        bar.addView(lCurrentOrSumTime);
        bar.addView(toggleView);
        loading = new ProgressBar(context);
        netError = new TextView(context);
        netError.setText("网络连接失败，请稍后重试");
        functionLayout = new FrameLayout(context);
        addView(bar);
        addView(loading);
        addView(netError);
        addView(functionLayout);
        // The view starts with the spinner showing and the notice and panel hidden.
        netError.setVisibility(GONE);
        functionLayout.setVisibility(GONE);
        playState.setOnClickListener(v -> {
            // With no callback set, taps are ignored and the icon does not change.
            if (callBack == null) return;
            // For example, in state "play" a tap sets the icon to "pause" and then calls onPause,
            // so the icon changes before the player answers.
            if ("play".equals(currentPlayState)) {
                setPlayStateIcon("pause");
                callBack.onPause();
            } else {
                setPlayStateIcon("play");
                callBack.onPlay();
            }
        });
        toggleView.setOnClickListener(v -> {
            if (callBack != null) callBack.onToggle();
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // The fromUser check stops progress set by setProgress from coming back as a seek.
                if (fromUser && callBack != null) callBack.onChangeProgress(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // On release, the final position goes out in the same units setProgress used.
                if (callBack != null) callBack.onSeekBarStopTouch(bar.getProgress());
            }
        });
    }

    public void setActionCallBack(RecordControlCallBack callBack) {
        this.callBack = callBack;
    }

    public void setProgress(int current, int sum) {
        // The max is set first because SeekBar clamps progress to its max: 120 against an old max
        // of 100 would stay at 100.
        seekBar.setMax(sum);
        seekBar.setProgress(current);
    }

    public SeekBar getSeekBar() {
        return seekBar;
    }

    public ImageView getPlayStateView() {
        return playState;
    }

    public TextView get_P_CurrentTimeView() {
        return pCurrentTime;
    }

    public TextView get_l_CurrentOrSumTimeView() {
        return lCurrentOrSumTime;
    }

    public String getCurrentPlayState() {
        return currentPlayState;
    }

    /** "play" or "pause". */
    public void setPlayStateIcon(String state) {
        currentPlayState = state;
        // Selected means playing, so a selector drawable can show the matching icon.
        playState.setSelected("play".equals(state));
    }

    public void setDoubleClickRecordStateIcon(boolean playing) {
        setPlayStateIcon(playing ? "play" : "pause");
    }

    public String getBackPlayTag() {
        return backPlayTag;
    }

    public void setBackPlayTag(String backPlayTag) {
        this.backPlayTag = backPlayTag;
    }

    public void showLoading() {
        loading.setVisibility(VISIBLE);
        // Showing the spinner hides the network notice.
        netError.setVisibility(GONE);
    }

    public void showContent() {
        loading.setVisibility(GONE);
        netError.setVisibility(GONE);
    }

    public void showNetError() {
        loading.setVisibility(GONE);
        netError.setVisibility(VISIBLE);
    }

    public boolean isNetErrorShown() {
        // Lets callers know whether the network notice is up.
        return netError.getVisibility() == VISIBLE;
    }

    public void showFunctionLayout(View view) {
        // The panel holds one view at a time. The view is removed from any old parent first,
        // because Android will not add a view that already has a parent.
        functionLayout.removeAllViews();
        if (view.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) view.getParent()).removeView(view);
        }
        functionLayout.addView(view);
        functionLayout.setVisibility(VISIBLE);
    }

    public void hideFunctionLayout() {
        functionLayout.removeAllViews();
        functionLayout.setVisibility(GONE);
    }

    /** 0: both windows show; 1: the video alone; 2: the document alone. */
    public void setToggleTypeView(int type) {
        // Only stored. The views do not change here.
        toggleType = type;
    }

    public int getToggleType() {
        return toggleType;
    }

    public View getToggleView() {
        return toggleView;
    }

    /** Back to speed 1. */
    public void resetBeisu() {
        // Sets the module's shared speed constant back to 1. The player's speed is not changed
        // here.
        duia.living.sdk.core.constant.LivingConstant.current_speed = 1.0f;
    }
}
