package app.util;

import java.util.HashMap;
import java.util.Map;

import com.google.android.gms.tasks.Task;

/**
 * Requests in flight by key, so that callers asking for the same thing at once share one request;
 * a finished one leaves the registry (TaskCleanupContinuation).
 */
public class TaskRegistry {
    public final Map<String, Task> pendingTasks = new HashMap<>();
}
