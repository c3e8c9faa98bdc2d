/*
 * Shared Robolectric helpers. Each step that queues work on the main looper (activity setup,
 * database writes and reads, clicks) is followed by idle, so that work has run before the test
 * checks anything. follow checks and builds the activity another one started. signIn runs the
 * launch flow from the splash through anonymous sign-in. read and write go through the Firebase
 * database and drain the looper so the callback has fired before they return.
 */
package com.bravitor.falname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

/** What the app tests share: running the main thread, following started activities, the database. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves the looper's clock forward by millis and runs delayed tasks that fall due, such as the
     * splash timeout in signIn.
     */
    static void advance(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Builds the activity that {@code from} started last, after checking that it is of the expected class. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // getNextStartedActivity consumes the intent, so a second call on the same activity
        // returns the next one started, or null.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // The new activity is built from the very intent that was started, so its extras reach it.
        T activity = Robolectric.buildActivity(expected, next).setup().get();
        idle();
        return activity;
    }

    /** Starts the app from the launcher as a user does, up to the sign-in; returns the user id. */
    static String signIn() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.bravitor.falname");
        Splash splash = Robolectric.buildActivity(Splash.class, launch).setup().get();
        idle();
        // Passing the splash delay runs its queued navigation to the sign-in activity.
        advance(Splash.SPLASH_TIME_OUT);
        AnonymousAuthActivity auth = follow(splash, AnonymousAuthActivity.class);
        // Sign-in has finished once the auth activity starts its next activity; only then is the
        // user id read from FirebaseAuth.
        assertNotNull(shadowOf(auth).getNextStartedActivity());
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    static MainActivity startMain(String falId) {
        // startMain("") means there is no fortune to open; a non-empty id makes MainActivity open
        // page 2.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("fal_id", falId)).setup().get();
        idle();
        return main;
    }

    static void write(String path, Object value) {
        FirebaseDatabase.getInstance().getReference(path).setValue(value);
        idle();
    }

    /**
     * The listener fires during idle, so value is set before returning; an absent path, a
     * cancelled read or no event at all gives null.
     */
    static Object read(String path) {
        final AtomicReference<Object> value = new AtomicReference<>();
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value.set(snapshot.getValue());
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return value.get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Checks only this view's own visibility, not whether a parent hides it.
     */
    static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }
}
