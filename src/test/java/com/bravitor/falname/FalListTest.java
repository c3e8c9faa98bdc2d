/*
 * Drives the list page reached from the fallar menu, using entries written straight into the
 * database by FortuneTest.writeFal. Rows are read by asking the ListView's adapter for views, so
 * the assertions see what the adapter builds without any layout pass. The tests cover ordering and
 * status text, hidden entries, where a tap leads for each status, and speeding up a waiting entry
 * once a rewarded ad is loaded. They also cover the empty state, the rate offer and its two
 * answers, and the detail page, which marks an entry read and shares an image card after the
 * storage permission is granted.
 */
package com.bravitor.falname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** My fortunes, the reading detail with share, and the diamond page. */
public class FalListTest extends AppTest {
    static final long MINUTE = 60_000;

    private static ListView list(MainActivity main) {
        return (ListView) main.findViewById(R.id.myFallarView);
    }

    /**
     * Builds a fresh row with no view to reuse, so each call reflects only that position's data.
     */
    private static View row(MainActivity main, int position) {
        return list(main).getAdapter().getView(position, null, list(main));
    }

    private static void tap(MainActivity main, int position) {
        ListView list = list(main);
        // The position is passed as the id too, and the list's item-click handling runs as it
        // would for a real tap.
        list.performItemClick(row(main, position), position, position);
        idle();
    }

    private static String rowText(MainActivity main, int position, int id) {
        return ((android.widget.TextView) row(main, position).findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsModeratedEntriesNewestFirstAndTapsLeadOn() {
        String uid = signIn();
        long now = System.currentTimeMillis();
        // Six entries: read one minute ago; waiting 30 minutes ahead; status 0 with show date 0,
        // created 26 hours ago; being read; status 9; and one not moderated.
        FortuneTest.writeFal(uid, "-Nread00000001", 1, now - MINUTE, now - 5 * MINUTE, true);
        FortuneTest.writeFal(uid, "-Nwait00000002", 2, now + 30 * MINUTE, now - 120 * MINUTE, true);
        FortuneTest.writeFal(uid, "-Nfail00000003", 0, 0, now - 26 * 60 * MINUTE, true);
        FortuneTest.writeFal(uid, "-Nbusy00000004", 5, now + 5 * MINUTE, now - 3 * MINUTE, true);
        FortuneTest.writeFal(uid, "-Nover00000005", 9, 0, now - MINUTE, true);
        FortuneTest.writeFal(uid, "-Nhide00000006", 1, 0, now - MINUTE, false);
        MainActivity main = startMain("");
        click(main, R.id.menu_fallar);

        // Six written, four listed: the status 9 entry and the unmoderated one do not appear.
        assertEquals(4, list(main).getAdapter().getCount());
        assertFalse(shown(main, R.id.txt_nofal));
        assertFalse("five entries: no rate offer", shown(main, R.id.inc_rate));
        // Newest first by created date: 3 and 5 minutes, 2 hours and 26 hours ago. The id is "#"
        // plus the last seven characters of the key with "-" and "_" removed and upper-cased, e.g.
        // "-Nbusy00000004" gives "#0000004".
        String[][] rows = {
                {"#0000004", "3 dakika önce", "Yorumlanıyor"},
                {"#0000001", "5 dakika önce", "Yorumlandı"},
                {"#0000002", "2 saat önce", ""},
                {"#0000003", "dün", "Yorumlanamadı"},
        };
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i][0], rowText(main, i, R.id.txt_fal_id));
            assertEquals(rows[i][1], rowText(main, i, R.id.txt_fal_tarih));
            assertEquals(rows[i][2], rowText(main, i, R.id.txt_status));
        }
        // Row 1 is the read entry, whose status icon would carry over into the reused view if the
        // waiting row did not clear it.
        View reused = list(main).getAdapter().getView(2, row(main, 1), list(main));
        assertNull("a waiting row drops the icon of the row it reuses",
                ((android.widget.ImageView) reused.findViewById(R.id.ico_status)).getDrawable());
        // No advance past RewardedAd.LOAD_MILLIS happened here, so the waiting row offers the
        // plain speed-up button and keeps the rewarded one INVISIBLE.
        assertEquals(View.VISIBLE, row(main, 2).findViewById(R.id.btn_hizlandir_list).getVisibility());
        assertEquals(View.INVISIBLE, row(main, 2).findViewById(R.id.btn_hizlandir_list_rewarded).getVisibility());

        tap(main, 0);
        // Tapping the entry that is being read shows an alert with txt_yorumlaniyor instead of
        // opening it.
        assertEquals(main.getString(R.string.txt_yorumlaniyor), ProfileTest.alert());

        // Row 2 is the waiting entry; with no membership and no loaded ad, the tap opens the
        // diamond page and hides every other section.
        tap(main, 2);
        assertTrue("not a member, no ad: the diamond page", shown(main, R.id.inc_diamond));
        for (int other : new int[] {R.id.inc_welcome, R.id.inc_profile, R.id.inc_fallar, R.id.inc_result,
                R.id.inc_detail, R.id.inc_moderation}) {
            assertFalse(shown(main, other));
        }

        // Reopens the list, since the diamond page replaced it.
        click(main, R.id.menu_fallar);
        tap(main, 3);
        assertTrue(shown(main, R.id.inc_detail));
        assertEquals(main.getString(R.string.txt_yorumlanamadi), text(main, R.id.txt_comment));
        assertFalse(shown(main, R.id.btn_submit_share));
        // Opening a failed entry leaves its status at 0, unlike a read entry, whose status becomes
        // 8 on opening.
        assertEquals(0L, read("Fallar/" + uid + "/-Nfail00000003/status"));
    }

    @Test
    public void waitingEntrySpeedsUpWithAnAd() {
        String uid = signIn();
        long now = System.currentTimeMillis();
        FortuneTest.writeFal(uid, "-Nwait00000002", 2, now + 30 * MINUTE, now - 10 * MINUTE, true);
        MainActivity main = startMain("");
        // Once LOAD_MILLIS has passed, the rewarded ad reports loaded, which switches the row to
        // the rewarded button.
        advance(com.google.android.gms.ads.rewarded.RewardedAd.LOAD_MILLIS);
        click(main, R.id.menu_fallar);
        assertEquals(View.VISIBLE, row(main, 0).findViewById(R.id.btn_hizlandir_list_rewarded).getVisibility());
        tap(main, 0);
        // With an ad ready, the tap moves both the entry and its moderation copy to status 5, and
        // the row's text follows.
        assertEquals(5L, read("Fallar/" + uid + "/-Nwait00000002/status"));
        assertEquals(5L, read("Moderation/-Nwait00000002/status"));
        assertEquals("Yorumlanıyor", rowText(main, 0, R.id.txt_status));
    }

    @Test
    public void noEntriesShowTheNoFortuneText() {
        signIn();
        MainActivity main = startMain("");
        click(main, R.id.menu_fallar);
        assertTrue(shown(main, R.id.txt_nofal));
        // The list view itself is hidden, not just left empty.
        assertFalse(shown(main, R.id.myFallarView));
    }

    /** Three read entries and a user who may be asked to rate, on the list page. */
    private static MainActivity rateOffer(String uid) {
        long now = System.currentTimeMillis();
        // Three entries, created one, two and three minutes ago, so the count is a multiple of
        // three.
        for (int i = 1; i <= 3; i++) {
            FortuneTest.writeFal(uid, "-Nrate0000000" + i, 1, now - MINUTE, now - i * MINUTE, true);
        }
        // pref_ask_rate has to be stored before MainActivity starts, since Init copies preferences
        // only once, at creation.
        prefs().edit().putBoolean("pref_ask_rate", true).apply();
        MainActivity main = startMain("");
        click(main, R.id.menu_fallar);
        return main;
    }

    @Test
    public void rateOfferEveryThirdEntry() {
        String uid = signIn();
        // A future next_fal_hak_time lets the test see that accepting the offer resets it to 0,
        // both in preferences and under Users.
        write("Users/" + uid + "/next_fal_hak_time", System.currentTimeMillis() + 600 * MINUTE);
        MainActivity main = rateOffer(uid);
        assertTrue(shown(main, R.id.inc_rate));
        click(main, R.id.btn_popup_rate_isterim);
        assertFalse(shown(main, R.id.inc_rate));
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.bravitor.falname", store.getDataString());
        // Accepting sets both pref_rate and pref_ask_rate false; the other answer sets pref_rate
        // true instead.
        assertFalse(prefs().getBoolean("pref_rate", true));
        assertFalse(prefs().getBoolean("pref_ask_rate", true));
        assertEquals(0L, prefs().getLong("pref_next_fal_hak_time", -1));
        assertEquals(0L, read("Users/" + uid + "/next_fal_hak_time"));

        // The offer does not come back because pref_ask_rate is now false.
        click(main, R.id.menu_fallar);
        assertFalse("asked once", shown(main, R.id.inc_rate));
    }

    @Test
    public void rateOfferMaybeStopsAsking() {
        MainActivity main = rateOffer(signIn());
        click(main, R.id.btn_popup_rate_belki);
        assertFalse(shown(main, R.id.inc_rate));
        assertFalse(prefs().getBoolean("pref_ask_rate", true));
        assertTrue(prefs().getBoolean("pref_rate", false));
    }

    @Test
    public void detailMarksReadAndSharesACard() {
        String uid = signIn();
        // The stored first name is used in both the greeting and the closing placed around the
        // stored comment.
        prefs().edit().putString("pref_ad", "Ayşe").apply();
        long now = System.currentTimeMillis();
        FortuneTest.writeFal(uid, "-Nshare0000001", 1, now - MINUTE, now - 5 * MINUTE, true);
        MainActivity main = startMain("");
        click(main, R.id.menu_fallar);
        tap(main, 0);

        assertTrue(shown(main, R.id.inc_detail));
        assertEquals("#0000001", text(main, R.id.txt_id));
        assertEquals("#0000001", text(main, R.id.txt_id_share));
        assertEquals("5 dakika önce", text(main, R.id.txt_tarih));
        String comment = text(main, R.id.txt_comment);
        assertTrue(comment, comment.startsWith("Merhaba Ayşe,") && comment.contains("Yolun açık.")
                && comment.contains("İşte böyle Ayşe."));
        // Opening a read entry (status 1) sets its status to 8.
        assertEquals(8L, read("Fallar/" + uid + "/-Nshare0000001/status"));

        click(main, R.id.btn_submit_share);
        // Sharing first asks for WRITE_EXTERNAL_STORAGE; Robolectric records the request as a
        // started ACTION_REQUEST_PERMISSIONS activity, and no share intent comes before it.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("no share before the permission", PackageManager.ACTION_REQUEST_PERMISSIONS,
                shadowOf(main).getNextStartedActivity().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Calls MainActivity's callback directly; it reaches the detail page only because
        // pageDetail is set while that page is open.
        main.onRequestPermissionsResult(0, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        idle();

        // The card is written to cache/images under a name that holds the entry key, and it is
        // shared through the FileProvider authority under the shared_images path.
        File card = new File(new File(main.getCacheDir(), "images"), "falname_-Nshare0000001.png");
        assertTrue(card.length() > 0);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertEquals(Uri.parse("content://com.bravitor.falname.fileprovider/shared_images/falname_-Nshare0000001.png"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
