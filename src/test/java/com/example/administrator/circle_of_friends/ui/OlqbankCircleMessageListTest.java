/*
 * Signs a user into the older question bank's home and opens its circle of friends as a tapped
 * push would. A reply is then posted to a topic and checked in the user's reply list until that
 * list is cleared. A second test checks that replying follows the bank's sign-in. The helpers
 * share one path: circle goes from the push to the reply list and back to the circle. reply taps a
 * topic and sends, and replies opens the reply list from the circle's right bar. FromWelcome
 * supplies the home, sign-in, sign-out, opening of started activities and the polling waits.
 */
package com.example.administrator.circle_of_friends.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.administrator.circle_of_friends.R;
import com.example.administrator.circle_of_friends.adapter.MyReplyAdapter;
import com.example.duia.offlineqbank.welcome.FromWelcome;
import com.example.duia.olqbank.ui.OlqbankHomeActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

/** The circle of the older bank's signed-in user, reached as its push opens it: replies sent, listed and cleared. */
@RunWith(RobolectricTestRunner.class)
public class OlqbankCircleMessageListTest {

    /** A circle push tapped: the replies, whose back opens the circle with the sku's topics. */
    private static OlqbankCircleFriendsActivity_ circle() throws Exception {
        // Sends the notification-opened broadcast to the app's own package and category, with a
        // JSON extra that selects the page. Idling delivers it, and the activity it starts is
        // opened as the reply list.
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName())
                .setPackage(app.getPackageName()).putExtra(JPushInterface.EXTRA_EXTRA, "{\"pageFlag\":1,\"appType\":14}"));
        shadowOf(Looper.getMainLooper()).idle();
        OlqbankCircleMessageList_ replies = FromWelcome.open(shadowOf(app).getNextStartedActivity(), OlqbankCircleMessageList_.class);
        // Back from the reply list starts the circle; the wait holds until its topic list's
        // adapter reports two items.
        replies.findViewById(R.id.olqbank_back).performClick();
        OlqbankCircleFriendsActivity_ circle = FromWelcome.next(replies, OlqbankCircleFriendsActivity_.class);
        FromWelcome.waitUntil(() -> circle.upLayout.getAdapter().getCount() == 2);
        return circle;
    }

    private static void reply(OlqbankCircleFriendsActivity_ circle, String text) {
        // Clicks position 1 of the topic list to reply to that topic, then fills the reply field
        // and sends.
        circle.upLayout.performItemClick(null, 1, 1);
        ((TextView) circle.findViewById(R.id.noteprescription)).setText(text);
        circle.findViewById(R.id.bt_send).performClick();
    }

    private static ActivityController<OlqbankCircleMessageList_> replies(OlqbankCircleFriendsActivity_ circle) throws Exception {
        // The right bar starts the reply list, which is built with a full setup from that intent
        // and returned only once its adapter exists.
        circle.findViewById(R.id.olqbank_right_bar).performClick();
        ActivityController<OlqbankCircleMessageList_> replies = Robolectric.buildActivity(
                OlqbankCircleMessageList_.class, shadowOf(circle).getNextStartedActivity()).setup();
        FromWelcome.waitUntil(() -> replies.get().replyAdapter != null);
        return replies;
    }

    @Test
    public void theUsersSentReplyIsListedUntilCleared() throws Exception {
        OlqbankHomeActivity_ home = FromWelcome.home();
        FromWelcome.logIn(home, "13800000601", "xyz789");
        OlqbankCircleFriendsActivity_ circle = circle();
        reply(circle, "先做真题");
        // The send answers asynchronously; the success toast marks that the reply was accepted.
        FromWelcome.waitUntil(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
        ActivityController<OlqbankCircleMessageList_> screen = replies(circle);
        OlqbankCircleMessageList_ replies = screen.get();
        assertEquals(1, replies.replyAdapter.getItemCount());
        assertEquals("先做真题", replies.replyList.get(0).getContent());
        // The user name and topic title come from the stub server's data for this account.
        assertEquals("学员602", replies.replyList.get(0).getUserName());
        assertEquals("金融市场基础知识怎么背", replies.replyList.get(0).getTopicTitle());
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) replies.findViewById(R.id.recycler_view);
        // The RecyclerView is measured and laid out by hand at 800 by 1600 so its first row is
        // bound and its time text can be read.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1600, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1600);
        String time = ((TextView) list.getChildAt(0).findViewById(R.id.circle_message_time)).getText().toString();
        // The time must read as a four-digit year, month and day, then hours and minutes.
        assertTrue(time, time.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));

        replies.findViewById(R.id.olqbank_circle_send).performClick(); // 清空
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The adapter from before the clear is kept so the wait below can tell when a new one
        // replaces it.
        MyReplyAdapter cleared = replies.replyAdapter;
        screen.pause().resume(); // the screen returns at once, before the clear is answered
        // The list must first get a new adapter and then reach zero items, so a clear answered
        // after the early reload still empties it.
        FromWelcome.waitUntil(() -> replies.replyAdapter != cleared);
        FromWelcome.waitUntil(() -> replies.replyAdapter.getItemCount() == 0);
        assertEquals(0, replies.replyAdapter.getItemCount());
        // A newly opened reply list is empty too, so the clear reached the server.
        assertEquals(0, replies(circle).get().replyAdapter.getItemCount());
    }

    @Test
    public void theCircleFollowsTheBanksSignInAndSignOut() throws Exception {
        OlqbankHomeActivity_ home = FromWelcome.home();
        FromWelcome.logIn(home, "xueyuan@qq.com", "abc123");
        OlqbankCircleFriendsActivity_ circle = circle();
        reply(circle, "先做真题");
        FromWelcome.waitUntil(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());

        // With the circle still open after sign-out, the next reply is refused with the sign-in
        // toast at once, with no wait.
        FromWelcome.signOut(home);
        reply(circle, "再看教材");
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }
}
