/*
 * Stand-in for Firebase Storage (a hosted service): buckets are folders under the app's files.
 */
package com.google.firebase.storage;

import android.content.Context;
import android.net.Uri;

import com.google.firebase.FirebaseApp;

import java.io.File;

public class FirebaseStorage {
    private final File root;

    private FirebaseStorage(Context context) {
        root = new File(context.getFilesDir(), "firebase-storage");
    }

    /**
     * Builds a new instance on every call, where Firebase Storage returns one shared instance for
     * the default app.
     */
    public static FirebaseStorage getInstance() {
        return new FirebaseStorage(FirebaseApp.getInstance().getApplicationContext());
    }

    /** A gs://bucket/path address. */
    public StorageReference getReferenceFromUrl(String url) {
        Uri uri = Uri.parse(url);
        if (!"gs".equals(uri.getScheme()) || uri.getAuthority() == null) {
            throw new IllegalArgumentException("Not a storage address: " + url);
        }
        return new StorageReference(new File(root, uri.getAuthority())).child(uri.getPath());
    }
}
