package com.crash.report.core;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends a crash report: the crash text shown in the view, followed by the locations of its stack
 * entries, handed to the apps that can send text. A report without entries is not sent.
 */
public class CrashReportSender {

    private final TextView crashView;
    private List<CrashStackEntry> stackEntries = new ArrayList<CrashStackEntry>();

    public CrashReportSender(TextView crashView) {
        this.crashView = crashView;
    }

    public CrashReportSender setStackEntries(List<CrashStackEntry> stackEntries) {
        this.stackEntries = stackEntries;
        return this;
    }

    public void send() {
        if (stackEntries == null || stackEntries.isEmpty()) {
            return;
        }
        StringBuilder report = new StringBuilder(crashView.getText());
        for (CrashStackEntry entry : stackEntries) {
            report.append('\n').append(entry.getLocation());
        }
        Context context = crashView.getContext();
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, report.toString());
        Intent chooser = Intent.createChooser(send, null);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
