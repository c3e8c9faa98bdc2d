/*
 * Schedules alarms with AppUtils, fires them through Robolectric's AlarmManager shadow, and checks
 * the notification that is posted. fire looks up the pending alarm for a trigger time with
 * FortuneTest.alarmAt, then returns the single posted notification. The reading alarm's tap intent
 * is replayed through Splash and the auth activity into MainActivity, carrying the fal id. The
 * daily-right alarm's tap intent carries an empty fal id.
 */
package com.bravitor.falname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.fal.AppUtils;

/** Alarms reach TimerExpiredReceiver, which posts a notification that opens the app. */
public class NotificationTest extends AppTest {

    private static Notification fire(long time) {
        Context app = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        shadowOf(alarms).fireAlarm(FortuneTest.alarmAt(time));
        idle();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification must exist, so a missing or repeated post fails here before the
        // caller looks at its contents.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        return shadowOf(notifications).getAllNotifications().get(0);
    }

    @Test
    public void readingAlarmNotifiesAndOpensTheList() {
        signIn();
        // Set one minute ahead so the alarm lies in the future when it is scheduled.
        long time = System.currentTimeMillis() + 60_000;
        AppUtils.setAlarm(RuntimeEnvironment.getApplication(), time, "-Nreadingabcdef");
        Notification notification = fire(time);
        assertEquals("Falın hazır!", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.fal.NotificationHelper.NOTIFICATION_CHANNEL_ID, notification.getChannelId());

        // getSavedIntent gives the intent inside the PendingIntent. Starting Splash with it
        // reproduces the user's tap.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Splash.class.getName(), tap.getComponent().getClassName());
        Splash splash = Robolectric.buildActivity(Splash.class, tap).setup().get();
        idle();
        // Moves the clock by the splash delay so Splash goes on to the auth activity.
        advance(Splash.SPLASH_TIME_OUT);
        AnonymousAuthActivity auth = follow(splash, AnonymousAuthActivity.class);
        MainActivity main = follow(auth, MainActivity.class);
        assertEquals("-Nreadingabcdef", main.getIntent().getStringExtra("fal_id"));
        // The fal id must arrive unchanged after two activity hops, and the fortune list section
        // must be the one shown.
        assertTrue(shown(main, R.id.inc_fallar));
    }

    @Test
    public void dailyRightAlarmHasItsOwnNotification() {
        long time = System.currentTimeMillis() + 60_000;
        AppUtils.setAlarmFalHakki(RuntimeEnvironment.getApplication(), time);
        Notification notification = fire(time);
        assertEquals("Fal hakkın yenilendi!", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("", shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("fal_id"));
    }
}
