/*
 * When Firebase reports a refreshed instance token, fetches the current token and writes it to the
 * log under the FCM Token tag; any exception is caught and its stack trace printed.
 */
package com.sg.talrolor.update.notification.push.service;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FCMInstanceIDListenerService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        try {
            String refreshedToken = FirebaseInstanceId.getInstance().getToken();
            Log.e("FCM Token", refreshedToken);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
