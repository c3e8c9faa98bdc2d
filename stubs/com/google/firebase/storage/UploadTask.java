/*
 * Stand-in for Firebase Storage's UploadTask: the outcome of a finished upload.
 */
package com.google.firebase.storage;

import android.app.Activity;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

/**
 * Only wraps a task that has already finished, so it never reports progress and cannot be paused,
 * resumed or cancelled as Firebase's UploadTask can.
 */
public class UploadTask extends Task<UploadTask.TaskSnapshot> {
    private final Task<TaskSnapshot> result;

    UploadTask(Task<TaskSnapshot> result) {
        this.result = result;
    }

    /**
     * Carries no data, unlike Firebase's snapshot, which reports bytes transferred and metadata.
     */
    public static class TaskSnapshot {
    }

    @Override
    public boolean isComplete() {
        return result.isComplete();
    }

    @Override
    public boolean isSuccessful() {
        return result.isSuccessful();
    }

    @Override
    public boolean isCanceled() {
        return result.isCanceled();
    }

    @Override
    public TaskSnapshot getResult() {
        return result.getResult();
    }

    @Override
    public <X extends Throwable> TaskSnapshot getResult(Class<X> type) throws X {
        return result.getResult(type);
    }

    @Override
    public Exception getException() {
        return result.getException();
    }

    @Override
    public Task<TaskSnapshot> addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
        return result.addOnSuccessListener(listener);
    }

    @Override
    public Task<TaskSnapshot> addOnSuccessListener(Executor executor, OnSuccessListener<? super TaskSnapshot> listener) {
        return result.addOnSuccessListener(executor, listener);
    }

    @Override
    public Task<TaskSnapshot> addOnSuccessListener(Activity activity, OnSuccessListener<? super TaskSnapshot> listener) {
        return result.addOnSuccessListener(activity, listener);
    }

    @Override
    public Task<TaskSnapshot> addOnFailureListener(OnFailureListener listener) {
        return result.addOnFailureListener(listener);
    }

    @Override
    public Task<TaskSnapshot> addOnFailureListener(Executor executor, OnFailureListener listener) {
        return result.addOnFailureListener(executor, listener);
    }

    @Override
    public Task<TaskSnapshot> addOnFailureListener(Activity activity, OnFailureListener listener) {
        return result.addOnFailureListener(activity, listener);
    }
}
