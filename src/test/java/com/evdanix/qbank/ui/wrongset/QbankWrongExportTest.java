/*
 * Gives the logged-in user a wrong answer by posting it straight to the stub server. The test then
 * opens the wrong set from the me page and turns on export through the more menu and a confirm
 * dialog. It picks the row for point 存货的计量 and submits. It expects OpenPdfActivity to be started
 * with the name and path of a file that begins with the PDF header and holds the title id.
 */
package com.evdanix.qbank.ui.wrongset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.frame.AccountManager;
import com.evdanix.qbank.R;
import com.evdanix.qbank.ui.wrongset.fragment.QbankWrongTopicSetFragment;
import com.evdanix.qbank.utils.OpenPdfActivity;
import com.evdanix.qbankapp.appqbank.ui.main.AQbankMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import server.StubServer;
import start.FromLauncher;

/** The wrong set's points exported: the PDF of the chosen point is downloaded and opened. */
@RunWith(RobolectricTestRunner.class)
public class QbankWrongExportTest {

    /** What the answer screen posts when knowledge point 301's title 530101 is handed in wrong. */
    private static void handInWrong(long userId) throws Exception {
        // The same submit endpoint the answer screen uses, on the stub server's port on localhost.
        HttpURLConnection post = (HttpURLConnection) new URL("http://127.0.0.1:" + StubServer.PORT + "/qbank/answer/submit").openConnection();
        post.setDoOutput(true);
        // A form body. For user 501 it starts "userPaperId=export-501&paperId=0&userId=501", so
        // each user gets a user paper id of its own. The answers JSON is URL-encoded so its braces
        // and quotes survive the form.
        post.getOutputStream().write(("userPaperId=export-" + userId + "&paperId=0&userId=" + userId + "&status=100&answers="
                + URLEncoder.encode("[{\"titleId\":530101,\"userAnswers\":[\"B\"],\"status\":0,\"userScore\":0}]", "UTF-8"))
                .getBytes(StandardCharsets.UTF_8));
        // Reading the response is what sends the request and waits for it. An error status makes
        // getInputStream throw, which fails the test.
        post.getInputStream().close();
    }

    @Test
    public void theChosenPointsWrongTitlesOpenAsAPdf() throws Exception {
        FromLauncher run = FromLauncher.loggedIn(1);
        // The wrong answer is handed in before the wrong set opens, so its list can contain point
        // 301.
        handInWrong(AccountManager.getUserId());
        ((AQbankMainActivity) run.main).mViewModel.getCurrentFragment().getView()
                .findViewById(com.evdanix.qbankapp.appqbank.R.id.ll_error).performClick();
        QbankWrongTopicSetActivity wrong = (QbankWrongTopicSetActivity) run.next();
        // A one-slot array lets the lambda below store the list it finds.
        RecyclerView[] points = new RecyclerView[1];
        run.waitFor(() -> {
            for (Fragment f : wrong.getSupportFragmentManager().getFragments()) {
                if (f instanceof QbankWrongTopicSetFragment && f.getView() != null) points[0] = f.getView().findViewById(R.id.qbank_list_wrong_rv);
            }
            // The loop keeps the last matching fragment's list, and the wait ends once that list
            // has at least one row.
            return points[0] != null && points[0].getAdapter() != null && points[0].getAdapter().getItemCount() >= 1;
        });
        wrong.findViewById(R.id.qbank_wrongs_more).performClick();
        // The export entry is taken as the second child of the popup's LinearLayout, and the next
        // line checks its text.
        TextView export = (TextView) ((LinearLayout) shadowOf(run.app).getLatestPopupWindow().getContentView()).getChildAt(1);
        assertEquals("导出错题", export.getText().toString());
        export.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.qbank_dialog_confirm).performClick();

        // Export mode: the bar shows and the rows, with check boxes, choose their point.
        run.waitFor(() -> {
            // The list is laid out on each poll so its rows exist. Export mode counts as on once
            // the submit bar is shown and the first row starts with the unchecked box ☐.
            points[0].measure(0, 0);
            points[0].layout(0, 0, 1000, 2000);
            return wrong.findViewById(R.id.tv_submit_export).isShown() && points[0].getChildCount() >= 1
                    && ((TextView) points[0].getChildAt(0)).getText().toString().startsWith("☐");
        });
        // Other tests' wrong titles of this user may list other points too: choose 存货的计量 (301).
        for (int i = 0; i < points[0].getChildCount(); i++) {
            // Every row whose text contains the point's name is clicked, so duplicate rows would
            // each be toggled.
            if (((TextView) points[0].getChildAt(i)).getText().toString().contains("存货的计量")) {
                points[0].getChildAt(i).performClick();
            }
        }
        wrong.findViewById(R.id.tv_submit_export).performClick();

        // peekNextStartedActivity leaves the intent queued, so nextIntent below can still take it.
        run.waitFor(() -> shadowOf(run.app).peekNextStartedActivity() != null);
        Intent open = run.nextIntent();
        assertEquals(OpenPdfActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("错题301.pdf", open.getStringExtra("fileName"));
        // ISO-8859-1 maps each byte to one char, so binary PDF content can be searched as a string
        // without decoding errors.
        String pdf = new String(Files.readAllBytes(Paths.get(open.getStringExtra("filePath"))), StandardCharsets.ISO_8859_1);
        assertTrue(pdf.startsWith("%PDF") && pdf.contains("(530101)"));
    }
}
