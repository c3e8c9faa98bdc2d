/*
 * Robolectric tests that drive the app from the launcher intent through Splash and
 * AnonymousAuthActivity to MainActivity, then check the screen text, the shared preferences and
 * the Users record in the database. They rely on helpers inherited from AppTest to run pending
 * work, move the clock, follow started activities, click views, and read or write database paths.
 * The Firebase classes used here keep the uid and token per install and the database tree per
 * application, so a record prepared with write is the one a later activity sees. token() reads the
 * same instance token the app stores in the record.
 */
package com.bravitor.falname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** The start from the launcher, sign-in with the user record, and the home page. */
public class StartTest extends AppTest {

    @Test
    public void launcherReachesHomePageOnce() {
        // Uses the launch intent the package manager resolves for the app, the one a tap on the
        // launcher icon would send.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.bravitor.falname");
        Splash splash = Robolectric.buildActivity(Splash.class, launch).setup().get();
        idle();
        System.out.println("Splash: " + text(splash, R.id.txt_ver));
        assertEquals("Ver. 1.4 © 2020 Tüm hakları saklıdır.", text(splash, R.id.txt_ver));
        assertEquals(1L, prefs().getLong("pref_kat_ask", 0));
        assertEquals(1L, prefs().getLong("pref_kat_tatil_seyahat", 0));
        assertEquals("1.4", prefs().getString("pref_ver", null));
        // Nothing may start before the splash delay has passed.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Moves the clock past the splash delay; Splash is then expected to open the sign-in
        // activity with an empty fal_id extra.
        advance(Splash.SPLASH_TIME_OUT);
        AnonymousAuthActivity auth = follow(splash, AnonymousAuthActivity.class);
        assertEquals("", auth.getIntent().getStringExtra("fal_id"));
        MainActivity main = follow(auth, MainActivity.class);
        // Only one MainActivity start may be queued after sign-in.
        assertNull("MainActivity started twice", shadowOf(auth).getNextStartedActivity());
        System.out.println("MainActivity: " + text(main, R.id.txt_welcome));
        assertTrue(text(main, R.id.txt_welcome).startsWith("Hoş geldin,\n"));
    }

    @Test
    public void newUserGetsRecordAndPrefs() {
        // Taken before sign-in so the stored creation date can be checked as no older than the
        // test.
        long before = System.currentTimeMillis();
        String uid = signIn();
        @SuppressWarnings("unchecked")
        Map<String, Object> user = (Map<String, Object>) read("Users/" + uid);
        assertEquals(uid, user.get("id"));
        assertEquals("1.4", user.get("ver"));
        assertEquals("TR", user.get("lang"));
        assertEquals("Android", user.get("os"));
        assertEquals(0L, user.get("diamond_membership"));
        // The date comes back as a Long because the database keeps whole numbers as Long.
        assertTrue((Long) user.get("date") >= before);
        assertEquals(token(), user.get("token"));
        assertEquals(uid, prefs().getString("pref_user_id", null));
        // The preference must hold the very date written to the record, not a second clock
        // reading.
        assertEquals(user.get("date"), prefs().getLong("pref_created_date", 0));
        assertTrue(prefs().getBoolean("pref_rate", false));
    }

    @Test
    public void returningUserIsBroughtUpToDate() {
        String uid = signIn();
        // Makes the stored record outdated, with an old version and token, a right time already
        // past and a name, so the restart must refresh it.
        write("Users/" + uid + "/ver", "1.0");
        write("Users/" + uid + "/token", "old-token");
        write("Users/" + uid + "/next_fal_hak_time", System.currentTimeMillis() - 1000);
        write("Users/" + uid + "/ad", "Ayşe");

        AnonymousAuthActivity auth = Robolectric.buildActivity(AnonymousAuthActivity.class,
                new Intent().putExtra("fal_id", "")).setup().get();
        idle();
        assertEquals("1.4", read("Users/" + uid + "/ver"));
        assertEquals(token(), read("Users/" + uid + "/token"));
        // A right time already in the past becomes 0 in both places; the -1 default makes a
        // missing preference fail the check.
        assertEquals(0L, read("Users/" + uid + "/next_fal_hak_time"));
        assertEquals(0L, prefs().getLong("pref_next_fal_hak_time", -1));
        assertEquals("Ayşe", prefs().getString("pref_ad", null));
        assertTrue(prefs().getBoolean("pref_ask_rate", false));
        follow(auth, MainActivity.class);
        assertNull("MainActivity started twice", shadowOf(auth).getNextStartedActivity());
    }

    @Test
    public void returningUserKeepsAFutureRight() {
        String uid = signIn();
        // One hour ahead, so unlike the previous test this time must survive the restart
        // unchanged.
        long later = System.currentTimeMillis() + 3_600_000;
        write("Users/" + uid + "/next_fal_hak_time", later);
        // Started without a fal_id extra at all, unlike the other sign-in start.
        Robolectric.buildActivity(AnonymousAuthActivity.class, new Intent()).setup();
        idle();
        assertEquals(later, read("Users/" + uid + "/next_fal_hak_time"));
        assertEquals(later, prefs().getLong("pref_next_fal_hak_time", 0));
    }

    @Test
    public void homePageGreetsByNameAndMenuReachesPages() {
        prefs().edit().putString("pref_ad", "Ayşe").apply();
        MainActivity main = startMain("");
        assertTrue(text(main, R.id.txt_welcome).startsWith("Hoş geldin Ayşe,\n"));
        assertTrue(text(main, R.id.txt_welcome).endsWith(main.getString(R.string.welcome_msg)));

        click(main, R.id.menu_profile);
        assertTrue(shown(main, R.id.inc_profile));
        click(main, R.id.menu_fallar);
        assertTrue(shown(main, R.id.inc_fallar));
        click(main, R.id.menu_moderation);
        assertTrue(shown(main, R.id.inc_moderation));
        // The moderation page is page 7 of the switcher; the home click then brings back the
        // welcome section.
        assertEquals(7, main.pageSwitcher.active_page);
        click(main, R.id.menu_home);
        assertTrue(shown(main, R.id.inc_welcome));

        // The new-reading button asks for three photos in turn; each pick is answered and must be
        // saved under its own numbered preferences.
        click(main, R.id.menu_new);
        for (int i = 1; i <= 3; i++) {
            Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
            assertEquals("image/*", pick.getType());
            // Answers the pending gallery request with a file URI, as the picker would.
            shadowOf(main).receiveResult(pick, MainActivity.RESULT_OK, new Intent().setData(Uri.parse("file:///photo" + i + ".jpg")));
            idle();
            assertEquals("file:///photo" + i + ".jpg", prefs().getString("pref_resultUri" + i, null));
            assertTrue(prefs().getString("pref_imageCameraRef" + i, "").endsWith(".jpg"));
        }
        // After the third photo the profile section is shown and the switcher is on page 5.
        assertTrue(shown(main, R.id.inc_profile));
        assertEquals(5, main.pageSwitcher.active_page);
    }

    @Test
    public void startedWithFalIdOpensTheList() {
        signIn();
        // A non-empty fal_id makes the main page open the list section instead of the welcome one.
        MainActivity main = startMain("-Nabc");
        assertTrue(shown(main, R.id.inc_fallar));
    }

    /**
     * Reads the token through the call the app uses; the one-element array lets the lambda set it,
     * and idle runs the listener before the value is returned.
     */
    private static String token() {
        final String[] token = new String[1];
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(r -> token[0] = r.getToken());
        idle();
        return token[0];
    }
}
