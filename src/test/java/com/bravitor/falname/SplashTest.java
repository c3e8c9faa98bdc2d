/*
 * Launches Splash with the package's launch intent after publishing remote config values, then
 * checks the dialogs and the navigation that follow. Maintenance, and a newer version code, each
 * show a dialog that back does not close and that stops navigation; the update dialog's button
 * opens the store page. Published values land in preferences before the app moves on to the auth
 * activity. Connectivity broadcasts show and hide the no-connection dialog, and its receiver must
 * be unregistered after pause.
 */
package com.bravitor.falname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.fal.ConnectionErrorReceiver;

/** The splash notices and the no-connection dialog. */
public class SplashTest extends AppTest {

    private static ActivityController<Splash> launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.bravitor.falname");
        ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class, launch).setup();
        idle();
        return controller;
    }

    private static void pressBack(Dialog dialog) {
        dialog.onBackPressed();
        idle();
    }

    @Test
    public void maintenanceStaysAndGoesNoFurther() {
        FirebaseRemoteConfig.publish("cnf_maintenance", "true");
        Splash splash = launch().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Server kısa bir süreliğine bakımda.\n\nBirazdan yayında olacağız!", ProfileTest.alert());
        // The maintenance dialog hides its button, so the user has no way forward.
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_popup).getVisibility());
        pressBack(dialog);
        // Five times the splash delay passes with no activity started, so maintenance halts the
        // timed hand-off.
        advance(Splash.SPLASH_TIME_OUT * 5);
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void newerVersionAsksForTheUpdate() {
        // Code 15 brings up the update dialog, while 14 in publishedValuesAreStored lets the
        // launch go on.
        FirebaseRemoteConfig.publish("cnf_android_ver_code", "15");
        Splash splash = launch().get();
        assertEquals("Uygulamanın yeni sürümü mevcut. \n\nHemen güncelle!", ProfileTest.alert());
        Dialog dialog = ShadowDialog.getLatestDialog();
        pressBack(dialog);
        assertTrue(dialog.isShowing());
        advance(Splash.SPLASH_TIME_OUT * 5);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals("TAMAM", ((android.widget.TextView) dialog.findViewById(R.id.btn_popup)).getText().toString());
        dialog.findViewById(R.id.btn_popup).performClick();
        // The button sends a VIEW intent for the app's store page and does not leave through the
        // timer.
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.bravitor.falname", store.getDataString());
    }

    @Test
    public void publishedValuesAreStored() {
        FirebaseRemoteConfig.publish("kat_ask", "0");
        FirebaseRemoteConfig.publish("cnf_ver_android", "2.0");
        FirebaseRemoteConfig.publish("cnf_android_ver_code", "14");
        Splash splash = launch().get();
        // kat_ask published as "0" is stored as the long 0. kat_saglik, which was not published,
        // is expected as 1.
        assertEquals(0L, prefs().getLong("pref_kat_ask", -1));
        assertEquals(1L, prefs().getLong("pref_kat_saglik", -1));
        assertEquals("2.0", prefs().getString("pref_ver", null));
        advance(Splash.SPLASH_TIME_OUT);
        follow(splash, AnonymousAuthActivity.class);
    }

    private static void connectivity(NetworkInfo network) {
        Context app = RuntimeEnvironment.getApplication();
        // Sets the active network first, then sends the broadcast, so the receiver sees the new
        // state when it runs. null means no network.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    @Test
    public void noConnectionDialogUntilTheNetworkIsBack() {
        ActivityController<Splash> controller = launch();
        connectivity(null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Bağlantı yok! \n\nİnternet bağlantını kontrol et.", ProfileTest.alert());
        // The no-connection dialog's button shows empty text.
        assertEquals("", ((android.widget.TextView) dialog.findViewById(R.id.btn_popup)).getText().toString());
        pressBack(dialog);
        assertTrue(dialog.isShowing());

        connectivity(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // A connected Wi-Fi network must close the dialog without any user action.
        assertFalse(dialog.isShowing());

        // After pause, no registered receiver may be a ConnectionErrorReceiver, so broadcasts stop
        // reaching a paused Splash.
        controller.pause();
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            BroadcastReceiver receiver = wrapper.getBroadcastReceiver();
            assertFalse("registered after pause", receiver instanceof ConnectionErrorReceiver);
        }
    }
}
