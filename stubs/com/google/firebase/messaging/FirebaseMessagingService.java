// Stand-in for Firebase Cloud Messaging (its servers can't be reached here): a plain Service whose callbacks are called by whoever delivers tokens and messages.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import com.google.firebase.iid.FirebaseInstanceId;

public class FirebaseMessagingService extends Service {
    /** Keeps the new token as FirebaseInstanceId's token. */
    public void onNewToken(String token) {
        FirebaseInstanceId.getInstance().setToken(token);
    }

    public void onMessageReceived(RemoteMessage message) {}

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
