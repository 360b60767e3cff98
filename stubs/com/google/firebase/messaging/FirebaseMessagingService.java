// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: the base of the app's push
// service. The push service itself can't be had here; a run or a test hands the service its
// registration token by calling onNewToken, as Firebase does when it issues one, and a push
// message by calling onMessageReceived.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    /** Firebase issued a new registration token for this installation. */
    public void onNewToken(String token) {
    }

    /** A push message arrived for this installation. */
    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
