// Stand-in for the Firebase Cloud Messaging library, which can't be had here: only the members
// this app calls. A message arrives as an Intent started on the service (action
// com.google.firebase.MESSAGING_EVENT); its string extras are the data payload, except
// "gcm.notification.title" and "gcm.notification.body", which form the notification part.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public class FirebaseMessagingService extends Service {

    public static final String EXTRA_TITLE = "gcm.notification.title";
    public static final String EXTRA_BODY = "gcm.notification.body";

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onDeletedMessages() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            Map<String, String> data = new HashMap<>();
            String title = null;
            String body = null;
            Bundle extras = intent.getExtras();
            if (extras != null) {
                for (String key : extras.keySet()) {
                    Object value = extras.get(key);
                    if (!(value instanceof String)) {
                        continue;
                    }
                    if (EXTRA_TITLE.equals(key)) {
                        title = (String) value;
                    } else if (EXTRA_BODY.equals(key)) {
                        body = (String) value;
                    } else {
                        data.put(key, (String) value);
                    }
                }
            }
            RemoteMessage.Notification notification =
                    (title != null || body != null) ? new RemoteMessage.Notification(title, body) : null;
            onMessageReceived(new RemoteMessage(data, notification));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
