/*
 * Stand-in for Firebase Authentication (a sign-in service, not rebuilt): anonymous sign-in gives a
 * user with a new uid, kept for the install until signOut.
 */
package com.google.firebase.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseAuth {
    private static final String UID = "uid";
    private final SharedPreferences store;

    private FirebaseAuth(Context context) {
        store = context.getSharedPreferences("firebase_auth", Context.MODE_PRIVATE);
    }

    public static FirebaseAuth getInstance() {
        return new FirebaseAuth(FirebaseApp.getInstance().getApplicationContext());
    }

    public FirebaseUser getCurrentUser() {
        String uid = store.getString(UID, null);
        return uid == null ? null : new FirebaseUser(uid);
    }

    public Task<AuthResult> signInAnonymously() {
        // Every call makes a new 28-character uid and replaces the stored one, and the task is
        // already complete; the library returns the anonymous user already signed in.
        String uid = UUID.randomUUID().toString().replace("-", "").substring(0, 28);
        store.edit().putString(UID, uid).commit();
        final FirebaseUser user = new FirebaseUser(uid);
        return Tasks.forResult((AuthResult) () -> user);
    }

    public void signOut() {
        store.edit().remove(UID).commit();
    }
}
