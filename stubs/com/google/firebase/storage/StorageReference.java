/*
 * Stand-in for Firebase Storage's StorageReference: a file under the bucket's folder.
 */
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class StorageReference {
    private final File file;

    StorageReference(File file) {
        this.file = file;
    }

    public StorageReference child(String path) {
        File child = file;
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                child = new File(child, part);
            }
        }
        return new StorageReference(child);
    }

    /**
     * Writes the local file before returning instead of uploading in the background.
     */
    public UploadTask putBytes(byte[] bytes) {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            return new UploadTask(Tasks.forResult(new UploadTask.TaskSnapshot()));
        } catch (IOException e) {
            return new UploadTask(Tasks.<UploadTask.TaskSnapshot>forException(e));
        }
    }

    public Task<Uri> getDownloadUrl() {
        if (!file.isFile()) {
            return Tasks.forException(new FileNotFoundException("Object does not exist at location: " + file));
        }
        // Gives a file URI of the local copy, not an https download URL.
        return Tasks.forResult(Uri.fromFile(file));
    }
}
