/*
 * Shows the crash text passed in the launching intent's "crash" extra and reports it through a
 * CrashReportSender. The sender is built around the same TextView, given the stack entries that
 * parseStackTrace extracts from the text, and then sent, all within onCreate.
 */
package com.evdanix.reportcrash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.crash.report.core.CrashReportSender;
import com.crash.report.core.CrashStackEntry;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity {

	private TextView crashView1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.crash_report_title);
		setContentView(R.layout.crash_activity_main);
		Intent intent = getIntent();
		String crash = intent.getStringExtra("crash");
		crashView1 = (TextView)findViewById(R.id.textView);
		crashView1.setText(crash);

		CrashReportSender crashReportSender = new CrashReportSender(crashView1);

		crashReportSender = crashReportSender.setStackEntries(parseStackTrace(crash));

		crashReportSender.send();
	}
	
	/**
	 * 解析crash错误信息，获取调用栈数据
	 */
	public List<CrashStackEntry> parseStackTrace(String crash) {
		List<CrashStackEntry> crashStackEntries = new ArrayList<CrashStackEntry>();
		if (crash != null && !crash.equals("")) {
			int index = crash.indexOf("(");
			while (index != -1) {
				int last = crash.indexOf(")", index);
				if (last == -1)
					break;
				CrashStackEntry entry = new CrashStackEntry(crash.substring(index + 1, last));
				// Only segments with a colon are kept. For example, "(Foo.java:12)" becomes an
				// entry, while "(Native Method)" is dropped.
				if (entry.getLocation().contains(":"))
					crashStackEntries.add(entry);
				// The search resumes one character after the previous "(", not after the matching
				// ")". A "(" that sits inside a kept segment therefore starts a further entry of
				// its own.
				index = crash.indexOf("(", ++index);
			}
		}
		return crashStackEntries;
	}
}
