package com.google.android.gms.tasks;

/**
 * Stand-in for the push service client's task (not served here): an operation that has already
 * ended, successfully or not; a listener added to it is told at once.
 */
public class Task<T> {
    private final boolean successful;

    public Task(boolean successful) {
        this.successful = successful;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }
}
