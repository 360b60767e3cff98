/*
 * As an event it reports changed playlist metadata to each AnalyticsListener. As a task
 * continuation it removes a key from a registry's pending tasks once the task completes.
 */
package app.analytics2;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import com.google.android.exoplayer2.util.ListenerSet;
import app.util.TaskRegistry;

public final class TaskCleanupContinuation implements ListenerSet.Event, Continuation {
    public final Object tasks;
    public final Object key;

    public TaskCleanupContinuation(Object tasks, Object key) {
        this.tasks = tasks;
        this.key = key;
    }

    @Override
    public final void invoke(Object obj) {
        ((AnalyticsListener) obj).onPlaylistMetadataChanged((AnalyticsListener.EventTime) this.tasks, (com.google.android.exoplayer2.MediaMetadata) this.key);
    }

    @Override
    public final Object then(Task task) {
        TaskRegistry tasks = (TaskRegistry) this.tasks;
        String key = (String) this.key;
        // The removal holds the registry's lock, so it is serialized with other code that
        // synchronizes on the same registry.
        synchronized (tasks) {
            tasks.pendingTasks.remove(key);
        }
        // Returning the Task itself makes the finished Task, not its result, the value of the
        // continuation.
        return task;
    }
}
