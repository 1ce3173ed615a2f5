package com.google.android.gms.tasks;

/**
 * Stand-in for the push service client's listener (not served here): told when a task ends.
 */
public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
