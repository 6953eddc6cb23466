/*
 * Two Robolectric tests that build a screen with no extras and act on it by clicking views. The
 * first makes the shadow application check started activities, so the WeChat jump has nothing to
 * resolve to and falls back to copying the account. The second taps the "wait" button of the
 * rating prompt and reads the stored preferences back.
 */
package com.example.duia.olqbank.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.example.duia.olqbank.R;
import com.example.duia.olqbank.utils.PreferenceUtil2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The older question bank's WeChat page and its rating prompt, launched as their own code reads them. */
@RunWith(RobolectricTestRunner.class)
public class OlqbankSmallScreensTest {

    @Test
    public void withoutWeChatTheAccountIsCopiedAndTheUserTold() {
        FollowWeChatActivity page = Robolectric.buildActivity(FollowWeChatActivity.class).setup().get();
        String shown = ((TextView) page.findViewById(R.id.view_attension_num)).getText().toString();
        assertEquals("291051", shown);

        // With checkActivities(true), startActivity throws when no activity resolves the intent,
        // so the jump cannot reach WeChat.
        shadowOf(page.getApplication()).checkActivities(true); // no WeChat on this device
        page.findViewById(R.id.view_wechat_jump_group).performClick();

        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard must hold the text of tv_wechat_num, which is not the same view as
        // view_attension_num checked above.
        assertEquals(((TextView) page.findViewById(R.id.tv_wechat_num)).getText().toString(),
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(page.getString(R.string.wechat_not_loading_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
    }

    @Test
    public void laterOnTheRatingPromptIsKept() {
        OlqbankDialogActivity prompt = Robolectric.buildActivity(OlqbankDialogActivity.class).setup().get();
        prompt.findViewById(R.id.wait).performClick();

        // The defaults "" and true make these assertions fail if the click wrote nothing to
        // preferences.
        assertEquals("WAIT", PreferenceUtil2.getString(prompt, "haoping_state", ""));
        assertFalse(PreferenceUtil2.getBoolean(prompt, "is_new_open_app", true));
        assertTrue(prompt.isFinishing());
    }
}
