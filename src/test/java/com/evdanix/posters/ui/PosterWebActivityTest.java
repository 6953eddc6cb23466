/*
 * Robolectric tests of PosterWebActivity opened the way its launcher opens it. A PosterBean is
 * parsed from JSON with Gson and passed to PosterWebActivity.Launcher.start on a host activity,
 * and the resulting intent is taken from the host's shadow to build the activity. The tests then
 * read its title, content list and button. They check whether a tap on the button starts a view
 * intent for the poster's jumpUrl.
 */
package com.evdanix.posters.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.posters.R;
import com.evdanix.posters.model.PosterBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

/** A poster's page, opened with the poster as the receiver gets it. */
@RunWith(RobolectricTestRunner.class)
public class PosterWebActivityTest {

    private PosterWebActivity open(String json) throws Exception {
        StubServer.start();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PosterWebActivity.Launcher.start(host, new Gson().fromJson(json, PosterBean.class));
        Intent intent = shadowOf(host).getNextStartedActivity();
        PosterWebActivity activity = Robolectric.buildActivity(PosterWebActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void thePosterShowsItsContentAndItsButtonFollowsTheLink() throws Exception {
        // The content has one newline between a plain part and a bold part, and the list is
        // expected to show two items from it.
        PosterWebActivity activity = open("{\"id\":5,\"position\":3,\"displayType\":2,\"topTitle\":\"冲刺班\","
                + "\"content\":\"第一段\\n<b>第二段</b>\",\"jumpButtonText\":\"立即报名\",\"jumpButtonColor\":\"#FF2FB37A\","
                + "\"jumpButtonFontColor\":\"#FFFFFFFF\",\"jumpUrl\":\"https://m.example/sprint\"}");
        assertEquals("冲刺班", ((TextView) activity.findViewById(R.id.poster_web_title)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());

        TextView button = activity.findViewById(R.id.poster_web_button);
        assertEquals("立即报名", button.getText().toString());
        // The tap turns jumpUrl into the data of an ACTION_VIEW intent started from the activity.
        button.performClick();
        Intent jump = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, jump.getAction());
        assertEquals("https://m.example/sprint", jump.getDataString());
    }

    @Test
    public void aPosterWithoutLinkOpensNothing() throws Exception {
        // Same shape as above but with no jumpUrl, so the tap must start nothing and
        // getNextStartedActivity returns null.
        PosterWebActivity activity = open("{\"id\":6,\"position\":-1,\"displayType\":2,\"topTitle\":\"开屏\","
                + "\"content\":\"内容\",\"jumpButtonText\":\"看看\",\"jumpButtonColor\":\"#FF2FB37A\",\"jumpButtonFontColor\":\"#FFFFFFFF\"}");
        activity.findViewById(R.id.poster_web_button).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
