/*
 * Signs the device in anonymously with Firebase Auth, then makes sure a user record exists under
 * the inherited userRef before opening MainActivity. onStart hands the current user to updateUI,
 * which either reads the record through checkUserData or calls signInAnonymously, whose success
 * callback enters updateUI again with the new user. checkUserData copies an existing record into
 * the inherited edit preferences and starts the game, or hands over to saveUserData, which writes
 * a fresh UserSession and starts the game once that record is read back. The fal_id extra read in
 * onCreate is passed on unchanged to MainActivity.
 */
package com.bravitor.falname;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import app.fortune.FalActivity;
import app.fortune.model.UserSession;

public class AnonymousAuthActivity extends FalActivity {

    public static final String TAG = "AnonymousAuth";

    public FirebaseAuth mAuth;
    public String pUid;
    /**
     * Starts as an empty string so startGame has a value to forward when the intent has no extras;
     * if extras exist without the key, getString returns null and that null is forwarded.
     */
    public String fal_id="";

    /**
     * Back presses are swallowed so the user cannot leave this screen while sign-in and the
     * database read are pending.
     */
    public void onBackPressed() {
        // Do nothing
    }

    /**
     * Holds the installed version name, or "0" when the package lookup fails; it is written into
     * new records and compared with the stored "ver" field.
     */
    public String versionName;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_splash);

        setFullScreen();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        Init(this);
        Bundle b = getIntent().getExtras();
        if(b != null) {
            fal_id = b.getString("fal_id");
        }

        mAuth = FirebaseAuth.getInstance();
        versionName="0";
        TextView t = (TextView) findViewById(R.id.txt_ver);
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            t.setText("Ver. " + versionName + " " + getResources().getString(R.string.txt_copyright));
        } catch (PackageManager.NameNotFoundException e) {
            t.setText("Ver. " + e.getLocalizedMessage() + " " + getResources().getString(R.string.txt_copyright));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        // onStart runs every time the activity becomes visible, so a signed-in user gets a fresh
        // database read on each start.
        super.onStart();
        // Check if user is signed in (non-null) and update UI accordingly.
        FirebaseUser currentUser = mAuth.getCurrentUser();
        updateUI(currentUser);
    }

    /**
     * Clearing the session and passing null to updateUI starts a new anonymous sign-in at once.
     */
    private void signOut() {
        mAuth.signOut();
        updateUI(null);
    }

    /**
     * finish() takes this screen off the back stack, so Back in MainActivity does not return here;
     * overridePendingTransition(0, 0) removes the switch animation.
     */
    private void startGame(){
        Intent intent = new Intent(getBaseContext(), MainActivity.class);
        intent.putExtra("fal_id", fal_id);
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * The messaging instance token is fetched first because the new record stores it. After
     * writing, a value listener reads the record back, so the cached preferences are filled from
     * the stored data rather than from the local object.
     */
    private void saveUserData(final FirebaseUser user){
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(AnonymousAuthActivity.this, new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(InstanceIdResult instanceIdResult) {
                String newToken = instanceIdResult.getToken();

                // ServerValue.TIMESTAMP is a placeholder that the database replaces with its own
                // clock time on write, so the stored creation date does not rely on the device
                // clock.
                UserSession userSession = new UserSession(user.getUid(),"","", "", "", "", 0L,newToken, ServerValue.TIMESTAMP,versionName, "TR", "Android", 0L);
                userRef.child(user.getUid()).setValue(userSession);

                userRef.child(user.getUid()).addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        edit.putString("pref_user_id", (String) dataSnapshot.child("id").getValue());
                        edit.putString("pref_ver", (String) dataSnapshot.child("ver").getValue());
                        edit.putString("pref_os", (String) dataSnapshot.child("os").getValue());
                        edit.putString("pref_lang", (String) dataSnapshot.child("lang").getValue());
                        // Numbers come back from the database as Long, which is why these fields
                        // are cast to Long rather than Integer.
                        edit.putLong("pref_created_date", (Long) dataSnapshot.child("date").getValue());
                        edit.putLong("pref_diamond_membership", (Long) dataSnapshot.child("diamond_membership").getValue());

                        pref_next_fal_hak_time = (Long) dataSnapshot.child("next_fal_hak_time").getValue();
                        edit.putLong("pref_next_fal_hak_time", pref_next_fal_hak_time);

                        edit.putBoolean("pref_notification", false);
                        edit.putBoolean("pref_rate", true);

                        edit.apply();

                        // Same one-shot pattern as in checkUserData: the listener is detached
                        // after its first delivery.
                        userRef.child(user.getUid()).removeEventListener(this);

                        startGame();
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                        // Failed to read value
                        Log.w(TAG, "Failed to read value.", error.toException());
                    }
                });

            }
        });
    }

    /**
     * Whether the snapshot has an "id" child decides if the account already has a record; pUid is
     * set from it or set to null, and that choice later selects between startGame and
     * saveUserData.
     */
    private void checkUserData(final FirebaseUser user){
        userRef.child(user.getUid()).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(final DataSnapshot dataSnapshot) {

                if(dataSnapshot.hasChild("id"))
                {
                    pUid=(String) dataSnapshot.child("id").getValue();
                    edit.putString("pref_user_id", (String) dataSnapshot.child("id").getValue());

                    // When the stored version differs from the installed one, the database is
                    // updated.
                    if(!dataSnapshot.child("ver").getValue().equals(versionName)) { //Eğer yeni versiyon yüklendiyse
                        userRef.child(user.getUid()).child("ver").setValue(versionName);
                    }
                    // pref_ver is still read from this snapshot, so it holds the version that was
                    // stored before the update above.
                    edit.putString("pref_ver", (String) dataSnapshot.child("ver").getValue());

                    edit.putString("pref_os", (String) dataSnapshot.child("os").getValue());
                    edit.putString("pref_lang", (String) dataSnapshot.child("lang").getValue());
                    edit.putLong("pref_created_date", (Long) dataSnapshot.child("date").getValue());
                    edit.putLong("pref_diamond_membership", (Long) dataSnapshot.child("diamond_membership").getValue());

                    pref_next_fal_hak_time = (Long) dataSnapshot.child("next_fal_hak_time").getValue();
                    edit.putLong("pref_next_fal_hak_time", pref_next_fal_hak_time);
                    // checkFalHakki reads pref_next_fal_hak_time, so the field has to be assigned
                    // on the line above before this call.
                    checkFalHakki();

                    edit.putString("pref_ad", (String) dataSnapshot.child("ad").getValue());
                    edit.putString("pref_soyad", (String) dataSnapshot.child("soyad").getValue());
                    edit.putString("pref_cinsiyet", (String) dataSnapshot.child("cinsiyet").getValue());
                    edit.putString("pref_iliski_durumu", (String) dataSnapshot.child("iliski_durumu").getValue());
                    edit.putString("pref_dogum_tarihi", (String) dataSnapshot.child("dogum_tarihi").getValue());

                    edit.putBoolean("pref_ask_rate",true);

                    // The token check runs asynchronously; edit.apply and startGame below do not
                    // wait for it.
                    FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(AnonymousAuthActivity.this, new OnSuccessListener<InstanceIdResult>() {
                        @Override
                        public void onSuccess(InstanceIdResult instanceIdResult) {
                            String newToken = instanceIdResult.getToken();
                            // The token is written only when it differs from the one stored in the
                            // record.
                            if(!dataSnapshot.child("token").getValue().equals(newToken)) { //Eğer yeni Token'sa
                                Log.e("newToken", "token changed");
                                userRef.child(user.getUid()).child("token").setValue(newToken);
                            }
                        }
                    });

                    edit.apply();
                } else {
                    pUid=null;
                }

                // Removed before either branch so later writes to the record don't start
                // MainActivity again.
                userRef.child(user.getUid()).removeEventListener(this);

                if(pUid == null){//No Data
                    saveUserData(user);
                }
                else{//Data Available
                    startGame();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // As with a failed sign-in, the error is logged and the screen stays as it is.
                Log.w(TAG, "Failed to read value.", databaseError.toException());
            }
        });
    }

    /**
     * Single entry point for both paths: a non-null user goes to the database check, and null
     * (also passed by signOut) triggers anonymous sign-in.
     */
    private void updateUI(FirebaseUser user){
        boolean signedIn = (user != null);
        if (signedIn) {
            checkUserData(user);
        } else {
            Log.d(TAG, "Hello");
            signInAnonymously();
        }
    }

    /**
     * Immersive sticky mode hides the status and navigation bars, and a swipe shows them only for
     * a moment; the flags are set again on every window focus change.
     */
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

    private void signInAnonymously() {
        mAuth.signInAnonymously().addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    // Sign in success, update UI with the signed-in user's information
                    Log.d(TAG, "signInAnonymously:success");
                    FirebaseUser user = mAuth.getCurrentUser();
                    updateUI(user);
                } else {
                    // No retry follows a failed sign-in, so the splash screen stays until the
                    // activity starts again.
                    Log.w(TAG, "signInAnonymously:failure", task.getException());
                }

            }
        });
    }

    /**
     * If the stored time is earlier than now, it is reset to 0 both in the database under
     * pref_user_id and in the preferences. For example, a stored 1000 against a current time far
     * larger becomes 0. Because 0 is also less than the current time, a value that is already 0 is
     * written again on each call.
     */
    private void checkFalHakki(){
        long systemCurrentTime = System.currentTimeMillis();
        if(pref_next_fal_hak_time < systemCurrentTime){
            pref_next_fal_hak_time = 0;
            userRef.child(pref_user_id).child("next_fal_hak_time").setValue(pref_next_fal_hak_time);
            edit.putLong("pref_next_fal_hak_time", pref_next_fal_hak_time);
            edit.apply();
        }
    }
}
