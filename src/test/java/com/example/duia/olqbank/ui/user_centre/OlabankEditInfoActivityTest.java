/*
 * Runs a whole flow from a logged-in main-app launch. ShippedBank.open sets up the bank session, a
 * push-opened broadcast with a notice payload brings up the notice over the bank home, and the
 * test signs out there. It then registers through the user centre and login screens and edits the
 * name and e-mail. Finally it signs out, signs in with the new e-mail and the unchanged password,
 * and reads the name in the user centre. Each step waits for the previous screen to finish, so the
 * calls must stay in this order.
 */
package com.example.duia.olqbank.ui.user_centre;

import static com.example.duia.offlineqbank.welcome.FromWelcome.next;
import static com.example.duia.olqbank.ui.user_centre.OlqbankLoginActivityTest.type;
import static com.example.duia.olqbank.ui.user_centre.OlqbankLoginActivityTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.example.duia.offlineqbank.welcome.FromWelcome;
import com.example.duia.olqbank.R;
import com.example.duia.olqbank.ui.OlqbankHomeActivity_;
import com.example.duia.olqbank.ui.ShippedBank;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.jpush.android.api.JPushInterface;
import start.FromLauncher;

/**
 * A main-app user opens the bank by the notice push and signs out in its 编辑信息; a user registered
 * there gets a new name and e-mail, signs out and back in with the new e-mail.
 */
@RunWith(RobolectricTestRunner.class)
public class OlabankEditInfoActivityTest {

    @Test
    public void aRegisteredUserLogsInAgainWithTheNewEmail() throws Exception {
        FromLauncher run = FromLauncher.loggedIn(0);
        ShippedBank.open();
        // The broadcast is addressed to the app's own package, with the package name as its
        // category. The payload's sku 361 matches the bank that ShippedBank set up.
        run.app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(run.app.getPackageName())
                .setPackage(run.app.getPackageName()).putExtra(JPushInterface.EXTRA_EXTRA,
                        "{\"pageFlag\":2,\"sku\":361,\"title\":\"考试通知\",\"image\":\"\",\"hasContent\":1,\"id\":41}"));
        run.settle();
        run.nextIntent(); // the notice, over the bank's home
        // The second started intent is the bank home, opened so the test can drive it.
        OlqbankHomeActivity_ home = (OlqbankHomeActivity_) run.open(run.nextIntent());
        FromWelcome.signOut(home);

        home.findViewById(R.id.riv_user).performClick();
        OlqbankLoginActivity_ login = next(next(home, OlqbankUserCentre_.class), OlqbankLoginActivity_.class);
        login.findViewById(R.id.go_regist).performClick();
        QlqbankRegistActivity_ regist = next(login, QlqbankRegistActivity_.class);
        type(regist, R.id.username, "新学员");
        type(regist, R.id.email, "h32new@qq.com");
        type(regist, R.id.passwd, "pass1234");
        regist.findViewById(R.id.regist_bt).performClick();
        // Blocks until registration finishes its screen, so the new user exists before the edit
        // screen opens.
        waitFor(regist::isFinishing);

        OlabankEditInfoActivity_ edit = FromWelcome.editInfo(home);
        type(edit, R.id.username, "小明同学");
        type(edit, R.id.email, "h40new@qq.com");
        edit.findViewById(R.id.tv_right_bar).performClick();
        waitFor(edit::isFinishing);
        FromWelcome.signOut(home);
        // The password is still the one set at registration, because only the name and e-mail were
        // edited.
        FromWelcome.logIn(home, "h40new@qq.com", "pass1234");
        home.findViewById(R.id.riv_user).performClick();
        // The user centre must show the edited name after the new sign-in.
        assertEquals("小明同学", ((TextView) next(home, OlqbankUserCentre_.class).findViewById(R.id.tv_olqbank_user_name)).getText().toString());
    }
}
