/*
 * Converts between millisecond timestamps and display strings, mostly with SimpleDateFormat in the
 * default time zone. It picks 12- or 24-hour patterns from the system TIME_12_24 setting that
 * judgeTimeMode reads. The stored date-time text is "yyyy/MM/dd HH:mm": formatDate writes it,
 * getTimeMillisForDate reads it back, and the getYear to getSecond helpers cut single fields out
 * of such strings. Other helpers give weekday names, a day-or-night check, minutes elapsed since a
 * server time stamp and readable durations.
 */
package com.bx.note.utils;

import android.content.Context;
import android.provider.Settings;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
    public final static String FORMAT_TYPE_DATE2 = "yyyyMMdd";

    public static String getYear(String dateTime) {
        // Expects text such as "yyyy/MM/dd HH:mm", where the part before the first space holds the
        // slash-separated date fields; text without them throws ArrayIndexOutOfBoundsException.
        String[] dateTimes = dateTime.split(" ");
        String[] times = dateTimes[0].split("/");
        return times[0];
    }

    public static String getMonth(String dateTime) {
        String[] dateTimes = dateTime.split(" ");
        String[] times = dateTimes[0].split("/");
        return times[1];
    }

    public static String getDay(String dateTime) {
        String[] dateTimes = dateTime.split(" ");
        String[] times = dateTimes[0].split("/");
        return times[2];
    }

    /**
     * The hour, minute and second helpers need a time part after the space. getSecond also needs
     * seconds, as formatDateSecond writes them; text from formatDate has none.
     */
    public static String getHour(String dateTime) {
        String[] dateTimes = dateTime.split(" ");
        String[] times = dateTimes[1].split(":");
        return times[0];
    }

    public static String getMinute(String dateTime) {
        String[] dateTimes = dateTime.split(" ");
        String[] times = dateTimes[1].split(":");
        return times[1];
    }

    public static String getSecond(String dateTime) {
        String[] dateTimes = dateTime.split(" ");
        String[] times = dateTimes[1].split(":");
        return times[2];
    }

    /**
     * 把一个long型的时间值格式化为String型的日期
     */
    public static String formatDate(Context context, long time) {
        // timeMode is null when the setting was never set, which takes the 24-hour branch here and
        // in the other formatters.
        String timeMode = judgeTimeMode(context);
        SimpleDateFormat sdf;
        Date date = new Date(time);
        String formatDate;
        //存下的时间在12小时制下也用24小时制，不丢上下午，可再解析
        if ("12".equals(timeMode)) {
            sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        } else {
            sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        }
        formatDate = sdf.format(date);
        return formatDate;
    }

    /**
     * 把一个long型的时间值格式化为String型的日期
     */
    public static String formatDateSecond(Context context, long time) {
        String timeMode = judgeTimeMode(context);
        SimpleDateFormat sdf;
        Date date = new Date(time);
        String formatDate;
        if ("12".equals(timeMode)) {
            // hh gives 01-12 with no AM/PM marker, so in 12-hour mode the same string stands for
            // two times of day.
            sdf = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss");
        } else {
            sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        }
        formatDate = sdf.format(date);
        return formatDate;
    }

    /**
     * 把一个long型的时间值格式化为String型的日期
     */
    public static String formatDateInChinese(Context context, long time) {
        String timeMode = judgeTimeMode(context);
        Date date = new Date(time);
        // Gives the date only, so the time mode has no effect on the result.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        String formatDate = sdf.format(date);
        return formatDate;
    }

    /**
     * 把一个long型的时间值格式化为String型的日期
     */
    public static String formatDateForBackupTime(Context context, long time) {
        String timeMode = judgeTimeMode(context);
        SimpleDateFormat sdf;
        Date date = new Date(time);
        String formatDate;
        if ("12".equals(timeMode)) {
            sdf = new SimpleDateFormat("yyyy年MM月dd日 hh:mm");
        } else {
            sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        }
        formatDate = sdf.format(date);
        return formatDate;
    }

    /**
     * 把一个long型的时间值格式化为String型的日期
     */
    public static String formatDateHourAndMin(Context context, long time) {
        String timeMode = judgeTimeMode(context);
        SimpleDateFormat sdf;
        Date date = new Date(time);
        String formatDate;
        if ("12".equals(timeMode)) {
            sdf = new SimpleDateFormat("hh:mm");
        } else {
            sdf = new SimpleDateFormat("HH:mm");
        }
        formatDate = sdf.format(date);

        return formatDate;
    }

    /**
     * 把一个long型的时间值格式化为String型的日期
     */
    public static String formatDateHourAndMinAndSecond(Context context, long time) {
        String timeMode = judgeTimeMode(context);
        SimpleDateFormat sdf;
        Date date = new Date(time);
        String formatDate;
        if ("12".equals(timeMode)) {
            sdf = new SimpleDateFormat("hh:mm:ss");
        } else {
            sdf = new SimpleDateFormat("HH:mm:ss");
        }
        formatDate = sdf.format(date);

        return formatDate;
    }

    /**
     * 把一个long型的时间值格式化为String型的日期
     */
    public static String formatDateHourAndMinAndSecondAndMillon(Context context, long time) {
        String timeMode = judgeTimeMode(context);
        SimpleDateFormat sdf;
        Date date = new Date(time);
        String formatDate;
        if ("12".equals(timeMode)) {
            // SSS adds milliseconds after a colon, as in 14:05:09:007 in 24-hour mode.
            sdf = new SimpleDateFormat("hh:mm:ss:SSS");
        } else {
            sdf = new SimpleDateFormat("HH:mm:ss:SSS");
        }
        formatDate = sdf.format(date);
        return formatDate;
    }

    /**
     * 把一个String类型的日期值转换为Long类型时间
     */
    public static long getTimeMillisForDate(Context context, String strTime) {
        SimpleDateFormat sdf;
        // Stays 0 when the text does not parse, so callers get the epoch rather than an exception.
        long time = 0;
        try {
            String timeMode = judgeTimeMode(context);
            //formatDate 在12小时制下也写24小时制
            if ("12".equals(timeMode)) {
                sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
            } else {
                sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
            }
            // parse(String) stops after the pattern, so trailing seconds are ignored; text in
            // another shape, such as the Chinese date form, throws and leaves 0.
            time = sdf.parse(strTime).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    public static String formatDate(String date) {
        StringBuffer time = new StringBuffer();
        try {
            // Turns "y-m-d" text into "m/d", so "x-05-07" gives "05/07". With only two parts, the
            // exception leaves the partial "05/"; with no dash, the result is empty.
            String[] ds = date.split("-");
            time.append(ds[1]).append("/").append(ds[2]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time.toString();
    }

    public static String getWeek(String str) {
        String[] weeks = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        String ans = "周一";
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime((Date) format.parseObject(str));
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the
            // table; text that does not parse keeps the default 周一.
            ans = weeks[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ans;
    }

    public static String getWeek(long time) {
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        // Formats to day text first, so the string overload computes the weekday in the same
        // default zone.
        String timeDate = sdf.format(date);
        return getWeek(timeDate);
    }

    public static String judgeTimeMode(Context context) {
        // Returns the stored TIME_12_24 system setting, which is "12", "24" or null when never
        // set; callers only test for "12".
        return Settings.System.getString(context.getContentResolver(), Settings.System.TIME_12_24);
    }

    public static boolean isNightTime(Context context) {
        long time = System.currentTimeMillis();

        String timeMode = judgeTimeMode(context);
        SimpleDateFormat sdf;
        boolean isNight = false;
        if ("12".equals(timeMode)) {
            Calendar calendar = Calendar.getInstance();
            // AM_PM is 0 before noon, so morning hours are never night in 12-hour mode.
            if (calendar.get(Calendar.AM_PM) != 0) {
                // KK 为 0-11 小时制，中午 12 点记为 00
                sdf = new SimpleDateFormat("yyyy/MM/dd KK:mm");
                String str = sdf.format(new Date(time));
                String timeStr = str.split(" ")[1];
                timeStr = timeStr.substring(0, 2);
                int timeInt = Integer.parseInt(timeStr);
                // KK counts noon as 00, so hours above 6 mean 7 PM or later, the same cut-off as
                // the 24-hour test hour > 18.
                if (timeInt > 6) {
                    isNight = true;
                } else {
                    isNight = false;
                }
            } else {
                isNight = false;
            }
        } else {
            sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
            String str = sdf.format(new Date(time));
            String timeStr = str.split(" ")[1];
            timeStr = timeStr.substring(0, 2);
            int timeInt = Integer.parseInt(timeStr);
            if (timeInt > 18) {
                isNight = true;
            } else {
                isNight = false;
            }
        }
        return isNight;
    }

    /**
     * Returns the minutes between now and the given time, or -1 on a ParseException; other
     * malformed input, such as text without a "T", throws out of this method.
     */
    public static int getUpdateTime(String updatedAt) {
        int time = -1;
        try {
            StringBuffer stringBuffer = new StringBuffer();
            // The part before "T" must already use slashes, because it is parsed with yyyy/MM/dd;
            // the zone after "+" is dropped and the time is read in the device's default zone.
            String[] strings = updatedAt.split("T");
            String[] timeAndZone = strings[1].split("[+]");
            stringBuffer.append(strings[0]).append(" ").append(timeAndZone[0]);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            Date date = sdf.parse(stringBuffer.toString());
            long now = System.currentTimeMillis();
            time = (int) ((now - date.getTime()) / 1000 / 60);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    public static String getDateString(Calendar calendar) {
        String[] weeks = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH starts at 0, hence month + 1 in the format; hours always use the 24-hour
        // form.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        return String.format(Locale.getDefault(), "%d/%02d/%02d %02d:%02d", year, month + 1, day, hour, minute);
    }

    public static String formatDuring(long mss) {
        StringBuffer stringBuffer = new StringBuffer();

        // Each unit comes from the remainder left by the larger unit, and zero units are skipped.
        // So 90,061,000 ms gives 1天1时1分1秒, 3,600,000 ms gives 1时, and anything under one second
        // gives an empty string.
        long days = mss / (1000 * 60 * 60 * 24);

        if (days != 0) {
            stringBuffer.append(days + "天");
        }

        long hours = (mss % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);

        if (hours != 0) {
            stringBuffer.append(hours + "时");
        }

        long minutes = (mss % (1000 * 60 * 60)) / (1000 * 60);

        if (minutes != 0) {
            stringBuffer.append(minutes + "分");
        }


        long seconds = (mss % (1000 * 60)) / 1000;

        if (seconds != 0) {
            stringBuffer.append(seconds + "秒");
        }

        return stringBuffer.toString();
    }

    public static String formatDurationTime(long duration) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        // If the zone ID is not recognised, TimeZone.getTimeZone falls back to GMT, and the
        // duration then prints as a clock time: 3,723,000 ms gives 01:02:03, while spans of 24
        // hours or more wrap round.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("CTM-8"));
        return simpleDateFormat.format(new Date(duration));
    }

    public static String getDate() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        return simpleDateFormat.format(new Date(System.currentTimeMillis()));
    }

    public static String l2s(long timeStamp, String format) {
        // format is any SimpleDateFormat pattern and the time is shown in the default zone; an
        // invalid pattern throws IllegalArgumentException.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.format(new Date(timeStamp));
    }
}
