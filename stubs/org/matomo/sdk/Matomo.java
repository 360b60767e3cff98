// Stand-in for the Matomo Android SDK (org.matomo.sdk, not served by Maven Central). The tracker
// records every hit it is given instead of sending it to a Matomo server.
package org.matomo.sdk;

import android.content.Context;

/** Process-wide entry point; hands out the application context to the trackers. */
public class Matomo {
    private static Matomo instance;
    private final Context context;

    private Matomo(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized Matomo getInstance(Context context) {
        if (instance == null) {
            instance = new Matomo(context);
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }
}
