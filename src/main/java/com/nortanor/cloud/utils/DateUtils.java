/*
 * Formats and parses dates through SimpleDateFormat patterns kept as static strings, and turns a
 * message time into a chat-style label. Each method builds its own formatter with the default
 * locale and time zone. The parse helpers return the current time instead of throwing on text that
 * does not match.
 */
package com.nortanor.cloud.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 封装了关于时间的相关工具类
 */
public class DateUtils {

    public static String Y = "yyyy";
    /**
     * Capital MM is the month; lowercase mm, as in H_M and M_S, is minutes.
     */
    public static String M = "MM";
    public static String DAY = "dd";

    public static String Y_M = "yyyyMM";
    public static String Y_M_2 = "yyyy.MM";
    public static String Y_M_D = "yyyy-MM-dd";
    public static String Y_M_3 = "yyyy-MM";
    public static String Y_M_D_H_M = "yyyy-MM-dd HH:mm";
    public static String Y_M_D_H_M_2 = "yyyy/MM/dd HH:mm";
    public static String Y_M_D_H_M_S = "yyyy-MM-dd HH:mm:ss";
    public static String Y_M_D_H_M_S2 = "yyyy-MM-dd-HH-mm-ss";

    public static String H_M = "HH:mm";
    public static String M_S = "mm:ss";
    public static String D_H_M = "dd天HH小时mm分钟";

    // 获取当前时间，毫秒数
    public static long getCurTimeLong() {
        long time = System.currentTimeMillis();
        return time;
    }

    // 获取当前时间
    public static String getCurDate(String type) {
        SimpleDateFormat format = new SimpleDateFormat(type);
        String date = format.format(new Date());
        return date;
    }

    // 转换时间
    public static String getDateToString(long milSecond, String type) {
        long i = milSecond;
        Date date = new Date(i);
        SimpleDateFormat sdf = new SimpleDateFormat(type);
        return sdf.format(date);
    }

    // 将字符串转为时间戳
    public static long getStringToLong(String mdate, String type) {
        String format = type;
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // Starting from the current time means unparseable text yields now; the ParseException is
        // only printed.
        Date date = new Date();
        try {
            // parse(String) ignores characters after the matched pattern, so a date-time string
            // parsed with Y_M_D gives midnight of its day.
            date = sdf.parse(mdate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long timestamp = date.getTime();
        return timestamp;
    }

    // 将字符串转为时间
    public static Date getStringToDate(String mdate, String type) {
        String format = type;
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date date = new Date();
        try {
            date = sdf.parse(mdate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    // 获取星期几
    public static String getWeek(Date date) {
        SimpleDateFormat sdf1 = new SimpleDateFormat("EEEE");
        return sdf1.format(date);
    }

    // 计算时间，并转换不同样式
    public static String CalculateTime(String date) {
        String overTime = null;
        Date d = getStringToDate(date, DateUtils.Y_M_D_H_M);
        long nowTime = DateUtils.getStringToLong(DateUtils.getCurDate(DateUtils.Y_M_D), DateUtils.Y_M_D);
        // Both sides are midnights, so the gap counts calendar days; a future time is clamped to
        // zero and shown as today.
        long diffMillis = nowTime - DateUtils.getStringToLong(date, DateUtils.Y_M_D);
        if (diffMillis < 0) diffMillis = 0;
        // For a message two calendar days back, 172,800,000 ms gives 2 and the weekday branch.
        long diffDays = diffMillis / 1000 / 60 / 60 / 24;
        if (diffDays <= 0) {
            overTime = "今天 " + DateUtils.getDateToString(d.getTime(), DateUtils.H_M);
        } else if (diffDays == 1) {
            overTime = "昨天 " + DateUtils.getDateToString(d.getTime(), DateUtils.H_M);
        } else if (diffDays > 1 && diffDays <= 7) {
            overTime = DateUtils.getWeek(d) + " " + DateUtils.getDateToString(d.getTime(), DateUtils.H_M);
        } else {
            // More than seven days back, the input text is returned unchanged.
            overTime = date;
        }
        return overTime;
    }

    // 判断是否昨天
    public static int isYeaterday(Date oldtime, Date newtime) throws ParseException {
        if (newtime == null) newtime = new Date();

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Formatting to yyyy-MM-dd and parsing back cuts newtime to its local midnight.
        Date beginTime = simpleDateFormat.parse(simpleDateFormat.format(newtime));


        // 0 means oldtime lies in the 24 hours before that midnight, -1 at or after it, 1 earlier;
        // 23:00 the evening before gives a one-hour gap and 0.
        if (beginTime.getTime() - oldtime.getTime() > 0 && beginTime.getTime() - oldtime.getTime() <= 24 * 3600000) {
            return 0;
        } else if (beginTime.getTime() - oldtime.getTime() <= 0) {
            return -1;
        } else {
            return 1;
        }
    }


    // 秒数转为两位分钟加两位秒的字符串
    public static String getMinute(int time) {
        // Seconds to mmss with no separator: 125 gives 2 and 5, returned as 0205; 100 minutes or
        // more gives three minute digits.
        long min = time / 60;
        long second = time % 60;
        String minstr = "";
        if (min < 10) {
            minstr = "0" + min;
        } else {
            minstr = min + "";
        }
        String secondstr = "";
        if (second < 10) {
            secondstr = "0" + second;
        } else {
            secondstr = second + "";
        }
        return minstr + secondstr;
    }

    public static String getDate(int time) {
        if (time >= 60) {
            // Integer division drops the remainder: 90 gives 1 with the hour unit.
            return time / 60 + "小时";
        } else {
            return time + "分钟";
        }
    }

    //    分转毫秒
    public static long millisecByMinute(int msg) {
        // Casting first keeps the multiply in long, so 40,000 minutes gives 2,400,000,000 without
        // int overflow.
        return (long) msg * 60 * 1000;
    }

    //    分转秒
    public static long secByMinute(int msg) {
        // This product is computed in int before widening, so inputs above 35,791,394 wrap.
        return msg * 60;
    }

}
