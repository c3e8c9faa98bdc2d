/*
 * Stand-in for Firebase's FirebaseApp (not runnable on a JVM): the application the other
 * stand-ins keep their per-install state in.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private final Context context;

    private FirebaseApp(Context context) {
        this.context = context;
    }

    /** The app of the running process, as the real library sets it up at start. */
    public static FirebaseApp getInstance() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return new FirebaseApp((Context) app);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No running application", e);
        }
    }

    public Context getApplicationContext() {
        return context;
    }
}
