/*
 * Stand-in for Firebase Instance ID (a hosted service): one token per install, made on first use.
 */
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseInstanceId {
    private final SharedPreferences store;

    private FirebaseInstanceId(Context context) {
        store = context.getSharedPreferences("firebase_iid", Context.MODE_PRIVATE);
    }

    public static FirebaseInstanceId getInstance() {
        return new FirebaseInstanceId(FirebaseApp.getInstance().getApplicationContext());
    }

    /**
     * Completes at once with a random UUID as token; the library gets its token from the service
     * asynchronously.
     */
    public Task<InstanceIdResult> getInstanceId() {
        String token = store.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            store.edit().putString("token", token).commit();
        }
        final String result = token;
        return Tasks.forResult((InstanceIdResult) () -> result);
    }
}
