/*
 * Receives Firebase Cloud Messaging pushes and turns them into system notifications.
 * onMessageReceived acts only on messages with a non-empty data map. A "Chat" title, or no
 * notification part at all, sends the data through parseChatMessage, which reads the text from a
 * nested JSON string; any other notification goes to parseNotificationMessage. showNotification
 * and showNotificationReceived read the logged-out flag and role from Preferences to choose the
 * activity a tap opens, create channel "101" on Android O and later, and both post under id 1.
 * onDeletedMessages instead posts a fixed notice under id 0 through sendNotification.
 */
package com.belnovan.psbd.FCM;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.belnovan.psbd.Activities.FineInitialScreen;
import com.belnovan.psbd.Activities.Login;
import com.belnovan.psbd.Activities.Main;
import com.belnovan.psbd.Helper.ApplicationWrapper;
import com.belnovan.psbd.Helper.DiagnosticHelper;
import com.belnovan.psbd.Helper.RestKeys;
import com.belnovan.psbd.R;
import com.belnovan.psbd.SharedPreference.Preferences;

import java.io.IOException;
import java.net.URL;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * A push whose data map is empty is ignored here even if it carries a notification part, so
     * this class posts nothing for it.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);


        Log.d("N.class", "notification " + remoteMessage.getNotification());


        Log.d("N.class", "remote message: " + remoteMessage);


        if (remoteMessage.getData().size() > 0) {

            Log.d("N.class", "Message data payload: " + remoteMessage.getData());
            Log.d("N.class", "Message notification payload: " + remoteMessage.getNotification());
            // With a notification part present, the title picks the route: exactly "Chat",
            // compared case-sensitively, means a chat payload, and any other title, including
            // null, takes the plain notification path.
            if (remoteMessage.getNotification() != null) {
                // if title is chat and message notification is not null
                if (remoteMessage.getNotification().getTitle() != null &&
                        remoteMessage.getNotification().getTitle().contentEquals("Chat")) {

                    // The JSONObject built from the map here is only logged. The copy handed on is
                    // made by Gson serialising the string map and JSONObject re-parsing it, so
                    // every value, "data" included, arrives as a string.
                    Log.d("N.class", "chat body " + new JSONObject(remoteMessage.getData()).toString());

                    Map<String, String> params = remoteMessage.getData();
                    JSONObject object = null;
                    try {

                        String json = new Gson().toJson(params);

                        object = new JSONObject(json);
                        parseChatMessage(object);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                // else if title of notification is other and notification message is not null
                else {
                    parseNotificationMessage(remoteMessage);
                }
            }
            // else if the notification is null, treat the data as a chat message
            else {

                // Data-only push: it is converted the same way as in the chat branch, so its text
                // is expected under the "data" key.
                Log.d("N.class", "chat body " + new JSONObject(remoteMessage.getData()).toString());

                Map<String, String> params = remoteMessage.getData();
                JSONObject object = null;
                try {

                    String json = new Gson().toJson(params);

                    object = new JSONObject(json);
                    parseChatMessage(object);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }

    }

    /**
     * Expects the "data" value to be JSON text itself: {"data":"{\"body\":\"Hi\"}"} yields body
     * "Hi" and a notification titled "Chat". A missing key, malformed inner JSON or missing "body"
     * is caught and leaves body empty, as does an empty "body" value, and the text "Empty" is
     * posted instead, so each call posts one notification.
     */
    private void parseChatMessage(JSONObject jsonObject) {
        JSONObject datObj = null;

        Log.d("N.class", jsonObject.toString());

        String body = "";
        try {
            String data = jsonObject.getString("data");
            datObj = new JSONObject(data);
            body = datObj.getString("body");
            Log.d("N.class", "message is " + body);
        } catch (JSONException e) {
            Log.d("N.class", "json parse exception " + e);
            e.printStackTrace();
        }
        if (!body.isEmpty()) {
            showNotificationReceived(body, "Chat");
        } else {
            showNotificationReceived("Empty", "Chat");
        }


    }

    /**
     * Only reached when getNotification() is non-null, so this dereference holds; a null or empty
     * body posts nothing.
     */
    private void parseNotificationMessage(RemoteMessage remoteMessage) {
        String nn = remoteMessage.getNotification().getBody();
        if (nn != null && !nn.isEmpty())
            showNotification(nn);
    }

    /**
     * Firebase calls this when pending messages were discarded before delivery. The fixed text is
     * posted with a null data map, so sendNotification skips its picture download.
     */
    @Override
    public void onDeletedMessages() {
        sendNotification("PSBD", "Test", null);
    }


    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     * @param data        Map of {@code data} from received FCM
     */
    private void sendNotification(String messageTitle, String messageBody, Map<String, String> data) {

        Bitmap icon = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher);
        Intent intent = new Intent(this, Main.class);
        // CLEAR_TOP closes activities above an existing Main in the task, so the tap returns to
        // that instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT makes the PendingIntent usable for a single tap.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setContentTitle(messageTitle)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
                .setContentInfo(messageTitle)
                .setLargeIcon(icon)
                .setSmallIcon(R.mipmap.ic_launcher);
        // Set Big Picture in BigPictureStyle if received.
        try {
            // The picture is fetched on the calling thread before posting. A malformed URL
            // (MalformedURLException is an IOException) or a network failure is caught, and the
            // notification goes out without the picture.
            String pictureUrl = data != null ? data.get("picture_url") : null;
            if (pictureUrl != null && !"".equals(pictureUrl)) {
                URL url = new URL(pictureUrl);
                Bitmap bigPicture = BitmapFactory.decodeStream(url.openConnection().getInputStream());
                notificationBuilder.setStyle(
                        new NotificationCompat.BigPictureStyle()
                                .bigPicture(bigPicture)
                                .setSummaryText(messageBody)
                );
            }
        } catch (IOException e) {  // Catch Exception while handling Bitmap and continue without picture in notification.
            e.printStackTrace();
        }
        // let it vibrate
        notificationBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
        // let it flash the lights
        notificationBuilder.setLights(Color.YELLOW, 1000, 300);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Id 0 keeps this notice apart from the id 1 alerts, though a second call replaces the
        // first one.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }

    /**
     * Builds on channel "10" with the same tap routing as showNotification. It posts through
     * NotificationManagerCompat and logs any exception through DiagnosticHelper instead of letting
     * it escape.
     */
    private void showNotificationTest(String messageBody) {
        DiagnosticHelper.writeMemberEntry();

        try {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "10")
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setSmallIcon(R.drawable.logo)
                    .setContentTitle("PSFRD")
                    .setContentText(messageBody)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setAutoCancel(true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setVibrate(new long[0]);
            }

            Context context = ApplicationWrapper.getContext();
            Preferences preferences = new Preferences(context);
            boolean isLogged = preferences.getLoggedOutState();
            String role = preferences.getRole();
            Intent i;
            if (isLogged) {
                i = new Intent(this, Login.class);
            } else {
                if (role.contentEquals(RestKeys.ROLE_GUARD))
                    i = new Intent(this, Main.class);
                else
                    i = new Intent(this, FineInitialScreen.class);
            }

            i.putExtra("bg", true);
            PendingIntent resultPendingIntent = PendingIntent.getActivity(this,
                    (int) System.currentTimeMillis(), i, PendingIntent.FLAG_CANCEL_CURRENT);
            builder.setContentIntent(resultPendingIntent);
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);

            // showNotification and showNotificationReceived also use id 1, so this replaces
            // whatever they last posted.
            notificationManager.notify(1, builder.build());// build the notification

        } catch (Exception ex) {
            Log.d("N.class", ex.getMessage());
            DiagnosticHelper.writeException(ex);
        }
        DiagnosticHelper.writeMemberExit();
    }

    /**
     * Shows a fixed "PSFRD" title over the given text, with the launcher icon as both the large
     * icon and the expanded big picture.
     */
    private void showNotification(String body) {
        Bitmap icon = BitmapFactory.decodeResource(this.getResources(),
                R.mipmap.ic_launcher);
        NotificationCompat.BigPictureStyle s = new NotificationCompat.BigPictureStyle().bigPicture(
                icon);
        Uri alarmSound = RingtoneManager.getDefaultUri(
                RingtoneManager.TYPE_NOTIFICATION);

        Context context = ApplicationWrapper.getContext();
        Preferences preferences = new Preferences(context);
        // A true logged-out flag sends the tap to Login; otherwise RestKeys.ROLE_GUARD opens Main
        // and any other role opens FineInitialScreen.
        boolean isLogged = preferences.getLoggedOutState();
        String role = preferences.getRole();
        Intent i;
        if (isLogged) {
            i = new Intent(this, Login.class);
        } else {
            if (role.contentEquals(RestKeys.ROLE_GUARD))
                i = new Intent(this, Main.class);
            else
                i = new Intent(this, FineInitialScreen.class);
        }

        i.putExtra("bg", true);
        // Casting the current time in milliseconds to int gives each call a new request code, so
        // successive calls do not reuse one PendingIntent; FLAG_CANCEL_CURRENT first cancels any
        // matching earlier one.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this,
                (int) System.currentTimeMillis(), i, PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from Android O. Creating "101" again on each call does not fail, but
        // the system keeps an existing channel's importance, so edits here apply only when the
        // channel is first created. The pattern waits 0 ms, vibrates 1000 ms, pauses 500 ms, then
        // vibrates 1000 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel("101", "Notification", NotificationManager.IMPORTANCE_MAX);
            mChannel.setDescription("PSFRD Notifications");
            mChannel.enableLights(true);
            mChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            mChannel.enableVibration(true);
            notificationManager.createNotificationChannel(mChannel);
        }
        // The channel id must match the one created above. Before Android O the channel is
        // ignored, and the sound and PRIORITY_MAX set here govern the alert.
        Notification n = new NotificationCompat.Builder(this, "101")
                .setSmallIcon(R.drawable.logo)
                .setContentTitle("PSFRD")
                .setAutoCancel(true)
                .setSound(alarmSound)

                .setContentText(body).setContentIntent(resultPendingIntent)
                .setStyle(s).setLargeIcon(icon)
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_MAX)
                .build();

        // Shares id 1 with showNotificationReceived, so a chat alert and a plain alert replace
        // each other instead of stacking.
        notificationManager.notify(1, n);
    }

    /**
     * Same as showNotification except that the title comes from the caller; parseChatMessage
     * passes "Chat" with either the parsed body or "Empty".
     */
    private void showNotificationReceived(String body, String title) {
        Bitmap icon = BitmapFactory.decodeResource(this.getResources(),
                R.mipmap.ic_launcher);
        NotificationCompat.BigPictureStyle s = new NotificationCompat.BigPictureStyle().bigPicture(
                icon);
        Uri alarmSound = RingtoneManager.getDefaultUri(
                RingtoneManager.TYPE_NOTIFICATION);

        Context context = ApplicationWrapper.getContext();
        Preferences preferences = new Preferences(context);
        boolean isLogged = preferences.getLoggedOutState();
        String role = preferences.getRole();
        Intent i;
        if (isLogged) {
            i = new Intent(this, Login.class);
        } else {
            if (role.contentEquals(RestKeys.ROLE_GUARD))
                i = new Intent(this, Main.class);
            else
                i = new Intent(this, FineInitialScreen.class);
        }

        i.putExtra("bg", true);
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this,
                (int) System.currentTimeMillis(), i, PendingIntent.FLAG_CANCEL_CURRENT);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel("101", "Notification", NotificationManager.IMPORTANCE_MAX);
            mChannel.setDescription("PSFRD Notifications");
            mChannel.enableLights(true);
            mChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            mChannel.enableVibration(true);
            notificationManager.createNotificationChannel(mChannel);
        }
        Notification n = new NotificationCompat.Builder(this, "101")
                .setSmallIcon(R.drawable.logo)
                .setContentTitle(title)
                .setAutoCancel(true)
                .setSound(alarmSound)

                .setContentText(body).setContentIntent(resultPendingIntent)
                .setStyle(s).setLargeIcon(icon)
                .setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_MAX)
                .build();

        notificationManager.notify(1, n);
    }
}
