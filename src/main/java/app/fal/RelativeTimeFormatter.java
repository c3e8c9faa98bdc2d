/*
 * Turns a pair of instants into localized relative phrases, such as seconds, minutes or hours ago,
 * yesterday, or an absolute date. getRelativeTimeSpanString chooses the unit from the distance and
 * the resolution. It hands spans under a week to getRelativeDayString, which counts calendar days
 * rather than 24-hour blocks.
 */
package app.fal;

import android.content.Context;
import android.content.res.Resources;
import android.text.format.DateUtils;
import android.text.format.Time;

import com.bravitor.falname.R;

import java.util.Locale;

public class RelativeTimeFormatter {
    public static final String getRelativeDayString(Resources res, long startDate, long endDate) {
        boolean past;
        Locale locale = res.getConfiguration().locale;
        if (locale == null) {
            locale = Locale.getDefault();
        }
        Time time = new Time();
        time.set(startDate);
        // Each instant gets its own Time, so its day number uses the zone offset in force at that
        // moment. Comparing day numbers makes 23:00 to 01:00 the next day a diff of 1, which
        // yields yesterday or tomorrow.
        int startJulianDay = Time.getJulianDay(startDate, time.gmtoff);
        time = new Time();
        time.set(endDate);
        int endJulianDay = Time.getJulianDay(endDate, time.gmtoff);
        int diff = Math.abs(endJulianDay - startJulianDay);
        // past is true when startDate lies before endDate, which means the past-tense strings are
        // used. Equal dates give diff 0 and return "today" regardless.
        if (endDate > startDate) {
            past = true;
        } else {
            past = false;
        }
        if (diff == 1) {
            return past ? res.getString(R.string.yesterday) : res.getString(R.string.tomorrow);
        } else if (diff == 0) {
            return res.getString(R.string.today);
        } else {
            String format;
            if (past) {
                // getQuantityString picks the plural form for diff under the locale's rules; for
                // diff 3 in the past, the num_days_ago pattern is formatted with 3.
                format = res.getQuantityString(R.plurals.num_days_ago, diff);
            } else {
                format = res.getQuantityString(R.plurals.in_num_days, diff);
            }
            return String.format(format, diff);
        }
    }

    /**
     * Picks the first unit whose limit is above both the duration and the resolution. A resolution
     * of MINUTE_IN_MILLIS therefore skips seconds. Counts truncate: 150000 ms gives 2 minutes. Seven
     * days or more falls through to an absolute date.
     */
    public static CharSequence getRelativeTimeSpanString(long time, long now, long resolution, int flags, Context context) {
        Resources res = context.getResources();
        // Equal times count as past, so a zero duration takes the past-tense seconds string with
        // count 0.
        boolean past = now >= time;
        long duration = Math.abs(now - time);
        long count;
        if (duration < DateUtils.MINUTE_IN_MILLIS && resolution < DateUtils.MINUTE_IN_MILLIS) {
            count = duration / DateUtils.SECOND_IN_MILLIS;
            return String.format(res.getQuantityString(past ? R.plurals.num_seconds_ago : R.plurals.in_num_seconds, (int) count), count);
        } else if (duration < DateUtils.HOUR_IN_MILLIS && resolution < DateUtils.HOUR_IN_MILLIS) {
            count = duration / DateUtils.MINUTE_IN_MILLIS;
            return String.format(res.getQuantityString(past ? R.plurals.num_minutes_ago : R.plurals.in_num_minutes, (int) count), count);
        } else if (duration < DateUtils.DAY_IN_MILLIS && resolution < DateUtils.DAY_IN_MILLIS) {
            count = duration / DateUtils.HOUR_IN_MILLIS;
            return String.format(res.getQuantityString(past ? R.plurals.num_hours_ago : R.plurals.in_num_hours, (int) count), count);
        } else if (duration < DateUtils.WEEK_IN_MILLIS && resolution < DateUtils.WEEK_IN_MILLIS) {
            // time and now are passed as start and end, so the past flag there agrees with this
            // one. Thirty hours ago reads as yesterday at 10:00 but as 2 days ago at 03:00.
            return getRelativeDayString(res, time, now);
        } else {
            // flags are read only here, where they shape the absolute date DateUtils produces.
            return DateUtils.formatDateRange(null, time, time, flags);
        }
    }
}
