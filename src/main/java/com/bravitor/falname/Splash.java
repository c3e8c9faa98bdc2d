/*
 * Splash screen that decides whether the app may go on. On each resume it fetches Firebase Remote
 * Config with a zero cache expiry, then checks a maintenance flag and a minimum version code.
 * Maintenance, or an installed versionCode below the remote one, shows a dialog through the
 * inherited dialogManager and stops there. Otherwise, after SPLASH_TIME_OUT milliseconds, it opens
 * AnonymousAuthActivity and forwards fal_id. A ConnectionErrorReceiver listens for connectivity
 * changes while the screen is resumed.
 */
package com.bravitor.falname;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import app.fortune.FalActivity;
import app.fal.ConnectionErrorReceiver;
import app.fal.RemoteConfigManager;

public class Splash extends FalActivity {
    public static final String TAG = "SPLASH";
    public static final String MAINTENANCE_CONFIG_KEY = "cnf_maintenance";
    public static final String VERSION_CODE_CONFIG_KEY = "cnf_android_ver_code";
    public static final String VERSION_CONFIG_KEY = "cnf_android_ver";
    /**
     * Minimum version code read from cnf_android_ver_code after each fetch and compared with the
     * installed versionCode.
     */
    public static int ver_code;
    /**
     * Delay in milliseconds before AnonymousAuthActivity is opened when no dialog is needed.
     */
    public static int SPLASH_TIME_OUT = 1000;
    public FirebaseAnalytics mFirebaseAnalytics;
    public ConnectionErrorReceiver myReceiver;
    public FirebaseRemoteConfig mFirebaseRemoteConfig;
    public TextView mWelcomeTextView;
    public String versionName;
    /**
     * Stays 0 if the package lookup fails, in which case any remote ver_code above 0 brings up the
     * update dialog.
     */
    public int versionCode = 0;
    public String fal_id="";

    public void onBackPressed() {
        // Do nothing
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_splash);
        // Created here but registered only in onResume, so it listens only while the screen is in
        // the foreground.
        myReceiver = new ConnectionErrorReceiver();

        setFullScreen();

        final RemoteConfigManager remoteConfigManager = new RemoteConfigManager(this);
        remoteConfigManager.getConfig();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        Init(this);
        Bundle b = getIntent().getExtras();
        if(b != null) {
            fal_id = b.getString("fal_id");
        }

        // Configure Firebase Remote Config
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false).build();
        mFirebaseRemoteConfig.setConfigSettings(configSettings);

        // These XML defaults apply until a fetch is activated, so getBoolean and getLong still
        // return values when the fetch fails.
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);

        versionName="0";
        TextView t = (TextView) findViewById(R.id.txt_ver);
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            t.setText("Ver. " + versionName + " " + getResources().getString(R.string.txt_copyright));
        } catch (PackageManager.NameNotFoundException e) {
            t.setText("Ver. " + e.getLocalizedMessage() + " " + getResources().getString(R.string.txt_copyright));
        }
    }

    private void fetchWelcome() {
        // A cache expiration of zero seconds asks for fresh values from the server on every call.
        Task<Void> fetchTask = mFirebaseRemoteConfig.fetch(0);
        fetchTask.addOnCompleteListener(this, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if (task.isSuccessful()) {
                    // On failure nothing is activated, and the checks below read the values
                    // already active, or the defaults.
                    mFirebaseRemoteConfig.activateFetched();
                }

                ver_code = (int) mFirebaseRemoteConfig.getLong(VERSION_CODE_CONFIG_KEY);
                edit.putString("pref_version_name",versionName);
                edit.apply();

                displayWelcomeMessage();
            }
        });
    }

    private void displayWelcomeMessage() {
        boolean maintenance = mFirebaseRemoteConfig.getBoolean(MAINTENANCE_CONFIG_KEY);
        // Maintenance takes priority, and the version check is skipped while it is on.
        if(maintenance){
            if (mWelcomeTextView != null) {
                mWelcomeTextView.setText("MAINTENANCE!");
            }
            dialogManager.showAlert_Maintenance("splash","Server kısa bir süreliğine bakımda.<br/><br/><b>Birazdan yayında olacağız!</b>", false);
        } else {
            // For example, installed 12 against remote 13 shows the update dialog, while 12
            // against 12 (or a higher installed code) continues.
            if (ver_code > versionCode) {
                displayUpdateMessage();
            } else {
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        Intent intent = new Intent(getBaseContext(), AnonymousAuthActivity.class);
                        intent.putExtra("fal_id", fal_id);
                        startActivity(intent);
                        overridePendingTransition(0, 0);
                        // Finishing removes the splash from the back stack, so Back in the next
                        // screen does not return here.
                        finish();
                    }

                }, SPLASH_TIME_OUT);
            }
        }
    }

    private void displayUpdateMessage() {
        dialogManager.showAlert_Update("splash","TAMAM","Uygulamanın yeni sürümü mevcut. <br /><br /><b>Hemen güncelle!</b>", false);
    }

    public void setFullScreen(){
        this.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        setFullScreen();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void broadcastIntent() {
        registerReceiver(myReceiver, new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes the registration made in onResume, keeping each register matched by exactly one
        // unregister.
        if (myReceiver != null) unregisterReceiver(myReceiver);
    }

    @Override
    public void onResume() {
        // Runs on every resume, so coming back to this screen checks maintenance and version
        // again.
        fetchWelcome();

        super.onResume();
        if (myReceiver != null) broadcastIntent();
    }
}
