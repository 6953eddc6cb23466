/*
 * Builds the whole replay page in code once, in the constructor, and hands out each part through
 * getters that always return the same instances. The root state layout holds a vertical page: a
 * player frame with the main area under the control views, the small window, the viewer count, the
 * practice label and list, the outline, the chat list and its new-message notice. The chat list
 * owns a ChatViewManager that adds one row per message and can read the rows back.
 */
package duia.living.sdk.record.play.playerkit;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import duia.living.sdk.chat.tools.DuiaChatMessage;
import duia.living.sdk.core.view.control.danmu.DanmuControl;
import duia.living.sdk.core.view.control.record.RecordContainerControl;
import duia.living.sdk.core.view.control.record.RecordControlView;
import duia.living.sdk.core.widget.LivingSubContainerView;
import duia.living.sdk.core.widget.LvRootStateLayout;
import duia.living.sdk.core.widget.stk.VodSTKView;
import duia.living.sdk.record.dg.widget.RecordDGView;

/** Builds the replay screen's views: the main area, the small window, the controls, outline, practice and chat. */
public class RecordViewBuilder {
    /** The chat's list and its bullet chat. */
    public static class ChatViewManager {
        /**
         * Each manager makes its own bullet chat control; the field is public and can be swapped.
         */
        public DanmuControl danmuControl = new DanmuControl();
        private final LinearLayout list;

        /**
         * Package-private: outside code gets a manager only from a ChatMessageView, which passes
         * itself as the list.
         */
        ChatViewManager(LinearLayout list) {
            this.list = list;
        }

        public void addMessage(DuiaChatMessage message) {
            TextView item = new TextView(list.getContext());
            // String concatenation turns a null sender or text into the word null. E.g. sender A
            // with text hi gives the row "A: hi".
            item.setText(message.getSendName() + ": " + message.getStrText());
            list.addView(item);
        }

        public void clear() {
            list.removeAllViews();
        }

        public List<String> getShownTexts() {
            List<String> texts = new ArrayList<>();
            // Reads every child back as a TextView in display order; a child of another type added
            // to the list would throw ClassCastException.
            for (int i = 0; i < list.getChildCount(); i++) texts.add(((TextView) list.getChildAt(i)).getText().toString());
            return texts;
        }
    }

    /** The chat list. */
    public static class ChatMessageView extends LinearLayout {
        private final ChatViewManager viewManager;

        public ChatMessageView(Context context) {
            super(context);
            setOrientation(VERTICAL);
            viewManager = new ChatViewManager(this);
        }

        public ChatViewManager getViewManager() {
            return viewManager;
        }
    }

    /** The notice of new chat messages below the list. */
    public static class NewMsgView extends TextView {
        public NewMsgView(Context context) {
            super(context);
            // Starts hidden; nothing in this class shows it again.
            setVisibility(GONE);
        }

        public void hideNewMsg() {
            setVisibility(GONE);
        }
    }

    /** The number of viewers, counted up to its number. */
    public static class OnlineCountView extends TextView {
        private long duration;

        public OnlineCountView(Context context) {
            super(context);
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public void dance(float number) {
            // The cast truncates toward zero, so 12.9 shows as 12; Locale.US keeps the digits
            // ASCII.
            setText(String.format(Locale.US, "%d", (int) number));
        }
    }

    private final LvRootStateLayout root;
    private final RelativeLayout recordTopContain;
    private final LivingSubContainerView recordSecondaryContain;
    private final RecordControlView controlView;
    private final RecordContainerControl recordContainerControl;
    private final RecordDGView dgView;
    private final VodSTKView vodStkRl;
    private final TextView tvStkView;
    private final ChatMessageView chatMessageView;
    private final NewMsgView otherAnimView;
    public OnlineCountView tv_online_count;

    public RecordViewBuilder(Context context) {
        root = new LvRootStateLayout(context);
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        FrameLayout player = new FrameLayout(context);
        recordTopContain = new RelativeLayout(context);
        recordSecondaryContain = new LivingSubContainerView(context);
        controlView = new RecordControlView(context);
        recordContainerControl = new RecordContainerControl(context);
        // Add order is drawing order: the control views, added after the full-size main area, draw
        // over it.
        player.addView(recordTopContain, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        player.addView(controlView);
        player.addView(recordContainerControl);
        dgView = new RecordDGView(context);
        vodStkRl = new VodSTKView(context);
        tvStkView = new TextView(context);
        tvStkView.setText("习题");
        chatMessageView = new ChatMessageView(context);
        otherAnimView = new NewMsgView(context);
        tv_online_count = new OnlineCountView(context);
        // Layout sizes here are raw pixels, not dp: the player is 600 px tall at full width and
        // the small window 320 by 180.
        page.addView(player, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 600));
        page.addView(recordSecondaryContain, new LinearLayout.LayoutParams(320, 180));
        page.addView(tv_online_count);
        page.addView(tvStkView);
        page.addView(vodStkRl);
        page.addView(dgView);
        page.addView(chatMessageView);
        page.addView(otherAnimView);
        // Index 0 puts the page before the root's notice, so the notice draws over the page when
        // shown.
        root.addView(page, 0);
    }

    public LvRootStateLayout getRoot() { return root; }
    public RelativeLayout getRecord_topContainl() { return recordTopContain; }
    public LivingSubContainerView getRecord_secondaryContain() { return recordSecondaryContain; }
    public RecordControlView getControlView() { return controlView; }
    public RecordContainerControl getRecordContainerControl() { return recordContainerControl; }
    public RecordDGView getDGView() { return dgView; }
    public VodSTKView getVod_stk_rl() { return vodStkRl; }
    public View getTv_stk_view() { return tvStkView; }
    public ChatMessageView getDuiaChatMessageView() { return chatMessageView; }
    public NewMsgView getOtherAnimView() { return otherAnimView; }
}
