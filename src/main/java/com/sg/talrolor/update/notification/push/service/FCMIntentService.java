/*
 * Handles incoming Firebase Cloud Messaging messages. onMessageReceived gives each message a
 * channel id built from the package name and a fresh notification id, both held in the shared
 * fields, then calls sendOtherNotification. That method reads the title and body and builds a
 * splash-screen intent, or a blank one when the BaseApplication ads flag is off.
 */
package com.sg.talrolor.update.notification.push.service;

import android.content.Intent;

import app.common.Utils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.sg.talrolor.update.activities.SplashActivity;
import com.sg.talrolor.update.application.BaseApplication;
import com.sg.talrolor.update.datalayers.storage.AppPref;

import java.util.Date;
import java.util.Random;

public class FCMIntentService extends FirebaseMessagingService {

    public int NOTIFICATION_ID = 0;
    String channelId = null;

    private void sendOtherNotification(RemoteMessage remoteMessage) {

        // Data-only messages carry no notification part and stop here.
        if (remoteMessage.getNotification() == null) return;

        String title = remoteMessage.getNotification().getTitle();
        String text = remoteMessage.getNotification().getBody();
        // Falls back to opening the splash screen if the flag cannot be read
        boolean adsEnabled = true;
        try {
            adsEnabled = BaseApplication.adsEnabled;
        } catch (ExceptionInInitializerError | Exception | NoClassDefFoundError error) {
            error.printStackTrace();
        }
        Intent intent = null;
        if (adsEnabled)
            intent = new Intent(getApplicationContext(), SplashActivity.class);

        // When the ads flag is false no target was set, so a blank Intent keeps intent non-null
        // for the notification call.
        if (intent == null) intent = new Intent();

        AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false);
        if (false)
            Utils.showNotification(this, channelId, NOTIFICATION_ID, title, text, intent);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage == null) return;

        channelId = getPackageName().concat("PUSH");

        try {
            // This counts seconds since the epoch, kept below Integer.MAX_VALUE: 5,000,000,000 ms
            // gives 5,000,000, which the modulo leaves unchanged.
            NOTIFICATION_ID = (int) (((new Date()).getTime() / 1000L) % Integer.MAX_VALUE);
        } catch (Exception e) {
            e.printStackTrace();
            Random rand = new Random();
            // The fallback range is 10 to 9008, since nextInt(8999) yields 0 to 8998.
            NOTIFICATION_ID = rand.nextInt(8999) + 10;
        }

        sendOtherNotification(remoteMessage);
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
    }
}
