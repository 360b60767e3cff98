/*
 * Records in a static field the activity most recently created, started or resumed, and clears
 * that field when the same activity pauses, stops or is destroyed. Once registered as application
 * lifecycle callbacks, it lets other code read currentActivity at any time.
 */
package app.analytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

/**
 * ActivityLifecycleTracker keeps a reference to the current activity.
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Shared by all code in the process; it stays null from a pause, stop or destroy of the
     * recorded activity until the next create, start or resume.
     */
    @Nullable
    public static Activity currentActivity;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Log.d("RB", "onActivityCreated:" + activity.getLocalClassName());
        currentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Log.d("RB", "onActivityDestroyed:" + activity.getLocalClassName());
        // The identity check keeps a late callback from an older activity from clearing a newer
        // activity that has already been recorded.
        if (ActivityLifecycleTracker.currentActivity == activity) {
            ActivityLifecycleTracker.currentActivity = null;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Log.d("RB", "onActivityPaused:" + activity.getLocalClassName());
        if (ActivityLifecycleTracker.currentActivity == activity) {
            ActivityLifecycleTracker.currentActivity = null;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Log.d("RB", "onActivityResumed:" + activity.getLocalClassName());
        currentActivity = activity;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Log.d("RB", "onActivityStarted:" + activity.getLocalClassName());
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Log.d("RB", "onActivityStopped:" + activity.getLocalClassName());
        if (ActivityLifecycleTracker.currentActivity == activity) {
            ActivityLifecycleTracker.currentActivity = null;
        }
    }
}
