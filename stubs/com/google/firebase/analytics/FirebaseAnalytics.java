/*
 * Stand-in for Firebase Analytics (a hosted service): an instance; nothing else is called.
 */
package com.google.firebase.analytics;

import android.content.Context;

public class FirebaseAnalytics {
    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics();
    }
}
