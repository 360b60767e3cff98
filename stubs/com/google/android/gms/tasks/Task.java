// Stand-in for Google Play services' Tasks API (not served here): an asynchronous piece of work
// and, once finished, its result.
package com.google.android.gms.tasks;

public abstract class Task<TResult> {
}
