/*
 * Robolectric tests of SearchClassesActivity that type a keyword, press Enter and check the
 * results, the saved search history and the handling of a blank keyword. setUp logs in user 501
 * and clears the history, so each test starts with none. The found-class test first loads the
 * class list through AiClassFrameHelper and waits for two classes, because the search runs over
 * that loaded list. The search helper opens the activity, sets the text and sends an Enter
 * key-down.
 */
package com.evdanix.ai_class.ui.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.Utils;
import com.evdanix.ai_class.R;
import com.evdanix.ai_class.ui.home.PastClassesActivityTest;
import com.evdanix.frame.AccountManager;
import com.evdanix.module_frame.ai_class.AiClassFrameHelper;
import com.evdanix.module_frame.ai_class.ClassListBean;
import com.evdanix.tool_core.helper.LoginStateHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import server.StubServer;

/** The class search, opened as the class list's search icon opens it, over the user's kept classes. */
@RunWith(RobolectricTestRunner.class)
public class SearchClassesActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        Utils.init(RuntimeEnvironment.getApplication());
        AccountManager.login(501, "学员501", "", Collections.emptySet());
        // The history is one string, so setting it to empty removes every saved keyword.
        LoginStateHelper.setSearchHistory("");
    }

    private static SearchClassesActivity search(String keyword) {
        SearchClassesActivity activity = Robolectric.buildActivity(SearchClassesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchClassesActivity.class)).setup().get();
        EditText box = activity.findViewById(R.id.et_search);
        box.setText(keyword);
        // Only an ACTION_DOWN Enter event is sent; that is enough to start the search.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        return activity;
    }

    @Test
    public void aFoundClassOpensItsPage() throws Exception {
        // A null callback is passed; the test polls getClassList instead until both classes are
        // loaded.
        AiClassFrameHelper.getClassListByNet(null);
        PastClassesActivityTest.waitFor(() -> AiClassFrameHelper.getClassList() != null
                && AiClassFrameHelper.getClassList().size() == 2);
        SearchClassesActivity activity = search("会计初级");
        RecyclerView list = activity.findViewById(R.id.rlv_search_classes);
        PastClassesActivityTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // The keyword is saved to the history as soon as it is searched.
        assertEquals("会计初级", LoginStateHelper.getSearchHistory());
        // measure(0, 0) uses UNSPECIFIED specs in both directions; the layout at 480 by 1600 then
        // creates the child rows so the first one can be clicked.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        list.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.evdanix.ai_class.ui_new.course.view.special.SpecialActivity", next.getComponent().getClassName());
        // The started intent carries the chosen class as the parcelable extra classBean, here with
        // class id 9001.
        assertEquals(9001, ((ClassListBean) next.getParcelableExtra("classBean")).getClassId());
    }

    @Test
    public void aSecondKeywordKeepsTheFirstInTheHistory() {
        SearchClassesActivity activity = search("会计初级");
        EditText box = activity.findViewById(R.id.et_search);
        box.setText("税法");
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Entries are joined newest first with the separator #@LG@#: searching 会计初级 and then 税法
        // gives 税法#@LG@#会计初级.
        assertEquals("税法#@LG@#会计初级", LoginStateHelper.getSearchHistory());
    }

    @Test
    public void anEmptyKeywordIsNotSearched() {
        // A keyword of only spaces counts as empty. The toast is read after idling, and the result
        // area stays GONE.
        SearchClassesActivity activity = search("  ");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("搜索内容不能为空！", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.cl_result).getVisibility());
    }
}
