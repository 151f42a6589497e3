/*
 * Parses server timestamps into Date and turns Dates into display strings. parseCommonData is the
 * shared entry point: the relative-time and month helpers call it, and it tries three patterns
 * from longest to shortest through paresDate. Each call builds a new SimpleDateFormat with
 * Locale.CHINA and the default time zone, so no formatter is shared between calls. Relative texts
 * compare against System.currentTimeMillis at the moment of the call.
 */
package com.obravia.exmuseum.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具。服务器时间为 "yyyy-MM-dd HH:mm:ss"（也接受 "T" 分隔、带毫秒或时区的形式）。
 * 解析失败时返回 null，格式化 null 得到空字符串。
 */
public class DateUtils {

    /**
     * Millisecond spans for the relative-time thresholds; the L suffix keeps the arithmetic in
     * long.
     */
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    private static final String[] ENGLISH_MONTHS = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug",
            "Sep", "Oct", "Nov", "Dec"};

    public static String formatDate(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 按 pattern 解析；文本开头符合 pattern 即可，后面多出的部分不看。
     */
    public static Date paresDate(String str, String pattern) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            // parse(String) reads from the start and ignores trailing text, so "2020-01-02
            // 10:20:30" also matches "yyyy-MM-dd" and yields midnight of that day.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(str);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 解析服务器时间。
     */
    public static Date paresDate(String str) {
        return parseCommonData(str);
    }

    public static Date parseCommonData(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        // Replacing T lets "2020-01-02T10:20:30" match the space-separated patterns. Trailing
        // milliseconds or zone text are left unread by parse, so any offset is ignored and the
        // time is taken in the device's zone.
        String s = str.trim().replace('T', ' ');
        // Longest pattern first, because a shorter one would also accept longer input and drop its
        // time. "2020-01-02 10:20" fails here for lack of seconds and falls through to the minute
        // pattern; "2020-01-02" falls through to the date-only one.
        Date date = paresDate(s, "yyyy-MM-dd HH:mm:ss");
        if (date == null) {
            date = paresDate(s, "yyyy-MM-dd HH:mm");
        }
        return date != null ? date : paresDate(s, "yyyy-MM-dd");
    }

    public static Date parseCommonData(String str, String pattern) {
        return paresDate(str, pattern);
    }

    /**
     * 列表里的更新时间：刚刚更新、n小时前更新、昨天更新、n天前更新，一周以上为 "yyyy年MM月dd日更新"。
     */
    public static String getUpdateString(Date date) {
        if (date == null) {
            return "";
        }
        // A future date gives negative ms, which is below HOUR, so it shows as just updated.
        long ms = System.currentTimeMillis() - date.getTime();
        if (ms < HOUR) {
            return "刚刚更新";
        } else if (ms < DAY) {
            // Integer division floors: 90 minutes gives 1小时前更新.
            return ms / HOUR + "小时前更新";
        } else if (ms < 2 * DAY) {
            // Counts 24 to 48 elapsed hours, whatever the calendar date was.
            return "昨天更新";
        } else if (ms < 7 * DAY) {
            return ms / DAY + "天前更新";
        }
        return formatDate(date, "yyyy年MM月dd日") + "更新";
    }

    public static String getUpdateString(String str) {
        return getUpdateString(parseCommonData(str));
    }

    /**
     * 消息列表的时间：今天为 "HH:mm"，昨天为 "昨天"，今年为 "MM-dd"，更早为 "yyyy-MM-dd"。
     */
    public static String getUpdateString1(Date date) {
        if (date == null) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Day-of-year difference only makes sense within one year, which is why the year test
        // comes first. Dec 31 viewed on Jan 1 gives yyyy-MM-dd, not 昨天; a later date in the same
        // year gives a negative difference and falls to MM-dd.
        int days = now.get(Calendar.DAY_OF_YEAR) - c.get(Calendar.DAY_OF_YEAR);
        if (now.get(Calendar.YEAR) != c.get(Calendar.YEAR)) {
            return formatDate(date, "yyyy-MM-dd");
        } else if (days == 0) {
            return formatDate(date, "HH:mm");
        } else if (days == 1) {
            return "昨天";
        }
        return formatDate(date, "MM-dd");
    }

    /**
     * 新版的相对时间：刚刚、n分钟前、n小时前、昨天、n天前，一周以上为 "yyyy年MM月dd日"。
     */
    public static String getUpdateBeforeV3(String str) {
        Date date = parseCommonData(str);
        if (date == null) {
            return "";
        }
        long ms = System.currentTimeMillis() - date.getTime();
        if (ms < MINUTE) {
            return "刚刚";
        } else if (ms < HOUR) {
            // 125 seconds gives 2分钟前.
            return ms / MINUTE + "分钟前";
        } else if (ms < DAY) {
            return ms / HOUR + "小时前";
        } else if (ms < 2 * DAY) {
            return "昨天";
        } else if (ms < 7 * DAY) {
            return ms / DAY + "天前";
        }
        return formatDate(date, "yyyy年MM月dd日");
    }

    /**
     * 评论时间：一天内为相对时间（刚刚、n分钟前、n小时前），昨天为 "昨天 HH:mm"，今年为 "MM月dd日 HH:mm"，
     * 更早为 "yyyy年MM月dd日"。
     */
    public static String getCommentTimeString(String str) {
        Date date = parseCommonData(str);
        if (date == null) {
            return "";
        }
        long ms = System.currentTimeMillis() - date.getTime();
        // Under a day it delegates to getUpdateBeforeV3, which parses str again and returns 刚刚,
        // n分钟前 or n小时前.
        if (ms < DAY) {
            return getUpdateBeforeV3(str);
        } else if (ms < 2 * DAY) {
            return "昨天 " + formatDate(date, "HH:mm");
        } else if (formatDate(date, "yyyy").equals(formatDate(new Date(), "yyyy"))) {
            return formatDate(date, "MM月dd日 HH:mm");
        }
        return formatDate(date, "yyyy年MM月dd日");
    }

    /**
     * 用当前时间（到毫秒）作文件名，如裁剪输出、保存的图片。
     */
    public static String getDateName() {
        // Two calls within the same millisecond produce the same name.
        return formatDate(new Date(), "yyyyMMddHHmmssSSS");
    }

    /**
     * Calendar.MONTH（0 为一月）的英文缩写，如 2 为 "Mar"。
     */
    public static String changeEnglishMonth(int month) {
        // Out-of-range months give an empty string instead of throwing.
        return month >= 0 && month < 12 ? ENGLISH_MONTHS[month] : "";
    }

    /**
     * 服务器时间所在月份的英文缩写。
     */
    public static String paresDateEnglish(String str) {
        Date date = parseCommonData(str);
        if (date == null) {
            return "";
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Calendar.MONTH is zero-based, which matches the array index directly.
        return changeEnglishMonth(c.get(Calendar.MONTH));
    }
}
