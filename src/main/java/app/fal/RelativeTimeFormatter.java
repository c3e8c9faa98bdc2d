package app.fal;

import android.content.Context;
import android.content.res.Resources;
import android.text.format.DateUtils;
import android.text.format.Time;

import com.bravitor.falname.R;

import java.util.Locale;

public class RelativeTimeFormatter {
    /**
     * Compares calendar days in local time, not 24-hour spans. For example, 23:50 and 00:10 the
     * next day give diff 1.
     */
    public static final String getRelativeDayString(Resources res, long startDate, long endDate) {
        long startDay;
        Locale locale = res.getConfiguration().locale;
        if (locale == null) {
            locale = Locale.getDefault();
        }
        // Each Time takes the GMT offset in force at its own instant, so a daylight-saving change
        // between the two dates does not shift the day count.
        Time time = new Time();
        time.set(startDate);
        int startJulianDay = Time.getJulianDay(startDate, time.gmtoff);
        time = new Time();
        time.set(endDate);
        int endJulianDay = Time.getJulianDay(endDate, time.gmtoff);
        int diff = Math.abs(endJulianDay - startJulianDay);
        // startDay is 1 when startDate lies before endDate, which means the past-tense strings are
        // used. Equal dates give diff 0 and return "today" regardless.
        if (endDate > startDate) {
            startDay = 1;
        } else {
            startDay = 0;
        }
        if (diff == 1) {
            return startDay != 0 ? res.getString(R.string.yesterday) : res.getString(R.string.tomorrow);
        } else if (diff == 0) {
            return res.getString(R.string.today);
        } else {
            String format;
            if (startDay != 0) {
                format = res.getQuantityString(R.plurals.num_days_ago, diff);
            } else {
                format = res.getQuantityString(R.plurals.in_num_days, diff);
            }
            return String.format(format, new Object[]{Integer.valueOf(diff)});
        }
    }

    /**
     * Picks the first unit whose limit is above both the duration and the resolution. A resolution
     * of 60000 therefore skips seconds. Counts truncate: 150000 ms gives 2 minutes. Seven days or
     * more falls through to an absolute date.
     */
    public static CharSequence getRelativeTimeSpanString(long time, long now, long resolution, int flags, Context context) {
        Resources res = context.getResources();
        // An equal time counts as past, giving "0 seconds ago".
        boolean past = now >= time;
        long duration = Math.abs(now - time);
        long count;
        if (duration < 60000 && resolution < 60000) {
            count = duration / 1000;
            return String.format(res.getQuantityString(past ? R.plurals.num_seconds_ago : R.plurals.in_num_seconds, (int) count), new Object[]{Long.valueOf(count)});
        } else if (duration < 3600000 && resolution < 3600000) {
            count = duration / 60000;
            return String.format(res.getQuantityString(past ? R.plurals.num_minutes_ago : R.plurals.in_num_minutes, (int) count), new Object[]{Long.valueOf(count)});
        } else if (duration < 86400000 && resolution < 86400000) {
            count = duration / 3600000;
            return String.format(res.getQuantityString(past ? R.plurals.num_hours_ago : R.plurals.in_num_hours, (int) count), new Object[]{Long.valueOf(count)});
        } else if (duration < 604800000 && resolution < 604800000) {
            return getRelativeDayString(res, time, now);
        } else {
            return DateUtils.formatDateRange(null, time, time, flags);
        }
    }
}
