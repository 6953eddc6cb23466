package com.example.duia.olqbank.ui.user_centre;

import static com.example.duia.olqbank.ui.user_centre.OlqbankLoginActivityTest.type;
import static com.example.duia.olqbank.ui.user_centre.OlqbankLoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.example.duia.olqbank.R;
import com.example.duia.olqbank.bean.Users;
import com.example.duia.olqbank.db.UserInfo_DB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** The signed-in user's details, changed and kept. */
@RunWith(RobolectricTestRunner.class)
public class OlabankEditInfoActivityTest {

    @Test
    public void aNewNameAndPasswordAreSaved() throws Exception {
        StubServer.start();
        Users signedIn = new Users();
        signedIn.setId(601);
        signedIn.setUsername("学员601");
        signedIn.setEmail("xueyuan@qq.com");
        SignedInUser.save(RuntimeEnvironment.getApplication(), signedIn, "abc123");

        OlabankEditInfoActivity edit = Robolectric.buildActivity(OlabankEditInfoActivity_.class).setup().get();
        assertEquals("学员601", ((TextView) edit.findViewById(R.id.username)).getText().toString());
        type(edit, R.id.passwd, "abc");
        edit.findViewById(R.id.tv_right_bar).performClick();
        assertEquals("请输入6位以上密码", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        type(edit, R.id.username, "学员六");
        type(edit, R.id.passwd, "abc12345");
        edit.findViewById(R.id.tv_right_bar).performClick();
        waitFor(edit::isFinishing);
        Users user = UserInfo_DB.getDB(edit).findFirst(Users.class);
        assertEquals("学员六", user.getUsername());
        assertEquals("abc12345", user.getPassword());
        assertEquals("xueyuan@qq.com", user.getEmail());
    }
}
