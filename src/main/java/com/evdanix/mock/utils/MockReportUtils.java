package com.evdanix.mock.utils;

import android.content.Intent;
import android.net.Uri;

import com.evdanix.qbankapp.appqbank.api.AQbankHttp;
import com.evdanix.tool_core.helper.ApplicationHelper;

/** Opens a mock paper's report page, or its paper to go on answering. */
public class MockReportUtils {
    /** A handed-in paper (state 100): its report. */
    public static void openReport(int paperId, int state, int mode, int userPaperId, long reportTime, int mockType) {
        open("mock/report?paperId=" + paperId + "&userPaperId=" + userPaperId + "&mode=" + mode + "&mockType=" + mockType);
    }

    /** A paper not handed in: the paper, to start or go on. */
    public static void openReport(String paperId, int userPaperId, int state, int mode, long reportTime, int mockType) {
        open("mock/paper?paperId=" + paperId + "&userPaperId=" + userPaperId + "&state=" + state + "&mockType=" + mockType);
    }

    private static void open(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AQbankHttp.baseUrl() + path))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ApplicationHelper.getApplication().startActivity(intent);
    }
}
