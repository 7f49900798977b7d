/*
 * Socket.IO listener that, one second after each event and on the main thread, parses the JSON
 * payload, stores it once in the chat repository and routes it. The user's own messages, whose
 * sender equals userID, are only logged; incoming messages for the group in groupID go to
 * callback, and those for any other group become a system notification. There is no "-1" special
 * case here. groupID, userID and callback are never assigned in this class and are read without
 * null checks, so they must be set before events arrive.
 */
package com.lanririo.data.remote;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import com.lanririo.R;
import com.lanririo.app.ChatApplication;
import com.lanririo.data.DataSource;
import com.lanririo.model.chatlist.Result;
import com.lanririo.model.incoming.IncomingMsg;
import com.google.gson.Gson;

import io.socket.emitter.Emitter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONObject;

public class SocketMsgListener implements Emitter.Listener {

    protected HashMap<String, Emitter.Listener> mListers = new HashMap<>();
    protected String groupID;
    protected String userID;
    protected DataSource.GetChatCallback callback;


    @Override
    public void call(final Object... args) {
        // Handling is deferred 1000 ms onto the main looper, so repository, callback and
        // notification work runs on the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("LanriRio.class-->", "received new message from server");
                Log.d("LanriRio.class-->", "msg size : " + args.length);


                // Only args[0] is read and cast; an empty args array or a non-JSONObject payload
                // throws inside the Runnable.
                JSONObject msg = (JSONObject) args[0];

                if (msg != null) {
                    // IncomingMsg drives the routing below, while the Result parsed from the same
                    // JSON is what the repository stores.
                    IncomingMsg mIncomingMsg = new Gson().fromJson(msg.toString(), IncomingMsg.class);

                    // Logs the whole payload in a single call, so Logcat may cut off a long
                    // message.
                    Log.d("LanriRio.class-->", "msg is : " + msg.toString());
                    // convert to object
                    Result mNewMessage = new Gson().fromJson(msg.toString(), Result.class);
                    Log.d("LanriRio.class-->", "--------------------------");
                    Log.d("LanriRio.class-->", "group id : " + mNewMessage.getGroupId());
                    Log.d("LanriRio.class-->", "user id : " + mNewMessage.getUserId());
                    Log.d("LanriRio.class-->", "_id : " + mNewMessage.get_id());
                    Log.d("LanriRio.class-->", "--------------------------");
                    Log.d("LanriRio.class-->", "msg saving to local cache ");
                    // Each non-null payload is stored here once, before routing, whatever its
                    // sender or group.
                    ChatApplication.getChatRepository().addNewMessage(mNewMessage);

                    // outgoing msg
                    if (mIncomingMsg.getUserId().contentEquals(userID)) {
                        // Own messages keep the read state parsed from the JSON and trigger
                        // neither callback nor notification.
                        Log.d("LanriRio.class-->", "message type is outgoing");
                    }
                    // incoming
                    else {
                        Log.d("LanriRio.class-->", "message type is incoming");
                        // if the message is from same group
                        if (mIncomingMsg.getGroupId().contentEquals(groupID)) {
                            // Only messages for the open group reach callback; the screen gets the
                            // IncomingMsg, not the stored Result.
                            callback.onNewMessage(mIncomingMsg);
                        }
                        // if for another group
                        else {

                            // show notification
                            showNotification(mIncomingMsg.getGroupId(), ChatApplication.context(), mIncomingMsg.getGroupName(), mIncomingMsg.getMessage(), Intent.ACTION_MAIN);


                            // The message was already stored above, so the notification is its
                            // only visible effect here.
                            Log.d("LanriRio.class-->", "message is from another group");
                        }
                    }

                }
            }
        }, 1000);

    }


    /**
     * Creates the group's channel before posting, so on API 26+ the notification can be shown.
     */
    private void showNotification(String groupID, Context context, String title, String msg, String action) {

        // send notification
        try {
            // Null when the package has no launcher activity; the notification is then posted
            // without a content intent.
            Intent oneTLNotificationBuyIntent = context.getPackageManager().getLaunchIntentForPackage( context.getPackageName());
            if (oneTLNotificationBuyIntent != null) {
                oneTLNotificationBuyIntent.putExtra("groupID", groupID);
                if (action != null) {
                    oneTLNotificationBuyIntent.setAction(action);
                }
            }

                // Channel id is the group id, and both name and description are the group name, so
                // repeat calls change the channel only if the group name changes.
                createNotificationChannel(groupID, title, title);

                NotificationCompat.Builder mBuilder =
                        new NotificationCompat.Builder(ChatApplication.context(), groupID)
                                .setSmallIcon(getNotificationIcon())
                                .setContentTitle(title)
                                .setContentText(msg)
                                .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                                .setPriority(NotificationCompat.PRIORITY_DEFAULT);

                if (oneTLNotificationBuyIntent != null) {
                    // FLAG_IMMUTABLE stops other apps from filling in the intent, and
                    // FLAG_UPDATE_CURRENT with request code groupID.hashCode() keeps one
                    // PendingIntent per group whose extras follow the latest message.
                    mBuilder.setContentIntent(PendingIntent.getActivity(context, groupID.hashCode(),
                            oneTLNotificationBuyIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                }

                // one notification per group, keyed by the group id
                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(ChatApplication.context);
                // Reusing groupID.hashCode() as the id replaces the group's previous notification
                // instead of adding another.
                notificationManager.notify(groupID.hashCode(), mBuilder.build());

        } catch (Exception e) {
            Log.d("LanriRio.class-->", "error " + e);
            e.printStackTrace();
        }

    }

    /**
     * Does nothing below API 26, where the channel id given to the builder is ignored.
     */
    private void createNotificationChannel(String ID, CharSequence name, String description) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(ID, name, importance);
            channel.setDescription(description);

            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = ChatApplication.context().getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Returns the same drawable on every API level; the version check does not change the result.
     */
    private int getNotificationIcon() {
        final boolean useWhiteIcon = (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT);
        return useWhiteIcon ? R.drawable.icon_notification : R.drawable.icon_notification;
    }

    /**
     * Formats epoch milliseconds with the given pattern in the default time zone; for example
     * 3600000 ms with "HH" in a UTC zone gives "01".
     */
    public static String getDate(long milliSeconds, String dateFormat)
    {
        // Create a DateFormatter object for displaying date in specified format.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);

        // Create a calendar object that will convert the date and time value in milliseconds to date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }
}
