/*
 * Joins the first candidate word of each segment into one string. A null or empty input, or a
 * missing ws array, gives an empty string.
 */
package com.evdanix.qbank.utils

import org.json.JSONObject

/** The text of a speech recognizer's JSON result ({"ws":[{"cw":[{"w":"..."}]}]}). */
object AsrResultParser {

    @JvmStatic
    fun parse(json: String?): String {
        if (json.isNullOrEmpty()) return ""
        val text = StringBuilder()
        try {
            val words = JSONObject(json).optJSONArray("ws") ?: return ""
            for (i in 0 until words.length()) {
                val cw = words.getJSONObject(i).optJSONArray("cw") ?: continue
                // Only the first candidate of each segment counts. For example,
                // {"ws":[{"cw":[{"w":"a"}]},{"cw":[{"w":"b"}]}]} gives "ab".
                if (cw.length() > 0) text.append(cw.getJSONObject(0).optString("w"))
            }
        } catch (e: Exception) {
            // Malformed JSON stops the loop, and the text joined so far is still returned.
            e.printStackTrace()
        }
        return text.toString()
    }
}
