/*
 * Exercises the whole send flow. sendFortune taps new-fortune, answers the three picker requests
 * with small JPEG files and submits the stored profile; the tests then read back the Fallar,
 * Moderation and Users entries, the scheduled alarms and the result page. writeFal builds entries
 * directly in the database, comment builds Comment objects for the result page, and categoriesIn
 * maps a reading back to categories by finding each known line of the bundled fortune database in
 * its text. Cases cover a first and a second send in one day, fewer enabled categories, a failed
 * upload, membership, form rules, status messages, the speed-up paths and the notification offer.
 */
package com.bravitor.falname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.fortune.model.Comment;

/** Sending a fortune, the result page and speeding a reading up. */
public class FortuneTest extends AppTest {
    static final long MINUTE = 60_000;

    /** Picks three photos, as the system picker hands them back, and sends the stored profile. */
    static String sendFortune(MainActivity main) throws IOException {
        // The click resets photo_cnt and starts the first pick; each round of the loop answers the
        // pending pick, whose handler then starts the next one.
        click(main, R.id.menu_new);
        for (int i = 1; i <= 3; i++) {
            File photo = new File(main.getCacheDir(), "photo" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                // An 8×8 JPEG is enough to give a non-empty file to upload.
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // getNextStartedActivityForResult consumes the recorded request, so each round takes
            // the pick started by the previous result.
            Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
            shadowOf(main).receiveResult(pick, MainActivity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            idle();
        }
        // Drains any work queued after the third result opened the form.
        idle();
        click(main, R.id.btn_submit_profile);
        // After submission, the key of the new entry is read from the form page.
        return main.pageSwitcher.pageCreateFal.fal_id;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(String path) {
        return (Map<String, Object>) read(path);
    }

    static List<ShadowAlarmManager.ScheduledAlarm> alarms() {
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    /**
     * Returns the first alarm whose trigger time equals time exactly, or null if none does;
     * callers pass the show_date and next_fal_hak_time values as stored.
     */
    static ShadowAlarmManager.ScheduledAlarm alarmAt(long time) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms()) {
            if (alarm.getTriggerAtMs() == time) {
                return alarm;
            }
        }
        return null;
    }

    static Intent intentOf(ShadowAlarmManager.ScheduledAlarm alarm) {
        // The alarm's PendingIntent keeps the intent it was made from, whose extras carry fal_id
        // or fal_hakki.
        return shadowOf(alarm.operation).getSavedIntent();
    }

    /** The categories of the fortune database's lines (laf3) that a reading holds. */
    static Set<String> categoriesIn(Context context, String comment) {
        Set<String> categories = new HashSet<>();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("fal_1000.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery("select laf3, category from laflar_level1", null)) {
            while (c.moveToNext()) {
                // A line counts only when a space follows it, so a line that ends the reading with
                // no space after it is not matched.
                if (comment.contains(c.getString(0) + " ")) {
                    categories.add(c.getString(1));
                }
            }
        }
        db.close();
        return categories;
    }

    @Test
    public void firstFortuneIsSentReadAndResultShown() throws IOException {
        String uid = signIn();
        ProfileTest.storeProfile();
        MainActivity main = startMain("");
        String falId = sendFortune(main);

        Map<String, Object> fal = map("Fallar/" + uid + "/" + falId);
        // created_date is the base for every time check below.
        long created = (Long) fal.get("created_date");
        assertEquals(true, fal.get("moderated"));
        assertEquals(2L, fal.get("status"));
        assertEquals("Ayşe", fal.get("name"));
        assertEquals("Kadın", fal.get("gender"));
        for (int i = 1; i <= 3; i++) {
            Uri photo = Uri.parse((String) fal.get("foto_" + i));
            assertEquals("file", photo.getScheme());
            assertTrue(new File(photo.getPath()).length() > 0);
        }
        long show = (Long) fal.get("show_date");
        // A non-member's reading is shown between 40 and 45 minutes after creation, both ends
        // inclusive.
        assertTrue(show >= created + 40 * MINUTE && show <= created + 45 * MINUTE);

        String comment = (String) fal.get("comment");
        // With no category turned off, the reading draws lines from five different categories.
        assertEquals(comment, 5, categoriesIn(main, comment).size());

        // Example: created at T, the next right is T + 86,400,000 ms, exactly 24 hours later; it
        // is stored remotely and in preferences, with a fal_hakki alarm at that instant.
        long nextRight = created + 24 * 60 * MINUTE;
        assertEquals(nextRight, read("Users/" + uid + "/next_fal_hak_time"));
        assertEquals(nextRight, prefs().getLong("pref_next_fal_hak_time", 0));
        assertTrue(intentOf(alarmAt(nextRight)).getBooleanExtra("fal_hakki", false));
        assertNull("no reading alarm while notifications are off", alarmAt(show));

        Map<String, Object> mod = map("Moderation/" + falId);
        assertEquals(uid, mod.get("user_id"));
        assertEquals(2L, mod.get("status"));
        // The moderation copy carries the sender's id, the status and the same photo URIs.
        assertEquals(fal.get("foto_3"), mod.get("foto_3"));

        assertTrue(shown(main, R.id.inc_result));
        // Example: "-Nabcdefghij_klmnop" loses "-" and "_", becomes "NABCDEFGHIJKLMNOP", and its
        // last seven characters give "#JKLMNOP".
        String safe = falId.replaceAll("[_-]", "").toUpperCase();
        assertEquals("#" + safe.substring(safe.length() - 7), text(main, R.id.txt_header));
        assertTrue(shown(main, R.id.inc_uploading));
        // The uploading overlay hides after two seconds of looper time.
        advance(2000);
        assertFalse(shown(main, R.id.inc_uploading));
    }

    @Test
    public void fewerEnabledCategoriesGiveAShorterReading() throws IOException {
        String uid = signIn();
        ProfileTest.storeProfile();
        // Setting pref_kat_<name> to 0 turns that category off; with these six off, exactly three
        // remain, and the reading uses only those.
        for (String off : new String[] {"aile_dostluk", "ask", "ferahlik", "haber_cocuk", "irade_sabir", "is_para"}) {
            prefs().edit().putLong("pref_kat_" + off, 0).apply();
        }
        MainActivity main = startMain("");
        String falId = sendFortune(main);
        String comment = (String) read("Fallar/" + uid + "/" + falId + "/comment");
        assertEquals(comment, Set.of("iyilik-kotuluk", "saglik", "tatil-seyahat"), categoriesIn(main, comment));
        assertTrue(shown(main, R.id.inc_result));
    }

    @Test
    public void failedUploadLetsTheFormBeSentAgain() throws IOException {
        String uid = signIn();
        ProfileTest.storeProfile();
        MainActivity main = startMain("");
        // A file named by the user id in this directory makes the upload fail here; deleting it
        // later lets the retry succeed.
        File bucket = new File(main.getFilesDir(), "firebase-storage/storage-bucket.example");
        assertTrue(bucket.mkdirs() && new File(bucket, uid).createNewFile());
        String falId = sendFortune(main);

        assertFalse("a failed upload takes the overlay away", shown(main, R.id.inc_uploading));
        assertTrue(main.findViewById(R.id.btn_submit_profile).isEnabled());
        // A failed upload writes no moderation entry.
        assertNull(read("Moderation/" + falId));

        new File(bucket, uid).delete();
        // The form keeps its data, so submitting again without new picks sends the fortune.
        click(main, R.id.btn_submit_profile);
        assertTrue(shown(main, R.id.inc_result));
    }

    @Test
    public void secondFortuneWithinADayWaits() throws IOException {
        String uid = signIn();
        ProfileTest.storeProfile();
        MainActivity main = startMain("");
        sendFortune(main);
        long nextRight = (Long) read("Users/" + uid + "/next_fal_hak_time");
        // The second send comes right after the first, well inside the 24-hour window.
        String second = sendFortune(main);

        // Status 9 marks a send over the daily limit, and next_fal_hak_time keeps the value the
        // first send set.
        assertEquals(9L, read("Fallar/" + uid + "/" + second + "/status"));
        assertEquals(9L, read("Moderation/" + second + "/status"));
        assertEquals(nextRight, read("Users/" + uid + "/next_fal_hak_time"));
        assertEquals("Günlük fal hakkın dolmuş", text(main, R.id.txt_header));
        // The wait is counted from that stored time; a few seconds after the first send it reads
        // 23 hours 59 minutes.
        assertTrue(text(main, R.id.txt_message), text(main, R.id.txt_message).contains("23 Saat 59 Dakika"));
    }

    @Test
    public void memberFortuneIsFastWithItsAlarm() throws IOException {
        String uid = signIn();
        write("Users/" + uid + "/diamond_membership", 1);
        // signIn runs again after the membership write, so the start-up flow sees the new value.
        signIn();
        ProfileTest.storeProfile();
        prefs().edit().putBoolean("pref_notification", true).apply();
        MainActivity main = startMain("");
        String falId = sendFortune(main);

        Map<String, Object> fal = map("Fallar/" + uid + "/" + falId);
        long created = (Long) fal.get("created_date");
        long show = (Long) fal.get("show_date");
        // A member's entry starts at status 5 with member 1, is shown 8 to 10 minutes after
        // creation, and leaves next_fal_hak_time at 0.
        assertEquals(5L, fal.get("status"));
        assertEquals(1L, fal.get("member"));
        assertTrue(show >= created + 8 * MINUTE && show <= created + 10 * MINUTE);
        assertEquals(0L, read("Users/" + uid + "/next_fal_hak_time"));
        assertEquals(falId, intentOf(alarmAt(show)).getStringExtra("fal_id"));
        assertFalse("a member sees no speed-up", shown(main, R.id.btn_submit_result));
    }

    @Test
    public void fortuneFormRulesWriteNothing() {
        String uid = signIn();
        MainActivity main = startMain("");
        // Opens the form page directly, without photos, so that each rejected rule can be checked
        // to write nothing under this user's Fallar.
        main.pageSwitcher.setPage(5, null);
        ProfileTest.checkEachRule(main, "Fallar/" + uid);
    }

    /**
     * The created date is the current time; status and show date come from the caller, and the
     * result is handed to page 3 as the entry to display.
     */
    static Comment comment(String uid, String falId, long status, long showDate) {
        return new Comment(falId, uid, "Yolun açık.", System.currentTimeMillis(), ProfileTest.ADULT, "Kadın",
                "Evli", "Ayşe", "Yılmaz", status, true, 0, showDate);
    }

    /** An entry as the app writes it, with its moderation entry. */
    static String writeFal(String uid, String falId, long status, long showDate, long created, boolean moderated) {
        // Uses the constructor without a created date, so the test sets created_date itself; only
        // status is written under Moderation.
        Comment fal = new Comment(falId, uid, "Yolun açık.", ProfileTest.ADULT, "Kadın", "Evli", "Ayşe", "Yılmaz",
                status, moderated, 0);
        fal.setShow_date(showDate);
        write("Fallar/" + uid + "/" + falId, fal);
        // Written after the entry, because setting the parent afterwards would replace this child.
        write("Fallar/" + uid + "/" + falId + "/created_date", created);
        write("Moderation/" + falId + "/status", status);
        return falId;
    }

    @Test
    public void resultPageSaysWhatEachStatusMeans() {
        String uid = signIn();
        MainActivity main = startMain("");
        // Statuses 2 to 7 map in order to these six messages: three for non-members, then three
        // for members.
        int[] messages = {R.string.txt_uyedegil_gonderildi, R.string.txt_uyedegil_21densonra,
                R.string.txt_uyedegil_8denonce, R.string.txt_uye_gonderildi, R.string.txt_uye_21densonra,
                R.string.txt_uye_8denonce};
        for (int status = 2; status <= 7; status++) {
            main.pageSwitcher.setPage(3, comment(uid, "-Nabcdefghij_klmnop", status, 0));
            idle();
            assertEquals("#JKLMNOP", text(main, R.id.txt_header));
            assertEquals(android.text.Html.fromHtml(main.getString(messages[status - 2])).toString(),
                    text(main, R.id.txt_message));
            assertEquals("speed-up offered only before a reading is sped up", status < 5, shown(main, R.id.btn_submit_result));
        }
        // Example: 5 h 30 min 30 s ahead shows "5 Saat 30 Dakika"; the extra 30 seconds keeps the
        // text from dropping to 29 minutes as time passes during the test.
        write("Users/" + uid + "/next_fal_hak_time", System.currentTimeMillis() + (5 * 60 + 30) * MINUTE + 30_000);
        main.pageSwitcher.setPage(3, comment(uid, "-Nabcdefghij_klmnop", 9, 0));
        idle();
        assertTrue(text(main, R.id.txt_message), text(main, R.id.txt_message).contains("5 Saat 30 Dakika"));
    }

    private static String resultWithFortune(MainActivity main, String uid, long showDate) {
        // The key includes showDate, so each call in one test writes a separate entry.
        String falId = writeFal(uid, "-Nfalabcdefgh" + showDate, 2, showDate, System.currentTimeMillis(), true);
        main.pageSwitcher.setPage(3, comment(uid, falId, 2, showDate));
        idle();
        return falId;
    }

    @Test
    public void speedUpMovesTheReadingAndShowsTheList() {
        String uid = signIn();
        prefs().edit().putBoolean("pref_notification", true).apply();
        MainActivity main = startMain("");
        advance(com.google.android.gms.ads.rewarded.RewardedAd.LOAD_MILLIS);
        long oldShow = System.currentTimeMillis() + 40 * MINUTE;
        String falId = resultWithFortune(main, uid, oldShow);
        // An alarm at the old show date must be cancelled by the speed-up.
        app.fal.AppUtils.setAlarm(main, oldShow, falId);
        long now = System.currentTimeMillis();

        click(main, R.id.btn_submit_result);
        Map<String, Object> fal = map("Fallar/" + uid + "/" + falId);
        long show = (Long) fal.get("show_date");
        // The upper bound allows one extra second for the time between now and the click.
        assertTrue(show >= now + 8 * MINUTE && show <= now + 10 * MINUTE + 1000);
        assertEquals(5L, fal.get("status"));
        assertEquals(1L, fal.get("member"));
        assertEquals(5L, read("Moderation/" + falId + "/status"));
        assertNull(alarmAt(oldShow));
        assertEquals(falId, intentOf(alarmAt(show)).getStringExtra("fal_id"));
        assertTrue(shown(main, R.id.inc_fallar));
        // After the ad is used, a new one is requested and has not loaded yet.
        assertFalse("the next ad is loading", main.rewardedAd.isLoaded());
    }

    @Test
    public void speedUpWithoutAdOrMembershipOffersDiamond() {
        String uid = signIn();
        MainActivity main = startMain("");
        String falId = resultWithFortune(main, uid, System.currentTimeMillis() + 40 * MINUTE);
        // The looper never passes LOAD_MILLIS, and the user has no membership.
        click(main, R.id.btn_submit_result);
        assertTrue(shown(main, R.id.inc_diamond));
        // The status stays 2, since the speed-up did not happen.
        assertEquals(2L, read("Fallar/" + uid + "/" + falId + "/status"));
    }

    @Test
    public void memberSpeedsUpAtOnce() {
        String uid = signIn();
        write("Users/" + uid + "/diamond_membership", 1);
        signIn();
        MainActivity main = startMain("");
        String falId = resultWithFortune(main, uid, System.currentTimeMillis() + 40 * MINUTE);
        // No idle after the click; read idles the looper, which runs any queued work before the
        // value comes back.
        main.findViewById(R.id.btn_submit_result).performClick();
        assertEquals(5L, read("Fallar/" + uid + "/" + falId + "/status"));
    }

    @Test
    public void notificationOfferTurnsThemOnOrHides() {
        String uid = signIn();
        MainActivity main = startMain("");
        // A show date of 0 still gives a result page, and each call writes a new entry keyed by
        // its show date.
        resultWithFortune(main, uid, 0);
        assertTrue(shown(main, R.id.inc_notification));
        // This answer hides the offer and leaves notifications off.
        click(main, R.id.btn_popup_notice_belki);
        assertFalse(shown(main, R.id.inc_notification));
        assertFalse(prefs().getBoolean("pref_notification", false));

        resultWithFortune(main, uid, 1);
        click(main, R.id.btn_popup_notice_isterim);
        assertFalse(shown(main, R.id.inc_notification));
        assertTrue(prefs().getBoolean("pref_notification", false));
        // Once notifications are on, the offer is not shown again.
        resultWithFortune(main, uid, 2);
        assertFalse(shown(main, R.id.inc_notification));
    }
}
