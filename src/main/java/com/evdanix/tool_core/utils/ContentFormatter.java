package com.evdanix.tool_core.utils;

import android.text.Html;

/** Formats a message's text from the server (HTML or plain, "\n" as line breaks) for a TextView. */
public class ContentFormatter {
    public static CharSequence format(String content) {
        if (content == null) {
            return "";
        }
        return Html.fromHtml(content.replace("\\n", "\n").replace("\n", "<br/>"), Html.FROM_HTML_MODE_LEGACY);
    }
}
