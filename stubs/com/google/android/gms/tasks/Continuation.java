// Stand-in for Google Play services' Tasks API (com.google.android.gms:play-services-tasks, an
// AAR of Google's repository, not served here): what runs when a task finished, making the
// result of the task that follows it.
package com.google.android.gms.tasks;

public interface Continuation<TResult, TContinuationResult> {
    TContinuationResult then(Task<TResult> task) throws Exception;
}
