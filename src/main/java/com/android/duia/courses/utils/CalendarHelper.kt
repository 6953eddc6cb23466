package com.android.duia.courses.utils

import android.content.ContentValues
import android.content.Context
import android.provider.CalendarContract
import android.util.Log
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Writes a subscribed open class into the device's first calendar. A time is the text "HH:mm"
 * followed by the day in epoch milliseconds (DateFormatter.format(time) + day). Each call answers
 * whether the calendar took the entry; without a calendar or permission nothing is written.
 */
object CalendarHelper {

    private const val REMIND_MINUTES = 10
    private const val HOUR = 60 * 60 * 1000L

    /** An event of an hour from the start, with a reminder shortly before it. */
    @JvmStatic
    fun addCalendarReminder(context: Context?, start: String, title: String, description: String): Boolean {
        val begin = parse(start) ?: return false
        val eventId = insertEvent(context, title, description, begin, begin + HOUR) ?: return false
        val values = ContentValues()
        values.put(CalendarContract.Reminders.EVENT_ID, eventId)
        values.put(CalendarContract.Reminders.MINUTES, REMIND_MINUTES)
        values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
        return insert(context, CalendarContract.Reminders.CONTENT_URI, values) != null
    }

    /** An event from start to end. */
    @JvmStatic
    fun addCalendarEvent(context: Context?, title: String, description: String, start: String, end: String): Boolean {
        val begin = parse(start) ?: return false
        val finish = parse(end) ?: begin + HOUR
        return insertEvent(context, title, description, begin, finish) != null
    }

    /** "HH:mm" then the day in epoch milliseconds, as the instant of that time on that day. */
    @JvmStatic
    fun parse(text: String): Long? {
        if (text.length <= 5) {
            return null
        }
        val day = text.substring(5).toLongOrNull() ?: return null
        val dayText = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day)
        return try {
            SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(dayText + " " + text.substring(0, 5))?.time
        } catch (e: java.text.ParseException) {
            null
        }
    }

    private fun insertEvent(context: Context?, title: String, description: String, begin: Long, end: Long): Long? {
        val calendarId = firstCalendar(context) ?: return null
        val values = ContentValues()
        values.put(CalendarContract.Events.CALENDAR_ID, calendarId)
        values.put(CalendarContract.Events.TITLE, title)
        values.put(CalendarContract.Events.DESCRIPTION, description)
        values.put(CalendarContract.Events.DTSTART, begin)
        values.put(CalendarContract.Events.DTEND, end)
        values.put(CalendarContract.Events.HAS_ALARM, 1)
        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
        return insert(context, CalendarContract.Events.CONTENT_URI, values)?.lastPathSegment?.toLongOrNull()
    }

    private fun firstCalendar(context: Context?): Long? {
        context ?: return null
        return try {
            context.contentResolver.query(
                CalendarContract.Calendars.CONTENT_URI, arrayOf(CalendarContract.Calendars._ID), null, null, null
            )?.use { if (it.moveToFirst()) it.getLong(0) else null }
        } catch (e: SecurityException) {
            Log.w("CalendarHelper", "no calendar permission")
            null
        }
    }

    private fun insert(context: Context?, uri: android.net.Uri, values: ContentValues): android.net.Uri? {
        return try {
            context?.contentResolver?.insert(uri, values)
        } catch (e: SecurityException) {
            Log.w("CalendarHelper", "no calendar permission")
            null
        }
    }
}
