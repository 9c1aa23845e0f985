package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Firebase Cloud Messaging's service, which no registry here serves: each delivered
 * message intent is handed to onMessageReceived as a RemoteMessage.
 */
public abstract class FirebaseMessagingService extends Service {

    /**
     * Abstract here, unlike FCM's empty default; onNewToken is never called.
     */
    public abstract void onMessageReceived(RemoteMessage remoteMessage);

    public void onNewToken(String token) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
