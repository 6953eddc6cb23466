/*
 * A single shared instance keeps the replay's video and document views, built from the application
 * context, along with chat, chapter and speed data, so a new screen or floating window can pick
 * them up. init must run first: it builds the views and routes the video view's surface events to
 * whichever RecordPlayerMergeImpl is set. onLoginSuccess or offlineStartPlay then starts playback
 * into the Surface built from the latest texture. showFloat marks the floating window open, and
 * release stops the online replay and drops the screen-bound references.
 */
package duia.living.sdk.core.floatwindow.record;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.bokecc.sdk.mobile.live.replay.DWLiveLocalReplay;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWReplayPlayer;
import com.bokecc.sdk.mobile.live.widget.DocView;
import com.evdanix.tool_core.helper.AppContextHelper;

import java.util.ArrayList;

import duia.living.sdk.chat.tools.DuiaChatMessage;
import duia.living.sdk.core.floatwindow.impl.RecordPlayerMergeImpl;
import duia.living.sdk.record.dg.entity.ChapterInfo;

/** Holds the replay's player, its video and document views and what it loaded, so that they outlive one screen. */
public class RecordCCKitControl {
    public static final RecordCCKitControl INSTANCE = new RecordCCKitControl();

    public enum PlayType { DOC, VIDEO }

    private TextureView replayVideoView;
    private DocView replayDocView;
    private SurfaceTexture surfaceTexture;
    /**
     * Wraps surfaceTexture. Each time the video view gets a new texture, the old Surface is
     * released and a new one replaces it.
     */
    private Surface surface;
    private RecordPlayerMergeImpl mergeImpl;
    /**
     * init swaps all three lists for new empty ones, so a list fetched before init no longer
     * belongs to this object.
     */
    private ArrayList<DuiaChatMessage> chatEntities = new ArrayList<>();
    private ArrayList<String> listChatTime = new ArrayList<>();
    private ArrayList<ChapterInfo> chapterList = new ArrayList<>();
    private float speed = 1.0f;
    private boolean fromFloatJump;
    private boolean show;
    private boolean openFloat;
    private View floatView;
    private Activity recordActivity;

    /** Makes the video and document views and hands the player's and the video view's news to the screen. */
    public void init() {
        // Built from the application context, so the views keep no screen alive after it closes.
        replayVideoView = new TextureView(AppContextHelper.getContext());
        replayDocView = new DocView(AppContextHelper.getContext());
        replayVideoView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                surfaceTexture = texture;
                if (surface != null) surface.release();
                surface = new Surface(texture);
                // With no screen set, the texture is still kept, and a screen hears of it only if
                // it is registered at that moment.
                if (mergeImpl != null) mergeImpl.onSurfaceTextureAvailable(texture, width, height);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
                if (mergeImpl != null) mergeImpl.onSurfaceTextureSizeChanged(texture, width, height);
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                // Returning true lets the TextureView release the texture itself, and that is the
                // answer when no screen is set.
                return mergeImpl == null || mergeImpl.onSurfaceTextureDestroyed(texture);
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
                if (mergeImpl != null) mergeImpl.onSurfaceTextureUpdated(texture);
            }
        });
        chapterList = new ArrayList<>();
        chatEntities = new ArrayList<>();
        listChatTime = new ArrayList<>();
    }

    public void setRecordPlayerMergeImpl(RecordPlayerMergeImpl mergeImpl) {
        this.mergeImpl = mergeImpl;
        // The same object also becomes the online replay player's listener, so it hears from both
        // the player and the video view.
        getPlayer().setPlayerListener(mergeImpl);
    }

    /** After the login: gives the replay its listener and document view and starts it. */
    public void onLoginSuccess(RecordPlayOnline listener) {
        DWLiveReplay.getInstance().setReplayParams(listener, replayDocView);
        // The surface is null until the video view's texture has become available.
        DWLiveReplay.getInstance().start(surface);
    }

    public void offlineStartPlay(String filePath, RecordPlayOffline listener) {
        DWLiveLocalReplay.getInstance().setReplayParams(listener, filePath);
        DWLiveLocalReplay.getInstance().start(surface);
    }

    public DWReplayPlayer getPlayer() {
        return DWLiveReplay.getInstance().getPlayer();
    }

    public TextureView getReplayVideoView() { return replayVideoView; }
    public DocView getReplayDocView() { return replayDocView; }
    public SurfaceTexture getMSurfaceTexture() { return surfaceTexture; }
    public Surface getSurface() { return surface; }
    public ArrayList<DuiaChatMessage> getChatEntities() { return chatEntities; }
    public void setChatEntities(ArrayList<DuiaChatMessage> chatEntities) { this.chatEntities = chatEntities; }
    public ArrayList<String> getListChatTime() { return listChatTime; }
    public void setListChatTime(ArrayList<String> listChatTime) { this.listChatTime = listChatTime; }
    public ArrayList<ChapterInfo> getChapterList() { return chapterList; }
    public void setChapterList(ArrayList<ChapterInfo> chapterList) { this.chapterList = chapterList; }
    public float getSpeed() { return speed; }
    public void setSpeed(float speed) { this.speed = speed; }
    public boolean getFromFloatJump() { return fromFloatJump; }
    public void setFromFloatJump(boolean fromFloatJump) { this.fromFloatJump = fromFloatJump; }
    public boolean isShow() { return show; }
    public boolean isOpenFloat() { return openFloat; }

    public PlayType getCurrentPlayerType() {
        // Gives DOC only when the floating view is the document view; a null or video floating
        // view gives VIDEO.
        return floatView != null && floatView == replayDocView ? PlayType.DOC : PlayType.VIDEO;
    }

    public int getVideoWidth() {
        // Returns 0 before init, and before the view has been laid out.
        return replayVideoView != null ? replayVideoView.getWidth() : 0;
    }

    public int getVideoHeight() {
        return replayVideoView != null ? replayVideoView.getHeight() : 0;
    }

    /** Keeps the view that played for the floating window; the replay goes on while it shows. */
    public void showFloat(View view) {
        // Only records the view and sets the two flags; release sets them back.
        floatView = view;
        show = true;
        openFloat = true;
    }

    /** The replay's screen, which sets itself here when it opens. */
    public void setRecordActivity(Activity recordActivity) {
        this.recordActivity = recordActivity;
    }

    public Activity getRecordActivity() {
        return recordActivity;
    }

    public void finishRecordActivity() {
        Activity activity = getRecordActivity();
        if (activity != null) activity.finish();
    }

    public void cancelStatistics() {
    }

    public void release() {
        // The views, surface, lists and speed are left as they are for the next screen.
        DWLiveReplay.getInstance().stop();
        mergeImpl = null;
        show = false;
        openFloat = false;
        floatView = null;
        recordActivity = null;
    }
}
