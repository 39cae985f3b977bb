/*
 * Turns times packed as decimal digits into display text, and converts between epoch milliseconds
 * and a twelve-digit yyMMddHHmmss string. formatTimeOfDay reads only the last four digits as hour
 * and minute, then either prints them directly or prefixes a period label and moves to a
 * twelve-hour clock.
 */
package com.mitetro.mplus.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class TimeFormatUtil {

    public static String formatTime(long value) {
        return formatTimeOfDay(value, true);
    }

    /**
     *     0--3点-----拂晓
     *     3--6点-----黎明
     *     6--9--------清晨
     *     9--12--------上午
     *     12--15--------中午
     *     15--18--------下午
     *     18--21--------傍晚
     *     21--00点---------深夜
     */

    public static String formatTimeOfDay(long value, boolean padding) {
        if (value < 0)
            return "";
        StringBuilder builder = new StringBuilder();
        // Digits above the last four are dropped, so 1435 and any longer number ending in 1435
        // give hour 14, minute 35.
        int s = (int) (value % 100);
        int hour = (int)(value % 10000)/100;
        // With padding true the result is 24-hour, with no label and no minute carry, and the hour
        // is not padded: 905 gives 9:05.
        if (padding)
            return builder.append(hour).append(":").append(s < 10 ? "0" + s : s).toString();

        if (hour < 3){
            builder.append("拂晓");
        }else if (hour < 6) {
            builder.append("黎明");
        }
        else if (hour < 9) {
            builder.append("清晨");
        }
        else if (hour < 12) {
            builder.append("上午");
        }
        else if (hour < 15) {
            builder.append("中午");
        }
        else if (hour < 18) {
            builder.append("下午");
        }
        else if (hour < 21) {
            builder.append("傍晚");
        } else {
            builder.append("深夜");
        }
        // The label comes from the 24-hour value first; hours 13–23 then drop by 12 while 0 and 12
        // stay, so 1435 gives the 12–15 label with 2:35.
        if (hour > 12) {
            hour -= 12;
        }
        // Minutes above 59 carry into the hour after the clock change: 1075 gives the 9–12 label
        // with 11:15.
        if (s > 59) {
            hour += 1;
            s = s - 60;
        }
        return builder.append(hour).append(":").append(s < 10 ? "0" + s : s).toString();
    }


    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMddHHmmss", Locale.getDefault());

    /**
     * Uses the default time zone; returns 0 when the text cannot be parsed, which callers cannot
     * tell apart from the epoch.
     */
    public static long parseTime(String time) {
        try {
            Date date = dateFormat.parse(time);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String formatDate(long time) {
        Date date = new Date(time);
        return dateFormat.format(date);
    }
}
