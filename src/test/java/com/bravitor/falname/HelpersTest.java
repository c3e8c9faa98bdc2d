/*
 * Checks the app's helper utilities against fixed expected values: relative-time phrases from
 * RelativeTimeFormatter around a fixed local noon, and several AppUtils helpers (id cleanup, name
 * shortening, time arithmetic, divisibility and random ranges). It also checks the alphabet and
 * length of RandomStringGenerator output. Each relative-time assertion changes only the target
 * time, the reference time and the resolution, because the helper fixes the format flags and the
 * context.
 */
package com.bravitor.falname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.format.DateUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import app.fal.AppUtils;
import app.fal.RandomStringGenerator;
import app.fal.RelativeTimeFormatter;

/** The helpers, as their comments describe them. */
public class HelpersTest extends AppTest {
    /**
     * Millisecond units, so DAY is 86,400,000 ms.
     */
    static final long MINUTE = 60_000, HOUR = 60 * MINUTE, DAY = 24 * HOUR;

    private static String relative(long time, long now, long resolution) {
        Context context = RuntimeEnvironment.getApplication();
        // toString turns the returned CharSequence into a String, so assertEquals compares the
        // text and not object types.
        return RelativeTimeFormatter.getRelativeTimeSpanString(time, now, resolution,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR, context).toString();
    }

    @Test
    public void relativeTimesUseTheAppsTurkishStrings() {
        Calendar noon = Calendar.getInstance();
        // Only the fields down to the second are set, so the milliseconds left over from
        // getInstance stay in now. Every offset is taken from now, so this does not matter. Noon
        // keeps plus or minus three hours on the same calendar day.
        noon.set(2026, Calendar.JUNE, 15, 12, 0, 0);
        long now = noon.getTimeInMillis();
        assertEquals("30 saniye önce", relative(now - 30_000, now, 0));
        assertEquals("30 saniye sonra", relative(now + 30_000, now, 0));
        // 150,000 ms is 2.5 minutes, yet the expected text says 2, so at minute resolution the
        // part below a whole minute is dropped and not rounded up.
        assertEquals("2 dakika önce", relative(now - 150_000, now, MINUTE));
        assertEquals("5 dakika sonra", relative(now + 5 * MINUTE, now, MINUTE));
        assertEquals("3 saat önce", relative(now - 3 * HOUR, now, MINUTE));
        assertEquals("3 saat sonra", relative(now + 3 * HOUR, now, MINUTE));
        // This uses the same offset as the "3 saat önce" case, but at DAY resolution the expected
        // text becomes the day-level word instead of a count of hours.
        assertEquals("bugün", relative(now - 3 * HOUR, now, DAY));
        assertEquals("dün", relative(now - DAY, now, MINUTE));
        assertEquals("yarın", relative(now + DAY, now, MINUTE));
        assertEquals("3 gün önce", relative(now - 3 * DAY, now, MINUTE));
        assertEquals("3 gün sonra", relative(now + 3 * DAY, now, MINUTE));
        // Ten days back is past the day phrases checked above, so an absolute date is expected.
        // Ten days before the 15th is the 5th, so the text must hold that day number and the year;
        // the rest of the layout is left to the format flags.
        String date = relative(now - 10 * DAY, now, MINUTE);
        assertTrue(date, date.contains("2026") && date.contains("5"));
    }

    @Test
    public void appUtilsDoWhatTheirCommentsSay() {
        // The expected value is upper-cased with '-' and '_' removed, so "ab-c_d" becomes "ABCD".
        assertEquals("ABCD", AppUtils.safeFalId("ab-c_d"));
        assertEquals("ali", AppUtils.nameShortener("ali"));
        // Up to four words, the first word is kept and each later word becomes its upper-case
        // initial and a dot. The five-word case below comes back unchanged.
        assertEquals("ali V.", AppUtils.nameShortener("ali veli"));
        assertEquals("ali V. C.", AppUtils.nameShortener("ali veli can"));
        assertEquals("ali V. C. D.", AppUtils.nameShortener("ali veli can deniz"));
        assertEquals("a b c d e", AppUtils.nameShortener("a b c d e"));
        // 1000 + 2 × 60,000 = 121,000, so the second argument is counted as minutes added to the
        // first.
        assertEquals(Long.valueOf(121000L), AppUtils.setTime(1000L, 2));
        // Expected true when the first argument divides evenly by the second: 6 % 3 is 0, and 7 %
        // 3 is 1.
        assertTrue(AppUtils.getMod(6, 3));
        assertFalse(AppUtils.getMod(7, 3));

        Set<Integer> seen = new HashSet<>();
        // 300 draws over three values should hit every value. The result must equal {3, 4, 5}, so
        // both bounds are inclusive and nothing outside them appears.
        for (int i = 0; i < 300; i++) {
            seen.add(AppUtils.getRand(3, 5));
        }
        assertEquals(Set.of(3, 4, 5), seen);
    }

    @Test
    public void randomStringsUseDigitsAndLowerCaseLetters() {
        String s = new RandomStringGenerator(20).nextString();
        // The pattern asks for exactly the requested 20 characters, drawn only from digits and
        // lower-case ASCII letters.
        assertTrue(s, s.matches("[0-9a-z]{20}"));
    }
}
