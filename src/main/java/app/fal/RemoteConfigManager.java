/*
 * Loads category flags and a version string from Firebase Remote Config into static fields and
 * mirrors them into default SharedPreferences under a "pref_" prefix. The constructor configures
 * the Remote Config singleton and installs defaults from an XML resource; getConfig then fetches,
 * activates on success, and in either outcome copies the current values into the statics and
 * preferences. Until a fetch completes, the statics keep the initial values declared below.
 */
package app.fal;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import com.bravitor.falname.R;

public class RemoteConfigManager
{
    public Context mContext;
    public FirebaseRemoteConfig mFirebaseRemoteConfig;

    /**
     * One Editor is created in the constructor and reused by every getConfig callback.
     */
    public SharedPreferences.Editor edit;
    public SharedPreferences prefs;

    /**
     * Remote Config parameter names; each is also the suffix of the preference key its value is
     * stored under.
     */
    public static final String kat_iyilik_kotuluk_key = "kat_iyilik_kotuluk";
    public static final String kat_aile_dostluk_key   = "kat_aile_dostluk";
    public static final String kat_saglik_key         = "kat_saglik";
    public static final String kat_is_para_key        = "kat_is_para";
    public static final String kat_irade_sabir_key    = "kat_irade_sabir";
    public static final String kat_ask_key            = "kat_ask";
    public static final String kat_haber_cocuk_key    = "kat_haber_cocuk";
    public static final String kat_tatil_seyahat_key  = "kat_tatil_seyahat";
    public static final String kat_ferahlik_key       = "kat_ferahlik";
    public static final String cnf_ver_android       = "cnf_ver_android";

    /**
     * Initial values, readable before any fetch completes; getConfig overwrites all of them.
     */
    public static Long kat_aile_dostluk = 1L;
    public static Long kat_ask = 1L;
    public static Long kat_ferahlik = 1L;
    public static Long kat_haber_cocuk = 1L;
    public static Long kat_irade_sabir = 1L;
    public static Long kat_is_para = 0L;
    public static Long kat_iyilik_kotuluk = 0L;
    public static Long kat_saglik = 0L;
    public static Long kat_tatil_seyahat = 0L;
    public static String ver = "";

    /**
     * Passed to fetch as the maximum age in seconds of cached values, so 0 treats any cache as
     * stale and asks the service each time, subject to its throttling.
     */
    public long cacheExpiration = 0;

    public RemoteConfigManager(Context context)
    {
        mContext = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        edit = prefs.edit();

        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings config = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .build();

        mFirebaseRemoteConfig.setConfigSettings(config);
        // Defaults cover keys the service has not supplied; a key missing from both makes getLong
        // return 0.
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);

    }


    public void getConfig()
    {
        // mContext must be an Activity for this cast; the listener is tied to that Activity and is
        // removed when it stops, so a fetch finishing after that updates nothing.
        mFirebaseRemoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener( (Activity) mContext, new OnCompleteListener<Void>()
                {

                    @Override
                    public void onComplete(Task<Void> task)
                    {
                        if (task.isSuccessful())
                        {
                            // Makes the fetched values the active ones that the getters below
                            // read.
                            mFirebaseRemoteConfig.activateFetched();
                        }
                        else
                        {
                            Log.d("Config", "Error:" + task);
                        }

                        // These reads run after a failed fetch too, then yielding the previously
                        // activated values or the defaults.
                        kat_aile_dostluk = mFirebaseRemoteConfig.getLong(kat_aile_dostluk_key);
                        kat_ask = mFirebaseRemoteConfig.getLong(kat_ask_key);
                        kat_ferahlik = mFirebaseRemoteConfig.getLong(kat_ferahlik_key);
                        kat_haber_cocuk = mFirebaseRemoteConfig.getLong(kat_haber_cocuk_key);
                        kat_irade_sabir = mFirebaseRemoteConfig.getLong(kat_irade_sabir_key);
                        kat_is_para = mFirebaseRemoteConfig.getLong(kat_is_para_key);
                        kat_iyilik_kotuluk = mFirebaseRemoteConfig.getLong(kat_iyilik_kotuluk_key);
                        kat_saglik = mFirebaseRemoteConfig.getLong(kat_saglik_key);
                        kat_tatil_seyahat = mFirebaseRemoteConfig.getLong(kat_tatil_seyahat_key);
                        ver = mFirebaseRemoteConfig.getString(cnf_ver_android);

                        // Stored under keys such as pref_kat_ask, so the values persist across
                        // restarts.
                        edit.putLong("pref_" + kat_aile_dostluk_key, kat_aile_dostluk);
                        edit.putLong("pref_" + kat_ask_key, kat_ask);
                        edit.putLong("pref_" + kat_ferahlik_key, kat_ferahlik);
                        edit.putLong("pref_" + kat_haber_cocuk_key, kat_haber_cocuk);
                        edit.putLong("pref_" + kat_irade_sabir_key, kat_irade_sabir);
                        edit.putLong("pref_" + kat_is_para_key, kat_is_para);
                        edit.putLong("pref_" + kat_iyilik_kotuluk_key, kat_iyilik_kotuluk);
                        edit.putLong("pref_" + kat_saglik_key, kat_saglik);
                        edit.putLong("pref_" + kat_tatil_seyahat_key, kat_tatil_seyahat);
                        edit.putString("pref_ver", ver);
                        // apply updates the in-memory preferences at once and writes to disk in
                        // the background, without reporting errors.
                        edit.apply();

                    }
                });
    }

}
