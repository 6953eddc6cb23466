/*
 * Builds an AnswerQuestionPage on a VideoPlayActivity that has a stored video user. With no
 * network, the page's no-network layout shows and its WebView is gone. With wifi, refresh loads
 * the page url carrying the user's values as query parameters.
 */
package com.evdanix.video.answerquestion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;

import com.evdanix.qbankapp.appqbank.R;
import com.evdanix.video.VideoPlayActivity;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.db.SQLiteHelper;
import com.evdanix.video.db.UserVideoInfoDao;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The video screen's answer page: the wap page with the user's login, or the retry page with no network. */
@RunWith(RobolectricTestRunner.class)
public class AnswerQuestionPageTest {
    private VideoPlayActivity activity;

    /** The video database stays open for the next tests: they begin without a stored user. */
    @After
    public void forgetTheUser() {
        SQLiteHelper.getHelper(activity).getDaoSession().getUserVideoInfoDao().deleteAll();
    }

    @Test
    public void showsRetryWithoutNetworkAndTheLoggedInPageWithIt() {
        activity = Robolectric.buildActivity(VideoPlayActivity.class).setup().get();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is cleared before the page creates its view, so the first view it shows is
        // the retry one.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        UserVideoInfo user = new UserVideoInfo();
        user.setId(1L);
        user.setUserId(7);
        user.setSkuId(1);
        // The page reads this stored user: its user id 7 and sku id 1 reappear in the loaded url.
        UserVideoInfoDao.getInstence().setUser(activity, user);

        AnswerQuestionPage page = new AnswerQuestionPage(activity);
        page.setUrl("127.0.0.1:18080/video/answer");
        View root = page.onCreateView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.nonetwork_layout).getVisibility());
        assertEquals(View.GONE, page.webView.getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        page.refresh();
        String loaded = shadowOf((WebView) page.webView).getLastLoadedUrl();
        // Only the prefix is compared: uid is the user id 7 and sku the sku id 1, the type,
        // appType and xnNum values are fixed, and the sign value that follows is not checked.
        assertTrue(loaded, loaded.startsWith("http://127.0.0.1:18080/video/answer?uid=7&type=1&appType=0&sku=1&xnNum=1&sign="));
    }
}
