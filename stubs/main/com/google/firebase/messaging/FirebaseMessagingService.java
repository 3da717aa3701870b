// Stand-in for Firebase Cloud Messaging's service base class (not served here); only what the app overrides.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * A plain Service whose two callbacks subclasses override. Nothing delivers pushes by itself: a test
 * creates the service (e.g. with Robolectric's buildService) and calls the callbacks with its own
 * RemoteMessage or token.
 */
public class FirebaseMessagingService extends Service {

    /** Called for each incoming push message. Does nothing unless overridden. */
    public void onMessageReceived(RemoteMessage message) {
    }

    /** Called when a new push token is issued for this install. Does nothing unless overridden. */
    public void onNewToken(String token) {
    }

    /** Not a bound service. */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
