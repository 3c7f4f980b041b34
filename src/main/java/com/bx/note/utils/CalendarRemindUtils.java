/*
 * Writes reminder events into the Android system calendar through its content provider, under one
 * local calendar account that is looked up by account name and type and created on first use.
 * Adding an event inserts a ten-minute event row, then a reminder row that points at the new
 * event's id. A run of daily 20:00 events can be created the same way. Events are deleted, or
 * checked for in a time range, by exact title match. The delete and batch-add paths lock on the
 * class so they don't interleave with each other.
 */
package com.bx.note.utils;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.text.TextUtils;

import com.blankj.utilcode.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class    CalendarRemindUtils {
    /**
     * Identity of the calendar this class owns. Lookups and inserts match on account name and
     * account type together.
     */
    private static String CALENDERS_NAME, CALENDERS_ACCOUNT_NAME, CALENDERS_ACCOUNT_TYPE, CALENDERS_DISPLAY_NAME;
    private static String CALENDER_URL, CALENDER_EVENT_URL, CALENDER_REMINDER_URL;

    static {
        CALENDERS_NAME = "freenote";
        CALENDERS_ACCOUNT_NAME = "account@mail.example";
        CALENDERS_ACCOUNT_TYPE = "com.android.freenote";
        CALENDERS_DISPLAY_NAME = "FREENOTE";
        CALENDER_URL = "content://com.android.calendar/calendars";
        CALENDER_EVENT_URL = "content://com.android.calendar/events";
        CALENDER_REMINDER_URL = "content://com.android.calendar/reminders";
    }

    /**
     * Returns the owned calendar's id, or -1 when it can neither be found nor created. When the
     * calendar is absent, the method inserts it and then queries again to read the id back.
     */
    private static int checkAndAddCalendarAccount(Context context) {
        final int oldId = checkCalendarAccount(context);
        if (oldId >= 0) {
            return oldId;
        } else {
            final long addId = addCalendarAccount(context);
            if (addId >= 0) {
                return checkCalendarAccount(context);
            } else {
                return -1;
            }
        }
    }


    /**
     * Returns the _ID of the first calendar row matching both the account name and type. It
     * returns -1 when the query gives no cursor or no rows.
     */
    private static int checkCalendarAccount(Context context) {
        final Cursor cursor = context.getContentResolver().query(Uri.parse(CALENDER_URL), null,
                Calendars.ACCOUNT_NAME + "=? AND " + Calendars.ACCOUNT_TYPE + "=?",
                new String[]{CALENDERS_ACCOUNT_NAME, CALENDERS_ACCOUNT_TYPE}, null);
        if (null == cursor) {
            return -1;
        }
        try {
            int count = cursor.getCount();
            if (count <= 0) {
                return -1;
            }
            cursor.moveToFirst();
            return cursor.getInt(cursor.getColumnIndex(Calendars._ID));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Inserts a visible, owner-access calendar in the device's default time zone. Returns the new
     * row id parsed from the result URI, or -1 when the insert returns null.
     */
    private static long addCalendarAccount(Context context) {
        final TimeZone timeZone = TimeZone.getDefault();
        final ContentValues value = new ContentValues();
        value.put(Calendars.NAME, CALENDERS_NAME);
        value.put(Calendars.ACCOUNT_NAME, CALENDERS_ACCOUNT_NAME);
        value.put(Calendars.ACCOUNT_TYPE, CALENDERS_ACCOUNT_TYPE);
        value.put(Calendars.CALENDAR_DISPLAY_NAME, CALENDERS_DISPLAY_NAME);
        value.put(Calendars.VISIBLE, 1);
        value.put(Calendars.CALENDAR_COLOR, Color.BLUE);
        value.put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER);
        value.put(Calendars.SYNC_EVENTS, 1);
        value.put(Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(Calendars.OWNER_ACCOUNT, CALENDERS_ACCOUNT_NAME);
        value.put(Calendars.CAN_ORGANIZER_RESPOND, 0);

        Uri calendarUri = Uri.parse(CALENDER_URL);
        // The calendar provider accepts calendar inserts only from sync adapters. The caller
        // therefore marks itself as one and names the account in the query parameters.
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(Calendars.ACCOUNT_NAME, CALENDERS_ACCOUNT_NAME)
                .appendQueryParameter(Calendars.ACCOUNT_TYPE, CALENDERS_ACCOUNT_TYPE).build();

        final Uri result = context.getContentResolver().insert(calendarUri, value);
        return result == null ? -1 : ContentUris.parseId(result);
    }


    /**
     * starttime is in epoch milliseconds, and previousTime is how many minutes before the start
     * the alert fires. The method returns silently when context is null, no calendar is available
     * or the event insert fails.
     */
    public static void addCalendarEvent(Context context, String title, String content, long starttime, int previousTime) {
        if (context == null) return;
        final int accountId = checkAndAddCalendarAccount(context);
        if (accountId < 0) {
            return;
        }

        /** step1. a new calendar.*/
        Calendar mCalendar = java.util.Calendar.getInstance();
        mCalendar.setTimeInMillis(starttime);
        // Setting and reading the millis through Calendar leaves the value unchanged, so start
        // equals starttime.
        long start = mCalendar.getTime().getTime();
        // Each event lasts ten minutes. For example, a starttime of 1,000,000 gives an end of
        // 1,600,000 (10 × 60 × 1000 added).
        mCalendar.setTimeInMillis(starttime + 10 * 60 * 1000);
        long end = mCalendar.getTime().getTime();
        ContentValues event = new ContentValues();
        event.put(Events.TITLE, title);
        event.put(Events.DESCRIPTION, content);
        event.put(Events.CALENDAR_ID, accountId);
        event.put(Events.DTSTART, start);
        event.put(Events.DTEND, end);
        event.put(Events.HAS_ALARM, 1);
        // The event time zone is a fixed zone id, not the device default that addCalendarAccount
        // gives the calendar itself.
        event.put(Events.EVENT_TIMEZONE, "Asia/Shanghai");
        Uri newEvent = context.getContentResolver().insert(Uri.parse(CALENDER_EVENT_URL), event);
        if (newEvent == null) {
            return;
        }

        /** step2. add alarms.*/
        ContentValues values = new ContentValues();
        // The reminder is tied to the event by the id parsed from the inserted event's URI, so the
        // event must be inserted first.
        values.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(newEvent));
        values.put(CalendarContract.Reminders.MINUTES, previousTime);
        values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);

        context.getContentResolver().insert(Uri.parse(CALENDER_REMINDER_URL), values);
    }

    /**
     * Removes every event of the owned account whose title equals title exactly. When title is
     * null or empty, rows are scanned but nothing is deleted.
     */
    public static void deleteCalendarEvent(Context context, String title) {
        synchronized (CalendarRemindUtils.class) {
            if (context == null) return;
            // Events are filtered by account name and type, not by calendar id.
            Cursor eventCursor = context.getContentResolver().query(Uri.parse(CALENDER_EVENT_URL), null,
                    Events.ACCOUNT_NAME + "=? AND " + Events.ACCOUNT_TYPE + "=?",
                    new String[]{CALENDERS_ACCOUNT_NAME, CALENDERS_ACCOUNT_TYPE}, null);
            if (eventCursor == null) {
                return;
            }
            int count = eventCursor.getCount();
            if (count <= 0) {
                if (eventCursor != null) {
                    eventCursor.close();
                }
                return;
            }
            try {
                eventCursor.moveToFirst();
                // Walks every matching row. Each title match is deleted through an event URI built
                // from that row's _id.
                while (eventCursor.isAfterLast() == false) {
                    String flag = eventCursor.getString(eventCursor.getColumnIndex("title"));
                    if (!TextUtils.isEmpty(title) && title.equals(flag)) {
                        int eventId = eventCursor.getInt(eventCursor.getColumnIndex("_id"));
                        Uri eventUri = ContentUris.withAppendedId(Uri.parse(CALENDER_EVENT_URL), eventId);
                        int rows = context.getContentResolver().delete(eventUri, null, null);
                        if (rows == -1) {
                            //事件删除失败
                            return;
                        }
                    }
                    eventCursor.moveToNext();
                }
                LogUtil.log("calzh 删除 success");
            } finally {
                if (eventCursor != null) {
                    eventCursor.close();
                }
            }


        }
    }

    /**
     * Creates count daily events with an alert at their start, the first at 20:00 tomorrow in the
     * device's default time zone. It stops at the first failure without removing events already
     * added. A count of zero or less adds nothing.
     */
    public static void addCalendarEventByCount(Context context, String title, String content, int count) {
        synchronized (CalendarRemindUtils.class) {
            try {
                // Formats today's date in the default zone and appends " 20:00". Parsing that
                // string back gives today at 20:00 local time in milliseconds.
                String date = TimeUtils.millis2String(System.currentTimeMillis(), new SimpleDateFormat("yyyy/MM/dd"));
                String dateStr = date + " 20:00";
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                Date startDate = formatter.parse(dateStr);
                long starttime = startDate.getTime();
                int dateTemp = 1;
                while (true) {
                    if (dateTemp <= count) {
                        if (context == null) return;
                        final int accountId = checkAndAddCalendarAccount(context);
                        if (accountId < 0) {
                            return;
                        }

                        /** step1. a new calendar.*/
                        Calendar mCalendar = java.util.Calendar.getInstance();
                        mCalendar.setTimeInMillis(starttime);
                        long start1 = mCalendar.getTime().getTime();
                        // starttime moves forward one day before it is used, so the first event
                        // falls on the day after today. With count 3, events land at 20:00 on days
                        // +1, +2 and +3.
                        starttime = start1 + 24 * 60 * 60 * 1000;
                        LogUtil.log("calzh start_" + TimeUtils.millis2String(starttime, new SimpleDateFormat("yyyy/MM/dd HH:mm")));
                        // The end is ten minutes after the already-advanced start.
                        mCalendar.setTimeInMillis(starttime + 10 * 60 * 1000);
                        long end = mCalendar.getTime().getTime();
                        ContentValues event = new ContentValues();
                        event.put(Events.TITLE, title);
                        event.put(Events.DESCRIPTION, content);
                        event.put(Events.CALENDAR_ID, accountId);
                        event.put(Events.DTSTART, starttime);
                        event.put(Events.DTEND, end);
                        event.put(Events.HAS_ALARM, 1);
                        event.put(Events.EVENT_TIMEZONE, "Asia/Shanghai");
                        Uri newEvent = context.getContentResolver().insert(Uri.parse(CALENDER_EVENT_URL), event);
                        if (newEvent == null) {
                            return;
                        }

                        /** step2. add alarms.*/
                        ContentValues values = new ContentValues();
                        values.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(newEvent));
                        //设置不提前提醒
                        values.put(CalendarContract.Reminders.MINUTES, 0);
                        values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                        Uri uri = context.getContentResolver().insert(Uri.parse(CALENDER_REMINDER_URL), values);
                        if (uri == null) {
                            // 添加闹钟提醒失败直接返回
                            return;
                        }

                        // The counter moves only after both the event and reminder inserts
                        // succeed. The loop ends once the counter passes count.
                        dateTemp++;
                    } else {
                        break;
                    }
                }
            } catch (Exception e) {
                // A date parse failure or provider exception ends the batch, and events already
                // inserted remain.
                e.printStackTrace();
            }
        }

    }

    /**
     * 判断日历中是否存在该事件
     */
    public static boolean isEventInCalendar(Context context, String title, long dtStart, long dtEnd) {
        // Queries event instances in the dtStart to dtEnd range (epoch milliseconds) across all
        // calendars, not just the owned one. Returns true on the first exact title match.
        Cursor cursor = null;
        try {
            String[] projection = {"begin", "end", "title"};
            cursor = CalendarContract.Instances.query(context.getContentResolver(), projection, dtStart, dtEnd);
            if (cursor != null) {
                // On an empty cursor, moveToFirst leaves isAfterLast true, so the loop is skipped
                // and false is returned.
                cursor.moveToFirst();
                while (cursor.isAfterLast() == false) {
                    String flag = cursor.getString(cursor.getColumnIndex("title"));
                    LogUtil.log("calzh isEventInCalendar " + flag);
                    if (!TextUtils.isEmpty(title) && title.equals(flag)) {
                        return true;
                    }
                    cursor.moveToNext();
                }
            }

            return false;
        } catch (Exception e) {
            LogUtil.log("calzh isEventInCalendar" + e.getMessage());
            e.printStackTrace();
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }


    }
}
