package com.example.administrator.circle_of_friends.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.kj.kjb.session.KjbSession;
import com.example.administrator.circle_of_friends.R;
import com.example.duia.olqbank.bean.VersionInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import server.StubServer;

/** The replies to the user, opened from a circle push, and the circle of friends that back leads to. */
@RunWith(RobolectricTestRunner.class)
public class OlqbankCircleMessageListTest {

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @After
    public void signOut() {
        KjbSession.setUserId(0);
    }

    @Test
    public void aPushedListShowsTheUsersRepliesAndBackOpensTheCircle() throws Exception {
        StubServer.start();
        KjbSession.setUserId(7);
        Intent push = new Intent().putExtra("IS_PUSH", true);
        OlqbankCircleMessageList_ screen = Robolectric.buildActivity(OlqbankCircleMessageList_.class, push).setup().get();
        waitUntil(() -> screen.replyAdapter != null);
        RecyclerView list = screen.recyclerView;
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("消息", ((TextView) screen.findViewById(R.id.olqbank_title)).getText().toString());

        screen.findViewById(R.id.olqbank_back).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(OlqbankCircleFriendsActivity_.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("IS_PUSH", false));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theCircleListsTheSkusTopicsAndAReplyNeedsASignedInUser() throws Exception {
        StubServer.start();
        VersionInfo.getInstance().setSkuCode(361);
        OlqbankCircleFriendsActivity_ circle = Robolectric.buildActivity(OlqbankCircleFriendsActivity_.class).setup().get();
        ListView topics = circle.upLayout;
        waitUntil(() -> topics.getAdapter().getCount() == 2);
        assertEquals("金融市场基础知识怎么背", topics.getAdapter().getItem(1));

        topics.performItemClick(null, 1, 1);
        ((TextView) circle.findViewById(R.id.noteprescription)).setText("先做真题");
        circle.findViewById(R.id.bt_send).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }
}
