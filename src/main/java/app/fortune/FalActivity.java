/*
 * Gives each activity an Init step that copies stored preferences into the pref_* fields and sets
 * up references to the Users, Fallar and Moderation database roots, the storage instance and a
 * DialogManager. Keys that were never written read as an empty string, 0 or false. The fields stay
 * null until Init runs, so a subclass calls it early in onCreate, as MainActivity does right after
 * setContentView. Init takes a one-time copy: later writes through edit do not change the pref_*
 * fields.
 */
package app.fortune;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;

import app.fal.DialogManager;
import app.fortune.model.Comment;

/**
 * Base of every screen and page. Init reads the stored preferences of a context into the pref_*
 * fields and takes the database roots, the storage and a dialog manager for that context.
 */
public class FalActivity extends Activity {
    public SharedPreferences prefs;
    /**
     * One Editor is created per Init; changes put through it reach the preferences only when apply
     * or commit is called, as MainActivity does after each photo.
     */
    public SharedPreferences.Editor edit;
    public DatabaseReference userRef, fallarRef, modRef;
    public FirebaseStorage storage;
    public DialogManager dialogManager;
    public Comment active_fal;

    public String pref_user_id, pref_ad, pref_soyad, pref_cinsiyet, pref_iliski_durumu, pref_dogum_tarihi;
    // PageCreateFal reads these itself when its form opens, after the photos are picked.
    public String pref_imageCameraRef1, pref_imageCameraRef2, pref_imageCameraRef3;
    /**
     * Init reads none of pref_resultUri1..3, pref_imageCameraRef1..3 or pref_timestamp, so they
     * stay null or 0 unless other code sets them.
     */
    public String pref_resultUri1, pref_resultUri2, pref_resultUri3;
    public long pref_diamond_membership, pref_next_fal_hak_time, pref_timestamp;
    public boolean pref_notification, pref_rate, pref_ask_rate;

    public void Init(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        edit = prefs.edit();

        pref_user_id = prefs.getString("pref_user_id", "");
        pref_ad = prefs.getString("pref_ad", "");
        pref_soyad = prefs.getString("pref_soyad", "");
        pref_cinsiyet = prefs.getString("pref_cinsiyet", "");
        pref_iliski_durumu = prefs.getString("pref_iliski_durumu", "");
        pref_dogum_tarihi = prefs.getString("pref_dogum_tarihi", "");
        pref_diamond_membership = prefs.getLong("pref_diamond_membership", 0);
        pref_next_fal_hak_time = prefs.getLong("pref_next_fal_hak_time", 0);
        pref_notification = prefs.getBoolean("pref_notification", false);
        pref_rate = prefs.getBoolean("pref_rate", false);
        pref_ask_rate = prefs.getBoolean("pref_ask_rate", false);

        FirebaseDatabase database = FirebaseDatabase.getInstance();
        userRef = database.getReference("Users");
        fallarRef = database.getReference("Fallar");
        modRef = database.getReference("Moderation");
        storage = FirebaseStorage.getInstance();

        // The manager keeps this context and builds every dialog with it.
        dialogManager = new DialogManager(context);
    }
}
